/*
 * Carries one immutable flag, read through isVisible, that tells subscribers whether the draggable
 * call window should show.
 */
package cn.v6.callv2.event;

import com.common.bus.BaseEvent;

/**
 * 连麦时可拖动的小窗是否显示
 */
public class DragViewVisibilityEvent extends BaseEvent {

    private final boolean visible;

    public DragViewVisibilityEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
