package com.tencent.qcloud.tim.uikit.modules.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发给当前用户的好友申请，以粘性 MessageEvent(3) 送到通讯录页
 */
public class ApplyMessage implements Parcelable {

    private String applyId;
    private String userId;
    private String nickname;
    private String faceUrl;
    private String wording;
    private long time;

    public ApplyMessage(String applyId, String userId, String nickname, String faceUrl, String wording, long time) {
        this.applyId = applyId;
        this.userId = userId;
        this.nickname = nickname;
        this.faceUrl = faceUrl;
        this.wording = wording;
        this.time = time;
    }

    protected ApplyMessage(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readLong());
    }

    public String getApplyId() {
        return applyId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getWording() {
        return wording;
    }

    /**
     * 秒
     */
    public long getTime() {
        return time;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(applyId);
        dest.writeString(userId);
        dest.writeString(nickname);
        dest.writeString(faceUrl);
        dest.writeString(wording);
        dest.writeLong(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ApplyMessage> CREATOR = new Creator<ApplyMessage>() {
        @Override
        public ApplyMessage createFromParcel(Parcel in) {
            return new ApplyMessage(in);
        }

        @Override
        public ApplyMessage[] newArray(int size) {
            return new ApplyMessage[size];
        }
    };

    @Override
    public String toString() {
        return "ApplyMessage{applyId=" + applyId + ", userId=" + userId + ", nickname=" + nickname + "}";
    }
}
