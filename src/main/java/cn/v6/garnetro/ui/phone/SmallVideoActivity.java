package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.SmallVideoPagerAdapter;
import cn.v6.garnetro.event.SmallVideoUnreadEvent;
import cn.v6.garnetro.ui.fragment.SmallVideoFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.bytedance.applog.tracker.Tracker;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.TriangularPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class SmallVideoActivity extends BaseFragmentActivity {
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public String[] titles = new String[]{"推荐", "关注", "最新"};
    public SparseArray<View> badgeViews;

    public SmallVideoPagerAdapter pagerAdapter;

    public TextView unreadBadgeView;

    public EventObserver unreadObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDarkFullScreen();
        setContentView(R.layout.activity_small_video);

        initData();
        initView();
        refreshUnreadBadge();
        unreadObserver = new EventObserver() {
            @Override
            public void onEventChange(Object event, String tag) {
                if (event instanceof SmallVideoUnreadEvent) {
                    refreshUnreadBadge();
                }
            }
        };
        EventManager.getDefault().attach(unreadObserver, SmallVideoUnreadEvent.class);
    }

    private void initData() {
        List<Fragment> fragmentList = new ArrayList<>();
        SmallVideoFragment recommendFragment = SmallVideoFragment.newInstance(SmallVideoType.RECOMMEND);
        SmallVideoFragment followFragment = SmallVideoFragment.newInstance(SmallVideoType.FOLLOW);
        SmallVideoFragment newFragment = SmallVideoFragment.newInstance(SmallVideoType.NEW);
        fragmentList.add(recommendFragment);
        fragmentList.add(followFragment);
        fragmentList.add(newFragment);
        pagerAdapter = new SmallVideoPagerAdapter(getSupportFragmentManager(),
                fragmentList);
        badgeViews = new SparseArray<>();
    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        magicIndicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.view_pager);

        initNavigator();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(2);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                StatiscProxy.setEventTrackOfHomeOrDisVideoModule(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                finish();
            }
        });
    }

    private void initNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                TriangularPagerIndicator indicator = new TriangularPagerIndicator(context);
                indicator.setLineHeight(0);
                indicator.setTriangleHeight(UIUtil.dip2px(SmallVideoActivity.this, 5));
                indicator.setLineColor(Color.parseColor("#ff342e"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(titles[position]);
                titleView.setPadding(UIUtil.dip2px(SmallVideoActivity.this, 20), 0,
                        UIUtil.dip2px(SmallVideoActivity.this, 20), 0);
                titleView.setNormalColor(Color.parseColor("#222222"));
                titleView.setTextSize(16);
                titleView.setSelectedColor(Color.parseColor("#222222"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tracker.onClick(view);
                        viewPager.setCurrentItem(position);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(titleView);
                if (position == 1) {
                    unreadBadgeView = (TextView) LayoutInflater.from(context).inflate(R.layout.bg_small_video_activity_update_tip, null);

                    badgePagerTitleView.setBadgeView(unreadBadgeView);
                    badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT,
                            -UIUtil.dip2px(SmallVideoActivity.this, 1)));
                    badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP,
                            -UIUtil.dip2px(SmallVideoActivity.this, 8)));
                }
                badgePagerTitleView.setAutoCancelBadge(false);
                badgeViews.put(position, badgePagerTitleView);
                return badgePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public final void refreshUnreadBadge() {
        if (UserInfoUtils.isLogin()) {
            int unreadCount = LocalKVDataStore.getSmallVideoUnreadCount();
            if (unreadCount > 0) {
                String unreadText = unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
                unreadBadgeView.setText(unreadText);
                ((BadgePagerTitleView) badgeViews.get(1)).setBadgeView(unreadBadgeView);
                return;
            }
        }
        ((BadgePagerTitleView) badgeViews.get(1)).setBadgeView(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getDefault().detach(unreadObserver, SmallVideoUnreadEvent.class);
        //退出小视频是false
        StatisticValue.getInstance().setShowVideoActivety(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        //进入小视频是true
        StatisticValue.getInstance().setShowVideoActivety(true);
        //记录当前页面为小视频
        StatisticValue.getInstance().setCurrentPageOfMvideo();
    }
}
