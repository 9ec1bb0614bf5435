/*
 * Bus event with a public mutable isLogin flag that defaults to true.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 登录成功
 */
public class LoginEvent extends BaseEvent {

    public boolean isLogin = true;
}
