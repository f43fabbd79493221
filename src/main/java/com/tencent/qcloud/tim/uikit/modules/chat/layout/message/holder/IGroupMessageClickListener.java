/*
 * Handles taps on live messages in a group chat; returning true means the tap was consumed.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.tencent.qcloud.tim.uikit.modules.message.LiveMessageInfo;

/**
 * 群聊中直播消息的点击处理，返回 true 表示已处理
 */
public interface IGroupMessageClickListener {
    boolean handleLiveMessage(LiveMessageInfo info, String groupId);
}
