package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 刷新页面
 */
public class RefreshViewEvent extends BaseEvent {
}
