/*
 * Bus event carrying the SimpleRoomBean of the room to open. The bean reference is stored as
 * passed, not copied.
 */
package cn.v6.garnetro.v6library.event;

import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import com.common.bus.BaseEvent;

/**
 * 直接进入房间
 */
public class FBDirectInRoomEvent extends BaseEvent {

    private SimpleRoomBean simpleRoomBean;

    public FBDirectInRoomEvent(SimpleRoomBean simpleRoomBean) {
        this.simpleRoomBean = simpleRoomBean;
    }

    public SimpleRoomBean getSimpleRoomBean() {
        return simpleRoomBean;
    }
}
