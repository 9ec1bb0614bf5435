/*
 * Bus event carrying an Alipay signing result back to one web view. webViewId picks the page,
 * __callback names the function to call, and resultStatus is passed on as a string. All three are
 * set only in the constructor.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 支付宝免密签约结果, 回调给发起签约的网页
 */
public class AliPaySignEvent extends BaseEvent {

    private String webViewId;
    private String __callback;
    private String resultStatus;

    public AliPaySignEvent(String webViewId, String __callback, String resultStatus) {
        this.webViewId = webViewId;
        this.__callback = __callback;
        this.resultStatus = resultStatus;
    }

    public String getWebViewId() {
        return webViewId;
    }

    public String get__callback() {
        return __callback;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
