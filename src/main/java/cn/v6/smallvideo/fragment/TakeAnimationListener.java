/*
 * Starts the real recording only after the button animation has played out.
 */
package cn.v6.smallvideo.fragment;

import android.view.animation.Animation;

import cn.v6.garnetro.v6streamer.RecorderConfig;

import java.io.File;

/**
 * 录制按钮的缩放动画播完后开始录制: 视频写到应用目录下 smallvideo/ 的新 mp4 文件, 界面换成录制中, 开始计时
 */
final class TakeAnimationListener implements Animation.AnimationListener {

    private final RecordFragment fragment;

    TakeAnimationListener(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // 动画期间按钮处于不可点状态 (DISABLED)
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // If the page is gone or closing when the animation ends, no file is created and recording
        // never starts.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        File dir = new File(fragment.getActivity().getFilesDir(), "smallvideo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is the current time in milliseconds plus ".mp4", so each take gets a new file.
        // The path is kept on the fragment for later deletion or publishing.
        fragment.videoSavePath = new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
        // The recorder starts before the UI switches and the timer begins, so the progress counts
        // only time spent recording.
        fragment.recorder.start(new RecorderConfig(fragment.videoSavePath), null);
        fragment.showRecordingUI();
        fragment.startRecordTimer();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // 缩放动画只播一次
    }
}
