package cn.v6.garnetro.bean;

/**
 * 开屏广告参数：本地缓存的广告是否可以展示（isEnable），展示哪条广告、什么类型、展示几秒，以及已下载文件的路径和尺寸
 */
public class SplashAdParams {

    private boolean enable;
    private int showTime;
    private AppStartAdBean ad;
    /**
     * "1" 图片，"2" 视频
     */
    private String type;
    private String path;
    private int width;
    private int height;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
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

    @Override
    public String toString() {
        return "SplashAdParams{enable=" + enable + ", type=" + type + ", showTime=" + showTime + ", path=" + path + "}";
    }
}
