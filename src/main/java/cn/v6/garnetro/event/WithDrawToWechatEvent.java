/*
 * Immutable bus event for a web page's withdraw request, carrying the page's __callback value and
 * its web view id, both fixed at construction.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * H5 请求提现到微信
 */
public class WithDrawToWechatEvent extends BaseEvent {

    private final String __callback;
    private final String webViewId;

    public WithDrawToWechatEvent(String __callback, String webViewId) {
        this.__callback = __callback;
        this.webViewId = webViewId;
    }

    public String get__callback() {
        return __callback;
    }

    public String getWebViewId() {
        return webViewId;
    }
}
