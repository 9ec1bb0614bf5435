package cn.v6.garnetro.gift;

import com.common.bus.BaseEvent;

/**
 * 收起礼物盒
 */
public class GiftBoxHideEvent extends BaseEvent {
}
