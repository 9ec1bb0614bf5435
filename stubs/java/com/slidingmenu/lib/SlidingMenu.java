package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for SlidingMenu, written for this program: the content lies above a menu on its left;
 * dragging the content to the right (from anywhere on it in full-screen touch mode) and letting
 * go past half way, or showMenu(), slides it open and tells the opened listener; otherwise it
 * slides back. A shadow of the given width falls on the menu along the content's edge.
 */
public class SlidingMenu extends FrameLayout {

    /**
     * The library also has RIGHT, LEFT_RIGHT and a margin touch mode. Here setMode and
     * setTouchModeAbove take any value without the library's check, and any setting other than
     * LEFT with full-screen touch turns dragging off.
     */
    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private static final int SLIDE_MS = 250;

    public interface OnOpenedListener {
        void onOpened();
    }

    private View menu;
    private View content;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_FULLSCREEN;
    private int shadowWidth;
    private final GradientDrawable shadow = new GradientDrawable(
            GradientDrawable.Orientation.RIGHT_LEFT, new int[]{0x40000000, 0x00000000});
    private OnOpenedListener onOpenedListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean open;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenu(View menu) {
        if (this.menu != null) {
            removeView(this.menu);
        }
        this.menu = menu;
        addView(menu, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View content) {
        if (this.content != null) {
            removeView(this.content);
        }
        this.content = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    /**
     * The library draws a shadow only from a drawable set with setShadowDrawable; here a fixed
     * gradient is drawn.
     */
    public void setShadowWidth(int shadowWidth) {
        this.shadowWidth = shadowWidth;
        invalidate();
    }

    public void setOnOpenedListener(OnOpenedListener onOpenedListener) {
        this.onOpenedListener = onOpenedListener;
    }

    public boolean isMenuShowing() {
        return open;
    }

    /**
     * Slides the content its whole width away, unlike the library, which leaves the behind offset
     * of the content showing.
     */
    public void showMenu() {
        slideTo(getWidth());
    }

    public void showContent() {
        slideTo(0);
    }

    private void slideTo(final float x) {
        if (content == null) {
            return;
        }
        final boolean opening = x > 0;
        content.animate().translationX(x).setDuration(SLIDE_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                boolean wasOpen = open;
                open = opening;
                if (opening && !wasOpen && onOpenedListener != null) {
                    onOpenedListener.onOpened();
                }
            }
        }).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (content == null || mode != LEFT || touchModeAbove != TOUCHMODE_FULLSCREEN) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
                    dragging = true;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (content == null || mode != LEFT || touchModeAbove != TOUCHMODE_FULLSCREEN) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(Math.max(0, Math.min(getWidth(), event.getX() - downX)));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (content.getTranslationX() > getWidth() / 2f) {
                    showMenu();
                } else {
                    showContent();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (content != null && shadowWidth > 0 && content.getTranslationX() > 0) {
            int edge = (int) content.getTranslationX();
            shadow.setBounds(edge - shadowWidth, 0, edge, getHeight());
            shadow.draw(canvas);
        }
    }
}
