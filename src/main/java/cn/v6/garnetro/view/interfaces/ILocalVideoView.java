/*
 * Callbacks for one scan: loading is shown and hidden around it, and the videos found are handed
 * over in update.
 */
package cn.v6.garnetro.view.interfaces;

import cn.v6.garnetro.bean.VideoInfo;

import java.util.List;

/**
 * 本地小视频列表：LocalVideoPresenter 扫描时显示加载，扫到后交出视频
 */
public interface ILocalVideoView {

    void showLoading();

    void hideLoading();

    void update(List<VideoInfo> videos);
}
