package cn.v6.garnetro.login.event;

import com.common.bus.BaseEvent;

/**
 * 结束新版登录页
 */
public class FinishNewLoginActivityEvent extends BaseEvent {
}
