package com.tencent.qcloud.tim.uikit.component.network.datasource;

import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.qcloud.tim.uikit.bean.ApplyData;
import com.tencent.qcloud.tim.uikit.component.network.BaseResult;
import com.tencent.qcloud.tim.uikit.component.network.ResultsWrapper;
import com.tencent.qcloud.tim.uikit.component.network.ServerCall;

/**
 * Friend applications and group join applications addressed to the logged-in user, paged (next -1 on the last
 * page). dealFriendApply/dealGroupApply reach onSuccess only when the server accepted them.
 */
public class ApplyDataSource {

    public void requestFriendApplyList(int page, SimpleCallBack<ResultsWrapper<ApplyData>> callback) {
        searchFriendApplyList("", page, callback);
    }

    public void searchFriendApplyList(String keyword, int page, SimpleCallBack<ResultsWrapper<ApplyData>> callback) {
        ServerCall.page("/apphaoyou/applylist", ServerCall.params("keyword", keyword, "pageNo", String.valueOf(page)),
                new ResultsWrapper<ApplyData>() {
                }, callback);
    }

    /** Agreeing makes the two friends. */
    public void dealFriendApply(String applyId, boolean agree, SimpleCallBack<BaseResult> callback) {
        ServerCall.base("/apphaoyou/dealapply", ServerCall.params("id", applyId, "agree", agree ? "1" : "0"), true, callback);
    }

    public void readFriendApply(String applyId) {
        ServerCall.base("/apphaoyou/readapply", ServerCall.params("id", applyId), false, ServerCall.IGNORE);
    }

    public void requestGroupApplyList(int page, String keyword, SimpleCallBack<ResultsWrapper<ApplyData>> callback) {
        ServerCall.page("/appqun/applylist", ServerCall.params("keyword", keyword, "pageNo", String.valueOf(page)),
                new ResultsWrapper<ApplyData>() {
                }, callback);
    }

    /** Agreeing makes the applicant a member. */
    public void dealGroupApply(String applyId, boolean agree, SimpleCallBack<BaseResult> callback) {
        ServerCall.base("/appqun/dealapply", ServerCall.params("id", applyId, "agree", agree ? "1" : "0"), true, callback);
    }

    public void readGroupApply(String applyId) {
        ServerCall.base("/appqun/readapply", ServerCall.params("id", applyId), false, ServerCall.IGNORE);
    }

    /** Sends a friend application with a message to the user (IM id). */
    public void applyFriend(String userId, String message, SimpleCallBack<BaseResult> callback) {
        ServerCall.base("/apphaoyou/apply", ServerCall.params("haoyouid", userId, "message", message), false, callback);
    }

    /** Sends a join application with a message to the group. */
    public void applyGroup(String groupId, String message, SimpleCallBack<BaseResult> callback) {
        ServerCall.base("/appqun/apply", ServerCall.params("qunid", groupId, "message", message), false, callback);
    }
}
