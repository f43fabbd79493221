/*
 * Shows a paged list of group join requests from ApplyDataSource, with load-more paging, a search
 * box and an accept action on each row. initData builds the adapter over applyList and starts the
 * first load. loadApplyList asks for the current page, and a successful response goes through
 * dispatchResults into updateApplyList. That method appends the rows, stores the next page number
 * from the server and switches between the list and the empty layout. Adapter callbacks either
 * open a request's profile or accept it, and accepting restyles that row in place.
 */
package com.midaza.xuanliao.ui.modules.contact;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloud.tim.uikit.bean.ApplyData;
import com.tencent.qcloud.tim.uikit.component.EmptyLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.network.BaseResult;
import com.tencent.qcloud.tim.uikit.component.network.ResultsWrapper;
import com.tencent.qcloud.tim.uikit.component.network.datasource.ApplyDataSource;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.midaza.xuanliao.R;
import com.midaza.xuanliao.components.base.BaseActivity;

import app.ui.contact.GroupNotificationAdapter;
import app.ui.contact.GroupNotificationFinisher;

import java.util.ArrayList;
import java.util.List;

public class GroupNotificationActivity extends BaseActivity implements GroupNotificationAdapter.GroupNotificationListener{

    @BindView(R.id.group_notice_titlebar)
    public TitleBarLayout mTitleBar;
    @BindView(R.id.act_group_notice_search_edit)
    public EditText edit_search;
    @BindView(R.id.group_notice_list)
    public ListView mNewFriendLv;
    @BindView(R.id.add_more_refresh_layout) public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.group_notice_empty_layout)
    public EmptyLayout mEmptyLayout;

    private GroupNotificationAdapter adapter;
    /**
     * The adapter renders this same list instance. Rows are only removed by clear and added by
     * addAll, so the adapter always sees the current contents without being handed a new list.
     */
    private final List<ApplyData> applyList = new ArrayList<>();

    private final ApplyDataSource dataSource = new ApplyDataSource();
    /**
     * Page number that the next loadApplyList call requests. A value of 1 means the list starts
     * over, and updateApplyList sets it back to 1 when the server reports next == -1.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_notification;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(R.string.group_notification);
        mTitleBar.setOnLeftClickListener(new GroupNotificationFinisher(this));
        /*添加搜索事件*/
        edit_search.setOnEditorActionListener(this::onSearchAction);
        // Each load-more pull requests whatever page updateApplyList stored from the previous
        // response.
        this.mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadApplyList());
    }

    @Override
    public void initData() {
        // The adapter is created here, after initView has wired the load-more listener, and
        // loadApplyList needs it to exist before any notify call.
        adapter = new GroupNotificationAdapter(this, applyList);
        adapter.setListener(this);
        mNewFriendLv.setAdapter(adapter);
        loadApplyList();
    }

    private void loadApplyList() {
        // Only a first-page load clears the held rows and shows the blocking loader; later pages
        // append. Notifying right after the clear keeps the ListView from drawing rows that were
        // just removed.
        if (page == 1) {
            showLoading();
            applyList.clear();
            adapter.notifyDataSetChanged();
        }

        dataSource.requestGroupApplyList(page, "", new SimpleCallBack<ResultsWrapper<ApplyData>>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                // On failure the list is hidden only when it holds no rows, and the load-more
                // spinner is finished. The empty layout and page keep their current values.
                mNewFriendLv.setVisibility(applyList.isEmpty() ? View.GONE : View.VISIBLE);
                mRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onSuccess(ResultsWrapper<ApplyData> t) {
                hideLoading();
                dispatchResults(GroupNotificationActivity.this, t);
            }


        });

    }

    /**
     * Static bridge that the anonymous callback uses to reach the private updateApplyList on the
     * given instance.
     */
    public static void dispatchResults(GroupNotificationActivity instance,
                                       ResultsWrapper<ApplyData> data) {
        instance.updateApplyList(data);
    }

    @Override
    public void onItemClick(ApplyData applyData) {
        // The request is marked read before its profile opens. No callback is passed, so the
        // result of that call is not observed here.
        dataSource.readGroupApply(applyData.getId());
        ProfileActivity.start(GroupNotificationActivity.this, applyData, 2);
    }

    @Override
    public void onAgree(TextView textView, ApplyData applyData) {
        showLoading();
        // Accepting sends a true flag for this request id. On error a long toast appears and the
        // row keeps its look.
        dataSource.dealGroupApply(applyData.getId(), true, new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastUtil.toastLongMessage(R.string.action_failed);
            }

            @Override
            public void onSuccess(BaseResult t) {
                hideLoading();
                // On success only the tapped row changes: its ApplyData state becomes 2 and the
                // passed TextView is restyled directly. The list is not reloaded and the adapter
                // is not notified.
                applyData.setState(2);
                textView.setText(getString(R.string.request_accepted));
                textView.setBackgroundResource(R.color.white);
                textView.setTextColor(getResources().getColor(R.color.main_text9));
            }

        });
    }



    public void onCloseClick(View view) {
        this.finish();
    }

    private void onBackClick(View v) {
        finish();
    }


    /**
     * Only the IME search action is acted on. Input that is blank after trimming shows a hint and
     * returns true to consume the event. A non-blank query opens GroupNoticeSearchActivity and
     * returns false.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String id = edit_search.getText().toString().trim();
            if (id == null || id.isEmpty()) {
                ToastUtil.toastShortMessage(R.string.input_hint_content);
                return true;
            }
            GroupNoticeSearchActivity.start(GroupNotificationActivity.this, id);
        }
        return false;
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadApplyList();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, GroupNotificationActivity.class);
        context.startActivity(intent);
    }

    /**
     * Synchronized on the activity instance while it changes applyList, page and view visibility
     * together.
     */
    private synchronized void updateApplyList(ResultsWrapper<ApplyData> data) {
        List<ApplyData> applyDataList = data.data;
        // A non-empty page is appended, and load-more is closed for good when next is -1 or
        // finished as successful otherwise. A null or empty page also closes load-more.
        if (applyDataList != null && !applyDataList.isEmpty()) {
            if(data.next == -1){
                this.mRefreshLayout.finishLoadMoreWithNoMoreData();
            }else{
                this.mRefreshLayout.finishLoadMore(true);
            }
            applyList.addAll(applyDataList);
        } else {
            this.mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Example: page 1 returns next=2, so the next pull asks for page 2. If page 2 returns
        // next=-1, page goes back to 1, so a later loadApplyList call clears the list and starts
        // again from the first page.
        page = data.next == -1 ? 1 : data.next;

        // The empty layout appears only when page is back at 1 and no rows are held. Rows from
        // earlier pages still show the list.
        if (page == 1 && applyList.isEmpty()) {
            mNewFriendLv.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mNewFriendLv.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        }

        // Notified last, once applyList and the visibility of both views are settled.
        adapter.notifyDataSetChanged();
    }



}
