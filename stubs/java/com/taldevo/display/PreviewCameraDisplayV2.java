/*
 * Plain stand-in for the camera display of the video-date broadcast's preview (camera, beauty
 * and GL preview on the V6 core engine), which cannot be had. It keeps the camera side and the
 * pause state; nothing is captured or drawn. A device without a camera gets onCameraError, else
 * onCameraReady with the preview surface's size once the surface is there.
 */
package com.taldevo.display;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.taldevo.listener.BaseV6CoreListener;

/**
 * 开播预览的相机画面
 */
public class PreviewCameraDisplayV2 implements DefaultLifecycleObserver {

    private final SurfaceView surfaceView;
    private final LifecycleOwner owner;
    private final BaseV6CoreListener listener;
    private boolean frontCamera = true;
    private boolean paused;
    private boolean destroyed;

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {
            Rect frame = holder.getSurfaceFrame();
            if (!destroyed) {
                listener.onCameraReady(frame.width(), frame.height());
            }
        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        }
    };

    public PreviewCameraDisplayV2(Activity activity, LifecycleOwner owner, SurfaceView surfaceView, BaseV6CoreListener listener) {
        this.surfaceView = surfaceView;
        this.owner = owner;
        this.listener = listener;
        owner.getLifecycle().addObserver(this);
        if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            surfaceView.getHolder().addCallback(surfaceCallback);
        } else {
            // like a camera that fails to open: reported after the page has set up
            surfaceView.post(() -> {
                if (!destroyed) {
                    listener.onCameraError();
                }
            });
        }
    }

    public void changeCamera() {
        if (!paused && !destroyed) {
            frontCamera = !frontCamera;
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        paused = true;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
        surfaceView.getHolder().removeCallback(surfaceCallback);
        owner.getLifecycle().removeObserver(this);
    }
}
