/*
 * showVideoAnchor gets the video item; showMoreVideo takes no argument.
 */
package cn.v6.garnetro.interfaces;

/**
 * 大厅里的短视频：点一个视频播放，点更多进入短视频页
 */
public interface HallVideoCallback<T> {

    void showVideoAnchor(T video);

    void showMoreVideo();
}
