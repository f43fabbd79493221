package com.tencent.qcloud.tim.uikit.component.account;

import android.content.Context;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloud.tim.uikit.bean.UserInfo;
import com.tencent.qcloud.tim.uikit.component.network.ResultWrapper;
import com.tencent.qcloud.tim.uikit.component.network.api.UserAPI;
import com.tencent.qcloud.tim.uikit.component.network.result.LoginResult;

/** The logged-in account: its token (handed to EasyHttp), IM id, user info and the customer-service account. */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    private LoginResult login;
    private UserInfo userInfo = new UserInfo();
    private String customerTXCode = "";

    public static AccountManager instance() {
        return INSTANCE;
    }

    public void onLogin(LoginResult result) {
        login = result;
        EasyHttp.getInstance().setAccessToken(result.getToken());
        userInfo = result.getUserInfo();
    }

    public boolean isLogin() {
        return login != null;
    }

    /** The IM id of the account, "" when logged out. */
    public String getTXCode() {
        return login == null ? "" : login.getTxCode();
    }

    /** Never null; empty when logged out. */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public float getMoney() {
        return userInfo.money;
    }

    public String getCustomerTXCode() {
        return customerTXCode;
    }

    public void setCustomerTXCode(String txCode) {
        customerTXCode = txCode == null ? "" : txCode;
    }

    /** Reloads the user info from the server. */
    public void updateUserInfo() {
        loadUserInfo(new SimpleCallBack<UserInfo>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(UserInfo info) {
            }
        });
    }

    /** Reloads the user info from the server, keeps it and hands it on; a refusal comes as onError. */
    public void loadUserInfo(SimpleCallBack<UserInfo> callback) {
        UserAPI.getUserInfo(new SimpleCallBack<ResultWrapper<UserInfo>>() {
            @Override
            public void onError(ApiException e) {
                callback.onError(e);
            }

            @Override
            public void onSuccess(ResultWrapper<UserInfo> result) {
                if (result.isSuccess() && result.data != null) {
                    userInfo = result.data;
                    callback.onSuccess(userInfo);
                } else {
                    ApiException e = new ApiException(new Throwable(result.msg), result.code);
                    e.setDisplayMessage(result.msg);
                    callback.onError(e);
                }
            }
        });
    }

    /** Ends the session on the server and forgets the account. */
    public void logout(Context context) {
        if (login != null) UserAPI.logout();
        login = null;
        userInfo = new UserInfo();
        customerTXCode = "";
        EasyHttp.getInstance().setAccessToken("");
    }
}
