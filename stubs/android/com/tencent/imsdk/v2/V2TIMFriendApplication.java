// Stands in for the Tencent IM SDK's V2TIMFriendApplication (a friend application addressed to the logged-in user).
package com.tencent.imsdk.v2;

public class V2TIMFriendApplication {
    String applyId, userID, addWording;

    /** The server's id of the application. */
    public String getApplyId() {
        return applyId;
    }

    public String getUserID() {
        return userID;
    }

    public String getAddWording() {
        return addWording;
    }
}
