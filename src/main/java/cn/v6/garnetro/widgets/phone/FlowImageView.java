/*
 * Layout that plays a cloud sweep across a grey band and can pop up item images. startFlow sets a
 * per-frame step from the current width and marks the view as flowing. Each onDraw then paints one
 * frame, advances the offset and invalidates itself, so redraws drive the animation until the
 * offset reaches twice the width or stopFlow is called. The optional OnCloudFlowListener gets
 * flowStart when a flow begins and flowEnd when it finishes or is stopped. addPopItem adds a child
 * image with its own short animation, separate from the flow.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.v6.garnetro.v6library.utils.GlobleValue;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.xiuchang.R;

public class FlowImageView extends RelativeLayout {

    public interface OnCloudFlowListener{
        void flowStart();
        void flowEnd();
    }

    private static final String LOG_TAG = FlowImageView.class.getSimpleName();
    private Bitmap cloudBitmap;
    private Matrix matrix;
    /**
     * True between startFlow and the end of the sweep; onDraw paints only while it is set.
     */
    private boolean flowing;
    /**
     * Pixels the sweep has advanced; it runs from 0 up to twice the view width and also sets the
     * band's alpha.
     */
    private float flowOffset = 0;
    private float stepDistance;
    private Paint paint;
    private float flowHeight;
    /**
     * Holds only the most recently added pop item; earlier ones stay as children but are no longer
     * referenced here.
     */
    private ImageView popItemView;
    private int popItemMarginLeft;//小礼物停留的横向偏移量
    private int popItemMarginTop;//小礼物停留的纵向偏移量

    private OnCloudFlowListener flowListener;

    public FlowImageView(Context context) {
        super(context);
        initView(context);
    }

    public FlowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        matrix = new Matrix();
        paint = new Paint();
        cloudBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.game_xiyou_stake_cloud);
        // Sizes are given in dp and scaled by density, so at density 2 the band is 102 px tall and
        // the pop item sits 68 px from the left and 60 px from the top.
        flowHeight = GlobleValue.density * 51;
        popItemMarginLeft = (int)(34*GlobleValue.density);
        popItemMarginTop = (int)(30*GlobleValue.density);
    }


    /**
     * Must be called after layout, since the step comes from getWidth(); a width of 0 gives a step
     * of 0 and the offset never grows.
     */
    public void startFlow(int showTime) {
        // showTime must not be zero; width 720 over 100 gives 7.2 px per
        // frame.
        stepDistance = (float) getWidth() / showTime;
        flowOffset = 0;
        flowing = true;
        invalidate();

        if (null != flowListener) {
            flowListener.flowStart();
        }
    }

    public void stopFlow() {
        // flowEnd is reported here even when no flow was running.
        flowing = false;
        flowOffset = 0;
        if (null != flowListener) {
            flowListener.flowEnd();
        }

        if (null != popItemView){
            popItemView.clearAnimation();
        }

    }

    public boolean getFlowStatus(){
        return flowing;
    }

    /**
     * 弹出一个物品并播放缩放、渐显动画.
     */
    public void addPopItem(int drawable){
        // The drawable argument is a resource id and is set as the background, not as the image
        // source.
        popItemView = new ImageView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.setMargins(popItemMarginLeft,popItemMarginTop,0,0);
        popItemView.setLayoutParams(params);
        popItemView.setBackgroundResource(drawable);

        // Passing true makes the scale and alpha share one interpolator; the 500 ms duration set
        // below applies to both.
        AnimationSet animationSet = new AnimationSet(true);

        //处理缩放
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.5f, 1f, 1.5f, 1f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        //逐渐显现
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f,1f);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(500);

        addView(popItemView);
        popItemView.startAnimation(animationSet);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 要流动的时候画出来.
        if (flowing) {

            if (cloudBitmap == null) {
                LogUtils.e(LOG_TAG, "bitmap为null");
            }
            else {
                int viewWidth = getWidth();
                if (flowOffset < viewWidth * 2) {
                     // x starts at the right edge at offset 0, reaches the left edge at offset =
                     // width and ends at -width, so the cloud fully leaves the view; y centres the
                     // bitmap in the band, e.g. (153 - 120) / 2 = 16.5.
                     matrix.setTranslate(viewWidth - flowOffset, (flowHeight - cloudBitmap.getHeight()) / 2);
                     canvas.drawBitmap(cloudBitmap, matrix, null);

                    // Alpha follows the offset in pixels and stops at 255, e.g. an offset of 100
                    // gives alpha 100.
                    paint.setARGB(Math.min(255, (int) flowOffset), 128, 128, 128);
                    canvas.drawRect(0, 0, viewWidth, flowHeight, paint);

                    flowOffset += stepDistance;
                    // Requests the next frame; with showTime 100 the sweep lasts about 200 frames.
                    invalidate();
                } else {
                    // Reached on the first draw after the offset passes 2 * width; no further
                    // invalidate is requested here, so the frame loop stops.
                    flowing = false;
                    if (null != flowListener) {
                        flowListener.flowEnd();
                    }
                }
            }
        }

    }

    public OnCloudFlowListener getFlowListener() {
        return flowListener;
    }

    public void setOnFlowListener(OnCloudFlowListener flowListener) {
        this.flowListener = flowListener;
    }
}
