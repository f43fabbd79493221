/*
 * Gives the ChatPageActivity page the red packet action title, a back arrow handled by
 * SendRedPackCloseListener, and the payment-unsupported text in place of a form.
 */
package com.midaza.xuanliao.ui.modules.chat;

import com.midaza.xuanliao.R;

import app.ui.chat.SendRedPackCloseListener;

/**
 * 发红包；本项目的服务端没有支付，只显示说明
 */
public class SendRedPackActivity extends ChatPageActivity {

    @Override
    protected void initPage() {
        mTitleBar.setTitle(R.string.custom_action_redpack);
        mTitleBar.setOnLeftClickListener(new SendRedPackCloseListener(this));
        mText.setText(R.string.chat_pay_unsupported);
    }
}
