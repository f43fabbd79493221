// Stands in for the Tencent IM SDK's V2TIMMessage (a C2C or group message with a text or custom element).
package com.tencent.imsdk.v2;

import java.nio.charset.StandardCharsets;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    String msgID, sender, nickName, faceUrl, userID, groupID, text, data;
    int elemType;
    long timestamp, seq;

    public String getMsgID() {
        return msgID;
    }

    public long getSeq() {
        return seq;
    }

    /** Seconds since the epoch, set by the server. */
    public long getTimestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** The peer of a C2C message (the receiver for one's own, the sender otherwise); null in a group. */
    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(V2TIMManager.getInstance().getLoginUser());
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        if (elemType != V2TIM_ELEM_TYPE_TEXT) return null;
        V2TIMTextElem e = new V2TIMTextElem();
        e.text = text;
        return e;
    }

    public V2TIMCustomElem getCustomElem() {
        if (elemType != V2TIM_ELEM_TYPE_CUSTOM) return null;
        V2TIMCustomElem e = new V2TIMCustomElem();
        e.data = data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8);
        return e;
    }
}
