/*
 * Carries a friend-deletion notice: the uid involved and an isdel value kept as a string, both
 * null until set.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 删除好友推送(105)
 */
public class DelFriendBean implements Serializable {
    private String uid;
    private String isdel;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIsdel() {
        return isdel;
    }

    public void setIsdel(String isdel) {
        this.isdel = isdel;
    }
}
