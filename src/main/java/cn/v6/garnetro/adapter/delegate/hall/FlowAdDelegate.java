/*
 * Fills the HotCardDelegate card for item type 142 from the wrapper's FlowAd: its title and
 * picture are shown, and the FlowAd becomes the clicked view's tag.
 */
package cn.v6.garnetro.adapter.delegate.hall;

import android.view.View;

import cn.v6.garnetro.v6library.bean.FlowAd;
import cn.v6.garnetro.v6library.bean.WrapperRoom;

/**
 * 专版营销卡片（条目类型 142）：点开专题页
 */
public class FlowAdDelegate extends HotCardDelegate {

    public FlowAdDelegate(View.OnClickListener clickListener) {
        super(clickListener);
    }

    @Override
    int cardType() {
        return 142;
    }

    @Override
    Object cardData(WrapperRoom room) {
        return room.getFlowAd();
    }

    @Override
    String cardTitle(Object data) {
        // The cast is safe from null, since HotCardDelegate skips this call when getFlowAd()
        // returns null.
        return ((FlowAd) data).getTitle();
    }

    @Override
    String cardPic(Object data) {
        return ((FlowAd) data).getPic();
    }
}
