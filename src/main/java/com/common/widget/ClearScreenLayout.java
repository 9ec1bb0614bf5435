/*
 * Relative layout that shifts registered views sideways by up to its own width and tracks
 * RESTORED, SLIDE and CLEARED. A drag is detected in onInterceptTouchEvent while a child has the
 * touch, or in onTouchEvent when no child took the down. onTouchEvent moves the views with the
 * finger, and on release finishSlide animates them to the chosen end. Every state change goes
 * through setState.
 */
package com.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动清屏的布局: 向右滑动把登记的视图 (addClearViews) 移出屏幕 (清屏), 清屏后向左滑动移回 (恢复).
 * 滑动距离超过宽度的 1/3 松手完成, 否则回到原处. 点击布局空白处回调 OnLayoutClickListener.
 */
public class ClearScreenLayout extends RelativeLayout {

    private static final long ANIM_DURATION = 200;

    private final List<View> clearViews = new ArrayList<>();

    private final int touchSlop;

    private SlideClearScreenState state = SlideClearScreenState.RESTORED;

    /**
     * 滑动中 (SLIDE) 时, 滑动前的状态
     */
    private SlideClearScreenState slideFrom = SlideClearScreenState.RESTORED;

    private boolean disableSlide;

    private OnSlideListener onSlideListener;

    private OnLayoutClickListener layoutClickListener;

    private float downX;

    private float downY;

    /**
     * True from the move that starts a drag until up or cancel. While it is true,
     * onInterceptTouchEvent keeps returning true.
     */
    private boolean dragging;

    public ClearScreenLayout(Context context) {
        this(context, null);
    }

    public ClearScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addClearViews(View... views) {
        for (View view : views) {
            if (view != null && !clearViews.contains(view)) {
                clearViews.add(view);
                // A view added while the screen is cleared is placed at the current width, off
                // screen.
                view.setTranslationX(state == SlideClearScreenState.CLEARED ? getWidth() : 0);
            }
        }
    }

    public void setDisableSlide(boolean disableSlide) {
        this.disableSlide = disableSlide;
    }

    public void setOnSlideListener(OnSlideListener listener) {
        onSlideListener = listener;
    }

    public void setLayoutClickListener(OnLayoutClickListener listener) {
        layoutClickListener = listener;
    }

    /**
     * 立即恢复 (不做动画)
     */
    public void restoreWithoutAnim() {
        setClearTranslation(0);
        setState(SlideClearScreenState.RESTORED);
    }

    /**
     * 当前手势能滑动的方向: 未清屏时向右, 清屏后向左
     */
    private SlideDirection getSlideDirection() {
        // During SLIDE the direction comes from slideFrom, so it stays fixed for the whole drag.
        SlideClearScreenState from = state == SlideClearScreenState.SLIDE ? slideFrom : state;
        return from == SlideClearScreenState.CLEARED ? SlideDirection.LEFT : SlideDirection.RIGHT;
    }

    private boolean isSlideStart(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // A drag needs at least one view, sliding enabled, horizontal travel beyond touchSlop, and
        // more horizontal than vertical travel. With touchSlop 16, a move of dx 20 and dy 30 does
        // not start one.
        if (disableSlide || clearViews.isEmpty() || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        return getSlideDirection() == SlideDirection.RIGHT ? dx > 0 : dx < 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once this returns true, the child receives ACTION_CANCEL and the rest of the
                // gesture goes to onTouchEvent, which keeps using downX from this down.
                if (!dragging && state != SlideClearScreenState.SLIDE && isSlideStart(ev)) {
                    dragging = true;
                    setState(SlideClearScreenState.SLIDE);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                // Returning true on down keeps the rest of the gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isSlideStart(event)) {
                    dragging = true;
                    setState(SlideClearScreenState.SLIDE);
                }
                if (dragging) {
                    float start = getSlideDirection() == SlideDirection.RIGHT ? 0 : getWidth();
                    // Follows the finger from the pre-slide position, clamped to 0..width. With
                    // width 900, a left slide from CLEARED with dx -200 gives 700.
                    setClearTranslation(Math.max(0, Math.min(getWidth(), start + event.getX() - downX)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // Travel in the slide direction is compared with a third of the width. With
                    // width 900, a right move of 350 from RESTORED passes (350 > 300) and 200 does
                    // not. An untravelled tap goes to performClick.
                    finishSlide((getSlideDirection() == SlideDirection.RIGHT ? 1 : -1) * (event.getX() - downX) > getWidth() / 3f);
                } else {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    finishSlide(false);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        // super runs any OnClickListener and the accessibility click handling before
        // layoutClickListener is called.
        super.performClick();
        if (layoutClickListener != null) {
            layoutClickListener.onClick(this);
        }
        return true;
    }

    /**
     * 滑动结束: passed 为滑动距离已足够, 完成清屏或恢复; 否则回到滑动前
     */
    private void finishSlide(boolean passed) {
        // Passing to the right clears, passing to the left restores, and a failed drag returns to
        // the side it started from. For example, a failed left drag from CLEARED gives toCleared =
        // (false == false) = true.
        boolean toCleared = (getSlideDirection() == SlideDirection.RIGHT) == passed;
        SlideClearScreenState target = toCleared ? SlideClearScreenState.CLEARED : SlideClearScreenState.RESTORED;
        float translation = toCleared ? getWidth() : 0;
        for (View view : clearViews) {
            view.animate().translationX(translation).setDuration(ANIM_DURATION).start();
        }
        // The state changes when the 200 ms animation starts, not when it ends.
        setState(target);
    }

    private void setClearTranslation(float translation) {
        for (View view : clearViews) {
            // Cancels any running finishSlide animation first, so it cannot overwrite this
            // translation.
            view.animate().cancel();
            view.setTranslationX(translation);
        }
    }

    private void setState(SlideClearScreenState newState) {
        // slideFrom is recorded only on entering SLIDE. The listener is called on every change,
        // even one to the same state.
        if (newState == SlideClearScreenState.SLIDE) {
            slideFrom = state;
        }
        state = newState;
        if (onSlideListener != null) {
            onSlideListener.onSlide(newState);
        }
    }

    public interface OnSlideListener {
        void onSlide(SlideClearScreenState state);
    }

    public interface OnLayoutClickListener {
        void onClick(View view);
    }
}
