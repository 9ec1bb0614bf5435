/*
 * Builds the hot page in two steps: it fetches the recommendation slots grouped by tag, and that
 * callback then requests the first page of the live list, handing both to the registered view. The
 * first page and its slots are kept in memory, and getHotPageData can serve them once from there
 * instead of the network. The two callback objects share state with the presenter through its
 * package-visible fields. eventsByTag is set while a first page is pending and cleared when it
 * arrives, so later pages take the plain update path. insertBanner places the slot groups into a
 * list at fixed indices.
 */
package cn.v6.garnetro.presenter;

import cn.v6.garnetro.bean.OfficalRecommendHostsBean;
import cn.v6.garnetro.engine.AllLiveEngine;
import cn.v6.garnetro.engine.EventListEngine;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.WrapperBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotPagePresenter extends AllLivePresenter {
	
	/**
	 * Indices at which the tag "2", "1" and "3" slot groups are inserted, in that order.
	 */
	private static final int[] bannerPositions = {0, 5, 9};
	
	/**
	 * Single shared instance that holds the view from registerListener until unRegisterListener
	 * sets it back to null.
	 */
	private static HotPagePresenter instance = new HotPagePresenter();
	HotLiveViewable viewable2;

	/**
	 * Set to false after the first cache hit, so from then on every call to getHotPageData goes to
	 * the network.
	 */
	private boolean useCache = true;
	List<WrapperBean> cachedWrappers;
	Map<String, List<EventBean>> eventsByTag;
	Map<String, List<EventBean>> cachedEventsByTag;
	private AllLiveEngine.OnLiveInfoCallBack liveInfoCallback = new HotPageLiveInfoCallBack(this);
	private EventListEngine eventListEngine = new EventListEngine(new HotPageEventCallback(this));

	public static HotPagePresenter getInstance() {
		return instance;
	}

	private HotPagePresenter() {
		super();
	}


	public void registerListener(HotLiveViewable hotViewable) {
		this.viewable2 = hotViewable;
	}

	public void unRegisterListener() {
		this.viewable2 = null;
	}

	public void getHotPageData(boolean isNeedCache) {

		// The cache path needs an unused cache, a caller that accepts the cache, a view, and both
		// cached parts. If any one is missing, the request goes to the network and its result
		// arrives through HotPageEventCallback.
		if (!useCache || !isNeedCache || viewable2 == null || cachedEventsByTag == null || cachedWrappers == null) {

			LogUtils.w("HotPagePresenter", "HotPage from net ");

			eventListEngine.getEventList(UserInfoUtils.getLoginUID(), Provider.readEncpass(), "2.7");

		} else {
			LogUtils.d("HotPagePresenter", "HotPage from cache ...");
			// 加载上次的缓存数据，缓存只使用一次
			setPreloadData(cachedWrappers, "");
			viewable2.updateSuccessUI(cachedWrappers, "", "", cachedEventsByTag);
			useCache = false;

		}

	}

	@Override
	public void onRefresh(String userId, String eponid, String type) {
		super.refresh(userId, eponid, type, liveInfoCallback);
	}

	@Override
	public void onLoadMore(String userId, String eponid, String type) {
		// setViewAtLast in the callback sets isLoadLast to false. While it stays false, load-more
		// calls only tell the view it is at the end and send no request.
		if (!isLoadLast) {
			liveInfoCallback.setViewAtLast();
		} else {
			super.loadMore(userId, eponid, type, liveInfoCallback);
		}
	}


	public void acquireByTag(String userId, String eponid, String liveType, String rootid, int rootIndex, boolean isNeedSetViewOnRefresh) {

		if (isNeedSetViewOnRefresh && viewable2 != null) {
			viewable2.setViewOnRefresh();
		}

		// The result comes back through the shared live callback. When no slot request is pending,
		// eventsByTag is null and success takes the plain update path.
		super.sendRequest(userId, eponid, liveType, true, String.valueOf(rootIndex), rootid, "click", this.liveInfoCallback);
	}


	// 按固定位置把各类推荐位插入直播列表
	public List<WrapperBean> insertBanner(List<WrapperBean> sourceLiveList, Map<String, List<EventBean>> eventsByTag, boolean isAcquireByTag, boolean isEventFirstRequest) {

		// A null list or an empty map returns the input unchanged; otherwise the given list is
		// modified in place and the same object is returned.
		if (sourceLiveList == null || eventsByTag == null || eventsByTag.size() == 0) {
			return sourceLiveList;
		}

		List<EventBean> eventsType2 = eventsByTag.get("2");
		List<EventBean> eventsType1 = eventsByTag.get("1");
		List<EventBean> eventsType3 = eventsByTag.get("3");


		if (eventsType2 != null && eventsType2.size() > 0) {
			WrapperBean two = new WrapperBean();
			two.setType(2);
			two.setBannerList(eventsType2);
			sourceLiveList.add(bannerPositions[0], two);
		}

		// Tag "1" and "3" groups are skipped for tag requests and when the list is too short.
		// Example: 10 items plus a tag "2" group make 11, tag "1" then goes to index 5 on a first
		// event request or index 4 otherwise (12 items), and tag "3" goes to 9 or 8.
		if (eventsType1 != null && eventsType1.size() > 0 && sourceLiveList.size() > bannerPositions[1] && !isAcquireByTag) {
			WrapperBean one = new WrapperBean();
			one.setType(1);
			one.setBannerList(eventsType1);

			int index;
			if (!isEventFirstRequest) {
				index = bannerPositions[1] - 1;
			} else {
				index = bannerPositions[1];
			}

			sourceLiveList.add(index, one);
		}

		if (eventsType3 != null && eventsType3.size() > 0 && sourceLiveList.size() > bannerPositions[2] && !isAcquireByTag) {
			WrapperBean seven = new WrapperBean();
			seven.setType(3);
			seven.setBannerList(eventsType3);

			int index;
			if (!isEventFirstRequest) {
				index = bannerPositions[2] - 1;
			} else {
				index = bannerPositions[2];
			}

			sourceLiveList.add(index, seven);
		}

		return sourceLiveList;
	}

	public interface HotLiveViewable extends AllLiveViewable {
		void updateSuccessUI(List<WrapperBean> sourceLiveList, String liveTip, String tips, Map<String, List<EventBean>> eventsByTag);
	}

	/**
	 * 推荐位到了（失败时没有推荐位）：再取热门列表的第一页
	 */
	static class HotPageEventCallback implements EventListEngine.CallBack {
		private final HotPagePresenter presenter;

		HotPageEventCallback(HotPagePresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public void eventList(Map<String, List<EventBean>> eventsByTag) {
			presenter.eventsByTag = eventsByTag;
			presenter.refresh(UserInfoUtils.getLoginUID(), Provider.readEncpass(), "", presenter.liveInfoCallback);
		}

		@Override
		public void error(int errorCode) {
			// An empty map is non-null, so the next list result is still treated as the first page
			// and cached, just with no slots.
			eventList(new HashMap<>());
		}
	}

	/**
	 * 热门列表的结果：推荐位之后的第一页连同推荐位交给页面并留作下次的缓存，其余各页照常交给页面
	 */
	static class HotPageLiveInfoCallBack implements AllLiveEngine.OnLiveInfoCallBack {
		private final HotPagePresenter presenter;

		HotPageLiveInfoCallBack(HotPagePresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public void setViewAtLast() {
			presenter.isLoadLast = false;
			if (presenter.viewable2 != null) {
				presenter.viewable2.setViewAtLast();
			}
		}

		@Override
		public void setViewAtLast(boolean underNetMaxValue) {
			setViewAtLast();
		}

		@Override
		public void success(List<WrapperBean> all, List<WrapperBean> page, OfficalRecommendHostsBean officeAccounts,
							String onLineNum, String netState) {
			if (presenter.eventsByTag != null) {
				// The cache and the view get separate copies of the list. Clearing eventsByTag
				// below sends later results, such as load-more pages, to the else branch.
				presenter.cachedWrappers = new ArrayList<>(all);
				presenter.cachedEventsByTag = presenter.eventsByTag;
				presenter.eventsByTag = null;
				if (presenter.viewable2 != null) {
					presenter.viewable2.updateSuccessUI(new ArrayList<>(all), "", "", presenter.cachedEventsByTag);
				}
			} else if (presenter.viewable2 != null) {
				presenter.viewable2.updateSuccsessUI(new ArrayList<>(all), page, onLineNum, presenter.typeId);
			}
		}

		@Override
		public void failed(int status) {
			if (presenter.viewable2 != null) {
				presenter.viewable2.failed(status);
			}
		}

		@Override
		public void handlerResultInfo(String result, String type) {
			if (presenter.viewable2 != null) {
				presenter.viewable2.handlerResultInfo(result, type);
			}
		}
	}
}
