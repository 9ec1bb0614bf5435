package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 取消关注了用户
 */
public class UnFollowEvent extends BaseEvent {
}
