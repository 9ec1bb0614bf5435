/*
 * One callback per state change of the room's player view; none returns a value.
 */
package cn.v6.garnetro.view.interfaces;

/**
 * 房间播放画面的状态: 播放中、加载中、播放结束
 */
public interface IRoomPlayerViewStateListener {

    void playerviewPlaying();

    void playerviewLoading();

    void playerviewFinished();
}
