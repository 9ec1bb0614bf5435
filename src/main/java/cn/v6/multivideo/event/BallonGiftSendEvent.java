/*
 * Bus event that carries the message written for a balloon gift; the text is fixed at
 * construction.
 */
package cn.v6.multivideo.event;

import com.common.bus.BaseEvent;

/**
 * 气球礼物的寄语写好后送出
 */
public class BallonGiftSendEvent extends BaseEvent {

    private final String text;

    public BallonGiftSendEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
