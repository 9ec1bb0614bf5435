package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 私聊设置已变化
 */
public class PrivateChatSettingEvent extends BaseEvent {
}
