/*
 * Hosts the live hall: a pager of hall columns with a scrolling title strip, a drop-down column
 * menu, a search button and a mobile-star badge. onCreateView builds the column key list and hands
 * the same list to the pager adapter and the title navigator, then binds the two so swipes and
 * title taps stay in step. Tab taps and menu picks follow one path: switch the page, report the
 * index to the optional OnMoreClickStatistics, then open an event page if the static banner map
 * holds a link for that column. Tapping the badge either asks the host to show a login prompt or
 * requests mobile-star status, and the reply decides which recharge-finish call runs. A bus
 * observer moves the pager to one column when a default-hall event arrives.
 */
package cn.v6.garnetro.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.adapter.LiveHallViewPagerAdapter;
import cn.v6.garnetro.engine.GainMobileStarsEngine;
import cn.v6.garnetro.event.HallLoadDefaultEvent;
import cn.v6.garnetro.ui.IM.IMSearchActivity;
import cn.v6.garnetro.ui.phone.EventActivity;
import cn.v6.garnetro.ui.phone.HallActivity;
import cn.v6.garnetro.utils.GainMobileStarsParser;
import cn.v6.garnetro.utils.MobileStarWebViewUtil;
import cn.v6.garnetro.utils.PopEventMananger;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.net.HttpCallBack;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticManager;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.Utils;
import cn.v6.garnetro.widgets.phone.ColumnTypeFloating;
import cn.v6.garnetro.widgets.phone.OnLineViewPager;
import cn.v6.xiuchang.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONException;

public class LiveHallFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Host activity captured in onCreate; it is used to build the navigator, launch event pages
	 * and, on the badge tap, cast to HallActivity.
	 */
	Context context;

	/**
	 * Column keys in pager order, built in onCreateView; page indexes, title indexes and banner
	 * lookups all go through this list, so its order decides which title and banner belong to each
	 * page.
	 */
	public List<String> fragmentTypeList;

	OnLineViewPager viewPager;
	private LiveHallViewPagerAdapter viewPagerAdapter;
	/**
	 * With the list built in onCreateView this is the column with the empty key, which gets the
	 * str_popular title; selecting it also makes onPageSelected ask the adapter to refresh the
	 * main page.
	 */
	public static final int HOT_INDEX = 1;
	/**
	 * Kept in a field so the observer can be detached when the view is rebuilt and again in
	 * onDestroy.
	 */
	private EventObserver hallLoadDefaultObserver;
	/**
	 * Static, so it is shared by every instance; it is keyed by column key, and only the first
	 * EventBean of each list is read, for its aurl link.
	 */
	public static Map<String, List<EventBean>> sBanners;

	/**
	 * Drop-down column menu, built lazily on the first tap of the more switch and reused on later
	 * taps.
	 */
	ColumnTypeFloating columnTypeFloating;
	private View rootView;
	private View emptyView;
	private View moreSwitchView;

	private MagicIndicator indicator;
	private View searchButton;

	/**
	 * 手机明星提示标志
	 */
	private ImageView mobileStarTip;
	private ImageView mobileStarClose;
	RelativeLayout mobileStarLayout;
	private GainMobileStarsEngine gainMobileStarsEngine;
	/**
	 * Optional listener told the index of each tab picked from the title strip or the menu; it may
	 * stay null.
	 */
	OnMoreClickStatistics moreClickStatistics;

	/**
	 * The flag is read in onCreateView: true inserts the followList column at index 2, which moves
	 * every later column one place down.
	 */
	public static LiveHallFragment newInstance(boolean buyYl) {
		LiveHallFragment fragment = new LiveHallFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("show_yl", buyYl);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.phone_fragment_livehell, container, false);
		// Requires creation through newInstance, which sets the arguments this line reads.
		boolean buyYl = getArguments().getBoolean("show_yl");
		// Built again each time the view is created; with buyYl the list holds twelve keys,
		// without it eleven.
		ArrayList<String> typeList = new ArrayList<String>();
		typeList.add("small_video");
		typeList.add("");
		if (buyYl) {
			typeList.add("followList");
		}
		typeList.add("location");
		typeList.add("u0");
		typeList.add("u1");
		typeList.add("u2");
		typeList.add("u3");
		typeList.add("male");
		typeList.add("mlive");
		typeList.add("u7");
		typeList.add("six_live");
		fragmentTypeList = typeList;
		emptyView = rootView.findViewById(R.id.empty_view);
		mobileStarLayout = (RelativeLayout) rootView.findViewById(R.id.rl_mobileStar);
		mobileStarTip = (ImageView) rootView.findViewById(R.id.iv_mobileStar_tip);
		mobileStarClose = (ImageView) rootView.findViewById(R.id.iv_mobileStar_close);
		indicator = (MagicIndicator) rootView.findViewById(R.id.indicator);
		viewPager = (OnLineViewPager) rootView.findViewById(R.id.viewPager);
		// Uses the parent's fragment manager, and the adapter gets the same list object that the
		// navigator and the click handlers read.
		viewPagerAdapter = new LiveHallViewPagerAdapter(getFragmentManager(), fragmentTypeList);
		// Keeps one page on each side of the current one alive.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.addOnPageChangeListener(this);
		final CommonNavigator commonNavigator = new CommonNavigator(context);
		// A pivot of 0.5 scrolls the strip so the selected title sits near its middle.
		commonNavigator.setScrollPivotX(0.5f);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {

			@Override
			public int getCount() {
				return fragmentTypeList.size();
			}

			// Titles are picked by position, not by type, so these cases must follow the order of
			// typeList. The labels count followList at index 2; without it, later indexes move up
			// one. An index with no case gets an empty title.
			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
				String title = "";
				// Example: without followList, index 2 (location) gives titlePos 3, the nearby
				// title, and index 10 (six_live) gives 11; with followList every index maps to
				// itself, and six_live sits at 11 either way.
				int titlePos = (!fragmentTypeList.contains("followList") && index >= 2) ? index + 1 : index;
				switch (titlePos) {
					case 0:
						title = getString(R.string.type_small_video);
						break;
					case 1:
						title = getString(R.string.str_popular);
						break;

					case 2:
						title = getString(R.string.type_attention);
						break;

					case 3:
						title = getString(R.string.str_nearby);
						break;

					case 4:
						title = getString(R.string.livehell_character_listtype_fs);
						break;
					case 5:
						title = getString(R.string.livehell_character_listtype_nick);
						break;
					case 6:
						title = getString(R.string.livehell_character_listtype_tj);
						break;
					case 7:
						title = getString(R.string.livehell_list_type_jingcai);
						break;
					case 8:
						title = getString(R.string.str_title_boy);
						break;
					case 9:
						title = getString(R.string.str_title_v6LiveChat);
						break;
					case 10:
						title = getString(R.string.type_six_room_chat);
						break;
					case 11:
						title = getString(R.string.type_open_class);
						break;
				}
				simplePagerTitleView.setText(title);
				simplePagerTitleView.setTextSize(15);
				simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_3));
				simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_c));
				simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The index is captured for each title view, so a tap opens that page and
						// looks up that page's own column key.
						viewPager.setCurrentItem(index);
						if (moreClickStatistics != null) {
							moreClickStatistics.OnClick(index);
						}
						// A link is found only when the map, the list for this key and its first
						// bean are all present; any gap leaves url null and no page opens.
						String eventId = fragmentTypeList.get(index);
						String url = null;
						if (sBanners != null && eventId != null && sBanners.get(eventId) != null) {
							List<EventBean> bannerList = sBanners.get(eventId);
							if (bannerList != null && !bannerList.isEmpty() && bannerList.get(0) != null) {
								EventBean bean = bannerList.get(0);
								url = bean.getAurl();
							}
						}
						// An empty link counts as no link, so only a non-empty aurl launches
						// EventActivity.
						if (!TextUtils.isEmpty(url)){
							jumpToEventActivity(url);
						}
					}
				});
				return simplePagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
				indicator.setRoundRadius(UIUtil.dip2px(context, 1.5));
				indicator.setLineHeight(UIUtil.dip2px(context, 3));
				indicator.setLineWidth(UIUtil.dip2px(context, 40));
				indicator.setYOffset(UIUtil.dip2px(context, 5));
				indicator.setColors(getResources().getColor(R.color.color_a));
				return indicator;
			}
		});
		indicator.setNavigator(commonNavigator);
		// Binding forwards the pager's scroll and selection to the indicator so the line follows
		// swipes.
		ViewPagerHelper.bind(indicator, viewPager);
		// 设置初始显示在第几个
		viewPager.setCurrentItem(HOT_INDEX);
		moreSwitchView = rootView.findViewById(R.id.hall_more_switch);
		searchButton = rootView.findViewById(R.id.btn_search);

		// 默认手机明星隐藏，请求结束且没有弹出活动时按请求结果显示
		Boolean hasMobileStar = PopEventMananger.getInstance().isRequestEventDone() ?
				(PopEventMananger.getInstance().isHasPopEvent() ? false : PopEventMananger.getInstance().isHasMobileStar()) : false;
		// Shows the badge only when the pop-event request has finished, no pop event is pending
		// and the manager reports a mobile star; every other case keeps it hidden.
		refreshMobileStarState(hasMobileStar);
        // Only the reply is handled here; the request itself is sent from the badge tap in
        // onClick.
        gainMobileStarsEngine = new GainMobileStarsEngine(new HttpCallBack() {

            @Override
            public void failedResult() {
				// A network failure, an error and an unparsable reply all end in the same
				// http_failed toast.
				String message = (String) Utils.getResourcesValue("http_failed");
				ToastUtils.showToast(message);
            }

            @Override
            public void error(Exception e) {
				String message = (String) Utils.getResourcesValue("http_failed");
				ToastUtils.showToast(message);
            }

            @Override
            public void callBackSuccess(Object obj) {
				try {
					// Reads the status field from the JSON reply; only the MOBILE_STAR_STATUS_HAVE
					// value counts as having a star, and any other value takes the cancel path.
					String mobileStarString = GainMobileStarsParser.getStringValue(GainMobileStarsParser.KEY_STATUS, (String) obj);
					if (GainMobileStarsEngine.MOBILE_STAR_STATUS_HAVE.equals(mobileStarString)) {
						MobileStarWebViewUtil.rechargeSuccessFinish(context);
					} else {
						MobileStarWebViewUtil.rechargeSuccessFinishCancel(context);
					}
				}catch(JSONException e) {
					String message = (String) Utils.getResourcesValue("http_failed");
					ToastUtils.showToast(message);
                }

            }
        });
		mobileStarLayout.setOnClickListener(this);
		mobileStarTip.setOnClickListener(this);
		mobileStarClose.setOnClickListener(this);
        moreSwitchView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
		//大厅默认项：收到BC说广播的时候定位到BC说模块
		if (hallLoadDefaultObserver != null) {
			EventManager.getDefault().detach(hallLoadDefaultObserver, HallLoadDefaultEvent.class);
		}
		hallLoadDefaultObserver = new EventObserver() {

			@Override
			public void onEventMainThread(Object event) {
				if (event instanceof HallLoadDefaultEvent) {
					// Only the stored value 11 moves the pager, to the page whose key is
					// Provider.V6LIVE_CHAT_ID; any other value leaves the current page as it is.
					int hallId = SharedPreferencesUtils.getBCHallId(context);
					if (hallId == 11) {
						viewPager.setCurrentItem(fragmentTypeList.indexOf(Provider.V6LIVE_CHAT_ID));
					}
				}
			}
		};
		EventManager.getDefault().attach(hallLoadDefaultObserver, HallLoadDefaultEvent.class);
        return rootView;
    }
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches the observer registered by the latest onCreateView.
		EventManager.getDefault().detach(hallLoadDefaultObserver, HallLoadDefaultEvent.class);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 外面请求是否有手机明星过来，设置明星图标是否显示
	 * 如果传入的是null,表示正在请求标志未定，先不显示
	 * @param hasMobileStar null:请求未结束;true:有手机明星;false:没手机明星
	 */
	public void refreshMobileStarState( Boolean hasMobileStar) {
		// A null argument means the request has not finished, so the badge stays hidden until a
		// later call brings the result.
		if (hasMobileStar == null) {
			//先置为gone，根据请求回来的结果再处理
			if (mobileStarLayout != null) {
				mobileStarLayout.setVisibility(View.GONE);
			}
			return;
		}
		synchronized (this){
			if (mobileStarLayout != null) {
				mobileStarLayout.setVisibility(hasMobileStar ? View.VISIBLE : View.GONE);
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Every page change, whether by swipe, tap or code, is reported and stored in the static
		// TITLE_TAB.
		StatiscProxy.clickModuleStatistic(position);
		StatisticValue.TITLE_TAB = position;

		// Only the hot column asks the adapter to refresh the main page; other pages are left as
		// they are.
		if (position == HOT_INDEX) {
			viewPagerAdapter.updateMainPage();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.hall_more_switch:
				// The menu keeps the list it was given here and is built once per fragment.
				if (columnTypeFloating == null) {
					columnTypeFloating = new ColumnTypeFloating(context, fragmentTypeList,
							new ColumnTypeFloating.TypeFloatingListner() {

								@Override
								public void onListViewItemClickListener(View v, int index) {
									viewPager.setCurrentItem(index);
									// Menu picks report the module statistic here, in addition to
									// the OnMoreClickStatistics callback below.
									clickModuleStatistic(index);
									if (moreClickStatistics != null) {
										moreClickStatistics.OnClick(index);
									}
									String eventId = fragmentTypeList.get(index);
									String url = null;
									if (sBanners != null && eventId != null && sBanners.get(eventId) != null) {
										List<EventBean> bannerList = sBanners.get(eventId);
										if (bannerList != null && !bannerList.isEmpty() && bannerList.get(0) != null) {
											EventBean bean = bannerList.get(0);
											url = bean.getAurl();
										}
									}
									if (!TextUtils.isEmpty(url)){
										jumpToEventActivity(url);
									}
								}
							});
				}
				// Drops the menu down under emptyView on every tap, whether it was just created or
				// is being reused.
				columnTypeFloating.showAsDropDown(emptyView);
				StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), StatisticValue.getInstance().getHomeTypePage(), "more", "");
				break;
			case R.id.btn_search:
				//防止连续点击
				if(!FastDoubleClickUtil.isFastDoubleClick()){
	                startActivity(new Intent(getActivity(), IMSearchActivity.class));
	                getActivity().overridePendingTransition(R.anim.activity_in, 0);
	                StatiscProxy.liveHallSearchClick();
				}
				break;
			case R.id.iv_mobileStar_tip:
				// A logged-out user gets the host's login prompt; this cast requires the host
				// activity to be a HallActivity.
				if(UserInfoUtils.getUserBean() == null){
					((HallActivity)context).tipLogin();
					StatisticValue.getInstance().setFromRegisterPageModule("index", "mobilestar");
				} else {
					// Sends the user id, the value from Provider.readEncpass and the type "r"; the
					// reply reaches the callback set up in onCreateView.
					gainMobileStarsEngine.sendGetMobileStarsRequest(UserInfoUtils.getUserBean().getId(), Provider.readEncpass(PhoneApplication.mContext),
							"r");
				}
				StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), StatisticValue.getInstance().getHomeTypePage(), "mobilestar", "");
				break;
			case R.id.iv_mobileStar_close:
				// Hides the badge for this view only; a later refreshMobileStarState call can show
				// it again.
				mobileStarLayout.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * 模块点击统计
	 */
	private static void clickModuleStatistic(int index) {
		StatiscProxy.clickModuleStatistic(index);
	}

	/**
	 * 根据url地址跳转到具体的活动页面
	 */
	private void jumpToEventActivity(String href) {
		// Starts the activity from the host context, and IS_NEED_SEND is always true on this path.
		Intent intent = new Intent(context, EventActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("eventurl", href);
		bundle.putBoolean("IS_NEED_SEND", true);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Called with the page index of a tab picked from the strip or the menu.
	 */
	public interface OnMoreClickStatistics{
		void OnClick(int index);
	}

	public void setOnMoreClickStatistics(OnMoreClickStatistics moreClickStatistics) {
		this.moreClickStatistics = moreClickStatistics;
	}
}
