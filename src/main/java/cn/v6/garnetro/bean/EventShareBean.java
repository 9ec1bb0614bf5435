/*
 * Mutable description of an event share: the target in to, plus the link, title, subtitle and
 * thumbnail. An explicit no-argument constructor and a setter for each field let it be built empty
 * and filled field by field.
 */
package cn.v6.garnetro.bean;

/**
 * 活动分享
 */
public class EventShareBean {

    private String to;
    private String url;
    private String title;
    private String subtitle;
    private String thumb;

    public EventShareBean() {
    }

    public String getTo() {
        return to;
    }

    public String getUrl() {
        return url;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
