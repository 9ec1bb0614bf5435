/*
 * Carries the friend-room mode settings as three final values set together in one constructor.
 * password is stored as given, and nothing here checks it for null or empty.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 交友房的模式设置: friendChat 为是否交友模式, password 为房间密码, fromRoom 为是否房间内发起
 */
public class FriendChatStateEvent extends BaseEvent {

    private final boolean friendChat;
    private final String password;
    private final boolean fromRoom;

    public FriendChatStateEvent(boolean friendChat, String password, boolean fromRoom) {
        this.friendChat = friendChat;
        this.password = password;
        this.fromRoom = fromRoom;
    }

    public boolean isFriendChat() {
        return friendChat;
    }

    public String getPassword() {
        return password;
    }

    public boolean isFromRoom() {
        return fromRoom;
    }
}
