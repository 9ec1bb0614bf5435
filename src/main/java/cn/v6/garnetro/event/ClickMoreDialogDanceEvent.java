package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 更多面板里点了热舞
 */
public class ClickMoreDialogDanceEvent extends BaseEvent {
}
