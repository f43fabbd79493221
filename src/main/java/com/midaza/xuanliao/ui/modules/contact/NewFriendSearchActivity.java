/*
 * Shows a paged list of friend applications that match a keyword passed in the launching intent,
 * with the search bar and its divider hidden. Each resume resets paging and calls loadApplyList,
 * which asks ApplyDataSource for one page. setupDataList then appends the rows, takes the next
 * page number from the response, creates or refreshes the adapter and switches between the list
 * and the empty layout. Pull-up load-more requests the stored next page. Agreeing to an
 * application restyles its row in place, and tapping a row opens ProfileActivity as an application
 * profile.
 */
package com.midaza.xuanliao.ui.modules.contact;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter calls back into onAgree and onItemClick through
 * ApplyRequestAdapter.ApplyRequestListener.
 */
public class NewFriendSearchActivity extends BaseActivity implements ApplyRequestAdapter.ApplyRequestListener {

    @BindView(R.id.new_friend_titlebar)
    public TitleBarLayout mTitleBar;
    @BindView(R.id.new_friend_list)
    public ListView mNewFriendLv;
    @BindView(R.id.act_new_friend_search_root)
    public LinearLayout root_search;
    @BindView(R.id.act_new_friend_search_edit)
    public EditText edit_search;
    @BindView(R.id.act_new_friend_all_line)
    public TextView line_all;
    @BindView(R.id.new_friend_empty_layout)
    public EmptyLayout mEmptyLayout;

    @BindView(R.id.add_more_refresh_layout)
    public SmartRefreshLayout mRefreshLayout;



    private ApplyRequestAdapter adapter;
    /**
     * The adapter is built on this same list instance and the list is changed in place, so
     * reassigning it would leave the adapter showing a stale list.
     */
    private List<ApplyData> applyList = new ArrayList<>();
    /**
     * The next page to request; the value 1 makes loadApplyList clear the list first, and
     * setupDataList sets it back to 1 once the server reports no further page.
     */
    private int page = 1;
    private final ApplyDataSource dataSource = new ApplyDataSource();
    /**
     * Comes from the "key_words" extra written by start and is sent unchanged with every page
     * request.
     */
    private String searchKeyWords;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_friend;
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(R.string.new_friend_a);
        mTitleBar.setOnLeftClickListener(view -> onLeftButtonClick(view));
        root_search.setVisibility(View.GONE);
        line_all.setVisibility(View.GONE);
        mRefreshLayout.finishRefresh(false);

        // Load-more reuses the page value that setupDataList stored from the previous response, so
        // it fetches the following page rather than restarting.
        mRefreshLayout .setOnLoadMoreListener(refreshLayout -> { loadApplyList(); });
    }

    @Override
    public void initData() {
        searchKeyWords = getIntent().getStringExtra("key_words");
        // No adapter exists yet at this point, so this shows the empty layout until the first page
        // arrives.
        updateLayout();
    }

    /**
     * Puts the keyword under "key_words", the key that initData reads back.
     */
    public static void start(Context context,String keyWords) {
        Intent intent = new Intent(context, NewFriendSearchActivity.class);
        intent.putExtra("key_words",keyWords);
        context.startActivity(intent);
    }

    public void onBackClick(View view) {
        finish();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including on return from ProfileActivity, and reloads from the
        // first page.
        page = 1;
        loadApplyList();
    }

    private void loadApplyList() {
        // The first page clears the old rows and notifies the adapter before the request, so stale
        // entries do not stay on screen while it is in flight.
        if (page == 1) {
            showLoading();
            applyList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        dataSource.searchFriendApplyList(searchKeyWords,page, new SimpleCallBack<ResultsWrapper<ApplyData>>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                // hideLoading runs first, but the indicator and toast updates are skipped once the
                // activity is finishing.
                if (isFinishing()) {
                    return;
                }
                // Closes whichever indicator started this load (pull-to-refresh for page 1,
                // load-more otherwise) and marks it failed.
                if(page == 1){
                    mRefreshLayout.finishRefresh(false);
                }else {
                    mRefreshLayout.finishLoadMore(false);
                }
                ToastUtil.toastShortMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(ResultsWrapper<ApplyData> data) {
                hideLoading();
                setupDataList(data);
            }
        });
    }

    /**
     * On success, marks the application as state 2 and disables and restyles the row's own text
     * view, so the list is not reloaded; on failure the row is left unchanged.
     */
    @Override
    public void onAgree(TextView textView, ApplyData data) {
        showLoading();
        dataSource.dealFriendApply(data.getId(), true, new SimpleCallBack<BaseResult>() {
            @Override
            public void onError(ApiException e) {
                hideLoading();
                ToastUtil.toastLongMessage(R.string.action_failed);
            }

            @Override
            public void onSuccess(BaseResult result) {
                hideLoading();
                data.setState(2);
                textView.setText(getString(R.string.accepted));
                textView.setBackgroundResource(R.color.white);
                textView.setEnabled(false);
                textView.setTextColor(getResources().getColor(R.color.main_text9));
            }
        });
    }

    /**
     * Marks the item as a non-group application, reports it as read, then opens the profile with
     * from type 2, which ProfileActivity treats as an application profile.
     */
    @Override
    public void onItemClick(ApplyData data) {
        data.setGroup(false);
        dataSource.readFriendApply(data.getId());
        ProfileActivity.start(this, data, 2);
    }

    /**
     * Example: a first page with 10 rows and next = 2 gives 10 rows, load-more left enabled and
     * page = 2. A later page with next = -1 appends its rows, disables further loading and resets
     * page to 1. An empty or null data list also disables loading.
     */
    private synchronized void setupDataList(ResultsWrapper<ApplyData> dataList) {
        List<ApplyData> newList = dataList.data;
        if (newList == null || newList.isEmpty()) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            if(dataList.next == -1){
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }else {
                mRefreshLayout.finishLoadMore(true);
            }
            applyList.addAll(newList);
        }
        // -1 means there is no further page; resetting to 1 makes the next load start from the top
        // and clear the list.
        page = dataList.next != -1 ? dataList.next : 1;
        // The adapter is created lazily on the first response and is bound to applyList; after
        // that only notifications are needed.
        if (adapter == null) {
            adapter = new ApplyRequestAdapter(this, R.layout.item_contact_new_friend, applyList);
            adapter.setListener(this);
            mNewFriendLv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        updateLayout();
    }

    //当没有新好友申请时，显示没有新好友申请
    private void updateLayout() {
        // The empty view shows both before any response and when the list holds zero rows.
        if (adapter == null || adapter.getCount() == 0) {
            mNewFriendLv.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mNewFriendLv.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The title bar's left button closes the screen.
     */
    private void onLeftButtonClick(View view) {
        finish();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadApplyList();
    }
}
