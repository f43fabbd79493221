/*
 * Chat input view with a text field and send button, a voice button and a "more" grid that opens
 * and closes. send trims the text, hands it to the MessageHandler set by setMessageHandler, then
 * clears the field. Each time the grid opens it is rebuilt: first the built-in actions allowed by
 * the disable and enable flags, then the actions added with addAction. The flag setters therefore
 * take effect the next time the grid opens. The built-in actions and the voice button only show a
 * not-supported toast.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入区：文字输入与发送、语音输入按钮、"更多"面板（录像、文件、通话与 addAction 加入的动作）。
 * 录像、文件、语音输入与通话本项目没有实现，点击只提示不支持
 */
public class InputLayout extends LinearLayout {

    public interface MessageHandler {
        void sendText(String text);
    }

    private final EditText mInput;
    private final View mVoiceBtn;
    private final GridLayout mMorePanel;
    private final List<InputMoreActionUnit> mActions = new ArrayList<>();
    private MessageHandler mHandler;
    private boolean mSendFileDisabled;
    private boolean mVideoRecordDisabled;
    private boolean mAudioCallEnabled;
    private boolean mVideoCallEnabled;

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.chat_input_layout, this);
        mInput = findViewById(R.id.chat_message_input);
        mVoiceBtn = findViewById(R.id.chat_voice_input);
        mMorePanel = findViewById(R.id.chat_more_panel);
        mVoiceBtn.setOnClickListener(this::onUnsupported);
        findViewById(R.id.chat_send_btn).setOnClickListener(v -> send());
        findViewById(R.id.chat_more_btn).setOnClickListener(v -> toggleMorePanel());
    }

    public void setMessageHandler(MessageHandler handler) {
        mHandler = handler;
    }

    private void send() {
        String text = mInput.getText().toString().trim();
        // Blank or whitespace-only text is ignored; without a handler nothing is sent and the
        // field keeps its text.
        if (TextUtils.isEmpty(text) || mHandler == null) {
            return;
        }
        mHandler.sendText(text);
        mInput.setText("");
    }

    private void toggleMorePanel() {
        // A second press closes the open panel without rebuilding it.
        if (mMorePanel.getVisibility() == VISIBLE) {
            mMorePanel.setVisibility(GONE);
            return;
        }
        // Old views are removed first so rebuilding does not duplicate items.
        mMorePanel.removeAllViews();
        if (!mVideoRecordDisabled) {
            addActionView(new InputMoreActionUnit().setTitleId(R.string.chat_action_video).setOnClickListener(this::onUnsupported));
        }
        if (!mSendFileDisabled) {
            addActionView(new InputMoreActionUnit().setTitleId(R.string.chat_action_file).setOnClickListener(this::onUnsupported));
        }
        if (mAudioCallEnabled) {
            addActionView(new InputMoreActionUnit().setTitleId(R.string.chat_action_audio_call).setOnClickListener(this::onUnsupported));
        }
        if (mVideoCallEnabled) {
            addActionView(new InputMoreActionUnit().setTitleId(R.string.chat_action_video_call).setOnClickListener(this::onUnsupported));
        }
        for (InputMoreActionUnit unit : mActions) {
            addActionView(unit);
        }
        mMorePanel.setVisibility(VISIBLE);
    }

    private void addActionView(InputMoreActionUnit unit) {
        TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.chat_input_more_item, mMorePanel, false);
        item.setText(unit.getTitleId());
        // The icon is drawn above the title; an icon id of 0 leaves no icon.
        item.setCompoundDrawablesWithIntrinsicBounds(0, unit.getIconResId(), 0, 0);
        // Any tap closes the panel before running the action's listener; a unit without a listener
        // just closes it.
        item.setOnClickListener(v -> {
            mMorePanel.setVisibility(GONE);
            if (unit.getOnClickListener() != null) {
                unit.getOnClickListener().onClick(v);
            }
        });
        mMorePanel.addView(item);
    }

    private void onUnsupported(View v) {
        ToastUtil.toastShortMessage(R.string.chat_action_unsupported);
    }

    public void addAction(InputMoreActionUnit unit) {
        // Added units stay and appear after the built-in actions whenever the panel opens; adding
        // the same unit twice shows it twice.
        mActions.add(unit);
    }

    public void disableSendFileAction(boolean disable) {
        mSendFileDisabled = disable;
    }

    public void disableVideoRecordAction(boolean disable) {
        mVideoRecordDisabled = disable;
    }

    public void disableAudioInput(boolean disable) {
        // Unlike the other flags, this changes the voice button's visibility at once.
        mVoiceBtn.setVisibility(disable ? GONE : VISIBLE);
    }

    public void enableAudioCall() {
        // Once enabled, the call actions cannot be turned off again.
        mAudioCallEnabled = true;
    }

    public void enableVideoCall() {
        mVideoCallEnabled = true;
    }
}
