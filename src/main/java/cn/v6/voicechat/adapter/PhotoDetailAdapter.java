/*
 * Pages through album photos in a ViewPager. The page count comes from the wrapper's tag, not from
 * the loaded list, so pages can exist before their photos are loaded. instantiateItem inflates a
 * PhotoView page; if the photo at that position is loaded, Universal Image Loader displays its URL
 * with caching and a PhotoLoadListener tied to the page's progress view. Otherwise it asks
 * PageLoad to load that position. setNotifyItem marks a position, and on notifyDataSetChanged
 * every page is rebuilt while the hosting PhotoDetailActivity's selected item equals it, so new
 * photos can appear.
 */
package cn.v6.voicechat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.activity.PhotoDetailActivity;
import cn.v6.voicechat.bean.BeanWrapper;
import cn.v6.voicechat.bean.VoiceAlbumBean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoview.PhotoView;

import java.util.List;

public class PhotoDetailAdapter extends PagerAdapter {
    private int                 pageCount = 0;
    /**
     * -1 matches no page index, so until setNotifyItem is called, notifyDataSetChanged keeps all
     * existing pages.
     */
    private int                 notifiedItem = -1;
    private Context             context;
    private LayoutInflater      inflater;
    /**
     * Called from instantiateItem for each position whose photo is not yet in the list.
     */
    private PageLoad            pageLoader;
    private BeanWrapper<List<VoiceAlbumBean>> albums;

    private DisplayImageOptions imageOptions;

    public PhotoDetailAdapter(Context context, BeanWrapper<List<VoiceAlbumBean>> albums, PageLoad pageLoader) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.pageLoader = pageLoader;
        this.albums = albums;

        try {
            // The tag holds the total number of photos. A null or non-numeric tag throws
            // NumberFormatException, which is caught here, so pageCount stays 0 and the pager
            // shows no pages.
            pageCount = Integer.parseInt(albums.getTag());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Memory and disk caching avoid downloading again when a page is recreated. RGB_565 uses 2
        // bytes per pixel instead of 4 and has no alpha.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public void setNotifyItem(int notifiedItem) {
        this.notifiedItem = notifiedItem;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public int getItemPosition(Object object) {//为了notifyDataSetChanged有效
        if (context instanceof  PhotoDetailActivity){
            PhotoDetailActivity activity = (PhotoDetailActivity) this.context;
            // The object is not examined, so while the activity's selected item equals
            // notifiedItem, every page returns POSITION_NONE and is rebuilt.
            return activity.getSelectItem() == notifiedItem ? PagerAdapter.POSITION_NONE : PagerAdapter.POSITION_UNCHANGED;
        }
        return PagerAdapter.POSITION_UNCHANGED;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The list is read on every call, so photos added to the wrapper after construction are
        // used by later pages.
        List<VoiceAlbumBean> albums = this.albums.getBean();
        View view = inflater.inflate(R.layout.item_photo_detail, container, false);
        // The page is added before its image is bound, so a page whose photo is still loading
        // still exists in the pager.
        container.addView(view);

        final PhotoView imageView = (PhotoView) view.findViewById(R.id.iv_photo_view);
        final View progressBar = view.findViewById(R.id.rl_progressBar);
        // With a tag of "30" and 10 loaded photos, position 12 takes this branch, and
        // onLoadPage(12) is called with no image requested.
        if (albums == null || position >= albums.size()) {
            LogUtils.e("PhotoDetailAdapter","else position :" + position + " notifyItem :" + notifiedItem);
            pageLoader.onLoadPage(position);
        } else {
            VoiceAlbumBean albumBean = albums.get(position);
            LogUtils.d("PhotoDetailAdapter"," position :"+position+"  url :"+ albumBean.getUrl());
            ImageLoader.getInstance().displayImage(albumBean.getUrl(), imageView, imageOptions, new PhotoLoadListener(this, progressBar));
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are not cached, so a removed page is inflated again the next time it is shown.
        container.removeView((View) object);
    }

    public interface PageLoad {
        void onLoadPage(int position);
    }

}
