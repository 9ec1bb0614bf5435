/*
 * Describes the type-145 newcomer row to HotRowDelegate, using the wrapper's title and room list,
 * with each room labelled by username. The listener goes to the base as its second argument, as
 * the collection rows pass theirs. Unlike those rows, titleTagOf is not overridden here.
 */
package cn.v6.garnetro.adapter.delegate.hall;

import android.view.View;

import cn.v6.garnetro.adapter.delegate.HotRowDelegate;
import cn.v6.garnetro.interfaces.DelegateCallBack;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.WrapperRoom;

import java.util.List;

/**
 * 萌新合集（条目类型 145）：新主播一行，点主播进房，点标题看全部萌新
 */
public class NewCuteRecListDelegate extends HotRowDelegate<LiveItemBean> {

    public NewCuteRecListDelegate(View.OnClickListener moreClickListener, DelegateCallBack callBack) {
        super(callBack, moreClickListener);
    }

    @Override
    protected boolean isType(int type) {
        return type == 145;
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
