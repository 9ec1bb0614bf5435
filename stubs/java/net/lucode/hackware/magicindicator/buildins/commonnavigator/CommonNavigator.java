package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MagicIndicator's CommonNavigator, written for this program: a row of the adapter's
 * title views with the adapter's indicator laid under them. In adjust mode the titles share the
 * width; otherwise the row scrolls and keeps the selected title in view.
 */
public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private boolean enablePivotScroll;
    private float scrollPivotX = 0.5f;
    private boolean followTouch = true;

    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    /** How far each title is selected, from 0 (not at all) to 1. */
    private float[] selectedFraction = new float[0];
    private int selectedIndex;
    private int scrollPosition;
    private float scrollOffset;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private boolean attached;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (attached) {
                init();
            }
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        if (attached) {
            init();
        }
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        if (this.adjustMode == adjustMode) {
            return;
        }
        this.adjustMode = adjustMode;
        if (attached) {
            init();
        }
    }

    public void setEnablePivotScroll(boolean enablePivotScroll) {
        this.enablePivotScroll = enablePivotScroll;
    }

    public float getScrollPivotX() {
        return scrollPivotX;
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public IPagerTitleView getPagerTitleView(int index) {
        return index >= 0 && index < titles.size() ? titles.get(index) : null;
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    /** Called by MagicIndicator.setNavigator: the views are built from here on. */
    public void onAttachToMagicIndicator() {
        attached = true;
        init();
    }

    private void init() {
        removeAllViews();
        titles.clear();
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        if (adjustMode) {
            scrollView = null;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        FrameLayout indicatorContainer = new FrameLayout(context);
        content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(titleContainer, new LayoutParams(
                adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            titles.add(title);
            if (title instanceof View) {
                View view = (View) title;
                detach(view);
                LinearLayout.LayoutParams params = adjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                titleContainer.addView(view, params);
            }
        }
        indicator = adapter == null ? null : adapter.getIndicator(context);
        if (indicator instanceof View) {
            View view = (View) indicator;
            detach(view);
            indicatorContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        selectedFraction = new float[count];
        if (count > 0) {
            selectedIndex = Math.min(selectedIndex, count - 1);
            scrollPosition = selectedIndex;
            scrollOffset = 0f;
            selectedFraction[selectedIndex] = 1f;
            applySelection();
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private View titleViewAt(int index) {
        IPagerTitleView title = getPagerTitleView(index);
        return title instanceof View ? (View) title : null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) {
            return;
        }
        if (indicator != null) {
            List<Rect> titleBounds = new ArrayList<>();
            List<Rect> contentBounds = new ArrayList<>();
            for (int i = 0; i < titles.size(); i++) {
                View view = titleViewAt(i);
                if (view == null) {
                    titleBounds.add(new Rect());
                    contentBounds.add(new Rect());
                    continue;
                }
                titleBounds.add(new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
                Rect content;
                if (view instanceof BadgePagerTitleView
                        && ((BadgePagerTitleView) view).getInnerPagerTitleView() instanceof View) {
                    content = UIUtil.contentBounds((View) ((BadgePagerTitleView) view).getInnerPagerTitleView());
                    content.offset(view.getLeft(), view.getTop());
                } else {
                    content = UIUtil.contentBounds(view);
                }
                contentBounds.add(content);
            }
            // Indicators get lists of rectangles here, whereas MagicIndicator's CommonNavigator
            // hands them PositionData through onPositionDataProvide.
            indicator.onTitlePositions(titleBounds, contentBounds);
            indicator.onPageScrolled(scrollPosition, scrollOffset, 0);
        }
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            scrollToTitle(selectedIndex, 0f, false);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With followTouch off, swipes here move neither the indicator nor the titles until a page
        // is selected; MagicIndicator's CommonNavigator still passes each scroll to them and uses
        // followTouch only to scroll the row.
        if (titles.isEmpty() || !followTouch) {
            return;
        }
        boolean leftToRight = position > scrollPosition
                || (position == scrollPosition && positionOffset > scrollOffset);
        scrollPosition = position;
        scrollOffset = positionOffset;
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        for (int i = 0; i < titles.size(); i++) {
            float fraction = i == position ? 1f - positionOffset : (i == position + 1 ? positionOffset : 0f);
            moveTitle(i, fraction, leftToRight);
        }
        scrollToTitle(position, positionOffset, false);
    }

    public void onPageSelected(int position) {
        if (titles.isEmpty()) {
            return;
        }
        boolean leftToRight = position > selectedIndex;
        selectedIndex = Math.max(0, Math.min(position, titles.size() - 1));
        if (!followTouch || scrollState == ViewPager.SCROLL_STATE_IDLE) {
            // not following a swipe: jump there
            scrollPosition = selectedIndex;
            scrollOffset = 0f;
            if (indicator != null) {
                indicator.onPageScrolled(selectedIndex, 0f, 0);
            }
            for (int i = 0; i < titles.size(); i++) {
                moveTitle(i, i == selectedIndex ? 1f : 0f, leftToRight);
            }
        }
        applySelection();
        scrollToTitle(selectedIndex, 0f, true);
    }

    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    private void applySelection() {
        int count = titles.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = titles.get(i);
            if (title == null) {
                continue;
            }
            if (i == selectedIndex) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }

    private void moveTitle(int index, float fraction, boolean leftToRight) {
        IPagerTitleView title = titles.get(index);
        float last = selectedFraction[index];
        if (title == null || fraction == last) {
            return;
        }
        if (fraction > last) {
            title.onEnter(index, titles.size(), fraction, leftToRight);
        } else {
            title.onLeave(index, titles.size(), 1f - fraction, leftToRight);
        }
        selectedFraction[index] = fraction;
    }

    /**
     * With pivot scrolling the title at the pager's place is kept at the pivot; without it the row
     * scrolls only as far as needed to show the selected title.
     */
    private void scrollToTitle(int position, float offset, boolean smooth) {
        View current = titleViewAt(position);
        if (scrollView == null || current == null || scrollView.getWidth() == 0) {
            return;
        }
        int target;
        if (enablePivotScroll) {
            View next = titleViewAt(position + 1);
            float centerX = current.getLeft() + current.getWidth() / 2f;
            if (next != null && offset > 0f) {
                centerX += (next.getLeft() + next.getWidth() / 2f - centerX) * offset;
            }
            target = (int) (centerX - scrollView.getWidth() * scrollPivotX);
        } else if (offset != 0f) {
            return;
        } else {
            int scrollX = scrollView.getScrollX();
            if (current.getLeft() < scrollX) {
                target = current.getLeft();
            } else if (current.getRight() > scrollX + scrollView.getWidth()) {
                target = current.getRight() - scrollView.getWidth();
            } else {
                return;
            }
        }
        if (smooth) {
            scrollView.smoothScrollTo(target, 0);
        } else {
            scrollView.scrollTo(target, 0);
        }
    }
}
