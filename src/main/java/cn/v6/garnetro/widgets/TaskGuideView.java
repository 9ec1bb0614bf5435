/*
 * Draws a translucent dark mask over the whole view and erases a circle over one target view. The
 * target's position is worked out again from screen coordinates on every draw, so the hole follows
 * the target if it moves and the mask is redrawn. The two setters only swap the target and ask for
 * a redraw; a null or hidden target leaves the mask with no hole.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 任务引导蒙层：盖住整个房间，只在要点的按钮上挖一个圆（关注按钮或聊天图标），引导用户去完成任务
 */
public class TaskGuideView extends FrameLayout {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View roundView;

    public TaskGuideView(Context context) {
        super(context);
        // FrameLayout skips onDraw by default, so drawing has to be turned back on for the mask to
        // appear.
        setWillNotDraw(false);
        // A software layer gives the view its own buffer, so the CLEAR paint below makes the
        // circle transparent in this view's layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        maskPaint.setColor(Color.parseColor("#99000000"));
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The overlay takes the taps while it is shown.
        setClickable(true);
    }

    /**
     * 在关注按钮的动画上挖圆
     */
    public void setRoundView(LottieAnimationView view) {
        roundView = view;
        invalidate();
    }

    /**
     * 在聊天图标上挖圆
     */
    public void setChatRoundView(View view) {
        roundView = view;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        if (roundView == null || !roundView.isShown()) {
            return;
        }
        int[] target = new int[2];
        int[] self = new int[2];
        roundView.getLocationOnScreen(target);
        getLocationOnScreen(self);
        // The difference of the screen positions maps the target into this view's coordinates; for
        // example, a 60x40 target at (300,900) over a view at (0,100) gives centre (330,820).
        float cx = target[0] - self[0] + roundView.getWidth() / 2f;
        float cy = target[1] - self[1] + roundView.getHeight() / 2f;
        // The radius is half the larger side plus 8 px, so a 60x40 target gets a radius of 38 and
        // the circle clears the target's edges.
        float radius = Math.max(roundView.getWidth(), roundView.getHeight()) / 2f + 8;
        canvas.drawCircle(cx, cy, radius, holePaint);
    }
}
