/*
 * Immutable bus event carrying the uid of the user whose card should open.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 打开用户卡片
 */
public class ToUserInfoDialogEvent extends BaseEvent {

    private final String uid;

    public ToUserInfoDialogEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
