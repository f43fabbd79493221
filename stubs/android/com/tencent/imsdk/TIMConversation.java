// Stands in for the Tencent IM SDK 4.x TIMConversation (old API: a conversation's type and peer).
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    public TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** The user id of a C2C conversation, the group id of a group one. */
    public String getPeer() {
        return peer;
    }
}
