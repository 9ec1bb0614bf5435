package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 房间内清除私信未读数
 */
public class IMInRoomClearUnreadCountEvent extends BaseEvent {
}
