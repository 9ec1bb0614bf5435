/*
 * Bus event exposing the chat area's bottom margin through getMarginBottom; as an int field it
 * defaults to 0.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 房间聊天区底部边距
 */
public class RoomChatBottomEvent extends BaseEvent {

    private int marginBottom;

    public int getMarginBottom() {
        return marginBottom;
    }
}
