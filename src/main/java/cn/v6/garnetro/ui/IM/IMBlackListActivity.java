/*
 * Hosts two pages, a black list and a kick-out list, in a view pager with a tab indicator bound to
 * it, inside a sliding-menu screen that opens from the left. onCreate builds everything in order:
 * content view and title bar, then the pager and its fragments, the indicator, the sliding menu,
 * and finally a slide-in animation. The page-change listener, navigator adapter and open listener
 * each receive this activity.
 */
package cn.v6.garnetro.ui.IM;

import android.os.Bundle;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.adapter.IM.IMBlackListPagerAdapter;
import cn.v6.garnetro.ui.fragment.KickOutListFragment;
import cn.v6.xiuchang.R;

import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class IMBlackListActivity extends IMSlidingActivity{
	private MagicIndicator indicator;
	private RelativeLayout slidingView;
	ViewPager viewPager;
	/**
	 * Two tab labels, matching the two fragments added to the pager below in the same order.
	 */
	String[] titles = {"黑名单", "踢出玩家列表"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_activity_blacklist);
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
				getResources().getString(R.string.im_blacklistactivity_title), new BackClickListener(this), null);
		slidingView = (RelativeLayout) findViewById(R.id.slidingview);
		indicator = (MagicIndicator) findViewById(R.id.indicator);
		viewPager = (ViewPager) findViewById(R.id.vp_container);
		List<Fragment> fragmentList = new ArrayList<>();
		fragmentList.add(IMBlackListFragment.newInstance());
		fragmentList.add(KickOutListFragment.newInstance());
		IMBlackListPagerAdapter pagerAdapter = new IMBlackListPagerAdapter(getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new PageChangeListener(this));

		indicator.setBackgroundResource(R.drawable.rooms_third_ranking_tab);
		CommonNavigator commonNavigator = new CommonNavigator(this);
		commonNavigator.setAdjustMode(true);
		commonNavigator.setAdapter(new NavigatorAdapter(this));
		indicator.setNavigator(commonNavigator);
		// Binding after both the pager adapter and the navigator are set lets the indicator follow
		// page scrolls and selections.
		ViewPagerHelper.bind(indicator, viewPager);
		SlidingMenu sm = getSlidingMenu();
		setBehindContentView(R.layout.phone_room_behind);
		sm.setShadowWidth(20);
		sm.setMode(SlidingMenu.LEFT);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		sm.setOnOpenedListener(new SlidingOpenedListener(this));
		int mScreenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		// Starts the content a full screen width to the right and moves it to its place; on a
		// 1080-pixel-wide display it slides from x+1080 to 0 over 250 ms, speeding up as it goes.
		TranslateAnimation animation = new TranslateAnimation(mScreenWidth, 0, 0, 0);
		animation.setDuration(250);
		animation.setInterpolator(new AccelerateInterpolator());
		slidingView.startAnimation(animation);

	}





}
