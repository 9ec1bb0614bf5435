package com.handmark.pulltorefresh.library;

/**
 * Stand-in for the pull-to-refresh library's ILoadingLayout, written for this program: the words
 * that the pull indicator shows in each state.
 */
public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);
}
