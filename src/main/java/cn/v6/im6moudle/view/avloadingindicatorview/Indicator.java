/*
 * Base drawable for loading animations: a subclass draws each frame and supplies its
 * ValueAnimators, while this class owns the paint, the animator list and their update listeners.
 * Animators are made on the first start and kept for later starts. Listeners registered through
 * addUpdateListener are attached on each start, and every listener is removed on stop, so a
 * restart adds them again from the map. draw moves the canvas to the bounds' top-left, so
 * subclasses draw from 0,0 to getWidth and getHeight.
 */
package cn.v6.im6moudle.view.avloadingindicatorview;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 加载动画的一种样式: 子类画一帧 (draw) 并给出驱动它的动画 (onCreateAnimators); 动画随 start/stop 开停
 */
public abstract class Indicator extends Drawable implements Animatable {

    /**
     * Keyed by animator, so registering twice for one animator keeps only the later listener.
     */
    private final Map<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap<>();
    /**
     * Null until the first start; stop and isRunning treat null as nothing running.
     */
    private ArrayList<ValueAnimator> animators;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Indicator() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract ArrayList<ValueAnimator> onCreateAnimators();

    @Override
    public void draw(Canvas canvas) {
        // Save and restore keep the translate from leaking into whatever is drawn after this
        // drawable.
        int count = canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        draw(canvas, paint);
        canvas.restoreToCount(count);
    }

    /**
     * The listener is attached when the animation starts and removed when it stops.
     */
    public void addUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
        updateListeners.put(animator, listener);
    }

    @Override
    public void start() {
        if (animators == null) {
            // The list from onCreateAnimators is kept and reused on later starts.
            animators = onCreateAnimators();
        }
        // Checked after the list exists, so a start while any animator runs adds no duplicate
        // listeners and restarts nothing.
        if (isRunning()) {
            return;
        }
        for (ValueAnimator animator : animators) {
            ValueAnimator.AnimatorUpdateListener listener = updateListeners.get(animator);
            if (listener != null) {
                animator.addUpdateListener(listener);
            }
            animator.start();
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (animators == null) {
            return;
        }
        for (ValueAnimator animator : animators) {
            if (animator.isStarted()) {
                // Drops every listener, including any a subclass added directly; start adds back
                // only the ones in the map.
                animator.removeAllUpdateListeners();
                // end jumps to the final value instead of freezing mid-way, and no listener is
                // left to hear it.
                animator.end();
            }
        }
    }

    @Override
    public boolean isRunning() {
        if (animators == null) {
            return false;
        }
        for (ValueAnimator animator : animators) {
            // Running as soon as any one animator has started.
            if (animator.isStarted()) {
                return true;
            }
        }
        return false;
    }

    public void postInvalidate() {
        invalidateSelf();
    }

    public int getWidth() {
        return getBounds().width();
    }

    public int getHeight() {
        return getBounds().height();
    }

    public float centerX() {
        // Half the width in local coordinates: bounds 80 wide give 40.
        return getWidth() / 2f;
    }

    public float centerY() {
        return getHeight() / 2f;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent, so the views behind it are still drawn.
        return PixelFormat.TRANSLUCENT;
    }
}
