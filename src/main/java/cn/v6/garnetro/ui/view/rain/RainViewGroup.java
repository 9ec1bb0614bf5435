/*
 * Shows a short burst of falling red squares over its parent. startRain queues one dropOne per
 * item on the main-thread handler, spaced evenly across the duration. Each dropOne adds a child
 * view and animates it from above the top edge down to the bottom. running counts drops still
 * falling, and the view hides itself once that count returns to zero. stopRain, which also runs on
 * detach, cancels queued drops, removes the children and bumps generation so that end callbacks
 * from animations already under way are ignored.
 */
package cn.v6.garnetro.ui.view.rain;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.common.bus.BaseMsg;

import java.util.Random;

/**
 * 房间活动雨：活动开始时，从房间顶部落下一阵小红包，落完后收起
 */
public class RainViewGroup extends FrameLayout {

    /**
     * 聊天 socket 下发活动雨的消息
     */
    public static class ActivityRainMsg extends BaseMsg {
        public static final int TYPE_ID = 1601;
        /**
         * 落下的个数
         */
        private int num;
        /**
         * 持续的秒数
         */
        private int tm;

        public int getNum() {
            return num;
        }

        public int getTm() {
            return tm;
        }
    }

    private static final int DROP_SIZE_DP = 28;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    /**
     * Counts drops added by dropOne whose animation has not yet ended in the current generation;
     * reaching zero hides the view.
     */
    private int running;
    /**
     * Bumped by stopRain; each animation captures the value when it starts and does nothing on end
     * if the value has changed since.
     */
    private int generation;

    public RainViewGroup(Context context) {
        this(context, null);
    }

    public RainViewGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 在 durationMillis 内落下 count 个
     */
    public void startRain(int count, long durationMillis) {
        if (count <= 0 || durationMillis <= 0) {
            return;
        }
        setVisibility(VISIBLE);
        // Drops are spaced evenly: count 10 over 5000 ms gives 500 ms, so drops are posted at 0,
        // 500, ..., 4500 ms. When count exceeds durationMillis the interval is 0 and all drops are
        // posted at once.
        long interval = durationMillis / count;
        for (int i = 0; i < count; i++) {
            handler.postDelayed(this::dropOne, i * interval);
        }
    }

    private void dropOne() {
        // Before layout there is no area to fall through, so the drop is skipped; a drop skipped
        // here never raises running.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int size = (int) (DROP_SIZE_DP * getResources().getDisplayMetrics().density);
        View drop = new View(getContext());
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor("#F44336"));
        shape.setCornerRadius(size / 6f);
        drop.setBackground(shape);
        addView(drop, new LayoutParams(size, size));
        // Picks a random left offset in [0, width - size); the max keeps nextInt's bound positive
        // when the view is narrower than one drop.
        drop.setTranslationX(random.nextInt(Math.max(1, getWidth() - size)));
        drop.setTranslationY(-size);
        running++;
        final int gen = generation;
        // Falls from fully above the top edge to the bottom edge, so each drop enters and leaves
        // out of sight.
        ObjectAnimator animator = ObjectAnimator.ofFloat(drop, View.TRANSLATION_Y, -size, getHeight());
        // Each drop takes 2000 to 2999 ms, so drops posted at a fixed interval still fall at
        // different speeds.
        animator.setDuration(2000L + random.nextInt(1000));
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // An animation started before the last stopRain must not touch running, which was
                // reset to 0 and may now be counting a new rain.
                if (gen != generation) {
                    return;
                }
                removeView(drop);
                running--;
                if (running == 0) {
                    setVisibility(GONE);
                }
            }
        });
        animator.start();
    }

    /**
     * 停下，清掉还在落的
     */
    public void stopRain() {
        // Cancels every dropOne still queued on this view's own handler.
        handler.removeCallbacksAndMessages(null);
        generation++;
        removeAllViews();
        running = 0;
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops first so that queued drops do not add views to a detached layout.
        stopRain();
        super.onDetachedFromWindow();
    }
}
