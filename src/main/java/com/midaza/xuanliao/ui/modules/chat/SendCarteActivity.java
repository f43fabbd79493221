/*
 * Sets the ChatPageActivity title to the business-card action, sends its back arrow to
 * SendCarteCloseListener, and shows the card-unsupported text instead of a send form.
 */
package com.midaza.xuanliao.ui.modules.chat;

import com.midaza.xuanliao.R;

import app.ui.chat.SendCarteCloseListener;

/**
 * 发送名片；名片消息没有格式定义，只显示说明
 */
public class SendCarteActivity extends ChatPageActivity {

    @Override
    protected void initPage() {
        mTitleBar.setTitle(R.string.custom_action_carte);
        mTitleBar.setOnLeftClickListener(new SendCarteCloseListener(this));
        mText.setText(R.string.chat_carte_unsupported);
    }
}
