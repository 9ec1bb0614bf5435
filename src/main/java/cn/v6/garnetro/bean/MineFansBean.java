/*
 * Read-only uid, rid, alias and picuser strings for one fan entry; none is assigned inside the
 * class.
 */
package cn.v6.garnetro.bean;

/**
 * 我的粉丝
 */
public class MineFansBean {
    private String uid;
    private String rid;
    private String alias;
    private String picuser;

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }

    public String getAlias() {
        return alias;
    }

    public String getPicuser() {
        return picuser;
    }
}
