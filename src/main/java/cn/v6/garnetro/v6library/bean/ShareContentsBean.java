/*
 * A read-only pair of share text and title, both null unless filled by reflection.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 分享文案
 */
public class ShareContentsBean {

    private String contents;
    private String title;

    public String getContents() {
        return contents;
    }

    public String getTitle() {
        return title;
    }
}
