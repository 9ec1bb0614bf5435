/*
 * Describes the double-row collection card to HotRowDelegate: item type 22, the collection info's
 * title as the row title, and the whole CollectBean as the title's tag for the listener passed as
 * the second constructor argument. The collection's rooms are the items, each labelled by
 * username.
 */
package cn.v6.garnetro.adapter.delegate.hall;

import android.view.View;

import cn.v6.garnetro.adapter.delegate.HotRowDelegate;
import cn.v6.garnetro.interfaces.DelegateCallBack;
import cn.v6.garnetro.v6library.bean.CollectBean;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.WrapperRoom;

import java.util.List;

/**
 * 合集卡片（双排，条目类型 22）：合集标题和其中的房间，点标题进合集页，点房间进房
 */
public class CollectADListRoomDelegate extends HotRowDelegate<LiveItemBean> {

    public CollectADListRoomDelegate(View.OnClickListener collectClickListener, DelegateCallBack callBack) {
        super(callBack, collectClickListener);
    }

    @Override
    protected boolean isType(int type) {
        return type == 22;
    }

    @Override
    protected String titleOf(WrapperRoom room) {
        CollectBean collect = room.getCollect();
        // Returns null when either the collection or its info is missing, instead of throwing.
        return collect == null || collect.getInfo() == null ? null : collect.getInfo().getTitle();
    }

    @Override
    protected Object titleTagOf(WrapperRoom room) {
        return room.getCollect();
    }

    @Override
    protected List<LiveItemBean> itemsOf(WrapperRoom room) {
        // A wrapper without a collection yields a null list rather than a NullPointerException.
        return room.getCollect() == null ? null : room.getCollect().getRoomList();
    }

    @Override
    protected String textOf(LiveItemBean item) {
        return item.getUsername();
    }
}
