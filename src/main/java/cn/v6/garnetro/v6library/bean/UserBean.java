/*
 * A large user profile holder with mostly text fields, a few ints and booleans, and two lists.
 * Only alias and coin6 have setters, so the other fields are fixed once filled by reflection.
 * UserLevelWrapBean's no-argument constructor builds its level data from id, coin6rank, coin6pic,
 * newCoin6rank and newCoin6pic read from a parsed instance. The class does not implement
 * Serializable, unlike UserInfoBean.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.List;

/**
 * 登录用户或被查看用户的资料
 */
public class UserBean {

    private String id;
    /**
     * videoLoveSex and isAnchor are ints here and read 0 when not filled; isAnchor in UserInfoBean
     * is a String, so the two cannot be compared directly.
     */
    private int videoLoveSex;
    private String alias;
    private String photoall;
    private String picuser;
    /**
     * boundMobile defaults to false when not filled.
     */
    private boolean boundMobile;
    /**
     * coin6 is text, so callers parse it before any arithmetic; setCoin6 stores a new value as
     * given.
     */
    private String coin6;
    private String wealthrank;
    private String tplType;
    private int isAnchor;
    /**
     * 签名
     */
    private String userMood;
    /**
     * ranklist and badge may be null when not filled, so check them before iterating.
     */
    private List<FansBean> ranklist;
    private String idol;
    private String wealth;
    /**
     * The old and new level field pairs are read together by UserLevelWrapBean, which prefers
     * newCoin6pic whenever newCoin6rank is non-empty.
     */
    private String coin6rank;
    private String coin6pic;
    private String newCoin6rank;
    private String newCoin6pic;
    private String coin6late;
    private String coinstep;
    /**
     * wealtlate is spelled as it stands and is paired with wealthstep, just as coin6late is paired
     * with coinstep.
     */
    private String wealtlate;
    private String wealthstep;
    private List<String> badge;
    private String follownum;
    private String fansnum;
    private String rid;
    private String videoall;
    private String weiboall;
    private String approveTag;
    private String tcouponCount;
    private String coin6all;
    private String status;
    private String zuan6;
    private String isNewUser7;
    private String isVideoChatWaiter;
    private String flag;
    /**
     * ticket and errorMsg are plain text and read as null when not filled.
     */
    private String ticket;
    private String errorMsg;
    private String isLoveAnchor;

    public String getId() {
        return id;
    }

    public int getVideoLoveSex() {
        return videoLoveSex;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * setAlias stores the value unchanged, with no null or empty check.
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPhotoall() {
        return photoall;
    }

    public String getPicuser() {
        return picuser;
    }

    public boolean isBoundMobile() {
        return boundMobile;
    }

    public String getCoin6() {
        return coin6;
    }

    public void setCoin6(String coin6) {
        this.coin6 = coin6;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public String getTplType() {
        return tplType;
    }

    public String getUserMood() {
        return userMood;
    }

    public int getIsAnchor() {
        return isAnchor;
    }

    public List<FansBean> getRanklist() {
        return ranklist;
    }

    public String getIdol() {
        return idol;
    }

    public String getWealth() {
        return wealth;
    }

    public String getCoin6rank() {
        return coin6rank;
    }

    public String getCoin6pic() {
        return coin6pic;
    }

    public String getNewCoin6rank() {
        return newCoin6rank;
    }

    public String getNewCoin6pic() {
        return newCoin6pic;
    }

    public String getCoin6late() {
        return coin6late;
    }

    public String getCoinstep() {
        return coinstep;
    }

    public String getWealtlate() {
        return wealtlate;
    }

    public String getWealthstep() {
        return wealthstep;
    }

    public List<String> getBadge() {
        return badge;
    }

    public String getFollownum() {
        return follownum;
    }

    public String getFansnum() {
        return fansnum;
    }

    public String getRid() {
        return rid;
    }

    public String getVideoall() {
        return videoall;
    }

    public String getWeiboall() {
        return weiboall;
    }

    public String getApproveTag() {
        return approveTag;
    }

    public String getTcouponCount() {
        return tcouponCount;
    }

    public String getCoin6all() {
        return coin6all;
    }

    public String getStatus() {
        return status;
    }

    public String getZuan6() {
        return zuan6;
    }

    public String getIsNewUser7() {
        return isNewUser7;
    }

    public String getIsVideoChatWaiter() {
        return isVideoChatWaiter;
    }

    public String getFlag() {
        return flag;
    }

    public String getTicket() {
        return ticket;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * "1"：多人恋爱的主播（可给他人代充）
     */
    public String getIsLoveAnchor() {
        return isLoveAnchor;
    }
}
