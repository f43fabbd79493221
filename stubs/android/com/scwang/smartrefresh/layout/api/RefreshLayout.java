// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout).
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Declares only four of the real interface's many methods.
 */
public interface RefreshLayout {

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore(boolean success);

    RefreshLayout finishLoadMoreWithNoMoreData();
}
