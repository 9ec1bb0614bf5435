/*
 * Bus event for showing the half-screen login; getQqloginFrom returns the private qqloginFrom
 * field.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 大厅显示半屏登录
 */
public class HallShowHalfLoginEvent extends BaseEvent {

    private int qqloginFrom;

    public int getQqloginFrom() {
        return qqloginFrom;
    }
}
