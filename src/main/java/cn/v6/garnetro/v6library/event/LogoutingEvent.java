package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 正在退出登录
 */
public class LogoutingEvent extends BaseEvent {
}
