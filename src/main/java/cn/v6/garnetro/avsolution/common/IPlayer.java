package cn.v6.garnetro.avsolution.common;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/**
 * 房间的播放层: 播放拉流地址, 停止, 静音, 截取当前画面, 记下排查播放问题的参数
 */
public interface IPlayer {

    void play(String url);

    void stop();

    boolean isPlaying();

    /**
     * @param mute true 静音
     */
    void setVolume(@Nullable Boolean mute);

    /**
     * 当前画面, 没有画面时为空
     */
    Bitmap getShortcut();

    String getVideoPath();

    boolean getMuteStatus();

    /**
     * 播放统计的参数(如拉流服务器、出口地址)
     */
    void setPlayerParameter(String key, String value);

    void release();

    /**
     * 录屏 (只有硬解播放器能录): 建录制器, 返回它的句柄, 不能录时为 0
     */
    default long recCreate(String htmlUrl, String recordPath) {
        return 0;
    }

    default void recStart() {
    }

    default void recStop() {
    }

    default void recDestory(boolean finish) {
    }

    /**
     * 是否已建好录制器
     */
    default boolean getRecInitStatu() {
        return false;
    }
}
