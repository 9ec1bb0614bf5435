/*
 * Carries an H5 request for an authorization code. It names the page callback in __callback and
 * the requesting WebView in webViewId, so the answer can be routed back.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * H5 请求微信授权码
 */
public class GetWechatCodeEvent extends BaseEvent {

    private String webViewId;
    private String __callback;

    public GetWechatCodeEvent(String __callback, String webViewId) {
        this.__callback = __callback;
        this.webViewId = webViewId;
    }

    public String getWebViewId() {
        return webViewId;
    }

    public String get__callback() {
        return __callback;
    }
}
