/*
 * Bus event exposing a quickSpeak flag through isQuickSpeak; as a boolean field it defaults to
 * false.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 房间聊天
 */
public class RoomChatEvent extends BaseEvent {

    private boolean quickSpeak;

    public boolean isQuickSpeak() {
        return quickSpeak;
    }
}
