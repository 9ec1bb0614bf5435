/*
 * Read-only set of seven strings; nothing in the class assigns them, so each reads null until
 * filled from outside.
 */
package cn.v6.garnetro.bean;

/**
 * 直播状态
 */
public class LiveStateBean {

    private String flvtitle;
    private String secflvtitle;
    private String videotype;
    /**
     * flvtitle, secflvtitle, flvTitleForMobile and xflvtitle are separate fields; no getter falls
     * back from one to another.
     */
    private String flvTitleForMobile;
    private String mvideotype;
    private String rioUid;
    private String xflvtitle;

    public String getFlvtitle() {
        return flvtitle;
    }

    public String getSecflvtitle() {
        return secflvtitle;
    }

    public String getVideotype() {
        return videotype;
    }

    public String getFlvTitleForMobile() {
        return flvTitleForMobile;
    }

    public String getMvideotype() {
        return mvideotype;
    }

    public String getRioUid() {
        return rioUid;
    }

    public String getXflvtitle() {
        return xflvtitle;
    }
}
