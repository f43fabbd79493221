/*
 * Holds a custom message payload's fields under single-letter JSON keys; keys missing from the
 * payload keep these initial values.
 */
package app.ui.chat;

import com.google.gson.annotations.SerializedName;

/**
 * 由 Gson 从自定义消息数据解析
 */
public class CustomMessageData {

    /**
     * Decides drawing: only 1, or 4 with type text_link, is shown.
     */
    @SerializedName("d")
    public int customType = 0;
    @SerializedName("a")
    public String type = "text_link";
    @SerializedName("b")
    public String welcomeText = "欢迎加入云通信IM大家庭！";
    @SerializedName("c")
    public String link = "https://cloud.tencent.com/document/product/269/3794";
}
