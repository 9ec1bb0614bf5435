package com.handmark.pulltorefresh.library.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.LoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

/**
 * Stand-in for this program's fork of the pull-to-refresh RecyclerView, written for this program:
 * it adds a load-more listener, a span lookup for grid lists (a position that the lookup gives no
 * size spans the whole row) and an inset for its indicators.
 */
public class SixRoomPullToRefreshRecyclerView extends PullToRefreshRecyclerView {

    public interface OnFooterFuncListener {
        default void onAutoLoadMore() {
        }

        default void onLastItemVisible() {
        }
    }

    public interface ImproveSpanSizeLookup {
        int getSpanSizeAtPosition(int position);
    }

    private OnFooterFuncListener footerListener;
    private ImproveSpanSizeLookup improveSpanSizeLookup;
    private RecyclerView.LayoutManager lookupOwner;

    public SixRoomPullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public SixRoomPullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFooterFuncListener(OnFooterFuncListener listener) {
        footerListener = listener;
    }

    @Override
    protected void onAutoLoadMore() {
        if (footerListener != null) {
            footerListener.onLastItemVisible();
            footerListener.onAutoLoadMore();
        }
    }

    public void setImproveSpanSizeLookup(ImproveSpanSizeLookup lookup) {
        improveSpanSizeLookup = lookup;
        lookupOwner = null;
        applySpanSizeLookup();
    }

    public void setOffset(int offset) {
        setIndicatorInset(offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        applySpanSizeLookup();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void applySpanSizeLookup() {
        RecyclerView.LayoutManager layoutManager = getRefreshableView().getLayoutManager();
        if (improveSpanSizeLookup == null || layoutManager == lookupOwner
                || !(layoutManager instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        final ImproveSpanSizeLookup lookup = improveSpanSizeLookup;
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int size = lookup.getSpanSizeAtPosition(position);
                int spanCount = gridLayoutManager.getSpanCount();
                return size > 0 ? Math.min(size, spanCount) : spanCount;
            }
        });
        lookupOwner = layoutManager;
    }

    @Override
    protected LoadingLayout createHeaderLayout(Context context) {
        return new SixRoomHeaderLayout(context);
    }
}
