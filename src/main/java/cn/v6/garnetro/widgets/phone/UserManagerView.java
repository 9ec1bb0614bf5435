/*
 * A RelativeLayout that slides its own content sideways under a horizontal drag, between a rest
 * state (0, scroll 0) and an open state (1, scrolled by half its width). onInterceptTouchEvent
 * records where the press went down and whether it landed on an ignored view, then takes over the
 * gesture once a horizontal move passes the touch slop. onTouchEvent makes the content follow the
 * finger and, on release, hands the final offset to setState, which snaps the scroll and tells the
 * listener only when the state actually changes.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏房的根布局: 横向拖动把内容推开(状态 1)或拉回(状态 0), 状态变了告诉 OnScrollStateListener;
 * 落在"忽略的"子控件(自己要横向拖动的游戏页)上的拖动不算
 */
public class UserManagerView extends RelativeLayout {

    public interface OnScrollStateListener {
        void refreshImg(View settingPhoto);

        void changeState(int state);
    }

    /**
     * A drag that starts inside the on-screen rect of any view registered here is never
     * intercepted, so that view keeps its own horizontal gestures.
     */
    private final List<View> ignoredViews = new ArrayList<>();
    private final int touchSlop;
    private OnScrollStateListener scrollStateListener;
    private float downX;
    private boolean ignored;
    private int state;

    public UserManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollStateListener(OnScrollStateListener listener) {
        scrollStateListener = listener;
    }

    public void addIgnoredView(View view) {
        ignoredViews.add(view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            ignored = isInIgnoredView(ev);
            return false;
        }
        // Only a move can take over the gesture, and only if the press started outside the ignored
        // views and the horizontal travel exceeds the slop; for example, with a slop of 16 and a
        // press at 100, a move to 120 is intercepted.
        return !ignored && ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The finger travel is added to the current base (minus half the width when open, 0 when
        // at rest) and clamped to [-width/2, 0]; for example, with width 1000, state open and +300
        // of travel, -500 + 300 = -200, so the content scrolls to 200.
        int offset = (int) Math.min(0, Math.max(-getWidth() / 2f, event.getX() - downX + (state == 1 ? -getWidth() / 2f : 0)));
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            scrollTo(-offset, 0);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A release past a quarter of the width snaps open: with width 1000, an offset of -300
            // gives state 1 and -200 gives state 0.
            setState(offset < -getWidth() / 4 ? 1 : 0);
        }
        return true;
    }

    private void setState(int newState) {
        // The scroll is reset even when the state does not change, so a partial drag springs back
        // to its resting position.
        scrollTo(newState == 1 ? getWidth() / 2 : 0, 0);
        if (newState != state) {
            state = newState;
            if (scrollStateListener != null) {
                scrollStateListener.changeState(state);
                scrollStateListener.refreshImg(this);
            }
        }
    }

    private boolean isInIgnoredView(MotionEvent ev) {
        Rect rect = new Rect();
        for (View view : ignoredViews) {
            view.getGlobalVisibleRect(rect);
            if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }
}
