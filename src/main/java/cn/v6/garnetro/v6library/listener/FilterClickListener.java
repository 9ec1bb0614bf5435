/*
 * Wraps another click listener and drops clicks that come closer than FILTER_TIME after the last
 * accepted one. It measures with elapsedRealtime, so wall-clock changes don't affect the filter.
 */
package cn.v6.garnetro.v6library.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 过滤连续点击：距上次交出的点击不到 FILTER_TIME 毫秒的点击被丢弃
 */
public class FilterClickListener implements View.OnClickListener {

    private static final long FILTER_TIME = 500;

    private final View.OnClickListener listener;
    private long lastClickTime;

    public FilterClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // A value of 0 means no click has been accepted yet. Dropped clicks don't move
        // lastClickTime: after a click accepted at 1000, clicks at 1300 and 1400 are dropped and a
        // click at 1500 passes.
        if (lastClickTime != 0 && now - lastClickTime < FILTER_TIME) {
            return;
        }
        lastClickTime = now;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
