/*
 * Shows a profile's photo wall as a banner, one photo to a page, on top of BannerLayout.
 * initBannerView stores the thumbnails and the canAdd flag, then hands the urls to the base class.
 * getPagerAdapter builds a pager adapter that reads the base class's events list together with
 * these fields. When canAdd is set, one page past the photos is a "+" page whose tap goes to
 * ClickItemListener. The lifecycle callbacks pass the owner's resume, pause and destroy on to the
 * base class's methods of the same names.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.v6library.R;

/**
 * The photo wall of a profile: the user's photos, one a page, with dots under them. On the user's
 * own profile a last page with "+" asks the listener to add a photo.
 */
public class MultiPhotoWallLayout extends BannerLayout<String> implements DefaultLifecycleObserver {

    /**
     * Told when the user taps the "add a photo" page of their own wall.
     */
    public interface ClickItemListener {
        void onClickAdd();
    }

    /**
     * Read by position next to the photo list; it is never null after initBannerView, and a
     * shorter list only leaves the later photos without a placeholder.
     */
    private List<String> thumbnails = new ArrayList<>();
    private boolean canAdd;
    /**
     * Applied to each photo page when the page is built, so a change only reaches pages built
     * after it.
     */
    private ScalingUtils.ScaleType scaleType = ScalingUtils.ScaleType.CENTER_CROP;
    private ClickItemListener clickListener;

    public MultiPhotoWallLayout(Context context) {
        super(context);
    }

    public MultiPhotoWallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiPhotoWallLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.widget_hall_center_banner;
    }

    /**
     * Shows the photos at urls; thumbnails (same order, may be null) show while a photo loads;
     * canAdd adds the "add a photo" page.
     */
    public void initBannerView(List<String> urls, List<String> thumbnails, boolean canAdd) {
        // The fields are set before initBannerView(urls) runs, so the adapter already sees the new
        // thumbnails and canAdd.
        this.thumbnails = thumbnails == null ? new ArrayList<>() : thumbnails;
        this.canAdd = canAdd;
        initBannerView(urls);
    }

    public void setImageScaleType(ScalingUtils.ScaleType scaleType) {
        this.scaleType = scaleType;
        // Asks the adapter to refresh so the pager can rebuild pages with the new scale type;
        // before the adapter exists, there is nothing to refresh.
        if (bannerAdapter != null) {
            bannerAdapter.notifyDataSetChanged();
        }
    }

    public void setClickListener(ClickItemListener listener) {
        this.clickListener = listener;
    }

    /** The wall turns its photos while its page is in front (its owner's lifecycle). */
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        onResume();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        onPause();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        onDestroy();
    }

    /**
     * Nothing is returned: the adapter is stored in the base class's bannerAdapter field.
     */
    @Override
    public void getPagerAdapter() {
        bannerAdapter = new BaseBannerAdapter() {
            @Override
            public int getCount() {
                // Example: 3 photos with canAdd give 4 pages, and page 3 is the "+" page; without
                // canAdd there are 3.
                return events.size() + (canAdd ? 1 : 0);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is the page view itself, so identity is the match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page;
                // Positions below the photo count are photos; the one position after them is the
                // add page.
                if (position < events.size()) {
                    SimpleDraweeView photo = new SimpleDraweeView(getContext());
                    photo.getHierarchy().setActualImageScaleType(scaleType);
                    String thumbnail = position < thumbnails.size() ? thumbnails.get(position) : null;
                    // A thumbnail is used only when Fresco is initialised. The low-resolution
                    // request shows first and is replaced by the full photo; otherwise the photo
                    // loads alone.
                    if (thumbnail != null && Fresco.hasBeenInitialized()) {
                        photo.setController(Fresco.newDraweeControllerBuilder()
                                .setLowResImageRequest(ImageRequest.fromUri(thumbnail))
                                .setImageRequest(ImageRequest.fromUri(events.get(position)))
                                .setOldController(photo.getController())
                                .build());
                    } else {
                        photo.setImageURI(events.get(position));
                    }
                    page = photo;
                } else {
                    TextView add = new TextView(getContext());
                    add.setGravity(Gravity.CENTER);
                    add.setText("+");
                    add.setTextSize(40);
                    add.setTextColor(0xFF999999);
                    add.setBackgroundColor(0xFFF0F0F0);
                    // The listener is read at tap time, so one set after the page was built is
                    // still called; with none set, the tap does nothing.
                    add.setOnClickListener(v -> {
                        if (clickListener != null) {
                            clickListener.onClickAdd();
                        }
                    });
                    page = add;
                }
                // Each page fills the pager.
                container.addView(page, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        };
    }
}
