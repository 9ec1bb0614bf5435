package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 获取用户资料成功
 */
public class GetInfoSuccessEvent extends BaseEvent {
}
