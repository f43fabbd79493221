package com.tencent.qcloud.tim.uikit.component.network.result;

/** A help entry: the question (bangzhu, "help") and its answer (fankui). */
public class FeedbackInfo {
    private String bangzhu;
    private String fankui;

    public String getBangzhu() {
        return bangzhu;
    }

    public String getFankui() {
        return fankui;
    }
}
