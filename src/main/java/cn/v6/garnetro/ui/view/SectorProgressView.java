/*
 * Draws a translucent black pie over the whole view that shrinks from a full circle to nothing
 * over a given time, starting at twelve o'clock and running clockwise. startProgress drives remain
 * from 1 to 0 with a linear ValueAnimator and redraws each frame; isStart reports whether a run is
 * going.
 */
package cn.v6.garnetro.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * 扇形进度：盖在按钮上的半透明扇形，从满圆转到没有，表示按钮冷却中
 */
public class SectorProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * 还没走完的比例，1 为整圆
     */
    private float remain;
    private ValueAnimator animator;

    public SectorProgressView(Context context) {
        this(context, null);
    }

    public SectorProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#80000000"));
    }

    /**
     * @param duration 走完的毫秒数
     * @param onEnd    走完后执行，可为空
     */
    public void startProgress(int duration, @Nullable Runnable onEnd) {
        // Cancelling also fires the old run's end listener, so its onEnd runs before the new run
        // starts; detaching does the same.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            // With duration 1000, at 250 ms remain is 0.75 and the sweep is 270 degrees.
            remain = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Forced to 0 so a cancelled run leaves nothing drawn.
                remain = 0f;
                invalidate();
                animator = null;
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
        animator.start();
    }

    public boolean isStart() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the first run or after a run ends.
        if (remain <= 0f) {
            return;
        }
        oval.set(0, 0, getWidth(), getHeight());
        // The oval fills the view's bounds, so a non-square view draws an elliptical pie.
        canvas.drawArc(oval, -90f, 360f * remain, true, paint);
    }
}
