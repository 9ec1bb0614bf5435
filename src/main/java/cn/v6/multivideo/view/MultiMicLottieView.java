/*
 * A Lottie view that plays gift animations on a mic slot one at a time from a DynamicGIftQueue.
 * addGiftQuene queues a gift and tries playNextGift, and the queue's running flag stops animations
 * from overlapping. When an animation ends, the callback clears the flag and plays the next gift
 * only while onMic is set; once the queue is empty, the parent's iv_stick view is shown.
 * setLifecycleOwner makes a fragment destroy event clear the queue, while onLeaveMic clears it on
 * demand.
 */
package cn.v6.multivideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.R;
import cn.v6.giftanim.animinterface.GiftAnimCallBack;
import cn.v6.giftanim.bean.GiftDynamicBean;
import cn.v6.giftanim.processor.DynamicGIftQueue;
import cn.v6.giftanim.view.WrapLottieView;
import cn.v6.garnetro.v6library.bean.Gift;

/**
 * 麦序礼物动画View
 */
public class MultiMicLottieView extends WrapLottieView implements LifecycleObserver {
    /**
     * Holds the pending gifts and the flag saying whether an animation is running.
     */
    public DynamicGIftQueue giftQueue = new DynamicGIftQueue();
    public GiftAnimCallBack animCallBack;
    public Fragment lifecycleFragment;
    public MultiMicLottieView(Context context) {
        this(context, null);
    }

    public MultiMicLottieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiMicLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCallback();
    }

    /**
     * Gates chaining: when false, an ended animation does not start the next queued gift.
     */
    public boolean onMic = false;    //是否在麦上

    /**
     * 获取动画实例的回调，用于队列的控制
     */
    public final void initCallback() {
        animCallBack = new GiftAnimCallBack() {
            @Override
            public void onAnimDynamicStart(String itemId) {
                // do nothing now
            }

            @Override
            public void onAnimDynamicEnd(String itemId) {
                if (giftQueue != null) {
                    giftQueue.notifyIsAnimRun(false);
                    // Passes needsHideStick false, so an empty queue after an animation shows the
                    // stick view again.
                    if (onMic) playNextGift(false);
                }
            }
        };
        // Passes the callback to the base view via setGiftCallback, so end events reach the queue
        // logic above.
        setGiftCallback(animCallBack);
    }

    public void setIsOnMic(boolean onMic){
        this.onMic = onMic;
    }
    /**
     * 增加礼物到动画队列
     *
     * @param gift 礼物对象
     */
    public void addGiftQuene(Gift gift) {
        giftQueue.proccedGift(gift);
        // Passes true, so adding to an empty-running queue never touches the stick view.
        playNextGift(true);
    }

    /**
     * 动画正在播放
     */
    public boolean isAnimRuning() {
        return giftQueue != null && giftQueue.isAnimRuning();
    }

    /**
     * 从队列中取出礼物，进行动画的播放
     */
    public final synchronized void playNextGift(boolean needsHideStick) {
        if (!giftQueue.isAnimRuning()) {
            GiftDynamicBean currentGift = giftQueue.poll();
            if (currentGift != null) {
                // 如果当前Gift 存在， 加载Gift 到Lottie
                Gift gift = currentGift.getGift();
                // The Lottie URL is taken from the gift's mobilenewpath before it is handed to
                // addGift.
                gift.setLottieUrl(gift.getMobilenewpath());
                addGift(gift);
                // Set after starting, so further calls wait until onAnimDynamicEnd clears the
                // flag.
                giftQueue.notifyIsAnimRun(true);
            } else {
                // 控制粘贴是否显示
                if (!needsHideStick && getParent() instanceof View) {
                    View stick = ((View) getParent()).findViewById(R.id.iv_stick);
                    if (stick != null) {
                        stick.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


    /**
     * 清除麦序礼物动画队列
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestory() {
        if (lifecycleFragment != null) {
            // Unregisters first, so the fragment's lifecycle no longer holds this view.
            lifecycleFragment.getLifecycle().removeObserver(this);
        }
        clearAnimation();
        // 清空队列
        if (giftQueue != null) {
            giftQueue.clean();
        }
        animCallBack = null;

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures children with a height equal to the width and makes the view square.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec
                (widthSize, MeasureSpec.EXACTLY));

        setMeasuredDimension(widthSize, widthSize);
    }

    /**
     * 清除麦上礼物动画队列
     */
    public void onLeaveMic() {
        if (giftQueue != null) {
            giftQueue.clean();
        }
        clearAnimation();
    }

    public void setLifecycleOwner(Fragment lifecycleOwner) {
        this.lifecycleFragment = lifecycleOwner;
        if (lifecycleOwner != null) {
            // After this registration, the fragment's ON_DESTROY calls onActivityDestory.
            lifecycleOwner.getLifecycle().addObserver(this);
        }
    }
}
