package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.v6library.R;

/**
 * A strip of banners that turns by itself: the items are shown by the adapter of getPagerAdapter
 * in the pager of getInflateLayout (id banner_viewpager), one dot each in banner_points when the
 * layout has it. Between onResume and onPause the next banner comes every getTimerperiod ms
 * (the first after getTimerDelay), sliding in getScrollDuration ms; the adapter may loop by
 * reporting a huge count, the item then being position % items.
 */
public abstract class BannerLayout<T> extends RelativeLayout {

    protected ViewPager bannerPager;
    protected LinearLayout pointsLayout;
    protected BaseBannerAdapter bannerAdapter;
    protected List<T> events = new ArrayList<>();
    protected DisplayListener displayListener;

    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    private boolean running;
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (bannerAdapter != null && bannerAdapter.getCount() > 1) {
                int next = bannerPager.getCurrentItem() + 1;
                if (next < bannerAdapter.getCount()) {
                    bannerPager.setCurrentItem(next, true);
                }
            }
            timerHandler.postDelayed(this, getTimerperiod());
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(getInflateLayout(), this, true);
        bannerPager = findViewById(R.id.banner_viewpager);
        pointsLayout = findViewById(R.id.banner_points);
        setScrollDuration();
        bannerPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (events.isEmpty()) {
                    return;
                }
                int index = position % events.size();
                refreshViewPagerHeight(index);
                if (displayListener != null) {
                    displayListener.onShow(index);
                }
            }
        });
    }

    /**
     * The layout inflated into the strip; it holds a ViewPager with id banner_viewpager.
     */
    protected abstract int getInflateLayout();

    /**
     * Sets bannerAdapter to the adapter of the current events.
     */
    public abstract void getPagerAdapter();

    public int getScrollDuration() {
        return 500;
    }

    public int getTimerDelay() {
        return 5000;
    }

    public int getTimerperiod() {
        return 5000;
    }

    /**
     * Shows these items, from the first; a looping adapter starts in the middle of its range so
     * that both directions can be swiped.
     */
    public void initBannerView(List<T> list) {
        events = list == null ? new ArrayList<>() : list;
        getPagerAdapter();
        bannerPager.setAdapter(bannerAdapter);
        initPoints();
        if (events.isEmpty()) {
            return;
        }
        int count = bannerAdapter.getCount();
        // A looping adapter reports Integer.MAX_VALUE pages.
        int start = count == Integer.MAX_VALUE ? (count / 2) - ((count / 2) % events.size()) : 0;
        bannerPager.setCurrentItem(start, false);
        refreshViewPagerHeight(0);
        if (start == 0 && displayListener != null) {
            displayListener.onShow(0);
        }
    }

    private void initPoints() {
        if (pointsLayout == null) {
            return;
        }
        pointsLayout.removeAllViews();
        if (events.size() < 2) {
            return;
        }
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < events.size(); i++) {
            View point = new View(getContext());
            point.setBackgroundResource(R.drawable.banner_point_selector);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            pointsLayout.addView(point, params);
        }
    }

    /**
     * The item at index is now shown; marks its dot. Subclasses also fit the strip to it.
     */
    protected void refreshViewPagerHeight(int index) {
        if (pointsLayout == null) {
            return;
        }
        for (int i = 0; i < pointsLayout.getChildCount(); i++) {
            pointsLayout.getChildAt(i).setSelected(i == index);
        }
    }

    public void setDisplayListener(DisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    /**
     * Starts turning the banners.
     */
    public void onResume() {
        if (running) {
            return;
        }
        running = true;
        timerHandler.postDelayed(nextPage, getTimerDelay());
    }

    /**
     * Stops turning the banners.
     */
    public void onPause() {
        running = false;
        timerHandler.removeCallbacks(nextPage);
    }

    public void onDestroy() {
        onPause();
    }

    /**
     * The pager's slide takes getScrollDuration ms; ViewPager has no setter, so its scroller is
     * replaced.
     */
    private void setScrollDuration() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(bannerPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, getScrollDuration());
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // The pager keeps its own slide speed.
        }
    }
}
