package cn.v6.garnetro.avsolution.common;

/**
 * SixPlayer 的播放回调，在主线程回调
 */
public interface PlayerCallBack {

    /**
     * 播放出错：2 打开失败，3 解码失败
     */
    void onError(int ev);

    /**
     * 缓冲好，开始出画面
     */
    void onBufferLoad();

    /**
     * 缓冲用完，等待数据
     */
    void onBufferEmpty();

    void onVideoEnd();

    void onVideoSizeChange(int width, int height);
}
