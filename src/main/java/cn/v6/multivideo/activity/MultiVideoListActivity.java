/*
 * Hosts a tabbed list screen: a banner carousel, a start-live button, and a ViewPager2 of tab
 * pages that a MagicIndicator tab strip follows. onCreate injects the routed fromModule, builds
 * the views with the fixed 推荐 and 交友 tabs, attaches the heart and watcher-dialog lifecycle
 * observers, records fromModule for statistics, and then subscribes to MultiVideoListViewModel.
 * The view model's LiveData drives the rest. Banner data rebuilds the carousel only when its items
 * differ, and first-page data adds or removes the 专属 and 熟人 tabs. Throwables go to
 * HandleErrorUtils, and non-empty toast strings are shown. tabTitles is the list handed to both
 * the pager adapter and the navigator adapter, and updateTabs pushes every change to both.
 */
package cn.v6.multivideo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import cn.v6.giftanim.giftutils.NumUtils;
import cn.v6.multivideo.adapter.MultiVideoListPagerAdapter;
import cn.v6.multivideo.bean.ListBean;
import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.multivideo.event.MultiVideoListResultEvent;
import cn.v6.multivideo.manager.MultiUserHeartManager;
import cn.v6.multivideo.manager.MultiWatcherDialogManger;
import cn.v6.multivideo.viewmodel.MultiVideoListViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.utils.BannerUtil;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.HallCenterBannerLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.util.ViewClickKt;
import com.common.bus.V6RxBus;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Description : 相遇中心获取各个list列表的页面
 */
@Route(path = "/garnetro/list_activity")
public class MultiVideoListActivity extends BaseFragmentActivity {

    //推荐
    public static final String TAB_RECOMMEND = "推荐";
    //交友
    public static final String TAB_FRIEND = "交友";
    //熟人
    public static final String TAB_FOLLOW = "熟人";
    //专属
    public static final String TAB_PRIVATE = "专属";


    public MagicIndicator magicIndicator;
    public RelativeLayout startLiveView;
    public HallCenterBannerLayout bannerLayout;
    public ViewPager2 viewPager;
    public CommonNavigator commonNavigator;
    public MultiVideoListPagerAdapter pagerAdapter;
    /**
     * Stays null when the screen is launched without the extra, since injection keeps the field's
     * current value.
     */
    @Autowired(name = "fromModule")
    public String fromModule;//上层模块统一参数

    /**
     * Starts as 推荐, 交友 in initViews. updateTabs appends 专属 and 熟人 at the end, so their order
     * depends on which one appears first.
     */
    public List<String> tabTitles = new ArrayList<>();
    /**
     * The banner list last applied to the carousel, kept only for comparison in
     * isBannerListChanged.
     */
    public List<EventBean> bannerList = new ArrayList<>();

    public MultiWatcherDialogManger watcherDialogManager;
    public MultiVideoListViewModel viewModel;
    public MultiUserHeartManager heartManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must precede setVideoLoveFromModule below, which reads fromModule.
        ARouter.getInstance().inject(this);
        //状态栏沉浸式
        setDarkFullScreen();
        setContentView(R.layout.multi_activity_list);
        initViews();
        heartManager = new MultiUserHeartManager("0");
        // Both managers are registered as lifecycle observers here and unregistered in onDestroy.
        getLifecycle().addObserver(heartManager);
        watcherDialogManager = new MultiWatcherDialogManger(this);
        getLifecycle().addObserver(watcherDialogManager);
        // Reset to "" in onDestroy so the value does not outlive this screen.
        StatisticValue.getInstance().setVideoLoveFromModule(fromModule);
        bindStartLiveClick();
        // Subscribed last, so bannerLayout and the tab adapters exist before any LiveData value is
        // delivered.
        initViewModel();
    }


    //登录后进入开播预览
    public final void bindStartLiveClick() {
        // openPreview serves as the click handler; its Unit argument is ignored.
        ViewClickKt.singleClick(startLiveView, this::openPreview);
    }

    private void openPreview(Unit unit) throws Exception {

        // The preview opens only when the user is logged in.
        if (UserInfoUtils.isLoginWithTips(this)) {
            IntentUtils.gotoMutiVideoPreviewActivity(MultiVideoListActivity.this);
        }
    }

    public final void initViewModel() {
        // The null check keeps repeated calls from registering the observers twice. The
        // ViewModelProvider scopes the view model to this activity.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(MultiVideoListViewModel.class);
            viewModel.getIsNeedShowCompleteInfo().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isNeedShowCompleteInfo) {
                    isNeedShowCompleteInfo.booleanValue();
                }
            });
            viewModel.getBannerList().observe(this, new Observer<ListBean>() {
                @Override
                public void onChanged(ListBean listBean) {
                    // 增加Banner轮播图
                    if (isBannerListChanged(listBean.getBanner())) {
                        if (bannerLayout != null) {
                            bannerLayout.initBannerView(listBean.getBanner());
                            bannerLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Tracker.onItemClick(parent, view, position, id);
                                    // position indexes the listBean captured with this listener,
                                    // and the listener is replaced each time the carousel is
                                    // rebuilt.
                                    EventBean eventBean = listBean.getBanner().get(position);

                                    if (eventBean != null) {
                                        BannerUtil.onbannerClick(MultiVideoListActivity.this, eventBean);
                                    }
                                }
                            });
                            // Updated only when bannerLayout exists; otherwise the next emission
                            // is still compared against the old list.
                            bannerList = listBean.getBanner();
                        }
                    }
                }
            });
            viewModel.getFirstData().observe(this, new Observer<ListBean>() {
                @Override
                public void onChanged(ListBean listBean) {
                    //刷新tab
                    updateTabs(listBean);

                }
            });
            viewModel.getThrowableResult().observe(this, new Observer<Throwable>() {
                @Override
                public void onChanged(Throwable throwable) {
                    if (throwable != null) {
                        HandleErrorUtils.getSystemErrorMsgByRetrofit(throwable, "MultiVideoListActivity");
                    }
                }
            });
            viewModel.getErrorResult().observe(this, new Observer<WrapErrorBean>() {
                @Override
                public void onChanged(WrapErrorBean errorBean) {
                }
            });
            viewModel.getToastResult().observe(this, new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    //处理toast
                    if (!TextUtils.isEmpty(s)) {
                        ToastUtils.showToast(s);
                    }
                }
            });

        }
    }

    public final void initViews() {

        initTitleBar();

        startLiveView = findViewById(R.id.iv_start_live);
        bannerLayout = findViewById(R.id.multi_banner);
        magicIndicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewpager);
        // With at most four tabs, a limit of 3 keeps every other tab's page alive from whichever
        // tab is current.
        viewPager.setOffscreenPageLimit(3);

        // Clearing first guarantees the list holds exactly the two fixed tabs, whatever it held
        // before.
        tabTitles.clear();
        tabTitles.add(TAB_RECOMMEND);
        tabTitles.add(TAB_FRIEND);

        pagerAdapter = new MultiVideoListPagerAdapter(this, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        initNavigator();

    }

    /**
     * 判断banner列表是否发生变化，发生变化则需要重新刷新轮播图界面，无变化则不需要刷新界面
     *
     * @param newBannerList 请求接口得到的新的banner列表
     * @return true-发生了变化，需要刷新ui
     */
    public final boolean isBannerListChanged(List<EventBean> newBannerList) {
        // Returning false on null means a missing banner list never clears or rebuilds the
        // carousel.
        if (newBannerList == null) {
            return false;
        }
        if (bannerList == null) {
            return true;
        }
        if (bannerList.size() != newBannerList.size()) {
            return true;
        }

        // Sizes match here, so items are compared by toString at each index. Example: old [A, B]
        // and new [A, C] gives true at index 1; the same items reordered also count as a change.
        for (int i = 0; i < newBannerList.size(); i++) {
            if (!newBannerList.get(i).toString().equals(bannerList.get(i).toString())) {
                return true;
            }
        }
        return false;
    }


    /**
     * getCount and getTitleView read tabTitles when the navigator asks, and updateTabs installs a
     * fresh adapter after each change.
     */
    public final CommonNavigatorAdapter createNavigatorAdapter() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 20dp width set below, rather than
                // the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);

                indicator.setLineWidth(DensityUtil.dip2px(20));
                indicator.setLineHeight(DensityUtil.dip2px(3));
                indicator.setRoundRadius(DensityUtil.dip2px(2));
                indicator.setColors(Color.parseColor("#ff3333"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setNormalColor(Color.parseColor("#999999"));
                titleView.setSelectedColor(Color.parseColor("#191919"));
                titleView.setText(tabTitles.get(index));
                titleView.setTextSize(15);

                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                // index is captured per title, so each click selects the page at that position.
                titleView.setOnClickListener(v -> onTitleClick(index, v));
                return titleView;
            }

            private void onTitleClick(int index, View v) {
                Tracker.onClick(v);
                viewPager.setCurrentItem(index);
            }
        };
    }

    public final void initNavigator() {
        commonNavigator = new CommonNavigator(this);
        // A pivot of 0.5 scrolls the selected title toward the middle of the strip. Adjust mode
        // off leaves titles at their natural width instead of spreading them to fill it.
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(createNavigatorAdapter());
        magicIndicator.setNavigator(commonNavigator);

        //绑定viewpager2与magicIndicator
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                // Every page switch clears the statistics uid list before the indicator moves.
                StatiscProxy.clearCopyAnchaorUidList();
                magicIndicator.onPageSelected(position);
            }
        });

    }

    public final void initTitleBar() {
        // The left icon closes the screen. The right icon opens /garnetro/date_center and closes
        // this screen, but only for a logged-in user.
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                null,
                getResources().getDrawable(R.drawable.dating_center_entrance), "相遇中心",

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        MultiVideoListActivity.this.finish();

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        if (UserInfoUtils.isLoginWithTips(mActivity)) {
                            ARouter.getInstance().build("/garnetro/date_center").navigation(mActivity);
                            MultiVideoListActivity.this.finish();
                        }

                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放资源
        if (bannerLayout != null) {
            bannerLayout.onDestroy();
        }
        // Matches the addObserver calls in onCreate.
        getLifecycle().removeObserver(heartManager);
        getLifecycle().removeObserver(watcherDialogManager);
        StatisticValue.getInstance().setVideoLoveFromModule("");
    }

    @Override
    public void onPause() {
        super.onPause();
        //轮播暂停播放
        if (bannerLayout != null) {
            // The carousel is paused here and resumed in onResume.
            bannerLayout.onPause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerLayout != null) {
            bannerLayout.onResume();
        }
    }

    /**
     * 刷新tab
     */
    public final void updateTabs(ListBean listBean) {
        if (listBean == null) {
            return;
        }
        // Example: aboutNum "3" and followNum "0" for a logged-in user adds 专属 if it is missing
        // and removes 熟人 if it is present.
        int privateNum = NumUtils.parseInt(listBean.getAboutNum());
        int friendNum = NumUtils.parseInt(listBean.getFollowNum());
        //未登录的情况下不显示专属或熟人
        if (!UserInfoUtils.isLogin()) {
            privateNum = 0;
            friendNum = 0;
        }
        boolean isChange = false;
        // 专属 is checked before 熟人, so if both appear in one update the order is 推荐, 交友, 专属, 熟人. If
        // 熟人 was already there, a later 专属 lands after it.
        if (privateNum > 0) {
            if (!tabTitles.contains(TAB_PRIVATE)) {
                tabTitles.add(TAB_PRIVATE);
                isChange = true;
            }
        } else {
            if (tabTitles.contains(TAB_PRIVATE)) {
                tabTitles.remove(TAB_PRIVATE);
                isChange = true;
            }
        }
        if (friendNum > 0) {
            if (!tabTitles.contains(TAB_FOLLOW)) {
                //默认添加到最后
                tabTitles.add(TAB_FOLLOW);
                isChange = true;
            }
        } else {
            if (tabTitles.contains(TAB_FOLLOW)) {
                tabTitles.remove(TAB_FOLLOW);
                isChange = true;
            }
        }

        //重新设置
        if (isChange) {
            pagerAdapter.updateTagList(tabTitles);
            pagerAdapter.cleanCachedFragment();
            pagerAdapter.notifyDataSetChanged();
            if (commonNavigator != null) {
                // A new navigator adapter is set, so the strip rebuilds its titles from the
                // updated tabTitles.
                commonNavigator.setAdapter(createNavigatorAdapter());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is republished on V6RxBus as a MultiVideoListResultEvent carrying
        // the request code, result code and data.
        V6RxBus.INSTANCE.postEvent(new MultiVideoListResultEvent(requestCode, resultCode, data));
    }
}
