/*
 * Holds the single chat screen that is open and sends its IM calls through the SDK message
 * manager. The chat screen stores its ChatInfo with setCurrentChatInfo. loadChatMessages and
 * sendMessage then read that field and pick the group or one-to-one API by isGroup. Incoming
 * messages that belong to the stored chat are marked read, and onForceExit clears the stored chat
 * and runs the close listener. There is one shared instance, so the latest setCurrentChatInfo call
 * decides which chat every method works on.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前打开的聊天（单聊或群聊，按 ChatInfo.getType()）：读取消息、发送、标记已读、强制退出
 */
public class C2CChatManagerKit {

    private static final String TAG = "C2CChatManagerKit";
    /**
     * Number of recent messages fetched by one loadChatMessages call.
     */
    private static final int MSG_PAGE_COUNT = 20;
    private static final C2CChatManagerKit instance = new C2CChatManagerKit();

    private ChatInfo mCurrentChatInfo;
    private Runnable mForceExitListener;

    public static C2CChatManagerKit getInstance() {
        return instance;
    }

    /**
     * 聊天界面打开时设置，关闭时设为 null
     */
    public void setCurrentChatInfo(ChatInfo chatInfo) {
        mCurrentChatInfo = chatInfo;
        if (chatInfo == null) {
            // Clearing the chat also drops the close listener, so a later onForceExit cannot close
            // a screen that has already left.
            mForceExitListener = null;
        }
    }

    public ChatInfo getCurrentChatInfo() {
        return mCurrentChatInfo;
    }

    /**
     * onForceExit 时运行（聊天界面关闭自己）
     */
    public void setOnForceExitListener(Runnable listener) {
        mForceExitListener = listener;
    }

    /**
     * 当前聊天的最近消息，onSuccess(List&lt;MessageInfo&gt;)，旧的在前；并标记为已读
     */
    public void loadChatMessages(IUIKitCallBack callBack) {
        // Requires a current chat. The chat is captured now, so the callback marks read the chat
        // that was loaded even if another chat is set before the result arrives.
        ChatInfo chat = mCurrentChatInfo;
        V2TIMValueCallback<List<V2TIMMessage>> cb = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(TAG, code, desc);
            }

            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                List<MessageInfo> infos = new ArrayList<>();
                for (V2TIMMessage m : messages) {
                    MessageInfo info = MessageInfoUtil.timMessage2MessageInfo(m);
                    // Messages the converter cannot turn into a MessageInfo come back as null and
                    // are left out.
                    if (info != null) {
                        infos.add(info);
                    }
                }
                markRead(chat);
                callBack.onSuccess(infos);
            }
        };
        if (chat.isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chat.getId(), MSG_PAGE_COUNT, cb);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chat.getId(), MSG_PAGE_COUNT, cb);
        }
    }

    /**
     * 发到当前聊天，onSuccess(MessageInfo) 为服务器保存的消息
     */
    public void sendMessage(MessageInfo message, IUIKitCallBack callBack) {
        ChatInfo chat = mCurrentChatInfo;
        // Exactly one receiver is passed: the user id for a one-to-one chat or the group id for a
        // group, with the other left null.
        V2TIMManager.getMessageManager().sendMessage(message.getTimMessage(), chat.isGroup() ? null : chat.getId(),
                chat.isGroup() ? chat.getId() : null, new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        callBack.onError(TAG, code, desc);
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        callBack.onSuccess(MessageInfoUtil.timMessage2MessageInfo(sent));
                    }
                });
    }

    /**
     * 新消息属于当前聊天时标记已读（TUIKit 收到新消息时调用）
     */
    public void onReceiveMessage(V2TIMMessage msg) {
        ChatInfo chat = mCurrentChatInfo;
        // Marks read only when the message's group or user id equals the chat id and the message's
        // group status matches the chat type. For example, a group message sent by user A does not
        // mark a one-to-one chat with A as read.
        if (chat != null && chat.getId() != null
                && chat.getId().equals(chat.isGroup() ? msg.getGroupID() : msg.getUserID())
                && chat.isGroup() == (msg.getGroupID() != null)) {
            markRead(chat);
        }
    }

    private static void markRead(ChatInfo chat) {
        if (chat.isGroup()) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(chat.getId(), null);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(chat.getId(), null);
        }
    }

    /**
     * 当前聊天不能再继续（如删除了好友）：关闭聊天界面
     */
    public void onForceExit() {
        // The listener is read before setCurrentChatInfo(null), because that call clears it.
        Runnable listener = mForceExitListener;
        setCurrentChatInfo(null);
        if (listener != null) {
            listener.run();
        }
    }
}
