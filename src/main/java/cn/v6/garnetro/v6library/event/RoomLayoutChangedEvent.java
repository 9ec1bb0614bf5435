package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 房间布局变化
 */
public class RoomLayoutChangedEvent extends BaseEvent {
}
