/*
 * After create has been called, the frame feeds its touches to a GestureDetector. A mostly
 * vertical drag moves rootView by the finger's distance and shows swipView. A vertical fling
 * longer than a quarter of the layout's height resets both and calls the slide callback. Upward
 * slides need only enableSlide; downward ones also need enableSlideBottom. Lifting or cancelling
 * the touch puts rootView back and hides swipView.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 房间上下滑动换房间: 手指向上甩去下一个房间, 向下甩回上一个房间. 滑动时房间内容(root)跟着手指移动,
 * 露出后面的 swip 层; 松手不够远时回到原处.
 */
public class RoomSlideLayout extends FrameLayout {

    public interface SlideCallback {
        /**
         * 向上甩: 下一个房间
         */
        void onSlideTop();

        /**
         * 向下甩: 上一个房间
         */
        void onSlideBottom();
    }

    private View rootView;
    private View swipView;
    private SlideCallback callback;
    /**
     * With sliding off, touches go to the children and to the FrameLayout's own handling.
     */
    private boolean enableSlide = true;
    private boolean enableSlideBottom;
    private GestureDetector detector;

    public RoomSlideLayout(Context context) {
        super(context);
    }

    public RoomSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void create(View rootView, View swipView, SlideCallback callback) {
        this.rootView = rootView;
        this.swipView = swipView;
        this.callback = callback;
        detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                float dy = e1 == null ? 0 : e2.getY() - e1.getY();
                float dx = e1 == null ? 0 : e2.getX() - e1.getX();
                // Drags that are more horizontal than vertical are left alone, and so are downward
                // drags while downward sliding is off; a null e1 gives distances of 0, which this
                // test also rejects.
                if (Math.abs(dy) <= Math.abs(dx) || (dy > 0 && !enableSlideBottom)) {
                    return false;
                }
                RoomSlideLayout.this.rootView.setTranslationY(dy);
                RoomSlideLayout.this.swipView.setVisibility(VISIBLE);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float dy = e1 == null ? 0 : e2.getY() - e1.getY();
                // With a height of 1600 px, the fling must cover at least 400 px and be faster
                // vertically than horizontally; otherwise the end of the touch resets the view.
                if (Math.abs(dy) < getHeight() / 4f || Math.abs(velocityY) < Math.abs(velocityX)) {
                    return false;
                }
                // The reset comes before the callback, so the callback sees rootView untranslated
                // and swipView hidden.
                reset();
                if (dy < 0) {
                    RoomSlideLayout.this.callback.onSlideTop();
                } else if (enableSlideBottom) {
                    RoomSlideLayout.this.callback.onSlideBottom();
                }
                return true;
            }
        });
    }

    public void setEnableSlide(boolean enableSlide) {
        this.enableSlide = enableSlide;
    }

    public void setEnableSlideBottom(boolean enableSlideBottom) {
        this.enableSlideBottom = enableSlideBottom;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception begins once the detector accepts a scroll or fling; from then on, the rest
        // of the gesture comes to onTouchEvent.
        return enableSlide && detector != null && detector.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableSlide || detector == null) {
            return super.onTouchEvent(event);
        }
        boolean handled = detector.onTouchEvent(event);
        // Every release or cancel resets, so a drag that ends without a qualifying fling springs
        // back.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            reset();
        }
        return handled || super.onTouchEvent(event);
    }

    private void reset() {
        rootView.setTranslationY(0);
        swipView.setVisibility(GONE);
    }
}
