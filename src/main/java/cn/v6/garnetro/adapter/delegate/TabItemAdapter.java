/*
 * Binds each anchor tag to an image cell and keeps the selection in fields of the owning
 * HallAnchorTabDelegate. The cell width comes from its tabWidth, and the highlighted cell is its
 * currentPosition. A click moves currentPosition, redraws the old and new cells, then hands the
 * tag to the delegate's callback.
 */
package cn.v6.garnetro.adapter.delegate;

import android.content.Context;
import android.view.View;

import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.xiuchang.R;

import com.bytedance.applog.tracker.Tracker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播标签行的标签：每个占五分之一屏宽，选中的（delegate.currentPosition）有底色；点标签交给回调
 */
class TabItemAdapter extends SimpleItemTypeAdapter<HotTag> {

    private final HallAnchorTabDelegate delegate;

    TabItemAdapter(HallAnchorTabDelegate delegate, Context context, List<HotTag> tags) {
        // A null tag list becomes an empty list, so the row shows no cells instead of holding
        // null.
        super(context, R.layout.hall_anchor_tab_item, tags == null ? new ArrayList<>() : tags);
        this.delegate = delegate;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void convert(ViewHolder holder, HotTag tag, int position) {
        SimpleDraweeView tab = holder.getView(R.id.iv_tab);
        tab.getLayoutParams().width = delegate.tabWidth;
        if (tag.getViewPicSmall() != null) {
            tab.setImageURI(tag.getViewPicSmall().getImg2x());
        }
        tab.setBackgroundResource(position == delegate.currentPosition ? R.color.color_ff4d78 : R.color.hall_divider);
        tab.setOnClickListener((View v) -> {
            Tracker.onClick(v);
            // The holder's live position is read when the tap happens, not the position it was
            // bound at. A negative value means the holder is no longer attached, so the tap is
            // dropped, as is a tap on the tag already selected.
            int clicked = holder.getAdapterPosition();
            if (clicked < 0 || clicked == delegate.currentPosition) {
                return;
            }
            delegate.previousPosition = delegate.currentPosition;
            delegate.currentPosition = clicked;
            // Both cells are rebound so the old one loses its highlight colour; e.g. moving from 2
            // to 4 redraws positions 2 and 4.
            notifyItemChanged(delegate.previousPosition);
            notifyItemChanged(clicked);
            if (delegate.callback != null) {
                delegate.callback.updateTab(tag);
            }
        });
    }
}
