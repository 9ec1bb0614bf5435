/*
 * Bus event carrying the id of the web view whose page asked to close.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * H5 请求关闭网页
 */
public class JsCloseEvent extends BaseEvent {

    private String webViewId;

    public JsCloseEvent(String webViewId) {
        this.webViewId = webViewId;
    }

    public String getWebViewId() {
        return webViewId;
    }
}
