/*
 * Bus event exposing which guide to show as an int type.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 显示引导
 */
public class ShowGuideViewEvent extends BaseEvent {

    private int guideViewType;

    public int getGuideViewType() {
        return guideViewType;
    }
}
