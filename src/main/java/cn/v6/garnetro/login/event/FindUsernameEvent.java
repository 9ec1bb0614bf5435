/*
 * Event holding a mutable username that the sender sets before posting.
 */
package cn.v6.garnetro.login.event;

import com.common.bus.BaseEvent;

/**
 * 找回用户名：选中的用户名填到登录页
 */
public class FindUsernameEvent extends BaseEvent {

    public String username;
}
