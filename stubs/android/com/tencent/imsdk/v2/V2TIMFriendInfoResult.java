// Stands in for the Tencent IM SDK's V2TIMFriendInfoResult (one answer of getFriendsInfo: the friend info, null for an unknown user).
package com.tencent.imsdk.v2;

public class V2TIMFriendInfoResult {
    V2TIMFriendInfo friendInfo;

    public V2TIMFriendInfo getFriendInfo() {
        return friendInfo;
    }
}
