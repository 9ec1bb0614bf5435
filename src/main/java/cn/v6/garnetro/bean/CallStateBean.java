/*
 * Bus message describing a change of broadcast mode. It carries the stream names a player switches
 * to and the users on the call. Most fields have setters, so a receiver can adjust the message
 * before use. content and tm have getters only.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.CallUserListBean;
import com.common.bus.BaseMsg;

import java.util.List;

/**
 * 直播方式变化(开始/结束连麦), 带新的拉流地址
 */
public class CallStateBean extends BaseMsg {

    /**
     * 主流
     */
    private String flvtitle;
    /**
     * 第二路流
     */
    private String secflvtitle;
    /**
     * 连麦混流
     */
    private String xflvtitle;
    /**
     * 视频类型
     */
    private String videotype;
    /**
     * 连麦用户
     */
    private List<CallUserListBean> userlist;
    private String content;
    /**
     * Kept apart from flvtitle; no getter substitutes one for the other.
     */
    private String flvTitleForMobile;
    /**
     * mvideotype and videotype are independent strings; neither is derived from the other.
     */
    private String mvideotype;
    private String publishtype;
    /**
     * A long, unlike the string fields, and 0 until filled.
     */
    private long tm;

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

    public String getXflvtitle() {
        return xflvtitle;
    }

    public void setXflvtitle(String xflvtitle) {
        this.xflvtitle = xflvtitle;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show in this
     * message.
     */
    public List<CallUserListBean> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<CallUserListBean> userlist) {
        this.userlist = userlist;
    }

    public String getContent() {
        return content;
    }

    public String getFlvTitleForMobile() {
        return flvTitleForMobile;
    }

    public void setFlvTitleForMobile(String flvTitleForMobile) {
        this.flvTitleForMobile = flvTitleForMobile;
    }

    public String getMvideotype() {
        return mvideotype;
    }

    public void setMvideotype(String mvideotype) {
        this.mvideotype = mvideotype;
    }

    public String getPublishtype() {
        return publishtype;
    }

    public void setPublishtype(String publishtype) {
        this.publishtype = publishtype;
    }

    public long getTm() {
        return tm;
    }
}
