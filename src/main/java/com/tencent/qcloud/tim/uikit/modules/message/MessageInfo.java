/*
 * Pairs an SDK message with the value the UI shows for it. MessageInfoUtil fills both fields.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 界面使用的一条消息：包装 V2TIMMessage，extra 是要显示的文字
 */
public class MessageInfo {

    private V2TIMMessage timMessage;
    private Object extra;

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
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

    /**
     * Delegates to the wrapped message, so setTimMessage must have been called first.
     */
    public boolean isSelf() {
        return timMessage.isSelf();
    }

}
