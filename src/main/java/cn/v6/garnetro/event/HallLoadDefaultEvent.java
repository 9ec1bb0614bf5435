package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 大厅加载默认页
 */
public class HallLoadDefaultEvent extends BaseEvent {
}
