package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

/**
 * 完善资料页点击关闭
 */
public class ClickCloseCompleteInfoEvent extends BaseEvent {
}
