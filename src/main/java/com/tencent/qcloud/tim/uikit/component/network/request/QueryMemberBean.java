/*
 * Request body for a paged group-member query, which Gson writes under each field's
 * @SerializedName key. The three constructors add filters in turn, and any of keyword and role
 * that a constructor omits stays null.
 */
package com.tencent.qcloud.tim.uikit.component.network.request;

import com.google.gson.annotations.SerializedName;

/**
 * 查询群成员列表
 */
public class QueryMemberBean {
    @SerializedName("qunid")
    public String groupId;
    @SerializedName("nichengorcode")
    public String keyword;
    @SerializedName("shenfen")
    public String role;
    @SerializedName("pageNo")
    public int pageNo;

    /**
     * Sets only group and page, so keyword and role stay null and the query is filtered by group
     * and page alone.
     */
    public QueryMemberBean(String groupId, int pageNo) {
        this.groupId = groupId;
        this.pageNo = pageNo;
    }

    public QueryMemberBean(String groupId, String keyword, int pageNo) {
        this.groupId = groupId;
        this.keyword = keyword;
        this.pageNo = pageNo;
    }

    public QueryMemberBean(String groupId, String keyword, String role, int pageNo) {
        this.groupId = groupId;
        this.keyword = keyword;
        this.role = role;
        this.pageNo = pageNo;
    }
}
