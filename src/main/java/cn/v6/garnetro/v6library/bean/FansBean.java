/*
 * Describes one fan on a fan ranking: identity (uid, uname, picuser), avatar and nickname style
 * objects, two pairs of coin6 rank picture and rank fields, and contribution and money amounts.
 * All amounts are strings, so they must be parsed before any arithmetic or numeric sort. Only uid,
 * uname, picuser and contribution have setters, which lets code fill an entry itself; every other
 * field can only be read.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 粉丝榜中的粉丝
 */
public class FansBean {

    private String uid;
    private String uname;
    private String picuser;
    private String isSupMystery;
    private PhotoUrlBean photoUrl;
    private NickTypeInfoBean nickType;
    private String newCoin6pic;
    private String newCoin6rank;
    private String coin6pic;
    private String coin6rank;
    private String contribution;
    private String money;

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getIsSupMystery() {
        return isSupMystery;
    }

    public PhotoUrlBean getPhotoUrl() {
        return photoUrl;
    }

    public NickTypeInfoBean getNickType() {
        return nickType;
    }

    public String getNewCoin6pic() {
        return newCoin6pic;
    }

    public String getNewCoin6rank() {
        return newCoin6rank;
    }

    public String getCoin6pic() {
        return coin6pic;
    }

    public String getCoin6rank() {
        return coin6rank;
    }

    public String getContribution() {
        return contribution;
    }

    public String getMoney() {
        return money;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public void setContribution(String contribution) {
        this.contribution = contribution;
    }

    /**
     * Nested photo holder with only photoUrlBot; photoUrl is null when absent, so check it before
     * calling getPhotoUrlBot.
     */
    public static class PhotoUrlBean {

        private String photoUrlBot;

        public String getPhotoUrlBot() {
            return photoUrlBot;
        }
    }
}
