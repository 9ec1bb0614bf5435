/*
 * Passes both the clicked banner item and its position.
 */
package cn.v6.garnetro.interfaces;

/**
 * 大厅轮播图的点击
 */
public interface HallBannerCallback<T> {

    void onClickBannerItem(T bean, int position);
}
