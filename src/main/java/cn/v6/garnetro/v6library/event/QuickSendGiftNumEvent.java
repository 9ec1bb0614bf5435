/*
 * Immutable bus event pairing an int visibility with the gift count. The count is kept as a string
 * and is not parsed here.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 快捷送礼数量
 */
public class QuickSendGiftNumEvent extends BaseEvent {

    private final int visibility;
    private final String num;

    public QuickSendGiftNumEvent(int visibility, String num) {
        this.visibility = visibility;
        this.num = num;
    }

    public int getVisibility() {
        return visibility;
    }

    public String getNum() {
        return num;
    }
}
