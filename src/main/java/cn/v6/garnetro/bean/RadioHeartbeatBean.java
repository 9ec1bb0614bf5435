/*
 * Mutable rid, uid, alias and picuser strings, each with a plain getter and setter.
 */
package cn.v6.garnetro.bean;

/**
 * 语音房心跳
 */
public class RadioHeartbeatBean {

    /**
     * 牵手成功的一方: 所在房间, uid, 昵称, 头像
     */
    private String rid;
    private String uid;
    private String alias;
    private String picuser;

    public String getRid() {
        return rid;
    }

    /**
     * The setters store any value, null included, without checking it.
     */
    public void setRid(String rid) {
        this.rid = rid;
    }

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

    /**
     * picuser is returned as stored; no default image path is supplied when it is null.
     */
    public String getPicuser() {
        return picuser;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }
}
