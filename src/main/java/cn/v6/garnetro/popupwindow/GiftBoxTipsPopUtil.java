/*
 * Shows a one-line tip centred just above an anchor view and dismisses it after three seconds. It
 * measures the content before showing it so the position can be computed up front.
 */
package cn.v6.garnetro.popupwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

/**
 * 礼物按钮上方的提示 (如库存礼物到账), 几秒后自己收起
 */
public class GiftBoxTipsPopUtil {

    private static final long SHOW_DURATION = 3000L;

    private GiftBoxTipsPopUtil() {
    }

    public static void showTips(Context context, String msg, View anchor) {
        // Returns without showing anything for a missing context or anchor, an empty message, or
        // an anchor not yet attached to a window, since a popup needs the anchor's window token.
        if (context == null || anchor == null || TextUtils.isEmpty(msg) || anchor.getWindowToken() == null) {
            return;
        }
        ChartletTipsPopup popup = new ChartletTipsPopup(context, msg);
        View content = popup.getContentView();
        // The content has not been laid out yet, so it is measured unconstrained here to learn its
        // width and height before placement.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // centred over the anchor, just above it
        int x = location[0] + anchor.getWidth() / 2 - content.getMeasuredWidth() / 2;
        int y = location[1] - content.getMeasuredHeight();
        // x is clamped at 0 so a tip over an anchor near the left edge still starts on screen. y
        // is not clamped.
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), y);
        // The timer runs on the anchor. The isShowing check skips the dismiss if the user already
        // closed the tip by touching outside.
        anchor.postDelayed(() -> {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }, SHOW_DURATION);
    }
}
