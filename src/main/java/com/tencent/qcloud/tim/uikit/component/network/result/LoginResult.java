package com.tencent.qcloud.tim.uikit.component.network.result;

import com.tencent.qcloud.tim.uikit.bean.UserInfo;

/** A successful login: the access token, the IM id and the signature its IM login needs, and the user. */
public class LoginResult {
    private String token;
    private String txCode;
    private String userSig;
    private UserInfo userInfo;

    public String getToken() {
        return token;
    }

    public String getTxCode() {
        return txCode;
    }

    public String getUserSig() {
        return userSig;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
