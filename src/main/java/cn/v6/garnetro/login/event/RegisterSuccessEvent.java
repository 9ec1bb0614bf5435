package cn.v6.garnetro.login.event;

import com.common.bus.BaseEvent;

/**
 * 注册成功
 */
public class RegisterSuccessEvent extends BaseEvent {
}
