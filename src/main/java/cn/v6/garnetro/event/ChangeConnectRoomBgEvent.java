/*
 * Signals a room background swap when the mic-link video area toggles, with one boolean fixed at
 * construction.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 连麦视频区显示/隐藏时换房间背景
 */
public class ChangeConnectRoomBgEvent extends BaseEvent {
    private final boolean change;

    public ChangeConnectRoomBgEvent(boolean change) {
        this.change = change;
    }

    public boolean getChange() {
        return change;
    }
}
