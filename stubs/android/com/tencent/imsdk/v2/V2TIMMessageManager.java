// Stands in for the Tencent IM SDK's V2TIMMessageManager: creating, sending and reading messages (/im/message/...),
// and the listeners of new messages.
package com.tencent.imsdk.v2;

import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        m.text = text;
        return m;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        m.data = new String(data, StandardCharsets.UTF_8);
        return m;
    }

    /** Sends to a user (receiver) or a group (groupID); the callback gets the message as the server stored it. */
    public void sendMessage(V2TIMMessage message, String receiver, String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMManager.getInstance().call("im/message/send", V2TIMMessage.class, callback,
                "userId", receiver, "groupId", groupID, "elemType", String.valueOf(message.elemType),
                "text", message.text, "data", message.data);
    }

    /** The last count messages of a C2C chat, oldest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager.getInstance().call("im/message/history", new TypeToken<List<V2TIMMessage>>() {}.getType(), callback,
                "userId", userID, "count", String.valueOf(count));
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager.getInstance().call("im/message/history", new TypeToken<List<V2TIMMessage>>() {}.getType(), callback,
                "groupId", groupID, "count", String.valueOf(count));
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        V2TIMManager.getInstance().call("im/message/read", callback, "userId", userID);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        V2TIMManager.getInstance().call("im/message/read", callback, "groupId", groupID);
    }
}
