/*
 * finish is static so other end paths can call it with the manager directly. run uses the
 * singleton and logs which state triggered it.
 */
package cn.v6.voicechat.widget.recoder;

import android.os.SystemClock;

import cn.v6.garnetro.v6library.utils.LogUtils;

import java.io.File;

/**
 * 倒计时走完（录到最长时长）后结束录音：停止录音，交出录好的文件，关掉提示框
 */
class RecordingEndTask implements Runnable {

    private final IVoiceAudioState state;

    RecordingEndTask(IVoiceAudioState state) {
        this.state = state;
    }

    @Override
    public void run() {
        LogUtils.d("VoiceRecordManager", "recording ends from " + state.getClass().getSimpleName());
        finish(VoiceRecordManager.getInstance());
    }

    static void finish(VoiceRecordManager manager) {
        // Any exception while releasing focus, stopping the timer or stopping the recorder is
        // printed, and file delivery and cleanup still run afterward.
        try {
            manager.setAudioFocus(manager.audioManager, false);
            if (manager.handler != null) {
                manager.stopTimer();
            }
            if (manager.recorder != null) {
                manager.recorder.stop();
                manager.recorder.release();
                manager.recorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (manager.voicePath != null) {
            File file = new File(manager.voicePath);
            // Only an existing, non-empty file reaches the listener, and only when a listener is
            // set.
            if (file.exists() && file.length() != 0 && manager.recordListener != null) {
                // Whole seconds, truncated: 4800 ms gives 4.
                int realTime = (int) (SystemClock.elapsedRealtime() - manager.recordStartTime) / 1000;
                manager.recordListener.getVoicePath(manager.voicePath, realTime);
            }
        }
        // Cleanup, including setting handler to null so RecordTimerTask stops reposting, happens
        // only when the popup is present.
        if (manager.popupWindow != null) {
            manager.popupWindow.dismiss();
            manager.popupWindow = null;
            manager.stateImage = null;
            manager.stateText = null;
            manager.timerText = null;
            manager.handler = null;
            manager.context = null;
            manager.anchorView = null;
        }
    }
}
