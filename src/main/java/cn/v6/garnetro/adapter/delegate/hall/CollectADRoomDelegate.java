/*
 * Fills the HotCardDelegate card for item type 21 from the wrapper's CollectBean: the collection
 * info's title and picture are shown, and the CollectBean itself becomes the clicked view's tag.
 */
package cn.v6.garnetro.adapter.delegate.hall;

import android.view.View;

import cn.v6.garnetro.v6library.bean.CollectBean;
import cn.v6.garnetro.v6library.bean.WrapperRoom;

/**
 * 合集卡片（单个，条目类型 21）：点开合集页
 */
public class CollectADRoomDelegate extends HotCardDelegate {

    public CollectADRoomDelegate(View.OnClickListener clickListener) {
        super(clickListener);
    }

    @Override
    int cardType() {
        return 21;
    }

    @Override
    Object cardData(WrapperRoom room) {
        return room.getCollect();
    }

    @Override
    String cardTitle(Object data) {
        CollectBean collect = (CollectBean) data;
        // Missing info gives an empty title. The data is non-null here, because HotCardDelegate
        // calls this only for non-null data.
        return collect.getInfo() == null ? "" : collect.getInfo().getTitle();
    }

    @Override
    String cardPic(Object data) {
        CollectBean collect = (CollectBean) data;
        return collect.getInfo() == null ? null : collect.getInfo().getPic();
    }
}
