/*
 * Read-only banner entry holding an image URL, an int open type, an Android open address and a
 * uid. The open type reads 0 when unset.
 */
package cn.v6.garnetro.bean.voicechat;

/**
 * 靓号横幅
 */
public class PrettyBannerBean {

    private String imgUrl;
    private int openType;
    private String androidOpenAddr;
    private String uid;

    public String getImgUrl() {
        return imgUrl;
    }

    public int getOpenType() {
        return openType;
    }

    public String getAndroidOpenAddr() {
        return androidOpenAddr;
    }

    public String getUid() {
        return uid;
    }
}
