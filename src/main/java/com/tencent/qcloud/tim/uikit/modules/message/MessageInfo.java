package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 界面使用的一条消息：包装 V2TIMMessage，extra 是要显示的文字
 */
public class MessageInfo {

    public static final int MSG_TYPE_TEXT = 0x00;
    public static final int MSG_TYPE_CUSTOM = 0x80;

    private V2TIMMessage timMessage;
    private int msgType;
    private Object extra;

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /**
     * 文本消息的文字；自定义消息的简短说明
     */
    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public String getId() {
        return timMessage.getMsgID();
    }

    public String getFromUser() {
        return timMessage.getSender();
    }

    public boolean isSelf() {
        return timMessage.isSelf();
    }

    public boolean isGroup() {
        return timMessage.getGroupID() != null;
    }

    /**
     * 秒
     */
    public long getMsgTime() {
        return timMessage.getTimestamp();
    }
}
