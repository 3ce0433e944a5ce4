// Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener (no registry serves the library): told when the content was scrolled or pulled past its end.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
