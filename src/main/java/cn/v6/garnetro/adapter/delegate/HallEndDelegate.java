/*
 * Draws the end-of-list row (type 5). Tapping it asks the host to load the default label. The
 * click listener is attached once, when the holder is created, because it does not depend on the
 * row's data.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.View;

import cn.v6.garnetro.v6library.bean.WrapperBean;
import cn.v6.xiuchang.R;

import com.bytedance.applog.tracker.Tracker;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 * 列表已经到最底部（类型 5）：点它回到默认标签看全部主播
 */
public class HallEndDelegate implements ItemViewDelegate<WrapperBean> {

    private final HallRecommendAnchorCallback callback;

    public interface HallRecommendAnchorCallback {

        void loadDefaultLabel();
    }

    public HallEndDelegate(HallRecommendAnchorCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_end;
    }

    @Override
    public boolean isForViewType(WrapperBean item, int position) {
        return item.getType() == 5;
    }

    @Override
    public void convert(ViewHolder holder, WrapperBean wrapperBean, int position) {
        // Makes the end text visible every time the row is bound.
        holder.setVisible(R.id.tv_hall_end, true);
    }

    @Override
    public void onViewHolderCreate(ViewHolder viewHolder, View itemView) {
        itemView.setOnClickListener(v -> {
            // Reports the click to the analytics tracker before the callback runs.
            Tracker.onClick(v);
            if (callback != null) {
                callback.loadDefaultLabel();
            }
        });
    }
}
