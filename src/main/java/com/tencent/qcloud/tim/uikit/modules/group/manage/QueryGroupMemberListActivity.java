/*
 * Shows a paged list of a group's members, leaves out the signed-in account, and lets the user act
 * on one member depending on the query type in the launch intent. Type 1 transfers ownership and
 * type 2 sets or revokes an administrator, while types 3 and 4 only change the title and hide the
 * search bar and index bar. onCreate reads the intent extras, then initView binds the views and
 * initData configures the adapter for the type. Every onResume fetches a page through GroupAPI
 * into mList, which the adapter, index bar and decoration all read. A successful role change
 * records a result code and goes through onBackward, which asks the IM SDK for the joined group
 * list before closing.
 */
package com.tencent.qcloud.tim.uikit.modules.group.manage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.TXBaseActivity;
import com.tencent.qcloud.tim.uikit.bean.LocalMemberInfo;
import com.tencent.qcloud.tim.uikit.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tim.uikit.component.EmptyLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.account.AccountManager;
import com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.widget.IndexBar;
import com.tencent.qcloud.tim.uikit.component.indexlib.suspension.SuspensionDecoration;
import com.tencent.qcloud.tim.uikit.component.network.BaseResult;
import com.tencent.qcloud.tim.uikit.component.network.ResultsWrapper;
import com.tencent.qcloud.tim.uikit.component.network.api.GroupAPI;
import com.tencent.qcloud.tim.uikit.component.network.request.QueryMemberBean;
import com.tencent.qcloud.tim.uikit.modules.LocalizeHelper;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class QueryGroupMemberListActivity extends TXBaseActivity {
    /**
     * Points at the live activity from onCreate until onDestroy so other code can reach it
     * statically; it is null when no instance exists.
     */
    public static QueryGroupMemberListActivity instance;
    /**
     * Next page to request; 1 means the next load starts over and clears mList. It is set from the
     * server's next value, and -1 resets it to 1.
     */
    private int mPageNo = 1;
    private GroupInfo mGroupInfo;
    private SuspensionDecoration mDecoration;
    private List<LocalMemberInfo> mInfoList = new ArrayList<>();
    /**
     * Rows shown by the adapter, index bar and decoration; onMemberSelected can rebind it to the
     * adapter's list.
     */
    private List<ContactItemBean> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private QueryListAdapter mAdapter;
    private TitleBarLayout mTitleBarLayout;
    private EmptyLayout mEmptyLayout;
    /**
     * Query type from the launch intent, 0 if absent; it picks the title, the listeners and
     * whether the index bar is used.
     */
    private int type;
    private LinearLayout root_search;
    /**
     * Set after a successful transfer or admin change; onBackward only refreshes the group list
     * when it is true.
     */
    private boolean hasRoleChanged = false;
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;

    private void initData() {
        // The adapter keeps mList and type, so it must be created after onCreate has read the
        // intent.
        mAdapter = new QueryListAdapter(this,mList,type);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        //switch 按照选择
        switch (type) {

            case 1:
                mTitleBarLayout.setTitle(R.string.group_owner_transfer);
                // The decoration is built only for types 1 and 2, so mDecoration stays null for
                // other types; the load callback checks type before using it.
                mRecyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(this, mList));
                mIndexBar.setPressedShowTextView(mTvSideBarHint)
                        .setNeedRealIndex(false)
                        .setLayoutManager(layoutManager);
                // For type 1, a tap on a row is taken as the new owner choice and the transfer is
                // sent at once.
                mAdapter.setOnSelectQueryChangedListener((list, pos) -> onMemberSelected(list,pos));
                break;
            case 2:
                mTitleBarLayout.setTitle(R.string.group_manager_setting);
                mRecyclerView.addItemDecoration(mDecoration = new SuspensionDecoration(this, mList));
                mIndexBar.setPressedShowTextView(mTvSideBarHint)
                        .setNeedRealIndex(false)
                        .setLayoutManager(layoutManager);

                // Type 2 rows carry two actions: cancel sends the flag "3" and set sends "2" to
                // addOrRevokeAdmin for that row's group and member.
                mAdapter.setQueryClickListener(new QueryListAdapter.QueryClickListener() {
                    @Override
                    public void clickCancle(List<ContactItemBean> list,int pos) {
                        String groupId = list.get(pos).getGroupId();
                        String localId = list.get(pos).getLocalId();
                        settingGroupAdministratorRequest( groupId, localId,"3");
                    }
                    @Override
                    public void clickSet(List<ContactItemBean> list,int pos) {
                        String groupId = list.get(pos).getGroupId();
                        String localId = list.get(pos).getLocalId();
                        settingGroupAdministratorRequest( groupId, localId,"2");
                    } });

                break;
            // Types 3 and 4 get no selection listener here and no index bar, and their search
            // entry is hidden.
            case 3:
                root_search.setVisibility(View.GONE);
                mTitleBarLayout.setTitle(R.string.allowed_to_receive);
                mIndexBar.setVisibility(View.GONE);
                break;
            case 4:
                root_search.setVisibility(View.GONE);
                mIndexBar.setVisibility(View.GONE);
                mTitleBarLayout.setTitle(R.string.group_select_to_mute);
                break;
            default:
                break;
        }
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);



        // Load-more requests the page held in mPageNo; no pull-to-refresh listener is set here.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));


    }

    private void initView() {
        mTitleBarLayout = findViewById(R.id.query_group_title_bar);
        mRecyclerView = findViewById(R.id.query_group_list_rv);
        mRefreshLayout = findViewById(R.id.query_group_refresh_layout);
        mEmptyLayout = findViewById(R.id.query_group_empty_layout);
        root_search =findViewById(R.id.query_group_search_root);
        mIndexBar =findViewById(R.id.query_group_indexBar);
        mTvSideBarHint =findViewById(R.id.query_group_tvSideBarHint);

        // The title bar back button takes the same path as the hardware back key.
        mTitleBarLayout.setOnLeftClickListener(view -> onLeftClick(view));
        root_search.setOnClickListener(this::onSearchClick);

    }



    /**
     * Closes at once when no role changed. Otherwise it shows a loading view, asks the IM SDK for
     * the joined group list and finishes whether that call fails or succeeds; the returned list is
     * only logged.
     */
    private void onBackward() {
        if (!hasRoleChanged) {
            finish();
            return;
        }
        showLoading();
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onError(int code , String desc) {
                TUIKitLog.i(TAG, "onError, code: " + code + "|desc: " + desc);
                hideLoading();
                finish();
            }

            @Override
            public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfos) {
                TUIKitLog.i(TAG, "onSuccess: " +  v2TIMGroupInfos);
                hideLoading();
                finish();
            }
        });
    }

    private void onMemberSelected(List<ContactItemBean> list , int pos) {
        // Rebinds mList to the adapter's list, so later loads clear and append to that list; the
        // index bar and decoration keep the list they were last given until the next successful
        // load.
        this.mList = list;
        // An empty list sends nothing; pos is used as given.
        if (list.size() > 0 ) {
            String groupId = list.get(pos).getGroupId();
            String localId = list.get(pos).getLocalId();
            transferGroupRequest(groupId,localId);
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadGroupMemberListRequest();
    }

    /**
     * Opens the screen for a result with request code 32; onCreate reads back the extras named
     * here.
     */
    public static void start(Activity activity, GroupInfo info, int queryType ) {
        Intent intent = new Intent(activity, QueryGroupMemberListActivity.class);
        intent.putExtra("groupInfo", info);
        intent.putExtra("queryType", queryType);
        activity.startActivityForResult(intent,32);


    }

    private void onLeftClick(View view) {
        onBackward();
    }

    private void onSearchClick(View view) {
        // The search screen gets the same group and type, so it offers the same action.
        QueryGroupMemberSearchActivity.start(this, mGroupInfo, type);
    }

    /**
     * 获取组成员列表数据
     */
    public void loadGroupMemberListRequest() {
        if (mGroupInfo == null) return;

        //刷新重置
        if (mPageNo == 1) {
            // Only a load that starts at page 1 clears old rows, so a load started while mPageNo
            // holds a later page appends to what is already there.
            mList.clear();
        }
        //groupId
        String groupId = mGroupInfo.getGroupId();
        QueryMemberBean queryMemberBean = new QueryMemberBean(groupId, mPageNo);
        //根据群角色设置查询群成员的权限
        int groupRole = mGroupInfo.getRole();
        // Group role 300 narrows the query to role "3" and 400 to "2,3"; any other role leaves the
        // role filter unset.
        if (groupRole == 300) {
            queryMemberBean.role = "3";
        } else if (groupRole == 400) {
            queryMemberBean.role = "2,3";
        }

        // The signed-in account's code, used below to drop the current user from the results.
        final String account = AccountManager.instance().getTXCode();

        GroupAPI.getGroupMemberList(queryMemberBean, new SimpleCallBack<ResultsWrapper<LocalMemberInfo>>() {
            @Override
            public void onError(ApiException e) {
                // A failure shows the empty view and hides the list only when no rows were loaded
                // earlier.
                mRefreshLayout.finishLoadMore(false);
                mEmptyLayout.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                mRecyclerView.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onSuccess(ResultsWrapper<LocalMemberInfo> result) {
                // Example: page 1 returns next 2, so load-more stays open and mPageNo becomes 2.
                // Page 2 returns next -1, so load-more is closed with no more data and mPageNo
                // goes back to 1, and the next onResume reloads into a cleared list.
                if (result.next == -1) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mRefreshLayout.finishLoadMore(true);
                }
                mPageNo = result.next == -1 ? 1 : result.next;

                List<LocalMemberInfo> memberInfoList = result.data;

                // A null or empty page hides the list and shows the empty view, unless earlier
                // pages loaded rows.
                if (memberInfoList == null || memberInfoList.isEmpty()) {
                    mEmptyLayout.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                    mRecyclerView.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
                    return;
                }
                mEmptyLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);

                for (LocalMemberInfo localMemberInfo : memberInfoList) {

                    // Members whose code matches the signed-in account are skipped; members with
                    // an empty code are kept.
                    if (!TextUtils.isEmpty(localMemberInfo.txCode) && localMemberInfo.txCode.equals(account)) {
                        continue;
                    }

                    ContactItemBean contactItemBean = LocalizeHelper.convertLocalMemberInfo(localMemberInfo);
                     mList.add(contactItemBean);

                }
                mAdapter.notifyDataSetChanged();
                // Only types 1 and 2 configured the index bar and decoration in initData, so other
                // types skip them.
                if (type == 1 || type == 2) {
                    mIndexBar.setSourceDatas(mList)
                            .invalidate();
                    mDecoration.setDatas(mList);
                }

            }
        });
    }

    @SuppressLint("PrivateApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.query_group_member_list_activity);
        instance = this;
        //变量初始化
        type = getIntent().getIntExtra("queryType", 0);
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // Cleared before the super call so the static handle is not left pointing at this
        // destroyed activity.
        instance = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back is consumed and routed through onBackward; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackward();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        //手动刷新
        super.onResume();
        // Runs on first show and on every return, including after the search screen closes;
        // whether rows are cleared depends on mPageNo.
        loadGroupMemberListRequest();
    }

    public void settingGroupAdministratorRequest(String groupId, String userId, String isSet) {

        // isSet is passed straight through; this screen sends "2" for set and "3" for cancel.
        GroupAPI.addOrRevokeAdmin(groupId, userId, isSet, new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                ToastUtil.toastLongMessage(R.string.action_failed);
            }

            @Override
            public void onSuccess(BaseResult result) {
                // On success, result code 3 is set before onBackward, so the caller can tell an
                // admin change from an ownership transfer, which sets 2. The server message is
                // shown whether or not the change succeeded.
                if (result.isSuccess()) {
                    hasRoleChanged = true;
                    setResult(3);
                    onBackward();
                }
                ToastUtil.toastShortMessage(result.msg);
            }
        });
    }


    /**
     * Requests the page in mPageNo, like load-more; it does no reset of its own.
     */
    public void onRefresh(RefreshLayout refreshLayout) {
        loadGroupMemberListRequest();
    }




    public void transferGroupRequest(String groupId, String userId) {
        GroupAPI.transferOwnership(groupId, userId, new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                ToastUtil.toastLongMessage(R.string.action_failed);
            }

            @Override
            public void onSuccess(BaseResult result) {
                // A successful transfer sets result code 2 and closes through onBackward; the
                // server message is shown either way.
                if (result.isSuccess()) {
                    hasRoleChanged = true;
                    setResult(2);
                    onBackward();
                }
                ToastUtil.toastLongMessage( result.msg);
            }
        });
    }

}
