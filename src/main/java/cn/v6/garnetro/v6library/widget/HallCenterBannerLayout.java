/*
 * Shows a banner of items, supplying BannerLayout with its layout and a pager adapter, and working
 * through the inherited events, pointsLayout and bannerAdapter fields. For more than one item the
 * adapter reports Integer.MAX_VALUE pages and maps each position to an item by modulo, building
 * one SimpleDraweeView per page. The corner radius is stored before the inherited initBannerView
 * runs, so the pages built then are rounded.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.bean.EventBean;

/**
 * The banner strip of the hall and the lists: each item's picture (bannerimg), with rounded
 * corners when asked, the dots under it unless hidden; a tap reports the item's index to the
 * item click listener.
 */
public class HallCenterBannerLayout<T extends EventBean> extends BannerLayout<T> {

    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * In pixels; 0 leaves the corners square.
     */
    private float cornerRadius;

    public HallCenterBannerLayout(Context context) {
        super(context);
    }

    public HallCenterBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HallCenterBannerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.widget_hall_center_banner;
    }

    /**
     * Shows the items with their corners rounded by radiusDp.
     */
    public void initBannerView(java.util.List<T> list, int radiusDp) {
        // Example: 8dp at density 2.75 gives 22px. This is set before the call below so that the
        // pages it builds use the radius.
        cornerRadius = radiusDp * getResources().getDisplayMetrics().density;
        initBannerView(list);
    }

    public void setHidePoints(boolean hide) {
        // GONE also frees the space the dots took up.
        pointsLayout.setVisibility(hide ? GONE : VISIBLE);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void getPagerAdapter() {
        // The adapter is stored in the inherited bannerAdapter field; the method itself returns
        // nothing.
        bannerAdapter = new BaseBannerAdapter() {
            @Override
            public int getCount() {
                // Several items loop without end; the item is position % items.
                return events.size() > 1 ? Integer.MAX_VALUE : events.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // With 3 items, position 7 maps to index 1. With a single item the count is 1, so
                // the only position is 0.
                final int index = position % events.size();
                SimpleDraweeView picture = new SimpleDraweeView(getContext());
                if (cornerRadius > 0) {
                    // Rounding is set only for a positive radius; otherwise the hierarchy's
                    // default square corners stay.
                    picture.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(cornerRadius));
                }
                picture.setImageURI(events.get(index).getBannerimg());
                picture.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        // The parent AdapterView is passed as null, and the item's index is given
                        // as both the position and the id.
                        onItemClickListener.onItemClick(null, v, index, index);
                    }
                });
                container.addView(picture, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return picture;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The object is the page view that instantiateItem returned, which is why
                // isViewFromObject compares by identity.
                container.removeView((View) object);
            }
        };
    }
}
