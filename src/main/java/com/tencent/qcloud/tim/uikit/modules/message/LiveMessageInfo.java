/*
 * Public mutable holder of a single anchor id field, with no behaviour.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

/**
 * 群里的直播消息：主播
 */
public class LiveMessageInfo {
    public String anchorId;
}
