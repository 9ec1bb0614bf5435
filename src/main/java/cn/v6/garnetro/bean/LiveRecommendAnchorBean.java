package cn.v6.garnetro.bean;

/**
 * 直播推荐主播
 */
public class LiveRecommendAnchorBean {

    private String tm;

    public String getTm() {
        return tm;
    }
}
