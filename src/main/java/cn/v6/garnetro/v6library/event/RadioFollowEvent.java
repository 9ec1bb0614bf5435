/*
 * Immutable bus event carrying the uid of the followed user, set once in the constructor.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 语音房关注了麦上用户
 */
public class RadioFollowEvent extends BaseEvent {

    private final String uid;

    public RadioFollowEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
