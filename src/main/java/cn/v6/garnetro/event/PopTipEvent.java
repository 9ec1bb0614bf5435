/*
 * Immutable bus event asking a listener to show or hide a bubble tip; the flag, the tip parameters
 * and the requesting web view id are all fixed at construction, with no null checks.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

import cn.v6.garnetro.jscommand.jsparam.PopTipParam;

/**
 * H5 显示/隐藏气泡提示: param 为提示内容, webViewId 为发起的网页
 */
public class PopTipEvent extends BaseEvent {

    private final boolean show;
    private final PopTipParam param;
    private final String webViewId;

    public PopTipEvent(boolean show, PopTipParam param, String webViewId) {
        this.show = show;
        this.param = param;
        this.webViewId = webViewId;
    }

    public boolean isShow() {
        return show;
    }

    public PopTipParam getParam() {
        return param;
    }

    public String getWebViewId() {
        return webViewId;
    }
}
