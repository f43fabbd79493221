// Stands in for com.tencent.liteav.login.ProfileManager (the TRTC scenes' profile holder): the logged-in IM user.
package com.tencent.liteav.login;

import com.tencent.imsdk.v2.V2TIMManager;

public class ProfileManager {
    private static final ProfileManager INSTANCE = new ProfileManager();

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    /** The logged-in user (userId null when logged out). */
    public UserModel getUserModel() {
        UserModel model = new UserModel();
        model.userId = V2TIMManager.getInstance().getLoginUser();
        return model;
    }

    public static class UserModel {
        public String userId;
    }
}
