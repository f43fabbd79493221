/*
 * Fills the title bar and text of the shared ChatPageActivity page for a red packet's details, and
 * turns the page's link view into a visible entry to the red packet records.
 */
package com.midaza.xuanliao.ui.modules.chat;

import android.view.View;
import android.widget.TextView;

import com.midaza.xuanliao.R;

import app.ui.chat.RedPackDetailCloseListener;
import app.ui.chat.RedPacketRecordsClickListener;

/**
 * 红包详情；本项目的服务端没有支付，只显示说明和红包记录入口
 */
public class RedPackDetailActivity extends ChatPageActivity {

    @Override
    protected void initPage() {
        mTitleBar.setTitle(R.string.chat_redpack_detail);
        // Back arrow handling goes to RedPackDetailCloseListener, which receives this activity.
        mTitleBar.setOnLeftClickListener(new RedPackDetailCloseListener(this));
        mText.setText(R.string.chat_pay_unsupported);
        TextView records = findViewById(R.id.chat_page_link);
        records.setText(R.string.chat_redpack_records);
        records.setVisibility(View.VISIBLE);
        records.setOnClickListener(new RedPacketRecordsClickListener(this));
    }
}
