/*
 * Two read-only queries the room player answers about its playback state.
 */
package cn.v6.garnetro.view.interfaces;

/**
 * 房间播放器的状态查询: 是否暂停、是否已播完
 */
public interface IRoomPlayerContral {

    boolean isPlayPause();

    boolean isPlayOver();
}
