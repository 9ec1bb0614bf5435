package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 刷新私信会话列表
 */
public class IMRefreshConversationListEvent extends BaseEvent {
}
