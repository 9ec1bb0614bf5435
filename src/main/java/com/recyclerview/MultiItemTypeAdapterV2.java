/*
 * Adds an optional footer row after everything MultiItemTypeAdapter shows. The footer counts only
 * while it is enabled and a footer view is set.
 */
package com.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 带尾部视图的多种条目适配器: setShowFooterEnabled(true) 时在数据之后多一条尾部视图
 */
public class MultiItemTypeAdapterV2<T> extends MultiItemTypeAdapter<T> {

    /**
     * This is outside the header types used so far and differs from TYPE_EMPTY, so
     * onCreateViewHolder can tell the footer apart.
     */
    private static final int TYPE_FOOTER = 200000;

    private View footerView;

    private boolean showFooter;

    public MultiItemTypeAdapterV2(Context context, List<T> datas) {
        super(context, datas);
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void setShowFooterEnabled(boolean enabled) {
        // This does not notify the adapter. The row count changes on the next query, so the caller
        // has to refresh the list.
        showFooter = enabled;
    }

    public boolean isShowFooterEnabled() {
        return showFooter;
    }

    private boolean hasFooter() {
        return showFooter && footerView != null;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position. For example, 2 headers, 3 items and a footer
        // give 6 rows, and position 5 is the footer.
        if (hasFooter() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return ViewHolder.createViewHolder(parent.getContext(), footerView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The footer has nothing to bind, so the data lookup in the superclass is skipped.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        super.onBindViewHolder(holder, position);
    }
}
