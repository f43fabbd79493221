/*
 * Holds one conversation row, filled by ConversationManagerKit.convert from an SDK conversation.
 * It keeps both the server conversation id, which pinning uses, and the bare user or group id with
 * the isGroup flag, which deletion rebuilds the server id from.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 会话列表的一项
 */
public class ConversationInfo {

    private String conversationId;
    private String id;
    private boolean isGroup;
    private String title;
    /**
     * The unread count at the time the list was loaded; nothing here changes it afterwards.
     */
    private int unRead;
    /**
     * The pinned state at load time; setConversationTop does not update it, so a reload is needed
     * to see the change.
     */
    private boolean top;
    private MessageInfo lastMessage;

    /**
     * 服务器的会话 id："c2c_" + 用户 id 或 "group_" + 群 id
     */
    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * 单聊为对方用户 id，群聊为群 id
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    /**
     * 好友备注、昵称或 id；群名
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    /**
     * 可能为 null
     */
    public MessageInfo getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MessageInfo lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * Leaves out conversationId, isGroup and lastMessage, so two rows can print alike.
     */
    @Override
    public String toString() {
        return "ConversationInfo{id=" + id + ", title=" + title + ", top=" + top + ", unRead=" + unRead + "}";
    }
}
