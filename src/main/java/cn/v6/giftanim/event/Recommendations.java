/*
 * An immutable bus event carrying two flags, show and refresh, fixed at construction and read
 * through isShow and isRefresh.
 */
package cn.v6.giftanim.event;

import com.common.bus.BaseEvent;

/**
 * 房间的礼物推荐: 是否显示, 是否需要重新获取 (如登录之后)
 */
public class Recommendations extends BaseEvent {

    private final boolean show;
    private final boolean refresh;

    public Recommendations(boolean show, boolean refresh) {
        this.show = show;
        this.refresh = refresh;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
