/*
 * Image carousel on a ViewPager that it creates itself. The images list is the only data the
 * adapter reads, and initBannerView replaces it. startPlay arms a self-reposting runnable that
 * advances one page per interval and wraps back to the first. onPause, onResume and onDestroy
 * cancel or re-arm that runnable. Double taps on the pager go to a listener while swipes still
 * reach the pager.
 */
package cn.v6.smallvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.v6library.bean.DynamicImgBean;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片动态的轮播：一页一张图，播放时按间隔自动翻页，双击回调
 */
public class ImgDynamicBannerLayout extends FrameLayout {

    public interface BannerDoubleClickListener {
        void onDoubleClick();
    }

    private final ViewPager pager;
    /**
     * A copy of the caller's list, so the caller's later changes do not reach the adapter until
     * initBannerView runs again.
     */
    private final List<DynamicImgBean> images = new ArrayList<>();
    private int intervalMs;
    private boolean playing;
    private BannerDoubleClickListener doubleClickListener;

    /**
     * Reschedules itself at the end of every run, so a single post keeps paging until
     * removeCallbacks. With 0 or 1 image it only keeps rescheduling.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                // For example, with 3 images on page 2, (2 + 1) % 3 = 0, so it animates back to
                // the first page.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size(), true);
            }
            postDelayed(this, intervalMs);
        }
    };

    public ImgDynamicBannerLayout(@NonNull Context context) {
        this(context, null);
    }

    public ImgDynamicBannerLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleClickListener != null) {
                    doubleClickListener.onDoubleClick();
                }
                return true;
            }
        });
        // Returns false so the pager still handles the touch. The detector only watches for double
        // taps.
        pager.setOnTouchListener((v, event) -> {
            detector.onTouchEvent(event);
            return false;
        });
    }

    public void initBannerView(List<DynamicImgBean> imgList) {
        initBannerView(imgList, false);
    }

    /**
     * @param toFirst 回到第一张
     */
    public void initBannerView(List<DynamicImgBean> imgList, boolean toFirst) {
        images.clear();
        if (imgList != null) {
            images.addAll(imgList);
        }
        // A fresh adapter each time makes the pager rebuild every page for the new list.
        pager.setAdapter(new ImageAdapter());
        if (toFirst) {
            pager.setCurrentItem(0, false);
        }
    }

    /**
     * @param seconds 翻页间隔（秒）
     */
    public void startPlay(List<DynamicImgBean> imgList, int seconds) {
        // equals compares the lists element by element. An equal list keeps the current page, a
        // different one restarts from the first image, and null keeps the current images.
        if (imgList != null && !imgList.equals(images)) {
            initBannerView(imgList, true);
        }
        // Converts seconds to milliseconds, e.g. 3 becomes 3000.
        intervalMs = seconds * 1000;
        playing = true;
        // Removing before posting leaves at most one pending runnable, so repeated startPlay calls
        // do not make paging faster.
        removeCallbacks(nextPage);
        postDelayed(nextPage, intervalMs);
    }

    public void setBannerDoubleClickListener(BannerDoubleClickListener listener) {
        doubleClickListener = listener;
    }

    public void onPause() {
        // Leaves playing set, so onResume can re-arm with the same interval.
        removeCallbacks(nextPage);
    }

    public void onResume() {
        if (playing) {
            removeCallbacks(nextPage);
            postDelayed(nextPage, intervalMs);
        }
    }

    public void onDestroy() {
        // Clearing playing stops onResume from re-arming after destroy.
        playing = false;
        removeCallbacks(nextPage);
    }

    public View getBannerPager() {
        return pager;
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The page count follows the images list, so an empty list shows no pages.
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            // FIT_CENTER shows the whole image scaled inside the page.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Loads the URL of the entry at this position into the new view.
            Glide.with(imageView).load(images.get(position).getUrl()).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The view itself is the page's key object, matching isViewFromObject, so it can be
            // removed directly.
            container.removeView((View) object);
        }
    }
}
