/*
 * Holds a group id and the current user's role in that group, set once in the constructor with no
 * setters. It is Serializable for Java serialization.
 */
package com.tencent.qcloud.tim.uikit.modules.group.info;

import java.io.Serializable;

/**
 * 群信息：群ID和当前用户在群里的角色（200 普通成员，300 管理员，400 群主）
 */
public class GroupInfo implements Serializable {
    private String groupId;
    private int role;

    public GroupInfo(String groupId, int role) {
        this.groupId = groupId;
        this.role = role;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getRole() {
        return role;
    }
}
