/*
 * Wraps the IM SDK conversation manager in one shared instance. loadConversation fetches the list
 * and turns each SDK conversation into a ConversationInfo for the caller. Pinning and deleting go
 * through the shared Done callback, which runs every registered change listener when the SDK
 * reports success. Load errors reach the caller's callback; pin and delete errors are only logged.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表：读取、置顶、删除。置顶或删除成功后通知 addChangeListener 注册的监听（主线程）
 */
public class ConversationManagerKit {

    private static final String TAG = "ConversationManagerKit";
    private static final ConversationManagerKit instance = new ConversationManagerKit();

    /**
     * Registered listeners, kept in insertion order and free of duplicates; each Done success runs
     * all of them.
     */
    private final List<Runnable> changeListeners = new ArrayList<>();

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    /**
     * onSuccess(List&lt;ConversationInfo&gt;)：置顶的在前，其余最新的在前
     */
    public void loadConversation(IUIKitCallBack callBack) {
        // The callback is captured by the anonymous SDK callback, so it must be non-null, or the
        // result will throw when it arrives.
        V2TIMManager.getConversationManager().getConversationList(new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "loadConversation error:" + code + ", " + desc);
                callBack.onError(TAG, code, desc);
            }

            @Override
            public void onSuccess(List<V2TIMConversation> conversations) {
                List<ConversationInfo> infos = new ArrayList<>();
                // Converts in the order the SDK returned, one ConversationInfo per SDK
                // conversation.
                for (V2TIMConversation c : conversations) {
                    infos.add(convert(c));
                }
                callBack.onSuccess(infos);
            }
        });
    }

    /**
     * Copies the SDK fields into a new ConversationInfo; the SDK object is not kept.
     */
    private static ConversationInfo convert(V2TIMConversation c) {
        ConversationInfo info = new ConversationInfo();
        boolean group = c.getType() == V2TIMConversation.V2TIM_GROUP;
        info.setConversationId(c.getConversationID());
        info.setGroup(group);
        // The bare id depends on the type: the group id for a group, otherwise the peer's user id.
        info.setId(group ? c.getGroupID() : c.getUserID());
        info.setTitle(c.getShowName());
        info.setUnRead(c.getUnreadCount());
        info.setTop(c.isPinned());
        // Null when the conversation has no last message, or when it is neither text nor custom.
        info.setLastMessage(MessageInfoUtil.timMessage2MessageInfo(c.getLastMessage()));
        return info;
    }

    public void setConversationTop(ConversationInfo info, boolean top) {
        V2TIMManager.getConversationManager().pinConversation(info.getConversationId(), top, new Done("setConversationTop"));
    }

    /**
     * 删除与该用户（或群）的会话及其消息记录
     */
    public void deleteConversation(String id, boolean isGroup) {
        // Rebuilds the SDK conversation id from the prefix and the bare id; for example, user
        // "1001" becomes "c2c_1001".
        V2TIMManager.getConversationManager().deleteConversation((isGroup ? "group_" : "c2c_") + id, new Done("deleteConversation"));
    }

    public void addChangeListener(Runnable listener) {
        // The contains check keeps a listener from being added twice, so it runs once per success.
        if (!changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    /**
     * Labels the log line with the operation name passed in, and fans a success out to the
     * listeners.
     */
    private class Done implements V2TIMCallback {
        private final String what;

        Done(String what) {
            this.what = what;
        }

        @Override
        public void onError(int code, String desc) {
            TUIKitLog.e(TAG, what + " error:" + code + ", " + desc);
        }

        @Override
        public void onSuccess() {
            // Iterating over a copy lets a listener add or remove listeners while the loop runs,
            // with no ConcurrentModificationException.
            for (Runnable r : new ArrayList<>(changeListeners)) {
                r.run();
            }
        }
    }
}
