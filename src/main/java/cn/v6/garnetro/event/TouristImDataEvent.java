/*
 * Immutable bus event carrying a tourist's private message list; the list reference is stored as
 * given and returned as is, not copied.
 */
package cn.v6.garnetro.event;

import com.common.bus.BaseEvent;

import java.util.List;
import cn.v6.garnetro.bean.TouristIMMsgListData;

/**
 * 游客收到的私信
 */
public class TouristImDataEvent extends BaseEvent {
    private final List<TouristIMMsgListData> msgList;

    public TouristImDataEvent(List<TouristIMMsgListData> msgList) {
        this.msgList = msgList;
    }

    public List<TouristIMMsgListData> getMsgList() {
        return msgList;
    }
}
