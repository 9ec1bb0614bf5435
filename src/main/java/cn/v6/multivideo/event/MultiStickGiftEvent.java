/*
 * Bus event carrying a gift sent to a mic seat, so the video matchmaking room can stick it on the
 * receiver's seat.
 */
package cn.v6.multivideo.event;

import cn.v6.garnetro.v6library.bean.Gift;

import com.common.bus.BaseEvent;

/**
 * 送到麦上的礼物: 视频相亲房把它贴在接收者的麦位上
 */
public class MultiStickGiftEvent extends BaseEvent {

    private final Gift gift;

    public MultiStickGiftEvent(Gift gift) {
        this.gift = gift;
    }

    public Gift getGift() {
        return gift;
    }
}
