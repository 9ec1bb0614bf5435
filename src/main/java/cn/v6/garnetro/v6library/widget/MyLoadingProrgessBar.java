package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading indicator of a screen: a spinning wheel with a line of text under it.
 */
public class MyLoadingProrgessBar extends LinearLayout {

    private final TextView loadText;

    public MyLoadingProrgessBar(Context context) {
        this(context, null);
    }

    public MyLoadingProrgessBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        loadText = new TextView(context);
        loadText.setTextColor(Color.parseColor("#999999"));
        loadText.setTextSize(12);
        loadText.setGravity(Gravity.CENTER);
        loadText.setVisibility(GONE);
        addView(loadText);
    }

    /**
     * The text under the wheel; empty hides it.
     */
    public void setLoadText(String text) {
        loadText.setText(text);
        loadText.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }
}
