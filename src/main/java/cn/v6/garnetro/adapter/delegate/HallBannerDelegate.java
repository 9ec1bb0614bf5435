/*
 * Drives a carousel row in the channel list for the item type given to the constructor. Each bind
 * loads the wrapper's banner events, routes image taps to the callback and starts flipping. Every
 * banner view bound so far is remembered, so the host's onResume, onPause and onDestroy reach all
 * of them. The host must call onDestroy to stop the carousels and drop those references.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.View;

import cn.v6.garnetro.interfaces.HallBannerCallback;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.WrapperBean;
import cn.v6.garnetro.v6library.widget.HallCenterBannerLayout;
import cn.v6.xiuchang.R;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道页的轮播图（条目类型由构造时给出：2 顶部，1、3 列表中）：自动翻页，点图交给回调；
 * 页面暂停、恢复时跟着停止、继续翻页
 */
public class HallBannerDelegate implements ItemViewDelegate<WrapperBean> {

    private final int type;
    private final HallBannerCallback<EventBean> callback;
    /**
     * Grows only on first sight of a banner view and is emptied by onDestroy.
     */
    private final List<HallCenterBannerLayout<EventBean>> banners = new ArrayList<>();

    public HallBannerDelegate(int type, HallBannerCallback<EventBean> callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_item_banner;
    }

    @Override
    public boolean isForViewType(WrapperBean item, int position) {
        return item.getType() == type;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {
    }

    @Override
    public void convert(ViewHolder holder, WrapperBean wrapperBean, int position) {
        HallCenterBannerLayout<EventBean> banner = holder.getView(R.id.banner_layout);
        // A recycled holder hands back the same banner view, and this check keeps it from being
        // listed twice.
        if (!banners.contains(banner)) {
            banners.add(banner);
        }
        // A null banner list becomes an empty one, so the click check below still has a list to
        // test against.
        final List<EventBean> events = wrapperBean.getBannerList() == null ? new ArrayList<>() : wrapperBean.getBannerList();
        banner.initBannerView(events, 8);
        banner.setOnItemClickListener((parent, view, index, id) -> {
            // Taps outside the event range, or with no callback, are ignored.
            if (callback != null && index >= 0 && index < events.size()) {
                callback.onClickBannerItem(events.get(index), index);
            }
        });
        // Starts flipping right after binding, whatever state the page is in.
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
     * 页面销毁：轮播停止，不再持有
     */
    public void onDestroy() {
        for (HallCenterBannerLayout<EventBean> banner : banners) {
            banner.onDestroy();
        }
        banners.clear();
    }
}
