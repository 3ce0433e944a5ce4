// Stand-in for SmartRefreshLayout 1.x's RefreshState (no registry serves the library): what the layout is doing now.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /** Idle: neither pulled nor loading. */
    None,
    /** The content is being pulled down from its top, not yet released. */
    PullDownToRefresh,
    /** The refresh listener was called and finishRefresh has not come yet. */
    Refreshing,
    /** The load-more listener was called and finishLoadMore has not come yet. */
    Loading
}
