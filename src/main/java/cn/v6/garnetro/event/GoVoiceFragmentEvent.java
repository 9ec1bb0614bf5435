package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 切换到语音页
 */
public class GoVoiceFragmentEvent extends BaseEvent {
}
