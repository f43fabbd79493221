/*
 * Configures the shared ChatPageActivity layout for an exclusive red packet: its title, a back
 * arrow handled by SendExclusiveRedPackCloseListener, and the payment-unsupported text.
 */
package com.midaza.xuanliao.ui.modules.chat;

import com.midaza.xuanliao.R;

import app.ui.chat.SendExclusiveRedPackCloseListener;

/**
 * 单聊中发给对方的专属红包；本项目的服务端没有支付，只显示说明
 */
public class SendExclusiveRedPackActivity extends ChatPageActivity {

    @Override
    protected void initPage() {
        mTitleBar.setTitle(R.string.chat_exclusive_redpack);
        mTitleBar.setOnLeftClickListener(new SendExclusiveRedPackCloseListener(this));
        mText.setText(R.string.chat_pay_unsupported);
    }
}
