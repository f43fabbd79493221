/*
 * Fragment hosting the IM kit's ConversationLayout. It adds the pin and delete long-press actions
 * and the custom-action listener, and opens ChatActivity when a conversation is tapped. It reloads
 * the list on each resume and whenever an EventBus MessageEvent with what 258 arrives. It
 * registers with EventBus when its view is created and unregisters when the view is destroyed, so
 * it gets events only while the view exists. startChat is shared with MessageSearchActivity.
 */
package com.midaza.xuanliao.ui.modules.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.midaza.xuanliao.R;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.component.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.chat.ConversationDeleteListener;
import app.ui.chat.ConversationTopListener;
import app.ui.chat.SystemMessageActionListener;

/**
 * 消息页：会话列表，长按置顶或删除，系统消息入口；清空聊天记录（258）后刷新
 */
public class MessageFragment extends Fragment {

    public ConversationLayout mConversationLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        mConversationLayout = view.findViewById(R.id.conversation_layout);
        mConversationLayout.addPopAction(R.string.chat_pop_top, new ConversationTopListener(this));
        mConversationLayout.addPopAction(R.string.chat_pop_delete, new ConversationDeleteListener(this));
        mConversationLayout.setOnCustomActionListener(new SystemMessageActionListener(this));
        mConversationLayout.setOnItemClickListener(this::openChat);
        // EventBus throws if a subscriber that is already registered registers again; pairing this
        // with the unregister in onDestroyView lets the view be created again.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in a chat show when the user returns.
        mConversationLayout.loadConversation();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so the layout can be touched here whichever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<?> event) {
        if (event.getWhat() == 258) {
            mConversationLayout.loadConversation();
        }
    }

    private void openChat(ConversationInfo conversation) {
        startChat(getContext(), conversation);
    }

    /**
     * Package-private and static so MessageSearchActivity can open a conversation from its own
     * context.
     */
    static void startChat(Context context, ConversationInfo conversation) {
        ChatInfo chatInfo = new ChatInfo();
        // The conversation's group flag picks the SDK's group or one-to-one chat type.
        chatInfo.setType(conversation.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(conversation.getId());
        chatInfo.setChatName(conversation.getTitle());
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        context.startActivity(intent);
    }
}
