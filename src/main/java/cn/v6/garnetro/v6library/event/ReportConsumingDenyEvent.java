/*
 * Bus event carrying the denial message text, set in the constructor and read back by getMsg.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 消费被拒绝的提示
 */
public class ReportConsumingDenyEvent extends BaseEvent {

    private String msg;

    public ReportConsumingDenyEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
