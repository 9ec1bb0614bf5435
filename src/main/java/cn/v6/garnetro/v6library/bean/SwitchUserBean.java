/*
 * One stored account entry. It is filled through the constructor and then only read back.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 可切换的账号
 */
public class SwitchUserBean {

    private String rid;
    private String uid;
    private String alias;
    /**
     * bundle is not set by the constructor, so it stays null unless filled by reflection.
     */
    private String bundle;
    private String ticket;
    private String avatar;

    /**
     * The parameters run uid before rid, the reverse of the field order, so callers must pass them
     * in this order.
     */
    public SwitchUserBean(String uid, String rid, String alias, String ticket, String avatar) {
        this.uid = uid;
        this.rid = rid;
        this.alias = alias;
        this.ticket = ticket;
        this.avatar = avatar;
    }

    public String getRid() {
        return rid;
    }

    public String getUid() {
        return uid;
    }

    public String getAlias() {
        return alias;
    }

    public String getBundle() {
        return bundle;
    }

    public String getTicket() {
        return ticket;
    }

    public String getAvatar() {
        return avatar;
    }
}
