/*
 * Carries an H5 request to resize an ad slot: the target webViewId, the height kept as an unparsed
 * string, and the __callback name to answer.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * H5 调整广告位高度
 */
public class AdsHeightChangeEvent extends BaseEvent {

    private String webViewId;
    private String height;
    private String __callback;

    public AdsHeightChangeEvent(String height, String __callback, String webViewId) {
        this.height = height;
        this.__callback = __callback;
        this.webViewId = webViewId;
    }

    public String getWebViewId() {
        return webViewId;
    }

    public String getHeight() {
        return height;
    }

    public String get__callback() {
        return __callback;
    }
}
