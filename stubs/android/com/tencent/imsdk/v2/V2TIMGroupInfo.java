// Stands in for the Tencent IM SDK's V2TIMGroupInfo (a joined group).
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {
    String groupID, groupName, faceUrl;

    public String getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
