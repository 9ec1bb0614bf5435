/*
 * Plain stand-in for the multi-person audio engine behind voice rooms and the small radio window: no
 * audio is captured or played, so stopping, muting and destroying it only leave a line in the log.
 */
package com.v6.core.sdk;

import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 多人语音：上麦推流、房间声音开关、退出时销毁
 */
public class V6ManyAudioManager {

    private static final String TAG = "V6ManyAudioManager";

    /**
     * 停止推流（下麦）
     *
     * @param keepEngine 是否保留引擎，以便很快再次上麦
     */
    public static void stopPublish(boolean keepEngine) {
        LogUtils.d(TAG, "stopPublish keepEngine = " + keepEngine);
    }

    /**
     * 房间声音开关（小窗里主播关声音时跟着关）
     */
    public static void setSoundEnabled(boolean enabled) {
        LogUtils.d(TAG, "setSoundEnabled " + enabled);
    }

    public static void destroy() {
        LogUtils.d(TAG, "destroy");
    }
}
