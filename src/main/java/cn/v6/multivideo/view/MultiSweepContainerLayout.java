/*
 * Forces itself into a square whose side is one fifth of the screen width minus 30dp, ignoring the
 * sizes its parent offers. Its children are measured against that exact square.
 */
package cn.v6.multivideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.utils.DensityUtil;

public class MultiSweepContainerLayout extends FrameLayout {

    public MultiSweepContainerLayout(@NonNull Context context) {
        this(context, null);
    }

    public MultiSweepContainerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiSweepContainerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(30)) / 5;
        int mesured = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // Children get the exact square first, and then the same width is recorded for both
        // dimensions; e.g. a 1080px screen with 30dp as 90px gives (1080 - 90) / 5 = 198px.
        super.onMeasure(mesured, mesured);
        setMeasuredDimension(width, width);
    }
}
