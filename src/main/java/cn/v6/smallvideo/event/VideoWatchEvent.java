/*
 * Immutable watch report for one video: whether a full play finished, the video id, and the
 * duration as a string.
 */
package cn.v6.smallvideo.event;

import com.common.bus.BaseEvent;

/**
 * 小视频观看上报：播放中每 5 秒一次，播完一遍时 playFin 为 true
 */
public class VideoWatchEvent extends BaseEvent {
    public final boolean playFin;
    public final String vid;
    public final String duration;

    public VideoWatchEvent(boolean playFin, String vid, String duration) {
        this.playFin = playFin;
        this.vid = vid;
        this.duration = duration;
    }
}
