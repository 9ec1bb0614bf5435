/*
 * Shows the hall's hot page as one RecyclerView list whose rows are WrapperBeans; each bean's type
 * number picks the delegate that draws it. A shared HotPagePresenter fetches data, and
 * PresenterListener writes each result into mDatas, the list the adapter wraps, then notifies the
 * adapter. selectedTag switches every path: null means the untagged hot page, otherwise requests
 * and results follow the chosen tag with their own page counters and a load-more gate. Choosing a
 * tag starts a one-second LoadTimeoutTask that shows a loading row below the tag row if no result
 * has come back yet. Banner, video and voice clicks come back through the callback interfaces and
 * open rooms, games, pages or download addresses.
 */
package cn.v6.garnetro.ui.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.adapter.delegate.HallAnchorDelegate;
import cn.v6.garnetro.adapter.delegate.HallAnchorTabDelegate;
import cn.v6.garnetro.adapter.delegate.HallBannerDelegate;
import cn.v6.garnetro.adapter.delegate.HallEmptyDelegate;
import cn.v6.garnetro.adapter.delegate.HallEndDelegate;
import cn.v6.garnetro.adapter.delegate.HallLoadingDelegate;
import cn.v6.garnetro.adapter.delegate.HallRecommendAnchorDelegate;
import cn.v6.garnetro.adapter.delegate.HallRootEmptyDelegate;
import cn.v6.garnetro.adapter.delegate.HallVideoDelegate;
import cn.v6.garnetro.adapter.delegate.HallVoiceRecommendDelegate;
import cn.v6.garnetro.bean.GameCenterBean;
import cn.v6.garnetro.engine.GameParamsEngine;
import cn.v6.garnetro.event.GetInfoSuccessEvent;
import cn.v6.garnetro.event.GoVoiceFragmentEvent;
import cn.v6.garnetro.event.HallFloatEvent;
import cn.v6.garnetro.event.HallLoadDefaultEvent;
import cn.v6.garnetro.interfaces.HallAnchorTabCallback;
import cn.v6.garnetro.interfaces.HallBannerCallback;
import cn.v6.garnetro.interfaces.HallVideoCallback;
import cn.v6.garnetro.interfaces.HallVoiceRecommendCallback;
import cn.v6.garnetro.presenter.HotPagePresenter;
import cn.v6.garnetro.ui.phone.EventActivity;
import cn.v6.garnetro.ui.phone.HallActivity;
import cn.v6.garnetro.ui.phone.SmallVideoActivity;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.utils.PopEventMananger;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.HallVideo;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.bean.VoiceBean;
import cn.v6.garnetro.v6library.bean.WrapperBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatisticManager;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.PackageInfoUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.smallvideo.activity.SmallVideoPlayActivity;
import cn.v6.voicechat.activity.SessionActivity;
import cn.v6.voicechat.activity.VoiceActorActivity;
import cn.v6.xiuchang.R;

import com.common.base.util.V6RxBusHelper;
import com.recyclerview.MultiItemTypeAdapter;
import com.recyclerview.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public class HallHotPageFragment extends BaseHallPageFragment<WrapperBean> implements HallEndDelegate.HallRecommendAnchorCallback, HallAnchorTabCallback<HotTag>, HallBannerCallback<EventBean>, HallVideoCallback<HallVideo>, HallVoiceRecommendCallback<VoiceBean> {
	/**
	 * One shared end-of-list row of type 5; the same instance is added and looked for with
	 * contains, so duplicate "end" rows are not added.
	 */
	public static final WrapperBean END_WRAPPERBEAN = new WrapperBean(5);
	HallAnchorDelegate anchorDelegate;
	/**
	 * Banner delegates are kept so visibility and destroy calls can be forwarded to them.
	 */
	private HallBannerDelegate firstBannerDelegate;
	private ItemViewDelegate topBannerDelegate;
	private HallBannerDelegate thirdBannerDelegate;
	/**
	 * Holds the engine from the latest game banner click; each such click replaces it.
	 */
	private GameParamsEngine gameParamsEngine;
	/**
	 * Null while the untagged hot page is shown; otherwise the tag whose pages are requested and
	 * shown.
	 */
	HotTag selectedTag;
	/**
	 * 标签行的第一个标签（热门本身）：选它回到不分标签的热门页
	 */
	HotTag mDefalutHotTag = new HotTag();
	private HallAnchorTabDelegate anchorTabDelegate;
	private Runnable loadTimeoutTask;
	private EventObserver loadDefaultObserver, floatObserver;
	/**
	 * The adapter's backing list: every change here must be followed by a notify call on mAdapter.
	 */
	protected List<WrapperBean> mDatas = new ArrayList<>();
	HotPagePresenter presenter = HotPagePresenter.getInstance();
	/**
	 * Banner events grouped by tag, taken from the first untagged page and reused when later pages
	 * get banners inserted.
	 */
	Map<String, List<EventBean>> eventsByTag = new HashMap<>();
	/**
	 * currentPage is the last page that loaded; requestPage is the page asked for and only becomes
	 * currentPage when that page succeeds.
	 */
	int currentPage = 1;
	int requestPage;
	/**
	 * Sentinel rows; their types (99, 98, 97) are set in onViewsLoaded, and the code finds them
	 * again by instance.
	 */
	WrapperBean emptyBean = new WrapperBean();
	WrapperBean rootEmptyBean = new WrapperBean();
	WrapperBean loadingBean = new WrapperBean();

	/**
	 * Lets at most one tag load-more request be pending: cleared when one is sent, set again when
	 * the listener gets success or failure.
	 */
	boolean canLoadMoreByTag;
	/**
	 * False from a tag switch until a tag result or failure arrives; LoadTimeoutTask only acts
	 * while it is false.
	 */
	boolean tagLoaded;
	/**
	 * The voice switch as it was when the last list was filtered; compared with the stored setting
	 * to decide whether to reload.
	 */
	boolean voiceSwitchOn = false;

	/**
	 * 处理热门页返回的数据：缓存标签列表，没有主播和空数据时追加空页面
	 */
	static void prepareHotPageData(HallHotPageFragment fragment, List<WrapperBean> list) {
		// Untagged results carry the tag row: its tags go to disk from the first item, or from the
		// second if the first is not a non-empty tag row.
		if (fragment.selectedTag == null) {
			if (list != null && list.size() > 0 && !saveTagList(list.get(0)) && list.size() > 1) {
				saveTagList(list.get(1));
			}
			fragment.saveLabelTagList(list);
		} else {
			// Tag pages get the cached tag list put back on their tag row, but only when more than
			// one tag is cached.
			WrapperBean wrapperBean = list.get(0);
			if (wrapperBean != null && wrapperBean.getType() == 11 && fragment.getTagInfo().size() > 1) {
				wrapperBean.setTagList(fragment.getTagInfo());
			}
		}
		// A result with neither an anchor row (10) nor an empty row (99) gets an empty row
		// appended so the page is never blank.
		if (!fragment.hasAnchorItem(list) && !fragment.hasEmptyItem(list)) {
			list.add(fragment.emptyBean);
		}
	}

	/**
	 * These two only set their flags; they are called by the listener on tag results and failures.
	 */
	static boolean setTagLoaded(HallHotPageFragment fragment) {
		fragment.tagLoaded = true;
		return true;
	}

	static boolean setCanLoadMoreByTag(HallHotPageFragment fragment) {
		fragment.canLoadMoreByTag = true;
		return true;
	}

	/**
	 * 第二项是主播标签时返回 2，否则返回 1
	 */
	static int getContentStartIndex(HallHotPageFragment fragment) {
		// Index of the first content row: for [banner, tag row, anchors...] it is 2, so the banner
		// and tag row stay when content is replaced.
		return fragment.mDatas.size() > 1 && fragment.mDatas.get(1).getType() == 11 ? 2 : 1;
	}

	/**
	 * 根据当前列表状态显示空页面
	 *
	 * @return 是否更新了列表
	 */
	static boolean showEmptyItem(HallHotPageFragment fragment) {
		// Three cases, checked in order: a fully empty list gets the root empty page; a loading
		// row is replaced by the empty row; a list without anchors or empty rows gets an empty
		// row.
		boolean handled = true;
		if (fragment.mDatas != null && fragment.mDatas.size() == 0) {
			fragment.mDatas.add(fragment.rootEmptyBean);
			fragment.mRefreshView.onLoadEnd();
			fragment.mAdapter.notifyDataSetChanged();
		} else if (fragment.mDatas != null && fragment.mDatas.contains(fragment.loadingBean)) {
			// 用空页面替换loading
			int index = fragment.mDatas.indexOf(fragment.loadingBean);
			// The payload is given before the row is replaced, and the adapter redraws only that
			// position.
			fragment.mAdapter.notifyItemChanged(index, fragment.emptyBean);
			fragment.mDatas.set(index, fragment.emptyBean);
			if (!fragment.mDatas.contains(END_WRAPPERBEAN) && fragment.selectedTag != null) {
				// On a tag page the end row goes before the empty row: [banner, tags, loading]
				// becomes [banner, tags, end, empty].
				fragment.mDatas.add(index, END_WRAPPERBEAN);
				fragment.mAdapter.notifyItemInserted(index);
			}
			fragment.mRefreshView.onLoadEnd();
		} else if (!fragment.hasAnchorItem(null) && !fragment.hasEmptyItem(null) && !fragment.mDatas.contains(fragment.rootEmptyBean)) {
			fragment.mDatas.add(fragment.emptyBean);
			fragment.mRefreshView.onLoadEnd();
			fragment.mAdapter.notifyDataSetChanged();
		} else {
			// Nothing changed: the list already has anchors or an empty row, so callers show an
			// error or end state instead.
			handled = false;
		}
		return handled;
	}

	/**
	 * 创建实例方法
	 */
	public static HallHotPageFragment newInstanse(String sendType) {
		final HallHotPageFragment fragment = new HallHotPageFragment();
		Bundle bundle = new Bundle();
		// The send type is kept in the fragment arguments under "type".
		bundle.putString("type", sendType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected MultiItemTypeAdapter<WrapperBean> initRecyclerViewAdapter() {
		// The adapter wraps mDatas directly, so clearing it here makes the new adapter start
		// empty.
		mDatas.clear();
		MultiItemTypeAdapter<WrapperBean> adapter = new MultiItemTypeAdapter<WrapperBean>(mActivity, mDatas);

		// Each delegate is registered under the WrapperBean type it draws; a row whose type has no
		// delegate here cannot be shown.
		topBannerDelegate = new HallBannerDelegate(2, this);
		firstBannerDelegate = new HallBannerDelegate(1, this);
		thirdBannerDelegate = new HallBannerDelegate(3, this);
		anchorTabDelegate = new HallAnchorTabDelegate(this);
		adapter.addItemViewDelegate(2, topBannerDelegate);// 顶部banner
		adapter.addItemViewDelegate(11, anchorTabDelegate);//主播标签
		anchorDelegate = new HallAnchorDelegate(this, mActivity);
		adapter.addItemViewDelegate(10, anchorDelegate);//主播
		adapter.addItemViewDelegate(1, firstBannerDelegate);
		adapter.addItemViewDelegate(12, new HallVoiceRecommendDelegate(this));
		adapter.addItemViewDelegate(3, thirdBannerDelegate);
		adapter.addItemViewDelegate(99, new HallEmptyDelegate());//空页面
		adapter.addItemViewDelegate(98, new HallRootEmptyDelegate());//空页面
		adapter.addItemViewDelegate(97, new HallLoadingDelegate());//loading页面
		adapter.addItemViewDelegate(13, new HallVideoDelegate(this));//视频布局
		adapter.addItemViewDelegate(5, new HallEndDelegate(this));//已经到最底部
		adapter.addItemViewDelegate(4, new HallRecommendAnchorDelegate());//推荐主播
		return adapter;
	}

	@Override
	protected void onViewsLoaded() {
		// The bottom float is shown now if its data is already there; otherwise the page is marked
		// loaded so it can be shown later.
		if (PopEventMananger.getInstance().getBottomBean() == null) {
			PopEventMananger.getInstance().setPageLoadDone();
		} else {
			PopEventMananger.getInstance().displayBottomFloat();
		}
		// Types are set before the first request so that any result or empty state can use the
		// sentinel rows.
		emptyBean.setType(99);
		rootEmptyBean.setType(98);
		loadingBean.setType(97);
		mRecyclerView.setAdapter(mAdapter);
		mRefreshView.setAutoLoadMoreEnabled(true);
		// The listener is registered before the first request so the first result is not missed.
		presenter.registerListener(new PresenterListener(this));
		presenter.getHotPageData(true);
		loadDefaultObserver = new LoadDefaultObserver(this);
		floatObserver = new FloatObserver(this);
		EventManager.getDefault().attach(loadDefaultObserver, HallLoadDefaultEvent.class);
		EventManager.getDefault().attach(floatObserver, HallFloatEvent.class);
		// The voice switch comes with the configuration (GetInfoPresenter, also on a login): a list
		// loaded under the other setting is loaded again, so the voice item shows or goes.
		V6RxBusHelper.toObservable("HallHotPageFragment" + hashCode(), GetInfoSuccessEvent.class, getViewLifecycleOwner(), event -> {
			if (selectedTag == null && voiceSwitchOn != "1".equals(SharedPreferencesUtils.get("voice_switch", "0"))) {
				onPullDownToRefresh();
			}
			return Unit.INSTANCE;
		});
	}

	@Override
	public void loadDefaultLabel() {
		// Only acts on a tag page: it scrolls up and lets the tab delegate go back to the default
		// tab.
		if (selectedTag != null && anchorTabDelegate != null) {
			goTop();
			anchorTabDelegate.updateDefaultPage();
		}
	}

	private boolean hasAnchorItem(List<WrapperBean> datas) {
		// A null argument means the current mDatas is searched.
		datas = datas == null ? mDatas : datas;
		final int size = datas.size();
		for (int i = 0; i < size; i++) {
			WrapperBean wrapperBean = datas.get(i);
			if (wrapperBean.getType() == 10) {
				return true;
			}
		}
		return false;
	}

	final boolean hasEmptyItem(List<WrapperBean> datas) {
		datas = datas == null ? mDatas : datas;
		final int size = datas.size();
		for (int i = 0; i < size; i++) {
			WrapperBean wrapperBean = datas.get(i);
			if (wrapperBean.getType() == 99) {
				return true;
			}
		}
		return false;
	}

    /**
     * 把标签列表缓存到磁盘
     * @param wb  主播标签数据
     * @return <code>true</code> 保存标签列表成功，否则 <code>false</code>
     */
    private static boolean saveTagList(WrapperBean wb) {
        // Only a tag row (type 11) with at least one tag is written, as JSON in "tags.txt";
        // anything else returns false so the caller can try another item.
        if (wb.getType() == 11) {
            List<HotTag> tags = wb.getTagList();
            if (tags != null && tags.size() != 0) {
                String str = JsonParseUtils.obj2Json(tags);
                FileUtil.saveStringToFile(str, "tags.txt");
                return true;
            }
        }
        return false;
    }

	@Override
	protected void setRecyclerViewParameter(RecyclerView recyclerView) {
		setDefaultRecyclerViewParameter();
	}

	@Override
	public void onPullDownToRefresh() {// 下拉刷新
		// A refresh always restarts at page 1 and opens the tag load-more gate again.
		resetLoadState();
		currentPage = 1;
		requestPage = currentPage;
		if (selectedTag != null) {
			canLoadMoreByTag = true;
			presenter.acquireByTag(UserInfoUtils.getLoginUID(), Provider.readEncpass(), mCurrentType, selectedTag.getId(), currentPage, true);
		} else {
			presenter.getHotPageData(false);
		}
	}

	@Override
	protected void onLoadMore() {// 加载更多
		// In tag mode the next page is requested only when the gate is open: with currentPage 2,
		// page 3 is asked for; if it fails currentPage stays 2, so the next try asks for 3 again.
		resetLoadState();
		if (selectedTag != null) {
			if (canLoadMoreByTag) {
				canLoadMoreByTag = false;
				requestPage = currentPage + 1;
				presenter.acquireByTag(UserInfoUtils.getLoginUID(), Provider.readEncpass(), mCurrentType, selectedTag.getId(), requestPage, true);
			}
		} else {
			// The untagged hot page keeps its paging inside the presenter.
			presenter.onLoadMore(UserInfoUtils.getLoginUID(), Provider.readEncpass(), mCurrentType);
		}
	}

	@Override
	public void showVoiceAnchor(VoiceBean voiceBean) {//跳转到开播房间
		if (isAdded() && voiceBean != null) {
			if (FastDoubleClickUtil.isFastDoubleClick()) return;
			StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(), StatisticValue.getInstance().getHomeTypePage(), "voice_actor_recommend", "");
			// Guild rooms ("1") open by gid; others open the voice actor room by sid.
			if ("1".equals(voiceBean.getIsGuildRoom())) {
				SessionActivity.startActivity(getContext(), voiceBean.getGid());
			} else {
				VoiceActorActivity.startSelf(getContext(), voiceBean.getSid());
			}
		}
	}

	@Override
	public void showMore() {//切换到语音页
		if (isAdded()) {
			//防止重复点击
			if (FastDoubleClickUtil.isFastDoubleClick()) return;
			// Other parts of the hall listen for GoVoiceFragmentEvent to change to the voice page.
			EventManager.getDefault().nodifyObservers(new GoVoiceFragmentEvent(), null);
		}
	}

	@Override
	public void updateTab(HotTag hotTag) {//跳转到标签页面
		if (!isAdded()) {
			return;
		}
		// A timeout still pending from an earlier tab change is cancelled first.
		mHandler.removeCallbacks(loadTimeoutTask);
		// The default hot tag and a null tag both mean the untagged page.
		if (hotTag != null && !hotTag.getId().equals(mDefalutHotTag.getId())) {
			selectedTag = hotTag;
		} else {
			selectedTag = null;
		}
		// Marks the new tab as not loaded, so the timeout below can show a loading row.
		tagLoaded = false;
		if (selectedTag != null) {
			currentPage = 1;
			requestPage = currentPage;
			presenter.acquireByTag(UserInfoUtils.getLoginUID(), Provider.readEncpass(), mCurrentType, selectedTag.getId(), currentPage, false);
		} else {
			onPullDownToRefresh();
		}
		if (loadTimeoutTask == null) {
			loadTimeoutTask = new LoadTimeoutTask(this);
		}
		// The timeout is posted after the request; if a result arrives first, show cancels it.
		mHandler.postDelayed(loadTimeoutTask, 1000);
		StatisticValue.getInstance().setFromPageModule(StatisticValue.getInstance().getHomeTypePage(),
				StatisticValue.getInstance().getHomeEffectModule());
		String moduleName = "";
		// Statistics use "hot" for the untagged page and the tag's module name otherwise; a click
		// event is only sent for tags.
		if (selectedTag == null) {
			moduleName = "hot";
			StatisticValue.homeTagModule = "";
		} else {
			moduleName = StatisticValue.getInstance().getModuleName(selectedTag.getId());
			StatisticValue.homeTagModule = moduleName;
			//首页标签点击统计
			StatisticManager.getInstance().clickStatistic(StatisticValue.getInstance().getFromPageModule(),
					StatisticValue.getInstance().getHomeTypePage(), moduleName, "");
		}
		StatisticValue.getInstance().setHomeEffectModule(moduleName);
	}

	@Override
	protected void onVisible(boolean isFragmentVisible) {
		super.onVisible(isFragmentVisible);
		// Banners follow the page's visibility through their resume and pause calls.
		if (topBannerDelegate != null && topBannerDelegate instanceof HallBannerDelegate) {
			((HallBannerDelegate) topBannerDelegate).onResume();
		}
		if (firstBannerDelegate != null) {
			firstBannerDelegate.onResume();
		}
		if (thirdBannerDelegate != null) {
			thirdBannerDelegate.onResume();
		}
	}

	@Override
	protected void onInVisible() {
		super.onInVisible();
		if (topBannerDelegate != null && topBannerDelegate instanceof HallBannerDelegate) {
			((HallBannerDelegate) topBannerDelegate).onPause();
		}
		if (firstBannerDelegate != null) {
			firstBannerDelegate.onPause();
		}
		if (thirdBannerDelegate != null) {
			thirdBannerDelegate.onPause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Observers are detached and the listener removed so that events and presenter results
		// stop reaching a destroyed fragment.
		EventManager.getDefault().detach(loadDefaultObserver, HallLoadDefaultEvent.class);
		EventManager.getDefault().detach(floatObserver, HallFloatEvent.class);
		if (topBannerDelegate != null && topBannerDelegate instanceof HallBannerDelegate) {
			((HallBannerDelegate) topBannerDelegate).onDestroy();
		}
		if (firstBannerDelegate != null) {
			firstBannerDelegate.onDestroy();
		}
		if (thirdBannerDelegate != null) {
			thirdBannerDelegate.onDestroy();
		}
		if (presenter != null) {
			presenter.unRegisterListener();
		}
		if (anchorDelegate != null) {
			anchorDelegate.onDestroy();
		}
	}

	@Override
	public void onClickBannerItem(final EventBean bean, int id) {
		// Clicks are counted first, even when the banner is locked.
		if (bean != null) {
			StatisticManager.getInstance().clickStatistic
					(StatisticValue.getInstance().getFromPageModule(), StatisticValue.getInstance().getHomeTypePage(),
							"bananer", "");
			// A banner is locked while its game parameter request runs; GameParamsCallback unlocks
			// it.
			if (!bean.isClickable()) {
				ToastUtils.showToast("正在打开...");
				return;
			}
			// Type "1" banners go to a live room by uid; everything else is handled by its url.
			if ("1".equals(bean.getType())) {
				String uid = bean.getUid();
				if (!TextUtils.isEmpty(uid)) {
					StatisticValue.getInstance().setFromRoomPageModule(StatisticValue.getInstance().getHomeTypePage(),
							"bananer");
					IntentUtils.gotoRoomForResultWithTip(mActivity, null, uid, null, 1);
					StatisticValue.getInstance().clearWatchid();
				}
			} else {
				final String url = bean.getUrl();
				// For "d.apk?type=1&classname=A&gid=7#p.q", downloadUrl is "d.apk", gameType is
				// "1", classname is "A", gid is "7" and packageName is "p.q".
				if (url.contains(".apk")) {
					String gameType = null;
					String classname = null;
					String gid = null;
					String[] split1 = url.split("#");// 以#号为分割符
					// Only the part before '#' holds the address and its query.
					String[] split2 = split1[0].split("\\?");
					String downloadUrl = split2[0];//未安装时打开的地址
					String[] split3 = new String[]{};

					if (split2.length > 1) {
						split3 = split2[1].split("\\&");// 以&符号为分割符
					}
					for (int j = 0; j < split3.length; j++) {
						if (split3[j].startsWith("type=")) {
							gameType = split3[j].replace("type=", "").trim();
						} else if (split3[j].startsWith("classname=")) {
							classname = split3[j].replace("classname=", "").trim();
						} else if (split3[j].startsWith("gid=")) {
							gid = split3[j].replace("gid=", "").trim();
						}
					}
					// The package name follows a '#'; without one the download address is opened.
					final String packageName = split1.length > 1 ? split1[1] : null;
					// Only an installed package is opened directly; otherwise, or when there is no
					// '#', the download address is opened in a viewer.
					if (packageName != null && PackageInfoUtils.isAppInstalled(mActivity, packageName)) {// 本地已安装
						// Type 1 games need a login. params holds {encpass, user id or "", gid}.
						if ("1".equals(gameType)) {
							String[] params = new String[3];
							String encpass = Provider.readEncpass(PhoneApplication.mContext);
							params[0] = encpass;
							UserBean userBean = UserInfoUtils.getUserBean();
							// Missing user or encpass means the user is not logged in, so the
							// login dialog is shown and nothing is opened.
							if (null == userBean || null == encpass) {
								((HallActivity) mActivity).showLoginDialog();
								return;
							} else {
								if (userBean != null && !TextUtils.isEmpty(userBean.getId())) {
									params[1] = userBean.getId();
								} else {
									params[1] = "";
								}
							}
							if (params[1] == null) {
								((HallActivity) mActivity).showLoginDialog();
								return;
							}
							params[2] = gid;

							GameCenterBean gameCenterBean = new GameCenterBean();
							gameCenterBean.setPackagename(packageName);
							gameCenterBean.setClassname(classname);
							// A new engine is created per click, so its callback re-enables this banner.
							gameParamsEngine = new GameParamsEngine(new GameParamsCallback(this, bean));
							gameParamsEngine.getGameParams(gameCenterBean, params);
							// Locked until the callback answers, so repeated taps do not send more
							// requests.
							bean.setClickable(false);
						} else {
							// Other installed games are started by their launch intent; nothing
							// happens when the package has none.
							Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(packageName);
							if (intent != null) {
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mActivity.startActivity(intent);
							}
						}
					} else {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(downloadUrl);
						intent.setData(content_url);
						mActivity.startActivity(intent);
					}
				} else {
					// Non-apk urls open in EventActivity.
					Intent intent = new Intent(mActivity, EventActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("eventurl", url);
					bundle.putBoolean("IS_NEED_SEND", true);
					intent.putExtras(bundle);
					mActivity.startActivity(intent);
				}
			}
		}
	}

	@Override
	public void showVideoAnchor(HallVideo hallVideo) {//跳转到视频页面
		if (isAdded() && hallVideo != null) {
			if (FastDoubleClickUtil.isFastDoubleClick()) return;
			// Opens the small video player on this video's id and cover picture.
			SmallVideoPlayActivity.startSelf(getActivity(), hallVideo.getId(), hallVideo.getPospic(), SmallVideoType.RECOMMEND);
		}
	}

	@Override
	public void showMoreVideo() {
		StatisticValue.getInstance().setFromPageModule(StatisticValue.getInstance().getHomeTypePage(),
				"discover_smallvideo");
		//跳转短视频
		startActivity(new Intent(getContext(), SmallVideoActivity.class));
		// The animation override has to follow startActivity to apply to this transition.
		getActivity().overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
	}

	/**
	 * 语音开关关闭时移除语音推荐项
	 */
	static void removeVoiceRecommendIfDisabled(HallHotPageFragment fragment, List<WrapperBean> list) {
		// Also stores the switch so the GetInfoSuccessEvent handler can tell when the list was
		// built under another setting.
		fragment.voiceSwitchOn = "1".equals((String) SharedPreferencesUtils.get("voice_switch", "0"));
		if (!fragment.voiceSwitchOn) {
			// Voice recommend (type 12) is looked for at index 3, then 4, and at most one row is
			// removed.
			if (list.size() > 3 && list.get(3).getType() == 12) {
				list.remove(3);
			} else if (list.size() > 4 && list.get(4).getType() == 12) {
				list.remove(4);
			}
		}
	}

	/**
	 * 热门页的结果：带推荐位的第一页（不分标签时）和其后各页、各标签页换进列表
	 */
	static class PresenterListener implements HotPagePresenter.HotLiveViewable {
		private final HallHotPageFragment fragment;

		PresenterListener(HallHotPageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void updateSuccessUI(List<WrapperBean> sourceLiveList, String liveTip, String tips, Map<String, List<EventBean>> eventsByTag) {
			// Ignored while a tag is selected, so a late untagged result cannot overwrite a tag
			// page.
			if (fragment.mRefreshView == null || fragment.selectedTag != null) {
				return;
			}
			fragment.eventsByTag = eventsByTag == null ? new HashMap<>() : eventsByTag;
			// Works on a copy, so the presenter's list is not changed by the appended and removed
			// rows.
			List<WrapperBean> list = new ArrayList<>(sourceLiveList);
			prepareHotPageData(fragment, list);
			if (!fragment.getTagInfo().isEmpty()) {
				// The first cached tag becomes the default tab that updateTab treats as "no tag".
				fragment.mDefalutHotTag = fragment.getTagInfo().get(0);
			}
			fragment.presenter.insertBanner(list, fragment.eventsByTag, false, true);
			removeVoiceRecommendIfDisabled(fragment, list);
			show(list);
		}

		@Override
		public void updateSuccsessUI(List<WrapperBean> all, List<WrapperBean> tui, String total, String type) {
			if (fragment.mRefreshView == null) {
				return;
			}
			List<WrapperBean> list = new ArrayList<>(all);
			if (fragment.selectedTag != null) {
				// 标签页：记下取到的页，放开下一页
				setTagLoaded(fragment);
				setCanLoadMoreByTag(fragment);
				// The page asked for is now the loaded page; the gate reopens for the next one.
				fragment.currentPage = fragment.requestPage;
				// An empty tag page does not replace the list; showEmptyItem turns a loading row
				// or blank list into the empty state.
				if (list.isEmpty()) {
					showEmptyItem(fragment);
					return;
				}
				prepareHotPageData(fragment, list);
				// Tag pages reuse the banner events saved from the untagged page.
				fragment.presenter.insertBanner(list, fragment.eventsByTag, true, false);
			} else {
				prepareHotPageData(fragment, list);
				fragment.presenter.insertBanner(list, fragment.eventsByTag, false, false);
				removeVoiceRecommendIfDisabled(fragment, list);
			}
			show(list);
		}

		private void show(List<WrapperBean> list) {
			// Every result replaces the whole list and cancels a pending timeout so it cannot put
			// a loading row over fresh data.
			fragment.mHandler.removeCallbacks(fragment.loadTimeoutTask);
			fragment.mDatas.clear();
			fragment.mDatas.addAll(list);
			fragment.refreshTime();
			fragment.resetLoadState();
			fragment.mRefreshView.onLoadReset();
			fragment.mAdapter.notifyDataSetChanged();
		}

		@Override
		public void failed(int errorCode) {
			if (fragment.mRefreshView == null) {
				return;
			}
			// A failed tag request counts as loaded and reopens the gate so the user can retry.
			fragment.resetLoadState();
			if (fragment.selectedTag != null) {
				setTagLoaded(fragment);
				setCanLoadMoreByTag(fragment);
			}
			// An error state is shown only when showEmptyItem changed nothing.
			if (!showEmptyItem(fragment)) {
				fragment.mRefreshView.onLoadError();
			}
			ToastUtils.showToast(HandleErrorUtils.getErrorMsg(errorCode));
		}

		@Override
		public void handlerResultInfo(String flag, String msg) {
			fragment.resetLoadState();
			HandleErrorUtils.handleErrorResult(flag, msg, fragment.mActivity);
		}

		@Override
		public void setViewOnRefresh() {
			if (fragment.mRefreshView != null) {
				fragment.mRefreshView.setRefreshing();
			}
		}

		@Override
		public void setViewAtLast() {
			if (fragment.mRefreshView == null) {
				return;
			}
			// 标签页到底时在最后放 "已经到底"，点它回到热门
			if (!showEmptyItem(fragment) && fragment.selectedTag != null && !fragment.mDatas.contains(END_WRAPPERBEAN)) {
				fragment.mDatas.add(END_WRAPPERBEAN);
				fragment.mAdapter.notifyItemInserted(fragment.mDatas.size() - 1);
			}
			fragment.mRefreshView.onLoadEnd();
		}
	}

	/**
	 * 换标签后一秒还没有结果：标签行下面先显示 loading
	 */
	static class LoadTimeoutTask implements Runnable {
		private final HallHotPageFragment fragment;

		LoadTimeoutTask(HallHotPageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			// Skipped when the tag result already came, the view is gone, or a loading row is
			// already shown.
			if (fragment.tagLoaded || fragment.mRefreshView == null || fragment.mDatas.contains(fragment.loadingBean)) {
				return;
			}
			// min keeps the range valid for short lists: for an empty list start is 0 and only the
			// loading row is added.
			int start = Math.min(getContentStartIndex(fragment), fragment.mDatas.size());
			fragment.mDatas.subList(start, fragment.mDatas.size()).clear();
			fragment.mDatas.add(fragment.loadingBean);
			fragment.mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 大厅要回到默认标签（HallLoadDefaultEvent）
	 */
	static class LoadDefaultObserver implements EventObserver {
		private final HallHotPageFragment fragment;

		LoadDefaultObserver(HallHotPageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onEventChange(Object event, String tag) {
			if (event instanceof HallLoadDefaultEvent && fragment.isAdded()) {
				// Posted to the handler so the label change runs after the event dispatch, and
				// only while the fragment is added.
				fragment.mHandler.post(fragment::loadDefaultLabel);
			}
		}
	}

	/**
	 * 大厅的底部浮窗可以显示了（HallFloatEvent）
	 */
	static class FloatObserver implements EventObserver {
		private final HallHotPageFragment fragment;

		FloatObserver(HallHotPageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onEventChange(Object event, String tag) {
			if (event instanceof HallFloatEvent && fragment.isAdded()) {
				// The float is shown through the handler while the fragment is added.
				fragment.mHandler.post(() -> PopEventMananger.getInstance().displayBottomFloat());
			}
		}
	}

	/**
	 * 游戏参数到了：带着参数打开已安装的游戏；成功或失败后轮播图都可再点
	 */
	static class GameParamsCallback implements GameParamsEngine.CallBack {
		private final HallHotPageFragment fragment;
		private final EventBean bean;

		GameParamsCallback(HallHotPageFragment fragment, EventBean bean) {
			this.fragment = fragment;
			this.bean = bean;
		}

		@Override
		public void onGetParams(GameCenterBean gameBean, String key, String value) {
			// The banner is unlocked before the added check, so it never stays locked after the
			// fragment leaves.
			bean.setClickable(true);
			if (!fragment.isAdded()) {
				return;
			}
			Intent intent = new Intent();
			// A given action takes precedence over the package and class component.
			if (!TextUtils.isEmpty(gameBean.getAction())) {
				intent.setAction(gameBean.getAction());
			} else {
				intent.setComponent(new ComponentName(gameBean.getPackagename(), gameBean.getClassname()));
			}
			// The parameter is passed only when its value is not empty.
			if (!TextUtils.isEmpty(value)) {
				intent.putExtra(key, value);
			}
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			fragment.mActivity.startActivity(intent);
		}

		@Override
		public void onGetFail(String message) {
			// Failure also unlocks the banner; the message is shown only while the fragment is
			// added.
			bean.setClickable(true);
			if (fragment.isAdded()) {
				ToastUtils.showToast(message);
			}
		}
	}
}
