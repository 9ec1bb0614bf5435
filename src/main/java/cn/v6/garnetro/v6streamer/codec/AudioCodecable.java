/*
 * Single-method contract for switching outgoing audio mute on or off.
 */
package cn.v6.garnetro.v6streamer.codec;

/**
 * 推流的音频采集: 主播静音时不再送出声音
 */
public interface AudioCodecable {

    void setMute(boolean shouldMute);
}
