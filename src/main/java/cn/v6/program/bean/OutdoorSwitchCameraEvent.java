package cn.v6.program.bean;

import com.common.bus.BaseEvent;

/**
 * 户外节目中切换前后摄像头
 */
public class OutdoorSwitchCameraEvent extends BaseEvent {
}
