// Stands in for the Tencent IM SDK's V2TIMFriendInfo (a friend with remark, profile and custom fields).
package com.tencent.imsdk.v2;

import java.util.HashMap;

public class V2TIMFriendInfo {
    /** Friend custom field: "1" when the friend's messages are muted (do-not-disturb), else "0". */
    public static final String CUSTOM_MUTE = "Tag_SNS_Custom_Mute";

    String userID, friendRemark;
    V2TIMUserFullInfo userProfile;
    HashMap<String, byte[]> friendCustomInfo = new HashMap<>();

    public String getUserID() {
        return userID;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public V2TIMUserFullInfo getUserProfile() {
        return userProfile;
    }

    public HashMap<String, byte[]> getFriendCustomInfo() {
        return friendCustomInfo;
    }
}
