/*
 * Pull-down on the fans list: resets paging and reloads from the index returned by resetPageIndex.
 */
package cn.v6.garnetro.ui.fragment;

import cn.v6.garnetro.widgets.phone.ReplyWeiBoListView;

/**
 * 粉丝列表下拉: 从第一页重新加载
 */
public class FansHeaderRefreshListener implements ReplyWeiBoListView.OnHeaderRefreshListener {
    private final FansListFragment fragment;

    public FansHeaderRefreshListener(FansListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderRefresh(ReplyWeiBoListView view) {
        fragment.getData(fragment.resetPageIndex() + "");
    }
}
