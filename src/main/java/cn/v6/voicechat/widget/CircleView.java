/*
 * Draws a pulsing indicator: a fixed circle of minRadius dp plus three rings that grow and fade,
 * 20 frames apart. A shared frame counter advances by one per onDraw. start schedules
 * AnimationTask on a Timer every 35 ms, stop cancels it and resets the counter, and detaching from
 * the window calls stop.
 */
package cn.v6.voicechat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.voicechat.R;

import java.util.Timer;
import java.util.TimerTask;

public class CircleView extends View {
	private static final String TAG = CircleView.class.getSimpleName();

	private int viewWidth;
	private int viewHeight;
	private int centerX;
	private int centerY;
	/**
	 * Frame counter read by all three rings; starts at -1, is reset to 0 by stop and is
	 * incremented on every draw.
	 */
	private int angle = -1;

	private Paint arcPaint;
	private Paint circlePaint;
	Timer timer;
	TimerTask timerTask;

	/**
	 * 动画的最小半径
	 */
	private float minRadius;

	/**
	 * 动画的颜色
	 */
	private int circleColor;

	public CircleView(Context context) {
		this(context, null);
	}

	public CircleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.CircleView);
		// Radius in dp (default 20), converted to pixels at draw time.
		minRadius = typedArray.getFloat(R.styleable.CircleView_min_circle_radio, 20);
		circleColor = typedArray.getColor(R.styleable.CircleView_circle_color,context.getResources().getColor(R.color.mic_list_speak));
		typedArray.recycle();

		arcPaint = new Paint();
		arcPaint.setColor(circleColor);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(3);
		arcPaint.setAntiAlias(true);

		circlePaint = new Paint();
		circlePaint.setColor(circleColor);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(2);
		circlePaint.setAntiAlias(true);
		circlePaint.setAlpha(255);
		setWillNotDraw(false);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Centre is recomputed from the measured size on every layout pass.
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
		centerX = viewWidth / 2;
		centerY = viewHeight / 2;
	}

	/**
	 * 绘制中心圆和三道向外扩散的圆环
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		arcPaint.setAlpha(255);

		canvas.drawCircle(centerX, centerY, DensityUtil.dip2px(minRadius), circlePaint);

		drawTrail(canvas, angle);
		// The second and third rings lag by 20 and 40 frames; at frame 10 they get -10 and -30 and
		// are skipped, so rings appear one after another.
		drawTrail(canvas, angle - 20);
		drawTrail(canvas, angle - 40);


		angle++;
		// Wraps before the increment can overflow into negative values.
		if (angle == Integer.MAX_VALUE) {
			angle = 0;
		}
	}

	/**
	 * 按当前帧绘制一道圆环，半径随帧数增大，透明度随帧数降低
	 */
	private void drawTrail(Canvas canvas, int angle) {

		// 每61帧为一个周期
		angle = angle % 61;

		// After % 61 the value lies in -60..60, so this only drops the negative frames of lagging
		// rings.
		if (angle < 0 || angle > 60) {
			return;
		}

		// Frame 30 gives alpha 255 - 7650/60 = 255 - 127 = 128 and radius 9.5*30/60 + minRadius =
		// 24.75 dp with the default; frame 60 is fully transparent.
		int alpha = 255 - 255 * angle / 60;
		arcPaint.setAlpha(alpha);

		float radius = (float) (9.5 * angle / 60.0 + minRadius);
		canvas.drawCircle(centerX, centerY, DensityUtil.dip2px(radius)-1, arcPaint);


	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

	public void start(){
		// Stopping first keeps a repeated start from leaving an older timer running.
		stop();
		timer = new Timer();
		timerTask = new AnimationTask(this);
		// Runs on the Timer's own thread with no initial delay, then every 35 ms.
		timer.schedule(timerTask,0,35);
	}

	public void stop(){
		if(timerTask != null){
			timerTask.cancel();
			timerTask = null;
		}
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		angle = 0;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		LogUtils.d(TAG,"onDetachedFromWindow--"+this);
		stop();
	}
}
