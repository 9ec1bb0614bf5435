/*
 * A transparent popup with one padded line of text, shown centred over the given parent and closed
 * SHOW_MS later by a runnable posted on that same parent.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.garnetro.bean.GuardStausBean;

/**
 * 有人开通守护时房间中间的提示, 三秒后收起
 */
public class ShowGuardPopWindow extends PopupWindow {

    private static final long SHOW_MS = 3000;

    private final Activity activity;
    private final Runnable dismiss = this::onDesdory;

    public ShowGuardPopWindow(Activity activity, GuardStausBean guardStausBean) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        TextView text = new TextView(activity);
        text.setText("恭喜开通守护");
        text.setTextColor(Color.WHITE);
        text.setPadding(40, 24, 40, 24);
        text.setBackgroundColor(0xCC7B1FA2);
        setContentView(text);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(View parent) {
        // A finishing activity gets no popup and no delayed close.
        if (!activity.isFinishing()) {
            showAtLocation(parent, Gravity.CENTER, 0, 0);
            // The delayed close runs onDesdory, which checks isShowing, so an earlier manual close
            // leaves it nothing to do; the posted runnable is not removed when the popup closes
            // early.
            parent.postDelayed(dismiss, SHOW_MS);
        }
    }

    /**
     * Dismisses only while showing, so a second call, or a call after the timer has closed the
     * popup, does nothing.
     */
    public void onDesdory() {
        if (isShowing()) {
            dismiss();
        }
    }
}
