/*
 * Field-less bus event; posting it is the whole signal.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 连麦时更新主播的麦位
 */
public class V6ConnectUpdateAnchorSeatEvent extends BaseEvent {

    public V6ConnectUpdateAnchorSeatEvent() {
    }
}
