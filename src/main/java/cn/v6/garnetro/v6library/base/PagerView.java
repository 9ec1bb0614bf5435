package cn.v6.garnetro.v6library.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the hall's main pages: shows a fixed set of fragments, one page each, turned by the
 * bottom bar (gotoPage) and, unless scrolling is switched off, by swiping.
 */
public class PagerView extends ViewPager {

    /**
     * Told the position of each page that becomes the current one.
     */
    public interface PageChangeListener {
        void onPageSelected(int position);
    }

    private boolean scrollable = true;
    private PageChangeListener pageChangeListener;

    public PagerView(@NonNull Context context) {
        this(context, null);
    }

    public PagerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }
        });
    }

    /**
     * Shows these fragments as the pages, in order.
     */
    public void setFragmentPages(FragmentManager fragmentManager, final Fragment[] fragments) {
        setAdapter(new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
    }

    public void setPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Turns to the page at index, with or without the sliding animation.
     */
    public void gotoPage(int index, boolean smoothScroll) {
        setCurrentItem(index, smoothScroll);
    }

    /**
     * With false, swipes no longer turn the pages; gotoPage still does.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
