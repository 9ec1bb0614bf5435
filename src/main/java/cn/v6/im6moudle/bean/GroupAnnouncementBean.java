/*
 * Holds one group announcement: its text msg, the alias and room id rid shown with it, and
 * addTime. All four are strings with no logic beyond the accessors.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群公告
 */
public class GroupAnnouncementBean implements Serializable {
    private String msg;
    private String alias;
    private String rid;
    /**
     * addTime is a string, so it must be parsed before it is compared or formatted as a time.
     */
    private String addTime;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
