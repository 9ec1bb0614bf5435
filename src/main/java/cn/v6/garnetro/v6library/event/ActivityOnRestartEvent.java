package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 页面重新回到前台(onRestart)
 */
public class ActivityOnRestartEvent extends BaseEvent {
}
