/*
 * Shows a follow hint by adding an inflated view straight into a given root ViewGroup and removing
 * it again after SHOW_MILLIS. No PopupWindow is involved. The count is formatted into the
 * hall_follow_tip string.
 */
package cn.v6.garnetro.popupwindow;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;

/**
 * 关注推荐主播后的提示：在页面顶部显示 3 秒
 */
public class FollowTipPopup {

    public static final long SHOW_MILLIS = 3000;

    private final ViewGroup root;

    public FollowTipPopup(ViewGroup root) {
        this.root = root;
    }

    public void show(String count) {
        // Inflating with root but attachToRoot false resolves the layout against root without
        // adding it, so the view can be added below with chosen params.
        View tip = LayoutInflater.from(root.getContext()).inflate(R.layout.pop_hall_tab_tip, root, false);
        ((TextView) tip.findViewById(R.id.tv_tip)).setText(root.getContext().getString(R.string.hall_follow_tip, count));
        ViewGroup.LayoutParams params;
        // Only a FrameLayout honours the gravity, which puts the tip at the top centre. Any other
        // root gets plain wrap-content params, and its own layout rules decide where the tip goes.
        if (root instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        root.addView(tip, params);
        // Each show() adds a separate tip with its own timer, so repeated calls stack tips that
        // each disappear 3000 ms after being added.
        tip.postDelayed(() -> root.removeView(tip), SHOW_MILLIS);
    }
}
