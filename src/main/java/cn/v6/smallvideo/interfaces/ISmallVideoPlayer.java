/*
 * Contract a controller uses to drive a video player. It covers setting a source, controlling
 * playback and position, querying state and volume, reaching the front image view, and releasing
 * the player. Position and duration are ints, and each playback state has its own boolean query.
 */
package cn.v6.smallvideo.interfaces;

import android.widget.ImageView;

/**
 * 小视频播放器：控制器通过它设置地址、控制播放并读取状态
 */
public interface ISmallVideoPlayer {
    void setUp(String url);

    void start();

    void start(int position);

    void restart();

    void pause();

    void seekTo(int time);

    void continueFromLastPosition(boolean continueFromLastPosition);

    int getDuration();

    int getCurrentPosition();

    int getBufferPercentage();

    boolean isIdle();

    boolean isPreparing();

    boolean isPrepared();

    boolean isBufferingPlaying();

    boolean isBufferingPaused();

    boolean isPlaying();

    boolean isPaused();

    boolean isError();

    boolean isCompleted();

    int getMaxVolume();

    int getVolume();

    void setVolume(int volume);

    ImageView getFrontImageView();

    void releasePlayer();

    void release();

    void setCycle(boolean enable);

    void setDiskCache(boolean enable);
}
