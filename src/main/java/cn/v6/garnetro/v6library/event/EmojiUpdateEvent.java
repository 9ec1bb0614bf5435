package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 表情已更新
 */
public class EmojiUpdateEvent extends BaseEvent {
}
