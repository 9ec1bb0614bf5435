package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 快捷送礼数量
 */
public class QuickSendGiftNumEvent extends BaseEvent {

    private String visibility;
    private String num;

    public String getVisibility() {
        return visibility;
    }

    public String getNum() {
        return num;
    }
}
