/*
 * Loads one user's profile as a ContactItemBean through the DataSource base class. A known friend
 * goes straight to the friend-info call. Otherwise UserAPI.checkFriend decides between the
 * friend-info call and the plain user-profile call. Both paths convert their result with
 * LocalizeHelper and report it through setResult, and any error goes to setFailure.
 * subscribe(MutableLiveData) adapts this to LiveData.
 */
package com.tencent.qcloud.tim.uikit.component.source;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.tencent.RxRetrofitHttp.callback.SingleCallBack;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.network.api.UserAPI;
import com.tencent.qcloud.tim.uikit.modules.LocalizeHelper;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

import androidx.annotation.Nullable;

public class UserProfileSource extends DataSource<ContactItemBean> {
    // 用户唯一身份识别
    private final String mTXCode;

    /**
     * Set only in the constructor. The result of checkFriend is not stored here, so each
     * onSubscription call with false checks again.
     */
    private boolean mIsFriend;

    public UserProfileSource(@NonNull String txCode, boolean isFriend) {
        this.mTXCode = txCode;
        this.mIsFriend = isFriend;
    }

    @Override
    public void onSubscription() {
        // With isFriend true the friendship check is skipped, so the caller must be sure the user
        // really is a friend.
        if(mIsFriend){
            loadFriendInfo();
        }else {
            // A failed check is handed on as the load's failure.
            UserAPI.checkFriend(mTXCode, new SingleCallBack<Boolean>() {
                @Override
                public void onSuccess(Boolean isFriend) {
                    // A friend's record comes from the friend list, while a non-friend's comes
                    // from the public profile, so the two need different calls.
                    if(isFriend){
                        loadFriendInfo();
                    }else {
                        loadUserProfile();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    setFailure(errorCode, errorMsg, null);
                }
            });
        }

    }

    private void loadFriendInfo(){
        UserAPI.getFriendInfo(mTXCode, new V2TIMValueCallback<V2TIMFriendInfo>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                setFailure(errorCode, errorMessage, null);
            }

            @Override
            public void onSuccess(V2TIMFriendInfo data) {
                // The log line shows the converted isDisturb flag next to the raw friend data, to
                // check the custom field after conversion.
                ContactItemBean itemBean = LocalizeHelper.convertTIMFriend(data);
                Log.i("userProfileSource", "好友资料： " + data.toString() + "\n 好友自定义字段： " + itemBean.isDisturb());
                setResult(itemBean, true);
            }
        });
    }

    private void loadUserProfile(){
        UserAPI.getUserProfile(mTXCode, new V2TIMValueCallback<V2TIMUserFullInfo>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                setFailure(errorCode, errorMessage, null);
            }

            @Override
            public void onSuccess(V2TIMUserFullInfo data) {
                ContactItemBean itemBean = LocalizeHelper.convertTIMUser(data);
                setResult(itemBean, true);
            }
        });
    }

    /**
     * postValue can be called from any thread and hands the value to the main thread. A failure
     * posts null, so observers must treat null as a failed load, because the error code and
     * message are not passed on.
     */
    public void subscribe(MutableLiveData<ContactItemBean> data) {
        subscribe(new DataLoadCallback<ContactItemBean>() {
            @Override
            public void onLoadFailed(int errorCode, @Nullable String errorMessage, @Nullable Exception ex) {
                data.postValue(null);
            }

            @Override
            public void onDataLoaded(ContactItemBean result) {
                data.postValue(result);
            }
        });
    }
}
