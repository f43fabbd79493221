// Stands in for the Tencent IM SDK's V2TIMFriendInfoResult (one answer of getFriendsInfo).
package com.tencent.imsdk.v2;

public class V2TIMFriendInfoResult {
    public static final int V2TIM_FRIEND_RELATION_TYPE_NONE = 0;
    public static final int V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY = 3;

    int resultCode, relation;
    String resultInfo;
    V2TIMFriendInfo friendInfo;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public int getRelation() {
        return relation;
    }

    public V2TIMFriendInfo getFriendInfo() {
        return friendInfo;
    }
}
