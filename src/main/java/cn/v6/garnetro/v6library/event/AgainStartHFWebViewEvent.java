/*
 * Immutable bus event that carries only an int saying what triggered the reload.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 重新加载房间中的 H5 页面, type 为触发来源
 */
public class AgainStartHFWebViewEvent extends BaseEvent {

    private final int type;

    public AgainStartHFWebViewEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
