/*
 * Shows the user's follow groups as ViewPager pages with a tab indicator above them. onCreateView
 * inflates the layout and finds both views, and onActivityCreated then resets groupList to a
 * single "全部" entry with an empty id and requests the groups. Success, error and error info all
 * rebuild the pager from groupList, so the single "全部" page appears even when the request fails.
 * The adapter, the tab count and the tab titles all read the same shared groupList, and the
 * indicator is only shown when there is more than one group.
 */
package cn.v6.garnetro.user.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.adapter.FollowViewPagerAdapter;
import cn.v6.garnetro.user.bean.FollowGroupBean;
import cn.v6.garnetro.user.bean.FollowUsersBean;
import cn.v6.garnetro.user.engines.FollowListEngine;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.bytedance.applog.tracker.Tracker;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 关注的全部好友页面
 **/
public class AllFollowFragment extends BaseFragment {
    public View rootView;
    public FollowListEngine followListEngine;

    /**
     * Shared by the pager adapter, the navigator adapter and each title view; after
     * onActivityCreated, index 0 is the "全部" entry and server groups are appended after it.
     */
    public List<FollowGroupBean> groupList = new ArrayList<>();
    public FollowViewPagerAdapter pagerAdapter;
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public CommonNavigator commonNavigator;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // This runs after onCreateView, so viewPager and magicIndicator already exist when a
        // callback from getData reaches refreshViewPager.
        super.onActivityCreated(savedInstanceState);
        // Clearing first keeps a repeated call from stacking a second "全部" entry and the previous
        // server groups.
        groupList.clear();
        FollowGroupBean group = new FollowGroupBean();
        group.setId("");
        group.setName("全部");
        groupList.add(group);

        getData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout params on the XML root are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.phone_fragment_follow_all, null);
        initView();
        return rootView;
    }

    /**
     * Only a true hint is forwarded, and only to the page currently shown; a false hint is not
     * passed on, and nothing happens before the first refreshViewPager creates an adapter.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (pagerAdapter == null) {
            return;
        }
        if (isVisibleToUser) {
            if (viewPager != null) {
                int currentItem = viewPager.getCurrentItem();
                Fragment fragment = pagerAdapter.getItem(currentItem);
                if (fragment != null)
                    fragment.setUserVisibleHint(true);
            }
        }
    }

    /**
     * The engine and its callback are built once and then reused; each call sends a new request
     * whose result is appended to groupList, so calling this again without the clear in
     * onActivityCreated appends the groups a second time.
     */
    public void getData() {
        if (followListEngine == null) {
            followListEngine = new FollowListEngine(new FollowListEngine.CallBack() {
                @Override
                public void result(FollowUsersBean bean) {
                    // A null bean or a null group list adds nothing, leaving only the "全部" page.
                    if (bean != null && bean.getGroupList() != null) {
                        groupList.addAll(bean.getGroupList());
                    }
                    refreshViewPager();
                }

                @Override
                public void error(int errCode) {
                    refreshViewPager();
                }

                @Override
                public void handleErrorInfo(String message, String flag) {
                    refreshViewPager();
                }
            });
        }
        followListEngine.getFollowUsers(Provider.readEncpass(), UserInfoUtils.getLoginUID(), "1", "ordinary", "t");
    }

    public final void refreshViewPager() {
        // A new adapter is built on every refresh rather than updating the old one.
        pagerAdapter = new FollowViewPagerAdapter(getChildFragmentManager(), groupList);
        viewPager.setAdapter(pagerAdapter);

        // The limit equals the page count, so every page stays alive; with 4 groups the limit is
        // 4.
        viewPager.setOffscreenPageLimit(groupList.size());
        // With only the "全部" entry there is nothing to switch between, so no tabs are shown.
        if (groupList.size() <= 1) {
            magicIndicator.setVisibility(View.GONE);
        } else {
            magicIndicator.setVisibility(View.VISIBLE);
            initIndicator();
        }
    }

    public final void initIndicator() {
        commonNavigator = new CommonNavigator(getContext());
        // Tabs do not track the finger during a drag, and pivot scrolling at 0.5 scrolls the
        // selected tab toward the horizontal middle.
        commonNavigator.setFollowTouch(false);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return groupList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                return createTitleView(context, index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return createIndicator(context);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards page scroll and selection from the ViewPager so the indicator follows
        // the current page.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public final LinePagerIndicator createIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed 24dp width rather than the title width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(DensityUtil.dip2px(24));
        indicator.setLineHeight(DensityUtil.dip2px(2.5f));
        indicator.setRoundRadius(DensityUtil.dip2px(2));
        indicator.setColors(Color.parseColor("#ff3333"));
        return indicator;
    }

    /**
     * index is captured for the click handler, so each tab always selects its own page.
     */
    public final SimplePagerTitleView createTitleView(Context context, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setNormalColor(Color.parseColor("#333333"));
        titleView.setSelectedColor(Color.parseColor("#ff3333"));
        titleView.setText(groupList.get(index).getName());
        titleView.setTextSize(14.0f);
        // setPadding takes raw pixels, so these 26s are not converted from dp.
        titleView.setPadding(26, 0, 26, 0);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                viewPager.setCurrentItem(index);
            }
        });
        return titleView;
    }

    /**
     * Requires rootView to be inflated already, as done in onCreateView.
     */
    public final void initView() {
        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.indicator);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_attention);
    }
}
