/*
 * Pull-up on the fans list: advances the fragment's page index and requests that page.
 */
package cn.v6.garnetro.ui.fragment;

import cn.v6.garnetro.widgets.phone.ReplyWeiBoListView;

/**
 * 粉丝列表上拉: 加载下一页
 */
public class FansFooterRefreshListener implements ReplyWeiBoListView.OnFooterRefreshListener {
    private final FansListFragment fragment;

    public FansFooterRefreshListener(FansListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFooterRefresh(ReplyWeiBoListView view) {
        // The index is advanced before the request. FansListCallback steps it back on failure, so
        // the same page is asked for again.
        fragment.pageIndex++;
        fragment.getData(fragment.pageIndex + "");
    }
}
