/*
 * Bus event carrying the chosen gift quantity as a string, set only by the constructor.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 语音房礼物盒选择数量
 */
public class RadioBoxSelectNumEvent extends BaseEvent {

    private String num;

    public RadioBoxSelectNumEvent(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }
}
