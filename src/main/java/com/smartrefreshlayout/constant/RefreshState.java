/*
 * The layout's states, from idle through pulling, release, refresh and load.
 */
package com.smartrefreshlayout.constant;

/**
 * SmartRefreshLayout 的状态
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    ReleaseToTwoLevel,
    Refreshing,
    PullUpToLoad,
    Loading
}
