/*
 * Shows rocket-gift animations one at a time on a single Lottie view, with a sender and receiver
 * caption. addRocket appends to pendingRockets, and startNextRocket plays only while currentRocket
 * is null; the animator's end and cancel callbacks clear the current rocket and start the next, so
 * the queue advances through those callbacks. The caption is filled 1200 ms after an animation
 * starts, and a tap on the caption layout passes the current rocket to the CallBack. Below API 23
 * no views are inflated, so no animation is shown.
 */
package cn.v6.garnetro.widgets;

import android.animation.Animator;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.MainThread;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.bytedance.applog.tracker.Tracker;
import com.v6.room.bean.RocketBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用以显示下发的送火箭动画
 */
public class RocketView {

    private static final String  TAG                = "RocketView";
    public               View    rocketLayout;
    public               LottieAnimationView rocketAnim;
    public               TextView aliasSendText;
    public               TextView rocketText;
    public               TextView aliasReceiveText;

    // 送火箭的清单
    public List<RocketBean> pendingRockets = Collections.synchronizedList(new ArrayList<RocketBean>());
    /**
     * Non-null while a rocket is in progress: it blocks startNextRocket and is what the click
     * callback receives.
     */
    public RocketBean       currentRocket;
    public CallBack         callBack;

    public RocketView(ViewStub viewStub, CallBack callBack) {
        this.callBack = callBack;
        initViews(viewStub);
    }

    /**
     * It may start the animation directly, so it has to run on the main thread.
     */
    @MainThread
    public void addRocket(RocketBean bean) {
        if (null == bean) {
            return;
        }
        pendingRockets.add(bean);
        startNextRocket();
    }

    public final void startNextRocket() {
        // The rocket is dequeued even when rocketAnim is null, and then currentRocket stays set
        // because no animation callback ever clears it.
        if (pendingRockets.size() > 0 && null == currentRocket) {
            currentRocket = pendingRockets.remove(0);
            int repeatCount = computeRepeatCount(currentRocket);
            if (null != currentRocket && rocketAnim != null) {
                LogUtils.d(TAG, "setRepeatCount " + repeatCount);
                rocketAnim.setRepeatCount(repeatCount);
                rocketAnim.playAnimation();
            }
        }
    }

    /**
     * 计算重复播放次数
     */
    public final int computeRepeatCount(RocketBean bean) {
        int n = 0;
        if (null != bean) {
            try {
                n = Integer.parseInt(currentRocket.getShowtm());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            n = n / 15;
            if (n >= 1) {
                n -= 1;
            }
        }
        return n;
    }

    /**
     * Resetting currentRocket is what lets startNextRocket proceed. The layout is hidden only when
     * the animation view exists.
     */
    public final void clearCurrentRocket() {
        currentRocket = null;
        if (null != rocketAnim) {
            rocketAnim.setAlpha(0f);
            rocketLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the queue before cancelling, so the listener's cancel handler finds nothing to start
     * next.
     */
    public void clearAnimation() {
        if (null != pendingRockets) {
            pendingRockets.clear();
        }
        if (null != rocketAnim) {
            rocketAnim.cancelAnimation();
        }
    }


    public final void initViews(ViewStub viewStub) {
        if (isLowApiLevel()) {
            return;
        }
        if (null != rocketAnim) {
            return;
        }
        View view = viewStub.inflate();
        rocketAnim = view.findViewById(R.id.lottie_rocket);
        rocketLayout = view.findViewById(R.id.ll_rocket);
        aliasSendText = view.findViewById(R.id.tv_alias_send);
        rocketText = view.findViewById(R.id.tv_rocket);
        aliasReceiveText = view.findViewById(R.id.tv_alias_receive);

        rocketAnim.setRenderMode(RenderMode.AUTOMATIC);
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                LogUtils.d(TAG, "onAnimationStart");
                onRocketStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtils.d(TAG, "onAnimationEnd");
                // End and cancel are handled alike: hide, free the current rocket, and play the
                // next one in the queue.
                clearCurrentRocket();
                startNextRocket();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                LogUtils.d(TAG, "onAnimationCancel");
                clearCurrentRocket();
                startNextRocket();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                LogUtils.d(TAG, "onAnimationRepeat");
            }
        };
        rocketAnim.addAnimatorListener(animatorListener);
        rocketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to the tracker before the callback runs.
                Tracker.onClick(v);
                if (null != callBack) {
                    callBack.onClick(currentRocket);
                }
            }
        });
    }

    public final boolean isLowApiLevel() {
        return Build.VERSION.SDK_INT < 23;
    }

    /**
     * Shows the animation at once and the caption after 1200 ms; if the rocket has already been
     * cleared by then, currentRocket is null and the caption stays hidden.
     */
    public final void onRocketStart() {

        if (rocketAnim != null) {
            rocketAnim.setAlpha(1f);
            rocketAnim.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != currentRocket) {
                        aliasSendText.setText(currentRocket.getFalias());
                        String pname = currentRocket.getPname();
                        pname = TextUtils.isEmpty(pname) ? "热度小火箭" : pname;
                        SpannableStringBuilder ssb = new SpannableStringBuilder("送");
                        ssb.append(pname).append("给");
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#F93F1D"));
                        // Colors only the gift name, just after "送": for a name "abc" the span
                        // covers indices 1 to 4 of "送abc给".
                        ssb.setSpan(foregroundColorSpan, 1, pname.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        rocketText.setText(ssb);
                        aliasReceiveText.setText(currentRocket.getTalias());
                        rocketLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, 1200);
        }
    }





    public interface CallBack {
        void onClick(RocketBean currentRocket);
    }
}
