/*
 * Bus event whose share type string stype is filled in after construction through setStype and
 * read back by getStype.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 分享成功
 */
public class ShareSuccessEvent extends BaseEvent {

    private String stype;

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }
}
