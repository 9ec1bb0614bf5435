package com.v6.room.event;

import com.common.bus.BaseEvent;

/**
 * 要关闭当前的房间
 */
public class FinishRoomEvent extends BaseEvent {
}
