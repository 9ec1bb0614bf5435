package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 网页页面事件
 */
public class WebViewFragmentEvent extends BaseEvent {
}
