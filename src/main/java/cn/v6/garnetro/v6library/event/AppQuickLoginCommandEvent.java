/*
 * Immutable bus event carrying a one-tap login status to a page's callback. Its fields are public
 * and final and are read directly, with no getters.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * H5 请求一键登录的结果：status 1 成功、0 失败，交给 webViewId 的页面的 callback
 */
public class AppQuickLoginCommandEvent extends BaseEvent {

    public final int status;
    public final String webViewId;
    public final String callback;

    public AppQuickLoginCommandEvent(int status, String webViewId, String callback) {
        this.status = status;
        this.webViewId = webViewId;
        this.callback = callback;
    }
}
