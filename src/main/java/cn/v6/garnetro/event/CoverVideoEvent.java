/*
 * The constructor picks the meaning. CoverVideoEvent(true) is a stop command with both positions
 * at 0. CoverVideoEvent(2, 5) leaves stop false and asks for the covers at positions 2 through 5.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 大厅热门页的封面视频: stop 为 true 时停止播放, 否则播放 firstPosition 到 lastPosition 之间完整可见的封面视频
 */
public class CoverVideoEvent extends BaseEvent {

    private boolean stop;
    private int firstPosition;
    private int lastPosition;

    public CoverVideoEvent(boolean stop) {
        this.stop = stop;
    }

    public CoverVideoEvent(int firstPosition, int lastPosition) {
        this.firstPosition = firstPosition;
        this.lastPosition = lastPosition;
    }

    public boolean isStop() {
        return stop;
    }

    public int getFirstPosition() {
        return firstPosition;
    }

    public int getLastPosition() {
        return lastPosition;
    }
}
