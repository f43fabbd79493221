// Stands in for the Tencent IM SDK's V2TIMUserFullInfo (a user's profile).
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    String userID, nickName, faceUrl;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
