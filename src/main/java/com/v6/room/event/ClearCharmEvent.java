package com.v6.room.event;

import com.common.bus.BaseEvent;

/**
 * 要清空房间的魅力值
 */
public class ClearCharmEvent extends BaseEvent {
}
