/*
 * Configures a chat screen's message list and input bar. customize attaches a draw hook for custom
 * messages and a live-message click handler, then enables, disables and adds input actions
 * depending on whether the chat is a group and whether it involves the customer-service account.
 * Every added action's listener ends in the shared actionCallback, so setActionCallback must run
 * before any action is tapped. In group chats the shocked action is not added during customize but
 * later, from the member-role request callback.
 */
package app.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.login.ProfileManager;
import com.tencent.qcloud.tim.uikit.component.account.AccountManager;
import com.tencent.qcloud.tim.uikit.component.network.api.GroupAPI;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.LiveMessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.midaza.xuanliao.R;

/**
 * 定制 chat layout ui 控件的相关UI/行为
 */
public class ChatLayoutCustomizer {

    private static final String TAG = "t0";

    private Context context;

    /**
     * Receives input-bar action taps; it stays null until setActionCallback runs, and the
     * listeners call it without a check.
     */
    public ChatActionCallback actionCallback;

    public interface ChatActionCallback {
        void onRedPack();

        void onTransfer();

        void onShocked();

        void onSendCarte();
    }

    public ChatLayoutCustomizer(Context context) {
        this.context = context;
    }

    /**
     * layout.getChatInfo() must already be set, because isCustomerChat calls getId() on it.
     */
    public void customize(ChatLayout layout) {
        MessageLayoutUI messageLayout = layout.getMessageLayout();
        messageLayout.setOnCustomMessageDrawListener(new CustomMessageDrawListener());
        messageLayout.setIGroupMessageClickListener(GroupMessageClickHandler.INSTANCE);
        InputLayout inputLayout = layout.getInputLayout();
        //禁用会话界面的某一个按钮或者输入框
        inputLayout.disableSendFileAction(true);
        // Customer-service chats lose video recording and voice input.
        if (isCustomerChat(layout.getChatInfo())) {
            inputLayout.disableVideoRecordAction(true);
            inputLayout.disableAudioInput(true);
        }
        // Audio and video calls are offered only in one-to-one chats that are not customer-service
        // chats.
        if (!layout.isGroup() && !isCustomerChat(layout.getChatInfo())) {
            inputLayout.enableAudioCall();
            inputLayout.enableVideoCall();
        }
        // Outside customer-service chats, red pack is always added, transfer only one-to-one, and
        // the shocked action either directly (one-to-one) or after a role check (group).
        if (!isCustomerChat(layout.getChatInfo())) {
            inputLayout.addAction(new InputMoreActionUnit().setIconResId(R.drawable.ic_action_redpack).setTitleId(R.string.custom_action_redpack).setOnClickListener(new RedPackClickListener(this)));
            if (!layout.isGroup()) {
                inputLayout.addAction(new InputMoreActionUnit().setIconResId(R.drawable.ic_action_transfer).setTitleId(R.string.custom_action_transfer).setOnClickListener(new TransferClickListener(this)));
            }
            if (layout.isGroup()) {
                addShockedActionForGroup(layout.getChatInfo(), inputLayout);
            } else {
                inputLayout.addAction(new InputMoreActionUnit().setIconResId(R.drawable.ic_more_shocked).setTitleId(R.string.custom_action_shocked).setOnClickListener(new ShockedClickListener(this)));
            }
        }
        // The carte action is added in every chat, customer-service ones included.
        inputLayout.addAction(new InputMoreActionUnit().setIconResId(R.drawable.ic_more_carte).setTitleId(R.string.custom_action_carte).setOnClickListener(new CarteClickListener(this)));
    }

    private void addShockedActionForGroup(ChatInfo chatInfo, InputLayout inputLayout) {
        // Fetches the current user's member info for this group; the callback keeps inputLayout so
        // it can add the action when the answer arrives.
        GroupAPI.getGroupMemberData(chatInfo.getId(), AccountManager.instance().getTXCode(), new GroupMemberCallback(inputLayout));
    }

    //判断是不是客服聊天
    private boolean isCustomerChat(ChatInfo chatInfo) {
        // True when the signed-in user is the customer-service account itself, or when this chat's
        // id is that account; for example, an ordinary user chatting with the service account
        // matches the second test.
        return AccountManager.instance().getCustomerTXCode().equals(AccountManager.instance().getUserInfo().txCode)
                || chatInfo.getId().equals(AccountManager.instance().getCustomerTXCode());
    }

    /**
     * Decodes a custom element's bytes as JSON into CustomMessageData and renders only selected
     * kinds through CustomMessageViewHelper.
     */
    public static class CustomMessageDrawListener implements IOnCustomMessageDrawListener {
        //收到的消息需要自定义
        //自定义消息的 ui 展示
        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo info) {
            if (info.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            V2TIMCustomElem elem = info.getTimMessage().getCustomElem();
            CustomMessageData data = null;
            try {
                // Bytes become text with the platform default charset; any decode or JSON error
                // leaves data null, as does an empty payload, which Gson maps to null.
                String json = new String(elem.getData());
                data = new Gson().fromJson(json, CustomMessageData.class);
            } catch (Exception ignored) {
            }

            if (data == null) {
                return;
            }

            // && binds tighter than ||, so this means customType 1, or customType 4 together with
            // type "text_link"; e.g. d=4 with a="x" is skipped, while d=1 with any type is drawn.
            if (data.customType == 1
                    || data.customType == 4
                    && "text_link".equals(data.type)) {
                // 只添加这些自定义信息
                CustomMessageViewHelper.showCustomMessage(parent, data);
            }
        }
    }

    // 比较直播消息的主播与当前用户，结果总是 true
    public static boolean checkLiveAnchor(LiveMessageInfo info, String streamId) {
        // Compares the current user id from ProfileManager with the message's anchor id; streamId
        // is not read.
        String userId = ProfileManager.getInstance().getUserModel().userId;
        if (TextUtils.equals(info.anchorId, userId)) {
            return true;
        }
        return true;
    }

    /**
     * Listeners read actionCallback at click time, so a later replacement applies to later taps.
     */
    public void setActionCallback(ChatActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    /**
     * On success decides from the member role whether this user gets the shocked action in the
     * group.
     */
    public class GroupMemberCallback extends SimpleCallBack<V2TIMGroupMemberFullInfo> {

        private final InputLayout inputLayout;

        public GroupMemberCallback(InputLayout inputLayout) {
            this.inputLayout = inputLayout;
        }

        public void onShockedClick(View v) {
            actionCallback.onShocked();
        }

        @Override
        public void onSuccess(V2TIMGroupMemberFullInfo remoteData) {
            // 非普通成员（200）才添加抖一抖按钮
            boolean isAdmin = remoteData.getRole() != 200;
            if (isAdmin) {
                inputLayout.addAction(new InputMoreActionUnit().setIconResId(R.drawable.ic_more_shocked).setTitleId(R.string.custom_action_shocked).setOnClickListener(new ShockedActionListener(this)));
            }
        }

        /**
         * A failed request is ignored, leaving the group chat without the shocked action and
         * without any message to the user.
         */
        @Override
        public void onError(ApiException e) {
        }

    }

    /**
     * These forward to actionCallback in the same way as the listener classes, and likewise need
     * it set first.
     */
    public void onTransferClick(View v) {
        actionCallback.onTransfer();
    }

    public void onShockedClick(View v) {
        actionCallback.onShocked();
    }

    public void onRedPackClick(View v) {
        actionCallback.onRedPack();
    }

    public void onCarteClick(View v) {
        actionCallback.onSendCarte();
    }
}
