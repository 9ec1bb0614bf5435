/*
 * Socket message for a live-state change. content carries the state as a String, and the other
 * fields carry stream addresses and types. Only content, flvtitle, secflvtitle and videotype have
 * setters; the other five fields have getters alone.
 */
package com.v6.room.bean;

import com.common.bus.BaseMsg;

/**
 * 直播状态变化: content "0" 下播, "10" 开播; 带新的拉流地址
 */
public class LiveStateBean extends BaseMsg {

    /**
     * 直播状态
     */
    private String content;
    /**
     * 主流
     */
    private String flvtitle;
    /**
     * 第二路流
     */
    private String secflvtitle;
    /**
     * 视频类型
     */
    private String videotype;
    /**
     * 混流
     */
    private String xflvtitle;
    /**
     * 手机竖屏的流, 及其视频类型
     */
    private String flvTitleForMobile;
    private String mvideotype;
    /**
     * 直播方式: "2" 为连麦中
     */
    private String publishtype;
    /**
     * 转播的主播 uid
     */
    private String rioUid;

    public String getXflvtitle() {
        return xflvtitle;
    }

    public String getFlvTitleForMobile() {
        return flvTitleForMobile;
    }

    public String getMvideotype() {
        return mvideotype;
    }

    /**
     * Test with "2".equals(getPublishtype()), which gives false rather than throwing when the
     * value is null.
     */
    public String getPublishtype() {
        return publishtype;
    }

    public String getRioUid() {
        return rioUid;
    }

    /**
     * Compare with equals, as in "10".equals(getContent()), because == tests references in Java.
     * This form also gives false for a null content.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFlvtitle() {
        return flvtitle;
    }

    public void setFlvtitle(String flvtitle) {
        this.flvtitle = flvtitle;
    }

    public String getSecflvtitle() {
        return secflvtitle;
    }

    public void setSecflvtitle(String secflvtitle) {
        this.secflvtitle = secflvtitle;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }
}
