/*
 * Limits click rate with two separate timestamps on the uptime clock, one for taps with a 500 ms
 * window and one for long clicks with a 1000 ms window.
 */
package cn.v6.garnetro.v6library.utils;

import android.os.SystemClock;

/**
 * 防止连续点击：与上一次点击的间隔太短时认为是重复点击
 */
public class FastDoubleClickUtil {

    private static final long DOUBLE_CLICK_INTERVAL = 500L;
    private static final long LONG_CLICK_INTERVAL = 1000L;

    /**
     * Starting one interval in the past lets the first call pass even when uptime is near zero:
     * now minus -500 is at least 500, which is not below 500.
     */
    private static long sLastClickTime = -DOUBLE_CLICK_INTERVAL;
    private static long sLastLongClickTime = -LONG_CLICK_INTERVAL;

    private FastDoubleClickUtil() {
    }

    /**
     * 同一时刻的再次询问 (一次点击里问两遍) 不算重复, 间隔内稍后的一次才算
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        // For a tap accepted at 800, a tap at 1000 has a gap of 200, below 500, so it is rejected
        // and the timestamp stays at 800. The window therefore counts from the last accepted
        // click.
        if (now - sLastClickTime < DOUBLE_CLICK_INTERVAL && now > sLastClickTime) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    public static synchronized boolean isFastLongClick() {
        long now = SystemClock.uptimeMillis();
        // Because of >=, a second query at the same instant counts as a repeat here, unlike for
        // taps.
        if (now - sLastLongClickTime < LONG_CLICK_INTERVAL && now >= sLastLongClickTime) {
            return true;
        }
        sLastLongClickTime = now;
        return false;
    }
}
