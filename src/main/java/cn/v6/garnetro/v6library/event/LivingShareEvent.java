package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 直播分享
 */
public class LivingShareEvent extends BaseEvent {
}
