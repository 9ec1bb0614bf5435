/*
 * Fills type-1 WrapMultiVideoItem cells with the guest's picture and alias and the room heat
 * formatted by MultiNumUtils. A tap on the cell passes the MultiVideoItem to the HallItemCallback.
 */
package cn.v6.multivideo.delegate;

import android.text.TextUtils;
import android.view.View;

import cn.v6.multivideo.bean.GuestBean;
import cn.v6.multivideo.bean.MultiVideoItem;
import cn.v6.multivideo.bean.WrapMultiVideoItem;
import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.HallItemCallback;
import cn.v6.multivideo.utils.MultiNumUtils;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 *
 * 视频连麦
 *
 */
public class MultiVideoDelegate implements ItemViewDelegate<WrapMultiVideoItem> {

    public HallItemCallback<MultiVideoItem> callback;

    public MultiVideoDelegate(HallItemCallback<MultiVideoItem> callback) {
        this.callback = callback;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.multi_item_video_list;
    }

    @Override
    public boolean isForViewType(WrapMultiVideoItem multiVideoItem, int position) {
        // Type 1 selects this delegate; type 2 goes to BannerDelegate.
        return multiVideoItem.getType() == 1;
    }

    /**
     * The guest's picture and name and the room's heat; a tap hands the room to the callback.
     */
    @Override
    public void convert(ViewHolder holder, WrapMultiVideoItem multiVideoItem, int position) {
        MultiVideoItem item = multiVideoItem.getMultiVideoItem();
        // A null item returns before any view or click handler is set, so a recycled cell keeps
        // its previous content and tap target.
        if (item == null) {
            return;
        }
        GuestBean guest = item.getGuest();
        if (guest != null) {
            ((V6ImageView) holder.getView(R.id.guest_pic)).setImageURI(guest.getPicuser());
            // A null or empty alias is shown as an empty string.
            holder.setText(R.id.guest_alias, TextUtils.isEmpty(guest.getAlias()) ? "" : guest.getAlias());
        } else {
            ((V6ImageView) holder.getView(R.id.guest_pic)).setImageURI((String) null);
            holder.setText(R.id.guest_alias, "");
        }
        holder.setText(R.id.tv_multi_video_fire, MultiNumUtils.relativeNumberFormat(item.getHeat()));
        // The handler captures this bind's item and checks the callback at tap time.
        holder.getConvertView().setOnClickListener(v -> {
            Tracker.onClick(v);
            if (callback != null) {
                callback.onItemClick(item);
            }
        });
    }
}
