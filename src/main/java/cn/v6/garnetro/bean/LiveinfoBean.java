package cn.v6.garnetro.bean;

/**
 * 直播信息
 */
public class LiveinfoBean {

    private String flvtitle;
    private String secflvtitle;
    private String videotype;
    private String largepic;
    private String spredPic;

    public String getFlvtitle() {
        return flvtitle;
    }

    public String getSecflvtitle() {
        return secflvtitle;
    }

    public String getVideotype() {
        return videotype;
    }

    public String getLargepic() {
        return largepic;
    }

    public String getSpredPic() {
        return spredPic;
    }
}
