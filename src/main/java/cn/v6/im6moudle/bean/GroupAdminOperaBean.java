/*
 * Holds a group admin change notice: the group id gid and an act string naming the change, both
 * null until set.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群管理员变动推送
 */
public class GroupAdminOperaBean implements Serializable {
    private String gid;
    private String act;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }
}
