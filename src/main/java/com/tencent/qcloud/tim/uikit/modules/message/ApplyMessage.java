/*
 * A friend request with three strings: the request id, the requesting user's id and the request
 * wording. It is Parcelable, so it can be written to and rebuilt from a Parcel.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发给当前用户的好友申请，以粘性 MessageEvent(3) 送到通讯录页
 */
public class ApplyMessage implements Parcelable {

    private final String applyId;
    private final String userId;
    private final String wording;

    public ApplyMessage(String applyId, String userId, String wording) {
        this.applyId = applyId;
        this.userId = userId;
        this.wording = wording;
    }

    protected ApplyMessage(Parcel in) {
        // Must read in the same order writeToParcel writes: applyId, userId, then wording.
        this(in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(applyId);
        dest.writeString(userId);
        dest.writeString(wording);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required Parcelable factory that the platform uses to rebuild instances and arrays.
     */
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
        // Leaves out the wording.
        return "ApplyMessage{applyId=" + applyId + ", userId=" + userId + "}";
    }
}
