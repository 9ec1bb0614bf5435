/*
 * Fills the HotCardDelegate card for item type 144 from the wrapper's FlowAd, the same source type
 * 142 uses. The FlowAd's title and picture are shown, and it becomes the clicked view's tag.
 */
package cn.v6.garnetro.adapter.delegate.hall;

import android.view.View;

import cn.v6.garnetro.v6library.bean.FlowAd;
import cn.v6.garnetro.v6library.bean.WrapperRoom;

/**
 * 萌新合集卡片（条目类型 144）：点开萌新合集页
 */
public class NewCuteRecDelegate extends HotCardDelegate {

    public NewCuteRecDelegate(View.OnClickListener clickListener) {
        super(clickListener);
    }

    @Override
    int cardType() {
        return 144;
    }

    @Override
    Object cardData(WrapperRoom room) {
        return room.getFlowAd();
    }

    @Override
    String cardTitle(Object data) {
        // Called only with non-null data.
        return ((FlowAd) data).getTitle();
    }

    @Override
    String cardPic(Object data) {
        return ((FlowAd) data).getPic();
    }
}
