package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 六房消息已读
 */
public class IMLiuFangInfoMsgReadEvent extends BaseEvent {
}
