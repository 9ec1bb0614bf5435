/*
 * Immutable bus event pairing the public chat input visibility with the keyboard height; both
 * values are fixed at construction.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 房间公聊输入框显示/隐藏, height 为键盘高度
 */
public class RoomPublicInputShowHideEvent extends BaseEvent {

    private final boolean show;
    private final int height;

    public RoomPublicInputShowHideEvent(boolean show, int height) {
        this.show = show;
        this.height = height;
    }

    public boolean getShow() {
        return show;
    }

    public int getHeight() {
        return height;
    }
}
