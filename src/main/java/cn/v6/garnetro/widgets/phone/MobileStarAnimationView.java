/*
 * Draws a star bitmap behind its own text and flies the view along a Bezier curve bent by one
 * control point. Callers set both end points and then call startBeizerAnimation. On each animator
 * frame the view moves to the curve point and redraws. The bitmap is decoded once, in the
 * constructor.
 */
package cn.v6.garnetro.widgets.phone;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import cn.v6.garnetro.surfaceanim.util.BezierEvaluator;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.xiuchang.R;

public class MobileStarAnimationView extends TextView implements ValueAnimator.AnimatorUpdateListener {

    protected Context mContext;
    protected Paint mPaint;
    protected Bitmap mBitmap;
    protected Point startPosition, endPosition;

    public MobileStarAnimationView(Context context) {
        this(context, null);
    }

    public MobileStarAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobileStarAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        setGravity(Gravity.CENTER);
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.room_mobile_star_animation);
    }

    public void setStartPosition(Point start) {
        // The caller's own Point is shifted up 10 pixels before being stored, so the passed object
        // changes too.
        start.y = start.y - 10;
        startPosition = start;

    }

    public void setEndPosition(Point end) {
        endPosition = end;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parent size specs are ignored, and both sides come from the bitmap's width, so the view
        // is square.
        setMeasuredDimension(mBitmap.getWidth(), mBitmap.getWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        }
        // The bitmap is drawn before super.onDraw, so any text appears on top of the star.
        super.onDraw(canvas);
    }


    public void startBeizerAnimation() {
        // Without both points there is no path, so the call does nothing.
        if (startPosition == null || endPosition == null) {
            return;
        }
        int wBig = (startPosition.x + endPosition.x) / 2;

        // Control point sits midway horizontally, above the start point
        int hBig = startPosition.y - DensityUtil.dip2px(30);
        // Example: start (100, 500), end (300, 200) and dip2px(30) = 60 give a control point of
        // (200, 440), so the path first rises above the start and then curves toward the end over
        // 600 ms.
        Point P = new Point(wBig, hBig);
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(P), startPosition, endPosition);
        valueAnimator.addUpdateListener(this);
        valueAnimator.setDuration(600);
        valueAnimator.addListener(new StarAnimationListener(MobileStarAnimationView.this));
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        valueAnimator.start();

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Point animaPoint = (Point) animation.getAnimatedValue();
        // The curve point becomes the view's top-left corner, not its centre.
        setX(animaPoint.x);
        setY(animaPoint.y);
        invalidate();
    }


}
