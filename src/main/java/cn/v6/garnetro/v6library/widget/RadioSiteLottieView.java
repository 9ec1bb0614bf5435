package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

/**
 * An animation over a seat of a voice or video room (a pendant, a win or loss mark), loaded from
 * a url and played at once.
 */
public class RadioSiteLottieView extends LottieAnimationView {

    public RadioSiteLottieView(Context context) {
        super(context);
    }

    public RadioSiteLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioSiteLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the animation at url and plays it repeatCount more times after the first, or for ever
     * with -1 (LottieDrawable.INFINITE).
     */
    public void loadLottie(String url, int repeatCount) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        cancelAnimation();
        setVisibility(VISIBLE);
        setRepeatCount(repeatCount < 0 ? LottieDrawable.INFINITE : repeatCount);
        setFailureListener(result -> setVisibility(GONE));
        setAnimationFromUrl(url);
        playAnimation();
    }
}
