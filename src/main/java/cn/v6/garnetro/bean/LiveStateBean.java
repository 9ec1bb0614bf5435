package cn.v6.garnetro.bean;

/**
 * 直播状态
 */
public class LiveStateBean {

    private String flvtitle;
    private String secflvtitle;
    private String videotype;

    public String getFlvtitle() {
        return flvtitle;
    }

    public String getSecflvtitle() {
        return secflvtitle;
    }

    public String getVideotype() {
        return videotype;
    }
}
