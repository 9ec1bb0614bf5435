package com.handmark.pulltorefresh.library.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.LoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Stand-in for this program's fork of the pull-to-refresh ListView, written for this program.
 */
public class SixRoomPullToRefreshListView extends PullToRefreshListView {

    public SixRoomPullToRefreshListView(Context context) {
        super(context);
    }

    public SixRoomPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LoadingLayout createHeaderLayout(Context context) {
        return new SixRoomHeaderLayout(context);
    }
}
