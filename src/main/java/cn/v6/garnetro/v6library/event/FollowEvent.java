package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 关注了用户
 */
public class FollowEvent extends BaseEvent {
}
