/*
 * Feeds the beauty-processed texture to a VideoCodec encoder and keeps the render thread in step
 * with it. The constructor creates and starts the codec. onSurfaceChanged fits a 9:16 (portrait)
 * or 16:9 (landscape) rectangle over the view but uses the codec's own width and height as the
 * processing size. onDrawFrame runs the base frame while holding VideoCodec.syncObject, and when
 * the base reported a produced frame it waits on that monitor until it is notified. startPublish
 * needs the EGL context that the base captures on the GL thread.
 */
package com.sensetime.stmobilebeauty.display;

import android.app.Activity;
import android.opengl.EGLContext;
import android.opengl.GLSurfaceView;
import android.util.SparseArray;

import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.RecorderConfig;
import cn.v6.garnetro.v6streamer.codec.VideoCodec;

import com.sensetime.stmobilebeauty.listener.OnCameraListener;

import javax.microedition.khronos.opengles.GL10;

/**
 * @ClassName: CameraDisplay
 * @Description: 获取相机信息 + 使用VideoCodec进行编码推流
 */
public class CameraDisplay extends BaseCameraDisplay {

    private final String tag = "CameraDisplay";
    private VideoCodec videoCodec = null;
    /**
     * Set through syncObjectNotify during the base onDrawFrame; true only when a frame reached
     * processing.
     */
    private boolean waitForFrame = true;

    public CameraDisplay(Activity activity, GLSurfaceView glSurfaceView, SparseArray<Float> map, OnCameraListener onCameraListener) {
        super(activity, glSurfaceView, map, onCameraListener);
        if (videoCodec == null) {
            videoCodec = new VideoCodec(mContext);
        }
        videoCodec.start();
    }

    public void setMirror(boolean mirror) {
        if (videoCodec != null) {
            videoCodec.setMirror(mirror);
        }
    }


    public void setCodecCallBack(VideoCodec.CallBackVideoCodec callBackVideoCodec){
        videoCodec.setCodecInfo(callBackVideoCodec);
    }

    public VideoCodec getVideoCodec() {
        return videoCodec;
    }

    public void startPublish(RecorderConfig recorderConfig) {
        // mEGLContext is null until prepareBuffers has run on the GL thread.
        recorderConfig.context = mEGLContext;
        videoCodec.startPublish(recorderConfig, isFrontCamera());
    }

    public void stopPublish() {
        if (videoCodec != null) {
            videoCodec.stopPublish();
        }
    }

    @Override
    final void drawFrame(int destTextureId, int width, int height, EGLContext mEGLContext) {
        if (videoCodec != null) {
            // Only the texture id is handed on; the codec uses its own size.
            videoCodec.onDrawFrame(destTextureId);
        }
    }

    //记录绘制后是否需要等待编码同步
    @Override
    public void syncObjectNotify(boolean waitForFrame) {
        this.waitForFrame = waitForFrame;
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        if (isOrientationChange && size != null) {
            //每一次换方向，重新计算预览尺寸
            LogUtils.d(tag, "onSurfaceChanged : ");

            int surfaceWidth, surfaceHeight;
            int viewportX, viewportY;

            // In landscape the ratio is height/width, e.g. 2340x1080 gives 0.4615 < 0.5625, so
            // height becomes (int)(2340*0.5625) = 1316 and viewportY = (1080-1316)/2 = -118.
            if (DisPlayUtil.isLandscape()) {
                //横屏
                float viewRatio = (float) height / width;
                float bitmapRatio = 0.5625f;
                if (viewRatio == bitmapRatio) {
                    //比例相同，不需要裁剪
                    surfaceWidth = width;
                    surfaceHeight = height;
                    viewportX = 0;
                    viewportY = 0;
                } else if (viewRatio < bitmapRatio) {
                    //裁剪高度 适应宽度
                    surfaceWidth = width;
                    surfaceHeight = (int) (width * bitmapRatio);
                    viewportX = 0;
                    viewportY = (height - surfaceHeight) / 2;
                } else {
                    //裁剪宽度 适应高度
                    surfaceWidth = (int) (height / bitmapRatio);
                    surfaceHeight = height;
                    viewportX = (width - surfaceWidth) / 2;
                    viewportY = 0;
                }
            } else {
                //竖屏
                float viewRatio = (float) width / height;
                float bitmapRatio = 0.5625f;
                if (viewRatio == bitmapRatio) {
                    //比例相同，不需要裁剪
                    surfaceWidth = width;
                    surfaceHeight = height;
                    viewportX = 0;
                    viewportY = 0;
                } else if (viewRatio < bitmapRatio) {
                    //裁剪宽度 适应高度
                    surfaceWidth = (int) (height * bitmapRatio);
                    surfaceHeight = height;
                    viewportX = (width - surfaceWidth) / 2;
                    viewportY = 0;
                } else {
                    //裁剪高度 适应宽度
                    surfaceWidth = width;
                    surfaceHeight = (int) (width / bitmapRatio);
                    viewportX = 0;
                    viewportY = (height - surfaceHeight) / 2;
                }
            }




            // The processing size comes from the codec, not from the fitted surface.
            super.onSurfaceChanged2(gl10, videoCodec.getCodecWidth(), videoCodec.getCodecHeight(), viewportX, viewportY, surfaceWidth, surfaceHeight);
            isOrientationChange = false;
        }
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        // The monitor is held across the base draw. wait() releases it so that another thread can
        // take it and notify. When no frame was produced, waitForFrame is false and the thread
        // does not block.
        synchronized (VideoCodec.syncObject) {
            super.onDrawFrame(gl10);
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
        super.destroy();
        // The codec is exited and cleared after the base teardown; setMirror, stopPublish and
        // drawFrame check for null afterwards.
        if (videoCodec != null) {
            videoCodec.exit();
            videoCodec = null;
        }
    }


}
