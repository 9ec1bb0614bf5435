/*
 * Read-only tuid and alias strings for one entry in KickOutUserListBean.
 */
package cn.v6.garnetro.bean;

/**
 * 被踢出的用户
 */
public class KickOutUserBean {

    private String tuid;
    private String alias;

    public String getTuid() {
        return tuid;
    }

    public String getAlias() {
        return alias;
    }
}
