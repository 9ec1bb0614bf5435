/*
 * Links the recording surface's lifecycle to the record screen. Once the surface exists, the
 * record fragment builds its preview. When the surface is destroyed, the recorder handler pauses
 * the preview. Size changes need no handling here.
 */
package cn.v6.smallvideo.activity;

import android.view.SurfaceHolder;

/**
 * 录制画面的 Surface: 建好后开始预览, 销毁时暂停预览
 */
final class SurfaceCallback implements SurfaceHolder.Callback {

    private final SmallVideoRecordActivity activity;

    SurfaceCallback(SmallVideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        activity.recordFragment.initPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // 尺寸变化由相机画面自己处理
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        activity.recorderHandler.pausePreview();
    }
}
