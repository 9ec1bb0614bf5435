/*
 * A read-only tag with an id and a PicMulti image reference, both null if unset.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 热门标签
 */
public class HotTag {

    private String id;
    private PicMulti viewPicSmall;

    public String getId() {
        return id;
    }

    public PicMulti getViewPicSmall() {
        return viewPicSmall;
    }
}
