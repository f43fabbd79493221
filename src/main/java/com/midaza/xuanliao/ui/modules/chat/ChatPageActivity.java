/*
 * Abstract base that sets chat_page_activity as content, looks up its title bar and text view into
 * protected fields, and then calls initPage so subclasses fill both there.
 */
package com.midaza.xuanliao.ui.modules.chat;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.midaza.xuanliao.R;
import com.tencent.qcloud.tim.uikit.base.TXBaseActivity;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

/**
 * 简单页面：标题栏（左键关闭）与一段文字
 */
public abstract class ChatPageActivity extends TXBaseActivity {

    protected TitleBarLayout mTitleBar;
    protected TextView mText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_page_activity);
        mTitleBar = findViewById(R.id.chat_page_title);
        mText = findViewById(R.id.chat_page_text);
        initPage();
    }

    /**
     * Runs once at the end of onCreate, with mTitleBar and mText already found.
     */
    protected abstract void initPage();
}
