/*
 * A single-method interface, so callers can pass a lambda.
 */
package com.tencent.qcloud.tim.uikit.component.action;

/**
 * 长按菜单中一项的点击回调：position 为列表中的位置，data 为该行的数据
 */
public interface PopActionClickListener {
    void onActionClick(int position, Object data);
}
