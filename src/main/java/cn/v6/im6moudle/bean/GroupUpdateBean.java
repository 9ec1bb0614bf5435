/*
 * Holds a group profile change notice: the group id gid and an event string naming what changed,
 * both null until set.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群资料变动推送
 */
public class GroupUpdateBean implements Serializable {
    private String gid;
    private String event;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
