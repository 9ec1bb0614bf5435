/*
 * Drives the carousel row (type 2) in the multi-video list. Each bind loads the item's banners,
 * sends image taps to the callback and starts flipping. Banner views are tracked so the page's
 * onResume and onPause reach all of them. onDestroy pauses them and forgets them. The callback is
 * used without a null check.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.View;

import cn.v6.multivideo.bean.WrapMultiVideoItem;
import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.HallBannerCallback;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.widget.HallCenterBannerLayout;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频相亲列表的轮播图（类型 2）：自动翻页，点图交给回调；页面暂停、恢复、销毁时跟着停止、继续翻页
 */
public class MultiListBannerDelegate implements ItemViewDelegate<WrapMultiVideoItem> {

    private final HallBannerCallback<EventBean> callback;
    private final List<HallCenterBannerLayout<EventBean>> banners = new ArrayList<>();

    public MultiListBannerDelegate(HallBannerCallback<EventBean> callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_item_banner;
    }

    @Override
    public boolean isForViewType(WrapMultiVideoItem item, int position) {
        return item.getType() == 2;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {
    }

    @Override
    public void convert(ViewHolder holder, WrapMultiVideoItem item, int position) {
        HallCenterBannerLayout<EventBean> banner = holder.getView(R.id.banner_layout);
        // A rebound recycled holder gives back the same banner view, so it is added only once.
        if (!banners.contains(banner)) {
            banners.add(banner);
        }
        // A null banner list becomes empty so the index check below stays valid.
        final List<EventBean> events = item.getBanners() == null ? new ArrayList<>() : item.getBanners();
        banner.initBannerView(events, 8);
        banner.setOnItemClickListener((parent, view, index, id) -> {
            if (index >= 0 && index < events.size()) {
                callback.onClickBannerItem(events.get(index), index);
            }
        });
        // Flipping starts as soon as data is bound.
        banner.onResume();
    }

    public void onResume() {
        for (HallCenterBannerLayout<EventBean> banner : banners) {
            banner.onResume();
        }
    }

    public void onPause() {
        for (HallCenterBannerLayout<EventBean> banner : banners) {
            banner.onPause();
        }
    }

    public void onDestroy() {
        // Pauses every carousel before dropping the references.
        onPause();
        banners.clear();
    }
}
