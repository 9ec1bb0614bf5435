/*
 * Carries a count the user typed, kept as the entered text, over the bus to the gift box's count
 * list.
 */
package cn.v6.giftbox.event;

import com.common.bus.BaseEvent;

/**
 * 自定义输入的送礼数量, 加入礼物盒的数量列表
 */
public class GiftBoxAddNumEvent extends BaseEvent {

    private final String num;

    public GiftBoxAddNumEvent(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }
}
