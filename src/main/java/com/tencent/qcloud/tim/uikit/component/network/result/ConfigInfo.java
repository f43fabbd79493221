/*
 * Holds configuration strings from the server, filled by Gson from the @SerializedName keys, and
 * lets them be passed between Android components as a Parcelable. A ConfigInfo packed by
 * writeToParcel is rebuilt by CREATOR through the Parcel constructor, so the fields that cross a
 * Parcel are the ones these two methods name, in the same order.
 */
package com.tencent.qcloud.tim.uikit.component.network.result;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class ConfigInfo implements Parcelable {
    @SerializedName("changjianwenti")
    public String faq;
    @SerializedName("chongzhishuoming")
    public String instrPay;
    @SerializedName("guanfangkefu")
    public String service;
    @SerializedName("wangdiandaigou")
    public String buyingAgent;
    @SerializedName("zijinzhuanzhang")
    public String transferId;
    @SerializedName("huafeichongzhi")
    public String prepaidRecharge;
    @SerializedName("tixianshuoming")
    public String instrWithdraw;
    @SerializedName("yinsixieyi")
    public String privacy;
    @SerializedName("yonghuxieyi")
    public String protocol;
    @SerializedName("xiazailianjie")
    public String downloadLink;

    @NonNull
    @Override
    public String toString() {
        return "ConfigInfo{" +
                "faq='" + faq + '\'' +
                ", instrPay='" + instrPay + '\'' +
                ", service='" + service + '\'' +
                ", instrWithdraw='" + instrWithdraw + '\'' +
                ", privacy='" + privacy + '\'' +
                ", protocol='" + protocol + '\'' +
                '}';
    }

    /**
     * No field is a file descriptor, so no special contents flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel data is read back by position, not by name. The Parcel constructor must read the same
     * fields in this same order, or the values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.faq);
        dest.writeString(this.instrPay);
        dest.writeString(this.service);
        dest.writeString(this.instrWithdraw);
        dest.writeString(this.privacy);
        dest.writeString(this.protocol);
    }

    /**
     * An empty instance for Gson or any caller to fill field by field.
     */
    public ConfigInfo() {
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them. Any field not read here keeps
     * its default of null.
     */
    public ConfigInfo(Parcel in) {
        this.faq = in.readString();
        this.instrPay = in.readString();
        this.service = in.readString();
        this.instrWithdraw = in.readString();
        this.privacy = in.readString();
        this.protocol = in.readString();
    }

    /**
     * Android finds the unparceling factory through a public static field that must be named
     * CREATOR.
     */
    public static final Creator<ConfigInfo> CREATOR = new Creator<ConfigInfo>() {
        @Override
        public ConfigInfo createFromParcel(Parcel source) {
            return new ConfigInfo(source);
        }

        @Override
        public ConfigInfo[] newArray(int size) {
            return new ConfigInfo[size];
        }
    };
}
