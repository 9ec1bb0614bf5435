/*
 * A popup bubble with white text on a coloured background that shows directly above an anchor
 * view. tips and onClick return the popup, so they can be chained before show.
 */
package cn.v6.garnetro.dialog.baseroom;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.garnetro.v6library.utils.DensityUtil;

/**
 * 指向某个视图的引导提示气泡, 显示在它的上方
 */
public class GuideTipsPopupWindow extends PopupWindow {

    private final TextView tipsView;

    public GuideTipsPopupWindow(Context context) {
        // The popup sizes itself to the bubble's content.
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipsView = new TextView(context);
        int padding = DensityUtil.dip2px(8);
        tipsView.setPadding(padding, padding / 2, padding, padding / 2);
        tipsView.setTextColor(Color.WHITE);
        tipsView.setBackgroundColor(Color.parseColor("#FF4D78"));
        setContentView(tipsView);
        setOutsideTouchable(true);
    }

    public GuideTipsPopupWindow tips(String tips) {
        tipsView.setText(tips);
        return this;
    }

    public GuideTipsPopupWindow onClick(View.OnClickListener listener) {
        tipsView.setOnClickListener(listener);
        return this;
    }

    public void show(View anchor) {
        // Closes a visible bubble first, so show can move it to a new anchor.
        if (isShowing()) {
            dismiss();
        }
        // Measures the bubble before it is shown, so its height is known for the offset below.
        tipsView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown puts the popup under the anchor's bottom edge. Shifting it up by the
        // anchor's height plus the bubble's height puts the bubble's bottom at the anchor's top: a
        // 120px anchor and a 60px bubble give a y offset of -180.
        showAsDropDown(anchor, 0, -anchor.getHeight() - tipsView.getMeasuredHeight());
    }
}
