package cn.v6.garnetro.bean;

/**
 * 语音房直播状态
 */
public class RadioLiveStateBean {

    private String watchIp;

    public String getWatchIp() {
        return watchIp;
    }
}
