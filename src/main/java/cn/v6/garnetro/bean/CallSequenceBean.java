/*
 * Immutable entry set once through the constructor. uid, picuser and alias have getters only, and
 * null arguments are stored as given.
 */
package cn.v6.garnetro.bean;

/**
 * 连麦排队的用户
 */
public class CallSequenceBean {

    private String uid;
    private String picuser;
    private String alias;

    public CallSequenceBean(String uid, String picuser, String alias) {
        this.uid = uid;
        this.picuser = picuser;
        this.alias = alias;
    }

    public String getUid() {
        return uid;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getAlias() {
        return alias;
    }
}
