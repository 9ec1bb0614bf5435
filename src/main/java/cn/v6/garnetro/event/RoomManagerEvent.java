package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 房间管理
 */
public class RoomManagerEvent extends BaseEvent {
}
