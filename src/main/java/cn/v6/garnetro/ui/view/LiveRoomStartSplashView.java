/*
 * Plain FrameLayout subclass. The two-argument constructor is the one used when it is inflated
 * from XML.
 */
package cn.v6.garnetro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 主播开播时盖在老房间上的开播闪屏
 */
public class LiveRoomStartSplashView extends FrameLayout {

    public LiveRoomStartSplashView(Context context) {
        super(context);
    }

    public LiveRoomStartSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
