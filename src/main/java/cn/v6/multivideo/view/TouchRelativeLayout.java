/*
 * Watches touches passing through dispatchTouchEvent without consuming or intercepting any.
 * ACTION_DOWN records the raw start point and whether it landed on a registered view, and
 * ACTION_UP turns a long, mostly horizontal move into leftSlide or rightSlide. Views added with
 * addNoInterceptView exclude gestures that start on them, and removeListener drops both the
 * listener and that list.
 */
package cn.v6.multivideo.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间页接收触摸的根布局。横向滑过(不是从标题栏等自己处理触摸的视图上开始)时告诉房间页向左或向右滑了;
 * 触摸照常交给子视图.
 */
public class TouchRelativeLayout extends RelativeLayout {

    /**
     * 房间页对横向滑动的处理
     */
    public interface SlideListener {
        void leftSlide();

        void rightSlide();
    }

    private final List<View> noInterceptViews = new ArrayList<>();
    private final int touchSlop;
    private SlideListener slideListener;
    private float downX;
    private float downY;
    private boolean downOnNoInterceptView;

    public TouchRelativeLayout(Context context) {
        this(context, null);
    }

    public TouchRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Four times the system touch slop; a shorter horizontal move is never a slide.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setLoveTouchListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * 从这个视图上开始的滑动不算房间页的滑动
     */
    public void addNoInterceptView(View view) {
        // Null and already registered views are ignored.
        if (view != null && !noInterceptViews.contains(view)) {
            noInterceptViews.add(view);
        }
    }

    public void removeListener() {
        slideListener = null;
        noInterceptViews.clear();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen coordinates, to compare with the global visible rects in isOnNoInterceptView.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            // Decided once at ACTION_DOWN and kept for the whole gesture, even if the finger
            // leaves that view.
            downOnNoInterceptView = isOnNoInterceptView((int) downX, (int) downY);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && slideListener != null && !downOnNoInterceptView) {
            float dx = ev.getRawX() - downX;
            float dy = ev.getRawY() - downY;
            // The horizontal distance must beat the slop and twice the vertical distance: dx -200
            // with dy 60 is a left slide, dx -200 with dy 120 is not.
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > 2 * Math.abs(dy)) {
                if (dx < 0) {
                    slideListener.leftSlide();
                } else {
                    slideListener.rightSlide();
                }
            }
        }
        // Every event still goes to the children, slide or not.
        return super.dispatchTouchEvent(ev);
    }

    private boolean isOnNoInterceptView(int x, int y) {
        Rect rect = new Rect();
        for (View view : noInterceptViews) {
            // Views that are not shown or have no visible area on screen never block a slide.
            if (view.isShown() && view.getGlobalVisibleRect(rect) && rect.contains(x, y)) {
                return true;
            }
        }
        return false;
    }
}
