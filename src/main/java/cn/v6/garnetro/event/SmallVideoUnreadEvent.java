package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 小视频未读数变化
 */
public class SmallVideoUnreadEvent extends BaseEvent {
}
