/*
 * Public fields filled from the server's user-info answer. AccountManager keeps one instance and
 * uses an empty one while logged out.
 */
package com.tencent.qcloud.tim.uikit.bean;

/** The logged-in user's own data. */
public class UserInfo {
    public String txCode;
    public String userCode;
    public String nickname;
    public String avatarUrl;
    public String qrCode;
    public String receiptQRCode;
    public String userPhone;
    public float money;
}
