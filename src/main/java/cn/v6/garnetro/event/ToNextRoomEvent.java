/*
 * Bus event exposing a showEnterRoom string through a read-only getter.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 去下一个房间
 */
public class ToNextRoomEvent extends BaseEvent {

    private String showEnterRoom;

    public String getShowEnterRoom() {
        return showEnterRoom;
    }
}
