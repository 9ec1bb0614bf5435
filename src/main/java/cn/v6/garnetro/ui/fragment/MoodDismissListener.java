/*
 * When the anchor's mood popup closes, clears the mood flag on the popular rank manager and calls
 * showUserMood again for the same anchor and view without a mood. Nothing happens if the rank
 * manager is null.
 */
package cn.v6.garnetro.ui.fragment;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 主播心情收起: 人气榜不再为心情让路, 接着请求这位主播的人气榜在同一个头像下显示
 */
final class MoodDismissListener implements PopupWindow.OnDismissListener {

    private final BaseRoomFragment fragment;
    private final String anchorUid;
    private final View anchorView;

    MoodDismissListener(BaseRoomFragment fragment, String anchorUid, View anchorView) {
        this.fragment = fragment;
        this.anchorUid = anchorUid;
        this.anchorView = anchorView;
    }

    @Override
    public void onDismiss() {
        if (fragment.mPopularRankManager == null) {
            return;
        }
        fragment.mPopularRankManager.setShowUserMood(false);
        fragment.showUserMood(anchorUid, null, anchorView, 0, 0);
    }
}
