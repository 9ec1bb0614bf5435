package cn.v6.garnetro.listener;

/**
 * 聊天列表的滚动: 滚动状态(AbsListView 的 SCROLL_STATE_*), 用户开始拖动(onPrepare), 滚回到底部(onFinish)
 */
public interface OnScrollToBottomListener {

    void scrollBarState(int state);

    void onPrepare();

    void onFinish();
}
