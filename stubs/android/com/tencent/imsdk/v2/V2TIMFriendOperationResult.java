// Stands in for the Tencent IM SDK's V2TIMFriendOperationResult (one user's result of a friend operation).
package com.tencent.imsdk.v2;

public class V2TIMFriendOperationResult {
    String userID, resultInfo;
    int resultCode;

    public String getUserID() {
        return userID;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
