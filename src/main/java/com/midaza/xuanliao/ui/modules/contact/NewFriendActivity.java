/*
 * Shows a paged list of friend requests from ApplyDataSource, with load-more paging, search and an
 * accept button on each row. The adapter is built in initView. onStart resets page to 1 and
 * reloads, so the list is fetched again from the first page each time the activity becomes
 * visible. Responses go through dispatchResults into setupDataList, which appends the rows, stores
 * the server's next page and switches between the list and the empty layout. A failed request
 * finishes the refresh or load-more indicator according to the current page and shows a network
 * error toast.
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

import app.ui.contact.ApplyRequestAdapter;
import app.ui.contact.NewFriendFinisher;

import java.util.ArrayList;
import java.util.List;

public class NewFriendActivity extends BaseActivity implements ApplyRequestAdapter.ApplyRequestListener {

    @BindView(R.id.new_friend_titlebar)
    public TitleBarLayout mTitleBar;
    @BindView(R.id.new_friend_list)
    public ListView mNewFriendLv;
    @BindView(R.id.act_new_friend_search_edit) public EditText edit_search;
    @BindView(R.id.act_new_friend_all_line) public TextView line_all;
    @BindView(R.id.add_more_refresh_layout) public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.new_friend_empty_layout)
    public EmptyLayout mEmptyLayout;
    /**
     * The one list the adapter renders. It is cleared and appended in place, so the adapter keeps
     * pointing at live data.
     */
    private List<ApplyData> applyList = new ArrayList<>();
    private ApplyRequestAdapter adapter;

    private final ApplyDataSource dataSource = new ApplyDataSource();
    /**
     * Next page to request. A value of 1 makes loadApplyList clear the rows and show the loader
     * first.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_friend;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(R.string.new_friend_a);
        mTitleBar.setOnLeftClickListener(new NewFriendFinisher(this));
        /*添加搜索事件*/
        edit_search.setOnEditorActionListener(this::onSearchAction);
        this.mRefreshLayout.setOnLoadMoreListener(r -> loadApplyList());
        // The adapter is created before any load, because loadApplyList notifies it when page is
        // 1.
        adapter = new ApplyRequestAdapter(this, R.layout.item_contact_new_friend, applyList);
        adapter.setListener(this);
        mNewFriendLv.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }


    @Override
    public void onStart() {
        super.onStart();
        // Resetting to 1 before loading makes loadApplyList clear the old rows, so coming back
        // from a profile shows a freshly fetched first page rather than appending to the rows
        // already held.
        page = 1;
        loadApplyList();
    }

    private void loadApplyList() {
        if (page == 1) {
            showLoading();
             applyList.clear();
             adapter.notifyDataSetChanged();
        }

        dataSource.requestFriendApplyList(page, new SimpleCallBack<ResultsWrapper<ApplyData>>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                // The loader is hidden first, but the views are left alone when the activity is
                // already finishing.
                if(isFinishing()){
                    return;
                }

                // page still holds the number that was requested. A value of 1 means the
                // first-page load failed and the refresh indicator is finished; any other value
                // means a load-more failed.
                if(getPage(NewFriendActivity.this) == 1){
                    mRefreshLayout.finishRefresh(false);
                }else{
                    mRefreshLayout.finishLoadMore(false);
                }
                ToastUtil.toastShortMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(ResultsWrapper<ApplyData> t) {
                hideLoading();
                dispatchResults(NewFriendActivity.this, t);
            }
        });

    }

    /**
     * Static accessor that lets the anonymous callback read the current page.
     */
    public static int getPage(NewFriendActivity instance){
        return instance.page;
    }


    /**
     * Static bridge from the request callback to the private setupDataList of the given instance.
     */
    public static void dispatchResults(NewFriendActivity instance,
                                       ResultsWrapper<ApplyData> data) {
        instance.setupDataList(data);
    }

    @Override
    public void onItemClick(ApplyData applyData) {
        // The request is flagged as a non-group request and marked read before ProfileActivity
        // receives it.
        applyData.setGroup(false);
        dataSource.readFriendApply(applyData.getId());
        ProfileActivity.start(NewFriendActivity.this, applyData, 2);
    }


    @Override
    public void onAgree(TextView textView, ApplyData applyData) {
        showLoading();
        dataSource.dealFriendApply(applyData.getId(), true, new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastUtil.toastLongMessage(R.string.action_failed);
            }

            @Override
            public void onSuccess(BaseResult t) {
                hideLoading();
                // On success the row is updated in place: state becomes 2, and the button is
                // relabelled and disabled so it cannot be pressed again. The list is not reloaded.
                applyData.setState(2);
                textView.setText(getString(R.string.accepted));
                textView.setBackgroundResource(R.color.white);
                textView.setEnabled(false);
                textView.setTextColor(getResources().getColor(R.color.main_text9));
            }

        });
    }

    public void onCloseClick(View view) {
        finish();
    }

    private void onBackClick(View v) {
        finish();
    }


    /**
     * Only the IME search action is handled. Input that is blank after trimming shows a hint and
     * consumes the event. Any other input opens NewFriendSearchActivity with the text and returns
     * false.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String id = edit_search.getText().toString().trim();
            if (id == null || id.isEmpty()) {
                ToastUtil.toastShortMessage(R.string.input_hint_content);
                return true;
            }
            NewFriendSearchActivity.start(NewFriendActivity.this, id);
        }
        return false;
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadApplyList();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, NewFriendActivity.class);
        context.startActivity(intent);
    }

    /**
     * Synchronized on the activity so that the row list, page and visibility change as one step.
     */
    private synchronized void setupDataList(ResultsWrapper<ApplyData> data) {
        List<ApplyData> datas = data.data;

        // Non-empty pages are appended. When next is -1 load-more is closed for good, otherwise it
        // finishes as successful. A null or empty page also closes load-more.
        if (datas != null && !datas.isEmpty()) {
            if(data.next == -1){
                 this.mRefreshLayout.finishLoadMoreWithNoMoreData();
            }else{
                this.mRefreshLayout.finishLoadMore(true);
            }
            applyList.addAll(datas);
        } else {
            this.mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Example: page 1 answers next=3, so the next pull requests page 3. An answer of next=-1
        // sets page back to 1, and the following load clears the list.
        page = data.next == -1 ? 1 : data.next;

        // The empty layout is shown only when page is back at 1 and no rows are held. Otherwise
        // the list is shown.
        if (page == 1 && applyList.isEmpty()) {
            mNewFriendLv.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mNewFriendLv.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        }
        // Notified after applyList and the visibility of both views have their final values.
        adapter.notifyDataSetChanged();

    }
}
