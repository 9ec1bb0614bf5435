package com.aliyun.player;

/**
 * Stand-in for the Aliyun list player, written for this program: sources are added by uid and
 * the player moves between them.
 */
public interface AliListPlayer extends IPlayer {

    void addUrl(String url, String uid);

    void clear();

    void moveTo(String uid);

    void moveToNext();

    void moveToPrev();

    void setPreloadCount(int count);

    void setDefinition(String definition);
}
