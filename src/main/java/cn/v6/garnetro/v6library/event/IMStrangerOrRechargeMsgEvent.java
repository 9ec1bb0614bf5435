/*
 * Bus event with no payload; subscribers learn of the settings change from its type alone.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 陌生人/充值消息的设置已修改
 */
public class IMStrangerOrRechargeMsgEvent extends BaseEvent {

    public IMStrangerOrRechargeMsgEvent() {
    }
}
