/*
 * Describes type-23 collection room rows to HotRowDelegate. The row uses the wrapper's own title
 * and room list, with each room labelled by username. The first room is the title's tag, so the
 * listener given to the constructor receives that room when the title is tapped.
 */
package cn.v6.garnetro.adapter.delegate.hall;

import android.view.View;

import cn.v6.garnetro.adapter.delegate.HotRowDelegate;
import cn.v6.garnetro.interfaces.DelegateCallBack;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.WrapperRoom;

import java.util.List;

/**
 * 合集房间卡片（条目类型 23）：点标题进这个合集的第一个房间
 */
public class CollectType3RoomListDelegate extends HotRowDelegate<LiveItemBean> {

    public CollectType3RoomListDelegate(View.OnClickListener roomClickListener, DelegateCallBack callBack) {
        super(callBack, roomClickListener);
    }

    @Override
    protected boolean isType(int type) {
        return type == 23;
    }

    @Override
    protected String titleOf(WrapperRoom room) {
        return room.getTitle();
    }

    @Override
    protected Object titleTagOf(WrapperRoom room) {
        List<LiveItemBean> rooms = room.getRoomList();
        // A missing or empty room list gives a null tag instead of letting get(0) throw.
        return rooms == null || rooms.isEmpty() ? null : rooms.get(0);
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
