package cn.v6.garnetro.bean;

/**
 * 活动分享
 */
public class EventShareBean {

    private String to;
    private String url;

    public EventShareBean() {
    }

    public String getTo() {
        return to;
    }

    public String getUrl() {
        return url;
    }
}
