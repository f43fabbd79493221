package com.tencent.qcloud.tim.uikit.bean;

/** A user as the friend-info request returns it; isFriend comes from the answer's "shifouhaoyou". */
public class LocalUserInfo {
    public String userId;
    public String txCode;
    public String nickname;
    public String avatarUrl;
    public String remark;
    public boolean isFriend;
}
