/*
 * A pull begins in the touch handlers when a move goes past the touch slop, is more vertical than
 * horizontal, and starts at a list edge that the mode allows. The indicator's height then follows
 * half the finger's travel, and letting go at or past 60 dp starts a refresh. Each state change
 * relabels both indicators and tells the pull-event listener.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.utils.DensityUtil;

/**
 * Stand-in for the pull-to-refresh library (this program's fork of it), written for this
 * program. A list view with a pull indicator above and below it: pulling past the indicator's
 * height at the top (or bottom) and letting go starts a refresh and calls the refresh listener;
 * onRefreshComplete closes it. The fork's load-more footer shows over the list's end: with auto
 * load on, reaching the end starts loading and calls the footer listener; onLoadEnd, onLoadError
 * and onLoadReset set what it shows, and each also ends a refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    private static final float FRICTION = 2.0f;

    /**
     * This stub's Mode has no MANUAL_REFRESH_ONLY, which the library's Mode has.
     */
    public enum Mode {
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * This stub's State has no MANUAL_REFRESHING or OVERSCROLLING, both of which the library's
     * State has.
     */
    public enum State {
        RESET,
        PULL_TO_REFRESH,
        RELEASE_TO_REFRESH,
        REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    public interface OnFooterFuncListener {
        void onRetryLoadMoreClick(PullToRefreshBase refreshView);

        void onEndLabelClick();

        void onAutoLoadMoreClick(PullToRefreshBase refreshView);
    }

    private enum LoadState {
        IDLE,
        LOADING,
        END,
        ERROR
    }

    private final T refreshableView;
    private final FrameLayout wrapper;
    private final LoadingLayout header;
    private final LoadingLayout footer;
    private final TextView loadMoreView;
    private final int touchSlop;
    private final int refreshHeight;

    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private Mode direction = Mode.PULL_FROM_START;
    private boolean dragging;
    private float initialX;
    private float initialY;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnPullEventListener<T> onPullEventListener;
    private OnFooterFuncListener onFooterFuncListener;
    private boolean autoLoadMoreEnabled;
    private LoadState loadState = LoadState.IDLE;
    private View emptyView;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, (AttributeSet) null);
        setMode(mode);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = DensityUtil.dip2px(context, 60);

        header = createHeaderLayout(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        refreshableView = createRefreshableView(context);
        wrapper = new FrameLayout(context);
        wrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        footer = new LoadingLayout(context, "上拉加载更多...");
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        loadMoreView = new TextView(context);
        loadMoreView.setGravity(Gravity.CENTER);
        loadMoreView.setTextSize(13);
        loadMoreView.setTextColor(0xFF999999);
        loadMoreView.setBackgroundColor(0xEEFFFFFF);
        int padding = DensityUtil.dip2px(context, 12);
        loadMoreView.setPadding(0, padding, 0, padding);
        loadMoreView.setVisibility(GONE);
        loadMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadMoreClicked();
            }
        });
        wrapper.addView(loadMoreView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    protected abstract T createRefreshableView(Context context);

    /** The indicator that pulling down opens. */
    protected LoadingLayout createHeaderLayout(Context context) {
        return new LoadingLayout(context, "下拉刷新...");
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.PULL_FROM_START : mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    public void setOnFooterFuncListener(OnFooterFuncListener listener) {
        onFooterFuncListener = listener;
    }

    public void setAutoLoadMoreEnabled(boolean enabled) {
        autoLoadMoreEnabled = enabled;
    }

    /** The words of both pull indicators. */
    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                header.setPullLabel(pullLabel);
                footer.setPullLabel(pullLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                header.setReleaseLabel(releaseLabel);
                footer.setReleaseLabel(releaseLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                header.setRefreshingLabel(refreshingLabel);
                footer.setRefreshingLabel(refreshingLabel);
            }
        };
    }

    public boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /** Shows the top indicator refreshing; the caller loads the data itself. */
    public void setRefreshing() {
        if (state == State.REFRESHING || !mode.permitsPullFromStart()) {
            return;
        }
        direction = Mode.PULL_FROM_START;
        startRefreshing(false);
    }

    /**
     * Drops both indicators to zero height at once, where the library scrolls smoothly back to the
     * start.
     */
    public void onRefreshComplete() {
        if (state != State.RESET) {
            dragging = false;
            setHeight(header, 0);
            setHeight(footer, 0);
            setState(State.RESET);
        }
    }

    /** The list is at its start: pulling down may begin. */
    protected boolean isReadyForPullStart() {
        // In the library this check is abstract and each subclass decides it; this stub uses
        // canScrollVertically for every view.
        return !refreshableView.canScrollVertically(-1);
    }

    /** The list is at its end: pulling up or loading more may begin. */
    protected boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }

    /** Whether the list has no rows, for the empty view. */
    protected boolean isEmpty() {
        if (refreshableView instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) refreshableView).getAdapter();
            return adapter == null || adapter.isEmpty();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || state == State.REFRESHING) {
            dragging = false;
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || state == State.REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = event.getY();
                return (mode.permitsPullFromStart() && isReadyForPullStart())
                        || (mode.permitsPullFromEnd() && isReadyForPullEnd());
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(event);
                }
                if (dragging) {
                    pullTo(Math.abs(event.getY() - initialY) / FRICTION);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (state == State.RELEASE_TO_REFRESH) {
                    startRefreshing(true);
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return dragging;
        }
    }

    private void startDragIfPulled(MotionEvent event) {
        float dy = event.getY() - initialY;
        float dx = event.getX() - initialX;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
            direction = Mode.PULL_FROM_START;
            dragging = true;
        } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            direction = Mode.PULL_FROM_END;
            dragging = true;
        }
    }

    /**
     * Opens the space by setting the indicator's height, whereas the library scrolls the whole
     * layout to reveal an indicator that is already laid out.
     */
    private void pullTo(float distance) {
        LoadingLayout indicator = direction == Mode.PULL_FROM_START ? header : footer;
        setHeight(indicator, (int) distance);
        indicator.setPullProgress(distance / refreshHeight);
        setState(distance >= refreshHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
    }

    private void startRefreshing(boolean notifyListener) {
        setHeight(direction == Mode.PULL_FROM_START ? header : footer, refreshHeight);
        setState(State.REFRESHING);
        if (!notifyListener) {
            return;
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (direction == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void setState(State state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        header.show(state);
        footer.show(state);
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, state, direction);
        }
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /** Sets the left and right inset of the indicators and the load-more footer. */
    protected void setIndicatorInset(int inset) {
        header.setPadding(inset, 0, inset, 0);
        footer.setPadding(inset, 0, inset, 0);
        loadMoreView.setPadding(inset, loadMoreView.getPaddingTop(), inset, loadMoreView.getPaddingBottom());
    }

    /** Shown in place of the rows while the list has none. */
    public void setEmptyViewAsLv(View emptyView) {
        if (this.emptyView != null) {
            wrapper.removeView(this.emptyView);
        }
        this.emptyView = emptyView;
        if (emptyView != null) {
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            wrapper.addView(emptyView, 1, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            updateEmptyView();
        }
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            int visibility = isEmpty() ? VISIBLE : GONE;
            if (emptyView.getVisibility() != visibility) {
                emptyView.setVisibility(visibility);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateEmptyView();
    }

    public void onLoadLoading() {
        onRefreshComplete();
        setLoadState(LoadState.LOADING);
    }

    public void onLoadEnd() {
        onRefreshComplete();
        setLoadState(LoadState.END);
    }

    public void onLoadError() {
        onRefreshComplete();
        setLoadState(LoadState.ERROR);
    }

    public void onLoadReset() {
        onRefreshComplete();
        setLoadState(LoadState.IDLE);
    }

    private void setLoadState(LoadState loadState) {
        this.loadState = loadState;
        switch (loadState) {
            case LOADING:
                loadMoreView.setText("正在加载...");
                break;
            case END:
                loadMoreView.setText("没有更多了");
                break;
            case ERROR:
                loadMoreView.setText("加载失败，点击重试");
                break;
            default:
                break;
        }
        updateLoadMoreView();
    }

    private void updateLoadMoreView() {
        loadMoreView.setVisibility(loadState != LoadState.IDLE && isReadyForPullEnd() ? VISIBLE : GONE);
    }

    /** Subclasses call this when the list scrolled; towardEnd when it moved toward its end. */
    protected void onRefreshableViewScrolled(boolean towardEnd) {
        if (towardEnd && autoLoadMoreEnabled && loadState == LoadState.IDLE
                && state != State.REFRESHING && isReadyForPullEnd()) {
            setLoadState(LoadState.LOADING);
            loadMore();
        } else {
            updateLoadMoreView();
        }
    }

    private void onLoadMoreClicked() {
        if (loadState == LoadState.END) {
            if (onFooterFuncListener != null) {
                onFooterFuncListener.onEndLabelClick();
            }
        } else if (loadState == LoadState.ERROR) {
            if (onFooterFuncListener != null) {
                onFooterFuncListener.onRetryLoadMoreClick(this);
            } else {
                setLoadState(LoadState.LOADING);
                loadMore();
            }
        }
    }

    private void loadMore() {
        if (onFooterFuncListener != null) {
            onFooterFuncListener.onAutoLoadMoreClick(this);
        }
        onAutoLoadMore();
    }

    /** Called when the footer starts loading the next page; the fork's list adds its listener. */
    protected void onAutoLoadMore() {
    }
}
