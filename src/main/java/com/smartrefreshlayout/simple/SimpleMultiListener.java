/*
 * Every callback here has an empty body. A subclass overrides only the events it needs, and every
 * other event does nothing.
 */
package com.smartrefreshlayout.simple;

import androidx.annotation.NonNull;

import com.smartrefreshlayout.api.RefreshHeader;
import com.smartrefreshlayout.api.RefreshLayout;
import com.smartrefreshlayout.constant.RefreshState;

/**
 * SmartRefreshLayout 的监听, 子类只覆盖关心的回调
 */
public class SimpleMultiListener {

    /**
     * 头部移动: offset 为下拉距离, headerHeight 为头部高度, maxDragHeight 为最大下拉距离
     */
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset,
                               int headerHeight, int maxDragHeight) {
    }

    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    /**
     * Receives both the previous and the new RefreshState, so one override can react to any
     * transition.
     */
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
    }
}
