package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 需要重新打开礼物盒
 */
public class ShouldReOpenGiftBoxEvent extends BaseEvent {
}
