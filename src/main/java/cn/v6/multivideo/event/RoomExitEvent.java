package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

/**
 * 要退出语音房
 */
public class RoomExitEvent extends BaseEvent {
}
