package cn.v6.garnetro.bean;

/**
 * 开屏广告参数
 */
public class SplashAdParams {

    private boolean enable;
    private String showTime;
    private String ad;
    private String type;
    private String path;
    private String width;
    private String height;

    public SplashAdParams() {
    }

    public boolean isEnable() {
        return enable;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getAd() {
        return ad;
    }

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
