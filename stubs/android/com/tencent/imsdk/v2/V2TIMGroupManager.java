// Stands in for the Tencent IM SDK's V2TIMGroupManager: the groups the logged-in user has joined (/im/group/...).
package com.tencent.imsdk.v2;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class V2TIMGroupManager {
    V2TIMGroupManager() {
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        V2TIMManager.getInstance().call("im/group/joined", new TypeToken<List<V2TIMGroupInfo>>() {}.getType(), callback);
    }

    /**
     * Entries carry only a role here, while the SDK's member info also gives each user id.
     */
    public void getGroupMembersInfo(String groupID, List<String> memberList,
                                    V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        V2TIMManager.getInstance().call("im/group/members", new TypeToken<List<V2TIMGroupMemberFullInfo>>() {}.getType(), callback,
                "groupId", groupID, "userIds", String.join(",", memberList));
    }
}
