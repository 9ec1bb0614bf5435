package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

/**
 * 飘屏关闭
 */
public class SweepCloseEvent extends BaseEvent {
}
