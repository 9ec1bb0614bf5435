/*
 * Holds a follow notice: the uid involved and an isnew flag kept as a string, both null until set.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 关注推送
 */
public class FocusBean implements Serializable {
    private String uid;
    private String isnew;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIsnew() {
        return isnew;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }
}
