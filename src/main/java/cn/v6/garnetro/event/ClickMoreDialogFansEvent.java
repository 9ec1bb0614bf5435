package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 更多面板中点击了粉丝榜
 */
public class ClickMoreDialogFansEvent extends BaseEvent {
}
