package com.tencent.qcloud.tim.uikit.bean;

/**
 * A group member from the server. txCode is the IM id, which is also the id the member calls
 * (addOrRevokeAdmin, transferOwnership) take; role is 200 ordinary, 300 admin, 400 owner.
 */
public class LocalMemberInfo {
    public String txCode;
    public String userId;
    public String groupId;
    public String nickname;
    public String nameCard;
    public String avatarUrl;
    public int role;
}
