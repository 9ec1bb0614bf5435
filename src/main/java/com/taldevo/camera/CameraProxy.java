/*
 * Wraps a single android.hardware.Camera for an activity. openCamera closes any open camera, opens
 * the given id, caches its CameraInfo and picks a preview size near 1280x720; startPreview then
 * attaches a SurfaceTexture and a frame callback. The activity is used only to read the display
 * rotation. While no camera is open, the facing, flash and orientation queries answer false or 0.
 */
package com.taldevo.camera;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import cn.v6.garnetro.v6library.utils.LogUtils;

import java.io.IOException;
import java.util.List;

/**
 * 相机（android.hardware.Camera）的封装：打开、预览尺寸、方向、闪光灯
 */
@SuppressWarnings("deprecation")
public class CameraProxy {

    private static final String TAG = "CameraProxy";
    /**
     * A size matching both sides is taken at once; otherwise only the width is compared.
     */
    private static final int PREVIEW_WIDTH = 1280;
    private static final int PREVIEW_HEIGHT = 720;

    private final Activity activity;
    private Camera camera;
    /**
     * Stays -1 until the first openCamera, and keeps the last id after releaseCamera.
     */
    private int cameraId = -1;
    private final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    /**
     * releaseCamera doesn't clear this, so openCamera compares against the previously open
     * camera's size.
     */
    private Camera.Size previewSize;

    public CameraProxy(Activity activity) {
        this.activity = activity;
    }

    /**
     * 打开 cameraId 的相机，返回预览尺寸是否和上次不同
     */
    public boolean openCamera(int cameraId) {
        // Releasing first keeps at most one camera open. If Camera.open then throws, camera stays
        // null and cameraId keeps its previous value.
        releaseCamera();
        camera = Camera.open(cameraId);
        this.cameraId = cameraId;
        Camera.getCameraInfo(cameraId, cameraInfo);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
            camera.setParameters(parameters);
        }
        Camera.Size old = previewSize;
        // The size is read back from the camera, so the flag also reflects the size in effect when
        // no size was chosen.
        previewSize = camera.getParameters().getPreviewSize();
        // True on the first open or when either side differs. For example, 1280x720 followed by
        // 1280x720 gives false.
        return old == null || previewSize == null || old.width != previewSize.width || old.height != previewSize.height;
    }

    private static Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (size.width == PREVIEW_WIDTH && size.height == PREVIEW_HEIGHT) {
                return size;
            }
            // The strict < keeps the earliest of equal distances, and height is ignored. For
            // example, 1920x1080, 1024x768 and 640x480 are 640, 256 and 640 away, so 1024x768
            // wins. An empty list gives null and leaves the parameters unchanged.
            if (best == null || Math.abs(size.width - PREVIEW_WIDTH) < Math.abs(best.width - PREVIEW_WIDTH)) {
                best = size;
            }
        }
        return best;
    }

    public void startPreview(SurfaceTexture surfaceTexture, Camera.PreviewCallback callback) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surfaceTexture);
        } catch (IOException e) {
            LogUtils.e(TAG, "startPreview: " + e.getMessage());
            // On failure the callback is not set and the preview is not started.
            return;
        }
        camera.setPreviewCallback(callback);
        camera.startPreview();
    }

    public void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame reaches it during or after the
            // release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public int getCameraId() {
        return cameraId;
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    /**
     * 相机图像相对当前屏幕方向的旋转角度
     */
    public int getOrientation() {
        if (camera == null) {
            return 0;
        }
        // getRotation gives 0 to 3 quarter turns, so degrees is 0, 90, 180 or 270.
        int degrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        if (isFrontCamera()) {
            // For example, a front orientation of 270 with the display at 90 gives (270+90)%360 =
            // 0.
            return (cameraInfo.orientation + degrees) % 360;
        }
        // Adding 360 keeps the result non-negative. For example, a back orientation of 90 with
        // degrees 270 gives (90-270+360)%360 = 180.
        return (cameraInfo.orientation - degrees + 360) % 360;
    }

    public boolean isFrontCamera() {
        return camera != null && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public boolean isFlashModeOn() {
        // The constant is on the left, so a null flash mode reads as off.
        return camera != null && Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
    }

    /**
     * 后置摄像头的补光灯开关
     */
    public void changeFlashMode() {
        // Front cameras are left alone, and a back camera toggles between torch and off.
        if (camera == null || isFrontCamera()) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(isFlashModeOn() ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
    }
}
