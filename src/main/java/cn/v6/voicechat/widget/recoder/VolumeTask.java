/*
 * Turns one decibel reading into one of four volume images on the recording prompt. Each instance
 * carries a single reading, and run sets an ImageView, so it must run on the UI thread. It draws
 * only when the popup exists, stateImage is visible and stateText reads the rc_voice_rec string.
 */
package cn.v6.voicechat.widget.recoder;

import android.os.SystemClock;
import android.view.View;

import cn.v6.voicechat.R;

/**
 * 采集音量（分贝）换成提示框里的音量图，只在显示“录音中”时换；取消提示和倒计时不动
 */
class VolumeTask implements Runnable {

    private static final int[] VOLUME_IMAGES = {
            R.drawable.rc_ic_volume_1, R.drawable.rc_ic_volume_2,
            R.drawable.rc_ic_volume_3, R.drawable.rc_ic_volume_4};
    // 各档的分贝下限
    private static final double[] VOLUME_LEVELS_DB = {0, 45, 60, 70};

    /**
     * 最近一次换音量图的时间，RecordTimerTask 据此判断是否已无声音
     */
    static volatile long lastUpdate;

    private final VoiceRecordManager manager;
    private final double db;

    VolumeTask(VoiceRecordManager manager, double db) {
        this.manager = manager;
        this.db = db;
    }

    @Override
    public void run() {
        if (!showsRecording(manager)) {
            return;
        }
        int level = 0;
        // The thresholds ascend and the loop never breaks, so the last one passed wins. For
        // example, 62 dB passes 0, 45 and 60 but not 70, giving level 2 and rc_ic_volume_3. A
        // reading below 0 stays at level 0.
        for (int i = 0; i < VOLUME_LEVELS_DB.length; i++) {
            if (db >= VOLUME_LEVELS_DB[i]) {
                level = i;
            }
        }
        manager.stateImage.setImageResource(VOLUME_IMAGES[level]);
        // The timestamp is taken on every redraw, even at level 0. elapsedRealtime is unaffected
        // by wall-clock changes.
        lastUpdate = SystemClock.elapsedRealtime();
    }

    static boolean showsRecording(VoiceRecordManager manager) {
        return manager.popupWindow != null && manager.stateImage.getVisibility() == View.VISIBLE
                && manager.stateText.getText().toString().equals(manager.stateText.getContext().getString(R.string.rc_voice_rec));
    }
}
