/*
 * Pushes the beauty-processed texture to the Agora RTC engine as external video frames.
 * onSurfaceChanged fits a 9:16 rectangle over the view, caps the processing size at 432x768 and
 * then calls the base sizing. The base calls drawFrame on the GL thread for each frame: it lazily
 * builds the codec and watermark drawers, draws the frame plus watermark into a framebuffer
 * texture, and pushes that texture with the shared EGL context. setMirror can be called from
 * another thread; the change is applied on the next frame.
 */
package com.sensetime.stmobilebeauty.display;

import android.app.Activity;
import android.opengl.EGLContext;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.SparseArray;

import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.R;
import cn.v6.garnetro.v6streamer.agora.manager.AgoraManager;
import cn.v6.garnetro.v6streamer.opengl.GL_Codec_Draw;
import cn.v6.garnetro.v6streamer.opengl.GL_Mark_Draw;

import com.sensetime.stmobilebeauty.listener.OnCameraListener;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.AgoraVideoFrame;

import javax.microedition.khronos.opengles.GL10;

/**
 * @ClassName: CameraCallDisplay
 * @Description: 获取相机信息 + 使用Agora SDK推送视频帧
 */
public class CameraCallDisplay extends BaseCameraDisplay {

    private static final String tag = "********" + CameraCallDisplay.class.getSimpleName();

    /**
     * 432x768 is a 9:16 processing size, used whenever the fitted surface is wider than 432.
     */
    private final int targetWidth = 432;
    private final int targetHeight = 768;

    private int pixelWidth;
    private int pixelHeight;

    private RtcEngine rtcEngine = null;
    /**
     * Written by setMirror and read on the GL thread, hence volatile.
     */
    private volatile boolean mirror = true;
    private volatile boolean mirrorChanged = false;
    /**
     * Watermark texture from markDraw; it is redrawn when the mirror setting changes.
     */
    private int markTextureId;

    private GL_Codec_Draw codecDraw = null;
    private GL_Mark_Draw markDraw = null;

    public CameraCallDisplay(Activity activity, GLSurfaceView glSurfaceView, SparseArray<Float> map, OnCameraListener onCameraListener) {
        super(activity, glSurfaceView, map, onCameraListener);
        rtcEngine = AgoraManager.getInstance().getWorkerThread().getRtcEngine();
    }


    /**
     * 设置要编码的像素大小
     */
    public void setCodePixel(int pixelWidth, int pixelHeight) {
        this.pixelWidth = pixelWidth;
        this.pixelHeight = pixelHeight;
    }


    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        //判断屏幕旋转以及当前相机可用的情况下调用
        if (isOrientationChange && size != null) {
            LogUtils.d(tag,"onSurfaceChanged : "+width+" : "+height);
            //计算预览尺寸
            int imageWidth, imageHeight;
            float surfaceRatio = (float) width / height;
            // 9/16 = 0.5625; the surface is fitted to this ratio and the overflow is cropped.
            float ratio = (float) 9 / 16;
            int surfaceWidth, surfaceHeight;
            int viewportX, viewportY;
            // Exact float comparison: a 1080x1920 view gives 0.5625 exactly.
            if (surfaceRatio == ratio) {
                //比例相同
                surfaceWidth = width;
                surfaceHeight = height;
                viewportX = 0;
                viewportY = 0;
            } else if (surfaceRatio < ratio) {
                //裁剪宽度 适应高度
                surfaceWidth = (int) (height * ratio);
                surfaceHeight = height;
                viewportX = (width - surfaceWidth) / 2;
                viewportY = 0;
            } else {
                //裁剪高度 适应宽度
                surfaceWidth = width;
                // Wide view, e.g. 1080x1600: height becomes (int)(1080/0.5625) = 1920 and
                // viewportY = (1600-1920)/2 = -160.
                surfaceHeight = (int) (width / ratio);
                viewportX = 0;
                viewportY = (height - surfaceHeight) / 2;
            }


            //超过目标宽度时使用固定的图像尺寸
            if (surfaceWidth > targetWidth) {
                // In the 1316-wide example this gives 432x768; surfaces 432 wide or narrower use
                // their own size.
                imageWidth = targetWidth;
                imageHeight = targetHeight;
            } else {
                imageWidth = surfaceWidth;
                imageHeight = surfaceHeight;
            }


            LogUtils.d(tag,"onSurfaceChanged : "+"surface "+ surfaceWidth + " : "+ surfaceHeight);
            LogUtils.d(tag,"onSurfaceChanged : "+"image "+imageWidth+" : "+imageHeight);



            super.onSurfaceChanged2(gl10, imageWidth, imageHeight, viewportX, viewportY, surfaceWidth, surfaceHeight);
            isOrientationChange = false;
        }
    }


    /**************************************以下为使用Agora SDK ****************************************/
    @Override
    final void drawFrame(int textureId, int width, int height, EGLContext eglContext) {

        // Created on the GL thread at the first frame, using the camera facing at that moment.
        if (codecDraw == null) {
            codecDraw = new GL_Codec_Draw(isFrontCamera(),false);
        }

        if (markDraw == null) {
            markDraw = new GL_Mark_Draw(mContext, R.drawable.water_mark,isFrontCamera(),false);
            updateMarkTexture();
        }
        // The flag is cleared before the mirror is applied, so a setMirror arriving during this
        // block triggers another update.
        if (mirrorChanged) {
            mirrorChanged = false;
            if (codecDraw != null && markDraw != null) {
                codecDraw.setMirror(mirror);
                markDraw.setMirror(mirror);
            }
            updateMarkTexture();
        }

        // Draws the frame with the watermark into a framebuffer texture of the processing size and
        // returns that texture.
        int textureSuface = codecDraw.drawWithFBO(width, height, textureId, markTextureId);

        float[] mProjMatrix = new float[16];
        Matrix.setIdentityM(mProjMatrix, 0);
        float[] mSMatrix = new float[16];
        float[] mSMatrix0 = new float[16];
        float[] mSMatrix1 = new float[16];
        float[] mSMatrix2 = new float[16];
        float[] mSMatrix3 = new float[16];
        float[] mResultMatrix = new float[16];
        Matrix.setIdentityM(mSMatrix0, 0);
        // The matrices compose to T(0.5)·Rx(180)·T(-0.5), which maps y to 1 - y, flipping about
        // the texture centre.
        Matrix.translateM(mSMatrix0, 0, -0.5f, -0.5f, 0);
        Matrix.setIdentityM(mSMatrix1, 0);
        Matrix.translateM(mSMatrix1, 0, 0.5f, 0.5f, 0);
        Matrix.setIdentityM(mSMatrix2, 0);
        Matrix.setRotateM(mSMatrix2, 0, 180.0f, 1, 0, 0);
        Matrix.multiplyMM(mSMatrix3, 0, mSMatrix1, 0, mSMatrix2, 0);
        Matrix.multiplyMM(mSMatrix, 0, mSMatrix3, 0, mSMatrix0, 0);
        Matrix.multiplyMM(mResultMatrix, 0, mSMatrix, 0, mProjMatrix, 0);


        AgoraVideoFrame frame = new AgoraVideoFrame();
        frame.format = AgoraVideoFrame.FORMAT_TEXTURE_2D;
        frame.timeStamp = System.currentTimeMillis();
        // stride and height are in pixels of the processing size, matching the texture drawn
        // above.
        frame.stride = width;
        frame.height = height;
        frame.textureID = textureSuface;
        // The captured context lets the engine read a texture created on this GL thread.
        frame.eglContext14 = eglContext;
        rtcEngine.pushExternalVideoFrame(frame);
    }

    /**
     * 绘制水印纹理
     */
    private void updateMarkTexture() {
        markTextureId = markDraw.draw(DisPlayUtil.getWeightWidth(mContext, 1f), DisPlayUtil.getWeightHeight(mContext, 1f));
    }


    @Override
    protected void onDestoryOnGLThread() {
        super.onDestoryOnGLThread();
        // Both drawers own GL objects, so they are released here on the render thread.
        if (markDraw != null) {
            markDraw.release();
        }

        if (codecDraw != null) {
            codecDraw.release();
        }
    }

    /**
     * Stores the value and marks it changed; drawFrame applies it on the next frame.
     */
    public void setMirror(boolean mirror){
        this.mirror = mirror;
        mirrorChanged = true;
    }

}
