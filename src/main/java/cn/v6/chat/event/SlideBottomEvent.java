package cn.v6.chat.event;

import com.common.bus.BaseEvent;

/**
 * 公聊列表滚到最新一条
 */
public class SlideBottomEvent extends BaseEvent {
}
