/*
 * Maps hall rows to the recommended-anchor layout. The layout is shown as inflated, since neither
 * convert nor holder creation binds any data or listeners.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.View;

import cn.v6.garnetro.v6library.bean.WrapperBean;
import cn.v6.xiuchang.R;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class HallRecommendAnchorDelegate implements ItemViewDelegate<WrapperBean>{

    public HallRecommendAnchorDelegate() {

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_recommend_anchor;
    }

    @Override
    public boolean isForViewType(WrapperBean item, int position) {
        // Only wrappers of type 4 use this layout.
        return item.getType() == 4;
    }

    @Override
    public void convert(ViewHolder holder, WrapperBean wrapperBean, int position) {

    }

    @Override
    public void onViewHolderCreate(ViewHolder viewHolder, View itemView) {

    }

}
