package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 关闭房间游戏页
 */
public class CloseRoomGameActivityEvent extends BaseEvent {
}
