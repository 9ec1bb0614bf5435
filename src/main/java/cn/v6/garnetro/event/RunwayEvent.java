/*
 * Immutable bus event for a tap on a runway item: it carries the tapped game item and the uid the
 * item is limited to, both fixed at construction and passed unchecked.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

import cn.v6.garnetro.bean.RoomMoreGameBean;

/**
 * 跑道消息: 点了跑道上的一项 (游戏), 限定的用户
 */
public class RunwayEvent extends BaseEvent {

    private final RoomMoreGameBean currentItem;
    private final String mLimitUid;

    public RunwayEvent(RoomMoreGameBean currentItem, String mLimitUid) {
        this.currentItem = currentItem;
        this.mLimitUid = mLimitUid;
    }

    public RoomMoreGameBean getCurrentItem() {
        return currentItem;
    }

    public String getMLimitUid() {
        return mLimitUid;
    }
}
