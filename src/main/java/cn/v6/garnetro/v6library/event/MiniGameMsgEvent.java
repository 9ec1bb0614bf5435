/*
 * Bus event whose msg text is filled in after construction through setMsg.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 小游戏消息
 */
public class MiniGameMsgEvent extends BaseEvent {

    private String msg;

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
