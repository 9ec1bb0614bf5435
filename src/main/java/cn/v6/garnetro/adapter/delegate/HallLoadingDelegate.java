/*
 * Draws the loading row for type 97 and forces its view to be visible on every bind.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.View;

import cn.v6.garnetro.v6library.bean.WrapperBean;
import cn.v6.xiuchang.R;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 * 列表加载中的一行（类型 97）
 */
public class HallLoadingDelegate implements ItemViewDelegate<WrapperBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_loading;
    }

    @Override
    public boolean isForViewType(WrapperBean item, int position) {
        return item.getType() == 97;
    }

    @Override
    public void convert(ViewHolder holder, WrapperBean wrapperBean, int position) {
        // A recycled view may have been hidden elsewhere, so visibility is restored on every bind.
        holder.getConvertView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewHolderCreate(ViewHolder viewHolder, View itemView) {

    }
}
