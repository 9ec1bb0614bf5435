package com.v6.room.bean;

import java.io.Serializable;

/**
 * 直播状态变化: content "0" 下播, "10" 开播; 带新的拉流地址
 */
public class LiveStateBean implements Serializable {

    /**
     * 直播状态
     */
    private String content;
    /**
     * 主流
     */
    private String flvtitle;
    /**
     * 第二路流
     */
    private String secflvtitle;
    /**
     * 视频类型
     */
    private String videotype;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFlvtitle() {
        return flvtitle;
    }

    public void setFlvtitle(String flvtitle) {
        this.flvtitle = flvtitle;
    }

    public String getSecflvtitle() {
        return secflvtitle;
    }

    public void setSecflvtitle(String secflvtitle) {
        this.secflvtitle = secflvtitle;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }
}
