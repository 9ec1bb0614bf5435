/*
 * Root layout whose single static flag, while true, makes it intercept and consume every touch, so
 * its children never receive one.
 */
package cn.v6.smallvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 小视频播放页的根布局：视频加载时（banScrool）拦下滑动，不让翻页
 */
public class CustomizeFrameLayout extends FrameLayout {

    /**
     * Static, so setting it affects every instance at once, and it stays set until code clears it.
     */
    public static boolean banScrool = false;

    public CustomizeFrameLayout(Context context) {
        super(context);
    }

    public CustomizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return banScrool || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return banScrool || super.onTouchEvent(event);
    }
}
