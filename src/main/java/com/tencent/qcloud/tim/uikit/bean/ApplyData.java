package com.tencent.qcloud.tim.uikit.bean;

import java.io.Serializable;

/**
 * A friend application, or a group join application when groupId is set. state: 1 pending, 2 agreed, 3 refused.
 * userId is the applicant's server id, txCode the applicant's IM id (the same value here).
 */
public class ApplyData implements Serializable {
    private String id;
    private String userId;
    private String txCode;
    private String nickname;
    private String avatar;
    private String groupId;
    private String groupName;
    private String message;
    private int state;
    private boolean group;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getTxCode() {
        return txCode;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getMessage() {
        return message;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }
}
