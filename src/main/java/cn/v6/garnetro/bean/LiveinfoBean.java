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
    private String voiceGameMode;
    private String allgetnum;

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

    public void setVoiceGameMode(String voiceGameMode) {
        this.voiceGameMode = voiceGameMode;
    }

    public String getAllgetnum() {
        return allgetnum;
    }
}
