package com.tencent.qcloud.tim.uikit.component.network.api;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.callback.SingleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.qcloud.tim.uikit.bean.DeviceBean;
import com.tencent.qcloud.tim.uikit.component.network.BaseResult;
import com.tencent.qcloud.tim.uikit.component.network.ResultWrapper;
import com.tencent.qcloud.tim.uikit.component.network.ServerCall;
import com.tencent.qcloud.tim.uikit.component.network.result.ConfigInfo;
import com.tencent.qcloud.tim.uikit.component.network.result.FeedbackInfo;

import java.util.List;

/** The server's config (agreements, service accounts, links), help entries and the account's login devices. */
public class ConfigAPI {

    public static void getServerConfig(SimpleCallBack<ResultWrapper<ConfigInfo>> callback) {
        ServerCall.wrap("/appconfig/get", new HttpParams(), new ResultWrapper<ConfigInfo>("config") {
        }, callback);
    }

    /** The same; only a successful answer reaches the callback, a failure its onError(code, msg). */
    public static void getServerConfig(SingleCallBack<ResultWrapper<ConfigInfo>> callback) {
        getServerConfig(new SimpleCallBack<ResultWrapper<ConfigInfo>>() {
            @Override
            public void onError(ApiException e) {
                callback.onError(e.getCode(), e.getMessage());
            }

            @Override
            public void onSuccess(ResultWrapper<ConfigInfo> result) {
                if (result.isSuccess()) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result.code, result.msg);
                }
            }
        });
    }

    /** The customer-service account's IM id, in data. */
    public static void getServerAccount(SimpleCallBack<BaseResult> callback) {
        ServerCall.base("/appconfig/serveraccount", new HttpParams(), false, callback);
    }

    /** This device (by id) and the account's other logged-in devices. */
    public static void getLoginDeviceInfo(String deviceId, SimpleCallBack<ResultWrapper<DeviceBean>> callback) {
        ServerCall.wrap("/appconfig/devices", ServerCall.params("deviceId", deviceId), new ResultWrapper<DeviceBean>("device") {
        }, callback);
    }

    /** Sends the SMS code that logoutOtherDevices needs to the account's phone. */
    public static void logoutOtherDevicesSMS(String phone, SimpleCallBack<BaseResult> callback) {
        ServerCall.base("/appconfig/logoutothersms", ServerCall.params("phone", phone), false, callback);
    }

    /** Logs the account out on every device but this one, with the SMS code. */
    public static void logoutOtherDevices(String phone, String code, String deviceId, SimpleCallBack<BaseResult> callback) {
        ServerCall.base("/appconfig/logoutother", ServerCall.params("phone", phone, "code", code, "deviceId", deviceId),
                false, callback);
    }

    /** The help entries. */
    public static void getHelpList(SimpleCallBack<ResultWrapper<List<FeedbackInfo>>> callback) {
        ServerCall.wrap("/appconfig/help", new HttpParams(), new ResultWrapper<List<FeedbackInfo>>("list") {
        }, callback);
    }
}
