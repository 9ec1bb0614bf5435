/*
 * Mutable state of one sticker row. down is fixed at construction, while url, loaded and
 * showProgress can change as the row updates. The no-arg constructor leaves both strings null and
 * both flags false.
 */
package cn.v6.garnetro.v6streamer.bean;

/**
 * 贴纸列表的一项: 贴纸包的下载地址, 图标地址, 是否已下载, 是否正在下载
 */
public class StickerBean {

    private String down;
    private String url;
    private boolean loaded;
    private boolean showProgress;

    public StickerBean() {
    }

    /**
     * showProgress always starts false here; only the setter turns it on.
     */
    public StickerBean(String down, String url, boolean loaded) {
        this.down = down;
        this.url = url;
        this.loaded = loaded;
    }

    public String getDown() {
        return down;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }
}
