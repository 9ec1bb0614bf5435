/*
 * A mutable description of share content: target link, title, body, picture link and app name. It
 * implements Serializable, and because every field is a String, the whole object can pass through
 * Java serialization. No serialVersionUID is declared, so Java derives one from the class shape,
 * and adding or removing fields makes earlier serialized copies fail to load.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 分享内容
 */
public class ShareMsgBean implements Serializable {

    private String targetUrl;
    private String title;
    private String content;
    private String picUrl;
    private String appName;

    public String getTargetUrl() {
        return targetUrl;
    }

    /**
     * The setters store the values unchanged, with no null or format checks.
     */
    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
