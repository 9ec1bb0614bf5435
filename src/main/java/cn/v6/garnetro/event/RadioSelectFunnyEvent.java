/*
 * Bus event exposing a play id and a tuid, both read-only strings.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 语音房选择趣味玩法
 */
public class RadioSelectFunnyEvent extends BaseEvent {

    private String id;
    private String tuid;

    public String getId() {
        return id;
    }

    public String getTuid() {
        return tuid;
    }
}
