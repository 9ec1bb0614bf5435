/*
 * Draws a horizontal progress bar itself instead of through the platform drawable. A translucent
 * rounded track fills the padded area, and a yellow rounded bar covers the part equal to progress
 * out of max. The corner radius is half the height, so both ends are round.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The level bars of the user card (star, wealth): a rounded track filled to the progress.
 */
public class UserInfoGuardProgressBar extends ProgressBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public UserInfoGuardProgressBar(Context context) {
        this(context, null);
    }

    public UserInfoGuardProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style gives the determinate progress and max this draw reads;
        // super.onDraw is not called.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = height / 2;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        rect.set(left, top, left + width, top + height);
        paint.setColor(Color.parseColor("#33FFFFFF"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // A max of 0 or less draws no fill, which avoids a division by zero.
        float filled = getMax() > 0 ? width * getProgress() / getMax() : 0;
        if (filled > 0) {
            // The fill is at least as wide as it is tall, so a small value still shows a full
            // round cap. Example: width 200, height 10 and progress 1 of 100 give filled 2, drawn
            // 10 wide.
            rect.set(left, top, left + Math.max(filled, height), top + height);
            paint.setColor(Color.parseColor("#FFC73A"));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
