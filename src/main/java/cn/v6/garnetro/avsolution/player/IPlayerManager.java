/*
 * PlayerManager calls onPlayOver with the played URL when a MediaPlayer stream completes.
 */
package cn.v6.garnetro.avsolution.player;

/**
 * 播放器的回调：网速，以及播放结束
 */
public interface IPlayerManager {

    void showNetSpeed(String netSpeed);

    void onPlayOver(String message);
}
