/*
 * Carries one RecyclerView scroll state value as an immutable bus event; the int is passed through
 * unchecked.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 大厅热门列表的滚动状态(RecyclerView.SCROLL_STATE_*)
 */
public class HotRecyclerScrollState extends BaseEvent {

    private final int newState;

    public HotRecyclerScrollState(int newState) {
        this.newState = newState;
    }

    public int getNewState() {
        return newState;
    }
}
