// Stands in for the Tencent IM SDK's V2TIMFriendshipManager: friends, friend profiles and the black list, read from
// the server replacement (/im/friend/...), and the listener that gets new friend applications.
package com.tencent.imsdk.v2;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class V2TIMFriendshipManager {
    volatile V2TIMFriendshipListener listener;

    V2TIMFriendshipManager() {
    }

    public void setFriendListener(V2TIMFriendshipListener listener) {
        this.listener = listener;
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        V2TIMManager.getInstance().call("im/friend/list", new TypeToken<List<V2TIMFriendInfo>>() {}.getType(), callback);
    }

    /** One result per id; relation BOTH_WAY with the friend info for a friend, NONE with only the profile otherwise. */
    public void getFriendsInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        V2TIMManager.getInstance().call("im/friend/info", new TypeToken<List<V2TIMFriendInfoResult>>() {}.getType(), callback,
                "userIds", String.join(",", userIDList));
    }

    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        V2TIMManager.getInstance().call("im/black/add", new TypeToken<List<V2TIMFriendOperationResult>>() {}.getType(), callback,
                "userIds", String.join(",", userIDList));
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        V2TIMManager.getInstance().call("im/black/delete", new TypeToken<List<V2TIMFriendOperationResult>>() {}.getType(), callback,
                "userIds", String.join(",", userIDList));
    }

    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        V2TIMManager.getInstance().call("im/black/list", new TypeToken<List<V2TIMFriendInfo>>() {}.getType(), callback);
    }
}
