/*
 * An immutable-by-use picture description built once through the constructor and then read back
 * through getters.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 财富等级图片: imgUrl 为图片地址, gif 为是否动图, width/height 为显示的像素大小
 */
public class UserWealthLevelImgInfo {

    private String imgUrl;
    private boolean gif;
    private int width;
    private int height;

    /**
     * No argument is checked; width and height must already be pixels, as UserLevelWrapBean passes
     * them after dip2px.
     */
    public UserWealthLevelImgInfo(String imgUrl, boolean gif, int width, int height) {
        this.imgUrl = imgUrl;
        this.gif = gif;
        this.width = width;
        this.height = height;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isGif() {
        return gif;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
