/*
 * Profile screen for a friend, a group or an application. The layout gets the contact from the
 * intent and reports user actions back through a listener. Each action becomes a network request
 * or opens another screen: sending an application, editing a remark, starting a chat, answering a
 * friend or group application, opening moments, or deleting a friend. The delete and application
 * requests hide the loading view that the listener shows first. Every request shows a toast when
 * it fails, and a successful application answer or deletion closes the screen. start and initView
 * must use the same "content" and "from" extra keys.
 */
package com.midaza.xuanliao.ui.modules.contact;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import butterknife.BindView;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.bean.ApplyData;
import com.tencent.qcloud.tim.uikit.component.eventbus.MessageEventHelper;
import com.tencent.qcloud.tim.uikit.component.network.BaseResult;
import com.tencent.qcloud.tim.uikit.component.network.api.FriendAPI;
import com.tencent.qcloud.tim.uikit.component.network.datasource.ApplyDataSource;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.FriendProfileLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;
import com.midaza.xuanliao.ui.modules.chat.ChatActivity;
import com.midaza.xuanliao.ui.modules.discovery.MomentsActivity;
import com.midaza.xuanliao.ui.modules.menu.FriendSendApplyActivity;

import java.io.Serializable;

public class FriendProfileActivity extends BaseActivity {

    @BindView(R.id.friend_profile)
    public FriendProfileLayout mProfileLayout;
    
    /**
     * One data source serves both the friend and the group application calls of this screen.
     */
    private final ApplyDataSource applyDataSource = new ApplyDataSource();

    /**
     * The contact travels as a serializable extra, and type is read back as "from".
     */
    public static void start(Context context, Serializable contact, int type) {
        Intent intent = new Intent(context, FriendProfileActivity.class);
        intent.putExtra("content", contact);
        intent.putExtra("from", type);
        context.startActivity(intent);
    }

    /**
     * The caller shows the loading view first. Both outcomes hide it, but only success closes the
     * screen; a failure is told with a toast.
     */
    private void dealFriendApply(String applyId, boolean agree) {
        applyDataSource.dealFriendApply(applyId, agree, new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastUtil.toastLongMessage(R.string.action_failed);
            }

            @Override
            public void onSuccess(BaseResult result) {
                hideLoading();
                finish();
            }
        });
    }

    /**
     * Follows the same flow as dealFriendApply but sends the answer through the data source's
     * group application call.
     */
    private void dealGroupApply(String applyId, boolean agree) {
        applyDataSource.dealGroupApply(applyId, agree, new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastUtil.toastLongMessage(R.string.action_failed);
            }

            @Override
            public void onSuccess(BaseResult result) {
                hideLoading();
                finish();
            }
        });
    }

    private void deleteFriend(ContactItemBean contact) {
        // The server request uses the local id, but the conversation below is removed by getId;
        // these are two different fields of the bean.
        FriendAPI.deleteFriend(contact.getLocalId(), new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastUtil.toastLongMessage(R.string.action_failed);
            }

            @Override
            public void onSuccess(BaseResult result) {
                hideLoading();
                // On success the toast shows the message text returned by the server, not a fixed
                // string.
                ToastUtil.toastShortMessage(result.msg);

                // delete conversation
                ConversationManagerKit.getInstance().deleteConversation(contact.getId(), false);
                finish();
                C2CChatManagerKit.getInstance().onForceExit();
            }
        });
    }

    /**
     * This request uses no loading view. The outcome is posted as event 1025 with TRUE or FALSE so
     * subscribers can react, and the screen stays open in both cases.
     */
    private void modifyRemark(String friendId, String remark) {
        FriendAPI.modifyRemark(friendId, remark, new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                MessageEventHelper.sendEvent(1025, Boolean.FALSE);
                ToastUtil.toastLongMessage(R.string.action_failed);
            }

            @Override
            public void onSuccess(BaseResult result) {
                MessageEventHelper.sendEvent(1025, Boolean.TRUE);
                ToastUtil.toastShortMessage(result.msg);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_profile;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        Serializable content = getIntent().getSerializableExtra("content");
        // A missing "from" extra falls back to 0.
        int from = getIntent().getIntExtra("from",0);

        mProfileLayout.setLifecycleOwner(this);
        mProfileLayout.setupData(content, from);
        mProfileLayout.setOnActionsListener(new FriendProfileLayout.OnActionsListener() {
            @Override
            public void onSendButtonClick(ContactItemBean contact) {
                // The apply screen receives getLocalId as the id and the nickname to show. The type
                // is "2" for groups and "1" otherwise.
                String id = contact.getLocalId();
                String nickname = contact.getNickname();
                String type = contact.isGroup() ? "2" : "1";

                FriendSendApplyActivity.start(FriendProfileActivity.this, id, type, nickname);
            }

            @Override
            public void onUpdateFriendRemark(String friendId, String remark) {
                updateRemark(FriendProfileActivity.this, friendId, remark);
            }

            @Override
            public void onStartConversation(ContactItemBean contact) {
                ChatInfo chatInfo = buildChatInfo(contact);

                // 跳转到聊天
                Intent intent = new Intent(FriendProfileActivity.this, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }

            @Override
            public void onDealApply(ApplyData data, boolean agree) {
                // The loading view shown here is hidden by the request callbacks. data.getId is
                // the application id sent to the server.
                showLoading();
                if (data.isGroup()) {
                    dealGroupApplyFrom(FriendProfileActivity.this, data.getId(), agree);
                } else {
                    dealFriendApplyFrom(FriendProfileActivity.this, data.getId(), agree);
                }
            }

            @Override
            public void onStartMoments(ContactItemBean contact) {
                // Moments are opened by the local id, the same id used for deleting and for
                // sending an application.
                MomentsActivity.start(FriendProfileActivity.this, contact.getLocalId());
            }

            @Override
            public void onDeleteFriend(ContactItemBean contact) {
                // The loading view is hidden again in both callbacks of deleteFriend.
                showLoading();
                requestDeleteFriend(FriendProfileActivity.this, contact);
            }

            // Both chat types use getId, not the local id. Groups are always named by their
            // nickname. In one-to-one chats a non-empty remark takes priority: remark "Boss" with
            // nickname "Li" gives "Boss", while a null or empty remark gives "Li", since
            // TextUtils.isEmpty accepts null.
            private ChatInfo buildChatInfo(ContactItemBean contact) {
                ChatInfo chatInfo = new ChatInfo();
                if (contact.isGroup()) {
                    chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                    chatInfo.setId(contact.getId());
                    chatInfo.setChatName(contact.getNickname());
                } else {
                    chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                    chatInfo.setId(contact.getId());
                    chatInfo.setChatName(TextUtils.isEmpty(contact.getRemark()) ? contact.getNickname() : contact.getRemark());
                }
                return chatInfo;
            }

        });
    }

    /**
     * These static helpers only forward to the private instance methods, so listener code can
     * reach them through an explicit activity reference.
     */
    public static void requestDeleteFriend(FriendProfileActivity activity, ContactItemBean contact) {
        activity.deleteFriend(contact);
    }

    public static void updateRemark(FriendProfileActivity activity, String friendId, String remark) {
        activity.modifyRemark(friendId, remark);
    }

    public static void dealGroupApplyFrom(FriendProfileActivity activity, String id, boolean agree) {
        activity.dealGroupApply(id, agree);
    }

    public static void dealFriendApplyFrom(FriendProfileActivity activity, String id, boolean agree) {
        activity.dealFriendApply(id, agree);
    }

}
