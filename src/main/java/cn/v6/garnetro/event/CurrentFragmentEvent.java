/*
 * Posted with a single boolean fixed at construction, which receivers read through isVideoPage.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 大厅当前页是否为小视频页
 */
public class CurrentFragmentEvent extends BaseEvent {

    private final boolean videoPage;

    public CurrentFragmentEvent(boolean videoPage) {
        this.videoPage = videoPage;
    }

    public boolean isVideoPage() {
        return videoPage;
    }
}
