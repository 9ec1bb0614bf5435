/*
 * Plays one gift's Lottie animation at a time and reports its start and end to a GiftAnimCallBack
 * by item id. addGift records the id and reports the start. The animation end listener, the load
 * failure listener and the no-URL case all go through endGift, which reports the end at most once
 * and hides the view.
 */
package cn.v6.giftanim.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.v6.giftanim.animinterface.GiftAnimCallBack;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 播放礼物 Lottie 动画的 View: 按礼物的 lottieUrl 加载并播放一次, 结束(或加载失败)时回调
 */
public class WrapLottieView extends LottieAnimationView {
    private static final String TAG = "WrapLottieView";
    /**
     * Optional; with none set, playback still runs but nothing is reported.
     */
    private GiftAnimCallBack giftCallback;
    /**
     * Id of the gift in play; null means no end report is pending.
     */
    private String currentItemId;

    public WrapLottieView(Context context) {
        this(context, null);
    }

    public WrapLottieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                endGift();
            }
        });
        setFailureListener(e -> {
            LogUtils.e(TAG, "load lottie failed: " + e);
            endGift();
        });
    }

    public void setGiftCallback(GiftAnimCallBack callback) {
        giftCallback = callback;
    }

    /**
     * 播放礼物动画
     */
    public void addGift(Gift gift) {
        currentItemId = gift.getId();
        if (giftCallback != null) {
            giftCallback.onAnimDynamicStart(currentItemId);
        }
        if (TextUtils.isEmpty(gift.getLottieUrl())) {
            // Without a URL, the start report is still matched by an immediate end report.
            endGift();
            return;
        }
        setVisibility(View.VISIBLE);
        // Zero repeats: the animation runs once, so its single end event finishes the gift.
        setRepeatCount(0);
        setAnimationFromUrl(gift.getLottieUrl());
        playAnimation();
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        cancelAnimation();
        currentItemId = null;
        setVisibility(View.INVISIBLE);
    }

    private void endGift() {
        String itemId = currentItemId;
        // Guard so that a second end event, such as failure followed by animation end or one after
        // clearAnimation, reports nothing.
        if (itemId == null) {
            return;
        }
        currentItemId = null;
        setVisibility(View.INVISIBLE);
        if (giftCallback != null) {
            giftCallback.onAnimDynamicEnd(itemId);
        }
    }
}
