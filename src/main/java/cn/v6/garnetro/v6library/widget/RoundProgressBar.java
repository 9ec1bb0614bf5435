/*
 * Draws a circular progress ring: a grey full circle with a red arc over it. The arc starts at the
 * top and sweeps clockwise in proportion to progress out of 100. The stroke width scales with the
 * view's smaller side, so the ring keeps its look at any size.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to 100 (e.g. the time of a
 * recording).
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is 8% of the smaller side, inset by half its width so it is not clipped; a
        // 100 px view gets an 8 px stroke inset by 4.
        float stroke = Math.min(getWidth(), getHeight()) * 0.08f;
        paint.setStrokeWidth(stroke);
        float inset = stroke / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#FF4C3F"));
        // -90 degrees is the top. Example: progress 25 sweeps 360 * 25 / 100 = 90 degrees, a
        // quarter turn.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
    }
}
