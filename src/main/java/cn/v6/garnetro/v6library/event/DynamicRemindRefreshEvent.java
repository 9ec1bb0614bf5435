package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 刷新动态提醒
 */
public class DynamicRemindRefreshEvent extends BaseEvent {
}
