package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 房间类型变化
 */
public class RoomTypeEvent extends BaseEvent {
}
