/*
 * One item of the chat input's "more" panel: an icon resource, a title string resource and a click
 * listener, set through chained setters that return the same unit.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore;

import android.view.View;

/**
 * 输入框"更多"面板中的一项：图标、标题和点击回调
 */
public class InputMoreActionUnit {

    /**
     * Stays 0 when unset, which InputLayout passes on as no icon.
     */
    private int iconResId;
    private int titleId;
    private View.OnClickListener onClickListener;

    public int getIconResId() {
        return iconResId;
    }

    public InputMoreActionUnit setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public int getTitleId() {
        return titleId;
    }

    public InputMoreActionUnit setTitleId(int titleId) {
        this.titleId = titleId;
        return this;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public InputMoreActionUnit setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
}
