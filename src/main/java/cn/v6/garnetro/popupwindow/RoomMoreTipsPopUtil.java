/*
 * Shows the video-wall tip above the room's more button, right-aligned with it, and hands the
 * popup back to the caller.
 */
package cn.v6.garnetro.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import cn.v6.garnetro.R;

/**
 * 房间更多按钮上方的视频墙提示
 */
public class RoomMoreTipsPopUtil {

    private RoomMoreTipsPopUtil() {
    }

    /**
     * 在 anchor 上方显示提示，返回弹出的提示，由调用方到时关闭
     */
    public static ChartletTipsPopup showTips(Context context, View anchor) {
        ChartletTipsPopup popup = new ChartletTipsPopup(context, context.getString(R.string.room_more_video_wall_tips));
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The tip's right edge is lined up with the anchor's right edge. Example: anchor left 900,
        // width 80, tip width 300, gives 900 + 80 - 300 = 680.
        int x = location[0] + anchor.getWidth() - content.getMeasuredWidth();
        int y = location[1] - content.getMeasuredHeight();
        // Unlike GiftBoxTipsPopUtil, there are no null or window-token checks here, so the anchor
        // must already be attached.
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), y);
        return popup;
    }
}
