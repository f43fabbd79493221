package com.tencent.qcloud.tim.uikit.component.network.datasource;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.qcloud.tim.uikit.component.network.ResultsWrapper;
import com.tencent.qcloud.tim.uikit.component.network.ServerCall;

import java.io.Serializable;

/** The system messages (newest first, paged), shown as one entry of the conversation list. */
public class SysMessageSource {

    /** One system message; time in ms. */
    public static class SysMessage implements Serializable {
        public String id;
        public String title;
        public String content;
        public long time;
    }

    public void requestSysMessages(int page, SimpleCallBack<ResultsWrapper<SysMessage>> callback) {
        ServerCall.page("/appxitong/list", ServerCall.params("pageNo", String.valueOf(page)), new ResultsWrapper<SysMessage>() {
        }, callback);
    }
}
