package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 语音充值成功
 */
public class VoiceRechargeEvent extends BaseEvent {
}
