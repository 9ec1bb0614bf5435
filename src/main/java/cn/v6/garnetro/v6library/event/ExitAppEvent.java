package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 退出应用
 */
public class ExitAppEvent extends BaseEvent {
}
