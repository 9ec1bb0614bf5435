/*
 * Audio callbacks of the stream recorder for the recording page. Volume reports are ignored, and
 * an audio codec error shows a message and closes the page through the activity's
 * showToastAndFinish.
 */
package cn.v6.smallvideo.activity;

import cn.v6.garnetro.v6streamer.StreamRecorderHandler;
import cn.v6.smallvideo.R;

/**
 * 录制的声音: 音量不显示; 麦克风或音频编码出错时提示并关闭录制页
 */
final class RecorderErrorListener implements StreamRecorderHandler.StreamAudioCallBack {

    private final SmallVideoRecordActivity activity;

    RecorderErrorListener(SmallVideoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVolume(double volume) {
        // 录制页不显示音量
    }

    @Override
    public void onAudioCodecError() {
        // Wrapped in runOnUiThread so the toast and finish happen on the UI thread, whichever
        // thread reports the error.
        activity.runOnUiThread(() -> SmallVideoRecordActivity.showToastAndFinish(activity, R.string.small_video_audio_error));
    }
}
