/*
 * Bus event exposing a keyboard height, a show flag and a router control flag through read-only
 * getters.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 房间播放器移动
 */
public class RoomPlayerMoveEvent extends BaseEvent {

    private int keyboardHeight;
    private boolean show;
    private boolean routerControl;

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public boolean getShow() {
        return show;
    }

    public boolean isRouterControl() {
        return routerControl;
    }
}
