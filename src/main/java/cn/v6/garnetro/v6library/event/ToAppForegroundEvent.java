package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 应用回到前台
 */
public class ToAppForegroundEvent extends BaseEvent {
}
