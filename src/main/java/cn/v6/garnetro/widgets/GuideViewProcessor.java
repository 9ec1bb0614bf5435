/*
 * Places the hint bubble straight into the given decor view, above the anchor set by
 * setClickHotTabGuideAnchorView, and records in LocalKVDataStore that it was shown. guideView
 * doubles as the state: it is non-null while the bubble exists, so a second start does nothing
 * until removeHotTabClickGuideView detaches it.
 */
package cn.v6.garnetro.widgets;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;

/**
 * 热门按钮的点击引导：在热门按钮上方盖一个提示，点一下或离开页面时去掉。引导只出现一次
 */
public class GuideViewProcessor {

    private static final String KEY_SHOWN = "hot_tab_click_guide_shown";

    private final ViewGroup decorView;
    private final Activity activity;
    private View anchorView;
    private View guideView;

    public GuideViewProcessor(ViewGroup decorView, Activity activity) {
        this.decorView = decorView;
        this.activity = activity;
    }

    /**
     * 引导已经出现过（不再出现）
     */
    public static boolean canShowHotTabClickGuideView() {
        // Returns the stored flag, which is false until startHotTabClickGuide has stored true.
        return (boolean) LocalKVDataStore.get(KEY_SHOWN, false);
    }

    public boolean hasHotTabGuideAnchorView() {
        return anchorView != null;
    }

    public void setClickHotTabGuideAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void startHotTabClickGuide() {
        // Nothing happens without an anchor, while a bubble already exists, or when the activity
        // is finishing.
        if (anchorView == null || guideView != null || activity.isFinishing()) {
            return;
        }
        guideView = LayoutInflater.from(activity).inflate(R.layout.pop_hall_tab_tip, decorView, false);
        ((android.widget.TextView) guideView.findViewById(R.id.tv_tip)).setText(R.string.hall_hot_tab_guide);
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        // The bubble is measured before it is attached, so its size can be used for the margins.
        guideView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Centres the bubble over the anchor and clamps it at the left edge. An anchor at x 100
        // with width 80 and a bubble 120 wide gives 100 + (80 - 120) / 2 = 80. A top margin below
        // 0 becomes 0.
        params.leftMargin = Math.max(0, location[0] + (anchorView.getWidth() - guideView.getMeasuredWidth()) / 2);
        params.topMargin = Math.max(0, location[1] - guideView.getMeasuredHeight());
        guideView.setOnClickListener(v -> removeHotTabClickGuideView());
        decorView.addView(guideView, params);
        LocalKVDataStore.put(KEY_SHOWN, true);
    }

    public void stopHotTabClickGuide() {
        if (guideView != null) {
            // Only hides the bubble. guideView stays set and attached, so start stays blocked
            // until the bubble is removed.
            guideView.setVisibility(View.GONE);
        }
    }

    public void removeHotTabClickGuideView() {
        if (guideView != null) {
            decorView.removeView(guideView);
            guideView = null;
        }
    }
}
