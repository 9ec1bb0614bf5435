/*
 * Collects statistics for one playback session. The player layer sets named parameters, reports
 * buffer-empty and buffer-loaded pairs to count stalls and sum their time, and reports the video
 * size. onActivityDestrory writes everything to the log file in one line and resets the counters,
 * so the instance can be reused.
 */
package cn.v6.garnetro.presenter;

import android.os.SystemClock;

import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 播放统计: 播放层记下这次播放的参数(拉流服务器、出口地址等)、卡顿的次数和时长、画面大小,
 * 页面关闭时把它们写进统计日志
 */
public class FrameStatisticsPresenter {

    private static final String TAG = "FrameStatistics";

    /**
     * A LinkedHashMap keeps parameters in insertion order in the log line. Setting a key again
     * overwrites its value.
     */
    private final Map<String, String> parameters = new LinkedHashMap<>();
    private int stalls;
    private long stalledMillis;
    /**
     * elapsedRealtime at the start of the open stall, or 0 when no stall is open.
     */
    private long stallStart;
    private String videoSize = "";

    public void setParameter(String key, String value) {
        if (key != null) {
            parameters.put(key, value);
        }
    }

    /**
     * 缓冲用完, 开始卡顿
     */
    public void onBufferEmpty() {
        stalls++;
        // A second onBufferEmpty without an onBufferLoad in between restarts the clock, so the
        // first unfinished stall adds to the count but not to the time.
        stallStart = SystemClock.elapsedRealtime();
    }

    /**
     * 缓冲好了, 有画面; 卡顿结束
     */
    public void onBufferLoad() {
        // Example: empty at 10000 ms and loaded at 10750 ms adds 750 ms. A load with no open stall
        // adds nothing.
        if (stallStart != 0) {
            stalledMillis += SystemClock.elapsedRealtime() - stallStart;
            stallStart = 0;
        }
    }

    public void onVideoSizeChange(int width, int height) {
        videoSize = width + "x" + height;
    }

    public void onActivityDestrory() {
        // Logs, for example, "{server=..} stalls=2 stalledMillis=750 size=1280x720". A stall still
        // open at this point is not added to the time.
        LogUtils.dToFile(TAG, parameters + " stalls=" + stalls + " stalledMillis=" + stalledMillis + " size=" + videoSize);
        parameters.clear();
        stalls = 0;
        stalledMillis = 0;
        stallStart = 0;
    }
}
