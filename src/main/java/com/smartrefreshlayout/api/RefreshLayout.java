package com.smartrefreshlayout.api;

/**
 * 下拉刷新, 上拉加载的布局
 */
public interface RefreshLayout {

    /**
     * 刷新完成, 收起头部
     */
    void finishRefresh();

    /**
     * 加载完成
     */
    void finishLoadMore();

    /**
     * 不经手势直接进入刷新
     */
    void autoRefresh();
}
