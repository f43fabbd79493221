/*
 * The chat screen view. It inflates the message list and the input area, connects the input's send
 * action to sendMessage, and shows results from C2CChatManagerKit. setChatInfo must run first: it
 * stores the chat, makes it the manager's current chat, loads history into the list and starts
 * listening for new IM messages. exitChat stops the listening and clears the manager's chat if it
 * is still this one. A sent message is added to the list only after the server returns it.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

/**
 * 聊天界面主体：消息列表和输入区。消息经 C2CChatManagerKit 加载和发送，新消息由 IMEventListener 收到
 */
public class ChatLayout extends LinearLayout {

    private final MessageLayoutUI mMessageLayout;
    private final InputLayout mInputLayout;
    private ChatInfo mChatInfo;

    /**
     * Registered with TUIKit in setChatInfo and removed in exitChat, so new messages are appended
     * only while a chat is open.
     */
    private final IMEventListener mListener = new IMEventListener() {
        @Override
        public void onNewMessage(V2TIMMessage msg) {
            // A message belongs to this screen when, in a group chat, its group id equals the chat
            // id, or, in a one-to-one chat, it has no group id and its user id equals the chat id.
            boolean mine = isGroup() ? mChatInfo.getId().equals(msg.getGroupID())
                    : TextUtils.isEmpty(msg.getGroupID()) && mChatInfo.getId().equals(msg.getUserID());
            MessageInfo info = mine ? MessageInfoUtil.timMessage2MessageInfo(msg) : null;
            if (info != null) {
                mMessageLayout.addMessage(info);
            }
        }
    };

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.chat_layout, this);
        mMessageLayout = findViewById(R.id.chat_message_layout);
        mInputLayout = findViewById(R.id.chat_input_layout);
        // Text from the input is wrapped as a text message and sent through the manager.
        mInputLayout.setMessageHandler(text -> sendMessage(MessageInfoUtil.buildTextMessage(text)));
    }

    /**
     * 打开一个聊天：加载历史消息并开始接收新消息
     */
    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        C2CChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
        C2CChatManagerKit.getInstance().loadChatMessages(new IUIKitCallBack() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object data) {
                mMessageLayout.setMessages((List<MessageInfo>) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(errMsg);
            }
        });
        TUIKit.addIMEventListener(mListener);
    }

    public void exitChat() {
        TUIKit.removeIMEventListener(mListener);
        // Clears the manager's chat only when it is still this screen's, so closing an older
        // screen after a newer one opened does not reset the newer chat.
        if (C2CChatManagerKit.getInstance().getCurrentChatInfo() == mChatInfo) {
            C2CChatManagerKit.getInstance().setCurrentChatInfo(null);
        }
    }

    public void sendMessage(MessageInfo info) {
        C2CChatManagerKit.getInstance().sendMessage(info, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                mMessageLayout.addMessage((MessageInfo) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(errMsg);
            }
        });
    }

    public MessageLayoutUI getMessageLayout() {
        return mMessageLayout;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    public ChatInfo getChatInfo() {
        return mChatInfo;
    }

    public boolean isGroup() {
        return mChatInfo.isGroup();
    }
}
