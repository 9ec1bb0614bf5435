package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 应用切到后台
 */
public class ToAppBackgroundEvent extends BaseEvent {
}
