package cn.v6.garnetro.event;

import cn.v6.garnetro.bean.TouristIMMsgListData;
import com.common.bus.BaseEvent;
import java.util.List;

/**
 * 游客私信数据
 */
public class TouristImDataEvent extends BaseEvent {

    private List<TouristIMMsgListData> msgList;

    public List<TouristIMMsgListData> getMsgList() {
        return msgList;
    }
}
