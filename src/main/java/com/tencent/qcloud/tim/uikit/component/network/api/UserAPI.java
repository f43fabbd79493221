/*
 * The server calls build their form fields with ServerCall.params and post through ServerCall. The
 * base calls are not strict, and wrap passes every parsed answer on, so a refused request still
 * reaches onSuccess and callers check isSuccess() or the code. The friend and profile lookups go
 * to the IM SDK instead and turn its list results into one value or an error.
 */
package com.tencent.qcloud.tim.uikit.component.network.api;

import com.tencent.RxRetrofitHttp.callback.CallBack;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.callback.SingleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.bean.UserInfo;
import com.tencent.qcloud.tim.uikit.component.network.BaseResult;
import com.tencent.qcloud.tim.uikit.component.network.ResultWrapper;
import com.tencent.qcloud.tim.uikit.component.network.ServerCall;
import com.tencent.qcloud.tim.uikit.component.network.request.UserParams;
import com.tencent.qcloud.tim.uikit.component.network.result.LoginResult;

import java.util.Collections;
import java.util.List;

/** Account requests (login, registration, SMS codes, passwords, the user's info) and the user lookups through IM. */
public class UserAPI {

    /** Login with phone and password; code 1009 asks to confirm a new device (loginFirst). */
    public static void login(UserParams params, SimpleCallBack<ResultWrapper<LoginResult>> callback) {
        // The empty anonymous body {} lets ResultWrapper read LoginResult as its type argument,
        // and the user object is taken from data under "user". A refused login, 1009 included,
        // still arrives in onSuccess.
        ServerCall.wrap("/appuser/login", loginParams(params), new ResultWrapper<LoginResult>("user") {
        }, callback);
    }

    /** Login confirming a new device with the SMS code of loginFirstSMS. */
    public static void loginFirst(UserParams params, SimpleCallBack<ResultWrapper<LoginResult>> callback) {
        // This call uses the same fields and parsing as login, so the SMS code has to be set in
        // UserParams first.
        ServerCall.wrap("/appuser/loginfirst", loginParams(params), new ResultWrapper<LoginResult>("user") {
        }, callback);
    }

    public static void loginFirstSMS(String phone, SimpleCallBack<BaseResult> callback) {
        ServerCall.base("/appuser/loginfirstsms", ServerCall.params("phone", phone), false, callback);
    }

    /** Login with an SMS code (loginSMS). */
    public static void verifyLogin(UserParams params, SimpleCallBack<ResultWrapper<LoginResult>> callback) {
        // The phone and SMS code come from UserParams; a null password goes out as an empty
        // string.
        ServerCall.wrap("/appuser/verifylogin", loginParams(params), new ResultWrapper<LoginResult>("user") {
        }, callback);
    }

    public static void loginSMS(String phone, String region, SimpleCallBack<BaseResult> callback) {
        ServerCall.base("/appuser/loginsms", ServerCall.params("phone", phone, "region", region), false, callback);
    }

    public static void register(UserParams params, SimpleCallBack<BaseResult> callback) {
        // The username is sent as the phone field, along with the code from registerSMS, and the
        // answer is read only as a BaseResult, with no user object.
        ServerCall.base("/appuser/register", ServerCall.params("phone", params.getUsername(), "password", params.getPassword(),
                "code", params.getVerifyCode(), "region", params.getRegion()), false, callback);
    }

    public static void registerSMS(String phone, String region, SimpleCallBack<BaseResult> callback) {
        ServerCall.base("/appuser/registersms", ServerCall.params("phone", phone, "region", region), false, callback);
    }

    /** Sends the SMS code that setOrRetrievePassword needs to reset a forgotten password. */
    public static void modifyPasswordSMS(String phone, String region, SimpleCallBack<BaseResult> callback) {
        ServerCall.base("/appuser/modifypwdsms", ServerCall.params("phone", phone, "region", region), false, callback);
    }

    /**
     * Resets the password with (phone, new password, SMS code), or, logged in, changes it with
     * (old password, new password).
     */
    public static void setOrRetrievePassword(UserParams params, SimpleCallBack<BaseResult> callback) {
        // Both cases use one request that always carries all four fields; any field left null in
        // UserParams goes out as an empty string.
        ServerCall.base("/appuser/setpwd", ServerCall.params("phone", params.getUsername(), "password", params.getPassword(),
                "newPassword", params.getNewPass(), "code", params.getVerifyCode()), false, callback);
    }

    /** The logged-in user's own data. */
    public static void getUserInfo(CallBack<ResultWrapper<UserInfo>> callback) {
        ServerCall.wrap("/appuser/info", new HttpParams(), new ResultWrapper<UserInfo>("user") {
        }, callback);
    }

    public static void logout() {
        // The answer and any network error both go to ServerCall.IGNORE and are dropped.
        ServerCall.base("/appuser/logout", new HttpParams(), false, ServerCall.IGNORE);
    }

    /** Whether the user is a friend of the logged-in one ("shifouhaoyou" of the friend-info request). */
    public static void checkFriend(String txCode, SingleCallBack<Boolean> callback) {
        // The "haoyou" object is parsed into data as a plain Object and never read here; only the
        // sibling key matters.
        ServerCall.wrap("/apphaoyou/get", ServerCall.params("haoyouid", txCode), new ResultWrapper<Object>("haoyou") {
        }, new SimpleCallBack<ResultWrapper<Object>>() {
            @Override
            public void onError(ApiException e) {
                callback.onError(e.getCode(), e.getMessage());
            }

            @Override
            public void onSuccess(ResultWrapper<Object> result) {
                if (result.isSuccess()) {
                    // Only the exact string "1" counts as a friend; "0", any other value, or a
                    // missing key (null) gives false.
                    callback.onSuccess("1".equals(result.getCustomInfo("shifouhaoyou")));
                } else {
                    // A refused request turns into onError with the server's code and msg, so
                    // onSuccess receives only real answers.
                    callback.onError(result.code, result.msg);
                }
            }
        });
    }

    /** A friend's profile from the IM side. */
    public static void getFriendInfo(String txCode, V2TIMValueCallback<V2TIMFriendInfo> callback) {
        V2TIMManager.getFriendshipManager().getFriendsInfo(Collections.singletonList(txCode),
                new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
                    @Override
                    public void onError(int code, String desc) {
                        callback.onError(code, desc);
                    }

                    @Override
                    public void onSuccess(List<V2TIMFriendInfoResult> results) {
                        // A lookup for one id still returns a list; an empty list or an entry
                        // without friend info becomes an error with code -1.
                        if (results == null || results.isEmpty() || results.get(0).getFriendInfo() == null) {
                            callback.onError(-1, "no such friend: " + txCode);
                        } else {
                            callback.onSuccess(results.get(0).getFriendInfo());
                        }
                    }
                });
    }

    /** Any user's profile from the IM side. */
    public static void getUserProfile(String txCode, V2TIMValueCallback<V2TIMUserFullInfo> callback) {
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(txCode), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                if (infos == null || infos.isEmpty()) {
                    // An empty result becomes code -1, so onSuccess receives only the first entry
                    // of a non-empty list.
                    callback.onError(-1, "no such user: " + txCode);
                } else {
                    callback.onSuccess(infos.get(0));
                }
            }
        });
    }

    /**
     * This is shared by login, loginFirst and verifyLogin: eleven pairs, each a key followed by
     * its value, where any null value is sent as an empty string.
     */
    private static HttpParams loginParams(UserParams p) {
        return ServerCall.params("phone", p.getUsername(), "password", p.getPassword(), "code", p.getVerifyCode(),
                "deviceId", p.getDeviceID(), "loginVersion", p.getLoginVersion(), "phoneType", p.getPhoneType(),
                "phoneVersion", p.getPhoneVersion(), "loginSite", p.getLoginSite(), "longitude", p.getLongitude(),
                "latitude", p.getLatitude(), "region", p.getRegion());
    }
}
