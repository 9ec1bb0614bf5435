/*
 * ViewPager that pages vertically by swapping touch coordinates before the base class sees them
 * and by shifting each page so the horizontal layout shows as a vertical stack. The public
 * mCurItem mirrors the selected page through a page-change listener and is read again in onLayout,
 * so a value written to it before layout moves the pager to that page without animation. Any
 * transformer passed to setPageTransformer runs after the vertical placement.
 */
package cn.v6.smallvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 竖向翻页的 ViewPager：触摸的横竖坐标对调，页面按竖向摆放；调用方设的 PageTransformer 在竖向摆放之后执行。
 * mCurItem 为当前页，调用方可直接（反射）设它指定初始页，布局时翻到那一页
 */
public class VerticalViewPager extends ViewPager {

    public int mCurItem;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installs the vertical placement even with no caller transformer; without it pages would
        // still slide sideways.
        setPageTransformer(false, null);
        setOverScrollMode(OVER_SCROLL_NEVER);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurItem = position;
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Jumps only when an adapter exists and the index is below its count. For example,
        // mCurItem 3 with 5 pages and current page 0 jumps to 3 before the base layout runs.
        if (getAdapter() != null && mCurItem != getCurrentItem() && mCurItem < getAdapter().getCount()) {
            setCurrentItem(mCurItem, false);
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, final PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // 抵消横向滑动，改为竖向
                page.setTranslationX(page.getWidth() * -position);
                // A page at position -1 moves up by one full height and cancels its sideways
                // offset, so the page above sits directly over the current one.
                page.setTranslationY(position * page.getHeight());
                if (transformer != null) {
                    transformer.transformPage(page, position);
                }
            }
        });
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Maps y onto the x range and x onto the y range: on a 1080 by 1920 view, a touch at (108,
        // 1920) becomes (1080, 192).
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Applying the swap again restores the event, because the mapping is its own inverse, so
        // children get the real coordinates when the pager does not intercept.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
