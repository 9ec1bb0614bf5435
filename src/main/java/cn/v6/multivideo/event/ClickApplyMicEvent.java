package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

/**
 * 申请连麦
 */
public class ClickApplyMicEvent extends BaseEvent {
}
