/*
 * A SurfaceView whose surface sits above the window with a translucent pixel format, so animations
 * draw over the views below. It registers itself as its holder's callback and passes size changes
 * and destruction to one SurfaceStateListener. Drawing code takes a Canvas from lockCanvas, draws
 * on it and hands it back through unlockCanvasAndPost.
 */
package cn.v6.garnetro.surfaceanim.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.v6.garnetro.surfaceanim.util.RenderRect;

/**
 * 透明的动画 SurfaceView，AnimViewControl 在它上面逐帧绘制
 */
public class AnimSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * surface 状态的接收者（AnimViewControl）
	 */
	public interface SurfaceStateListener {
		void onSurfaceAvailable(RenderRect renderRect);

		void onSurfaceDestroyed();
	}

	private SurfaceStateListener surfaceStateListener;

	public AnimSurfaceView(Context context) {
		this(context, null);
	}

	public AnimSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With TRANSLUCENT, placing the surface on top lets transparent pixels show the content
		// underneath.
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		getHolder().addCallback(this);
	}

	public void setSurfaceStateListener(SurfaceStateListener surfaceStateListener) {
		this.surfaceStateListener = surfaceStateListener;
	}

	/**
	 * Uses the view's current size, which is 0 x 0 before layout.
	 */
	public RenderRect getRenderRect() {
		return new RenderRect(getWidth(), getHeight());
	}

	/**
	 * surface 不可用时为 null
	 */
	public Canvas lockCanvas() {
		return getHolder().lockCanvas();
	}

	public void unlockCanvasAndPost(Canvas canvas) {
		getHolder().unlockCanvasAndPost(canvas);
	}

	/**
	 * Nothing is reported on creation; surfaceChanged follows with the real size and does the
	 * announcing.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// A listener set after the surface already exists hears nothing until the next size
		// change.
		if (surfaceStateListener != null) {
			surfaceStateListener.onSurfaceAvailable(new RenderRect(width, height));
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (surfaceStateListener != null) {
			surfaceStateListener.onSurfaceDestroyed();
		}
	}
}
