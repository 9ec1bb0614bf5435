/*
 * Bus event asking for an anchor's emoji set, identified by room uid, with a flag for the
 * room-init case.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 请求主播专属表情
 */
public class AnchorEmojiRequestEvent extends BaseEvent {

    private String roomUid;
    private boolean roomInit;

    /**
     * The no-argument form leaves roomUid null and roomInit false.
     */
    public AnchorEmojiRequestEvent() {
    }

    public AnchorEmojiRequestEvent(String roomUid, boolean roomInit) {
        this.roomUid = roomUid;
        this.roomInit = roomInit;
    }

    public String getRoomUid() {
        return roomUid;
    }

    public boolean getRoomInit() {
        return roomInit;
    }
}
