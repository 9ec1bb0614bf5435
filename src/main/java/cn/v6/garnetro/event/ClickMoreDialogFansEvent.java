package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 更多面板里点了粉丝团
 */
public class ClickMoreDialogFansEvent extends BaseEvent {
}
