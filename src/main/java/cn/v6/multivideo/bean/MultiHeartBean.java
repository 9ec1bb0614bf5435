package cn.v6.multivideo.bean;

import java.io.Serializable;

/**
 * The answer to a video-date heartbeat (videoLove-userHeartBeat.php): whether the user now counts
 * as online in the video-date center ("1") or not ("0"). The heartbeat's sender reads nothing of it.
 */
public class MultiHeartBean implements Serializable {

    private String online;

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }
}
