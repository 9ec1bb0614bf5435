/*
 * Bus event carrying one user id, fixed at construction and read through its getter.
 */
package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

/**
 * 跳转周星排行
 */
public class ClickWeekRankEvent extends BaseEvent {
    private String uid;

    public ClickWeekRankEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
