/*
 * Draws a rotating-sprite game onto a SurfaceHolder's canvas: background bitmaps, selected-ticket
 * overlays and a sprite, each placed by a Matrix. initLayerMatrix must run before any drawing to
 * build the background and selection matrices from a GameLayer; every draw path then reuses them
 * together with one shared spriteMatrix. drawGameDefaultBg paints one static frame on a new
 * thread, while gameStart starts GameRunThread, which paints one frame per entry of the angle
 * array at paced intervals and then reports through GameCallBack and GameDirector. stopRunning and
 * interuptEndAnimation coordinate with the drawing loops through lock, the stopped and running
 * flags, and endInterrupted.
 */
package cn.v6.garnetro.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;

public class GameAction {

    /**
     * 游戏默认背景对应的Matrix
     */
    private Matrix[] bgMatrices = null;

    /**
     * 游戏选中的票据对应的Matrix
     */
    private Matrix[] selectMatrices = null;

    /**
     * 游戏精灵对应的Matrix
     */
    private Matrix spriteMatrix = null;

    /**
     * 是否中断结束动画
     */
    private volatile boolean endInterrupted = false;
    /**
     * SurfaceView、SurfaceHolder
     */
    private SurfaceHolder surfaceHolder;
    /**
     * 图像抗拒齿优化对象
     */
    private PaintFlagsDrawFilter drawFilter;
    /**
     * 图像渲染对象
     */
    private Paint paint;
    /**
     * 每帧绘制延时时长
     */
    private int frameDelay = 200;

    /**
     * 游戏跑轮同步对象
     */
    private Object lock = new Object();

    /**
     * 跑轮结束标志
     */
    private boolean stopped = true;

    /**
     * 跑轮线程运行中标志
     */
    private boolean running = false;

    public GameAction(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        // A flag mask of 0 clears nothing and adds anti-aliasing plus bitmap filtering; lockCanvas
        // installs this filter on every canvas it returns.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        // The single sprite matrix is shared by every draw path, so each one calls reset before it
        // builds its transform.
        spriteMatrix = new Matrix();
    }

    /**
     * 填充Matrix对象
     */
    public void initLayerMatrix(GameLayer gameLayer) {
        // Builds the matrices only once; a later call with another GameLayer is ignored. Each
        // position row is read as [target width, target height, left, top].
        if (bgMatrices == null) {
            Bitmap[] bitmaps = gameLayer.getBitmapArray();
            Bitmap[] selectArray = gameLayer.getBitmapSelectArray();
            float[][] bgPos = gameLayer.getBgPosition();
            float[][] bgselectPos = gameLayer.getBgSelectPosition();

            //尺寸缩放后的默认背景matrix
            bgMatrices = new Matrix[bitmaps.length];
            for (int i = 0; i < bitmaps.length; i++) {
                bgMatrices[i] = new Matrix();
                // Example: a 200 px wide bitmap with a target width of 100 gives scaleX 0.5.
                float scaleX = bgPos[i][0] / bitmaps[i].getWidth();
                float scaleY = bgPos[i][1] / bitmaps[i].getHeight();
                // Scaling comes before the translation, so the offsets in columns 2 and 3 are
                // applied in screen pixels and are not scaled.
                bgMatrices[i].postScale(scaleX, scaleY);
                bgMatrices[i].postTranslate(bgPos[i][2], bgPos[i][3]);
            }

            //选中的票据matrix
            selectMatrices = new Matrix[selectArray.length];
            // Selection matrices are indexed by slot number; the draw loops pick one through the
            // values of GameDirector.getSelect().
            for (int i = 0; i < selectArray.length; i++) {
                selectMatrices[i] = new Matrix();
                float scaleX = bgselectPos[i][0] / selectArray[i].getWidth();
                float scaleY = bgselectPos[i][1] / selectArray[i].getHeight();
                selectMatrices[i].postScale(scaleX, scaleY);
                selectMatrices[i].postTranslate(bgselectPos[i][2], bgselectPos[i][3]);
            }
        }
    }

    /**
     * 打断结束动画
     */
    public void interuptEndAnimation() {
        // Raises endInterrupted so the gameEnd loop exits, then waits for gameEnd's finally to
        // notify. Only the first call after gameEnd resets the flag waits; later calls return at
        // once.
        synchronized(lock){
            if (!endInterrupted) {
                endInterrupted = true;
                try {
                    // wait releases lock so gameEnd's finally can enter and notify, and the
                    // frameDelay bound (200 ms) caps the block even if no end animation is
                    // running.
                    lock.wait(frameDelay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 绘制游戏默认背景
     */
    public void drawGameDefaultBg(GameDirector gameDirector) {
        // The frame is drawn off the caller's thread, and nothing orders it against a running
        // GameRunThread.
        new BackgroundDrawThread(gameDirector).start();
    }

    /**
     * 游戏开始
     *
     * @param array            每帧精灵旋转角度
     */
    public void gameStart(Context context, GameDirector gameDirector, float[][] array, GameCallBack gameCallBack, int[] select) {
        // Both flags are set before the thread starts, so a stopRunning call made right after this
        // one sees a run in progress and waits for it.
        stopped = false;
        running = true;
        new GameRunThread(context, gameDirector, array, gameCallBack).start();
    }

    /**
     * 强制中断跑轮并等待跑轮线程结束
     */
    public void stopRunning() {
        // Unlocked pre-check skips the lock when idle. The wait has no timeout; it returns when
        // GameRunThread's finally clears running and notifies.
        if (!stopped) {
            synchronized(lock) {
                if (!stopped) {
                    // Setting stopped makes GameRunThread return at its next per-frame check; the
                    // loop below repeats wait, so a spurious wakeup cannot end the wait while
                    // running is still true.
                    stopped = true;
                    try {
                        while (running) {
                            lock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * 绘制游戏结束精灵动画
     */
    public void gameEnd(GameDirector gameDirector, int index) {
        // Runs on the caller's thread and blocks until interuptEndAnimation sets endInterrupted.
        // Each pass draws the end layer and then the sprite at a fixed angle taken from
        // GameValues.getSpriteRadius(index), posts the frame and sleeps out the rest of
        // frameDelay.
        boolean lockedCanvas = false;
        Canvas canvas = null;
        try {
            GameSprite gameSprite = gameDirector.getGameSprite();
            int erroCount = 0;
            // Cleared at the start so an interrupt left over from an earlier end animation does
            // not stop this one at once.
            endInterrupted = false;
            float spriteRadius = GameValues.getSpriteRadius(index);
            while (!endInterrupted) {
                long startTime = System.currentTimeMillis();
                canvas = lockCanvas();
                // Tracks whether a canvas is still locked, so finally unlocks only a frame that
                // the loop did not post itself.
                lockedCanvas = true;

                //重绘背景
                Bitmap[] bgBmps = gameDirector.getEndLayer(index, erroCount);
                // The counter cycles 0, 1, 2, 0, … and is passed to getEndLayer, which chooses the
                // bitmaps for the flashing effect.
                if (erroCount == 2) {
                    erroCount = 0;
                } else {
                    erroCount++;
                }
                for (int i = 0; i < bgBmps.length; i++) {
                    // End-layer bitmaps reuse bgMatrices by position, so an end layer may not be
                    // longer than the background layer.
                    drawMatrixBitmap(canvas, bgBmps[i], bgMatrices[i]);
                }

                //精灵跟随闪动
                spriteMatrix.reset();
                spriteMatrix.postScale(gameSprite.getScaleX(), gameSprite.getScaleY());
                // Scale, then rotate, then translate: the pivot is half of position[0] and
                // position[1] in scaled local space. For position {100, 100, 40, 60}, the sprite
                // turns about (50, 50) and then shifts, so its center lands at (90, 110).
                spriteMatrix.postRotate(spriteRadius, gameSprite.getPosition()[0] / 2, gameSprite.getPosition()[1] / 2);
                spriteMatrix.postTranslate(gameSprite.getPosition()[2], gameSprite.getPosition()[3]);

                drawMatrixBitmap(canvas, gameSprite.getmBitmap(), spriteMatrix);

                unlockAndPost(surfaceHolder, canvas);
                lockedCanvas = false;
                if (!endInterrupted) {
                    // Sleeps for what remains of the frame: 30 ms of drawing leaves 170 ms of a
                    // 200 ms frame, and an overrun is clamped to 0.
                    SystemClock.sleep(Math.max(0, frameDelay - (System.currentTimeMillis() - startTime)));
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (lockedCanvas) {
                unlockAndPost(surfaceHolder, canvas);
            }
            synchronized(lock) {
                // Wakes an interuptEndAnimation caller that is waiting on lock.
                lock.notify();
            }
        }
    }

    /**
     * 绘制默认背景动作layer线程
     */
    final class BackgroundDrawThread extends Thread {
        GameDirector gameDirector;

        public BackgroundDrawThread(GameDirector gameDirector) {
            this.gameDirector = gameDirector;
        }

        @Override
        public final void run() {
            // Without initLayerMatrix there are no matrices, so it logs and draws nothing.
            if (bgMatrices == null) {
                Log.e("GameActionError", "Not initGameBg");
                return;
            }
            Canvas canvas = null;
            Bitmap[] bgBitmaps = gameDirector.getLayer(0);
            Bitmap[] bitmapsSelect = gameDirector.getSelectTicketLayer();
            int[] selectArray = gameDirector.getSelect();
            try {
                // If the surface is not available, lockCanvas gives null and the first draw
                // throws; the catch logs it, and unlockAndPost swallows any error from posting.
                canvas = lockCanvas();
                for (int i = 0; i < bgBitmaps.length; i++) {
                    drawMatrixBitmap(canvas, bgBitmaps[i], bgMatrices[i]);
                }

                //绘制选中票据背景
                if (bitmapsSelect != null) {
                    for (int i = 0; i < bitmapsSelect.length; i++) {
                        // selectArray[i] maps slot i to a selection matrix, and -1 marks a slot
                        // with nothing selected; selectArray must be at least as long as
                        // bitmapsSelect.
                        if (bitmapsSelect[i] != null && selectArray[i] != -1) {
                            drawMatrixBitmap(canvas, bitmapsSelect[i], selectMatrices[selectArray[i]]);
                        }
                    }
                }

                //绘制精灵默认位置
                drawSprite(gameDirector.getGameSprite(), canvas);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                unlockAndPost(surfaceHolder, canvas);
            }

        }
    }

    /**
     * 游戏开始线程
     */
    final class GameRunThread extends Thread {
        GameDirector gameDirector;
        float[][] spinAngles;
        GameCallBack gameCallBack;
        Context context;
        /**
         * True only when every frame was drawn, which decides whether the finish callbacks fire.
         */
        boolean gameOver = false;

        public GameRunThread(Context context, GameDirector gameDirector, float[][] spinAngles, GameCallBack gameCallBack) {
            this.context = context;
            this.gameDirector = gameDirector;
            this.spinAngles = spinAngles;
            this.gameCallBack = gameCallBack;
        }

        @Override
        public final void run() {
            // Draws the starting frame with the sprite unrotated; together with the 800 ms sleep
            // below, it stays on screen before the spin begins.
            drawStartFrame(gameDirector);
            boolean lockedCanvas = false;
            Canvas canvas = null;
            try {
                GameSprite gameSprite = gameDirector.getGameSprite();
                int totleSize = spinAngles.length;
                Bitmap[] bgBitmaps = gameDirector.getLayer(0);
                Bitmap[] bitmapsSelect = gameDirector.getSelectTicketLayer();
                int[] selectArray = gameDirector.getSelect();
                // Holds one per-frame delay for each stage of 21 frames, and is filled after frame
                // 0.
                long[] awesomeTimeArray = new long[GameValues.dnfTimeArray.length];

                SystemClock.sleep(800);
                for (int totalIndex = 0; totalIndex < totleSize; totalIndex++) {
                    // The stop request is checked once per frame. Returning here leaves gameOver
                    // false, so no callbacks fire, but finally still clears the flags and notifies
                    // stopRunning.
                    if (stopped) {
                        gameOver = false;
                        return;
                    }
                    long startTime = System.currentTimeMillis();
                    canvas = lockCanvas();
                    lockedCanvas = true;

                    //重绘背景
                    for (int i = 0; i < bgBitmaps.length; i++) {
                        drawMatrixBitmap(canvas, bgBitmaps[i], bgMatrices[i]);
                    }

                    //绘制选中票据背景
                    if (bitmapsSelect != null) {
                        for (int i = 0; i < bitmapsSelect.length; i++) {
                            if (bitmapsSelect[i] != null && selectArray[i] != -1) {
                                drawMatrixBitmap(canvas, bitmapsSelect[i], selectMatrices[selectArray[i]]);
                            }
                        }
                    }

                    //绘制精灵动画
                    spriteMatrix.reset();
                    spriteMatrix.postScale(gameSprite.getScaleX(), gameSprite.getScaleY());
                    spriteMatrix.postRotate(spinAngles[totalIndex][0], gameSprite.getPosition()[0] / 2, gameSprite.getPosition()[1] / 2);
                    spriteMatrix.postTranslate(gameSprite.getPosition()[2], gameSprite.getPosition()[3]);

                    drawMatrixBitmap(canvas, gameSprite.getmBitmap(), spriteMatrix);

                    unlockAndPost(surfaceHolder, canvas);
                    lockedCanvas = false;
                    // Frame 0 is not delayed; it fills the stage delays instead. For example, a
                    // dnfTimeArray entry of 2100 gives 100 ms per frame in that stage.
                    if (totalIndex == 0) {
                        for (int i = 0; i < GameValues.dnfTimeArray.length; i++) {
                            awesomeTimeArray[i] = GameValues.dnfTimeArray[i] / 21;
                        }
                    } else {
                        try {
                            for (int awesomeIndex = 0; awesomeIndex < awesomeTimeArray.length; awesomeIndex++) {
                                // Picks the first stage whose end lies past totalIndex, which is
                                // totalIndex / 21. Index 45 falls in stage 2 because 45 < 63, and
                                // frames past the last stage get no sleep.
                                if (totalIndex < (awesomeIndex + 1) * 21) {
                                    long sleepTime = awesomeTimeArray[awesomeIndex];
                                    // The time spent drawing is subtracted, so the full frame
                                    // period comes close to the stage delay.
                                    sleepTime -= (System.currentTimeMillis() - startTime);
                                    // For the last six frames, indices 94 to 99 when totleSize is
                                    // 100, 10 ms is added to slow the finish.
                                    if (totalIndex > totleSize - 7) {
                                        sleepTime += 10;
                                    }
                                    if (sleepTime > 0) {
                                        SystemClock.sleep(sleepTime);
                                    }
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                gameOver = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (lockedCanvas) {
                    unlockAndPost(surfaceHolder, canvas);
                }
                // The flags change under lock so the while loop in stopRunning sees running false;
                // notifyAll wakes it together with any other waiter.
                synchronized(lock) {
                    stopped = true;
                    running = false;
                    lock.notifyAll();
                }
                // The callbacks run after the flags are cleared and outside the lock, on this
                // worker thread.
                if (gameOver) {
                    gameCallBack.onGameOver();
                    gameDirector.onRunEnd();
                }
            } //try
        }//run
    }

    /**
     * 绘制跑轮前的初始画面：背景、选中票据与精灵
     */
    private void drawStartFrame(GameDirector gameDirector) {
        // Paints the same layers as BackgroundDrawThread, but on the calling thread, just before
        // the run loop starts.
        Bitmap[] bgBitmaps = gameDirector.getLayer(0);
        Bitmap[] bitmapsSelect = gameDirector.getSelectTicketLayer();
        boolean lockedCanvas = false;
        Canvas canvas = null;
        try {
            canvas = lockCanvas();
            lockedCanvas = true;
            int[] selectArray = gameDirector.getSelect();
            for (int i = 0; i < bgBitmaps.length; i++) {
                drawMatrixBitmap(canvas, bgBitmaps[i], bgMatrices[i]);
            }

            //绘制选中票据背景
            if (bitmapsSelect != null) {
                for (int i = 0; i < bitmapsSelect.length; i++) {
                    if (bitmapsSelect[i] != null && selectArray[i] != -1) {
                        drawMatrixBitmap(canvas, bitmapsSelect[i], selectMatrices[selectArray[i]]);
                    }
                }
            }

            drawSprite(gameDirector.getGameSprite(), canvas);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (lockedCanvas) {
                unlockAndPost(surfaceHolder, canvas);
            }
        }
    }

    /**
     * 绘制Matrix对应的图片
     */
    private void drawMatrixBitmap(Canvas canvas, Bitmap bitmap, Matrix matrix) {
        try {
            canvas.drawBitmap(bitmap, matrix, paint);
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrows after logging so the caller's frame loop stops, and its finally posts the
            // locked canvas.
            throw e;
        }
    }

    /**
     * 解锁、绘制
     */
    private static void unlockAndPost(SurfaceHolder surfaceHolder, Canvas canvas) {
        // Swallows failures, so a bad post inside a finally block cannot skip the lock
        // notification that follows it.
        try {
            surfaceHolder.unlockCanvasAndPost(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制sprite
     */
    private void drawSprite(GameSprite sprite, Canvas canvas) {
        // No rotation is applied, so the sprite is drawn at its resting angle.
        spriteMatrix.reset();
        spriteMatrix.postScale(sprite.getScaleX(), sprite.getScaleY());
        spriteMatrix.postTranslate(sprite.getPosition()[2], sprite.getPosition()[3]);

        drawMatrixBitmap(canvas, sprite.getmBitmap(), spriteMatrix);
    }

    private Canvas lockCanvas() {
        // Returns null when the surface is not available; the draw filter is installed only on a
        // real canvas.
        Canvas canvas = surfaceHolder.lockCanvas();
        if (canvas != null) {
            canvas.setDrawFilter(drawFilter);
        }
        return canvas;
    }

}
