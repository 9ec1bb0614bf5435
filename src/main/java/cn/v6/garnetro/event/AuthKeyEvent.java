/*
 * Carries the room's updated auth key as a plain string, read through getAuthKeyBean.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 房间 authKey 更新
 */
public class AuthKeyEvent extends BaseEvent {

    private String authKeyBean;

    public String getAuthKeyBean() {
        return authKeyBean;
    }
}
