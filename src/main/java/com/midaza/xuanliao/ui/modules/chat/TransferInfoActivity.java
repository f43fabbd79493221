/*
 * Sets the ChatPageActivity page to the transfer details title with TransferInfoCloseListener on
 * the back arrow, and shows the payment-unsupported text.
 */
package com.midaza.xuanliao.ui.modules.chat;

import com.midaza.xuanliao.R;

import app.ui.chat.TransferInfoCloseListener;

/**
 * 转账详情；本项目的服务端没有支付，只显示说明
 */
public class TransferInfoActivity extends ChatPageActivity {

    @Override
    protected void initPage() {
        mTitleBar.setTitle(R.string.chat_transfer_info);
        mTitleBar.setOnLeftClickListener(new TransferInfoCloseListener(this));
        mText.setText(R.string.chat_pay_unsupported);
    }
}
