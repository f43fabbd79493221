/*
 * Shows a single profile page by placing one fragment into R.id.fl_container, chosen from the
 * object passed under "content" and the "from" type. initData dispatches on the object's class.
 * ChatInfo objects and non-group contacts load a full profile through UserProfileSource into
 * contactLiveData. Group contacts first check their group state, group applications are converted
 * locally, and individual applications fetch friend info before loading the profile. These paths
 * end in replaceFragment, which picks a friend, group-member or application fragment. The activity
 * is also the fragment's OnActionsListener, running chat, moments, apply, delete, remark and
 * accept or reject actions.
 */
package com.midaza.xuanliao.ui.modules.contact;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.bean.ApplyData;
import com.tencent.qcloud.tim.uikit.bean.LocalUserInfo;
import com.tencent.qcloud.tim.uikit.component.eventbus.MessageEventHelper;
import com.tencent.qcloud.tim.uikit.component.network.BaseResult;
import com.tencent.qcloud.tim.uikit.component.network.ResultWrapper;
import com.tencent.qcloud.tim.uikit.component.network.api.FriendAPI;
import com.tencent.qcloud.tim.uikit.component.network.api.GroupAPI;
import com.tencent.qcloud.tim.uikit.component.network.datasource.ApplyDataSource;
import com.tencent.qcloud.tim.uikit.component.source.UserProfileSource;
import com.tencent.qcloud.tim.uikit.modules.LocalizeHelper;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ApplicationFragment;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.FriendProfileFragment;
import com.tencent.qcloud.tim.uikit.modules.contact.ProfileFragment;
import com.tencent.qcloud.tim.uikit.modules.contact.interfaces.OnActionsListener;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberProfileFragment;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;
import com.midaza.xuanliao.ui.modules.chat.ChatActivity;
import com.midaza.xuanliao.ui.modules.discovery.MomentsActivity;
import com.midaza.xuanliao.ui.modules.menu.FriendSendApplyActivity;

import java.io.Serializable;

/**
 * 基本资料
 */
public class ProfileActivity extends BaseActivity implements OnActionsListener {

    /**
     * Set only when launched with ApplyData; replaceFragment needs it to show an application to
     * someone who is not a friend.
     */
    private ApplyData applyData;
    /**
     * The contact being shown; onContactItemLoaded replaces it with the freshly loaded profile.
     */
    private ContactItemBean contactItem;
    private ChatInfo chatInfo;
    /**
     * Read from the "from" extra with default 0; replaceFragment treats 5 as a group member, 2 as
     * an application, and any other value as a plain profile.
     */
    private int fromType;
    /**
     * UserProfileSource publishes its result here; the observer is tied to this activity's
     * lifecycle, so results arrive only while it is active.
     */
    private final MutableLiveData<ContactItemBean> contactLiveData = new MutableLiveData<>();
    private final ApplyDataSource dataSource = new ApplyDataSource();

    @Override
    public int getLayoutId() {
        return R.layout.layout_container;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        Serializable serializable = getIntent().getSerializableExtra("content");
        fromType = getIntent().getIntExtra("from", 0);
        // Registered before any load starts, so every loadUserProfile call ends in
        // onContactItemLoaded.
        contactLiveData.observe(this, data -> onContactItemLoaded(data));
        // An extra of any other class starts no load, and the container stays empty.
        if (serializable instanceof ChatInfo) {
            chatInfo = (ChatInfo) serializable;
            loadUserProfile(chatInfo.getId(), chatInfo.isFriend());
        } else if (serializable instanceof ContactItemBean) {
            contactItem = (ContactItemBean) serializable;
            if (contactItem.isGroup()) {
                loadGroupState(contactItem.getLocalId());
            } else {
                loadUserProfile(contactItem.getId(), contactItem.isFriend());
            }
        } else if (serializable instanceof ApplyData) {
            applyData = (ApplyData) serializable;
            if (applyData.isGroup()) {
                contactItem = LocalizeHelper.convertApplyData(applyData);
                replaceFragment();
            } else {
                loadFriendInfo(applyData.getUserId());
            }
        }
    }

    private void loadGroupState(String groupId) {
        showLoading();
        GroupAPI.checkGroupState(groupId, new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                // On failure the fragment is still shown from the contact as it was passed in,
                // with its friend flag unchanged.
                ToastUtil.toastShortMessage(R.string.msg_network_error);
                replaceFragment();
            }

            @Override
            public void onSuccess(BaseResult data) {
                // Only the exact string "1" counts as a friend; any other value, including null,
                // sets the flag to false.
                boolean isFriend = "1".equals(data.data);
                contactItem.setFriend(isFriend);
                replaceFragment();
            }
        });
    }

    private void loadFriendInfo(String userId) {
        // An empty id returns without loading, so no fragment is placed.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        showLoading();
        FriendAPI.getFriendInfo(userId, new SimpleCallBack<ResultWrapper<LocalUserInfo>>() {
            @Override
            public void onError(ApiException e) {
                Log.w(TAG, "onError: code = " + e.getCode(), e);
                ToastUtil.toastShortMessage(R.string.msg_network_error);
                replaceFragment();
            }

            @Override
            public void onSuccess(ResultWrapper<LocalUserInfo> data) {
                // A failed or empty response shows the server message and stops without placing a
                // fragment.
                if (!data.isSuccess() || data.data == null) {
                    hideLoading();
                    ToastUtil.toastShortMessage(data.msg);
                    return;
                }
                // The friendship flag comes from the converted friend info and decides how
                // UserProfileSource loads the profile.
                ContactItemBean convert = LocalizeHelper.convertFriendInfo(data.data);
                boolean friend = convert.isFriend();
                loadUserProfile(convert.getId(), friend);
            }
        });
    }

    /**
     * For one-to-one chats a non-empty remark wins over the nickname; for example remark "" and
     * nickname "Ann" gives the chat name "Ann".
     */
    private ChatInfo buildChatInfo(ContactItemBean contactInfoItem) {
        ChatInfo chatInfo = new ChatInfo();
        if (contactInfoItem.isGroup()) {
            chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
            chatInfo.setId(contactInfoItem.getId());
            chatInfo.setChatName(contactInfoItem.getNickname());
        } else {
            chatInfo.setType(V2TIMConversation.V2TIM_C2C);
            chatInfo.setId(contactInfoItem.getId());
            chatInfo.setChatName(TextUtils.isEmpty(contactInfoItem.getRemark()) ?
                    contactInfoItem.getNickname() : contactInfoItem.getRemark());
        }
        return chatInfo;
    }

    private void loadUserProfile(String userId, boolean friend) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        showLoading();
        // The loaded contact, or null, is delivered to contactLiveData and from there to
        // onContactItemLoaded.
        new UserProfileSource(userId, friend).subscribe(contactLiveData);
    }

    private void onContactItemLoaded(ContactItemBean contactItemBean) {
        if (contactItemBean != null) {
            // A group-member profile keeps the group code from the item it was opened with, which
            // would otherwise be lost when contactItem is replaced below.
            if (contactItem != null && fromType == 5) {
                // 保留传入数据中的群号
                contactItemBean.setGroupTXCode(contactItem.getGroupTXCode());
            }
            contactItem = contactItemBean;
        } else {
            // A failed load still falls through to replaceFragment, which may show the fragment
            // built from the data passed in.
            ToastUtil.toastShortMessage(R.string.msg_network_error);
        }
        replaceFragment();
    }

    private void replaceFragment() {
        hideLoading();
        // False whenever no contact is available, which in case 2 routes to the application
        // fragment.
        boolean isFriendProfile = contactItem != null && contactItem.isFriend();
        ProfileFragment contentFragment;
        // Case 5 shows a friend profile or a group-member profile, case 2 shows a friend profile
        // or the application, and the default case shows a friend profile; each returns without a
        // fragment when its required data is missing.
        switch (fromType) {
            case 5: // 群成员资料
                if (contactItem == null) {
                    return;
                }
                if (isFriendProfile) {
                    contentFragment = FriendProfileFragment.newInstance(contactItem);
                } else {
                    contentFragment = GroupMemberProfileFragment.newInstance(contactItem);
                }
                break;
            case 2: // 申请资料
                if (isFriendProfile) {
                    contentFragment = FriendProfileFragment.newInstance(contactItem);
                } else {
                    if (applyData == null) {
                        return;
                    }
                    contentFragment = ApplicationFragment.newInstance(applyData);
                }
                break;
            default:
                if (contactItem == null) {
                    return;
                }
                contentFragment = FriendProfileFragment.newInstance(contactItem);
                break;
        }
        contentFragment.setOnActionsListener(this);

        // This can run from a network callback after the activity state has been saved, when a
        // plain commit would throw; commitAllowingStateLoss avoids that.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, contentFragment)
            .commitAllowingStateLoss();
    }

    @Override
    public void onStartConversation(ContactItemBean contactInfoItem) {
        ChatInfo chatInfo = buildChatInfo(contactInfoItem);
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onStartMoments(ContactItemBean contactInfoItem) {
        MomentsActivity.start(this, contactInfoItem.getLocalId());
    }

    @Override
    public void onSendButtonClick(ContactItemBean contactInfoItem) {
        String userId = contactInfoItem.getLocalId();
        String nickName = contactInfoItem.getNickname();
        // "2" marks a group target and "1" a user for FriendSendApplyActivity.
        String userType = contactInfoItem.isGroup() ? "2" : "1";
        FriendSendApplyActivity.start(this, userId, userType, nickName);
    }

    @Override
    public void onDeleteFriend(ContactItemBean contactInfoItem) {
        showLoading();
        // The server call uses the local id, while the conversation below is deleted by the IM id
        // from getId.
        FriendAPI.deleteFriend(contactInfoItem.getLocalId(), new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastUtil.toastLongMessage(R.string.action_failed);
            }

            @Override
            public void onSuccess(BaseResult data) {
                hideLoading();
                ToastUtil.toastShortMessage(data.msg);
                // After a successful delete, the local conversation is removed, this screen
                // closes, and the one-to-one chat is forced to exit.
                ConversationManagerKit.getInstance().deleteConversation(contactInfoItem.getId(), false);
                finish();
                C2CChatManagerKit.getInstance().onForceExit();
            }
        });
    }

    @Override
    public void onUpdateFriendRemark(String userId, String remark) {
        FriendAPI.modifyRemark(userId, remark, new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                // Event 1025 carries whether the remark change succeeded; a network error always
                // sends FALSE.
                MessageEventHelper.sendEvent(1025, Boolean.FALSE);
                ToastUtil.toastLongMessage(R.string.action_failed);
            }

            @Override
            public void onSuccess(BaseResult data) {
                MessageEventHelper.sendEvent(1025, data.isSuccess());
                ToastUtil.toastShortMessage(data.msg);
            }
        });
    }

    @Override
    public void onDealApply(ApplyData applyData, boolean agree) {
        showLoading();
        if (applyData.isGroup()) {
            handleGroupApply(applyData.getId(), agree);
        } else {
            handleFriendApply(applyData.getId(), agree);
        }
    }

    private void handleFriendApply(String applicationId, boolean agree) {
        dataSource.dealFriendApply(applicationId, agree, new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastUtil.toastLongMessage(R.string.action_failed);
            }

            @Override
            public void onSuccess(BaseResult data) {
                hideLoading();
                finish();
            }
        });
    }

    private void handleGroupApply(String applicationId, boolean agree) {
        dataSource.dealGroupApply(applicationId, agree, new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastUtil.toastLongMessage(R.string.action_failed);
            }

            @Override
            public void onSuccess(BaseResult data) {
                hideLoading();
                finish();
            }
        });
    }

    /**
     * Writes the "content" and "from" extras that initData reads; NewFriendSearchActivity passes 2
     * for applications.
     */
    public static void start(Context context, Serializable obj, int from) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("content", obj);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }
}
