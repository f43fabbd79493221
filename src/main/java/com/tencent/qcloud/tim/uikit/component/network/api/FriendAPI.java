/*
 * Wraps friend operations behind static methods that report back through callbacks. Friend-list
 * and blacklist calls go straight to the IM SDK friendship manager. Friend info, remark, delete
 * and mute calls post form parameters to app server paths through EasyHttp, with the access token
 * and timestamp flags on. Each reply string is then parsed into a result object and handed to the
 * caller's callback. The methods share no state beyond the log tag, and callers must not assume a
 * result arrives on the calling thread.
 */
package com.tencent.qcloud.tim.uikit.component.network.api;

import android.util.Log;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.callback.CallBack;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.callback.SingleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.bean.LocalUserInfo;
import com.tencent.qcloud.tim.uikit.component.network.BaseResult;
import com.tencent.qcloud.tim.uikit.component.network.ResultWrapper;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

public class FriendAPI {

    private static final String TAG = "FriendAPI";

    /**
     * Starts the friend-list fetch and returns at once; the outcome shows up only in the log,
     * because neither branch of the SDK callback passes data or errors to any caller.
     */
    public static void loadFriendListDataAsync() {

        TUIKitLog.i(TAG, "loadFriendListDataAsync");

        // The SDK request is queued on the shared ThreadHelper executor, so the calling thread
        // does not wait even for the request to be issued.
        ThreadHelper.INST.execute(() -> {

            V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
                @Override
                public void onError(int code, String desc) {
                    TUIKitLog.e(TAG, "loadFriendListDataAsync err code:" + code + ", desc:" + desc);
                    ApiException apiException = new ApiException(new Throwable(), code);
                    apiException.setDisplayMessage(desc);

                }

                @Override
                public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                    // A null list from the SDK is swapped for an empty one so the size logged next
                    // reads 0 instead of throwing.
                    List<V2TIMFriendInfo> v2TIMFriendInfoList = v2TIMFriendInfos == null ? new ArrayList<V2TIMFriendInfo>(): v2TIMFriendInfos;
                    TUIKitLog.i(TAG, "loadFriendListDataAsync->getFriendList:" + v2TIMFriendInfoList.size());

                }
            });
        });
    }


    /**
     * 将好友加入黑名单
     *
     * @param inviteeList  用户 ID 列表
     */
    public static void addToBlackList(List<String> inviteeList, SingleCallBack callback) {
        // The user ID list goes to the SDK unchanged; its error is forwarded as the raw code and
        // description.
        V2TIMManager.getFriendshipManager().addToBlackList(inviteeList, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onError(int code, String desc) {
                Log.i(TAG, "addToBlackList========onError====" + "     code = " + code + "      desc: " + desc );
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> resultList) {
                // Only the first operation result is written to the log, but the caller receives
                // the full per-user result list.
                Log.i(TAG, "addToBlackList========onSuccess====" + resultList.size() + "     info: " +
                        resultList.get(0).getResultInfo() + " \n" + "code: " + resultList.get(0).getResultCode() + "\n"
                        + "userid: " + resultList.get(0).getUserID());
                callback.onSuccess(resultList);
            }
        });
    }

    /**
     * 将好友移除黑名单
     *
     * @param inviteeList  用户 ID 列表
     */
    public static void deleteFromBlackList(List<String> inviteeList,SingleCallBack callback) {
        // Mirrors addToBlackList: the same ID list shape, the same logging of the first result,
        // and the same forwarding of the whole list or of the error code and description.
        V2TIMManager.getFriendshipManager().deleteFromBlackList(inviteeList, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onError(int code, String desc) {
                Log.i(TAG, "deleteFromBlackList========onError====" + "     code = " + code + "      desc: " + desc );
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> resultList) {
                Log.i(TAG, "deleteFromBlackList========onSuccess====" + resultList.size() + "     info: " +
                        resultList.get(0).getResultInfo() + " \n" + "code: " + resultList.get(0).getResultCode() + "\n"
                        + "userid: " + resultList.get(0).getUserID());
                callback.onSuccess(resultList);
            }
        });
    }


    /**
     * 获取黑名单列表
     *
     */
    public static void getBlackList(List<String> inviteeList,SingleCallBack callback) {
        // The SDK call takes no ID list, so every blocked user comes back in a single list of
        // friend info objects.
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onError(int code, String desc) {
                Log.i(TAG, "addToBlackList========onError====" + "     code = " + code + "      desc: " + desc );
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                // an empty black list has no first entry to log
                Log.i(TAG, "addToBlackList========onSuccess====" + v2TIMFriendInfos.size() + "     info: " +
                        (v2TIMFriendInfos.isEmpty() ? null : v2TIMFriendInfos.get(0)));
                callback.onSuccess(v2TIMFriendInfos);
            }
        });
    }

    /**
     * 获取好友信息
     *
     * @param friendId 好友ID
     * @param callback 回调
     */
    public static void getFriendInfo(String friendId, CallBack<ResultWrapper<LocalUserInfo>> callback) {


        // The form field haoyouid carries the friend ID; the access token and timestamp flags are
        // set on the request before it runs.
        EasyHttp.post("/apphaoyou/get")
                .params("haoyouid", friendId)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.i(TAG, "getFriendInfo===onError== code = " + e.getCode() + "==" + e);
                        // Transport or request failures reach the caller as the same ApiException,
                        // with no wrapping.
                        callback.onError(e);
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The trailing braces make an anonymous subclass, so LocalUserInfo is kept
                        // in its generic superclass type where reflection can read it; obtain then
                        // parses the raw reply string.
                        ResultWrapper<LocalUserInfo> response = new ResultWrapper<LocalUserInfo>("haoyou") {
                        }.obtain(s);
                        Log.i(TAG, "getFriendInfo===onSuccess==" + s + "==\n 解密后数据：" + response.data_json
                                + "\n limit_str: " + response.data);
                        // Unlike the other server calls, this reply is not checked with isSuccess,
                        // so any parsed reply goes to onSuccess, including one whose data is null.
                        if(response.data != null){
                            String val = response.getCustomInfo("shifouhaoyou");
                            // Only the exact string "1" marks the user as a friend: "1" gives
                            // true, while "0", any other value or a missing field gives false.
                            response.data.isFriend = "1".equals(val);
                        }

                        callback.onSuccess(response);
                    }
                });
    }

    /**
     * 修改好友备注
     *
     * @param friendId      好友ID
     * @param newRemarkName 新的备注名称
     * @param callback      回调
     */
    public static void modifyRemark(String friendId, String newRemarkName, CallBack<BaseResult> callback) {
        // The fields are collected in an HttpParams object rather than chained, and the key "1"
        // holds the current time in milliseconds.
        HttpParams httpParams = new HttpParams();
        httpParams.put("1", System.currentTimeMillis());
        httpParams.put("beizhu", newRemarkName);
        httpParams.put("haoyouid", friendId);
        EasyHttp.post("/apphaoyou/updatebeizhu")
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.i(TAG, "===onError== code = " + e.getCode() + "==" + e);
                        callback.onError(e);
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The raw reply is parsed into a BaseResult, and data_json is read from it
                        // only for the log.
                        BaseResult response = new BaseResult(s);
                        Log.i(TAG, "===onSuccess==" + s + "==\n 解密后数据：" + response.data_json);
                        // A reply that arrives without a transport error can still fail here; in
                        // that case the caller gets the ApiException from failureCause through
                        // onError, so the caller handles both kinds of failure in one place.
                        if (response.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response.failureCause());
                        }
                    }
                });
    }

    /**
     * 删除好友
     *
     * @param friendId 好友ID
     * @param callback 回调
     */
    public static void deleteFriend(String friendId, CallBack<BaseResult> callback) {

        // Sends the same current-millis "1" field as modifyRemark, plus only the friend ID.
        HttpParams httpParams = new HttpParams();
        httpParams.put("1", System.currentTimeMillis());
        httpParams.put("haoyouid", friendId);
        EasyHttp.post("/apphaoyou/del")
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.i(TAG, "===onError== code = " + e.getCode() + "==" + e);
                        callback.onError(e);
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Parsed and split into success or failure the same way as in
                        // modifyRemark, so the callback's onError fires both for request errors
                        // and for replies that isSuccess rejects.
                        BaseResult response = new BaseResult(s);
                        Log.i(TAG, "===onSuccess==" + s + "==\n 解密后数据：" + response.data_json);
                        if (response.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response.failureCause());
                        }
                    }
                });
    }


    /**
     * Posts the friend ID together with the mute value and reports back through the same
     * BaseResult success check as the other server calls.
     */
    public static void muteFriend(String friendId, int mute, CallBack<BaseResult> callback) {

        HttpParams httpParams = new HttpParams();
        httpParams.put("1", System.currentTimeMillis());
        httpParams.put("haoyouid", friendId);
        // The int is sent unchanged as the state field; this method does not check or map its
        // value.
        httpParams.put("state", mute);

        EasyHttp.post("/apphaoyou/updatexiaoximiandarao")
                .params(httpParams)
                .accessToken(true)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.i(TAG, "===onError== code = " + e.getCode() + "==" + e);
                        callback.onError(e);
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The same parsing and success test as modifyRemark and deleteFriend, so a
                        // server-side refusal is delivered through onError as the failureCause
                        // exception.
                        BaseResult response = new BaseResult(s);
                        Log.i(TAG, "===onSuccess==" + s + "==\n 解密后数据：" + response.data_json);
                        if (response.isSuccess()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response.failureCause());
                        }
                    }
                });
    }
}
