/*
 * Adapts a list in which every item uses one layout. The constructor registers a single delegate
 * that claims every item and hands binding to the subclass's convert.
 */
package com.recyclerview;

import android.content.Context;
import android.view.View;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 只有一种条目的列表适配器: 给出条目布局, 子类在 convert 中绑定数据
 */
public abstract class SimpleItemTypeAdapter<T> extends MultiItemTypeAdapter<T> {

    public SimpleItemTypeAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Claims every item, whatever its data or position.
                return true;
            }

            @Override
            public void onViewHolderCreate(ViewHolder holder, View itemView) {
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                // Qualified with the outer class, because a bare convert here would call this
                // delegate's own method and recurse without end.
                SimpleItemTypeAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
