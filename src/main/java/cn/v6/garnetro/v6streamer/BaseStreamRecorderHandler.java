/*
 * Bridges a camera display and the streaming layer: subclasses supply a BaseCameraDisplay and a
 * StreamVideoCallBack through the two abstract getters, which are re-queried on every call rather
 * than cached. Camera-control methods (switch, flash, pause, resume, orientation) are forwarded to
 * the display, and OnCameraListener events are relayed to the callback. A null callback silently
 * drops events; a null display turns most controls into no-ops.
 */
package cn.v6.garnetro.v6streamer;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import com.taldevo.display.BaseCameraDisplay;
import com.taldevo.listener.OnCameraListener;

import java.util.HashMap;

/**
 * 推流适配器
 */

public abstract class BaseStreamRecorderHandler implements OnCameraListener {


    /**
     * May return null; every caller below except the two flash methods checks for that before use.
     */
    public abstract BaseCameraDisplay getBaseCameraDisplay();

    public abstract StreamVideoCallBack getStreamVideoCallBack();

    public interface StreamVideoCallBack {


        /**
         * 相机尺寸变更回调
         */
        void onCameraSizeChange();


        /**
         * 预览状态变更回调
         */
        void onRestartPreview();

        /**
         * 美颜初始化错误回调
         */
        void onInitBeautyError(int state);


        /**
         * 相机错误回调
         */
        void onCameraError();


        void onVideoCodecError();
    }

    public static class StreamVideoParm {
        /**
         * 当前Activity
         */
        public Activity activity;
        /**
         * 渲染的view
         */
        public GLSurfaceView glSurfaceView;

        public HashMap<String, Integer> hashMap;


        public boolean isSmallVideo = false;


    }


    /**
     * 切换摄像头
     */
    public void changeCamera() {
        // The getter is called twice, so a subclass must return the same instance each time, or
        // the checked object differs from the one used.
        if (getBaseCameraDisplay() != null) {
            getBaseCameraDisplay().onChangeCamera();
        }

    }

    /**
     * 切换闪光灯状态
     */
    public void changeFlashMode() {
        // Requires a non-null display; there is no null check here, so a null display throws
        // NullPointerException.
        getBaseCameraDisplay().mCameraProxy.changeFlashMode();
    }

    /**
     * 获取当前的闪光灯状态
     *
     * @return
     */
    public boolean isFlashModeOn() {
        return getBaseCameraDisplay().mCameraProxy.isFlashModeOn();
    }

    /**
     * 是否是前置
     *
     * @return
     */
    public boolean isFrontCamera() {
        if (getBaseCameraDisplay() != null) {
            return getBaseCameraDisplay().mCameraProxy.isFrontCamera();
        }
        // Reports false when no display is attached rather than throwing.
        return false;
    }


    public void onConfigurationChanged() {
        if (getBaseCameraDisplay() != null) {
            getBaseCameraDisplay().onConfigurationChanged(true);
        }
    }


    /**
     * 更新当前的相机尺寸
     */
    @Override
    public void onCameraSizeChange() {
        // Relayed only when a callback is present; otherwise the event is dropped with no
        // buffering, and the same holds for the three relays below.
        if (getStreamVideoCallBack() != null) {
            getStreamVideoCallBack().onCameraSizeChange();
        }
    }




    @Override
    public void onRestartPreview() {
        if (getStreamVideoCallBack() != null) {
            getStreamVideoCallBack().onRestartPreview();
        }
    }


    @Override
    public void onCameraError() {
        if (getStreamVideoCallBack() != null) {
            getStreamVideoCallBack().onCameraError();
        }
    }


    @Override
    public void onInitBeautyError(int state) {
        if (getStreamVideoCallBack() != null) {
            getStreamVideoCallBack().onInitBeautyError(state);
        }
    }

    public void pausePreview() {
        if (getBaseCameraDisplay() != null) {
            getBaseCameraDisplay().onPause();
        }
    }

    public void resumePreview() {
        if (getBaseCameraDisplay() != null) {
            getBaseCameraDisplay().onResume();
        }
    }


    public void resetOrientationChange(){
        if (getBaseCameraDisplay() != null) {
            getBaseCameraDisplay().resetOrientationChange();
        }

    }

}
