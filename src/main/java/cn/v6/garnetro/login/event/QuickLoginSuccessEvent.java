package cn.v6.garnetro.login.event;

import com.common.bus.BaseEvent;

/**
 * 快捷登录成功
 */
public class QuickLoginSuccessEvent extends BaseEvent {
}
