/*
 * Builds the hall's category pager: titles come from an activity-scoped HallViewModel and are
 * copied into one shared list that drives both the ViewPager adapter and the MagicIndicator
 * navigator. Every menu update goes through showMenu, which rebuilds all pages and returns to the
 * previously shown category by key. Page changes are passed to LazyBaseFragment pages as selected
 * or left. A select that arrives before its category exists is parked in pendingKey and applied by
 * the next showMenu.
 */
package cn.v6.garnetro.ui.fragment.hall;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cn.v6.api.hall.HallInterface;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.HallTitle;
import cn.v6.garnetro.presenter.HallViewModel;
import cn.v6.garnetro.ui.fragment.factory.HallPagerFragmentFactory;
import cn.v6.garnetro.v6library.base.LazyBaseFragment;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.ui.BaseBindingFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 大厅 "热门" 按钮的页面：顶部是分类标签（附近、热门和服务端下发的频道，见 presenter.HallViewModel），
 * 下面每个分类一页：热门为 HotFragment，其余频道由 HallPagerFragmentFactory 按频道创建
 */
public class HallFragment extends BaseBindingFragment<ViewDataBinding> implements HallInterface {

    /**
     * Shared with any other fragment of the same activity that uses the activity's
     * ViewModelProvider; null until onViewCreated, which youngerChanged checks for.
     */
    private HallViewModel hallViewModel;
    private ViewPager viewPager;
    private MagicIndicator indicator;
    private CommonNavigator navigator;
    /**
     * Both adapters read their counts from this list, so changing it without the two
     * notifyDataSetChanged calls in showMenu leaves the pager and the tabs out of step.
     */
    private final List<HallTitle> titles = new ArrayList<>();
    private PagesAdapter pagesAdapter;
    /**
     * Key asked for by select before it could be shown; the next showMenu uses it once and clears
     * it.
     */
    private String pendingKey;

    public static HallFragment newInstance() {
        return new HallFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hall, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.hall_view_pager);
        indicator = view.findViewById(R.id.hall_indicator);
        pagesAdapter = new PagesAdapter();
        viewPager.setAdapter(pagesAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Starts at -1 so the first selection has no previous page to leave; notifySelected
            // ignores negative positions.
            private int selected = -1;

            @Override
            public void onPageSelected(int position) {
                notifySelected(selected, false);
                notifySelected(position, true);
                selected = position;
            }
        });
        initNavigator();
        hallViewModel = new ViewModelProvider(requireActivity()).get(HallViewModel.class);
        hallViewModel.viewMenu.observe(getViewLifecycleOwner(), this::showMenu);
        hallViewModel.selectMenu.observe(getViewLifecycleOwner(), title -> select(title.getKey()));
        // Applies the menu the ViewModel already holds right away instead of waiting for the
        // observer.
        showMenu(hallViewModel.getMenu());
    }

    private void initNavigator() {
        navigator = new CommonNavigator(requireContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(titles.get(index).getTitle());
                titleView.setTextSize(16);
                titleView.setNormalColor(Color.parseColor("#666666"));
                titleView.setSelectedColor(Color.parseColor("#222222"));
                titleView.setOnClickListener(v -> {
                    // Reports the click to the app-log Tracker before switching to that page.
                    Tracker.onClick(v);
                    viewPager.setCurrentItem(index);
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator lineIndicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline as wide as the title text; its height is
                // 3dp converted to pixels.
                lineIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                lineIndicator.setLineHeight(DensityUtil.dip2px(3));
                lineIndicator.setColors(Color.parseColor("#FF4D78"));
                return lineIndicator;
            }
        });
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * 分类变了：重建页面，停在原来的分类上（没有了就停在热门）
     */
    private void showMenu(List<HallTitle> menu) {
        // Read before titles is cleared, because currentKey indexes into the old list.
        String currentKey = currentKey();
        titles.clear();
        if (menu != null) {
            titles.addAll(menu);
        }
        pagesAdapter.notifyDataSetChanged();
        navigator.notifyDataSetChanged();
        // Priority order: the pending key, then the category shown before, then the hot key.
        String key = pendingKey != null ? pendingKey : (currentKey != null ? currentKey : HallTitle.KEY_HOT);
        pendingKey = null;
        int index = indexOf(key);
        // An unknown key falls back to the hot tab, or to index 0 when there is no hot tab.
        // Example: old [nearby, hot, music] showing music, new [hot, music] gives index 1.
        viewPager.setCurrentItem(index >= 0 ? index : Math.max(0, indexOf(HallTitle.KEY_HOT)), false);
    }

    private String currentKey() {
        // Null when there is no pager, no titles, or the current item lies past the end of titles.
        if (viewPager == null || titles.isEmpty() || viewPager.getCurrentItem() >= titles.size()) {
            return null;
        }
        return titles.get(viewPager.getCurrentItem()).getKey();
    }

    private int indexOf(String key) {
        for (int i = 0; i < titles.size(); i++) {
            if (TextUtils.equals(titles.get(i).getKey(), key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 翻页时告诉分页它被选中或离开
     */
    private void notifySelected(int position, boolean active) {
        // pageAt is null for pages the pager does not currently hold, and those are skipped.
        Fragment page = position < 0 ? null : pagesAdapter.pageAt(position);
        if (page instanceof LazyBaseFragment) {
            ((LazyBaseFragment) page).onSelected(active);
        }
    }

    @Override
    public void select(String key) {
        int index = indexOf(key);
        // With no categories loaded or an unknown key, the request waits in pendingKey; a later
        // select overwrites it.
        if (viewPager == null || index < 0) {
            // 分类还没加载出来：加载后再选中
            pendingKey = key;
            return;
        }
        viewPager.setCurrentItem(index, false);
    }

    @Override
    public Fragment getCurrentFragment() {
        if (viewPager == null || pagesAdapter.getCount() == 0) {
            return null;
        }
        // May still be null when the current page has not been instantiated yet.
        return pagesAdapter.pageAt(viewPager.getCurrentItem());
    }

    /**
     * 青少年模式切换：分类重新生成（青少年模式只有一个分类）
     */
    @Override
    public void youngerChanged() {
        if (hallViewModel != null) {
            // The rebuilt menu comes back through the viewMenu observer and is applied by
            // showMenu.
            hallViewModel.updateMenu();
        }
    }

    /**
     * pages maps positions to the fragments the pager currently holds, so notifySelected and
     * getCurrentFragment can reach them.
     */
    private class PagesAdapter extends FragmentStatePagerAdapter {

        private final android.util.SparseArray<Fragment> pages = new android.util.SparseArray<>();

        PagesAdapter() {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED;
            // the other pages stop at STARTED.
            super(getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // The hot key gets a HotFragment; every other key goes to HallPagerFragmentFactory.
            String key = titles.get(position).getKey();
            if (HallTitle.KEY_HOT.equals(key)) {
                return HotFragment.newInstance(key);
            }
            return HallPagerFragmentFactory.createFragment(key);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Recorded after the superclass returns the existing or newly created fragment.
            pages.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            pages.remove(position);
            super.destroyItem(container, position, object);
        }

        Fragment pageAt(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages, so a
            // page is never kept under a position it no longer matches.
            return POSITION_NONE;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position).getTitle();
        }
    }
}
