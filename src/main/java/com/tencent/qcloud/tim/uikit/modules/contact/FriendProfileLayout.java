/*
 * Shows either a ContactItemBean or an ApplyData in one inflated layout, each show method first
 * hiding every optional row and button and then revealing those the content needs. Button clicks
 * and the remark dialog only call the host's OnActionsListener; the do-not-disturb and black-list
 * switches call FriendAPI directly and flip back on failure. A remark change waits in
 * mPendingRemark until the host posts MessageEvent 1025 on the default EventBus, which this view
 * subscribes to while attached to a window. setLifecycleOwner must be called before setupData for
 * the profile to be reloaded through UserProfileSource.
 */
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.callback.SingleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.bean.ApplyData;
import com.tencent.qcloud.tim.uikit.component.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.component.network.BaseResult;
import com.tencent.qcloud.tim.uikit.component.network.api.FriendAPI;
import com.tencent.qcloud.tim.uikit.component.source.UserProfileSource;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Shows one profile and raises its actions. The content is a ContactItemBean (a friend: remark, chat,
 * moments, delete, do-not-disturb and black list; anyone else: "add"; a group member, from 5: also the
 * group) or an ApplyData (the application: agree, refuse). With a lifecycle owner set, a ContactItemBean
 * is reloaded from the IM client first.
 */
public class FriendProfileLayout extends LinearLayout {

    /** The same six actions as interfaces.OnActionsListener, under this layout's name. */
    public interface OnActionsListener extends com.tencent.qcloud.tim.uikit.modules.contact.interfaces.OnActionsListener {
    }

    private final ImageView mAvatar;
    private final TextView mName, mIdView, mNickname, mGroup, mMessage, mRemark;
    private final View mRemarkRow;
    private final SwitchCompat mDisturb, mBlackList;
    private final Button mChat, mMoments, mAdd, mAgree, mRefuse, mDelete;

    /**
     * Scopes the LiveData observer used for the reload; with none set, setupData shows the given
     * bean only.
     */
    private LifecycleOwner mLifecycleOwner;
    private com.tencent.qcloud.tim.uikit.modules.contact.interfaces.OnActionsListener mListener;
    private ContactItemBean mContact;
    private ApplyData mApplyData;
    /** The remark sent to the host and not yet confirmed by MessageEvent 1025. */
    private String mPendingRemark;

    public FriendProfileLayout(Context context) {
        this(context, null);
    }

    public FriendProfileLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.friend_profile_layout, this);
        mAvatar = findViewById(R.id.profile_avatar);
        mName = findViewById(R.id.profile_name);
        mIdView = findViewById(R.id.profile_id);
        mNickname = findViewById(R.id.profile_nickname);
        mGroup = findViewById(R.id.profile_group);
        mMessage = findViewById(R.id.profile_apply_message);
        mRemarkRow = findViewById(R.id.profile_remark_row);
        mRemark = findViewById(R.id.profile_remark);
        mDisturb = findViewById(R.id.profile_disturb);
        mBlackList = findViewById(R.id.profile_blacklist);
        mChat = findViewById(R.id.profile_chat);
        mMoments = findViewById(R.id.profile_moments);
        mAdd = findViewById(R.id.profile_add);
        mAgree = findViewById(R.id.profile_agree);
        mRefuse = findViewById(R.id.profile_refuse);
        mDelete = findViewById(R.id.profile_delete);

        // Every action is ignored while no listener is set; chat, moments, add and delete pass the
        // contact shown at click time, so after a reload they pass the reloaded bean.
        mChat.setOnClickListener(v -> { if (mListener != null) mListener.onStartConversation(mContact); });
        mMoments.setOnClickListener(v -> { if (mListener != null) mListener.onStartMoments(mContact); });
        mAdd.setOnClickListener(v -> { if (mListener != null) mListener.onSendButtonClick(mContact); });
        mDelete.setOnClickListener(v -> { if (mListener != null) mListener.onDeleteFriend(mContact); });
        // Agree and refuse pass the ApplyData shown; they are visible only after showApply.
        mAgree.setOnClickListener(v -> { if (mListener != null) mListener.onDealApply(mApplyData, true); });
        mRefuse.setOnClickListener(v -> { if (mListener != null) mListener.onDealApply(mApplyData, false); });
        mRemarkRow.setOnClickListener(v -> editRemark());
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        mLifecycleOwner = owner;
    }

    public void setOnActionsListener(com.tencent.qcloud.tim.uikit.modules.contact.interfaces.OnActionsListener listener) {
        mListener = listener;
    }

    /**
     * The content's runtime type picks the view; content of any other type, or null, changes
     * nothing.
     */
    public void setupData(Serializable content, int from) {
        if (content instanceof ApplyData) {
            mApplyData = (ApplyData) content;
            showApply();
        } else if (content instanceof ContactItemBean) {
            mContact = (ContactItemBean) content;
            showContact();
            // Groups and beans without an id are only shown, not reloaded.
            if (mLifecycleOwner != null && !mContact.isGroup() && !TextUtils.isEmpty(mContact.getId())) {
                MutableLiveData<ContactItemBean> data = new MutableLiveData<>();
                // The observer runs only while the owner is at least started, and a null value
                // from the source is skipped so the first view stays.
                data.observe(mLifecycleOwner, loaded -> {
                    if (loaded != null) {
                        // The group the member was opened from is copied onto the loaded bean, so
                        // the group row stays after the reload.
                        loaded.setGroupTXCode(mContact.getGroupTXCode());
                        mContact = loaded;
                        showContact();
                    }
                });
                // The current friend flag is passed along with the id.
                new UserProfileSource(mContact.getId(), mContact.isFriend()).subscribe(data);
            }
        }
    }

    private void showApply() {
        hideAll();
        mName.setText(mApplyData.getNickname());
        // The second line shows the group name for a join application and the applicant's code
        // otherwise.
        mIdView.setText(mApplyData.isGroup() ? mApplyData.getGroupName() : mApplyData.getTxCode());
        mMessage.setText(mApplyData.getMessage());
        mMessage.setVisibility(VISIBLE);
        mAgree.setVisibility(VISIBLE);
        mRefuse.setVisibility(VISIBLE);
        ContactAdapter.loadAvatar(mAvatar, mApplyData.getAvatar());
    }

    private void showContact() {
        // Hiding everything first matters because showContact runs again after a reload and must
        // not keep rows from the earlier bean.
        hideAll();
        ContactItemBean c = mContact;
        mName.setText(c.getDisplayName());
        mIdView.setText(c.getId());
        ContactAdapter.loadAvatar(mAvatar, c.getAvatarUrl());
        // The nickname gets its own row only when a remark replaces it in the name line; e.g.
        // remark "Sam" and nickname "Samuel" show "Sam" as the name and "Samuel" below.
        if (!TextUtils.isEmpty(c.getRemark()) && !TextUtils.isEmpty(c.getNickname())) {
            mNickname.setText(c.getNickname());
            mNickname.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(c.getGroupTXCode())) {
            mGroup.setText(c.getGroupTXCode());
            mGroup.setVisibility(VISIBLE);
        }
        // Anyone who is not a friend, group or user, gets only the add button.
        if (!c.isFriend()) {
            mAdd.setVisibility(VISIBLE);
            return;
        }
        mChat.setVisibility(VISIBLE);
        // A joined group gets the chat button but none of the friend-only rows.
        if (c.isGroup()) {
            return;
        }
        mMoments.setVisibility(VISIBLE);
        mDelete.setVisibility(VISIBLE);
        mRemarkRow.setVisibility(VISIBLE);
        mRemark.setText(c.getRemark());
        mDisturb.setVisibility(VISIBLE);
        mBlackList.setVisibility(VISIBLE);
        setChecked(mDisturb, c.isDisturb(), this::onDisturbChanged);
        // The switch starts off and is turned on only if the black list fetched below contains
        // this user.
        setChecked(mBlackList, false, this::onBlackListChanged);
        FriendAPI.getBlackList(null, new SingleCallBack() {
            @Override
            public void onSuccess(Object result) {
                for (Object info : (List<?>) result) {
                    // c == mContact drops an answer that arrives after a reload or a new setupData
                    // replaced the bean shown.
                    if (c == mContact && c.getId().equals(((V2TIMFriendInfo) info).getUserID())) {
                        // Setting it through setChecked keeps this from being sent back to
                        // FriendAPI as a user change.
                        setChecked(mBlackList, true, FriendProfileLayout.this::onBlackListChanged);
                    }
                }
            }
        });
    }

    private void hideAll() {
        for (View v : new View[]{mNickname, mGroup, mMessage, mRemarkRow, mDisturb, mBlackList,
                mChat, mMoments, mAdd, mAgree, mRefuse, mDelete}) {
            v.setVisibility(GONE);
        }
    }

    /** Sets a switch without reporting it as the user's change. */
    private static void setChecked(SwitchCompat view, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        // Without detaching the listener first, a programmatic set would fire onDisturbChanged or
        // onBlackListChanged and call the server again.
        view.setOnCheckedChangeListener(null);
        view.setChecked(checked);
        view.setOnCheckedChangeListener(listener);
    }

    private void onDisturbChanged(CompoundButton view, boolean checked) {
        ContactItemBean c = mContact;
        // Sends 1 to mute and 0 to unmute, keyed by the server id; the bean is captured so a later
        // reload doesn't receive the result.
        FriendAPI.muteFriend(c.getLocalId(), checked ? 1 : 0, new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                ToastUtil.toastShortMessage(R.string.action_failed);
                // On failure the switch is put back without triggering another request.
                setChecked(mDisturb, !checked, FriendProfileLayout.this::onDisturbChanged);
            }

            @Override
            public void onSuccess(BaseResult result) {
                // The bean changes only after the server accepts, so showing it again after a
                // failure gives the old state.
                c.setDisturb(checked);
            }
        });
    }

    private void onBlackListChanged(CompoundButton view, boolean checked) {
        SingleCallBack callback = new SingleCallBack() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(R.string.action_failed);
                setChecked(mBlackList, !checked, FriendProfileLayout.this::onBlackListChanged);
            }

            @Override
            public void onSuccess(Object result) {
            }
        };
        // Black-list calls use the IM id, unlike muteFriend, which uses the server id.
        List<String> ids = Collections.singletonList(mContact.getId());
        if (checked) {
            FriendAPI.addToBlackList(ids, callback);
        } else {
            FriendAPI.deleteFromBlackList(ids, callback);
        }
    }

    /**
     * Opens a dialog prefilled with the current remark; OK only forwards the text to the host, and
     * the shown remark changes once MessageEvent 1025 reports success.
     */
    private void editRemark() {
        EditText input = new EditText(getContext());
        input.setId(R.id.profile_remark_input);
        input.setText(mContact.getRemark());
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.profile_remark)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    // The trimmed text is kept so the event handler applies exactly what was sent;
                    // an empty string is sent as it is.
                    mPendingRemark = input.getText().toString().trim();
                    if (mListener != null) {
                        mListener.onUpdateFriendRemark(mContact.getLocalId(), mPendingRemark);
                    }
                })
                .show();
    }

    /** The host's answer to onUpdateFriendRemark: TRUE shows the new remark, FALSE keeps the old one. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<?> event) {
        // Events with another what value, or arriving while no remark is pending, are ignored.
        if (event.getWhat() != 1025 || mPendingRemark == null || mContact == null) {
            return;
        }
        // Boolean.TRUE.equals treats null or non-Boolean data as failure.
        if (Boolean.TRUE.equals(event.getData())) {
            mContact.setRemark(mPendingRemark);
            mName.setText(mContact.getDisplayName());
            mRemark.setText(mPendingRemark);
        }
        // Cleared on success and failure alike, so a repeated event has no effect.
        mPendingRemark = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check avoids EventBus's error for registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops events reaching a view that is no longer on screen.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
