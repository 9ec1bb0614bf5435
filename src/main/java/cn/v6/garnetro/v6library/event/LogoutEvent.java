/*
 * Bus event with a public mutable uid field, which stays null until a sender assigns it.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 退出登录, uid 为退出的用户
 */
public class LogoutEvent extends BaseEvent {

    public String uid;
}
