/*
 * Text view that always reports itself as focused and ignores window focus changes, so
 * marquee-ellipsized text can keep scrolling even while another view holds real focus; the
 * constructors only forward to DraweeTextView.
 */
package cn.v6.garnetro.v6library.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import cn.v6.garnetro.v6library.widget.DraweeTextView;

/**
 * 描述：跑马灯文本
 */
@SuppressLint("AppCompatCustomView")
public class MarqueeText extends DraweeTextView {
    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {

    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Focus loss is dropped, so the parent class only ever sees focus gains.
        if (focused) {
            super.onFocusChanged(true, direction, previouslyFocusedRect);
        }
    }
}
