/*
 * A Serializable record of one user as seen inside a room. Most fields have both a getter and a
 * setter, so the same object can be changed in place after it is filled. A few fields are one-way:
 * userIdentity, badge, nickType and the level pictures have only getters, while rid has only a
 * setter. Any NickTypeInfoBean held in nickType is serialized along with this object.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 房间中的用户信息(用户卡片、送礼对象、麦上用户等)
 */
public class UserInfoBean implements Serializable {

    private String uid;
    /**
     * userIdentity and speakState are ints and read 0 when not filled; only speakState can be
     * changed afterwards.
     */
    private int userIdentity;
    /**
     * micFlag, isfollow, isGodPic and supremeMystery are text flags, not booleans, so callers
     * compare them as strings.
     */
    private String micFlag;
    private String uname;
    private String userpic;
    private String badge;
    private String newCoin6pic;
    private String wealthLevelV2;
    private String coin6pic;
    private String wealthLevel;
    private String sex;
    private String age;
    private String urid;
    /**
     * The getter for this boolean is named getIsNaming rather than isNaming.
     */
    private boolean isNaming;
    /**
     * nickType may be null; when it is set, its class must be serializable for this object to
     * serialize.
     */
    private NickTypeInfoBean nickType;
    private String supremeMystery;
    private String isGodPic;
    private String isfollow;
    private String anchorLevel;
    private int speakState;
    /**
     * friend, admin, manager and gag default to false and each has its own setter.
     */
    private boolean friend;
    private String coin6late;
    private String wealtlate;
    private String coinstep;
    private String wealthstep;
    private boolean admin;
    private boolean manager;
    private boolean gag;
    /**
     * isAnchor is a String here, while UserBean keeps an int under the same name.
     */
    private String isAnchor;
    /**
     * rid has a setter but no getter in this class, so a value set here cannot be read back
     * through it.
     */
    private String rid;
    /**
     * alias has only a getter and is separate from uname, which has both a getter and a setter.
     */
    private String alias;

    public String getUid() {
        return uid;
    }

    /**
     * The setters overwrite their field directly, so every holder of this object sees the change.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public String getMicFlag() {
        return micFlag;
    }

    public void setMicFlag(String micFlag) {
        this.micFlag = micFlag;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public String getBadge() {
        return badge;
    }

    public String getNewCoin6pic() {
        return newCoin6pic;
    }

    public String getWealthLevelV2() {
        return wealthLevelV2;
    }

    public String getCoin6pic() {
        return coin6pic;
    }

    public String getWealthLevel() {
        return wealthLevel;
    }

    public void setWealthLevel(String wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public String getUrid() {
        return urid;
    }

    public void setUrid(String urid) {
        this.urid = urid;
    }

    /**
     * Returns false when the field was never filled.
     */
    public boolean getIsNaming() {
        return isNaming;
    }

    public NickTypeInfoBean getNickType() {
        return nickType;
    }

    public String getSupremeMystery() {
        return supremeMystery;
    }

    public void setSupremeMystery(String supremeMystery) {
        this.supremeMystery = supremeMystery;
    }

    public String getIsGodPic() {
        return isGodPic;
    }

    public void setIsGodPic(String isGodPic) {
        this.isGodPic = isGodPic;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public String getAnchorLevel() {
        return anchorLevel;
    }

    public void setAnchorLevel(String anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public int getSpeakState() {
        return speakState;
    }

    public void setSpeakState(int speakState) {
        this.speakState = speakState;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public String getCoin6late() {
        return coin6late;
    }

    public void setCoin6late(String coin6late) {
        this.coin6late = coin6late;
    }

    public String getWealtlate() {
        return wealtlate;
    }

    public void setWealtlate(String wealtlate) {
        this.wealtlate = wealtlate;
    }

    public String getCoinstep() {
        return coinstep;
    }

    public void setCoinstep(String coinstep) {
        this.coinstep = coinstep;
    }

    public String getWealthstep() {
        return wealthstep;
    }

    public void setWealthstep(String wealthstep) {
        this.wealthstep = wealthstep;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public boolean isGag() {
        return gag;
    }

    public void setGag(boolean gag) {
        this.gag = gag;
    }

    public String getIsAnchor() {
        return isAnchor;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getAlias() {
        return alias;
    }
}
