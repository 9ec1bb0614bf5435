/*
 * Shows the quick-send combo count as yellow text centred in a frame; callers pass the count as a
 * string through setContent, and the view adds the "x" prefix itself.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 快捷送礼的连送数量。
 */
public class QuickSendGiftNumView extends FrameLayout {

    private final TextView numView;

    public QuickSendGiftNumView(Context context) {
        this(context, null);
    }

    public QuickSendGiftNumView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        numView = new TextView(context);
        numView.setTextColor(Color.YELLOW);
        addView(numView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** 连送的数量 */
    public void setContent(String num) {
        // A null count clears the text instead of showing "xnull"; any other value, even an empty
        // one, gets the prefix, so "5" shows as x5.
        numView.setText(num == null ? "" : "x" + num);
    }
}
