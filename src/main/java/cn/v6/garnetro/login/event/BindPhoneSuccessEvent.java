package cn.v6.garnetro.login.event;

import com.common.bus.BaseEvent;

/**
 * 已登录的用户绑定手机号的页面结束（绑定页关闭）
 */
public class BindPhoneSuccessEvent extends BaseEvent {
}
