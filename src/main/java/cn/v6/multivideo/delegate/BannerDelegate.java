/*
 * Fills the banner row, a WrapMultiVideoItem of type 2, with a HallCenterBannerLayout and forwards
 * banner taps to the callback. The fields keep only the most recently bound layout and banner
 * list. onResume, onPause and onDestroy pass the host's lifecycle on to that last layout, and do
 * nothing before the first bind.
 */
package cn.v6.multivideo.delegate;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.multivideo.bean.WrapMultiVideoItem;
import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.HallBannerCallback;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.widget.HallCenterBannerLayout;

import com.bytedance.applog.tracker.Tracker;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.util.List;

/**
 *
 * 热点推荐
 *
 */
public class BannerDelegate implements ItemViewDelegate<WrapMultiVideoItem> {

    public HallCenterBannerLayout<EventBean> bannerLayout;
    public List<EventBean> banners;
    public HallBannerCallback<EventBean> callback;

    public BannerDelegate(HallBannerCallback<EventBean> callback) {
        this.callback = callback;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.multi_top_banner;
    }

    @Override
    public boolean isForViewType(WrapMultiVideoItem multiVideoItem, int position) {
        // Type 2 selects this delegate; MultiVideoDelegate takes type 1.
        return multiVideoItem.getType() == 2;
    }

    @Override
    public void convert(ViewHolder holder, WrapMultiVideoItem multiVideoItem, int position) {
        // The banners field is overwritten on each bind, and the click handler reads the field at
        // tap time, so a tap indexes the most recently bound list.
        banners = multiVideoItem.getBanners();
        bannerLayout = (HallCenterBannerLayout<EventBean>) holder.getView(R.id.hall_banner);
        bannerLayout.initBannerView(banners);
        bannerLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Tracker.onItemClick(parent, view, position, id);
                // The tapped position indexes that list; a null entry or a missing callback skips
                // the call.
                EventBean bean = banners.get(position);
                if (bean != null && callback != null) {
                    // The second argument is always 0 here.
                    callback.onClickBannerItem(bean, 0);
                }
            }
        });
    }

    /**
     * bannerLayout stays null until convert runs, so these lifecycle calls are skipped before the
     * row is first shown.
     */
    public void onResume(){
        if (bannerLayout != null){
            bannerLayout.onResume();
        }
    }

    public void onPause(){
        if (bannerLayout != null){
            bannerLayout.onPause();
        }
    }

    public void onDestroy(){
        if (bannerLayout != null){
            bannerLayout.onDestroy();
        }
    }
}
