package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 获取热门列表位置
 */
public class GetHotListPositionEvent extends BaseEvent {
}
