/*
 * Serializable holder of the single url that PlayVideoAnimFromH5Manager parses from the page's
 * JSON parameters.
 */
package cn.v6.garnetro.hfbridge.params;

import java.io.Serializable;

/**
 * H5 下发的首页炫彩动画：要全屏播放的视频地址
 */
public class PlayVideoAnimationParam implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
