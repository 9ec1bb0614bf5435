package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 打开半屏私信页
 */
public class OpenHalfIMFragmentEvent extends BaseEvent {
}
