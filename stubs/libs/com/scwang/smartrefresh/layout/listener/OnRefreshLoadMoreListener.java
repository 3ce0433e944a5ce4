// Stand-in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener (no registry serves the library): told of pull-to-refresh as well as of load-more.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener extends OnLoadMoreListener {

    void onRefresh(RefreshLayout refreshLayout);
}
