// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout), under the
// shortened method names the app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public interface RefreshLayout {

    /** setOnLoadMoreListener */
    RefreshLayout O(OnLoadMoreListener listener);

    /** finishRefresh(success) */
    RefreshLayout k(boolean success);

    /** finishLoadMore(success) */
    RefreshLayout G(boolean success);

    /** finishLoadMoreWithNoMoreData */
    RefreshLayout u();
}
