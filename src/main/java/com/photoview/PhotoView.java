/*
 * Image view that first shows the drawable fitted and centred, then lets the user pinch-zoom,
 * double-tap zoom and drag it. The shown transform is baseMatrix, a fit-centre rebuilt on size or
 * drawable change, followed by suppMatrix, which holds the user's zoom and pan. applyMatrix
 * combines them into drawMatrix and shifts both so the image stays centred or covers the view.
 * Touches feed the scale detector first, and the gesture detector only while no pinch is in
 * progress.
 */
package com.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放查看的图片: 图片先居中完整显示, 双指缩放 (1 到 MAX_SCALE 倍), 双击在原始大小和 DOUBLE_TAP_SCALE 倍间切换,
 * 放大后单指拖动
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;

    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * 图片完整居中显示的变换
     */
    private final Matrix baseMatrix = new Matrix();

    /**
     * 用户的缩放和拖动
     */
    private final Matrix suppMatrix = new Matrix();

    private final Matrix drawMatrix = new Matrix();

    private final ScaleGestureDetector scaleDetector;

    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new scale is clamped to 1 to MAX_SCALE before a relative factor is applied.
                // For example, scale 2.5 and a pinch factor of 1.5 give 3.75, clamped to 3, so the
                // factor is 1.2.
                float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * detector.getScaleFactor()));
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 goes back to 1, and otherwise zooms to DOUBLE_TAP_SCALE around
                // the tap point. For example, at 1.5 the factor is 1/1.5.
                float target = getScale() > 1f ? 1f : DOUBLE_TAP_SCALE;
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances run from the newer touch point back to the older one, so they are
                // negated to make the image follow the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * 当前相对完整显示的放大倍数
     */
    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // suppMatrix only ever gets uniform scales and translations, so its X scale entry is the
        // zoom factor.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (suppMatrix == null) {
            // 父类构造时调用, 字段尚未初始化
            return;
        }
        // A new drawable starts unzoomed and unpanned.
        suppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        // A fit needs a laid-out view and a drawable with a positive intrinsic size. Otherwise the
        // previous base matrix stays.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        // Scales uniformly so the whole image fits, then centres it. For example, a 2000x1000
        // image in a 1000x1000 view is scaled by 0.5 to 1000x500 at y 250.
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    /**
     * 缩放后图片不离开视图: 比视图小的方向居中, 比视图大的方向不露出空白
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        drawMatrix.set(baseMatrix);
        // The base is applied first and the user matrix after it, so suppMatrix works in view
        // pixels, which matches the gesture focus points.
        drawMatrix.postConcat(suppMatrix);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        float dx = fit(rect.left, rect.right, getWidth());
        float dy = fit(rect.top, rect.bottom, getHeight());
        // The correction also goes into suppMatrix, so it carries into later gestures instead of
        // being recomputed from a drifted state.
        suppMatrix.postTranslate(dx, dy);
        drawMatrix.postTranslate(dx, dy);
        setImageMatrix(drawMatrix);
    }

    /**
     * Offset for one axis. An image shorter than the view is centred: length 500 in 1000 at start
     * 100 gives 150. A longer one is pulled back so no gap shows: start 20 gives -20, and end 900
     * with size 1000 gives 100.
     */
    private static float fit(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Single-finger gestures are skipped during a pinch, so a zoom does not also scroll or
        // count as a double tap.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        if (getParent() != null) {
            // 放大后拖动图片时不让外层 (如 ViewPager) 拦截
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        // Always consumes the event, so the rest of the gesture keeps coming to this view.
        return true;
    }
}
