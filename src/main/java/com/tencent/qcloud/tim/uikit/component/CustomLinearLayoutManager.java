/*
 * Only forwards the context, so it behaves as a default vertical LinearLayoutManager.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 成员列表用的LinearLayoutManager，IndexBar通过它滚动列表
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }
}
