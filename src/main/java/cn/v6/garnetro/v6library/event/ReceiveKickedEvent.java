package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 被踢出
 */
public class ReceiveKickedEvent extends BaseEvent {
}
