package cn.v6.garnetro.ijkplayer;

/**
 * 播放层告诉房间: 流的画面尺寸知道了或变了 (宽高为像素, 还不知道时为 0)
 */
public interface OnVideoSizeChangedListener {

    void onVideoSizeChanged(int videoWidth, int videoHeight);
}
