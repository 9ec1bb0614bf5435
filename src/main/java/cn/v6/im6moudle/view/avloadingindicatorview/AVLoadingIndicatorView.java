package cn.v6.im6moudle.view.avloadingindicatorview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.im6moudle.view.avloadingindicatorview.indicators.TriangleSkewSpinIndicator;

/**
 * 加载中 / 声浪的小动画: 画它的 Indicator, 显示在窗口上时转动
 */
public class AVLoadingIndicatorView extends View {

    private final Indicator indicator = new TriangleSkewSpinIndicator();

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        indicator.setCallback(this);
    }

    public void setIndicatorColor(int color) {
        indicator.setColor(color);
    }

    public void startAnimation() {
        if (getVisibility() == VISIBLE) {
            indicator.start();
        }
    }

    public void stopAnimation() {
        indicator.stop();
        postInvalidate();
    }

    /**
     * 按当前的角度重画一帧
     */
    public void updateProgress() {
        postInvalidate();
    }

    public void hide() {
        stopAnimation();
        setVisibility(GONE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        indicator.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        indicator.draw(canvas);
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        if (drawable == indicator) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        indicator.stop();
        super.onDetachedFromWindow();
    }
}
