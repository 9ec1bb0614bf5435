package cn.v6.garnetro.v6streamer.codec;

import android.os.Build;

import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * Chooses the audio encoder by platform level: API 16 or higher gets the MediaCodec-based
 * HardAudioCodecTask, and anything lower gets SoftAudioCodecTask.
 */
public class SimpleAudioCodecFactory {

    private static final int AUDIO_MP4A_LATM_VERSION = 16;
    private static final String TAG = "cn.v6.garnetro.v6streamer.codec.SimpleAudioCodecFactory";

    /**
     * 创建对应平台的音频硬编码类,如果不是硬编的系统,进入软编.
     *
     * @return IAudioCodecTask
     */
    public static IAudioCodecTask createSimpleAudioCodec() {

        int versionSDK = Build.VERSION.SDK_INT;
        LogUtils.d(TAG, "versionSDK : " + versionSDK);

        if (versionSDK >= AUDIO_MP4A_LATM_VERSION) {
            return new HardAudioCodecTask();
        } else {
            return new SoftAudioCodecTask();
        }
    }
}
