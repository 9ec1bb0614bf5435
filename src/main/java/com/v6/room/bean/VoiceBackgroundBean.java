/*
 * Mutable background description with a getter and setter for each string field. It holds a static
 * image appimg and, for a dynamic background, a video URL, its author and its length.
 */
package com.v6.room.bean;

import java.io.Serializable;

/**
 * 多人房间(语音房、相亲房)的背景: 图片 appimg; 动态背景时还有视频 mp4url, 它的作者 alias 和时长 time ("0" 为没有)
 */
public class VoiceBackgroundBean implements Serializable {

    private String appimg;
    private String mp4url;
    private String alias;
    private String time;

    public String getAppimg() {
        return appimg;
    }

    public void setAppimg(String appimg) {
        this.appimg = appimg;
    }

    public String getMp4url() {
        return mp4url;
    }

    public void setMp4url(String mp4url) {
        this.mp4url = mp4url;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Kept as text, so a check for "0" compares strings unless the value is parsed first.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
