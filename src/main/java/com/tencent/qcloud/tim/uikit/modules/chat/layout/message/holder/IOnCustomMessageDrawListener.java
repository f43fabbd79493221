/*
 * Draws a custom message into the given container; MessageLayoutUI drops the row if nothing is
 * added.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 自定义消息的绘制：没有放入内容的自定义消息不显示
 */
public interface IOnCustomMessageDrawListener {
    void onDraw(ICustomMessageViewGroup parent, MessageInfo info);
}
