/*
 * Draws each processed camera texture to the GL surface. In blur mode it runs a two-pass
 * FullFrameRect draw, first into a 180x320 viewport and then into the small window or full render
 * area, and returns. Otherwise it draws the frame through mImageInputRender, then a watermark,
 * then a codec pass that receives the watermark result. Mirror flags set through setMirror are
 * applied on the next frame under the same lock, and onSurfaceChanged fits the render area to
 * 9:16.
 */
package com.taldevo.display;

import android.app.Activity;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import cn.v6.garnetro.gles.FullFrameRect;
import cn.v6.garnetro.gles.Texture2dProgram;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.R;
import cn.v6.garnetro.v6streamer.opengl.GL_Codec_Draw;
import cn.v6.garnetro.v6streamer.opengl.GL_Mark_Draw;

import com.taldevo.listener.OnCameraListener;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 直播相机画面处理类
 */
public class CameraCallDisplay extends BaseCameraDisplay {
    public static final String TAG = "********" + CameraCallDisplay.class.getSimpleName();

    /**
     * Value returned by the last markDraw.draw and handed to codecDraw.draw each frame; it is 0
     * until the first mark is drawn.
     */
    public int markResult = 0;
    public GL_Mark_Draw markDraw;
    public GL_Codec_Draw codecDraw;

    public FullFrameRect fullFrame;
    public boolean blur;

    /**
     * Viewport of the small window; while all four are 0, the full render area from the base class
     * is used.
     */
    public int smallStartX;
    public int smallStartY;
    public int smallStartWidth;
    public int smallStartHeight;

    /**
     * Size cap for the image; 432x768 has the same 9:16 shape as the render area.
     */
    public final int maxWidth = 432;
    public final int maxHeight = 768;

    // 默认翻转
    public boolean mirror = true;
    public boolean mirrorMark = false;
    /**
     * Set by setMirror and cleared once the flags are applied; both sides hold the instance lock,
     * so a frame never sees the flags half updated.
     */
    public boolean mirrorPending = false;

    public int codePixelX;
    public int codePixelY;

    public CameraCallDisplay(Activity context, GLSurfaceView surfaceView, OnCameraListener l) {
        super(context, surfaceView, l);
    }


    @Override
    public void onProcessedFrame(int textureId, int texWidth, int texHeight, EGLContext eglContext, FloatBuffer shapeBuffer) {
        if (blur) {
            // Built on the first blurred frame with 180x320 framebuffers and kept until
            // onDestroyOnGLThread releases it.
            if (fullFrame == null) {
                LogUtils.e(TAG, "fullframRect create " + texWidth + "--" + texHeight);
                fullFrame = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D_BLUR));
                fullFrame.prepareFrameBuffers(180, 320);
            }

            GLES20.glViewport(0, 0, 180, 320);
            fullFrame.drawFrame(textureId, null, true);

            // The OR of the four ints is non-zero when any one is, so (0, 0, 320, 0) still selects
            // the small viewport.
            if ((smallStartX | smallStartY | smallStartWidth | smallStartHeight) != 0) {
                GLES20.glViewport(smallStartX, smallStartY, smallStartWidth, smallStartHeight);
            } else {
                GLES20.glViewport(mPositionX, mPositionY, mSurfaceWidth, mSurfaceHeight);
            }

            fullFrame.drawFrame(textureId, null, false);
            // Blurred frames skip the watermark and codec passes.
            return;
        }

        if ((smallStartX | smallStartY | smallStartWidth | smallStartHeight) != 0) {
            GLES20.glViewport(smallStartX, smallStartY, smallStartWidth, smallStartHeight);
        } else {
            GLES20.glViewport(mPositionX, mPositionY, mSurfaceWidth, mSurfaceHeight);
        }

        mImageInputRender.onDrawFrame(textureId, null, shapeBuffer);
        if (codecDraw == null) {
            // isFrontCamera() is read only when the helper is created.
            codecDraw = new GL_Codec_Draw(isFrontCamera(), false);
        }

        if (null == markDraw) {
            markDraw = new GL_Mark_Draw(mContext, R.drawable.water_mark, isFrontCamera(), false);
            // Drawing the mark right after creation gives markResult a value before the codec pass
            // below.
            drawMark(shapeBuffer);
        }

        synchronized (this) {
            if (mirrorPending) {
                if (codecDraw != null && markDraw != null) {
                    codecDraw.setMirror(mirror);
                    markDraw.setMirror(mirrorMark, mirror);
                }
                // The mark is redrawn so that markResult reflects the new mirror setting.
                drawMark(shapeBuffer);
                mirrorPending = false;
            }
        }

        codecDraw.draw(shapeBuffer, texWidth, texHeight, textureId, markResult);
    }


    public final void drawMark(FloatBuffer shapeBuffer) {
        markResult = markDraw.draw(shapeBuffer, DisPlayUtil.getWeightWidth(mContext, 1.0f), DisPlayUtil.getWeightHeight(mContext, 1.0f));
    }


    @Override
    public void drawFrame(int result) {
    }

    @Override
    public void onDestroyOnGLThread() {
        // Nulling each helper after release lets onProcessedFrame rebuild it on a later frame.
        super.onDestroyOnGLThread();

        if (null != markDraw) {
            markDraw.release();
            markDraw = null;
        }

        if (codecDraw != null) {
            codecDraw.release();
            codecDraw = null;
        }

        if (fullFrame != null) {
            fullFrame.release(true);
            fullFrame = null;
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        int posX = 0;
        int posY = 0;
        // Runs only when the base class flags an orientation change and a preview size is known;
        // the flag is cleared at the end.
        if (isOrientationChange && previewSize != null) {
            LogUtils.d(TAG, "onSurfaceChanged : " + width + " : " + height);

            // 0.5625 = 9:16
            float ratio = width / (float) height;
            if (ratio == 0.5625f) {
                posX = 0;
                posY = 0;
            } else if (!(ratio < 0.5625f)) {
                int scaledHeight = (int) (width / 0.5625f);
                posX = 0;
                posY = (height - scaledHeight) / 2;
                height = scaledHeight;
            } else {
                int scaledWidth = (int) (height * 0.5625f);
                posX = (width - scaledWidth) / 2;
                posY = 0;
                width = scaledWidth;
            }

            int imageWidth = width;
            int imageHeight = height;
            // Only the width is checked; for example, 1080x1920 yields a 432x768 image while the
            // render area stays 1080x1920.
            if (imageWidth > maxWidth) {
                imageWidth = maxWidth;
                imageHeight = maxHeight;
            }

            LogUtils.d(TAG, "onSurfaceChanged : surface " + width + " : " + height);
            LogUtils.d(TAG, "onSurfaceChanged : image " + imageWidth + " : " + imageHeight);
            super.setImageSizeAndRenderArea(gl, imageWidth, imageHeight, posX, posY, width, height);
            isOrientationChange = false;
        }
    }

    /**
     * 小窗口的位置和大小
     */
    public void setSmallSize(int x, int y, int width, int height) {
        // Read by onProcessedFrame without the lock; passing all zeros switches back to the full
        // render area.
        smallStartX = x;
        smallStartY = y;
        smallStartWidth = width;
        smallStartHeight = height;
    }

    public void setBlur(boolean blur) {
        this.blur = blur;
    }

    public void setCodePixel(int codePixel, int codePixelY) {
        codePixelX = codePixel;
        this.codePixelY = codePixelY;
    }

    public synchronized void setMirror(boolean mirror_mark, boolean mirror) {
        // Applied on the next processed frame, which also redraws the watermark.
        mirrorPending = true;
        this.mirrorMark = mirror_mark;
        this.mirror = mirror;
    }
}
