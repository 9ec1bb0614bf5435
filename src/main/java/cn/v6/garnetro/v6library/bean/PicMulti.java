/*
 * Two image urls, img2x and img2xw, as Strings with getters only.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 多尺寸图片
 */
public class PicMulti {

    private String img2x;
    private String img2xw;

    public String getImg2x() {
        return img2x;
    }

    public String getImg2xw() {
        return img2xw;
    }
}
