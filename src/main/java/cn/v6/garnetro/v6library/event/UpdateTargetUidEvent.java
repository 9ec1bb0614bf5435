/*
 * Immutable bus event carrying the uid of the new mic-link target, set once.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 更新当前连麦目标用户
 */
public class UpdateTargetUidEvent extends BaseEvent {

    private final String uid;

    public UpdateTargetUidEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
