package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 语音房心动进度
 */
public class RadioLoveProgressEvent extends BaseEvent {
}
