/*
 * Binds type-1 rooms in the video dating list: the guest's picture, the owner's alias and the heat
 * value. A tap passes the whole wrapper, not the inner room, to the callback. A wrapper without a
 * MultiVideoItem is skipped without touching the views.
 */
package cn.v6.garnetro.adapter.delegate.hall;

import android.view.View;

import cn.v6.multivideo.bean.MultiVideoItem;
import cn.v6.multivideo.bean.WrapMultiVideoItem;
import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.HallItemCallback;

import com.bytedance.applog.tracker.Tracker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 * 视频相亲列表的房间卡片（类型 1）：嘉宾的图、房主的名字和热度，点卡片交给回调
 */
public class VideoLoveDelegate implements ItemViewDelegate<WrapMultiVideoItem> {

    private final HallItemCallback<WrapMultiVideoItem> callback;

    public VideoLoveDelegate(HallItemCallback<WrapMultiVideoItem> callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_video_love;
    }

    @Override
    public boolean isForViewType(WrapMultiVideoItem item, int position) {
        return item.getType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, WrapMultiVideoItem item, int position) {
        MultiVideoItem room = item.getMultiVideoItem();
        if (room == null) {
            return;
        }
        SimpleDraweeView picture = holder.getView(R.id.iv_video_love_pic);
        // A missing guest gives a null image URI, and a missing owner gives an empty name, instead
        // of throwing.
        picture.setImageURI(room.getGuest() == null ? null : room.getGuest().getPicuser());
        holder.setText(R.id.tv_video_love_name, room.getOwner() == null ? "" : room.getOwner().getAlias());
        holder.setText(R.id.tv_video_love_heat, room.getHeat());
        holder.getConvertView().setOnClickListener(v -> {
            Tracker.onClick(v);
            // The callback is invoked without a null check, so the delegate must be built with a
            // non-null one.
            callback.onItemClick(item);
        });
    }

    @Override
    public void onViewHolderCreate(ViewHolder viewHolder, View itemView) {
    }
}
