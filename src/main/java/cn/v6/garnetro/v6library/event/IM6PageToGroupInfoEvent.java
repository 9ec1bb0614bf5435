package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 私信页跳转到群资料
 */
public class IM6PageToGroupInfoEvent extends BaseEvent {
}
