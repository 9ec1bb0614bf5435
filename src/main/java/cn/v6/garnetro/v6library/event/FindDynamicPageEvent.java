package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 切换到发现页的动态
 */
public class FindDynamicPageEvent extends BaseEvent {
}
