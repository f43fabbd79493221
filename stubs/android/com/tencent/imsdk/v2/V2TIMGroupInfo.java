// Stands in for the Tencent IM SDK's V2TIMGroupInfo (a joined group).
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {
    String groupID, groupName, groupType, faceUrl, introduction, notification, owner;
    int memberCount, role;

    public String getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getNotification() {
        return notification;
    }

    public String getOwner() {
        return owner;
    }

    public int getMemberCount() {
        return memberCount;
    }

    /** The logged-in user's role in the group (200 member, 300 admin, 400 owner). */
    public int getRole() {
        return role;
    }

    @Override
    public String toString() {
        return "V2TIMGroupInfo{groupID=" + groupID + ", groupName=" + groupName + "}";
    }
}
