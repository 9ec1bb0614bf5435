/*
 * Holds a reminder that a group owner has started a live broadcast: the group id gid and a state
 * string, both null until set.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群主开播提醒推送
 */
public class GroupLiveRemindBean implements Serializable {
    private String gid;
    private String state;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
