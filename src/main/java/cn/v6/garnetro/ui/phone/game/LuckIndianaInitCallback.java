/*
 * Rebuilds the lucky-draw pages from the init request's result. result clears the view's initBeans
 * and itemViews, copies the map into a TreeMap so the pages follow key order, and creates one
 * GameLuckIndianaItemView per bean. It then stores the count, installs a new ItemPagerAdapter over
 * the shared itemViews list and hides the loading layout. On an error the loading layout stays
 * visible while the error goes to a toast or to the activity's handleErrorResult.
 */
package cn.v6.garnetro.ui.phone.game;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.v6.garnetro.bean.GameLuckIndianaInitBean;
import cn.v6.garnetro.engine.GameLuckIndianaInitEngine;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 幸运夺宝的各期: 按键的次序每期一页, 放进翻页里, 收起"加载中"
 */
final class LuckIndianaInitCallback implements GameLuckIndianaInitEngine.CallBack {
    private final GameLuckIndianaView view;

    LuckIndianaInitCallback(GameLuckIndianaView view) {
        this.view = view;
    }

    @Override
    public void result(Map<String, GameLuckIndianaInitBean> map) {
        // Both lists are cleared first, so a repeated result replaces the pages instead of adding
        // to them.
        view.initBeans.clear();
        view.itemViews.clear();
        // TreeMap orders String keys as text, so keys "10", "2", "3" give pages in that order
        // rather than by numeric value.
        for (GameLuckIndianaInitBean bean : new TreeMap<>(map).values()) {
            view.initBeans.add(bean);
            view.itemViews.add(new GameLuckIndianaItemView(view.activity, bean));
        }
        // Counts the views just built; a map with three entries gives 3.
        view.loadedCount = view.itemViews.size();
        // The adapter holds the same itemViews list, not a copy of it.
        view.viewPager.setAdapter(new ItemPagerAdapter(view.itemViews));
        view.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void error(int errorCode) {
        HandleErrorUtils.showErrorToast(errorCode);
    }

    @Override
    public void handleErrorInfo(String errorInfo, String errorFlag) {
        // The engine passes the info first and the flag second; they are swapped here to match
        // handleErrorResult(flag, info).
        view.activity.handleErrorResult(errorFlag, errorInfo);
    }

    /**
     * 每期一页
     */
    private static final class ItemPagerAdapter extends PagerAdapter {
        private final List<GameLuckIndianaItemView> pages;

        ItemPagerAdapter(List<GameLuckIndianaItemView> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page objects are the views themselves, so a view matches only its own object.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Returns the page view as the key object, which isViewFromObject then compares by
            // identity.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view from the container only; it stays in pages, so instantiateItem can
            // add it again later.
            container.removeView((View) object);
        }
    }
}
