/*
 * Searches a group's members by keyword and, for query type 1 or 2, acts on the tapped member:
 * type 1 transfers ownership and type 2 makes the member an administrator. onCreate reads the same
 * intent extras as the list screen, then initView binds the views, sets the title and wires up the
 * adapter, the search key and load-more. doSearchRequest sends the keyword with paging and the
 * role filter through GroupAPI, drops the signed-in account and hands the accumulated rows to the
 * adapter. A successful action closes this screen without setting a result.
 */
package com.tencent.qcloud.tim.uikit.modules.group.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.TXBaseActivity;
import com.tencent.qcloud.tim.uikit.bean.LocalMemberInfo;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.account.AccountManager;
import com.tencent.qcloud.tim.uikit.component.network.BaseResult;
import com.tencent.qcloud.tim.uikit.component.network.ResultsWrapper;
import com.tencent.qcloud.tim.uikit.component.network.api.GroupAPI;
import com.tencent.qcloud.tim.uikit.component.network.request.QueryMemberBean;
import com.tencent.qcloud.tim.uikit.modules.LocalizeHelper;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class QueryGroupMemberSearchActivity extends TXBaseActivity {
    /**
     * Next page for load-more; a new search resets it to 1, and the server's next value advances
     * it, with -1 resetting it to 1.
     */
    private int mPageNo = 1;
    private GroupInfo mGroupInfo;
    /**
     * Rows collected across the pages of the current search; each new search clears it.
     */
    private List<ContactItemBean> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private QueryGroupMemberSearchAdapter mAdapter;
    private TitleBarLayout mTitleBarLayout;
    /**
     * Query type from the intent, 0 if absent; types other than 1 and 2 keep the default title and
     * make taps do nothing.
     */
    private int type;
    private boolean hasRoleChanged = false;
    private EditText edit_search;


    private void initView() {
        mTitleBarLayout = findViewById(R.id.query_member_search_title_bar);
        edit_search =findViewById(R.id.query_member_search_edit);
        mRefreshLayout = findViewById(R.id.query_member_search_refresh_layout);
        mRecyclerView = findViewById(R.id.query_member_search_recycler_view);

        mTitleBarLayout.setOnLeftClickListener(view -> onBackClick(view));
        //switch 按照选择
        switch (type) {

            case 1:
                mTitleBarLayout.setTitle(R.string.group_owner_transfer);
                break;
            case 2:
                mTitleBarLayout.setTitle(R.string.group_manager_setting);
                break;
            default:
                break;
        }

        // The adapter starts with no data; rows reach it through setDataSource after a search
        // returns results.
        mAdapter = new QueryGroupMemberSearchAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));


        mAdapter.setOnSelectChangedListener(item -> onSelectMember(item));
        // Searches start only from the keyboard's search action.
        edit_search.setOnEditorActionListener(((v, actionId, event) -> onSearchAction(v, actionId, event)));
    }

    private void onBackClick(View view) {
        finish();
    }


    /**
     * Load-more continues the current keyword from mPageNo without clearing rows.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        doSearchRequest(false);
    }

    public static void start(Activity activity, GroupInfo info, int queryType) {
        Intent intent = new Intent(activity, QueryGroupMemberSearchActivity.class);
        intent.putExtra("groupInfo", info);
        intent.putExtra("queryType", queryType);
        // Opened for a result with request code 32, with the extras that onCreate reads back.
        activity.startActivityForResult(intent, 32);
    }


    private void onSelectMember(ContactItemBean item) {

        // Type 2 only sets an administrator here, with flag "2"; this screen has no revoke action.
        if (type == 1) {
            transferGroupRequest(item.getGroupId(), item.getLocalId());
        } else if (type == 2) {
            String groupId = item.getGroupId();
            String userId = item.getLocalId();
            settingGroupAdministratorRequest(groupId, userId, "2");
        }

    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // A blank query is consumed with a hint toast. Otherwise the search runs and false is
        // returned, which leaves the editor action to its default handling; other actions also
        // return false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Editable text = edit_search.getText();
            if (text == null || text.toString().trim().isEmpty()) {
                ToastUtil.toastShortMessage(R.string.input_hint_content);
                return true;
            }
            doSearchRequest(true);
        }
        return false;
    }

    /**
     * 获取组成员列表数据
     */
    public void doSearchRequest(boolean isClickButton) {
        if (mGroupInfo == null) {
            return;
        }
        //刷新重置
        if (isClickButton) {
            mPageNo = 1;
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }

        String keyword = edit_search.getText().toString().trim();
        // A load-more after the box was cleared stops here with a hint and sends nothing.
        if (keyword.isEmpty()) {
            ToastUtil.toastShortMessage(R.string.input_hint_content);
            return;
        }

        //groupId
        String groupId = mGroupInfo.getGroupId();
        // A new search starts at page 1; otherwise mPageNo is the next page the server reported.
        QueryMemberBean queryMemberBean = new QueryMemberBean(groupId, mPageNo);
        queryMemberBean.keyword = keyword;
        //根据群角色设置查询群成员的权限
        int groupRole = mGroupInfo.getRole();
        // Same role mapping as the list screen: 300 sends role "3", 400 sends "2,3", and any other
        // role sends none.
        if (groupRole == 300) {
            queryMemberBean.role = "3";
        } else if (groupRole == 400) {
            queryMemberBean.role = "2,3";
        }

        final String account = AccountManager.instance().getTXCode();

        GroupAPI.getGroupMemberList(queryMemberBean, new SimpleCallBack<ResultsWrapper<LocalMemberInfo>>() {
            @Override
            public void onError(ApiException e) {
                mRefreshLayout.finishLoadMore(false);
                mRecyclerView.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
                ToastUtil.toastShortMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(ResultsWrapper<LocalMemberInfo> result) {
                // Example: a first page that returns next 3 sets mPageNo to 3 for load-more. A
                // page that returns -1 closes load-more with no more data and resets mPageNo to 1.
                if (result.next == -1) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mRefreshLayout.finishLoadMore(true);
                }
                mPageNo = result.next == -1 ? 1 : result.next;

                List<LocalMemberInfo> memberInfoList = result.data;

                // A null or empty page hides the list and reports no result, unless earlier pages
                // had rows.
                if (memberInfoList == null || memberInfoList.isEmpty()) {
                    if (mList.isEmpty()) {
                        mRecyclerView.setVisibility(View.GONE);
                        ToastUtil.toastShortMessage(R.string.msg_no_result);
                    }
                    return;
                }

                for (LocalMemberInfo localMemberInfo : memberInfoList) {

                    // The signed-in account is dropped from the results; empty codes are kept.
                    if (!TextUtils.isEmpty(localMemberInfo.txCode) && localMemberInfo.txCode.equals(account)) {
                        continue;
                    }

                    ContactItemBean contactItemBean = LocalizeHelper.convertLocalMemberInfo(localMemberInfo);
                    mList.add(contactItemBean);

                }

                // If every returned member was the signed-in user, a no-result toast is shown and
                // the adapter is not given the list.
                if(mList.isEmpty()){
                    ToastUtil.toastShortMessage(R.string.msg_no_result);
                    return;
                }

                // The adapter gets the same accumulated list each time, so later pages show
                // together with the earlier ones.
                mAdapter.setDataSource(mList);
                mRecyclerView.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_group_member_search);
        //变量初始化
        type = getIntent().getIntExtra("queryType", 0);
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly, without the role refresh that the list screen does.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void onCloseClick(View view) {
        finish();
    }


    public void settingGroupAdministratorRequest(String groupId, String userId, String isSet) {

        // isSet is forwarded unchanged; the tap handler passes "2".
        GroupAPI.addOrRevokeAdmin(groupId, userId, isSet, new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                ToastUtil.toastLongMessage( R.string.action_failed);
            }

            @Override
            public void onSuccess(BaseResult result) {
                // On success the screen closes with no result set; the server message is shown in
                // either case.
                if (result.isSuccess()) {
                    hasRoleChanged = true;
                    finish();
                }
                ToastUtil.toastShortMessage(result.msg);
            }
        });
    }


    /**
     * Like load-more, this continues from mPageNo with the current keyword.
     */
    public void onRefresh(RefreshLayout refreshLayout) {
        doSearchRequest(false);
    }


    public void transferGroupRequest(String groupId, String userId) {
        GroupAPI.transferOwnership(groupId, userId, new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                ToastUtil.toastLongMessage(R.string.action_failed);
            }

            @Override
            public void onSuccess(BaseResult result) {
                // A successful transfer closes the screen; the server message is shown either way.
                if (result.isSuccess()) {
                    hasRoleChanged = true;
                    finish();
                }
                ToastUtil.toastLongMessage( result.msg);
            }
        });
    }

}
