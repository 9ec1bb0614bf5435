/*
 * Bus event exposing the new room password string through a getter.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 语音房密码修改
 */
public class RadioRoomPwdChangeEvent extends BaseEvent {

    private String pwdValue;

    public String getPwdValue() {
        return pwdValue;
    }
}
