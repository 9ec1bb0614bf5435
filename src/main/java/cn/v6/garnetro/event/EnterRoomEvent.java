/*
 * Carries the room to enter as a SimpleRoomBean, read through getSimpleRoomBean.
 */
package cn.v6.garnetro.event;

import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import com.common.bus.BaseEvent;

/**
 * 进入房间
 */
public class EnterRoomEvent extends BaseEvent {

    private SimpleRoomBean simpleRoomBean;

    public SimpleRoomBean getSimpleRoomBean() {
        return simpleRoomBean;
    }
}
