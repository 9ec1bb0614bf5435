package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 显示人气榜
 */
public class PopularRankShowEvent extends BaseEvent {
}
