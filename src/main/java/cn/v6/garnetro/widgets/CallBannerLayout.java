/*
 * A ViewFlipper that its owner drives through onResume, onPause and onDestroy to start the
 * rotation, stop it and finally empty it.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * 麦序顶部的轮播: 页面可见时轮流显示它的子 view, 暂停时停下, 销毁时清空
 */
public class CallBannerLayout extends ViewFlipper {

    public CallBannerLayout(Context context) {
        super(context);
    }

    public CallBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
        // With one child or none there is nothing to rotate, so flipping is not started.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void onPause() {
        stopFlipping();
    }

    public void onDestroy() {
        stopFlipping();
        removeAllViews();
    }
}
