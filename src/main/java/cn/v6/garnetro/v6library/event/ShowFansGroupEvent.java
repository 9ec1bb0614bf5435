package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 显示粉丝群
 */
public class ShowFansGroupEvent extends BaseEvent {
}
