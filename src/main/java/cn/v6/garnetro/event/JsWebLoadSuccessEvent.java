/*
 * Bus event carrying the id of the web view whose page finished loading; the id is set once.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 网页加载完成
 */
public class JsWebLoadSuccessEvent extends BaseEvent {

    private String webViewId;

    public JsWebLoadSuccessEvent(String webViewId) {
        this.webViewId = webViewId;
    }

    public String getWebViewId() {
        return webViewId;
    }
}
