/*
 * showVoiceAnchor gets the anchor item; showMore takes no argument.
 */
package cn.v6.garnetro.interfaces;

/**
 * 大厅推荐的语音主播：点主播进他的房间，点更多切换到语音页
 */
public interface HallVoiceRecommendCallback<T> {

    void showVoiceAnchor(T voice);

    void showMore();
}
