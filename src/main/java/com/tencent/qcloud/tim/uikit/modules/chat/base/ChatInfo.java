/*
 * Serializable description of one chat: its type, id, display name, conversation id and friend
 * flag. isGroup compares the type with the SDK group constant, and a new instance defaults to
 * one-to-one.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMConversation;

import java.io.Serializable;

/**
 * 一个聊天的信息，随 Intent 的 "chatInfo" 传给聊天界面。type 1 为单聊，2 为群聊
 */
public class ChatInfo implements Serializable {

    /**
     * Defaults to one-to-one; any value other than the group constant counts as not a group.
     */
    private int type = V2TIMConversation.V2TIM_C2C;
    private String id;
    private String chatName;
    private String conversationId;
    private boolean friend;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isGroup() {
        return type == V2TIMConversation.V2TIM_GROUP;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public boolean isFriend() {
        return friend;
    }
}
