package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 用户资料已修改
 */
public class ChangeUserInfoEvent extends BaseEvent {
}
