/*
 * Builds the hot list's headline row (type 101) on top of HotRowDelegate, with the room's title as
 * the row title and one entry per room in getRoomList labeled with the username. It passes no
 * title click listener.
 */
package cn.v6.garnetro.adapter.delegate;

import cn.v6.garnetro.interfaces.DelegateCallBack;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.WrapperRoom;

import java.util.List;

/**
 * 热门列表的头条行（条目类型 101）：上头条的主播，点进房间
 */
public class HotHeadLineDelegate extends HotRowDelegate<LiveItemBean> {

    public HotHeadLineDelegate(DelegateCallBack callBack) {
        super(callBack, null);
    }

    @Override
    protected boolean isType(int type) {
        return type == 101;
    }

    @Override
    protected String titleOf(WrapperRoom room) {
        return room.getTitle();
    }

    @Override
    protected List<LiveItemBean> itemsOf(WrapperRoom room) {
        return room.getRoomList();
    }

    @Override
    protected String textOf(LiveItemBean item) {
        return item.getUsername();
    }
}
