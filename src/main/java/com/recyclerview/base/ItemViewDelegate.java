/*
 * Describes one kind of list item: its layout, which items it claims, and how it binds them.
 */
package com.recyclerview.base;

import android.view.View;

/**
 * 一种条目: 它的布局, 它认领哪些数据, 以及把数据绑定到条目视图上
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    /**
     * 条目视图创建后调用一次
     */
    void onViewHolderCreate(ViewHolder holder, View itemView);

    void convert(ViewHolder holder, T t, int position);
}
