/*
 * Shows a bubble pointing at an anchor. The bubble goes above the anchor when the space between
 * the anchor and the window's top is at least the bubble's height, and below it otherwise. Each
 * show() builds its own PopupWindow and keeps no reference to it, so only a click on the bubble
 * closes it.
 */
package cn.v6.garnetro.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.garnetro.login.R;

/**
 * “上次登录”气泡：指向上次登录方式的按钮，显示在按钮上方（上方放不下时在下方），横向偏移 offsetX，
 * 在上方时再纵向偏移 offsetYIfTop；点击气泡消失
 */
public class LastLoginTipsPopup {

    private final Context context;
    private final String text;
    private int offsetX;
    /**
     * Extra vertical shift that is applied only when the bubble is placed above the anchor.
     */
    private int offsetYIfTop;

    private LastLoginTipsPopup(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public static LastLoginTipsPopup build(Context context, String text) {
        return new LastLoginTipsPopup(context, text);
    }

    public LastLoginTipsPopup offsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public LastLoginTipsPopup offsetYIfTop(int offsetYIfTop) {
        this.offsetYIfTop = offsetYIfTop;
        return this;
    }

    public void show(View anchor) {
        // With no window token the anchor is not attached yet, so nothing is shown.
        if (context == null || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        View content = LayoutInflater.from(context).inflate(R.layout.popup_login_tips, null);
        ((TextView) content.findViewById(R.id.tv_tips)).setText(text);
        // Measuring first gives the bubble's height, which both the fits-above test and the offset
        // need.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        content.setOnClickListener(v -> popupWindow.dismiss());
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // location[1] is the anchor's top inside its window. For example, a top of 150 with a 60
        // px bubble fits above, while a top of 40 does not.
        boolean onTop = location[1] >= content.getMeasuredHeight();
        // The offset moves up from the anchor's bottom by the anchor's height plus the bubble's
        // height, then adds offsetYIfTop. With 40, 60 and 10 the result is -90. Below the anchor
        // the offset is 0.
        int offsetY = onTop ? -(anchor.getHeight() + content.getMeasuredHeight()) + offsetYIfTop : 0;
        popupWindow.showAsDropDown(anchor, offsetX, offsetY, Gravity.START);
    }
}
