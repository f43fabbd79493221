/*
 * Shows a title and body passed in the launching intent on the shared ChatPageActivity page; start
 * is the way to open it, since initPage reads the extras that start writes.
 */
package com.midaza.xuanliao.ui.modules.chat;

import android.content.Context;
import android.content.Intent;

import app.ui.chat.SystemMessageCloseListener;

/**
 * 显示一段标题和正文（协议、隐私政策等），正文中的链接可点
 */
public class SystemMessageActivity extends ChatPageActivity {

    /**
     * initPage reads back exactly these two extras under the same keys; a missing one comes back
     * as null.
     */
    public static void start(Context context, String title, String content) {
        Intent intent = new Intent(context, SystemMessageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected void initPage() {
        mTitleBar.getMiddleTitle().setText(getIntent().getStringExtra("title"));
        mTitleBar.setOnLeftClickListener(new SystemMessageCloseListener(this));
        mText.setText(getIntent().getStringExtra("content"));
    }
}
