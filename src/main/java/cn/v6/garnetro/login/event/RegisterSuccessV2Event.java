package cn.v6.garnetro.login.event;

import com.common.bus.BaseEvent;

/**
 * 注册成功（新版登录页）
 */
public class RegisterSuccessV2Event extends BaseEvent {
}
