/*
 * Holds a room's stream title. toString wraps it in quotes, so flvtitle x prints as
 * VoiceLiveInfoBean{flvtitle='x'}, and a null title prints as null.
 */
package cn.v6.voicechat.bean;

import java.io.Serializable;

/**
 * 公会房间的直播信息：flvtitle 是房间音频流的名字。
 */
public class VoiceLiveInfoBean implements Serializable {
    private String flvtitle;

    public String getFlvtitle() {
        return flvtitle;
    }

    public void setFlvtitle(String flvtitle) {
        this.flvtitle = flvtitle;
    }

    @Override
    public String toString() {
        return "VoiceLiveInfoBean{flvtitle='" + flvtitle + "'}";
    }
}
