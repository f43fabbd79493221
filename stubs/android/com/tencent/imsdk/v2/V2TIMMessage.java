// Stands in for the Tencent IM SDK's V2TIMMessage (a C2C or group message with a text or custom element).
package com.tencent.imsdk.v2;

import java.nio.charset.StandardCharsets;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    String sender, userID, groupID, text, data;
    int elemType;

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
