/*
 * Supplies the layout id for a position. RecyclerViewBindingAdapter uses that id directly as the
 * view type and inflates it.
 */
package com.lib.adapter.interfaces;

/**
 * 给出列表中一个位置的条目布局
 */
public interface LayoutFactory {
    int getLayoutId(int position);
}
