package com.tencent.qcloud.tim.uikit.modules.contact;

import java.io.Serializable;

/**
 * One row of a contact list or one profile: a user or a group. id is the IM id (user id or group id),
 * localId the server's id of the same user or group. For the fixed entries of the contacts tab, index is
 * the entry's R.id value.
 */
public class ContactItemBean implements Serializable {

    private String id;
    private String localId;
    private String nickname;
    private String remark;
    private String avatarUrl;
    /** The group a member was opened from (group member profiles). */
    private String groupTXCode;
    private String groupId;
    private boolean isGroup;
    private boolean isFriend;
    private boolean isDisturb;
    private boolean isSelected;
    private int index;
    /** A group member's role: 200 member, 300 admin, 400 owner. */
    private int memberRole;

    public ContactItemBean() {
    }

    public ContactItemBean(String id) {
        this.id = id;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getLocalId() { return localId; }
    public void setLocalId(String localId) { this.localId = localId; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public String getGroupTXCode() { return groupTXCode; }
    public void setGroupTXCode(String groupTXCode) { this.groupTXCode = groupTXCode; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public boolean isGroup() { return isGroup; }
    public void setGroup(boolean group) { isGroup = group; }
    public boolean isFriend() { return isFriend; }
    public void setFriend(boolean friend) { isFriend = friend; }
    public boolean isDisturb() { return isDisturb; }
    public void setDisturb(boolean disturb) { isDisturb = disturb; }
    public boolean isSelected() { return isSelected; }
    public void setSelected(boolean selected) { isSelected = selected; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public int getMemberRole() { return memberRole; }
    public void setMemberRole(int memberRole) { this.memberRole = memberRole; }

    /** The name shown: the remark when set, else the nickname, else the id. */
    public String getDisplayName() {
        if (remark != null && !remark.isEmpty()) return remark;
        if (nickname != null && !nickname.isEmpty()) return nickname;
        return id;
    }

    @Override
    public String toString() {
        return "ContactItemBean{id=" + id + ", localId=" + localId + ", nickname=" + nickname + ", remark=" + remark
                + ", group=" + isGroup + ", friend=" + isFriend + ", disturb=" + isDisturb + "}";
    }
}
