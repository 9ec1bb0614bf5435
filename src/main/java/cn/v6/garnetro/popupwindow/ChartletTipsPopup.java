/*
 * Builds a small wrap-content popup whose only view is a white 12sp text on a translucent purple
 * background. It closes when the user touches outside it.
 */
package cn.v6.garnetro.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 贴在按钮旁的一句提示（如更多按钮上提示视频墙），点外面或到时关闭
 */
public class ChartletTipsPopup extends PopupWindow {

    public ChartletTipsPopup(Context context, String tips) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        textView.setText(tips);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        // setPadding takes raw pixels while setTextSize(12) is in sp, so the padding does not
        // scale with screen density.
        textView.setPadding(24, 12, 24, 12);
        textView.setBackgroundColor(Color.parseColor("#CC7B4DFF"));
        setContentView(textView);
        // Giving the popup a background drawable together with setOutsideTouchable is what lets a
        // touch outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }
}
