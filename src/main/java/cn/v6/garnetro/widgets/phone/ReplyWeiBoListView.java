/*
 * A vertical container that wraps the AbsListView from its layout, with a refresh header above it
 * and a divider and footer below it. A downward drag that starts while the list is at its top is
 * intercepted; if the finger lifts at least pullDistance below its down point, the header shows
 * and the header listener is called. A scroll that settles on the last row, or a tap on the
 * footer, calls the footer listener. The two refreshing flags block new requests until the owner
 * calls the matching complete method.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的列表容器: 列表在顶部时下拉超过一段距离, 松手即刷新; 滑到底部时加载下一页。
 * 其中的 AbsListView 由布局给出。
 */
public class ReplyWeiBoListView extends LinearLayout {
    private final TextView headerView;
    private final TextView footerView;
    private final View footLine;
    private final int pullDistance;
    private AbsListView listView;
    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;
    /**
     * Set when a header refresh starts and cleared only by onHeaderRefreshComplete; while it is
     * set, no drag is intercepted and no footer load starts.
     */
    private boolean headerRefreshing;
    /**
     * Set by startFooterRefresh and cleared only by onFooterRefreshComplete, so one load runs at a
     * time.
     */
    private boolean footerRefreshing;
    private boolean banPullUp;
    private float downY;

    public ReplyWeiBoListView(Context context) {
        this(context, null);
    }

    public ReplyWeiBoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Six touch slops: with a slop of 8 px the release must come 48 px below the down point,
        // and interception starts past 16 px.
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 6;
        headerView = label(context, "正在刷新...");
        footerView = label(context, "加载更多");
        footLine = new View(context);
        footLine.setBackgroundColor(Color.parseColor("#e5e5e5"));
        // The header goes in as the first child, ahead of the layout's own children, and stays
        // hidden until a refresh starts.
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        headerView.setVisibility(GONE);
        footerView.setOnClickListener(v -> startFooterRefresh());
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        view.setTextColor(Color.parseColor("#999999"));
        view.setText(text);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every AbsListView child gets weight 1 and the scroll listener; if there are several,
        // listView keeps the last one.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView) {
                listView = (AbsListView) getChildAt(i);
                ((LayoutParams) listView.getLayoutParams()).weight = 1;
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // a scroll that stops at the last row loads the next page
                        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                                && view.getLastVisiblePosition() == view.getCount() - 1 && footerView.getVisibility() == VISIBLE) {
                            startFooterRefresh();
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int first, int visible, int total) {
                    }
                });
            }
        }
        // Divider and footer are added after inflation so they come after every layout child, at
        // the bottom.
        addView(footLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * True when there is no list or no rows; otherwise the first row must be position 0 with its
     * top not above the list's top padding, so a partly scrolled first row does not count.
     */
    private boolean listAtTop() {
        return listView == null || listView.getChildCount() == 0
                || (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Saved here because, once a child has taken the gesture, onTouchEvent may never see
            // ACTION_DOWN, yet its release test measures from this point.
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Only a downward move past a third of pullDistance is taken over, and only with the
            // list at its top; upward moves, and any move during a header refresh, stay with the
            // list.
            return !headerRefreshing && ev.getY() - downY > pullDistance / 3f && listAtTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A release short of pullDistance does nothing, and the header never follows the finger
        // during the drag; it appears only once the refresh starts.
        if (ev.getAction() == MotionEvent.ACTION_UP && ev.getY() - downY >= pullDistance && !headerRefreshing) {
            headerRefreshing = true;
            headerView.setVisibility(VISIBLE);
            if (headerListener != null) {
                headerListener.onHeaderRefresh(this);
            }
        }
        // Consumes every event that reaches the container itself, so nothing goes on to the
        // parent.
        return true;
    }

    private void startFooterRefresh() {
        // A footer load never overlaps another footer load or a header refresh, and never runs
        // while pull-up is banned.
        if (banPullUp || footerRefreshing || headerRefreshing) {
            return;
        }
        footerRefreshing = true;
        footerView.setText("正在加载...");
        if (footerListener != null) {
            footerListener.onFooterRefresh(this);
        }
    }

    public void onHeaderRefreshComplete() {
        headerRefreshing = false;
        headerView.setVisibility(GONE);
    }

    public void onFooterRefreshComplete() {
        footerRefreshing = false;
        footerView.setText("加载更多");
    }

    /**
     * 隐藏(INVISIBLE/GONE)时不再上拉加载
     */
    public void setFooterRefreshViewVisible(int visibility) {
        // INVISIBLE becomes GONE, and the scroll listener loads only while the footer is VISIBLE,
        // so either hidden value stops loading on scroll.
        footerView.setVisibility(visibility == VISIBLE ? VISIBLE : GONE);
    }

    /**
     * @param ban true 不能上拉加载
     */
    public void isBanPullUpRefresh(boolean ban) {
        banPullUp = ban;
        // The ban also hides the footer, and startFooterRefresh refuses while it holds, so neither
        // scrolling nor tapping loads.
        footerView.setVisibility(ban ? GONE : VISIBLE);
    }

    public View getFoot_line() {
        return footLine;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(ReplyWeiBoListView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(ReplyWeiBoListView view);
    }
}
