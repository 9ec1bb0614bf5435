/*
 * Base for one-cell cards. A subclass names its item type, extracts a data object from the
 * wrapper, and reads a title and a picture from that object. convert ties these steps together,
 * and the same object, possibly null, becomes the view tag handed to the shared click listener.
 */
package cn.v6.garnetro.adapter.delegate.hall;

import android.text.TextUtils;
import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.WrapperRoom;

import com.facebook.drawee.view.SimpleDraweeView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 * 热门列表里占一格的卡片（专题、萌新、合集）：一张图和标题，点卡片时把卡片的数据放在 View 的 tag 上交给监听
 */
abstract class HotCardDelegate implements ItemViewDelegate<WrapperRoom> {

    private final View.OnClickListener clickListener;

    HotCardDelegate(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    abstract int cardType();

    abstract Object cardData(WrapperRoom room);

    abstract String cardTitle(Object data);

    abstract String cardPic(Object data);

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_item_card;
    }

    @Override
    public boolean isForViewType(WrapperRoom item, int position) {
        // Each subclass claims exactly the one type its cardType() returns.
        return item.getType() == cardType();
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {
    }

    @Override
    public void convert(ViewHolder holder, WrapperRoom room, int position) {
        Object data = cardData(room);
        // Null data gives an empty title and no picture, so cardTitle and cardPic are called only
        // with non-null data.
        holder.setText(R.id.tv_card_title, data == null ? "" : cardTitle(data));
        String pic = data == null ? null : cardPic(data);
        ((SimpleDraweeView) holder.getView(R.id.iv_card_pic)).setImageURI(TextUtils.isEmpty(pic) ? null : pic);
        View itemView = holder.getConvertView();
        // The tag is reset on every bind, so a recycled view never keeps another card's data; with
        // null data the listener sees a null tag.
        itemView.setTag(data);
        itemView.setOnClickListener(clickListener);
    }
}
