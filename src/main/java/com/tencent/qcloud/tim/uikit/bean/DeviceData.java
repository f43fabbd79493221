package com.tencent.qcloud.tim.uikit.bean;

/** A login device of the account: the version, phone type and place of its last login, and when (ms). */
public class DeviceData {
    private String loginVersion;
    private String loginType;
    private String loginSite;
    private long loginTime;

    public String getLoginVersion() {
        return loginVersion;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getLoginSite() {
        return loginSite;
    }

    public long getLoginTime() {
        return loginTime;
    }
}
