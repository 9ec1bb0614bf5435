/*
 * Bus event carrying whether the IM input extension bar is now visible, fixed at construction.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 私信输入扩展栏展开
 */
public class RongExtensionExpandEvent extends BaseEvent {

    private boolean visible;

    public RongExtensionExpandEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
