/*
 * A floating chat panel that the user can drag inside its parent and that shows an auto-scrolling
 * list. onInterceptTouchEvent records the down point and the parent size, then takes over the
 * gesture once horizontal movement passes the touch slop. onTouchEvent then passes events to
 * handleTouch, which moves the view by raw-coordinate deltas clamped to the parent, and on up or
 * cancel slides it to the right edge. showView and updateList decide whether to reload the adapter
 * and start or stop the container's auto scroll. recyclerContainer and adapter are dereferenced
 * without null checks, so they must be assigned before showView is called or the view is detached.
 */
package cn.v6.multivideo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import cn.v6.multivideo.adapter.ChatViewPagerAdapter;
import cn.v6.multivideo.bean.ChatInfoListBean;
import cn.v6.garnetro.v6library.LayoutManger.MRecyclerViewContainer;
import cn.v6.garnetro.v6library.utils.LogUtils;

public class FloatChatRecyclerView extends RelativeLayout {
    /**
     * View-local x at ACTION_DOWN, used only for the slop test.
     */
    public float downX;
    public boolean dragging;
    /**
     * minX, minY, rightMargin and bottomMargin set the clamping box in parent pixels.
     */
    public int minX = 0;
    public int rightMargin = 0;
    public int minY = 0;
    public int bottomMargin = 0;
    /**
     * Raw screen coordinates are used, so deltas are not skewed by the view moving under the
     * finger.
     */
    public float lastRawX = 0f;
    public float lastRawY = 0f;
    /**
     * Captured at each ACTION_DOWN; a value of 0 disables clamping on that axis.
     */
    public float parentWidth;
    public float parentHeight;
    /**
     * Records that startAutoScroll was called, so updateList does not start it again.
     */
    public boolean autoScrolling;
    public MRecyclerViewContainer recyclerContainer;
    public ChatInfoListBean chatInfo;
    public ChatViewPagerAdapter adapter;
    public FloatChatRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("WrongConstant")
    public final void init(Context context) {

    }

    /**
     * Moves only horizontally, to x = parentWidth - width - rightMargin; a 1080 px parent, a 300
     * px view and a 20 px margin give 760. Y keeps its value.
     */
    public final void snapToEdge(int minX, int rightMargin) {
        animate().setInterpolator(new LinearInterpolator())
                .setDuration(200)
                .x(parentWidth - getWidth() - rightMargin)//贴边
                .start();
    }

    /**
     * When isUpadte is false, the list is fully reloaded: scrolling stops, the adapter gets the
     * new list, and then scrolling restarts. When it is true, the method only makes sure scrolling
     * is running.
     */
    public final void updateList(ChatInfoListBean info,boolean isUpadte) {
        if(!isUpadte){
            autoScrolling = false;
            recyclerContainer.stopAutoScroll();
            adapter.notifyDataSetChanged(info.getList());
        }
        // A list with a single item is never auto scrolled.
        if(!autoScrolling && info.getList().size() >1){
            autoScrolling = true;
            recyclerContainer.startAutoScroll();
        }
    }

    public final boolean handleTouch(MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setLastTouch(rawX, rawY);
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX = rawX - lastRawX;
                float offsetY = rawY - lastRawY;
                float curX = getX() + offsetX;
                float curY = getY() + offsetY;
                float maxX;
                float maxY;
                if (parentWidth > 0) {
                    maxX = parentWidth - getWidth() - rightMargin;
                    // With parentWidth 1080, width 300 and rightMargin 20, maxX is 760, so a
                    // target of 800 becomes 760 and -5 becomes minX.
                    curX = curX < minX ? minX : Math.min(curX, maxX);
                }
                if (parentHeight > 0) {
                    maxY = parentHeight - getHeight() - bottomMargin;
                    curY = curY < minY ? minY : Math.min(curY, maxY);
                }
                setX(curX);
                setY(curY);
                // Moves the reference point forward, so each MOVE applies only the distance since
                // the previous event.
                updateLastTouch(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                snapToEdge(minX, rightMargin);
                break;
        }
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Stops the parent from stealing the gesture from DOWN until UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(event);
    }

    public final void setLastTouch(float x, float y) {
        lastRawX = x;
        lastRawY = y;
    }

    public final void updateLastTouch(MotionEvent event) {
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the container's scrolling once the view leaves the window.
        autoScrolling = false;
        recyclerContainer.stopAutoScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                setLastTouch(ev.getRawX(), ev.getRawY());

                ViewParent parent = getParent();
                if (parent instanceof ViewGroup) {
                    // Re-read on every DOWN, so clamping follows any change in the parent's size.
                    parentWidth = ((ViewGroup) parent).getMeasuredWidth();
                    parentHeight = ((ViewGroup) parent).getMeasuredHeight();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(downX - ev.getX());
                // Only horizontal distance counts. With a slop of 8 px, a 10 px move sets
                // dragging, and returning true routes the following events to onTouchEvent.
                if (dx >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                } else {
                    dragging = false;
                    // While under the slop, the reference point keeps moving, so the drag starts
                    // from where the slop was crossed rather than from the down point.
                    updateLastTouch(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtils.dToFile("FloatChatRecyclerView","event.getAction() = "+event.getAction());
        return handleTouch(event);
    }
    public void showView(ChatInfoListBean info){
        // A null or empty list is ignored and the view keeps its current state.
        if(info.getList() == null || info.getList().size() == 0){
            return;
        }
        // A list the same size as the stored one counts as unchanged: no reload happens and
        // chatInfo is not replaced. Any other size is stored, reloaded and shown.
        if(chatInfo != null && chatInfo.getList() != null && chatInfo.getList().size() == info.getList().size()){
            updateList(info,true);
        }else {
            chatInfo = info;
            updateList(info,false);
            setVisibility(VISIBLE);
        }

    }
}
