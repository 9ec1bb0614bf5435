package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 菜单事件
 */
public class MenuEvent extends BaseEvent {
}
