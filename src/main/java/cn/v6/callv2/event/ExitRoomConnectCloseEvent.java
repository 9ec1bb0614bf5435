package cn.v6.callv2.event;

import com.common.bus.BaseEvent;

/**
 * 离开房间时结束正在进行的连麦
 */
public class ExitRoomConnectCloseEvent extends BaseEvent {
}
