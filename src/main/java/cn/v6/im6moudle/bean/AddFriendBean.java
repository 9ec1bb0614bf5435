/*
 * A Serializable carrier for one add-friend push: the other user's uid and the isnew field, both
 * kept as strings exactly as set.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 添加好友推送(104)
 */
public class AddFriendBean implements Serializable {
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
