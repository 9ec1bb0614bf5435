/*
 * Bus event pairing the gift newly selected in the gift box with the one it deselects, plus
 * whether a long press caused the change.
 */
package cn.v6.garnetro.gift;

import com.common.bus.BaseEvent;

/**
 * 礼物格子被点选(或长按): 新选中的礼物与取消选中的礼物
 */
public class GiftBoxSelectEvent extends BaseEvent {

    public SelectGiftInfo selectGiftInfo;
    public SelectGiftInfo unSelectGiftInfo;
    public boolean isLongClick;

    /**
     * Leaves both infos null and isLongClick false until the public fields are set.
     */
    public GiftBoxSelectEvent() {
    }

    public GiftBoxSelectEvent(SelectGiftInfo selectGiftInfo, SelectGiftInfo unSelectGiftInfo, boolean isLongClick) {
        this.selectGiftInfo = selectGiftInfo;
        this.unSelectGiftInfo = unSelectGiftInfo;
        this.isLongClick = isLongClick;
    }
}
