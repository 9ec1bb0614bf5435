/*
 * Routes scenes from a factory into one AnimSceneFrame per frame key, creating each frame by
 * reflection on first use. A single RenderThread drives all frames and exists only while some
 * frame holds a scene and the surface gives a canvas. The instance monitor guards the frame map,
 * the offsets and mRenderThread, and the render thread draws each frame while holding it. Surface
 * callbacks start and stop the thread. Draw-state listeners hear draw, pause and end, and the
 * finish listener gets one main-thread call per finished scene.
 */
package cn.v6.garnetro.surfaceanim;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.v6.garnetro.surfaceanim.animinterface.IAnimFrameAddListener;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimRoomType;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimSceneFactory;
import cn.v6.garnetro.surfaceanim.animinterface.IOnAnimDrawListener;
import cn.v6.garnetro.surfaceanim.animinterface.IRoomParameter;
import cn.v6.garnetro.surfaceanim.animinterface.ISurfaceChangedListener;
import cn.v6.garnetro.surfaceanim.annotation.SceneFrameOwner;
import cn.v6.garnetro.surfaceanim.util.RenderRect;
import cn.v6.garnetro.surfaceanim.view.AnimSurfaceView;

/**
 * 动画控制：工厂把数据转成场景，按帧类型排入各自的帧，渲染线程按帧率在 surface 上绘制，
 * 没有场景时线程结束
 */
public class AnimViewControl implements AnimSurfaceView.SurfaceStateListener {

	/**
	 * These values match the 1, 2 and 3 that IOnAnimDrawListener documents.
	 */
	public static final int DRAW_STATE_DRAW = 1;
	public static final int DRAW_STATE_PAUSE = 2;
	public static final int DRAW_STATE_END = 3;

	/**
	 * 返回 false 时不接收新场景
	 */
	public interface AnimControlCallback {
		boolean isAnimEnabled();
	}

	private final AnimSurfaceView mSurfaceView;
	private final AnimRenderConfig mRenderConfig;
	private final IRoomParameter mRoomParameter;
	private final OnFinishAnimListener mFinishListener;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final Map<String, AnimSceneFrame> mFrames = new LinkedHashMap<>();
	private final List<IOnAnimDrawListener> mDrawListeners = new ArrayList<>();
	private AnimControlCallback mAnimControlCallback;
	private RenderThread mRenderThread;
	private int mOffsetX;
	private int mOffsetY;
	/**
	 * -1 means no room type has been set. getFrame forwards a set type only to frames it creates.
	 */
	private int mRoomType = -1;
	/**
	 * Once true, addAnimScene and startRender do nothing, and nothing clears it.
	 */
	private boolean mReleased;

	public AnimViewControl(AnimSurfaceView surfaceView, IAnimSceneFactory factory, IRoomParameter roomParameter) {
		this(surfaceView, new AnimRenderConfig.Builder().setAnimSceneFactory(factory).build(), roomParameter, null);
	}

	/**
	 * A screen that gives no room parameter (the guild voice room) has no gift bar or chat area under
	 * the rails; it moves the animations with setOffset instead.
	 */
	public AnimViewControl(AnimSurfaceView surfaceView, IAnimSceneFactory factory, OnFinishAnimListener finishListener) {
		this(surfaceView, new AnimRenderConfig.Builder().setAnimSceneFactory(factory).build(), new NoRoomAreas(), finishListener);
	}

	/**
	 * All four area heights are 0.
	 */
	private static final class NoRoomAreas implements IRoomParameter {
		@Override
		public int getGiftBottomHeightL() {
			return 0;
		}

		@Override
		public int getGiftBottomHeightP() {
			return 0;
		}

		@Override
		public int getChatHeightL() {
			return 0;
		}

		@Override
		public int getChatHeightP() {
			return 0;
		}
	}

	public AnimViewControl(AnimSurfaceView surfaceView, AnimRenderConfig renderConfig) {
		// No room parameter, so getFrame passes null to every frame constructor, and no finish
		// listener.
		this(surfaceView, renderConfig, null, null);
	}

	private AnimViewControl(AnimSurfaceView surfaceView, AnimRenderConfig renderConfig, IRoomParameter roomParameter,
							OnFinishAnimListener finishListener) {
		mSurfaceView = surfaceView;
		mRenderConfig = renderConfig;
		mRoomParameter = roomParameter;
		mFinishListener = finishListener;
		surfaceView.setSurfaceStateListener(this);
	}

	public void setAnimControlCallback(AnimControlCallback animControlCallback) {
		mAnimControlCallback = animControlCallback;
	}

	public synchronized void addAnimDrawListener(IOnAnimDrawListener listener) {
		mDrawListeners.add(listener);
	}

	/**
	 * 用默认工厂生成场景
	 */
	public void addAnimScene(Object data) {
		addAnimScene(data, mRenderConfig.getAnimSceneFactory());
	}

	public void addAnimScene(Object data, IAnimSceneFactory factory) {
		// The factory call below runs without the lock; only enqueuing and starting the thread are
		// synchronized.
		if (mReleased || (mAnimControlCallback != null && !mAnimControlCallback.isAnimEnabled())) {
			return;
		}
		AnimScene[] scenes = factory.generateAnimScene(data);
		if (scenes == null) {
			return;
		}
		synchronized (this) {
			for (AnimScene scene : scenes) {
				if (scene != null) {
					// getFrame throws IllegalStateException when the frame class cannot be built.
					// Scenes queued earlier in this loop stay queued.
					getFrame(scene).addAnimScene(scene);
				}
			}
			// A thread starts only if none exists. A running thread picks up the new scenes on its
			// next frame.
			startRender();
		}
	}

	/**
	 * 内容在 surface 内的偏移
	 */
	public synchronized void setOffset(int offsetX, int offsetY) {
		mOffsetX = offsetX;
		mOffsetY = offsetY;
	}

	public synchronized void setRoomType(int roomType) {
		mRoomType = roomType;
		// Frames created later get the type in getFrame instead.
		if (mRoomParameter instanceof IAnimRoomType) {
			((IAnimRoomType) mRoomParameter).roomType(roomType);
		}
		for (AnimSceneFrame frame : mFrames.values()) {
			if (frame instanceof IAnimRoomType) {
				((IAnimRoomType) frame).roomType(roomType);
			}
		}
	}

	/**
	 * 按 view 当前大小重新计算各帧的渲染区域
	 */
	public void resetRenderSpace() {
		// Goes through the surface-available path, so this also starts rendering when scenes are
		// waiting.
		onSurfaceAvailable(mSurfaceView.getRenderRect());
	}

	/**
	 * 结束正在播放的场景，排队的继续播
	 */
	public synchronized void resetAnimFrame() {
		cleanFrames(false);
	}

	/**
	 * 结束并丢弃全部场景
	 */
	public synchronized void cleanAllAnim() {
		cleanFrames(true);
	}

	public synchronized void release() {
		mReleased = true;
		// stopRender clears the running flag under this lock before the frames are cleaned. The
		// thread checks the flag under the same lock, so it draws nothing after release returns.
		stopRender();
		cleanFrames(true);
		mSurfaceView.setSurfaceStateListener(null);
	}

	@Override
	public synchronized void onSurfaceAvailable(RenderRect renderRect) {
		for (AnimSceneFrame frame : mFrames.values()) {
			if (frame instanceof ISurfaceChangedListener) {
				((ISurfaceChangedListener) frame).surfaceChanged(renderRect);
			}
		}
		// Restarts a thread that stopped because lockCanvas returned null.
		startRender();
	}

	@Override
	public synchronized void onSurfaceDestroyed() {
		// The thread sees the cleared flag the next time it takes the lock, and exits without
		// touching the surface.
		stopRender();
	}

	private AnimSceneFrame getFrame(AnimScene scene) {
		SceneFrameOwner owner = scene.getClass().getAnnotation(SceneFrameOwner.class);
		// The annotation value serves as both the frame class and the map key. Without it, the
		// FrameType's class name builds the frame and its name() is the key, so two types that
		// share a frame class still get separate frames.
		String frameClassName = owner != null ? owner.value() : scene.getFrameType().getFrameClassName();
		// 每个帧类型一个帧，两种类型可由同一个帧类播放
		String key = owner != null ? owner.value() : scene.getFrameType().name();
		AnimSceneFrame frame = mFrames.get(key);
		if (frame == null) {
			try {
				// A frame class needs a public constructor that takes an IRoomParameter, and
				// mRoomParameter may be null.
				frame = (AnimSceneFrame) Class.forName(frameClassName).getConstructor(IRoomParameter.class)
						.newInstance(mRoomParameter);
			} catch (Exception e) {
				throw new IllegalStateException("no frame for " + scene.getClass().getName(), e);
			}
			// A new frame missed earlier surface callbacks, so it gets the current render
			// rectangle here.
			if (frame instanceof IAnimFrameAddListener) {
				((IAnimFrameAddListener) frame).onAnimFrameAdd(mSurfaceView.getRenderRect());
			}
			if (mRoomType != -1 && frame instanceof IAnimRoomType) {
				((IAnimRoomType) frame).roomType(mRoomType);
			}
			mFrames.put(key, frame);
		}
		return frame;
	}

	private void cleanFrames(boolean withWaiting) {
		for (AnimSceneFrame frame : mFrames.values()) {
			frame.clean(withWaiting);
		}
	}

	private boolean hasScene() {
		for (AnimSceneFrame frame : mFrames.values()) {
			if (frame.hasScene()) {
				return true;
			}
		}
		return false;
	}

	private void startRender() {
		// At most one thread exists, and none starts while every frame is empty.
		if (!mReleased && mRenderThread == null && hasScene()) {
			mRenderThread = new RenderThread();
			mRenderThread.start();
		}
	}

	private void stopRender() {
		if (mRenderThread != null) {
			// The old thread is not joined; it exits at its next check of running.
			mRenderThread.running = false;
			mRenderThread = null;
			// Pause is reported only when scenes remain, which means playback was cut short.
			if (hasScene()) {
				notifyDrawState(DRAW_STATE_PAUSE);
			}
		}
	}

	/**
	 * The list is copied under the lock. stopRender and the render loop already hold the lock when
	 * they call this, so in those cases listeners run with it held.
	 */
	private void notifyDrawState(int state) {
		List<IOnAnimDrawListener> listeners;
		synchronized (this) {
			listeners = new ArrayList<>(mDrawListeners);
		}
		for (IOnAnimDrawListener listener : listeners) {
			listener.onDrawState(state);
		}
	}

	/**
	 * 画一帧，surface 不可用时返回 false
	 */
	final boolean renderFrame() {
		// Called from the render thread while it holds this lock. A null canvas means the surface
		// is not ready, and then no scene advances.
		Canvas canvas = mSurfaceView.lockCanvas();
		if (canvas == null) {
			return false;
		}
		int finished = 0;
		try {
			// Every frame starts from a transparent canvas, so earlier frames do not pile up.
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			synchronized (this) {
				for (AnimSceneFrame frame : mFrames.values()) {
					finished += frame.render(canvas, mOffsetX, mOffsetY);
				}
			}
		} finally {
			// Runs in finally so the canvas is posted even if a frame's render throws.
			mSurfaceView.unlockCanvasAndPost(canvas);
		}
		if (mFinishListener != null) {
			for (int i = 0; i < finished; i++) {
				// Posts one onFinish per finished scene. For example, two scenes ending on the
				// same frame post two calls.
				mMainHandler.post(mFinishListener::onFinish);
			}
		}
		return true;
	}

	final class RenderThread extends Thread {
		volatile boolean running = true;

		RenderThread() {
			super("AnimRender");
		}

		@Override
		public void run() {
			// For example, 30 fps gives 33 ms per frame. A frame that took 10 ms sleeps 23 ms, and
			// one that took 40 ms does not sleep.
			long frameTime = 1000L / Math.max(1, mRenderConfig.getFPS());
			notifyDrawState(DRAW_STATE_DRAW);
			while (running) {
				long start = SystemClock.uptimeMillis();
				// surface 只在锁里、查过 running 之后碰：release 或 surface 销毁返回后线程不再碰它
				synchronized (AnimViewControl.this) {
					if (!running) {
						return;
					}
					if (!hasScene()) {
						// Clearing mRenderThread under the lock lets the next addAnimScene start a
						// new thread. The final clear wipes the last drawn frame.
						mRenderThread = null;
						Canvas canvas = mSurfaceView.lockCanvas();
						if (canvas != null) {
							canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
							mSurfaceView.unlockCanvasAndPost(canvas);
						}
						break;
					}
					if (!renderFrame()) {
						// surface 还没准备好，等 surfaceChanged 重新启动
						mRenderThread = null;
						notifyDrawState(DRAW_STATE_PAUSE);
						return;
					}
				}
				// Only drawing time is subtracted; the sleep happens outside the lock so other
				// threads can add scenes.
				long cost = SystemClock.uptimeMillis() - start;
				if (cost < frameTime) {
					try {
						Thread.sleep(frameTime - cost);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
			synchronized (AnimViewControl.this) {
				// 被停止（已报暂停）或已有新线程接手时不报结束
				if (running && mRenderThread == null) {
					notifyDrawState(DRAW_STATE_END);
				}
			}
		}
	}
}
