/*
 * Immutable bus event that carries the id of the user whose invitation is accepted.
 */
package cn.v6.sixroom.sglistmodule.event;

import com.common.bus.BaseEvent;

/**
 * 相亲视频房接受 inviteUid 发来的团战 PK 邀请
 */
public class AgreeMultiTeamPkEvent extends BaseEvent {

    private final String inviteUid;

    public AgreeMultiTeamPkEvent(String inviteUid) {
        this.inviteUid = inviteUid;
    }

    public String getInviteUid() {
        return inviteUid;
    }
}
