/*
 * Wraps a single string flag, stored and returned unchanged with no parsing or checks.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * 主播切换了音频/视频
 */
public class SwitchVideoBean implements Serializable {

    /**
     * "0" 为纯音频
     */
    private String isvideo;

    public String getIsvideo() {
        return isvideo;
    }

    public void setIsvideo(String isvideo) {
        this.isvideo = isvideo;
    }
}
