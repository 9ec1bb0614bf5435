package cn.v6.multivideo.delegate;

import android.view.View;

import cn.v6.multivideo.bean.MultiVideoItem;
import cn.v6.multivideo.bean.WrapMultiVideoItem;
import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.HallItemCallback;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 *
 * 视频连麦
 *
 */
public class MultiVideoDelegate implements ItemViewDelegate<WrapMultiVideoItem> {

    public HallItemCallback<MultiVideoItem> callback;

    public MultiVideoDelegate(HallItemCallback<MultiVideoItem> callback) {
        this.callback = callback;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.multi_item_video_list;
    }

    @Override
    public boolean isForViewType(WrapMultiVideoItem multiVideoItem, int position) {
        // Type 1 rows only. Type 2 rows go to BannerDelegate.
        return multiVideoItem.getType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, WrapMultiVideoItem multiVideoItem, int position) {
    }
}
