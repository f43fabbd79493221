/*
 * Scrollable message list built from plain views: setMessages clears and re-adds everything, and
 * addMessage appends one row. Each row is aligned to the end side for the user's own messages and
 * to the start side otherwise. Custom messages are drawn by the listener into the row's content
 * container, and a row with nothing drawn is dropped. Other messages show their extra value as
 * text. After each added row the view scrolls to the bottom.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IGroupMessageClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

/**
 * 消息列表：文字消息显示其文字，自定义消息交给 IOnCustomMessageDrawListener 绘制，未绘制出内容的自定义消息不显示
 */
public class MessageLayoutUI extends ScrollView {

    /**
     * A single vertical child holds the rows, because a ScrollView takes only one direct child.
     */
    private final LinearLayout mList;
    private IOnCustomMessageDrawListener mDrawListener;
    private IGroupMessageClickListener mGroupMessageClickListener;

    public MessageLayoutUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        addView(mList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        mDrawListener = listener;
    }

    public void setIGroupMessageClickListener(IGroupMessageClickListener listener) {
        mGroupMessageClickListener = listener;
    }

    public void setMessages(List<MessageInfo> messages) {
        mList.removeAllViews();
        for (MessageInfo info : messages) {
            addMessage(info);
        }
    }

    public void addMessage(MessageInfo info) {
        View row = LayoutInflater.from(getContext()).inflate(R.layout.chat_message_item, mList, false);
        LinearLayout content = row.findViewById(R.id.msg_content);
        ((LinearLayout) row).setGravity(info.isSelf() ? Gravity.END : Gravity.START);
        // The custom check uses the SDK message's element type; every other type goes to the text
        // branch.
        if (info.getTimMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            if (mDrawListener != null) {
                mDrawListener.onDraw(new CustomViewGroup(content), info);
            }
            // The row is discarded before it is attached when the drawer added no view or when no
            // drawer is set.
            if (content.getChildCount() == 0) {
                return;
            }
        } else {
            TextView text = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.chat_message_text, content, false);
            // A null extra shows as empty text instead of the string "null".
            text.setText(info.getExtra() == null ? "" : info.getExtra().toString());
            content.addView(text);
        }
        mList.addView(row);
        // Scrolling is posted so it runs after the new row has been laid out and its height is
        // known.
        post(() -> fullScroll(FOCUS_DOWN));
    }

    private static class CustomViewGroup implements ICustomMessageViewGroup {
        private final ViewGroup content;

        CustomViewGroup(ViewGroup content) {
            this.content = content;
        }

        @Override
        public ViewGroup getContentLayout() {
            return content;
        }

        @Override
        public void addMessageContentView(View view) {
            content.addView(view);
        }
    }
}
