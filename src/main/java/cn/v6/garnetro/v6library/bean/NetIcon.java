package cn.v6.garnetro.v6library.bean;

/**
 * 网络图标
 */
public class NetIcon {

    private String imageUrl;
    private String width;
    private String height;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
