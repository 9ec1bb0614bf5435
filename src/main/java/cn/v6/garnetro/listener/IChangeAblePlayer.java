/*
 * Adds to IPlayer a mini-video playlist, a way to reattach the picture, listener setters and a
 * holder id.
 */
package cn.v6.garnetro.listener;

import java.util.List;

import cn.v6.garnetro.avsolution.common.IPlayer;
import cn.v6.garnetro.avsolution.common.PlayStateListener;
import cn.v6.garnetro.ijkplayer.OnVideoSizeChangedListener;
import cn.v6.garnetro.v6library.bean.RoomVideoItem;
import tv.danmaku.ijk.media.example.mediaplay.IV6Player;

/**
 * 房间里可换的播放层: 直播流的播放器, 或主播不在播时轮播主播小视频的播放器
 */
public interface IChangeAblePlayer extends IPlayer {

    /**
     * 画面不在本播放层的容器里时(如小窗用过)挂回来
     */
    void resetAttachVideoView();

    /**
     * 依次播放这些小视频, 播完最后一个告诉 PlayStateListener 结束
     */
    void playMiniVideo(List<RoomVideoItem> playList);

    /**
     * 是否播放直播流
     */
    boolean configIsLive();

    /**
     * The underlying IV6Player currently in use.
     */
    IV6Player getCurPlayer();

    /**
     * This listener also hears the end of a playMiniVideo list.
     */
    void setPlayListener(PlayStateListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    /**
     * 播放器的 id: 小窗回到房间时设为小窗用的那个, 接着用同一个播放器
     */
    String getPlayerHolderId();

    void setPlayerHolderId(String playerHolderId);
}
