package cn.v6.garnetro.v6library.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.common.base.image.V6ImageView;

import cn.v6.garnetro.v6library.utils.LocalKVDataStore;

/**
 * The gift button of a room. Until the user has once opened the gift box, the button pulses and
 * the gift box shows its guide on opening (isShowGiftBoxGuide answers true once).
 */
public class GiftIconView extends V6ImageView {

    private static final String KEY_GIFT_BOX_GUIDE_SHOWN = "gift_box_guide_shown";

    private ObjectAnimator pulse;

    public GiftIconView(Context context) {
        super(context);
    }

    public GiftIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private static boolean isGuideShown() {
        return (boolean) LocalKVDataStore.get(KEY_GIFT_BOX_GUIDE_SHOWN, false);
    }

    /**
     * True the first time the gift box is opened, so that it shows its guide; false ever after.
     */
    public static boolean isShowGiftBoxGuide() {
        if (isGuideShown()) {
            return false;
        }
        LocalKVDataStore.put(KEY_GIFT_BOX_GUIDE_SHOWN, true);
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isGuideShown()) {
            pulse = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.15f, 1f),
                    PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.15f, 1f));
            pulse.setDuration(1000);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
            pulse.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (isGuideShown()) {
                        animation.cancel();
                        setScaleX(1f);
                        setScaleY(1f);
                    }
                }
            });
            pulse.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
            setScaleX(1f);
            setScaleY(1f);
        }
    }
}
