/*
 * Builds five round colored dots and a trailing text view in code, with no layout file. setStar is
 * the one place that stores the clamped score and repaints the dots. A star click goes through
 * setStar before the listener hears the new whole score, and clicks only count while the bar
 * itself is clickable.
 */
package cn.v6.voicechat.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.utils.DensityUtil;

/**
 * 五颗星的评分条，后面跟一行说明文字。可点击时点第几颗星就是几分，并回调监听；
 * setStar 设置的分数按整颗星点亮（不足一颗的部分算半颗以上即点亮）。
 */
public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(float newRating);
    }

    private static final int STAR_COUNT = 5;
    /**
     * Colors are ARGB ints: lit stars use STAR_ON and the others STAR_OFF.
     */
    private static final int STAR_ON = 0xFFFFB300;
    private static final int STAR_OFF = 0xFFDDDDDD;

    private final ImageView[] stars = new ImageView[STAR_COUNT];
    private final TextView textView;
    private float rating;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = DensityUtil.dip2px(14);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = DensityUtil.dip2px(4);
            addView(star, params);
            // score is captured per star, so the first star yields 1 and the fifth yields 5.
            final int score = i + 1;
            star.setOnClickListener(v -> {
                // A LinearLayout starts out not clickable, so star clicks are ignored until
                // setClickable(true) is called on the bar.
                if (isClickable()) {
                    setStar(score);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(score);
                    }
                }
            });
            stars[i] = star;
        }
        textView = new TextView(context);
        textView.setTextSize(12);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Paints every star off at construction, so rating stays 0 until setStar is called with a
        // higher value.
        setStar(0);
    }

    public void setStar(float rating) {
        // Clamps to 0..5 first, so 7 becomes 5 and -1 becomes 0. getIntiRating returns this
        // clamped value, not the argument.
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        // Math.round sets how many stars light: 2.5 lights 3 and 2.4 lights 2.
        int lit = Math.round(this.rating);
        for (int i = 0; i < STAR_COUNT; i++) {
            // Each call makes a fresh oval drawable per star, and the selected state mirrors lit
            // so state-based styling can follow it.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i < lit ? STAR_ON : STAR_OFF);
            stars[i].setImageDrawable(shape);
            stars[i].setSelected(i < lit);
        }
    }

    /**
     * 点亮的整颗星数
     */
    public float getRating() {
        // Uses the same rounding as setStar, so it matches the number of lit stars.
        return Math.round(rating);
    }

    /**
     * 设置的分数本身（可以带小数）
     */
    public float getIntiRating() {
        return rating;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    @Override
    public void setClickable(boolean clickable) {
        // Passes the flag to every star, so all five share the bar's clickable state.
        super.setClickable(clickable);
        for (View star : stars) {
            star.setClickable(clickable);
        }
    }
}
