/*
 * A signal with no payload; its explicit empty constructor adds nothing to the default.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 大厅底部导航的动画已播放
 */
public class HallBottomNavigationEvent extends BaseEvent {

    public HallBottomNavigationEvent() {
    }
}
