package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 指示器变化
 */
public class IndicateEvent extends BaseEvent {
}
