/*
 * One feed advertisement: linkTypeKey, title and pic strings, read-only and null when absent.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 信息流广告
 */
public class FlowAd {

    private String linkTypeKey;
    private String title;
    private String pic;

    public String getPic() {
        return pic;
    }

    public String getLinkTypeKey() {
        return linkTypeKey;
    }

    public String getTitle() {
        return title;
    }
}
