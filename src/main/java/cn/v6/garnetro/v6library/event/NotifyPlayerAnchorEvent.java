/*
 * Immutable bus event for the floating player, holding a close flag and the anchor to switch to,
 * both fixed at construction. Subscribers check isClose first. The constructor does no checks, so
 * the anchor bean may be null.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

import cn.v6.garnetro.v6library.bean.PlayerAnchorBean;

/**
 * 通知悬浮播放器切换主播: close 为 true 时关闭, playerAnchorBean 为新主播
 */
public class NotifyPlayerAnchorEvent extends BaseEvent {

    private final boolean close;
    private final PlayerAnchorBean playerAnchorBean;

    public NotifyPlayerAnchorEvent(boolean close, PlayerAnchorBean playerAnchorBean) {
        this.close = close;
        this.playerAnchorBean = playerAnchorBean;
    }

    public boolean isClose() {
        return close;
    }

    public PlayerAnchorBean getPlayerAnchorBean() {
        return playerAnchorBean;
    }
}
