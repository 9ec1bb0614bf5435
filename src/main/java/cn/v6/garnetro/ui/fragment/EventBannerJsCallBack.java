/*
 * Forwards calls from the activity banner's page, setEid and appOpenChest, to the room. Each call
 * is posted on V6RxBus as a JavascriptEvent named after the call. Calls made after the room
 * fragment is detached are dropped, because each post first checks isAdded.
 */
package cn.v6.garnetro.ui.fragment;

import com.common.bus.V6RxBus;

import cn.v6.garnetro.ui.view.BannnerCallBack;
import cn.v6.garnetro.v6library.event.JavascriptEvent;

/**
 * 房间活动条交给房间的: 打开了哪个活动的投票框, 活动页要开的宝箱; 同页面的其他调用一样, 以 JavascriptEvent
 * (方法名为这两个调用的名字)交给处理页面调用的房间
 */
final class EventBannerJsCallBack implements BannnerCallBack {

    private final BaseRoomFragment fragment;

    EventBannerJsCallBack(BaseRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setEid(String eid) {
        if (fragment.isAdded()) {
            V6RxBus.INSTANCE.postEvent(new JavascriptEvent("setEid", eid));
        }
    }

    @Override
    public void appOpenChest(String json) {
        if (fragment.isAdded()) {
            V6RxBus.INSTANCE.postEvent(new JavascriptEvent("appOpenChest", json));
        }
    }
}
