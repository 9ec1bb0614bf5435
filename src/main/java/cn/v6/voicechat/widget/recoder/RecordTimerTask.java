/*
 * Reposts itself every 300 ms on the manager's handler and stops rescheduling once that handler is
 * null, which RecordingEndTask.finish sets.
 */
package cn.v6.voicechat.widget.recoder;

import android.os.SystemClock;

import cn.v6.voicechat.R;

/**
 * 录音中每 300 毫秒看一次音量：这段时间没有音量回调（没有声音）时音量图回到最低一档
 */
class RecordTimerTask implements Runnable {

    private static final long INTERVAL_MS = 300;

    private final VoiceRecordManager manager;

    RecordTimerTask(VoiceRecordManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.handler == null) {
            return;
        }
        // Resets the icon only when VolumeTask.showsRecording passes and VolumeTask.lastUpdate is
        // more than 300 ms old.
        if (VolumeTask.showsRecording(manager) && SystemClock.elapsedRealtime() - VolumeTask.lastUpdate > INTERVAL_MS) {
            manager.stateImage.setImageResource(R.drawable.rc_ic_volume_1);
        }
        manager.handler.postDelayed(this, INTERVAL_MS);
    }
}
