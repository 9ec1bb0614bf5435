package io.rong.imkit.event;

import com.common.bus.BaseEvent;

/**
 * 未读数刷新
 */
public class UnreadCountRefreshEvent extends BaseEvent {
    private int unreadCount = 0;
    private String type;

    private boolean isInit;

    public String getType() {
        return type;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
