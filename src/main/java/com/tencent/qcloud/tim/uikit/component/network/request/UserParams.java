/*
 * Holds the values for login, SMS login, registration and the two kinds of password change. Each
 * static factory fills the fields its flow uses and sets every other field to an empty string, not
 * null, so a getter never returns null for a factory-built instance unless a caller passed null
 * in. All factories go through the single twelve-argument constructor, and the setters let a
 * caller fill device, location or code fields later.
 */
package com.tencent.qcloud.tim.uikit.component.network.request;

import androidx.annotation.NonNull;

/**
 * 登录，注册，忘记密码
 */
public class UserParams {
    private String mUsername; //登录账号
    private String mPassword; //登录密码，注册密码
    private String mNewPass; //新密码
    private String mVerifyCode; //验证码
    private String mDeviceID; //用户设备唯一标识
    private String loginVersion; //登录版本
    private String phoneType; //手机类型
    private String phoneVersion; //手机品牌加型号
    private String loginSite; //登录地点
    private String longitude; //经度
    private String latitude; //纬度
    private String region; //国家区号

    /**
     * Password login that sends only account, password and device id, with every device-detail and
     * location field empty.
     */
    public static UserParams login(String username, String password, String deviceId) {
        return new UserParams(
                username,
                password,
                "",
                "",
                deviceId,
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        );
    }

    /**
     * Password login that also carries device and location details. The region stays empty; only
     * loginSMS and register set it.
     */
    public static UserParams login(String username, String password, String deviceId, String loginVersion,
                                   String phoneType, String phoneVersion, String loginSite, String longitude, String latitude) {
        return new UserParams(
                username,
                password,
                "",
                "",
                deviceId,
                loginVersion,
                phoneType,
                phoneVersion,
                loginSite,
                longitude,
                latitude,
                ""
        );
    }

    /**
     * Login by verification code. The password is left empty and the code goes into mVerifyCode,
     * and the region is sent along with the phone number.
     */
    public static UserParams loginSMS(String username, String verifyCode, String deviceId, String loginVersion,
                                      String phoneType, String phoneVersion, String loginSite, String longitude, String latitude, String region) {
        return new UserParams(
                username,
                "",
                "",
                verifyCode,
                deviceId,
                loginVersion,
                phoneType,
                phoneVersion,
                loginSite,
                longitude,
                latitude,
                region
        );
    }

    /**
     * Registration needs account, password, code and region. The device id and every device-detail
     * and location field stay empty.
     */
    public static UserParams register(String username, String password, String verifyCode, String region) {
        return new UserParams(
                username,
                password,
                "",
                verifyCode,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                region
        );
    }

    /**
     * Password reset by verification code. The new password goes to mNewPass and the old password
     * stays empty, because the code proves ownership instead.
     */
    public static UserParams modifyPwd(String username, String newPass, String verifyCode) {
        return new UserParams(
                username,
                "",
                newPass,
                verifyCode,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        );
    }

    /**
     * @param password 密码
     * @param newPass 新密码
     */
    public static UserParams modifyPwd(String password, String newPass) {
        // Unlike the three-argument overload, this leaves the username and code empty and sends
        // the current password with the new one.
        return new UserParams(
                "",
                password,
                newPass,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
        );
    }

    /**
     * The arguments are matched by position, and all twelve are Strings, so the compiler cannot
     * catch two that are swapped. Keep any new factory in the order mUsername, mPassword,
     * mNewPass, mVerifyCode, mDeviceID, then the device and location fields, then region.
     */
    public UserParams(String mUsername, String mPassword, String mNewPass, String mVerifyCode,
                      String mDeviceID, String loginVersion, String phoneType, String phoneVersion,
                      String loginSite, String longitude, String latitude, String region) {
        this.mUsername = mUsername;
        this.mPassword = mPassword;
        this.mNewPass = mNewPass;
        this.mVerifyCode = mVerifyCode;
        this.mDeviceID = mDeviceID;
        this.loginVersion = loginVersion;
        this.phoneType = phoneType;
        this.phoneVersion = phoneVersion;
        this.loginSite = loginSite;
        this.longitude = longitude;
        this.latitude = latitude;
        this.region = region;
    }

    public String getLoginVersion() {
        return loginVersion;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getPhoneVersion() {
        return phoneVersion;
    }

    public String getLoginSite() {
        return loginSite;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Lets a caller attach the verification code after the object has been built, since
     * mVerifyCode has no other writer besides the constructor.
     */
    public void setVerifyCode(String verifyCode) {
        this.mVerifyCode = verifyCode;
    }

    public void setLoginVersion(String loginVersion) {
        this.loginVersion = loginVersion;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setPhoneVersion(String phoneVersion) {
        this.phoneVersion = phoneVersion;
    }

    public void setLoginSite(String loginSite) {
        this.loginSite = loginSite;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getNewPass() {
        return mNewPass;
    }

    public String getVerifyCode() {
        return mVerifyCode;
    }

    public String getDeviceID() {
        return mDeviceID;
    }

    @NonNull
    @Override
    public String toString() {
        // mVerifyCode is printed without quotes, unlike the other string fields, and region is not
        // part of the output.
        return "UserParams{" +
                "mUsername='" + mUsername + '\'' +
                ", mPassword='" + mPassword + '\'' +
                ", mNewPass='" + mNewPass + '\'' +
                ", mVerifyCode=" + mVerifyCode +
                ", mDeviceID='" + mDeviceID + '\'' +
                ", loginVersion='" + loginVersion + '\'' +
                ", phoneType='" + phoneType + '\'' +
                ", phoneVersion='" + phoneVersion + '\'' +
                ", loginSite='" + loginSite + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                '}';
    }
}
