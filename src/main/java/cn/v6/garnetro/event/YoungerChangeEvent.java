package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 青少年模式变化
 */
public class YoungerChangeEvent extends BaseEvent {
}
