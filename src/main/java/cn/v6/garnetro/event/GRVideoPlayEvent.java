package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 游戏房间视频开始播放
 */
public class GRVideoPlayEvent extends BaseEvent {
}
