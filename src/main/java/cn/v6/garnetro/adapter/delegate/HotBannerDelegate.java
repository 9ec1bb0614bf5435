/*
 * Drives the carousel rows in the hot list for the item type given to the constructor. Each bind
 * loads the room's event list, routes image taps to the callback and starts flipping. Every banner
 * view seen is tracked, so the page's onResume, onPause and onDestroy reach all of them. onDestroy
 * also empties the tracked list.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.HallBannerCallback;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.WrapperRoom;
import cn.v6.garnetro.v6library.widget.HallCenterBannerLayout;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门列表的轮播图（条目类型由构造时给出：4 顶部大图，2 列表中的小图）：自动翻页，点图交给回调；
 * 页面暂停、恢复、销毁时跟着停止、继续和释放翻页
 */
public class HotBannerDelegate implements ItemViewDelegate<WrapperRoom> {

    private final int type;
    private final HallBannerCallback<EventBean> callback;
    /**
     * Each banner view appears only once, thanks to the contains check in convert.
     */
    private final List<HallCenterBannerLayout<EventBean>> banners = new ArrayList<>();

    public HotBannerDelegate(int type, HallBannerCallback<EventBean> callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_item_banner;
    }

    @Override
    public boolean isForViewType(WrapperRoom item, int position) {
        return item.getType() == type;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void convert(ViewHolder holder, WrapperRoom room, int position) {
        HallCenterBannerLayout<EventBean> banner = holder.getView(R.id.banner_layout);
        // A recycled holder returns the same banner view, so it is added only the first time.
        if (!banners.contains(banner)) {
            banners.add(banner);
        }
        // A null event list becomes an empty list, so index checks in the click handler still
        // work.
        final List<EventBean> events = room.getEventList() == null ? new ArrayList<>() : room.getEventList();
        banner.initBannerView(events, 8);
        banner.setOnItemClickListener((parent, view, index, id) -> {
            // Ignores taps when there is no callback or the index falls outside the events.
            if (callback != null && index >= 0 && index < events.size()) {
                callback.onClickBannerItem(events.get(index), index);
            }
        });
        // Resumes flipping as soon as the data is bound.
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

    /**
     * Releases each carousel, then forgets them all so the views are no longer held.
     */
    public void onDestroy() {
        for (HallCenterBannerLayout<EventBean> banner : banners) {
            banner.onDestroy();
        }
        banners.clear();
    }
}
