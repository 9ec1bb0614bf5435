/*
 * Immutable bus event that names the PK to end by its id.
 */
package cn.v6.sixroom.sglistmodule.event;

import com.common.bus.BaseEvent;

/**
 * 相亲视频房终止进行中的团战 PK(pkid)
 */
public class CloseMultiTeamPkEvent extends BaseEvent {

    private final String pkid;

    public CloseMultiTeamPkEvent(String pkid) {
        this.pkid = pkid;
    }

    public String getPkid() {
        return pkid;
    }
}
