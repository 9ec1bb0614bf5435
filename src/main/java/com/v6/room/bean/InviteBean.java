/*
 * Serializable retention settings: one status flag and two thresholds in seconds, all held as
 * primitives, so a missing value reads 0.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 挽留配置: 观看时长不足时的邀请弹窗和关注弹窗
 */
public class InviteBean implements Serializable {

    /**
     * 0 时可以弹邀请
     */
    private int watch1_status;
    /**
     * 观看少于这个时长(秒)弹邀请
     */
    private long watch1_seconds;
    /**
     * 观看超过这个时长(秒)且未关注时弹关注, 0 为关闭
     */
    private long follow_seconds;

    /**
     * An unset status reads 0, which the field comment treats as allowing the invite.
     */
    public int getWatch1_status() {
        return watch1_status;
    }

    public void setWatch1_status(int watch1_status) {
        this.watch1_status = watch1_status;
    }

    /**
     * With watch1_seconds = 60, a 45 s view is under the limit and gets the invite, but a 90 s
     * view does not.
     */
    public long getWatch1_seconds() {
        return watch1_seconds;
    }

    public void setWatch1_seconds(long watch1_seconds) {
        this.watch1_seconds = watch1_seconds;
    }

    /**
     * When unset, this reads 0, which the field comment treats as off.
     */
    public long getFollow_seconds() {
        return follow_seconds;
    }

    public void setFollow_seconds(long follow_seconds) {
        this.follow_seconds = follow_seconds;
    }
}
