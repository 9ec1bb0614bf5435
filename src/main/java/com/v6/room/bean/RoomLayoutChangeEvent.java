package com.v6.room.bean;

import com.common.bus.BaseEvent;

/**
 * 房间的布局变了(如进出 PK), 依布局摆放的浮层重新计算位置
 */
public class RoomLayoutChangeEvent extends BaseEvent {
}
