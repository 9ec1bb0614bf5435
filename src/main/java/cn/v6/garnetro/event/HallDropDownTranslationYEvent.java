/*
 * Carries the drop-down card's vertical offset as one final int set at construction.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 大厅下拉活动卡片的位移
 */
public class HallDropDownTranslationYEvent extends BaseEvent {

    private final int translationY;

    public HallDropDownTranslationYEvent(int translationY) {
        this.translationY = translationY;
    }

    public int getTranslationY() {
        return translationY;
    }
}
