package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 点了切换横竖屏
 */
public class ChangeScreenTypeClickEvent extends BaseEvent {
}
