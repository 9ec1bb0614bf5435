package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 点击房间名
 */
public class ClickRoomNameEvent extends BaseEvent {

    private String bean;

    public String getBean() {
        return bean;
    }
}
