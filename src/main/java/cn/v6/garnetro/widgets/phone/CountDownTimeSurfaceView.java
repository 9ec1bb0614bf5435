/*
 * A transparent countdown drawn on top of the window: a worker thread redraws the remaining time
 * once per second, placing each digit over a background bitmap tile. startCountDownTime stores the
 * seconds and callback, interrupts any running thread and starts a new CountDownThread, which
 * copies the seconds when it is built. The surface callbacks set surfaceReady, and that flag
 * decides whether a frame is drawn; while it is false the count still goes down. At zero the
 * thread sends message 1 to a CountDownHandler built with this view.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.v6.garnetro.v6library.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.xiuchang.R;

/***
 * define the picture countdown layout
 */
public class CountDownTimeSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private SurfaceHolder holder;
	private boolean surfaceReady = false;
	private long remainingSeconds;
	private int digitMode = 0x01;
	private Bitmap digitBitmap;
	private CountDownThread thread;
	private float digitSpacing = DensityUtil.dip2px(3F);
	private float digitWidth;
	private float offsetX = 0F;
	private float offsetY = 0F;
	private float digitPaddingX = DensityUtil.dip2px(4F);
	private float textBaseline = DensityUtil.dip2px(20F);
	private Handler handler;
	CallBackCountEnd callback;

	public CountDownTimeSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new CountDownHandler(this);
		holder = getHolder();
		holder.addCallback(this);
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		setBackgroundColor(0x00000000);
		this.digitBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.game_luck_indiana_num_bg);
		// The tile bitmap's width sets the slot width, and every digit x position is derived from
		// it.
		digitWidth = digitBitmap.getWidth();
	}

	public void startCountDownTime(long time, CallBackCountEnd callback) {
		this.remainingSeconds = time;
		this.callback = callback;
		// The old thread stops at its next loop check, which can be up to a second later because
		// SystemClock.sleep does not end early when interrupted.
		releaseThread();
		thread = new CountDownThread(holder);
		thread.start();
	}

	public void releaseThread() {
		if (thread != null && !thread.isInterrupted()) {
			thread.interrupt();
		}
	}
	
	public interface CallBackCountEnd {
		void onCountEnd();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
	}

	final class CountDownThread extends Thread {
		private SurfaceHolder holder;
		Paint paint;
		private long seconds;

		public CountDownThread(SurfaceHolder holder) {
			this.holder = holder;
			// Copied once, so a later startCountDownTime does not change a thread that is already
			// running.
			seconds = remainingSeconds;
			paint = new Paint();
			paint.setColor(Color.parseColor("#ee4913"));
			paint.setTextSize(DensityUtil.dip2px(20F));
			paint.setAntiAlias(true);
		}

		@Override
		public final void run() {
			// Runs for each value down to 0 inclusive: starting from 3 draws 3, 2, 1 and 0, about
			// four seconds.
			while (!isInterrupted() && seconds >= 0) {
				if (surfaceReady && !isInterrupted()) {
					try {
						Canvas canvas = holder.lockCanvas();
						canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
						String formatStr = DateUtil.getHourFromMillisecond(seconds * 1000);
						int digits = formatStr.length();
						for (int i=0; i<digits; i++) {
							// Characters 0-1, 3-4 and 6-7 go on tiles and 2 and 5 are drawn as
							// plain text; anything past index 7 is not drawn.
							switch(i) {
							case 0:
							case 1:
								drawDigit(canvas, formatStr, i * (digitWidth + digitSpacing), i);
							break;
							case 2:
								// The first separator sits at offsetX + 2 tile widths + 0.7
								// spacing, just after the second tile.
								canvas.drawText("" + formatStr.charAt(i), offsetX + digitWidth *2 + 0.7F * digitSpacing, textBaseline, paint);
								break;
							case 3:
							case 4:
								// Subtracting 1 here and 2 below skips the separator positions, so
								// tiles sit in slots 0 to 5; index 4 lands in slot 3 at x = 3 *
								// (digitWidth + digitSpacing).
								drawDigit(canvas, formatStr, (i-1) * (digitWidth + digitSpacing), i);
								break;
							case 5:
								canvas.drawText("" + formatStr.charAt(i), offsetX + digitWidth *4 + 2.7F * digitSpacing, textBaseline, paint);
								break;
							case 6:
							case 7:
								drawDigit(canvas, formatStr, (i-2) * (digitWidth + digitSpacing), i);
								break;
							default:
								break;
							}
						}
						if (canvas != null) {
							holder.unlockCanvasAndPost(canvas);// 更新屏幕显示内容  
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The end is signalled as message 1 after the 0 frame has been attempted, even
				// when the surface is not ready.
				if (seconds == 0 && !isInterrupted()) {
					handler.sendEmptyMessage(1);
				}
				seconds--;
				// The sleep comes after drawing, so each step takes a little more than one second.
				SystemClock.sleep(1000);
			}
		}

		private void drawDigit(Canvas canvas, String formatStr, float srcX, int index) {
			float drawX = offsetX + srcX;
			canvas.drawBitmap(CountDownTimeSurfaceView.this.digitBitmap, drawX, offsetY, paint);
			// The character's x is the slot start plus 4 dp padding and does not include offsetX,
			// and the baseline is a fixed 20 dp.
			canvas.drawText("" + formatStr.charAt(index), digitPaddingX + srcX, textBaseline, paint);
		}
	}
}
