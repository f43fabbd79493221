package com.tencent.qcloud.tim.uikit.component.network.api;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.bean.LocalMemberInfo;
import com.tencent.qcloud.tim.uikit.component.network.BaseResult;
import com.tencent.qcloud.tim.uikit.component.network.ResultsWrapper;
import com.tencent.qcloud.tim.uikit.component.network.ServerCall;
import com.tencent.qcloud.tim.uikit.component.network.request.QueryMemberBean;

import java.util.Collections;
import java.util.List;

/** Group member requests. A refused change reaches onSuccess with isSuccess() false and the server's msg. */
public class GroupAPI {

    /** One member's group data, from the IM side. */
    public static void getGroupMemberData(String groupId, String txCode, SimpleCallBack<V2TIMGroupMemberFullInfo> callback) {
        V2TIMManager.getGroupManager().getGroupMembersInfo(groupId, Collections.singletonList(txCode),
                new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
                    @Override
                    public void onError(int code, String desc) {
                        ApiException e = new ApiException(new Throwable(desc), code);
                        e.setDisplayMessage(desc);
                        callback.onError(e);
                    }

                    @Override
                    public void onSuccess(List<V2TIMGroupMemberFullInfo> members) {
                        if (members == null || members.isEmpty()) {
                            onError(-1, "not a member: " + txCode);
                        } else {
                            callback.onSuccess(members.get(0));
                        }
                    }
                });
    }

    /** data "1" when the logged-in user is a member of the group, "0" otherwise. */
    public static void checkGroupState(String groupId, SimpleCallBack<BaseResult> callback) {
        ServerCall.base("/appqun/state", ServerCall.params("qunid", groupId), false, callback);
    }

    /** A page of members, filtered by keyword (name or code) and role list ("3" ordinary, "2" admin, "1" owner). */
    public static void getGroupMemberList(QueryMemberBean query, SimpleCallBack<ResultsWrapper<LocalMemberInfo>> callback) {
        ServerCall.page("/appqun/members", ServerCall.params("qunid", query.groupId, "nichengorcode", query.keyword,
                "shenfen", query.role, "pageNo", String.valueOf(query.pageNo)), new ResultsWrapper<LocalMemberInfo>() {
        }, callback);
    }

    /** isSet "2" makes the member an admin, "3" makes an admin an ordinary member again; only the owner may. */
    public static void addOrRevokeAdmin(String groupId, String userId, String isSet, SimpleCallBack<BaseResult> callback) {
        ServerCall.base("/appqun/setadmin", ServerCall.params("qunid", groupId, "userid", userId, "type", isSet), false, callback);
    }

    /** Makes the member the owner; only the owner may. */
    public static void transferOwnership(String groupId, String userId, SimpleCallBack<BaseResult> callback) {
        ServerCall.base("/appqun/transfer", ServerCall.params("qunid", groupId, "userid", userId), false, callback);
    }
}
