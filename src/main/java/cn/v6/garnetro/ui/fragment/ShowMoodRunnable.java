/*
 * When a posted delay ends, shows the anchor mood popup below the given view, after first telling
 * the popularity rank manager that the mood is showing.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Activity;
import android.view.View;

/**
 * 延时到了, 页面还在时在头像下弹出主播心情; 弹出期间人气榜让路
 */
final class ShowMoodRunnable implements Runnable {

    private final BaseRoomFragment fragment;
    private final Activity activity;
    private final View anchorView;
    private final float xOffset;
    private final float yOffset;

    ShowMoodRunnable(BaseRoomFragment fragment, Activity activity, View anchorView, float xOffset, float yOffset) {
        this.fragment = fragment;
        this.activity = activity;
        this.anchorView = anchorView;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    @Override
    public void run() {
        // Skips when the page has gone or the popup is already up, so repeated posts never show it
        // twice.
        if (!fragment.isFragmentActive(activity) || fragment.moodPopupWindow.isShowing()) {
            return;
        }
        if (fragment.mPopularRankManager != null) {
            fragment.mPopularRankManager.setShowUserMood(true);
        }
        // The offsets are truncated to whole pixels; for example, 12.7 becomes 12.
        fragment.moodPopupWindow.showAsDropDown(anchorView, (int) xOffset, (int) yOffset);
    }
}
