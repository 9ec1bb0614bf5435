/*
 * Bus event with a public mutable height field, which is 0 until the sender sets it.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 公聊布局高度变化
 */
public class PublicChatLayoutChangedEvent extends BaseEvent {

    public int height;
}
