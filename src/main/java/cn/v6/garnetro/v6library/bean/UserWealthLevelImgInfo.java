package cn.v6.garnetro.v6library.bean;

/**
 * 财富等级图片
 */
public class UserWealthLevelImgInfo {

    private String imgUrl;
    private boolean gif;

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isGif() {
        return gif;
    }
}
