/*
 * Immutable icon description: the url, width and height are fixed by the constructor, and the
 * class has no setters.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 网络图标: 图片地址与显示的宽高(px)
 */
public class NetIcon {

    private final String imageUrl;
    private final int width;
    private final int height;

    public NetIcon(String imageUrl, int width, int height) {
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        // Prints all three fields, for example NetIcon{imageUrl='a.png', width=24, height=24}.
        return "NetIcon{imageUrl='" + imageUrl + "', width=" + width + ", height=" + height + '}';
    }
}
