/*
 * Immutable bus event for opening a user card, with the user's uid and a fromPk flag. The
 * constructor takes fromPk before uid.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 打开用户卡片: uid 为用户, fromPk 为是否来自 PK 中的用户
 */
public class ShowUserDialogEvent extends BaseEvent {

    private final boolean fromPk;
    private final String uid;

    public ShowUserDialogEvent(boolean fromPk, String uid) {
        this.fromPk = fromPk;
        this.uid = uid;
    }

    public boolean isFromPk() {
        return fromPk;
    }

    public String getUid() {
        return uid;
    }
}
