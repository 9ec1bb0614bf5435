/*
 * One shared instance holds each entry's dot state, and each show or hide method changes one field
 * and then recomputes widgetDotVisible. The fields are public, so code that writes one directly
 * must call refreshWdigetDot itself for the combined dot to follow.
 */
package cn.v6.garnetro.utils;

import android.text.TextUtils;

/**
 * "我的"页各入口的提醒红点(提醒、背包、主播的所属和房间提示)的共享状态; 任一红点亮着时, "我的"入口上也亮红点
 */
public class ShareAlertUtil {

    private static final ShareAlertUtil INSTANCE = new ShareAlertUtil();

    /** 提醒入口的红点 */
    public boolean reminderDotVisible;
    /** 背包入口的红点 */
    public boolean BackPackDotVisible;
    /** 主播所属的提示, 无所属时为 null */
    public String belongBadge;
    /** 主播尚无房间的提示 */
    public boolean roomBadgeVisible;
    /** "我的"入口上的红点 */
    public boolean widgetDotVisible;

    public static ShareAlertUtil getInstance() {
        return INSTANCE;
    }

    public void hideReminderDot() {
        reminderDotVisible = false;
        refreshWdigetDot();
    }

    public void showBelongBadge(String belong) {
        belongBadge = belong;
        refreshWdigetDot();
    }

    public void showRoomBadge() {
        roomBadgeVisible = true;
        refreshWdigetDot();
    }

    public void refreshWdigetDot() {
        // belongBadge counts as lit only when it is non-empty, so both null and "" leave it off.
        widgetDotVisible = reminderDotVisible || BackPackDotVisible || roomBadgeVisible || !TextUtils.isEmpty(belongBadge);
    }
}
