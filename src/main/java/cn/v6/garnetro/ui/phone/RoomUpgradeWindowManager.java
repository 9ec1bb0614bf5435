/*
 * Shows a fixed text tip inside a given FrameLayout for three seconds each time an upgrade message
 * arrives. The constructor adds the hidden view, show makes it visible and reschedules the hide,
 * and release cancels the pending hide and detaches the view, after which show does nothing.
 */
package cn.v6.garnetro.ui.phone;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.v6.garnetro.bean.RoomUpgradeMsg;

/**
 * 房间升级的提示条: 盖在房间顶上三秒
 */
public class RoomUpgradeWindowManager {

    private static final long SHOW_MS = 3000;

    private TextView tip;

    public RoomUpgradeWindowManager(android.widget.FrameLayout parent) {
        tip = new TextView(parent.getContext());
        tip.setText("房间升级了");
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(0xCCE65100);
        tip.setPadding(24, 16, 24, 16);
        tip.setVisibility(View.GONE);
        parent.addView(tip);
    }

    public void show(RoomUpgradeMsg roomUpgradeMsg) {
        if (tip == null || roomUpgradeMsg == null) {
            return;
        }
        tip.setVisibility(View.VISIBLE);
        // Dropping the earlier hide first means a second message restarts the full three seconds
        // instead of hiding at the first deadline.
        tip.removeCallbacks(hide);
        tip.postDelayed(hide, SHOW_MS);
    }

    private final Runnable hide = () -> tip.setVisibility(View.GONE);

    public void release() {
        if (tip != null) {
            tip.removeCallbacks(hide);
            if (tip.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) tip.getParent()).removeView(tip);
            }
            tip = null;
        }
    }
}
