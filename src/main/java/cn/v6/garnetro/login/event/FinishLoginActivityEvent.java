package cn.v6.garnetro.login.event;

import com.common.bus.BaseEvent;

/**
 * 结束登录页（登录完成）
 */
public class FinishLoginActivityEvent extends BaseEvent {
}
