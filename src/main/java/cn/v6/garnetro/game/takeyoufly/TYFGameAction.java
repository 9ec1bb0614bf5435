/*
 * Draws a game scene onto a SurfaceHolder canvas: background layers, selection overlays and a
 * sprite, each placed by its own Matrix, with bitmaps supplied by TYFGameDirector. initLayerMatrix
 * must run before any drawing, because every draw path indexes layerMatrices and selectMatrices.
 * drawGameDefaultBg and gameStart each start a new thread. The run thread moves the sprite through
 * a list of positions at a pace set by TYFGameValues.dnfTimeArray, then calls the callback and
 * director.onRunEnd. That call loops gameEnd on the same thread until interuptEndAnimation sets
 * the shared interrupted flag.
 */
package cn.v6.garnetro.game.takeyoufly;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;

public class TYFGameAction {

	private SurfaceHolder surfaceHolder;
	private PaintFlagsDrawFilter drawFilter;
	private Paint paint;

	/**
	 * One matrix per background layer, index-aligned with the layer bitmap arrays; it stays null
	 * until initLayerMatrix runs, which DefaultBgThread checks before drawing.
	 */
	private Matrix[] layerMatrices = null;
	/**
	 * Indexed by a selection value taken from director.getSelect(), not by the overlay's own
	 * position in its array.
	 */
	private Matrix[] selectMatrices = null;
	/**
	 * Reset and rebuilt before each sprite draw in the start and run frames; gameEnd draws with
	 * whatever it last held, which is the final travel position.
	 */
	private Matrix spriteMatrix = null;

	/**
	 * Volatile so a write made on the caller's thread is seen by the drawing loop in gameEnd.
	 */
	private volatile boolean interrupted = false;

	/**
	 * Target frame length in milliseconds for gameEnd, and how long interuptEndAnimation waits.
	 */
	private int frameDelay = 100;

	public TYFGameAction(SurfaceHolder surfaceHolder) {

		this.surfaceHolder = surfaceHolder;
		// Applied to every canvas from lockCanvas, so scaled bitmaps are drawn anti-aliased and
		// filtered.
		drawFilter = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint = new Paint();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);

		spriteMatrix = new Matrix();
	}

	public void initLayerMatrix(TYFGameLayer layer) {

		// Only the first call builds the matrices; later calls keep them even if the layer's
		// positions or bitmaps differ.
		if (null == layerMatrices) {
			Bitmap[] layers = layer.getBitmapArray();
			Bitmap[] selectLayers = layer.getBitmapSelectArray();
			float[][] layerPositions = layer.getBgPosition();
			float[][] selectLayerPositions = layer.getBgSelectPosition();
			layerMatrices = new Matrix[layers.length];
			for (int i = 0; i < layers.length; i++) {

				layerMatrices[i] = new Matrix();
				// Position rows are read as [width, height, x, y]. Scaling comes before the
				// translation so the offset is not scaled; for example, a 200 px wide bitmap with
				// target width 100 gets scaleX 0.5 and is then shifted by x, y.
				float scaleX = layerPositions[i][0] / layers[i].getWidth();
				float scaleY = layerPositions[i][1] / layers[i].getHeight();
				layerMatrices[i].postScale(scaleX, scaleY);
				layerMatrices[i].postTranslate(layerPositions[i][2],
						layerPositions[i][3]);
			}

			selectMatrices = new Matrix[selectLayers.length];
			for (int i = 0; i < selectLayers.length; i++) {
				selectMatrices[i] = new Matrix();
				float scaleX = selectLayerPositions[i][0]
						/ selectLayers[i].getWidth();
				float scaleY = selectLayerPositions[i][1]
						/ selectLayers[i].getHeight();
				selectMatrices[i].postScale(scaleX, scaleY);
				selectMatrices[i].postTranslate(selectLayerPositions[i][2],
						selectLayerPositions[i][3]);
			}
		}
	}

	/**
	 * Only acts while the flag is clear. Sleeping one frameDelay gives a running gameEnd loop time
	 * to see the flag and return before the caller draws.
	 */
	public void interuptEndAnimation() {
		if (interrupted == false) {
			interrupted = true;
			SystemClock.sleep(frameDelay);
		}
	}

	private Canvas lockCanvas() {
		// lockCanvas can return null when the surface is not ready, so the filter is set only on a
		// real canvas and null is passed back to the caller.
		Canvas canvas = surfaceHolder.lockCanvas();
		if (null != canvas) {
			canvas.setDrawFilter(drawFilter);
		}
		return canvas;
	}

	private static void unlockAndPost(SurfaceHolder surfaceHolder, Canvas canvas) {
		try {
			// Exceptions are printed and swallowed, so calls from finally blocks do not replace an
			// exception already being handled.
			surfaceHolder.unlockCanvasAndPost(canvas);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void drawLayer(Canvas canvas, Bitmap layerMap, Matrix matrix) throws Exception {
		try {
			// Rethrows after logging so the caller's drawing stops and its finally block still
			// posts the locked canvas.
			canvas.drawBitmap(layerMap, matrix, paint);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	public void drawGameDefaultBg(TYFGameDirector director) {
		// Drawing happens on a new thread and this method returns at once.
		Thread thread = new DefaultBgThread(director);
		thread.start();
	}

	public void gameStart(Context context, TYFGameDirector director,
			float[][] positions, TYFGameCallBack callBack, int[] effectRes) {
		Thread thread = new GameRunThread(context, director, positions,
				callBack);
		thread.start();
	}

	public void gameEnd(TYFGameDirector director, int select) {
		Canvas canvas = null;
		// Stays true only between a successful lock and its post, so the finally block posts a
		// canvas exactly when one is still held.
		boolean needUnlock = false;
		try {
			TYFGameSprite defaultSprite = director.getGameSprite();
			// Cleared on entry so an earlier interrupt does not stop this loop immediately; the
			// loop then runs until the flag is set again.
			interrupted = false;
			boolean endFlag = true;
			long startTime;

			while (true) {
				if (interrupted) {
					return;
				}
				startTime = System.currentTimeMillis();
				needUnlock = false;
				canvas = lockCanvas();
				needUnlock = true;

				// The selected layer alternates between two bitmaps on successive frames, driven
				// by endFlag.
				Bitmap[] layers = director.getEndLayer(select, endFlag);

				for (int i = 0; i < layers.length; i++) {
					drawLayer(canvas, layers[i], layerMatrices[i]);
				}

				drawLayer(canvas, defaultSprite.getmBitmap(), spriteMatrix);
				unlockAndPost(surfaceHolder, canvas);
				needUnlock = false;

				if (interrupted) {
					return;
				}
				// Subtracts drawing time from the frame budget: with frameDelay 100 and a 30 ms
				// frame it sleeps 70 ms, and a frame longer than 100 ms clamps to 0.
				SystemClock.sleep(Math.max(0, frameDelay - (System.currentTimeMillis() - startTime)));
				if (endFlag) {
					endFlag = false;
				} else {
					endFlag = true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (needUnlock) {
				unlockAndPost(surfaceHolder, canvas);
			}
		}
	}

	// Draws the background layers and the sprite at its start position
	private void drawStartFrame(TYFGameDirector director) {
		Bitmap[] layers = director.getLayer(0);
		Bitmap[] selectLayers = director.getSelectTicketLayer();
		Canvas canvas = null;
		boolean needUnlock = false;
		try {
			canvas = lockCanvas();
			needUnlock = true;
			TYFGameSprite defaultSprite = director.getGameSprite();
			// Entries of -1 skip that overlay; other values choose the matrix in selectMatrices,
			// and select must be at least as long as selectLayers.
			int[] select = director.getSelect();
			for (int i = 0; i < layers.length; i++) {
				drawLayer(canvas, layers[i], layerMatrices[i]);
			}
			if (null != selectLayers) {
				for (int idx = 0; idx < selectLayers.length; idx++) {
					if (null != selectLayers[idx]
							&& select[idx] != -1) {
						drawLayer(canvas, selectLayers[idx],
								selectMatrices[select[idx]]);
					}
				}
			}
			// Places the sprite at its start x, y from position[2] and position[3], without
			// rotation.
			spriteMatrix.reset();
			spriteMatrix.postScale(defaultSprite.getScaleX(),
					defaultSprite.getScaleY());
			spriteMatrix.postTranslate(defaultSprite.getPosition()[2],
					defaultSprite.getPosition()[3]);
			drawLayer(canvas, defaultSprite.getmBitmap(), spriteMatrix);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (needUnlock) {
				unlockAndPost(surfaceHolder, canvas);
			}
		}
	}

	/**
	 * Draws one frame with only the background and overlays, without the sprite.
	 */
	final class DefaultBgThread extends Thread {
		TYFGameDirector director;

		public DefaultBgThread(TYFGameDirector director) {
			this.director = director;
		}

		public final void run() {
			if (null == layerMatrices) {
				Log.e("GameActionError", "Not initGameBg");
				return;
			}
			Bitmap[] layers = director.getLayer(0);
			Bitmap[] selectLayers = director.getSelectTicketLayer();
			Canvas canvas = null;
			int[] select = director.getSelect();
			try {
				canvas = lockCanvas();

				for (int i = 0; i < layers.length; i++) {
					drawLayer(canvas, layers[i], layerMatrices[i]);
				}
				if (null != selectLayers) {
					for (int idx = 0; idx < selectLayers.length; idx++) {
						if (null != selectLayers[idx]
								&& select[idx] != -1) {
							drawLayer(canvas, selectLayers[idx],
									selectMatrices[select[idx]]);
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs even when the lock failed; a null canvas then fails inside unlockAndPost,
				// which only logs it.
				unlockAndPost(surfaceHolder, canvas);
			}
		}
	}

	final class GameRunThread extends Thread {
		/**
		 * Set only after every position has been drawn without an exception; it decides whether
		 * the callback and the end animation run.
		 */
		boolean finished = false;
		Context context;
		TYFGameDirector director;
		float[][] positions;
		TYFGameCallBack callBack;

		public GameRunThread(Context context, TYFGameDirector director,
				float[][] positions, TYFGameCallBack callBack) {
			this.context = context;
			this.director = director;
			this.positions = positions;
			this.callBack = callBack;

		}

		public final void run() {

			drawStartFrame(director);

			boolean needUnlock = false;
			Canvas canvas = null;
			long startTime;

			try {
				TYFGameSprite defaultSprite = director.getGameSprite();
				int length = positions.length;
				Bitmap[] layers = director.getLayer(0);
				Bitmap[] selectLayers = director.getSelectTicketLayer();
				int[] select = director.getSelect();
				// Per-frame delay for each timing segment, filled in after the first frame is
				// drawn.
				long[] times = new long[TYFGameValues.dnfTimeArray.length];

				// Holds the start frame for 800 ms before the sprite moves.
				SystemClock.sleep(800);

				for (int i = 0; i < length; i++) {
					startTime = System.currentTimeMillis();
					needUnlock = false;
					canvas = lockCanvas();
					needUnlock = true;
					for (int sign = 0; sign < layers.length; sign++) {
						drawLayer(canvas, layers[sign], layerMatrices[sign]);
					}
					if (null != selectLayers) {
						for (int idx = 0; idx < selectLayers.length; idx++) {
							if (null != selectLayers[idx]
									&& select[idx] != -1) {
								drawLayer(canvas, selectLayers[idx],
										selectMatrices[select[idx]]);
							}
						}
					}
					spriteMatrix.reset();
					spriteMatrix.postScale(defaultSprite.getScaleX(),
							defaultSprite.getScaleY());

					// Position rows are [x, y, angle]. Rotation pivots on half the sprite's drawn
					// width and height, the centre after scaling, and only then translates to x,
					// y.
					spriteMatrix.postRotate(positions[i][2], defaultSprite
							.getPosition()[0] / 2,
							defaultSprite.getPosition()[1] / 2);
					spriteMatrix.postTranslate(positions[i][0], positions[i][1]);
					drawLayer(canvas, defaultSprite.getmBitmap(), spriteMatrix);
					unlockAndPost(surfaceHolder, canvas);
					needUnlock = false;

					if (i == 0) {
						// Each segment of dnfTimeArray spans 32 frames, so its total time is split
						// evenly; for example, 3200 becomes 100 ms per frame. Frame 0 is not
						// delayed.
						for (int z = 0; z < TYFGameValues.dnfTimeArray.length; z++) {
							times[z] = TYFGameValues.dnfTimeArray[z]
									/ 32;
						}
					} else {
						try {
							for (int z = 0; z < times.length; z++) {
								// Frame i falls into segment i / 32; for example, i = 70 fails the
								// test for z = 0 and 1 and matches z = 2 (70 < 96). Frames past
								// the last segment get no sleep.
								if (i < (z + 1) * 32) {

									long timeDiff = times[z]
											- (System.currentTimeMillis() - startTime);
									// The last 11 frames each get 10 extra ms; with length 100
									// that is i = 89 to 99.
									if (i > length - 12) {
										timeDiff = timeDiff + 10;
									}
									if (timeDiff > 0) {
										SystemClock.sleep(timeDiff);
									}
									break;
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}
				finished = true;
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (needUnlock) {
					unlockAndPost(surfaceHolder, canvas);
				}
				if (finished) {
					// onRunEnd enters the gameEnd loop on this thread, so the thread keeps drawing
					// until interrupted.
					callBack.onGameOver();
					director.onRunEnd();
				}
			}
		}
	}
}
