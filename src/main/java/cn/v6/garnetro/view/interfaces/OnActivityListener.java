/*
 * Two no-argument hooks, one paired with creation and one with destruction; neither returns a
 * value.
 */
package cn.v6.garnetro.view.interfaces;

/**
 * 随页面的生命周期创建、销毁
 */
public interface OnActivityListener {

    void onActivityCreate();

    void onActivityDestrory();
}
