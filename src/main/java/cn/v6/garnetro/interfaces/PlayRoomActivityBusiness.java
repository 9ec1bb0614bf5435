package cn.v6.garnetro.interfaces;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 播放直播的房间
 */
public interface PlayRoomActivityBusiness {

    /**
     * 视频层的播放状态: 0 未开始, 1 已结束, 2 加载中, 3 播放中, 4 出错 (RoomPlayerViewModel.curPlayerState)
     */
    @IntDef({0, 1, 2, 3, 4})
    @Retention(RetentionPolicy.SOURCE)
    @interface PlayerState {
    }
}
