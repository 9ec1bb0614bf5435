/*
 * A bus event carrying the index of the tapped menu item as a boxed Integer, so the index may be
 * null.
 */
package cn.v6.garnetro.talent.event;

import com.common.bus.BaseEvent;

/**
 * 才艺弹窗的"更多"菜单里点了第 index 项
 */
public class ClickTalentMoreItemEvent extends BaseEvent {

    private final Integer index;

    public ClickTalentMoreItemEvent(Integer index) {
        this.index = index;
    }

    public Integer getIndex() {
        return index;
    }
}
