/*
 * Moves the content view by a signed offset, while the header, drawn beneath it, is translated to
 * follow the content's top edge. onInterceptTouchEvent decides when a vertical gesture becomes a
 * drag. onTouchEvent turns finger distance into the offset and a RefreshState. When the finger
 * lifts, onRelease picks refresh, load-more, second floor or reset, and animateOffsetTo eases the
 * offset to its target. State and offset are shared by the touch path, the public calls and the
 * animator. While the state is Refreshing or Loading, no gesture is intercepted.
 */
package com.smartrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.smartrefreshlayout.api.RefreshHeader;
import com.smartrefreshlayout.api.RefreshLayout;
import com.smartrefreshlayout.constant.RefreshState;
import com.smartrefreshlayout.header.TwoLevelHeader;
import com.smartrefreshlayout.simple.SimpleMultiListener;

/**
 * 下拉刷新, 上拉加载的布局. 子视图中实现 RefreshHeader 的为头部 (在内容之上, 下拉时露出), 另一个为内容.
 * 内容到顶后继续下拉移动内容, 超过头部高度松手进入刷新并回调 onRefresh, finishRefresh 后收回;
 * 头部为打开二楼的 TwoLevelHeader 时, 超过它的二楼距离松手回调它的 OnTwoLevelListener.
 * 开启加载更多时, 内容到底后继续上拉超过 LOAD_MORE_DISTANCE_DP 松手回调 onLoadMore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * 手指移动距离换算为下拉距离的比例
     */
    private static final float DRAG_RATE = 0.5f;

    /**
     * At density 3 this is 180 px: pull-up stops at -360 px, and a release needs an offset of -180
     * or lower to load.
     */
    private static final int LOAD_MORE_DISTANCE_DP = 60;

    private static final long ANIMATION_DURATION = 250;

    private final int touchSlop;

    private View headerView;

    private View contentView;

    private SimpleMultiListener multiListener;

    private RefreshState state = RefreshState.None;

    private boolean mEnableLoadMore = true;

    /**
     * Y position of the last ACTION_DOWN. Drag distance is measured from it on every move, not
     * from the previous move.
     */
    private float downY;

    /**
     * Set by onInterceptTouchEvent once a pull starts; onTouchEvent ignores moves until then.
     */
    private boolean dragging;

    /**
     * 当前下拉距离 (上拉为负)
     */
    private int offset;

    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first RefreshHeader child becomes the header, and the first child not taken as the
        // header becomes the content. Any later child is neither measured nor laid out here.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && headerView == null) {
                headerView = child;
            } else if (contentView == null) {
                contentView = child;
            }
        }
        if (headerView != null) {
            // 头部画在内容之下, 由内容让出位置露出
            removeView(headerView);
            addView(headerView, 0);
        }
    }

    public void setOnMultiListener(SimpleMultiListener listener) {
        multiListener = listener;
    }

    public void setEnableLoadMore(boolean enable) {
        mEnableLoadMore = enable;
    }

    public boolean ismEnableLoadMore() {
        return mEnableLoadMore;
    }

    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    private int getHeaderHeight() {
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    private int getMaxDragHeight() {
        // Never less than the two-level distance, so this clamp cannot stop a pull short of
        // ReleaseToTwoLevel.
        return Math.max(getHeight(), (int) (getHeaderHeight() * TwoLevelHeader.FLOOR_RATE));
    }

    private int getLoadMoreDistance() {
        return (int) (LOAD_MORE_DISTANCE_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (contentView != null) {
            measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
            // When the height is not fixed, the layout takes the content's measured height, and
            // the header may be at most that tall.
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = contentView.getMeasuredHeight();
            }
        }
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (contentView != null) {
            // Both children sit at the top. Where they appear comes only from translationY, which
            // applyOffset sets again after each layout.
            contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        }
        if (headerView != null) {
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
        applyOffset(offset, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (contentView == null || state == RefreshState.Refreshing || state == RefreshState.Loading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Pull-down starts only when the content cannot scroll further up. Pull-up also
                // needs load-more enabled and the content unable to scroll further down.
                if (dy > touchSlop && !contentView.canScrollVertically(-1)) {
                    dragging = true;
                } else if (dy < -touchSlop && mEnableLoadMore && !contentView.canScrollVertically(1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            // Without an active drag, only ACTION_DOWN is accepted, and only when there is
            // content.
            return event.getActionMasked() == MotionEvent.ACTION_DOWN && contentView != null;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The distance from the down point is halved: a 200 px finger move gives an offset
                // of 100.
                int drag = (int) ((event.getY() - downY) * DRAG_RATE);
                if (drag >= 0) {
                    drag = Math.min(drag, getMaxDragHeight());
                    // With a 150 px header and two-level off, an offset of 100 gives
                    // PullDownToRefresh and 200 gives ReleaseToRefresh.
                    setState(drag >= getTwoLevelDistance() ? RefreshState.ReleaseToTwoLevel
                            : drag >= getHeaderHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    // Pull-up is clamped to twice the load-more distance. It is held at 0 when
                    // load-more is off, while the state still reads PullUpToLoad.
                    drag = mEnableLoadMore ? Math.max(drag, -getLoadMoreDistance() * 2) : 0;
                    setState(RefreshState.PullUpToLoad);
                }
                applyOffset(drag, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                onRelease();
                return true;
            default:
                return true;
        }
    }

    /**
     * 打开二楼时进入二楼需要的下拉距离, 否则不进入二楼
     */
    private int getTwoLevelDistance() {
        // Integer.MAX_VALUE is never reached by the drag, so without an enabled TwoLevelHeader the
        // ReleaseToTwoLevel state never occurs.
        if (headerView instanceof TwoLevelHeader && ((TwoLevelHeader) headerView).isEnableTwoLevel()) {
            return (int) (getHeaderHeight() * TwoLevelHeader.FLOOR_RATE);
        }
        return Integer.MAX_VALUE;
    }

    private void onRelease() {
        if (state == RefreshState.ReleaseToTwoLevel) {
            // The cast holds because ReleaseToTwoLevel is set only when the header is a
            // TwoLevelHeader. If onTwoLevel returns true, the state and offset are left as they
            // are.
            if (((TwoLevelHeader) headerView).onTwoLevel(this)) {
                return;
            }
            setState(RefreshState.None);
            animateOffsetTo(0);
        } else if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.PullUpToLoad && -offset >= getLoadMoreDistance()) {
            setState(RefreshState.Loading);
            animateOffsetTo(0);
            if (multiListener != null) {
                multiListener.onLoadMore(this);
            }
        } else {
            setState(RefreshState.None);
            animateOffsetTo(0);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        // Stops with the header fully shown, holding the content one header height down until
        // finishRefresh.
        animateOffsetTo(getHeaderHeight());
        if (multiListener != null) {
            multiListener.onRefresh(this);
        }
    }

    @Override
    public void autoRefresh() {
        // A refresh already running is not restarted, but a running load does not block a new
        // refresh.
        if (state == RefreshState.Refreshing) {
            return;
        }
        startRefresh();
    }

    @Override
    public void finishRefresh() {
        if (state == RefreshState.Refreshing) {
            setState(RefreshState.None);
        }
        animateOffsetTo(0);
    }

    @Override
    public void finishLoadMore() {
        // Only the state is reset here, because the offset already went back to 0 when the load
        // started.
        if (state == RefreshState.Loading) {
            setState(RefreshState.None);
        }
    }

    private void setState(RefreshState newState) {
        // Repeating the current state is not reported, so a drag that stays in one state reports
        // it once.
        if (newState == state) {
            return;
        }
        RefreshState oldState = state;
        state = newState;
        if (multiListener != null) {
            multiListener.onStateChanged(this, oldState, newState);
        }
    }

    private void animateOffsetTo(int target) {
        if (animator != null) {
            // Cancelling keeps two animators from writing the offset at once. The new animator
            // starts from the current offset.
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(animation -> applyOffset((Integer) animation.getAnimatedValue(), false));
        animator.start();
    }

    /**
     * 内容移动 newOffset, 头部随之露出; 下拉距离变化时回调 onHeaderMoving
     */
    private void applyOffset(int newOffset, boolean isDragging) {
        boolean changed = newOffset != offset;
        offset = newOffset;
        if (contentView != null) {
            contentView.setTranslationY(offset);
        }
        if (headerView != null) {
            // Keeps the header's bottom edge at the content's top. With a 150 px header, offset 0
            // puts it at -150, hidden, and offset 60 puts it at -90. While pulling up, the header
            // stays hidden.
            headerView.setTranslationY(Math.max(offset, 0) - getHeaderHeight());
        }
        if (changed && offset >= 0 && multiListener != null) {
            int headerHeight = getHeaderHeight();
            // Percent is the pull relative to the header height: 75 of 150 gives 0.5, and with no
            // header it is 0.
            float percent = headerHeight == 0 ? 0 : offset * 1f / headerHeight;
            multiListener.onHeaderMoving((RefreshHeader) headerView, isDragging, percent, offset,
                    headerHeight, getMaxDragHeight());
        }
    }
}
