/*
 * Immutable bus event holding the page url and the ad position that an H5 page asked to open. Both
 * strings are stored as given, with no checks for null or empty.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * H5 打开扩展页面, url 为地址, adsPosition 为广告位
 */
public class OpenExtensionEvent extends BaseEvent {

    private final String url;
    private final String adsPosition;

    public OpenExtensionEvent(String url, String adsPosition) {
        this.url = url;
        this.adsPosition = adsPosition;
    }

    public String getUrl() {
        return url;
    }

    public String getAdsPosition() {
        return adsPosition;
    }
}
