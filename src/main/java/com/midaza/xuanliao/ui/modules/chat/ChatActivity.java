/*
 * Chat screen fed by the ChatInfo serialized under the "chatInfo" extra. It fills the title, hands
 * the info to the ChatLayout and lets ChatLayoutCustomizer add the extra actions, which call back
 * into the four on* methods here. Each time it resumes it registers this chat and a force-exit
 * listener with the shared C2CChatManagerKit. onDestroy leaves the chat through the layout.
 */
package com.midaza.xuanliao.ui.modules.chat;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.midaza.xuanliao.R;
import com.tencent.qcloud.tim.uikit.base.TXBaseActivity;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessageHelper;

import app.ui.chat.ChatLayoutCustomizer;

/**
 * 聊天界面，Intent 的 "chatInfo" 为要打开的聊天；"更多"面板的动作由 ChatLayoutCustomizer 加入，回调到这里
 */
public class ChatActivity extends TXBaseActivity implements ChatLayoutCustomizer.ChatActionCallback {

    private ChatLayout mChatLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        // Callers must put a ChatInfo under "chatInfo"; MessageFragment.startChat and
        // ContactSearchActivity.openChat both do so.
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        TitleBarLayout titleBar = findViewById(R.id.chat_title_bar);
        titleBar.getMiddleTitle().setText(chatInfo.getChatName());
        titleBar.setOnLeftClickListener(v -> finish());
        mChatLayout = findViewById(R.id.chat_layout);
        mChatLayout.setChatInfo(chatInfo);
        ChatLayoutCustomizer customizer = new ChatLayoutCustomizer(this);
        customizer.setActionCallback(this);
        customizer.customize(mChatLayout);
    }

    /**
     * 回到这个聊天时它重新成为当前聊天（发送、已读、强制退出都针对当前聊天）
     */
    @Override
    public void onResume() {
        super.onResume();
        C2CChatManagerKit.getInstance().setCurrentChatInfo(mChatLayout.getChatInfo());
        // The manager is a singleton, so registering on every resume makes whichever chat screen
        // is in front the current one; a forced exit then closes this screen.
        C2CChatManagerKit.getInstance().setOnForceExitListener(this::finish);
    }

    @Override
    public void onDestroy() {
        mChatLayout.exitChat();
        super.onDestroy();
    }

    /**
     * 群里发普通红包，单聊里发给对方的专属红包
     */
    @Override
    public void onRedPack() {
        // Group chats open the ordinary red packet screen, one-to-one chats the exclusive one.
        startActivity(new Intent(this, mChatLayout.isGroup() ? SendRedPackActivity.class : SendExclusiveRedPackActivity.class));
    }

    @Override
    public void onTransfer() {
        startActivity(new Intent(this, TransferCashActivity.class));
    }

    @Override
    public void onShocked() {
        // Builds the shock message as a group or a one-to-one message to match this chat, then
        // sends it through the layout.
        mChatLayout.sendMessage(CustomMessageHelper.buildShockedMessage(mChatLayout.isGroup()));
    }

    @Override
    public void onSendCarte() {
        startActivity(new Intent(this, SendCarteActivity.class));
    }
}
