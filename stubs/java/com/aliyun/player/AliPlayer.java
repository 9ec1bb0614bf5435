package com.aliyun.player;

import com.aliyun.player.source.UrlSource;

/**
 * Stand-in for the Aliyun single-source player, written for this program.
 */
public interface AliPlayer extends IPlayer {
    void setDataSource(UrlSource source);
}
