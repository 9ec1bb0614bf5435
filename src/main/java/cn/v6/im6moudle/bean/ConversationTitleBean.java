/*
 * Holds the other party's profile for a private chat: identity, avatar, room, friend and anchor
 * flags, and wealth and coin rank data, all as strings. One constructor fills a subset of the
 * fields from a UserBean, and setters fill the rest. toContactUserBean copies the fields a contact
 * entry needs into a new ContactBean.ContactUserBean.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 私聊页标题栏上对方的资料
 */
public class ConversationTitleBean implements Serializable {
    private String uid;
    private String alias;
    private String picuser;
    private String rid;
    private String remark;
    /**
     * The friend, anchor and voice-anchor flags are strings rather than booleans, so callers must
     * compare them as text.
     */
    private String isFriend;
    private String isAnchor;
    private String isVoiceAnchor;
    private String vLoveIsAnchor;
    private String wealthrank;
    private String coin6rank;
    private String coin6pic;
    private String newCoin6rank;
    private String newCoin6pic;

    /**
     * The no-arg constructor leaves every field null for the setters to fill.
     */
    public ConversationTitleBean() {
    }

    /**
     * 由搜索到的用户资料得到标题栏资料(昵称、头像、房间号、好友关系与财富等级)
     */
    public ConversationTitleBean(UserBean userBean) {
        // Only uid, alias, picuser, rid, isFriend and wealthrank come from the UserBean, so
        // remark, the anchor flags and the coin rank fields stay null until they are set. A null
        // userBean throws NullPointerException here.
        uid = userBean.getUid();
        alias = userBean.getAlias();
        picuser = userBean.getPicuser();
        rid = userBean.getRid();
        isFriend = userBean.getIsFriend();
        wealthrank = userBean.getWealthrank();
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

    public String getPicuser() {
        return picuser;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public String getIsAnchor() {
        return isAnchor;
    }

    public void setIsAnchor(String isAnchor) {
        this.isAnchor = isAnchor;
    }

    public String getIsVoiceAnchor() {
        return isVoiceAnchor;
    }

    public void setIsVoiceAnchor(String isVoiceAnchor) {
        this.isVoiceAnchor = isVoiceAnchor;
    }

    public String getvLoveIsAnchor() {
        return vLoveIsAnchor;
    }

    public void setVLoveIsAnchor(String vLoveIsAnchor) {
        this.vLoveIsAnchor = vLoveIsAnchor;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public void setWealthrank(String wealthrank) {
        this.wealthrank = wealthrank;
    }

    public String getCoin6rank() {
        return coin6rank;
    }

    public void setCoin6rank(String coin6rank) {
        this.coin6rank = coin6rank;
    }

    public String getCoin6pic() {
        return coin6pic;
    }

    public void setCoin6pic(String coin6pic) {
        this.coin6pic = coin6pic;
    }

    public String getNewCoin6rank() {
        return newCoin6rank;
    }

    public void setNewCoin6rank(String newCoin6rank) {
        this.newCoin6rank = newCoin6rank;
    }

    public String getNewCoin6pic() {
        return newCoin6pic;
    }

    public void setNewCoin6pic(String newCoin6pic) {
        this.newCoin6pic = newCoin6pic;
    }

    /**
     * 同一用户作为联系人(拉黑等联系人操作用)
     */
    public ContactBean.ContactUserBean toContactUserBean() {
        // Each call builds a new bean, and the strings it copies cannot be changed, so edits to
        // the result do not reach this object. The friend and anchor flags are not carried over;
        // only the identity, remark and rank fields are.
        ContactBean.ContactUserBean bean = new ContactBean.ContactUserBean();
        bean.setUid(uid);
        bean.setAlias(alias);
        bean.setPicuser(picuser);
        bean.setRid(rid);
        bean.setRemark(remark);
        bean.setWealthrank(wealthrank);
        bean.setCoin6rank(coin6rank);
        bean.setCoin6pic(coin6pic);
        bean.setNewCoin6rank(newCoin6rank);
        bean.setNewCoin6pic(newCoin6pic);
        return bean;
    }
}
