/*
 * Mutable holder for what a splash ad needs. Each setter stores its argument and each getter
 * returns it unchanged, with no validation and no defaults beyond Java's own. A fresh instance is
 * therefore disabled, with a null ad, type and path.
 */
package cn.v6.garnetro.bean;

/**
 * 开屏广告的显示参数: enable 为是否显示, ad 为广告, type 为 "1" 图片或 "2" 视频, path 为本地文件, showTime 为显示秒数, width/height 为图片大小
 */
public class SplashAdParams {

    private boolean enable;
    private AppStartAdBean ad;
    private String type;
    private String path;
    /**
     * The three ints start at 0, so an unset showTime, width or height reads as zero rather than
     * as missing.
     */
    private int showTime;
    private int width;
    private int height;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public AppStartAdBean getAd() {
        return ad;
    }

    public void setAd(AppStartAdBean ad) {
        this.ad = ad;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
