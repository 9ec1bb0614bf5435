/*
 * Binds the full-width type-500 anchor card and keeps its "live" marker in step with page
 * visibility. convert stores the marker view it just bound. onFragmentVisibilityChange saves the
 * flag and updates that view at once, so later binds use the saved flag too. destroyView drops the
 * stored view. A tap finds the hosting Activity from the view's context and passes it, with the
 * bean, to IntentUtils.anchorJump.
 */
package cn.v6.garnetro.adapter.delegate.hall;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.WrapperRoom;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 * 热门列表顶部的大主播卡片（条目类型 500，占满一行）：页面可见时显示 "直播中"，点卡片进房间
 */
public class HotTopBigAnchorDelegate implements ItemViewDelegate<WrapperRoom> {

    /**
     * Holds only the marker from the most recent bind, so a visibility change reaches just that
     * card.
     */
    private View liveMark;
    /**
     * Starts true, so cards bound before any visibility callback show the marker.
     */
    private boolean visible = true;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_item_big_anchor;
    }

    @Override
    public boolean isForViewType(WrapperRoom item, int position) {
        return item.getType() == 500;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {
    }

    @Override
    public void convert(ViewHolder holder, WrapperRoom room, int position) {
        LiveItemBean bean = room.getLiveItem();
        if (bean == null) {
            return;
        }
        if (!TextUtils.isEmpty(bean.getPic())) {
            ((SimpleDraweeView) holder.getView(R.id.iv_big_anchor_cover)).setImageURI(bean.getPic());
        } else {
            ((SimpleDraweeView) holder.getView(R.id.iv_big_anchor_cover)).setImageURI((String) null);
        }
        holder.setText(R.id.tv_big_anchor_name, bean.getUsername());
        liveMark = holder.getView(R.id.tv_big_anchor_live);
        liveMark.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The bean captured at bind time is the one opened; if no Activity is found, the tap does
        // nothing.
        holder.getConvertView().setOnClickListener(v -> {
            Activity activity = activityOf(v.getContext());
            if (activity != null) {
                IntentUtils.anchorJump(bean, activity);
            }
        });
    }

    public void onFragmentVisibilityChange(boolean visible) {
        this.visible = visible;
        if (liveMark != null) {
            liveMark.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Releases the view reference; until the next bind, visibility changes only update the flag.
     */
    public void destroyView() {
        liveMark = null;
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears. Returns null when the chain ends at
     * a base context that is not an Activity.
     */
    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
