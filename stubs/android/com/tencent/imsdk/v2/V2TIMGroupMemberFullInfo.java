// Stands in for the Tencent IM SDK's V2TIMGroupMemberFullInfo (a group member with role and name card).
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo {
    public static final int V2TIM_GROUP_MEMBER_ROLE_MEMBER = 200;
    public static final int V2TIM_GROUP_MEMBER_ROLE_ADMIN = 300;
    public static final int V2TIM_GROUP_MEMBER_ROLE_SUPER = 400;

    String userID, nickName, nameCard, faceUrl;
    int role;
    long joinTime;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNameCard() {
        return nameCard;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getRole() {
        return role;
    }

    public long getJoinTime() {
        return joinTime;
    }
}
