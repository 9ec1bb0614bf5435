/*
 * Read-only holder of a cover image URL and an id string.
 */
package cn.v6.garnetro.bean;

/**
 * 面纱
 */
public class VeilBean {

    private String cover_image_url;
    private String id;

    public String getCover_image_url() {
        return cover_image_url;
    }

    public String getId() {
        return id;
    }
}
