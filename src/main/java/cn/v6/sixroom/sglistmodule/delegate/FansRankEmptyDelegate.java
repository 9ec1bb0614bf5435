/*
 * Item delegate for rows whose wrapper type is "empty". The owner turns the placeholder on or off
 * through setShouldShowEmptyView, and the change applies the next time the row is bound.
 */
package cn.v6.sixroom.sglistmodule.delegate;

import android.content.Context;
import android.view.View;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import cn.v6.garnetro.v6library.bean.WrapFansBean;
import cn.v6.sixroom.sglistmodule.R;

/**
 * 粉丝榜末尾的空行 (type "empty"): 榜上无人时显示"暂无数据"
 */
public class FansRankEmptyDelegate implements ItemViewDelegate<WrapFansBean> {

    private final Context context;
    private boolean shouldShowEmptyView;

    public FansRankEmptyDelegate(Context context, boolean shouldShowEmptyView) {
        this.context = context;
        this.shouldShowEmptyView = shouldShowEmptyView;
    }

    public void setShouldShowEmptyView(boolean shouldShowEmptyView) {
        this.shouldShowEmptyView = shouldShowEmptyView;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fans_rank_empty;
    }

    @Override
    public boolean isForViewType(WrapFansBean item, int position) {
        // Comparing from the literal means a null type simply counts as not this row.
        return "empty".equals(item.getType());
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {
    }

    @Override
    public void convert(ViewHolder holder, WrapFansBean wrapFansBean, int position) {
        // Binds nothing from the item; only the flag decides what shows.
        holder.setVisible(R.id.tv_fans_rank_empty, shouldShowEmptyView);
    }
}
