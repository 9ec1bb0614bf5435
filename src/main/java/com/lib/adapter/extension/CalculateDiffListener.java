/*
 * Callbacks that updateItems hands to DiffUtil, to compare one old item with one new item.
 */
package com.lib.adapter.extension;

/**
 * 更新数据时比较新旧两条数据, 只刷新有变化的条目
 */
public interface CalculateDiffListener {

    boolean areItemsTheSame(Object oldItem, Object newItem);

    boolean areContentsTheSame(Object oldItem, Object newItem);
}
