/*
 * Contract for an audio capture task: init with a callback, start and stop with a config, release,
 * and mute.
 */
package cn.v6.garnetro.v6streamer.codec;

import cn.v6.garnetro.v6streamer.ICallBackAudio;
import cn.v6.garnetro.v6streamer.RecorderConfig;

/**
 * 音频采集编码任务：采到的声音编码后交给回调
 */
public interface IAudioCodecTask {

    void init(ICallBackAudio callBack);

    void startRecord(RecorderConfig recorderConfig);

    void stopRecord();

    void release();

    void setMute(boolean mute);
}
