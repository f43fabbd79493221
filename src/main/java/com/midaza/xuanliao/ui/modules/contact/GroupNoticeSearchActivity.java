/*
 * Paged list of group applications filtered by the keyword passed to start. onResume sets page
 * back to 1, and loadApplyList then empties the list and requests that page. setupDataList appends
 * the results to applyDataList, which the adapter shows directly, and stores the next page number.
 * Each load-more gesture calls loadApplyList again with that stored page. Tapping an item marks it
 * read and opens its profile, and agreeing updates the row in place without reloading.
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

import app.ui.contact.GroupNoticeSearchFinisher;
import app.ui.contact.GroupNotificationAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupNoticeSearchActivity extends BaseActivity {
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
    public SmartRefreshLayout mRefreshLayout;  //刷新控件
    private Context context;
    private GroupNotificationAdapter adapter;
    /**
     * The adapter is built over this same list object, so changes made here appear after
     * notifyDataSetChanged.
     */
    private List<ApplyData> applyDataList = new ArrayList<>();
    /**
     * Read from the "key_words" extra and sent with every request; it is null if the extra was not
     * set.
     */
    private String keyWords;
    /**
     * Page number sent with the next request; the value 1 means the list is rebuilt from the
     * start.
     */
    private int page = 1;  //页码
    private final ApplyDataSource dataSource = new ApplyDataSource();

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_friend;
    }

    @Override
    public void initData() {
        // context stays null until initData has run, and getHostContext returns it as it is.
        context = GroupNoticeSearchActivity.this;
        keyWords = getIntent().getStringExtra("key_words");
        // updateLayout treats a null adapter as empty, so calling it before initView creates the
        // adapter shows the empty view.
        updateLayout();

    }

    @Override
    public void initView() {
        mTitleBar.setTitle(R.string.group_notification);
        mTitleBar.setOnLeftClickListener(new GroupNoticeSearchFinisher(this));

        // The shared layout's search box and "all" line are hidden; the keyword comes only from
        // the intent.
        root_search.setVisibility(View.GONE);
        line_all.setVisibility(View.GONE);
        mRefreshLayout.finishRefresh(false);
        // Each pull-up loads whichever page number is currently stored in page.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadApplyList());

        adapter = new GroupNotificationAdapter(this, applyDataList);
        adapter.setListener(adapterListener);
        mNewFriendLv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the first page, so the list is rebuilt instead of extended.
        page = 1;
        loadApplyList();
    }

    private void loadApplyList() {
        // Only the first page shows the loading view and empties the list; later pages are added
        // to the end.
        if (page == 1) {
            showLoading();
            applyDataList.clear();
            adapter.notifyDataSetChanged();
        }
        dataSource.requestGroupApplyList(page, keyWords, new SimpleCallBack<ResultsWrapper<ApplyData>>() {
            @Override
            public void onError(ApiException e) {
                // The loading view is hidden even when the activity is finishing, but the refresh
                // layout and toast are then skipped.
                hideLoading();
                if (isFinishing()) {
                    return;
                }
                // The value of page decides which gesture to end: page 1 ends a refresh, and any
                // other value ends a load-more.
                if (page == 1) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }
                ToastUtil.toastShortMessage(R.string.msg_network_error);
            }

            @Override
            public void onSuccess(ResultsWrapper<ApplyData> result) {
                hideLoading();
                applyResults(GroupNoticeSearchActivity.this, result);
            }
        });
    }

    public static void applyResults(GroupNoticeSearchActivity activity, ResultsWrapper<ApplyData> result) {
        activity.setupDataList(result);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadApplyList();
    }

    private synchronized void setupDataList(ResultsWrapper<ApplyData> data) {
        // An empty or null result marks the list as having no more data and adds nothing.
        if (data.data == null || data.data.isEmpty()) {
            // 数据为空，无需合并刷新
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // With next 3, load-more stays open and page becomes 3 below. With -1, loading more is
            // closed and page falls back to 1, so any later loadApplyList clears the list and
            // starts over.
            if (data.next == -1) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore(true);
            }
            applyDataList.addAll(data.data);
        }

        // -1 means there is no further page
        page = data.next == -1 ? 1 : data.next;
        // Visibility switches between the list and the empty view based on the adapter's item
        // count.
        updateLayout();
        adapter.notifyDataSetChanged();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void updateLayout() {
        if (adapter == null || adapter.getCount() == 0) {
            mNewFriendLv.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mNewFriendLv.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    public static void start(Context context, String key_word) {
        Intent intent = new Intent(context, GroupNoticeSearchActivity.class);
        intent.putExtra("key_words", key_word);
        context.startActivity(intent);
    }


    /**
     * These static accessors return the fields as they are, so the listener can reach them through
     * an explicit activity reference.
     */
    public static ApplyDataSource getDataSource(GroupNoticeSearchActivity activity) {
        return activity.dataSource;
    }


    public static Context getHostContext(GroupNoticeSearchActivity activity) {
        return activity.context;
    }

    public static int getPage(GroupNoticeSearchActivity activity) {
        return activity.page;
    }


    public void onLeftClick(View view) {
        finish();
    }

    private GroupNotificationAdapter.GroupNotificationListener adapterListener =
            new GroupNotificationAdapter.GroupNotificationListener() {
                @Override
                public void onItemClick(ApplyData data) {
                    // The application is marked read on the server before its profile opens with
                    // type 2. The read call takes no callback, so its result is not checked.
                    getDataSource(GroupNoticeSearchActivity.this).readGroupApply(data.getId());
                    ProfileActivity.start(getHostContext(GroupNoticeSearchActivity.this), data, 2);
                }

                @Override
                public void onAgree(TextView statusText, ApplyData data) {
                    showLoading();
                    // Agreeing sends true through the group application call; this listener has no
                    // path for rejecting.
                    getDataSource(GroupNoticeSearchActivity.this).dealGroupApply(data.getId(), true, new SimpleCallBack<BaseResult>() {
                        @Override
                        public void onError(ApiException e) {
                            hideLoading();
                            ToastUtil.toastLongMessage(R.string.action_failed);
                        }

                        @Override
                        public void onSuccess(BaseResult result) {
                            hideLoading();
                            // On success the item's state and its status text change in place, so
                            // the row shows as accepted without reloading the page.
                            data.setState(2);
                            statusText.setText(getString(R.string.request_accepted));
                            statusText.setBackgroundResource(R.color.white);
                            statusText.setTextColor(getResources().getColor(R.color.main_text9));
                        }
                    });
                }
            };
}
