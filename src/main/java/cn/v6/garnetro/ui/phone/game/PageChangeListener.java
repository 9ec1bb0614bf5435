/*
 * Keeps the pager position in both currentPage and selectedIndex and sets the arrows: the left
 * arrow hides at 0, and the right arrow hides at the last index or beyond. For example, with 3
 * pages, position 2 hides the right arrow.
 */
package cn.v6.garnetro.ui.phone.game;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 幸运夺宝翻到另一期: 记下当前页, 两端的箭头藏起
 */
final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final GameLuckIndianaView view;

    PageChangeListener(GameLuckIndianaView view) {
        this.view = view;
    }

    @Override
    public void onPageSelected(int position) {
        view.currentPage = position;
        view.selectedIndex = position;
        view.arrowLeft.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        view.arrowRight.setVisibility(position >= view.itemViews.size() - 1 ? View.INVISIBLE : View.VISIBLE);
    }
}
