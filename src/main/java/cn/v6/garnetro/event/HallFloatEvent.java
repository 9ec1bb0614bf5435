/*
 * Carries no data of its own; BOTTOM is a public string constant.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 大厅悬浮窗
 */
public class HallFloatEvent extends BaseEvent {

    public static final String BOTTOM = "bottom";
}
