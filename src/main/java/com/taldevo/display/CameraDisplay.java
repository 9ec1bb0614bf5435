/*
 * Adds a VideoCodec to the base camera display and starts it at construction. Each processed
 * texture is forwarded to the codec. onDrawFrame holds VideoCodec.syncObject while the base draws,
 * then waits on it unless syncObjectNotify reported that no frame was drawn, so the GL thread is
 * paced by whoever notifies that lock. onSurfaceChanged fits a 9:16 render area once per
 * orientation change, and destroy exits the codec.
 */
package com.taldevo.display;

import android.app.Activity;
import android.opengl.EGLContext;
import android.opengl.GLSurfaceView;

import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6streamer.RecorderConfig;
import cn.v6.garnetro.v6streamer.codec.VideoCodec;

import com.taldevo.listener.OnCameraListener;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 相机画面 + VideoCodec 编码：处理后的每一帧纹理交给编码线程，编码完成前 GL 线程等待
 */
public class CameraDisplay extends BaseCameraDisplay {

    // 画面比例 9:16
    private static final float FRAME_RATIO = 0.5625f;

    private VideoCodec videoCodec;
    /**
     * Reset to true before every draw. syncObjectNotify can clear it during the base draw to skip
     * the wait.
     */
    private boolean waitForFrame = true;

    public CameraDisplay(Activity activity, GLSurfaceView glSurfaceView, OnCameraListener onCameraListener) {
        super(activity, glSurfaceView, onCameraListener);
        videoCodec = new VideoCodec(mContext);
        videoCodec.start();
    }

    public void setCodecCallBack(VideoCodec.CallBackVideoCodec callBackVideoCodec) {
        videoCodec.setCodecInfo(callBackVideoCodec);
    }

    public VideoCodec getVideoCodec() {
        return videoCodec;
    }

    public void setMirror(boolean mirrorH, boolean mirrorV) {
        if (videoCodec != null) {
            videoCodec.setMirror(mirrorH, mirrorV);
        }
    }

    public void startPublish(RecorderConfig recorderConfig) {
        // Replaces any context in the config with this display's EGL context. Unlike stopPublish
        // there is no null check, so this must come before destroy.
        recorderConfig.context = mEGLContext;
        videoCodec.startPublish(recorderConfig, isFrontCamera());
    }

    public void stopPublish() {
        if (videoCodec != null) {
            videoCodec.stopPublish();
        }
    }

    @Override
    public void onProcessedFrame(int textrueId, int width, int height, EGLContext eglcontext, FloatBuffer floatBuffer) {
        if (videoCodec != null) {
            videoCodec.onDrawFrame(textrueId, floatBuffer);
        }
    }

    // 记录绘制后是否需要等待编码同步
    @Override
    public void syncObjectNotify(boolean isDrawFrame) {
        waitForFrame = isDrawFrame;
    }

    /**
     * 按 9:16 居中裁剪出显示区域，处理尺寸用编码尺寸
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Runs only while the base has flagged an orientation change, and is skipped after
        // destroy.
        if (!isOrientationChange || videoCodec == null) {
            return;
        }
        boolean landscape = DisPlayUtil.isLandscape();
        int longSide = landscape ? width : height;
        int shortSide = landscape ? height : width;
        float viewRatio = (float) shortSide / longSide;
        int frameLong = longSide;
        int frameShort = shortSide;
        // When the view is narrower than 9:16, the short side grows; when it is wider, the long
        // side grows. For example, a 1080x2340 portrait view has a ratio of 0.46, so frameShort =
        // (int)(2340*0.5625) = 1316. A 1200x1600 view has a ratio of 0.75, so frameLong = 2133.
        if (viewRatio < FRAME_RATIO) {
            frameShort = (int) (longSide * FRAME_RATIO);
        } else if (viewRatio > FRAME_RATIO) {
            frameLong = (int) (shortSide / FRAME_RATIO);
        }
        int surfaceWidth = landscape ? frameLong : frameShort;
        int surfaceHeight = landscape ? frameShort : frameLong;
        // Negative offsets centre the oversized frame and crop its overflow. For example,
        // 1080x2340 gives a 1316x2340 area at x = (1080-1316)/2 = -118.
        super.setImageSizeAndRenderArea(gl, videoCodec.getCodecWidth(), videoCodec.getCodecHeight(),
                (width - surfaceWidth) / 2, (height - surfaceHeight) / 2, surfaceWidth, surfaceHeight);
        // Cleared here, so later surface changes without a new orientation change keep this area.
        isOrientationChange = false;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        waitForFrame = true;
        // wait releases the lock so the notifier can take it. An interrupt is only printed, and
        // the frame then ends.
        synchronized (VideoCodec.syncObject) {
            super.onDrawFrame(gl);
            try {
                if (waitForFrame) {
                    VideoCodec.syncObject.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void destroy() {
        // The base is torn down before the codec exits. Nulling the codec turns later setMirror,
        // stopPublish and frame callbacks into no-ops.
        super.destroy();
        if (videoCodec != null) {
            videoCodec.exit();
            videoCodec = null;
        }
    }
}
