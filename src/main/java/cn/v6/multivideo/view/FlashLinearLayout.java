/*
 * A LinearLayout that paints a sliding, fading gradient highlight over its children. onSizeChanged
 * builds the gradient shader, paint and matrix once, from the first non-zero size. startAnimation
 * runs a ValueAnimator whose updates shift the shader matrix and lower the paint alpha.
 * dispatchDraw draws the highlight after the children while isFlashing is set. stopAnimation
 * cancels the animator and redraws without the overlay.
 */
package cn.v6.multivideo.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.v6.garnetro.v6library.utils.LogUtils;

public class FlashLinearLayout extends LinearLayout {
    public int mViewWidth = 0;
    public int mViewHeight = 0;
    public float translateX = 0;

    public Matrix shaderMatrix;
    public Shader shader;
    public Paint paint;
    public RectF bounds;
    public ValueAnimator flashAnim;

    public boolean isFlashing = false; // 当前是否正在闪动画

    public FlashLinearLayout(Context context) {
        this(context, null);
    }

    public FlashLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        bounds = new RectF();
        paint = new Paint();
        setFlashAnim();
    }

    public final void setFlashAnim() {
        // Runs from 0 to 1 over 1500 ms and repeats once, so one start plays two sweeps.
        flashAnim = ValueAnimator.ofFloat(0, 1);
        flashAnim.setDuration(1500);
        flashAnim.setRepeatCount(1);
        flashAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                // Maps progress to a shift from -width to +width. With width 200, progress 0 gives
                // -200, 0.5 gives 0 and 1 gives 200, so the gradient crosses the whole view.
                translateX = (mViewWidth * 2 * progress) - mViewWidth;
                if (shaderMatrix != null) {
                    shaderMatrix.setTranslate(translateX, 0);
                }

                if (shader != null) {
                    shader.setLocalMatrix(shaderMatrix);
                }

                if (paint != null) {
                    // Fades the overlay from alpha 255 at the start to 0 at the end; progress 0.5
                    // gives 127.
                    paint.setAlpha((int)((1 - progress) * 255));
                }

                // Forces dispatchDraw to repaint the overlay with the new matrix and alpha.
                invalidate();
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        /**
         * 绘制遮罩层
         */
        if (isFlashing && shaderMatrix != null) {
            // A corner radius of half the height (integer division) gives rounded pill ends.
            canvas.drawRoundRect(bounds, mViewHeight / 2, mViewHeight / 2, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the overlay rectangle matched to the latest measured size, because onSizeChanged
        // only sets it on the first sizing.
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shader is built only once; later size changes keep the first width and height.
        if (mViewWidth == 0) {
            mViewWidth = getWidth();
            mViewHeight = getHeight();
            LogUtils.e("闪光效果", "mViewWidth:" + mViewWidth + "|" + "mViewHeight:" + mViewHeight);

            // If the width is still zero, mViewWidth stays 0 and the next size change tries again.
            if (mViewWidth > 0) {
                // The gradient runs diagonally from the origin to (width/2, height); CLAMP repeats
                // the end colours outside that span.
                shader = new LinearGradient(
                        0, 0, mViewWidth / 2, mViewHeight,
                        new int[]{
                                0x00FFFFFF, 0x73FFFFFF, 0x00FFFFFF, 0x99FFFFFF, 0x00FFFFFF
                        },
                        new float[]{
                                0.2f, 0.35f, 0.45f, 0.5f, 0.8f
                        },
                        Shader.TileMode.CLAMP);

                paint.setShader(shader);
                // LIGHTEN keeps the brighter of the overlay and the already drawn children at each
                // pixel.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));

                shaderMatrix = new Matrix();
                // Starts the gradient far off to the left; the first animation update replaces
                // this translation.
                shaderMatrix.setTranslate(-2 * mViewWidth, mViewHeight);
                shader.setLocalMatrix(shaderMatrix);
                bounds.set(0, 0, w, h);
            }
        }
    }

    /**
     * 开始闪动画
     */
    public void startAnimation() {
        // Calls made while isFlashing is true are ignored; only stopAnimation clears the flag.
        if (!isFlashing && flashAnim != null) {
            isFlashing = true;
            flashAnim.start();
        }
    }

    /**
     * 停止闪动画
     */
    public void stopAnimation() {
        translateX = 0;
        if (isFlashing && flashAnim != null) {
            isFlashing = false;
            flashAnim.cancel();
            // Redraws so that dispatchDraw skips the overlay now that isFlashing is false.
            invalidate();
        }
    }
}
