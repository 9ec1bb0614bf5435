/*
 * Plain stand-in for the camera display of a video-date seat (camera, beauty and GL preview): the
 * camera stack (com.taldevo.camera, the effect plugin, the GL renderer) cannot be had. It keeps the
 * camera side, the pause state and whether frames go to the push; nothing is captured or drawn.
 */
package com.taldevo.display;

import android.app.Activity;
import android.view.SurfaceView;

/**
 * 相亲房麦位上自己的摄像头画面
 */
public class MultiCallCameraDisplayV2 {

    private final SurfaceView surfaceView;
    private boolean frontCamera = true;
    private boolean paused;
    private boolean pushVideoFrameEnabled;

    public MultiCallCameraDisplayV2(Activity activity, SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void changeCamera() {
        frontCamera = !frontCamera;
    }

    public void setPushVideoFrameEnabled(boolean enabled) {
        pushVideoFrameEnabled = enabled && !paused && surfaceView != null;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void destroy() {
        pushVideoFrameEnabled = false;
    }
}
