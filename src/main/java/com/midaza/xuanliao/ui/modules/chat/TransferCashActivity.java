/*
 * Sets the shared ChatPageActivity page to the transfer action title, a back arrow handled by
 * TransferCashCloseListener, and the payment-unsupported text.
 */
package com.midaza.xuanliao.ui.modules.chat;

import com.midaza.xuanliao.R;

import app.ui.chat.TransferCashCloseListener;

/**
 * 转账；本项目的服务端没有支付，只显示说明
 */
public class TransferCashActivity extends ChatPageActivity {

    @Override
    protected void initPage() {
        mTitleBar.setTitle(R.string.custom_action_transfer);
        mTitleBar.setOnLeftClickListener(new TransferCashCloseListener(this));
        mText.setText(R.string.chat_pay_unsupported);
    }
}
