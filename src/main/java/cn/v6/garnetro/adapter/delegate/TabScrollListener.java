/*
 * Each time the anchor tag row comes to rest, writes the first visible position into
 * HallAnchorTabDelegate.lastScrollPosition. It does so only when the row's layout manager is a
 * LinearLayoutManager; otherwise the stored value is left unchanged.
 */
package cn.v6.garnetro.adapter.delegate;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 主播标签行停下时记下第一个可见的标签，重新绑定时回到那里
 */
class TabScrollListener extends RecyclerView.OnScrollListener {

    private final HallAnchorTabDelegate delegate;

    TabScrollListener(HallAnchorTabDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            delegate.lastScrollPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }
    }
}
