/*
 * Read-only pair of id and image URL for one anchor background picture.
 */
package cn.v6.garnetro.bean;

/**
 * 主播背景图
 */
public class AnchorBackgroundPic {
    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
