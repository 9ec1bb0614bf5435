/*
 * Read-only message entry with an id and a title, both Strings.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 消息
 */
public class NewsBean {

    private String id;
    private String title;

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }
}
