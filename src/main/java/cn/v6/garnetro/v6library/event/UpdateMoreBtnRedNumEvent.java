/*
 * Bus event carrying the red badge count as a string, so any text passes through unchanged.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 更多按钮的红点数
 */
public class UpdateMoreBtnRedNumEvent extends BaseEvent {

    private String num;

    public UpdateMoreBtnRedNumEvent(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }
}
