/*
 * Renders the empty-state row of the hall list. Each bind only makes the row's empty layout
 * visible, and nothing is prepared when the holder is created.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.View;

import cn.v6.garnetro.v6library.bean.WrapperBean;
import cn.v6.xiuchang.R;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class HallEmptyDelegate implements ItemViewDelegate<WrapperBean>{

    public HallEmptyDelegate() {

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_empty;
    }

    @Override
    public boolean isForViewType(WrapperBean item, int position) {
        // Only wrappers of type 99 use this layout.
        return item.getType() == 99;
    }

    @Override
    public void convert(ViewHolder holder, WrapperBean wrapperBean, int position) {
        holder.getView(R.id.empty_layout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewHolderCreate(ViewHolder viewHolder, View itemView) {

    }
}
