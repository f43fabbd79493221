/*
 * Holds the server's app-version answer, filled by Gson from the @SerializedName keys. There is no
 * setter or constructor logic, so the values come only from parsing. A key missing from the JSON
 * leaves its String null and its int 0.
 */
package com.tencent.qcloud.tim.uikit.component.network.result;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class VersionData {
    @SerializedName("content")
    private String mContent;
    @SerializedName("updatestate")
    private int mUpgradeState;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("verint")
    private int mVersionCode;
    @SerializedName("vername")
    private String mVersionName;

    public String getContent() {
        return mContent;
    }

    /**
     * The raw integer the server sent under updatestate. This class gives it no meaning of its
     * own.
     */
    public int getUpgradeState() {
        return mUpgradeState;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public String getVersionName() {
        return mVersionName;
    }

    @NonNull
    @Override
    public String toString() {
        return "VersionData{" +
                "mContent='" + mContent + '\'' +
                ", mUpgradeState=" + mUpgradeState +
                ", mUrl='" + mUrl + '\'' +
                ", mVersionCode=" + mVersionCode +
                ", mVersionName='" + mVersionName + '\'' +
                '}';
    }
}
