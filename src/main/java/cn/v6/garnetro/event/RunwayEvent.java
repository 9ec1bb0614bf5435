package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 跑道消息
 */
public class RunwayEvent extends BaseEvent {
}
