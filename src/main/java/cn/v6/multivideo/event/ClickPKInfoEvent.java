/*
 * Bus event carrying the uid of the PK participant whose avatar or info was tapped.
 */
package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

/**
 * 点了 PK 双方的头像或信息: 要看的用户
 */
public class ClickPKInfoEvent extends BaseEvent {

    private final String uid;

    public ClickPKInfoEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
