/*
 * Immutable bus event pairing a webViewId with a close event name. Subscribers can use the id to
 * tell which web view an A/B test close concerns.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * H5 的 AB 实验关闭事件
 */
public class JsABTestCloseUpEvent extends BaseEvent {

    private final String webViewId;
    private final String closeEventName;

    public JsABTestCloseUpEvent(String webViewId, String closeEventName) {
        this.webViewId = webViewId;
        this.closeEventName = closeEventName;
    }

    public String getWebViewId() {
        return webViewId;
    }

    public String getCloseEventName() {
        return closeEventName;
    }
}
