package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 取消正在播放的动画
 */
public class CancelAnimEvent extends BaseEvent {
}
