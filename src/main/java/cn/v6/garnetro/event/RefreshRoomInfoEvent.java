package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 重新请求当前房间的信息
 */
public class RefreshRoomInfoEvent extends BaseEvent {
}
