/*
 * Draws the full-page empty state for type 98, made visible on every bind and at least half the
 * screen tall.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.View;

import cn.v6.garnetro.v6library.bean.WrapperBean;
import cn.v6.xiuchang.R;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 * 整页没有直播时的空页面（类型 98）
 */
public class HallRootEmptyDelegate implements ItemViewDelegate<WrapperBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_root_empty;
    }

    @Override
    public boolean isForViewType(WrapperBean item, int position) {
        return item.getType() == 98;
    }

    @Override
    public void convert(ViewHolder holder, WrapperBean wrapperBean, int position) {
        holder.getConvertView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewHolderCreate(ViewHolder viewHolder, View itemView) {
        // Uses half the screen height in pixels, for example 960 on a screen 1920 pixels tall.
        itemView.setMinimumHeight(itemView.getResources().getDisplayMetrics().heightPixels / 2);
    }
}
