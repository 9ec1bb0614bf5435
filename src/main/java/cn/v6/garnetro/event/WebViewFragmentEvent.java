/*
 * Bus event from a web page to its host page; only the field matching eventType is filled, so type
 * 0 has a null pSide and type 1 a null share page.
 */
package cn.v6.garnetro.event;

import android.view.View;

import com.common.bus.BaseEvent;

/**
 * 网页发给所在页面的事件: eventType 为 0 时 mSharePage 为网页生成的分享页, 为 1 时请求拍照,
 * pSide 为拍摄的一面
 */
public class WebViewFragmentEvent extends BaseEvent {

    private int eventType;
    private View mSharePage;
    private String pSide;

    public WebViewFragmentEvent(int eventType, View mSharePage, String pSide) {
        this.eventType = eventType;
        this.mSharePage = mSharePage;
        this.pSide = pSide;
    }

    public int getEventType() {
        return eventType;
    }

    public View getmSharePage() {
        return mSharePage;
    }

    public String getpSide() {
        return pSide;
    }
}
