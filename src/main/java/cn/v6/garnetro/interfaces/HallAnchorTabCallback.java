/*
 * updateTab receives a tag of the type T that the tabs hold.
 */
package cn.v6.garnetro.interfaces;

/**
 * 大厅主播标签：选中一个标签（null 为默认标签）
 */
public interface HallAnchorTabCallback<T> {

    void updateTab(T tag);
}
