/*
 * isShow returns the raw show int rather than a boolean; openType and h5url are read as stored.
 */
package cn.v6.garnetro.bean;

/**
 * 开播预告
 */
public class PreLiveBean {

    private int show;
    private int openType;
    private String h5url;

    public int isShow() {
        return show;
    }

    public int getOpenType() {
        return openType;
    }

    public String getH5url() {
        return h5url;
    }
}
