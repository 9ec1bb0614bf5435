/*
 * Shows a follow page with two tabs, each a HallAttentionFragment child built with a different
 * argument, under a title strip whose titles can carry badges. onCreate builds the child pages and
 * their adapter once, while onCreateView builds a fresh strip each time and caches its title views
 * in a SparseArray by index, so selecting a page can clear that tab's badge. onActivityCreated
 * then shows or hides the default title bar according to the show_titlebar argument.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.adapter.SmallVideoPagerAdapter;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.xiuchang.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class LiveHallPagerMyAttentionFragment extends BaseFragment {
    private View rootView;
    private Activity activity;
    private SmallVideoPagerAdapter pagerAdapter;
    private MagicIndicator indicator;
    ViewPager viewPager;
    SparseArray<BadgePagerTitleView> badgeTitleViews;
    /**
     * Tab labels in pager order; their count sets the number of titles, and label i must match
     * child i in the adapter.
     */
    String[] titles = {"主播","小视频"};

    public static LiveHallPagerMyAttentionFragment newInstance(boolean showTitlebar) {
        LiveHallPagerMyAttentionFragment fragment = new LiveHallPagerMyAttentionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_titlebar", showTitlebar);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = getActivity();
        super.onCreate(savedInstanceState);
        List<Fragment> fragments = new ArrayList<>();
        // Children are created with arguments 1 and 2, in the same order as the titles.
        fragments.add(HallAttentionFragment.newInstance(1));
        fragments.add(HallAttentionFragment.newInstance(2));
        // The child fragment manager makes the pages belong to this fragment; the adapter is made
        // in onCreate, so a rebuilt view reuses it.
        pagerAdapter = new SmallVideoPagerAdapter(getChildFragmentManager(), fragments);
        badgeTitleViews = new SparseArray<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_myattention, container, false);
        // A view can have only one parent, so title views cached for the previous layout are
        // dropped before the new strip asks for titles.
        badgeTitleViews.clear();
        indicator = (MagicIndicator) rootView.findViewById(R.id.indicator_follow);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager_follow);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the two titles across the whole width instead of letting the strip
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                BadgePagerTitleView badgePagerTitleView;
                // Returns the cached view when the navigator asks again for the same index, so
                // onPageSelected reaches the view that is on screen.
                if (badgeTitleViews.get(index) == null) {
                    badgePagerTitleView = new BadgePagerTitleView(context);
                    SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                    simplePagerTitleView.setText(titles[index]);
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_E23628));
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_3));
                    simplePagerTitleView.setTextSize(18);
                    simplePagerTitleView.setOnClickListener(v -> {
                        viewPager.setCurrentItem(index);
                    });
                    badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                    badgeTitleViews.put(index, badgePagerTitleView);
                } else {
                    badgePagerTitleView = badgeTitleViews.get(index);
                }
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);

                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.color_E23628));
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // Draws the splitter drawable between the titles, inset by 15dp.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(getContext(), 15));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));
        // The indicator is bound before the adapter is set; later selection changes reach both the
        // strip and the badge listener.
        ViewPagerHelper.bind(indicator, viewPager);

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 切换后清除该标签的未读角标
                BadgePagerTitleView badgePagerTitleView = badgeTitleViews.get(position);
                if (badgePagerTitleView != null) {
                    badgePagerTitleView.setBadgeView(null);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View titlebarDefault = rootView.findViewById(R.id.titlebar_default);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing flag defaults to false, which hides the title bar.
            boolean showTitlebar = bundle.getBoolean("show_titlebar", false);
            titlebarDefault.setVisibility(showTitlebar ? View.VISIBLE : View.GONE);
            if (showTitlebar) {
                TextView tvTitle = (TextView) rootView.findViewById(R.id.titlebar_title);
                // Uses the activity captured in onCreate to read the title string.
                tvTitle.setText(activity.getString(R.string.follow));
            }
        }
    }
}
