package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 显示语音房介绍
 */
public class RadioIntroShowEvent extends BaseEvent {
}
