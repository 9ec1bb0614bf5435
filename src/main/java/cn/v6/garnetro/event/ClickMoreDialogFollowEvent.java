package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 更多面板里点了关注
 */
public class ClickMoreDialogFollowEvent extends BaseEvent {
}
