/*
 * Container a custom message drawer fills: inflate views with getContentLayout as the parent, then
 * add them with addMessageContentView.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义消息的容器：绘制者在 getContentLayout 下创建内容视图，再用 addMessageContentView 放入
 */
public interface ICustomMessageViewGroup {

    ViewGroup getContentLayout();

    void addMessageContentView(View view);
}
