/*
 * Bus event for picking a heart target in the voice room matchmaking play: which on-mic user
 * should receive how many of which gift.
 */
package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

/**
 * 语音房相亲玩法里点了心动对象: 给麦上的 uid 送 num 个礼物 gid
 */
public class ClickLoverEvent extends BaseEvent {

    private final String uid;
    private final String gid;
    /**
     * Gift count exactly as given; the constructor applies no range check.
     */
    private final int num;

    public ClickLoverEvent(String uid, String gid, int num) {
        this.uid = uid;
        this.gid = gid;
        this.num = num;
    }

    public String getUid() {
        return uid;
    }

    public String getGid() {
        return gid;
    }

    public int getNum() {
        return num;
    }
}
