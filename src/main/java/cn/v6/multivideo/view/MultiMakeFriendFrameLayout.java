/*
 * A FrameLayout that takes the parent's width and fixes its height from the screen width: one
 * quarter of the screen width minus 36 dp, scaled by 115/86.
 */
package cn.v6.multivideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.utils.DensityUtil;

public class MultiMakeFriendFrameLayout extends FrameLayout {
    public MultiMakeFriendFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public MultiMakeFriendFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiMakeFriendFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int screenW = DensityUtil.getScreenWidth() - DensityUtil.dip2px(36.0F);
        int miniW = screenW / 4;
        // With a 1080 px screen at 3x density, 36 dp is 108 px, so 972 / 4 = 243 and 243 * 115 /
        // 86 = 324 after integer division.
        int height = miniW * 115 / 86;

        // Children get AT_MOST of the computed height, while the layout's own height is forced to
        // exactly that value.
        int newHeightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, newHeightSpec);
        setMeasuredDimension(width, height);
    }
}
