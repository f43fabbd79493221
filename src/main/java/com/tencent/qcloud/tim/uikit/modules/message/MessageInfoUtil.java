/*
 * Turns SDK messages into MessageInfo. Only text and custom messages are supported; for them the
 * extra holds the message text or the display text from CustomMessageHelper.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfoUtil {

    /**
     * 文本或自定义消息转成 MessageInfo；其它（或 null）返回 null
     */
    public static MessageInfo timMessage2MessageInfo(V2TIMMessage msg) {
        if (msg == null) {
            return null;
        }
        MessageInfo info = new MessageInfo();
        info.setTimMessage(msg);
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            info.setExtra(msg.getTextElem().getText());
        } else if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            info.setExtra(CustomMessageHelper.getDisplayText(msg));
        } else {
            // Any other element type gives null, even though a MessageInfo was already built.
            return null;
        }
        return info;
    }

    public static MessageInfo buildTextMessage(String text) {
        // Creates an SDK text message and wraps it, so the extra is the same text.
        return timMessage2MessageInfo(V2TIMManager.getMessageManager().createTextMessage(text));
    }
}
