package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 房间播放器移动
 */
public class RoomPlayerMoveEvent extends BaseEvent {

    private String keyboardHeight;
    private String show;
    private boolean routerControl;

    public String getKeyboardHeight() {
        return keyboardHeight;
    }

    public String getShow() {
        return show;
    }

    public boolean isRouterControl() {
        return routerControl;
    }
}
