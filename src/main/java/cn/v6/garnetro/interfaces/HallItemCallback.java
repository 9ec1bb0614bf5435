/*
 * Only the clicked item of type T is passed, without a position.
 */
package cn.v6.garnetro.interfaces;

/**
 * 大厅列表条目的点击
 */
public interface HallItemCallback<T> {

    void onItemClick(T item);
}
