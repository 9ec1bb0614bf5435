package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the pull-to-refresh library's RecyclerView form, written for this program. Beside
 * the pull, it shows layouts over the list by id (an empty or error page) and hides them again.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    private final SparseArray<View> shownLayouts = new SparseArray<>();

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                onRefreshableViewScrolled(dy > 0);
            }
        });
        return recyclerView;
    }

    @Override
    protected boolean isEmpty() {
        RecyclerView.Adapter<?> adapter = getRefreshableView().getAdapter();
        return adapter == null || adapter.getItemCount() == 0;
    }

    /** Shows the layout over the list, inflated the first time, and returns its view. */
    public View setEmptyView(int layoutId) {
        View view = shownLayouts.get(layoutId);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            shownLayouts.put(layoutId, view);
            ViewGroup wrapper = (ViewGroup) getRefreshableView().getParent();
            wrapper.addView(view, 1, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        view.setVisibility(VISIBLE);
        return view;
    }

    /** Hides a layout that setEmptyView showed. */
    public void hideView(int layoutId) {
        View view = shownLayouts.get(layoutId);
        if (view != null) {
            view.setVisibility(GONE);
        }
    }
}
