/*
 * Immutable bus event reporting the result of an image save back to the page. It holds the page's
 * __callback name and whether saving succeeded, both fixed at construction.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 网页保存图片的结果, success 为是否成功
 */
public class WebViewDownloadImgCallBack extends BaseEvent {

    private final String __callback;
    private final boolean success;

    public WebViewDownloadImgCallBack(String __callback, boolean success) {
        this.__callback = __callback;
        this.success = success;
    }

    public String get__callback() {
        return __callback;
    }

    public boolean isSuccess() {
        return success;
    }
}
