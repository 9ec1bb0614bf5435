package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

/**
 * 点击更多
 */
public class MoreClickEvent extends BaseEvent {

    private String type;

    public String getType() {
        return type;
    }
}
