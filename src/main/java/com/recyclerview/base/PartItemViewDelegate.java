package com.recyclerview.base;

/**
 * 只认领列表中一部分数据的条目类型 (isForViewType 按数据区分)
 */
public interface PartItemViewDelegate<T> extends ItemViewDelegate<T> {
}
