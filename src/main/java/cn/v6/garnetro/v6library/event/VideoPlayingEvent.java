package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 视频播放状态
 */
public class VideoPlayingEvent extends BaseEvent {
}
