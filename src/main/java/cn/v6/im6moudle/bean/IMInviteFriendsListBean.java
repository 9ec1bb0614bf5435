/*
 * Holds one reply listing the friends who can be invited into a room: a total count and a list of
 * contact rows, each row carrying a uid, an alias and an avatar string.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 可邀请进房间的好友
 */
public class IMInviteFriendsListBean implements Serializable {
    /**
     * The total is a separate field from the list and is never checked against the list's size
     * here.
     */
    private int total;
    /**
     * Has no initial value, so it stays null until it is set.
     */
    private List<ContactUserBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ContactUserBean> getList() {
        return list;
    }

    public void setList(List<ContactUserBean> list) {
        this.list = list;
    }

    /**
     * 可邀请的好友
     */
    public static class ContactUserBean implements Serializable {
        private String uid;
        private String alias;
        private String picuser;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getPicuser() {
            return picuser;
        }

        public void setPicuser(String picuser) {
            this.picuser = picuser;
        }
    }
}
