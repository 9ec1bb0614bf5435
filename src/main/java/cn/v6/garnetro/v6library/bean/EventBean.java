/*
 * Holds one activity or banner entry; most fields are read-only, but url, bannerimg and clickable
 * have setters so an entry can be adjusted after it is built.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 活动/轮播图
 */
public class EventBean {

    private String type;
    private String url;
    private String pid;
    private String aurl;
    /**
     * Starts true, so an entry stays clickable until setClickable(false) is called.
     */
    private boolean clickable = true;
    private String uid;
    private String bannerimg;
    /**
     * 活动标题
     */
    private String title;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPid() {
        return pid;
    }

    public String getAurl() {
        return aurl;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public String getUid() {
        return uid;
    }

    public String getBannerimg() {
        return bannerimg;
    }

    public void setBannerimg(String bannerimg) {
        this.bannerimg = bannerimg;
    }
}
