/*
 * Carries the height an H5 page asked for; the boxed Float may be null, so unboxing callers must
 * check it.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * H5 设置房间中部网页的高度
 */
public class CenterWebViewHeightEvent extends BaseEvent {

    private final Float height;

    public CenterWebViewHeightEvent(Float height) {
        this.height = height;
    }

    public Float getHeight() {
        return height;
    }
}
