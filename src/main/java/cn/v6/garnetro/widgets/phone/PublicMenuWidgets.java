/*
 * A container whose own touch handling closes a menu: when the public_menu_wrapper child is
 * visible and no close is in progress, the touch plays the public_menu_out animation on it, and
 * the touch is consumed. Otherwise the touch is returned as not handled. menuWrapper is found in
 * onFinishInflate, so this layout must be inflated from XML that contains that child.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.xiuchang.R;

public class PublicMenuWidgets extends RelativeLayout {

    public static final String TAG = PublicMenuWidgets.class.getSimpleName();
    RelativeLayout menuWrapper;

    /**
     * true/false if on/off the current animation.
     * true means current animation is under going, so in such state no action
     * should be perform except this event complete.
     */
    boolean animating;

    public PublicMenuWidgets(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PublicMenuWidgets(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtils.i(TAG, "MotionEvent event");
        boolean consumed = true;

        // The animating flag is set before the animation starts, so further touches during the
        // close are not consumed and do not start another animation.
        if (menuWrapper.getVisibility() == View.VISIBLE && !animating) {
            animating = true;
            Animation animation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.public_menu_out);
            animation
                    .setAnimationListener(new PublicMenuAnimationListener(this));
            menuWrapper.startAnimation(animation);
        } else {
            consumed = false;
        }
        return consumed;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // onTouchEvent depends on this lookup, which only happens after inflation from a layout
        // that contains this id.
        menuWrapper = (RelativeLayout) findViewById(R.id.public_menu_wrapper);
    }

}
