/*
 * Draws a two-sided PK score bar entirely in code on one RelativeLayout: a left bar, a right bar,
 * a light icon at their join, and a score label at each end. Construction runs initViews, which
 * sizes everything from the screen width and starts at an even split. setPkNum turns the two
 * scores into a clamped ratio, updates the labels, and passes the ratio to animateProgressTo. That
 * method tweens the shared progress field over 600 ms, rewriting both bar widths and the icon's
 * margin on each frame. progress keeps the last applied split, so every new animation starts from
 * the bar's current position.
 */
package cn.v6.multivideo.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

/**
 * <p>Description:多人房pk进度条</p>
 *
 */
public class MultiRoomPKProgress extends RelativeLayout {

    public Context context;

    public View leftBar, rightBar;
    public ImageView lightIcon;
    public TextView leftLabel, rightLabel;

    /**
     * Computed once in initViews from the screen width, not from this view's measured size; every
     * bar width and icon offset is a fraction of it.
     */
    public int totalWidth;
    public int barHeight = DensityUtil.dip2px(18);
    /**
     * Fraction of totalWidth given to the left bar; 0.5 matches the half widths set in initViews.
     */
    public float progress = 0.5f;

    /**
     * Holds the tween while it is pending or running; it is cleared when the tween ends or is
     * replaced.
     */
    public ValueAnimator progressAnimator;

    public MultiRoomPKProgress(Context context) {
        this(context, null);
    }

    public MultiRoomPKProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiRoomPKProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * 平滑动画更新到目标进度
     */
    public final void animateProgressTo(float targetProgress) {
        // Exact float comparison; an unchanged target builds no animation.
        if (progress == targetProgress) return;
        // Cancelling stops the old listener from writing widths, and the new tween starts from the
        // progress value the old one last stored, so the bar does not jump.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        progressAnimator = ValueAnimator.ofFloat(progress, targetProgress);
        progressAnimator.setDuration(600);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Storing each frame's value keeps progress current if this tween is cancelled
                // midway.
                progress = (float) animation.getAnimatedValue();
                // 左侧条
                ViewGroup.LayoutParams lParams = leftBar.getLayoutParams();
                lParams.width = (int) (totalWidth * progress);
                // 右侧条
                ViewGroup.LayoutParams rParams = rightBar.getLayoutParams();
                rParams.width = (int) (totalWidth * (1 - progress));
                // 指示物
                RelativeLayout.LayoutParams iParams = (RelativeLayout.LayoutParams) lightIcon.getLayoutParams();
                // Shifts the 30dp icon left by half its width so it centres on the boundary; e.g.
                // totalWidth 1070px, progress 0.5, 15dp as 45px gives 535 - 45 = 490.
                iParams.leftMargin = (int) (totalWidth * progress - DensityUtil.dip2px(15));
                // The params objects were changed in place, so only a layout pass applies the new
                // widths and margin.
                requestLayout();
            }
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressAnimator = null;
            }
        });
        progressAnimator.start();
    }

    @SuppressLint("ResourceType")
    public final void initViews() {
        // 10dp less than the full screen width; the bar assumes it spans about that width.
        totalWidth = DensityUtil.getScreenWidth() - DensityUtil.dip2px(10);

        leftBar = new View(context);
        // A fixed numeric id lets rightBarParams refer to leftBar in its RIGHT_OF rule; the
        // ResourceType suppression covers this literal id.
        leftBar.setId(2184);
        leftBar.setBackgroundResource(R.drawable.multi_room_pk_progress_left);

        rightBar = new View(context);
        rightBar.setBackgroundResource(R.drawable.multi_room_pk_progress_right);

        lightIcon = new ImageView(context);
        lightIcon.setImageResource(R.drawable.multi_icon_pk_light);

        leftLabel = new TextView(context);
        leftLabel.setTextColor(Color.WHITE);
        leftLabel.setGravity(Gravity.CENTER);
        leftLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        leftLabel.setText("0");

        rightLabel = new TextView(context);
        rightLabel.setTextColor(Color.WHITE);
        rightLabel.setGravity(Gravity.CENTER);
        rightLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        rightLabel.setText("0");

        LayoutParams leftBarParams = new LayoutParams(totalWidth / 2, barHeight);
        leftBarParams.addRule(RelativeLayout.CENTER_VERTICAL);

        LayoutParams rightBarParams = new LayoutParams(totalWidth / 2, barHeight);
        rightBarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightBarParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Pinned to the right edge and also placed right of leftBar, so the two bars meet where
        // leftBar's width ends.
        rightBarParams.addRule(RelativeLayout.RIGHT_OF, 2184);

        LayoutParams iconParams = new LayoutParams(DensityUtil.dip2px(30), DensityUtil.dip2px(30));
        // Half of totalWidth minus half the icon's 30dp width, the same value the per-frame
        // formula gives at progress 0.5.
        iconParams.leftMargin = (totalWidth - DensityUtil.dip2px(30)) / 2;
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);

        LayoutParams leftLabelParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftLabelParams.leftMargin = DensityUtil.dip2px(10);
        leftLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);

        LayoutParams rightLabelParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightLabelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightLabelParams.rightMargin = DensityUtil.dip2px(10);
        rightLabelParams.addRule(RelativeLayout.CENTER_VERTICAL);

        // Add order sets drawing order: bars first, then the icon over their join, then the labels
        // on top.
        addView(leftBar, leftBarParams);
        addView(rightBar, rightBarParams);
        addView(lightIcon, iconParams);
        addView(leftLabel, leftLabelParams);
        addView(rightLabel, rightLabelParams);
    }

    /**
     * 设置双方pk分数
     * isLeft为true时左侧显示我方
     */
    public void setPkNum(float host, float guest, boolean isLeft) {
        float total = host + guest;
        // The ratio is host's share of the total, and a 0/0 score gives an even split; e.g. host
        // 30 and guest 10 gives 0.75, while 1 and 99 gives 0.01, which is clamped to 0.05.
        float ratio = total == 0 ? 0.5f : host / total;
        // Clamping to the 5%–95% range keeps part of the trailing side's bar visible.
        if (ratio < 0.05f) ratio = 0.05f;
        if (ratio > 0.95f) ratio = 0.95f;

        // Scores are truncated to int for display; isLeft only swaps which side's prefix appears
        // on which label.
        if (isLeft) {
            leftLabel.setText("我方" + (int) host);
            rightLabel.setText((int) guest + "对方");
        } else {
            leftLabel.setText("对方" + (int) host);
            rightLabel.setText((int) guest + "我方");
        }
        // The labels change at once while the bar catches up over the animation.
        animateProgressTo(ratio);
    }

}
