/*
 * Video callbacks of the stream recorder. Camera size changes and preview restarts both
 * reinitialize the fragment's preview. Beauty, camera and video codec errors each show their own
 * message and close the page on the UI thread.
 */
package cn.v6.smallvideo.activity;

import cn.v6.garnetro.v6streamer.BaseStreamRecorderHandler;
import cn.v6.smallvideo.R;

/**
 * 录制的相机和编码: 预览重启后恢复闪光灯按钮; 相机、美颜或视频编码出错时提示并关闭录制页
 */
final class RecorderEventListener implements BaseStreamRecorderHandler.StreamVideoCallBack {

    private final SmallVideoRecordActivity activity;

    RecorderEventListener(SmallVideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraSizeChange() {
        // Called directly on the callback's thread, not through runOnUiThread as the error paths
        // below are.
        activity.recordFragment.initPreview();
    }

    @Override
    public void onRestartPreview() {
        activity.recordFragment.initPreview();
    }

    @Override
    public void onInitBeautyError(int state) {
        activity.runOnUiThread(() -> SmallVideoRecordActivity.showToastAndFinish(activity, R.string.small_video_beauty_error));
    }

    @Override
    public void onCameraError() {
        activity.runOnUiThread(() -> SmallVideoRecordActivity.showToastAndFinish(activity, R.string.small_video_camera_error));
    }

    @Override
    public void onVideoCodecError() {
        activity.runOnUiThread(() -> SmallVideoRecordActivity.showToastAndFinish(activity, R.string.small_video_codec_error));
    }
}
