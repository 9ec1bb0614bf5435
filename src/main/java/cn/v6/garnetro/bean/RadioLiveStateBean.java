/*
 * Wraps one watchIp string, set by the constructor and never changed by this class.
 */
package cn.v6.garnetro.bean;

/**
 * 语音房直播状态
 */
public class RadioLiveStateBean {

    private String watchIp;

    public RadioLiveStateBean(String watchIp) {
        this.watchIp = watchIp;
    }

    public String getWatchIp() {
        return watchIp;
    }
}
