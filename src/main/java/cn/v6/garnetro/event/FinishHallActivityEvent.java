package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 关闭大厅页
 */
public class FinishHallActivityEvent extends BaseEvent {
}
