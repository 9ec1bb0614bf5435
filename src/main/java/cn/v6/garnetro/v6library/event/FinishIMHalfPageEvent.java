package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 关闭半屏私信页
 */
public class FinishIMHalfPageEvent extends BaseEvent {
}
