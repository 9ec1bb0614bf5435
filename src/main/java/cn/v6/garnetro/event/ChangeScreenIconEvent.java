/*
 * Immutable flag for the orientation-switch button; toString renders it as
 * ChangeScreenIconEvent{show=...}.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 显示/隐藏切换横竖屏的按钮
 */
public class ChangeScreenIconEvent extends BaseEvent {
    private final boolean show;

    public ChangeScreenIconEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }

    @Override
    public String toString() {
        return "ChangeScreenIconEvent{show=" + show + "}";
    }
}
