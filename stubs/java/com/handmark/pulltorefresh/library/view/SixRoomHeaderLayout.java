package com.handmark.pulltorefresh.library.view;

import android.content.Context;
import android.view.Gravity;

import com.handmark.pulltorefresh.library.LoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Stand-in for the fork's pull-down indicator, written for this program: the fork's own
 * SixroomRefreshPullView, shown with the pull's progress and set back when the refresh ends.
 */
final class SixRoomHeaderLayout extends LoadingLayout {

    /** SixroomRefreshPullView reads progress from 0.3, and 1.0 here is far enough to refresh. */
    private static final float PROGRESS_START = 0.3f;

    private final SixroomRefreshPullView pullView;

    SixRoomHeaderLayout(Context context) {
        super(context, "");
        // the pull view shows its own words
        setReleaseLabel("");
        setRefreshingLabel("");
        pullView = new SixroomRefreshPullView(context);
        addView(pullView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
    }

    @Override
    protected void setPullProgress(float progress) {
        pullView.setCurrentProgress(PROGRESS_START + Math.min(progress, 1f));
    }

    @Override
    protected void show(PullToRefreshBase.State state) {
        super.show(state);
        if (state == PullToRefreshBase.State.RESET) {
            pullView.over();
        }
    }
}
