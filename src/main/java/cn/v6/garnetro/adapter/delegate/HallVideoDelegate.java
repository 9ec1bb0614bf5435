/*
 * Renders the type 13 row: a video section with a "more" link and a three-column grid of videos.
 * Each convert attaches a new MoreClickListener and builds a fresh grid manager and
 * VideoItemAdapter from the row's video list, so nothing is carried between binds. Both helpers
 * receive the delegate itself, which holds the callback.
 */
package cn.v6.garnetro.adapter.delegate;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.v6.garnetro.interfaces.HallVideoCallback;
import cn.v6.garnetro.v6library.bean.HallVideo;
import cn.v6.garnetro.v6library.bean.WrapperBean;
import cn.v6.xiuchang.R;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class HallVideoDelegate implements ItemViewDelegate<WrapperBean> {

    HallVideoCallback<HallVideo> callback;

    public HallVideoDelegate(HallVideoCallback<HallVideo> callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_video_recommend;
    }

    @Override
    public boolean isForViewType(WrapperBean item, int position) {
        return item.getType() == 13;
    }

    @Override
    public void convert(ViewHolder holder, WrapperBean wrapperBean, int position) {
        View textView = holder.getView(R.id.more_textView);
        textView.setOnClickListener(new MoreClickListener(this));

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // Three columns per grid row; creating a new manager on each bind replaces any manager
        // left by a recycled holder.
        GridLayoutManager manager = new GridLayoutManager(recyclerView.getContext(),3);
        recyclerView.setLayoutManager(manager);
        VideoItemAdapter adapter = new VideoItemAdapter(this,recyclerView.getContext(),wrapperBean.getVideoList());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewHolderCreate(ViewHolder viewHolder, View itemView) {

    }
}
