/*
 * Read-only record of one backpack coupon: four strings with getters and no setters, so each stays
 * null until filled from outside.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 背包中的优惠券
 */
public class BackpackCouponBean {

    private String ctype;
    private String titleFormat;
    private String timeFormat;
    private String couponid;

    public String getCtype() {
        return ctype;
    }

    public String getTitleFormat() {
        return titleFormat;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public String getCouponid() {
        return couponid;
    }
}
