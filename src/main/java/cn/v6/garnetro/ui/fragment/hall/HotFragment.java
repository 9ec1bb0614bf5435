/*
 * Shows the hall's hot tab as a grid of mixed cards and keeps it loaded, paged and refreshed. Each
 * card type in the shared mDatas list is drawn by its own adapter delegate. HotViewModel answers
 * every request through viewStatus; onHotDataLoaded then passes the rows to updateSuccessUI, which
 * fills or extends mDatas, redraws the list and starts the poster countdown. Reloads come from
 * four places: pulling down, coming back to the tab after a long absence, a login or logout while
 * the hot page is selected, and scrolling near the end of the list. The fields pageIndex and
 * loadingMore keep these requests from overlapping. The scroll listener also drives cover-video
 * events, one-time exposure reporting of anchors and a recommend dialog shown under stored rules.
 */
package cn.v6.garnetro.ui.fragment.hall;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.layout.FoldingFeature;

import cn.v6.api.dynamic.EnterDynamicDetailActivityProvider;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.delegate.HotBannerDelegate;
import cn.v6.garnetro.adapter.delegate.HotHeadLineDelegate;
import cn.v6.garnetro.adapter.delegate.HotLabelMenuDelegate;
import cn.v6.garnetro.adapter.delegate.SubMenuDelegate;
import cn.v6.garnetro.adapter.delegate.hall.CollectADListRoomDelegate;
import cn.v6.garnetro.adapter.delegate.hall.CollectADRoomDelegate;
import cn.v6.garnetro.adapter.delegate.hall.CollectType3RoomListDelegate;
import cn.v6.garnetro.adapter.delegate.hall.FlowAdDelegate;
import cn.v6.garnetro.adapter.delegate.hall.HotAnchorDelegate;
import cn.v6.garnetro.adapter.delegate.hall.HotTopBigAnchorDelegate;
import cn.v6.garnetro.adapter.delegate.hall.NewCuteRecDelegate;
import cn.v6.garnetro.adapter.delegate.hall.NewCuteRecListDelegate;
import cn.v6.garnetro.adapter.delegate.hall.NewsDelegate;
import cn.v6.garnetro.bean.ChoiceRecomLiveBean;
import cn.v6.garnetro.bean.HallDropDownActivityBean;
import cn.v6.garnetro.bean.HotDataBean;
import cn.v6.garnetro.dialog.RecommendDialog;
import cn.v6.garnetro.event.CoverVideoEvent;
import cn.v6.garnetro.event.GetHotListPositionEvent;
import cn.v6.garnetro.event.HallDropDownTranslationYEvent;
import cn.v6.garnetro.event.HotRecyclerScrollState;
import cn.v6.garnetro.event.YoungerChangeEvent;
import cn.v6.garnetro.interfaces.DelegateCallBack;
import cn.v6.garnetro.interfaces.HallBannerCallback;
import cn.v6.garnetro.popupwindow.FollowTipPopup;
import cn.v6.garnetro.presenter.HallDropDownViewModel;
import cn.v6.garnetro.presenter.HallViewModel;
import cn.v6.garnetro.presenter.HotViewModel;
import cn.v6.garnetro.presenter.RecommendPresenter;
import cn.v6.garnetro.ui.phone.EventListActivity;
import cn.v6.garnetro.ui.phone.HallActivity;
import cn.v6.garnetro.ui.phone.LabelPageActivity;
import cn.v6.garnetro.ui.phone.NewCuteRecActivity;
import cn.v6.garnetro.ui.phone.RadioListActivity;
import cn.v6.garnetro.ui.phone.RankingListActivity;
import cn.v6.garnetro.ui.phone.SmallVideoActivity;
import cn.v6.garnetro.ui.phone.SubjectActivity;
import cn.v6.garnetro.ui.view.HotBottomWindowVIew;
import cn.v6.garnetro.utils.BannerUtil;
import cn.v6.garnetro.utils.PopEventMananger;
import cn.v6.garnetro.utils.PosterTagUtil;
import cn.v6.garnetro.v6library.MainUISwitcher;
import cn.v6.garnetro.v6library.base.LazyBaseFragment;
import cn.v6.garnetro.v6library.bean.CollectBean;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.FlowAd;
import cn.v6.garnetro.v6library.bean.LabelBean;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.NewsBean;
import cn.v6.garnetro.v6library.bean.PosterTag;
import cn.v6.garnetro.v6library.bean.PosterTagItem;
import cn.v6.garnetro.v6library.bean.SubMenu;
import cn.v6.garnetro.v6library.bean.WrapperRoom;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.event.MainPageSelectEvent;
import cn.v6.garnetro.v6library.event.UnFollowEvent;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.ImageUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.RecyclerViewUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;
import cn.v6.garnetro.v6library.widget.decoration.GridDecoration;
import cn.v6.garnetro.v6library.widget.decoration.HallGridDecoration;
import cn.v6.garnetro.view.interfaces.RecommendView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.util.DeviceFilterUtils;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;
import com.recyclerview.MultiItemTypeAdapter;
import com.recyclerview.base.ViewHolder;
import com.smartrefreshlayout.SmartRefreshLayout;
import com.smartrefreshlayout.api.RefreshHeader;
import com.smartrefreshlayout.api.RefreshLayout;
import com.smartrefreshlayout.header.TwoLevelHeader;
import com.smartrefreshlayout.simple.SimpleMultiListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 大厅-热门
 */
public class HotFragment extends LazyBaseFragment implements HallBannerCallback<EventBean>, DelegateCallBack, HotBackTop, RecommendView {

    /**
     * Used as the tag for log output and as the RxBus subscription key in initObserver.
     */
    private static final String TAG = "HotFragment";
    /**
     * Key of a stored string setting read by applyGrayMode, where "2" grays the whole page and "1"
     * grays only the first screen of cards.
     */
    public static final String CHANGE_GRAY_MIDDLE_TYPE = "grayMiddleType";
    // 推荐弹窗
    private static final String RECOMMEND_DIALOG_STATE = "recommend_dialog_state";
    /**
     * Key under which newInstance stores the module name in the fragment arguments.
     */
    public static final String MODULE = "module";

    // 列表条目类型
    private static final int TYPE_ANCHOR = 140;
    /**
     * The TYPE_ values must match the numbers returned by WrapperRoom.getType(). They are used
     * three ways: to pick a delegate in initRecyclerViewAdapter, to choose a span width in
     * getSpanSize, and, for TYPE_ANCHOR only, to find rows for countdown refresh and exposure
     * reporting.
     */
    private static final int TYPE_LABEL = 10;
    private static final int TYPE_SUB_MENU = 301;
    private static final int TYPE_HEAD_LINE = 101;
    /**
     * The same value, 2, is passed as the view type when secondBannerDelegate is created.
     */
    private static final int TYPE_BANNER_2 = 2;
    private static final int TYPE_NEWS = 400;
    private static final int TYPE_AD = 142;
    /**
     * getSpanSize gives this type a width of two spans; it is not registered with the adapter in
     * initRecyclerViewAdapter.
     */
    private static final int TYPE_ANCHOR_T3 = 143;
    private static final int TYPE_NEW_CUTE = 144;
    private static final int TYPE_NEW_CUTE_ALL = 145;
    private static final int TYPE_COLLECT_CARD_SIGNAL = 21;
    private static final int TYPE_COLLECT_CARD_DOUBLE = 22;
    private static final int TYPE_COLLECT_CARD_ROOM = 23;
    /**
     * Drawn by topBigAnchorDelegate, which is also told when the fragment becomes visible or
     * hidden and is destroyed together with the view.
     */
    private static final int TYPE_T_ITEM_3 = 500;

    // 热门页的主页类型
    private static final int MAIN_PAGE_TYPE_HOT = 1001;

    // 刷新间隔
    public static long refreshIntervalMs = 60 * 1000;

    /**
     * Set from the context in onAttach and used to measure the device in calculateSpanCount, so
     * span sizing needs onAttach to have run first.
     */
    protected Activity hostActivity;

    /**
     * Backs the adapter, which receives this same list when it is created. The code only clears
     * and appends to it and never reassigns it. Position i in this list is adapter position i.
     */
    protected List<WrapperRoom> mDatas = new ArrayList<>();
    /**
     * Its mode is DISABLED, so pulling to refresh is handled by smartRefreshLayout. This view
     * supplies the RecyclerView, the span lookup and the empty view.
     */
    public SixRoomPullToRefreshRecyclerView pullRefreshView;

    private RecyclerView recyclerView;
    /**
     * Both fields end up holding the same adapter instance, the one that initRecyclerViewAdapter
     * returns.
     */
    private MultiItemTypeAdapter multiTypeAdapter, recyclerAdapter;

    /**
     * Time the user last left the tab, in epoch ms. A value of 0 means no leave is recorded, and
     * needRefresh then measures from the view model's last load time instead.
     */
    private long leaveTimeMillis;

    /**
     * Has its own pause, resume and destroy calls, so the banner follows the fragment lifecycle.
     */
    private HotBannerDelegate bannerDelegate;

    private HotBannerDelegate secondBannerDelegate;
    private HotTopBigAnchorDelegate topBigAnchorDelegate;
    private HotBottomWindowVIew bottomWindowView;

    /**
     * Runs only while at least one poster tag still has time left; releaseCountDownTimer cancels
     * it and sets it back to null before each reload.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created at most once per fragment, on scroll in attachScrollListener; it is never set back
     * to null here, so the recommend request runs only once.
     */
    private RecommendPresenter recommendPresenter;


    private HotViewModel hotViewModel;
    private HallViewModel hallViewModel;
    private HallDropDownViewModel dropDownViewModel;
    /**
     * Latest pull-down "second floor" activity. When null, the two-level header is disabled and
     * releasing the pull does nothing.
     */
    private HallDropDownActivityBean dropDownActivityBean;
    private SmartRefreshLayout smartRefreshLayout;
    private TwoLevelHeader twoLevelHeader;
    /**
     * Runs the one-time demo animation that slides the list down and back; it is cancelled in
     * onDestroyView.
     */
    private AnimatorSet animatorSet;

    protected View mRootView;

    // 是否有推荐弹窗记录
    private boolean hasRecommendRecord = false;
    // 推荐弹窗规则（当前状态下，是否允许弹出）
    private boolean recommendAllowed = false;
    // 空数据视图是否已设置
    private boolean emptyViewShown = false;
    /**
     * Set by login or logout events; reloadIfPending clears it when it actually reloads.
     */
    private boolean needReloadOnResume = false; // 恢复显示后是否需要重新加载（应对登录/登出事件）
    /**
     * Updated from MainPageSelectEvent. Deferred reloads run only while this equals
     * MAIN_PAGE_TYPE_HOT.
     */
    private int mainPageType = MAIN_PAGE_TYPE_HOT; // 当前主页类型

    // 下拉二楼的位移阈值
    private final int cardWidthPx = (int) (DensityUtil.getScreenWidth() * 0.4) - DensityUtil.dip2px(50);

    /**
     * Page of the last answered request, starting at 1. onHotDataLoaded overwrites it with the
     * server's real page, and updateSuccessUI reads it to choose between replacing and appending.
     */
    private int pageIndex = 1;
    /**
     * True while a refresh or next-page request is in flight. It stops the scroll listener from
     * sending another page request and is reset on every response.
     */
    private boolean loadingMore = false; // 防止重复加载

    /**
     * Set when the first fully visible item is at position 8 or later; showBack reports it to the
     * host.
     */
    private boolean showBackFlag = false;
    /**
     * Number of items visible when the list was last laid out at its top. In partial gray mode,
     * positions below this count are grayed.
     */
    private int firstPageVisibleCount = 0;


    /**
     * 新建热门页实例
     *
     * @return HotFragment
     */
    public static HotFragment newInstance(String module) {
        // The module name travels in the fragment arguments under MODULE so that it is kept when
        // the fragment is recreated.
        HotFragment fragment = new HotFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MODULE, module);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Cancels any running poster countdown and clears the field, so that startCountDownTimer can
     * build a new one for the next data set.
     */
    private void releaseCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an Activity; any other context would fail on this cast.
        hostActivity = (Activity) context;
        Log.d("hotFragment", "onAttach==" + hotViewModel);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Span count and item spacing depend on orientation and size, so both are rebuilt after a
        // configuration change.
        resetRecyclerViewParameter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.hall_hot, container, false);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        LogUtils.e("onGlobalLayout", "onDestroyView");
        super.onDestroyView();
        // The banners and the top big-anchor card hold views and timers that must be released
        // together with the view, while the fragment itself may stay alive.
        if (bannerDelegate != null) {
            bannerDelegate.onDestroy();
        }
        if (secondBannerDelegate != null) {
            secondBannerDelegate.onDestroy();
        }
        releaseCountDownTimer();
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        if (topBigAnchorDelegate != null) {
            topBigAnchorDelegate.destroyView();
        }

        if (bottomWindowView != null) {
            bottomWindowView.release();
        }
    }

    /**
     * Pauses the top big-anchor card and the bottom window when the tab becomes invisible, without
     * waiting for onPause.
     */
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        if (topBigAnchorDelegate != null) {
            topBigAnchorDelegate.onFragmentVisibilityChange(false);
        }
        if (bottomWindowView != null) {
            bottomWindowView.onParentPause();
        }
    }

    @Override
    public void onFragmentResume(boolean hidden) {
        super.onFragmentResume(hidden);

        // Resumes only if the fragment is actually shown; a hidden fragment that becomes resumed
        // stays paused.
        if (topBigAnchorDelegate != null && !hidden) {
            topBigAnchorDelegate.onFragmentVisibilityChange(true);
        }

        if (bottomWindowView != null && !hidden) {
            bottomWindowView.refreshData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (bannerDelegate != null) {
            bannerDelegate.onPause();
        }

        if (secondBannerDelegate != null) {
            secondBannerDelegate.onPause();
        }

        LogUtils.i("HotFragment", "stop后，离开热门页面");
        // Stores when the user left, so that a later onSelected can decide whether the data is
        // stale.
        recordLeaveTime();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (bannerDelegate != null) {
            bannerDelegate.onResume();
        }

        if (secondBannerDelegate != null) {
            secondBannerDelegate.onResume();
        }
        // A login or logout that happened while the app was in the background is applied here,
        // once the page is resumed again.
        reloadIfPending();
    }

    @Override
    public void onSelected(boolean active) {
        super.onSelected(active);
        LogUtils.d("onGlobalLayout", "onSelected：" + active + "; this = " + this);
        if (active) {
            // On return to the tab, reloads only if more than three refresh intervals have passed;
            // with the default that is 180000 ms. For example, coming back 200 s after leaving
            // gives 200000 > 180000, so the list reloads.
            processGapRefresh(refreshIntervalMs * 3);
        } else {
            recordLeaveTime();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must exist before the observers below are attached, because onHotDataLoaded
        // and onDropDownChanged use recyclerView, smartRefreshLayout and twoLevelHeader directly.
        initViews();
        // The hall and drop-down view models are scoped to the activity so that sibling fragments
        // share them. The hot view model is scoped to this fragment.
        hallViewModel = new ViewModelProvider(requireActivity()).get(HallViewModel.class);
        dropDownViewModel = new ViewModelProvider(requireActivity()).get(HallDropDownViewModel.class);
        hotViewModel = new ViewModelProvider(this).get(HotViewModel.class);
        hallViewModel.deviceFoldStateLiveData.observe(getViewLifecycleOwner(), this::onFoldingFeatureChange);
        hotViewModel.viewStatus.observe(getViewLifecycleOwner(), this::onHotDataLoaded);
        // The first request is posted 100 ms later, after the viewStatus observer above has been
        // registered, so its answer is not missed.
        scheduleInitialLoad();
        dropDownViewModel.getHallDropDownDataChange().observe(getViewLifecycleOwner(), this::onDropDownChanged);
        initObserver();
        applyGrayMode();
    }

    @Override
    public void onVisible(boolean visible) {
        super.onVisible(visible);
    }

    /**
     * Only a FLAT fold posture counts as expanded; a null feature or a half-opened posture counts
     * as folded, and calculateSpanCount then picks the span count from that.
     */
    private void onFoldingFeatureChange(FoldingFeature feature) {
        LogUtils.d(TAG, "onFoldingFeatureChange " + feature);
        setMCurExpandState(feature != null && feature.getState() == FoldingFeature.State.FLAT);
        resetRecyclerViewParameter();
    }

    private void resetRecyclerViewParameter() {
        setRecyclerViewParameter(recyclerView);
    }

    /**
     * Handles every answer from the view model, whether from cache, refresh, next page or younger
     * mode. Refresh and load-more indicators are closed and loadingMore is reset even when the
     * bean is null or reports an error, so the list never stays stuck in a loading state.
     */
    private void onHotDataLoaded(HotDataBean bean) {
        LogUtils.d("HotUseCase", "OnViewCover get hotDataBean = " + bean);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        loadingMore = false;
        if (bean != null) {
            // Only the flag "001" counts as success. Any other flag is logged to file and leaves
            // the list unchanged.
            if ("001".equals(bean.getFlag())) {
                // The server's real page replaces whatever was requested; updateSuccessUI then
                // appends only when this value is above 1.
                pageIndex = bean.getRealPage();
                // Paging is switched on or off only by a first-page answer, using the server's
                // isOpenPaging. Later pages only switch it off, when they come back empty.
                if (bean.getRealPage() == 1 || pageIndex < 1) {
                    smartRefreshLayout.setEnableLoadMore(bean.isOpenPaging());
                }
                updateSuccessUI(bean.getAllData());
            } else {
                LogUtils.eToFile(TAG, "热门列表报错 === " + bean.getErrorMsg());
            }
        }
        // 列表布局完成后，通知大厅数据加载结束
        recyclerView.post(this::markDataLoadEnd);
    }

    /**
     * A non-null activity makes the list opaque white, enables the second floor and plays the hint
     * animation once. Null makes the list transparent and disables the pull-through.
     */
    private void onDropDownChanged(HallDropDownActivityBean activityBean) {
        this.dropDownActivityBean = activityBean;
        if (activityBean != null) {
            recyclerView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));
            twoLevelHeader.setEnableTwoLevel(true);
            startHotAnimation();
        } else {
            recyclerView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent));
            twoLevelHeader.setEnableTwoLevel(false);
        }
    }

    /**
     * Builds the list and the two refresh layers and wires their listeners. It is called from
     * onViewCreated before the view models exist, so the listeners only use the view models when
     * they fire later.
     */
    public void initViews() {
        bottomWindowView = mRootView.findViewById(R.id.view_bottom_window);
        bottomWindowView.loadData(this, this);
        pullRefreshView = mRootView.findViewById(R.id.pullToRefreshRecyclerView);
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView = pullRefreshView.getRefreshableView();
        // Sets the width of each cell from its data type; see getSpanSize.
        pullRefreshView.setImproveSpanSizeLookup(this::getSpanSize);
        // The cast assumes the RecyclerView's parent uses margin layout params; the 10 dp side
        // margins are added around the grid.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        layoutParams.leftMargin = DensityUtil.dip2px(10);
        layoutParams.rightMargin = DensityUtil.dip2px(10);
        // Must run before the adapter is set, because it installs the GridLayoutManager and the
        // item spacing.
        setRecyclerViewParameter(recyclerView);
        recyclerAdapter = initRecyclerViewAdapter();
        recyclerView.setAdapter(recyclerAdapter);
        pullRefreshView.setOffset(DensityUtil.dip2px(7));
        // Automatic load-more of the pull view is turned off; paging is driven by the scroll
        // listener in attachScrollListener and by onLoadMore of smartRefreshLayout.
        pullRefreshView.setAutoLoadMoreEnabled(false);

        smartRefreshLayout = mRootView.findViewById(R.id.refresh_layout);
        twoLevelHeader = mRootView.findViewById(R.id.two_level_header);

        // 监听下拉上拉
        smartRefreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(final RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Passes the second-floor offset on only when the two-level header is enabled.
                // Offsets from cardWidthPx up to maxDragHeight are sent minus cardWidthPx; with
                // cardWidthPx 282, an offset of 300 sends 18. Offset 0 sends 0 to reset, and
                // offsets from 1 to 281 send nothing.
                if (twoLevelHeader.isEnableTwoLevel()) {
                    if (offset >= cardWidthPx && offset <= maxDragHeight) {
                        V6RxBus.INSTANCE.postEvent(new HallDropDownTranslationYEvent(offset - cardWidthPx));
                    } else if (offset == 0) {
                        V6RxBus.INSTANCE.postEvent(new HallDropDownTranslationYEvent(offset));
                    }
                }
            }

            // A load-more gesture uses the same path as scroll-triggered paging.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                loadNextPage();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Setting loadingMore blocks scroll-triggered paging until onHotDataLoaded answers
                // this refresh.
                loadingMore = true;
                setEventTrackOfLoadEvent();
                releaseCountDownTimer();
                V6RxBus.INSTANCE.postEvent(new CoverVideoEvent(true));
                // Resetting to page 1 makes updateSuccessUI replace the whole list instead of
                // appending to it.
                pageIndex = 1;
                // In younger mode the younger data set is loaded, and the bottom window is not
                // refreshed.
                if (YoungerModeHelp.getInstance().isOpen()) {
                    hotViewModel.getYoungerData();
                } else {
                    hotViewModel.getHotPageData(false, pageIndex);
                    // 刷新底部浮窗
                    HotBottomWindowVIew hotBottomWindowVIew = bottomWindowView;
                    if (hotBottomWindowVIew != null) {
                        hotBottomWindowVIew.refreshData();
                    }
                }
            }
        });

        // 监听二楼
        twoLevelHeader.setOnTwoLevelListener(refreshLayout -> {
            // Type "1" passes the activity URL as the uid of a room to open. Type "2" opens it as
            // an event page, but only when it starts with "http"; any other URL is only logged.
            // Every path, including a null activity, returns false.
            if (dropDownActivityBean != null) {
                if ("1".equals(dropDownActivityBean.getType()) || "2".equals(dropDownActivityBean.getType())) {
                    if ("1".equals(dropDownActivityBean.getType())) {
                        IntentUtils.gotoRoomForOutsideRoom(getActivity(), IntentUtils.generateSimpleRoomBean(dropDownActivityBean.getUrl(), ""));
                        return false;
                    } else if ("2".equals(dropDownActivityBean.getType())) {
                        String url = dropDownActivityBean.getUrl();
                        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                            IntentUtils.gotoEvent(getContext(), url);
                        } else {
                            LogUtils.e(TAG, "toEventWithCheck url:" + url);
                        }
                        return false;
                    }
                }
            }
            return false;
        });
    }

    /**
     * Each subscription is tied to the fragment lifecycle through bindLifecycle and ends with it.
     * Four are keyed by TAG; the younger-mode one is keyed by getHolderId().
     */
    private void initObserver() {
        V6RxBus.INSTANCE.toObservable(TAG, LoginEvent.class).subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(this::onLoginEvent);

        V6RxBus.INSTANCE.toObservable(TAG, LogoutEvent.class).subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(this::onLogoutEvent);

        V6RxBus.INSTANCE.toObservable(TAG, MainPageSelectEvent.class).subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(this::onMainPageSelect);

        V6RxBus.INSTANCE.toObservable(TAG, GetHotListPositionEvent.class).subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(this::onHotListPosition);

        // A change of younger mode starts a pull refresh, and onRefresh then picks the younger or
        // normal data.
        V6RxBus.INSTANCE.toObservable(getHolderId(), YoungerChangeEvent.class).subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(this::onYoungerChange);
    }

    /**
     * Stops cover videos at once, but only marks the reload; reloadIfPending does the reload on
     * the next resume or page selection.
     */
    private void onLoginEvent(LoginEvent event) {
        V6RxBus.INSTANCE.postEvent(new CoverVideoEvent(true));
        needReloadOnResume = true;
    }

    private void onLogoutEvent(LogoutEvent event) {
        V6RxBus.INSTANCE.postEvent(new CoverVideoEvent(true));
        needReloadOnResume = true;
    }

    /**
     * Stores the selected page type first, so that reloadIfPending sees the new page before it
     * decides whether to reload.
     */
    private void onMainPageSelect(MainPageSelectEvent event) {
        mainPageType = event.getType();
        reloadIfPending();
    }

    /**
     * 刷新列表后延迟检查可见位置
     */
    private void onHotListPosition(GetHotListPositionEvent event) {

        // Rebinds every item, then checks the visible range 800 ms later, after the new layout has
        // settled.
        if (recyclerView != null) {
            if (recyclerAdapter != null) {

                recyclerAdapter.notifyDataSetChanged();
            }

            recyclerView.postDelayed(new HotListPositionRunnable(this), 800);
        }
    }

    /**
     * Static and holding only a weak reference, so the delayed post does not keep a destroyed
     * fragment alive.
     */
    private static class HotListPositionRunnable implements Runnable {
        // 创建一个静态Runnable类
        private final WeakReference<HotFragment> mHotFragmentWeakReference;
        HotListPositionRunnable(HotFragment hf) {
            mHotFragmentWeakReference = new WeakReference<>(hf);
        }

        @Override
        public void run() {
            if (this.mHotFragmentWeakReference != null && mHotFragmentWeakReference.get() != null) {
                // The cast to LinearLayoutManager works because the installed GridLayoutManager is
                // a subclass of it.
                LinearLayoutManager layoutManager = (LinearLayoutManager) mHotFragmentWeakReference.get().recyclerView.getLayoutManager();
                // Cover videos are restarted only if the list is near its top, meaning the last
                // visible position is between 0 and 5.
                if (layoutManager != null && layoutManager.findLastVisibleItemPosition() >= 0 && layoutManager.findLastVisibleItemPosition() <= 5) {
                    V6RxBus.INSTANCE.postEvent(new CoverVideoEvent(true));
                }
            }
        }
    }

    /**
     * Both observers in initObserver reach smartRefreshLayout; the null check covers events that
     * arrive before initViews has run.
     */
    private void onYoungerChange(YoungerChangeEvent event) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    private void onCoverViewClick(View view, WrapperRoom room, int position) {
        isFirstAnchorInList(room);
    }

    /**
     * Stops cover videos and rebinds the whole list. After 800 ms it reports the new visible
     * range, then starts the poster countdown for the new data. The countdown starts only if no
     * timer is still running, and the reload paths release the timer first.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateCovertSuccessUI(int positionStart, int itemCount) {
        V6RxBus.INSTANCE.postEvent(new CoverVideoEvent(true));
        recyclerAdapter.notifyDataSetChanged();
        recyclerView.postDelayed(this::notifyRecyclerPositions, 800);
        startCountDownTimer();
    }

    /**
     * 是否为列表中第一个主播房间
     *
     * @param wrapperRoom WrapperRoom
     */
    public boolean isFirstAnchorInList(WrapperRoom wrapperRoom) {
        // Non-anchor rooms return false at once. Otherwise the match is by reference against the
        // first anchor room in mDatas, so an equal but different object does not count.
        if (!wrapperRoom.isAnchorRoom()) {
            return false;
        }
        for (WrapperRoom room : mDatas) {
            if (room.isAnchorRoom()) {
                return room == wrapperRoom;
            }
        }
        return false;
    }

    /**
     * 更新列表数据
     *
     * @param wrapperRoomList List<WrapperRoom>
     */
    public void updateSuccessUI(List<WrapperRoom> wrapperRoomList) {
        // Page 1 replaces the list. A null list keeps the old rows but still redraws and restarts
        // the countdown.
        if (pageIndex == 1) {
            if (wrapperRoomList != null) {
                mDatas.clear();
                mDatas.addAll(wrapperRoomList);
            }
            updateCovertSuccessUI(-1, mDatas.size());
        } else if (pageIndex > 1) {
            // A later page appends its rows. An empty or null page means the end of the data and
            // turns load-more off. A pageIndex below 1 changes nothing.
            if (wrapperRoomList != null && !wrapperRoomList.isEmpty()) {
                int oldIndex = mDatas.size();
                mDatas.addAll(wrapperRoomList);
                updateCovertSuccessUI(oldIndex, wrapperRoomList.size());
            } else {
                // 没有更多数据，关闭加载更多
                smartRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    /**
     * Registers one delegate per view type on a single adapter backed by mDatas. The adapter reads
     * each row's type to pick the delegate that inflates and binds it.
     */
    private MultiItemTypeAdapter initRecyclerViewAdapter() {

        /**
         * Banner
         */
        int TYPE_BANNER = 4;
        // The first banner uses local type 4, and the second uses 2, which equals TYPE_BANNER_2.
        bannerDelegate = new HotBannerDelegate(TYPE_BANNER, this);
        secondBannerDelegate = new HotBannerDelegate(2, this);

        /**
         * room item
         */
        HotAnchorDelegate anchorDelegate = new HotAnchorDelegate(getLifecycle(), getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Trace.beginSection("onClickHotItem");
                IntentUtils.anchorJump((LiveItemBean) v.getTag(), getActivity());
                Trace.endSection();
            }
        });
        // The cover listener gets the view, the room and its position.
        anchorDelegate.setOnViewCoverListener(this::onCoverViewClick);
        // Subclassed only to apply partial gray mode after normal binding; see
        // firstPageVisibleCount.
        multiTypeAdapter = new MultiItemTypeAdapter(hostActivity, mDatas) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                //灰度模式
                if (grayMode) {
                    // Whether position lies inside the recorded first screen is passed to
                    // grayView, so only the cards of the first screen are marked.
                    ImageUtils.grayView(holder.itemView, position >= 0 && position < firstPageVisibleCount);
                }

            }
        };
        multiTypeAdapter.addItemViewDelegate(TYPE_ANCHOR, anchorDelegate);

        /**
         * label item
         */
        multiTypeAdapter.addItemViewDelegate(TYPE_LABEL, new HotLabelMenuDelegate(this));

        /**
         * submenu item
         */
        multiTypeAdapter.addItemViewDelegate(TYPE_SUB_MENU, new SubMenuDelegate(this));

        /**
         * head line item
         */
        multiTypeAdapter.addItemViewDelegate(TYPE_HEAD_LINE, new HotHeadLineDelegate(this));

        /**
         * banner item
         */
        multiTypeAdapter.addItemViewDelegate(TYPE_BANNER, bannerDelegate);

        multiTypeAdapter.addItemViewDelegate(TYPE_BANNER_2, secondBannerDelegate);

        multiTypeAdapter.addItemViewDelegate(TYPE_NEWS, new NewsDelegate(this));

        /**
         * 专版营销
         */
        multiTypeAdapter.addItemViewDelegate(TYPE_AD, new FlowAdDelegate(v -> {
            FlowAd flowAd = (FlowAd) v.getTag();
            if (flowAd != null) {
                StatiscProxy.setEventTrackOfZhuanTiFromMoudle(StatisticValue.getInstance().getHomeFromMoudle());
                SubjectActivity.start(getContext(), flowAd.getLinkTypeKey(), flowAd.getTitle());
            }
        }));

        /**
         * 萌新合集
         */
        multiTypeAdapter.addItemViewDelegate(TYPE_NEW_CUTE, new NewCuteRecDelegate(v -> {
            FlowAd flowAd = (FlowAd) v.getTag();
            if (flowAd != null) {
                NewCuteRecActivity.startSelf(getContext(), flowAd.getTitle(), "cnew", 1);
            }
        }));

        // The "view all" card opens the same collection page as NewCuteRecDelegate, with a fixed
        // title.
        multiTypeAdapter.addItemViewDelegate(TYPE_NEW_CUTE_ALL, new NewCuteRecListDelegate(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewCuteRecActivity.startSelf(getContext(), "萌新合集", "cnew", 1);
            }
        }, this));

        // The three collect-card types each have their own click handler below, which reads the
        // bound data from the view's tag.
        multiTypeAdapter.addItemViewDelegate(TYPE_COLLECT_CARD_SIGNAL, new CollectADRoomDelegate(this::onCollectAdClick));

        multiTypeAdapter.addItemViewDelegate(TYPE_COLLECT_CARD_DOUBLE, new CollectADListRoomDelegate(this::onCollectAdListClick, this));

        multiTypeAdapter.addItemViewDelegate(TYPE_COLLECT_CARD_ROOM, new CollectType3RoomListDelegate(this::onCollectRoomClick, this));

        // Kept in a field so that fragment visibility and view destruction can be forwarded to it.
        topBigAnchorDelegate = new HotTopBigAnchorDelegate();
        multiTypeAdapter.addItemViewDelegate(TYPE_T_ITEM_3, topBigAnchorDelegate);

        return multiTypeAdapter;
    }

    /**
     * Opens the collection page only when the tagged CollectBean has params with a non-empty key
     * and has info; any other click is tracked but does nothing.
     */
    private void onCollectAdClick(View view) {
        Tracker.onClick(view);
        CollectBean collect = (CollectBean) view.getTag();
        if (collect != null && collect.getParams() != null && !TextUtils.isEmpty(collect.getParams().getKey()) && collect.getInfo() != null) {
            String title = collect.getInfo().getTitle();
            NewCuteRecActivity.startSelf(getContext(), title, collect.getParams().getKey(), collect.getParams().getType());
        }
    }

    private void onCollectAdListClick(View view) {
        Tracker.onClick(view);
        CollectBean collect = (CollectBean) view.getTag();
        if (collect != null && collect.getParams() != null && !TextUtils.isEmpty(collect.getParams().getKey()) && collect.getInfo() != null) {
            String title = collect.getInfo().getTitle();
            NewCuteRecActivity.startSelf(getContext(), title, collect.getParams().getKey(), collect.getParams().getType());
        }
    }

    private void onCollectRoomClick(View view) {
        Tracker.onClick(view);
        LiveItemBean liveItemBean = (LiveItemBean) view.getTag();
        // Both uid and rid must be non-empty before a room is opened.
        if (liveItemBean != null
                && !TextUtils.isEmpty(liveItemBean.getUid()) && !TextUtils.isEmpty(liveItemBean.getRid())) {
            IntentUtils.gotoRoomForOutsideRoom(requireActivity(), IntentUtils.generateSimpleRoomBean(liveItemBean.getUid(), liveItemBean.getRid()));
        }
    }

    /**
     * Span width per item. Anchor, ad, second-banner, new-cute and collect cards take 1 span. Type
     * 143 takes 2. All other types, and any position beyond mDatas, fill the row. For example,
     * with 2 spans two anchor cards share a row, while a banner takes the whole row.
     */
    private int getSpanSize(int position) {
        try {
            if (position < mDatas.size()) {
                WrapperRoom wrapperRoom = mDatas.get(position);
                int viewType = wrapperRoom.getType();
                // Each type in this list takes a width of one span.
                if (viewType == TYPE_ANCHOR
                        || viewType == TYPE_AD
                        || viewType == TYPE_BANNER_2
                        || viewType == TYPE_NEW_CUTE
                        || viewType == TYPE_NEW_CUTE_ALL
                        || viewType == TYPE_COLLECT_CARD_ROOM
                        || viewType == TYPE_COLLECT_CARD_SIGNAL
                        || viewType == TYPE_COLLECT_CARD_DOUBLE) {
                    return 1;
                }
                if (viewType == TYPE_ANCHOR_T3) {
                    return 2;
                }
            }
        } catch (Exception ignore) {

        }
        // Returning the current span count makes the item fill a whole row.
        return calculateSpanCount();
    }

    /**
     * Old decorations are removed before one is added, so repeated calls from configuration or
     * fold changes do not stack the spacing.
     */
    private void setRecyclerViewParameter(RecyclerView recyclerAnchor) {
        recyclerAnchor.setHasFixedSize(true);
        while (recyclerAnchor.getItemDecorationCount() > 0) {
            recyclerAnchor.removeItemDecorationAt(0);
        }
        // Must run before the decoration is added, because the first call is the one that installs
        // the GridLayoutManager.
        updateGridLayoutManager();

        // With the V2 main UI, spacing is 4 dp by 8 dp using HallGridDecoration; otherwise it is 8
        // dp by 8 dp using GridDecoration.
        if (MainUISwitcher.Companion.getInstance().checkShowMainUIV2()) {
            recyclerAnchor.addItemDecoration(new HallGridDecoration(DensityUtil.dip2px(4), DensityUtil.dip2px(8)));
        } else {
            recyclerAnchor.addItemDecoration(new GridDecoration(DensityUtil.dip2px(8), DensityUtil.dip2px(8)));
        }

    }

    /**
     * Reuses the existing grid manager and sets it to the new span count, laying out again only
     * when the count changes. If no grid manager is present, one is created with the gray-mode
     * hook.
     */
    private void updateGridLayoutManager() {
        int spanCount = calculateSpanCount();

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            if (gridLayoutManager.getSpanCount() != spanCount) {
                gridLayoutManager.setSpanCount(spanCount);
                recyclerView.requestLayout();
            }
        } else {
            // The attachScrollListener and notifyRecyclerPositions casts to GridLayoutManager rely
            // on this manager being installed.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount) {
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    super.onLayoutChildren(recycler, state);
                }

                // Records the first screen only when the list is laid out at its very top, meaning
                // the first fully visible item is position 0.
                @Override
                public void onLayoutCompleted(RecyclerView.State state) {
                    super.onLayoutCompleted(state);
                    //灰度模式
                    if (grayMode) {
                        int firstCompletelyVisiblePosition = findFirstCompletelyVisibleItemPosition();
                        int firstVisiblePosition = findFirstVisibleItemPosition();
                        int lastVisiblePosition = findLastVisibleItemPosition();
                        if (firstCompletelyVisiblePosition == 0) {
                            // For example, if positions 0 to 5 are visible, the count becomes 5 -
                            // 0 + 1 = 6, and positions 0 to 5 are grayed.
                            firstPageVisibleCount = lastVisiblePosition - firstVisiblePosition + 1;
                            LogUtils.dToFile("HotFragment", "onLayoutCompleted firstVisiblePageCount : " + firstPageVisibleCount);
                            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                                View itemView = findViewByPosition(i);
                                ImageUtils.grayView(itemView, i >= 0 && i < firstPageVisibleCount);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Rules in order: an expanded foldable gives 3 columns. On a tablet, a foldable gives 3 when
     * its expand state is set and 2 otherwise, while any other tablet gives 4 in landscape and 3
     * in portrait. Phones give 2.
     */
    private int calculateSpanCount() {
        boolean isTablet = DeviceFilterUtils.isDeviceTablet(hostActivity);
        boolean isLandScape = DeviceFilterUtils.isDeviceLandScape(hostActivity);
        LogUtils.d(TAG, "setSpanCount deviceTablet:" + isTablet + " deviceLandScape:" + isLandScape + " isFoldableDeviceCurExpand:" + isFoldableDeviceCurExpand());
        if (isFoldableDeviceCurExpand()) {
            return 3;
        }
        if (isTablet) {
            if (DeviceFilterUtils.isFoldableDevice) {
                return getMCurExpandState() ? 3 : 2;
            }

            return isLandScape ? 4 : 3;
        }

        return 2;
    }

    /**
     * Shared click callback for the delegates. It acts on the class of list[pos]; other classes
     * are ignored. pos must be a valid index into list.
     */
    @Override
    public void clickItem(int pos, List list) {
        if (list != null) {
            Object o = list.get(pos);
            if (o instanceof LiveItemBean) {
                // 热门列表点击
                IntentUtils.anchorJump((LiveItemBean) o, getActivity());
            } else if (o instanceof LabelBean) {
                // 标签页
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // Only a click on the first label records the module-tag statistic; every
                    // label click opens the label page with the whole list and the clicked
                    // position.
                    if (pos == 0) {
                        LabelBean label = (LabelBean) o;
                        StatiscProxy.setEventTrackOfHomeModuleTag(true, StatisticValue.getInstance().parseSecondTagModule(label.getType(), label.getKey()));
                    }
                    LabelPageActivity.startSelf(activity, list, pos);
                }
            } else if (o instanceof SubMenu) {
                // 子菜单
                handleSubMenuClick((SubMenu) o);
            } else if (o instanceof NewsBean) {

                NewsBean newsBean = (NewsBean) o;

                // News without an id is ignored. Otherwise the detail screen is opened through the
                // ARouter provider, which may be null when no provider is registered.
                if (TextUtils.isEmpty(newsBean.getId())) {
                    return;
                }

                EnterDynamicDetailActivityProvider enterDynamicDetailActivityProvider =
                        ARouter.getInstance().navigation(EnterDynamicDetailActivityProvider.class);
                if (null != enterDynamicDetailActivityProvider) {
                    enterDynamicDetailActivityProvider.enterDetailActivity(getActivity(), newsBean.getId());
                }
            }
        }
    }

    /**
     * Maps sub-menu type codes to screens. 1 is radio list, 2 is the PK collection, 3 is ranking,
     * 4 is events, 5 is small video, 6 is a titled web page and 7 is the chat user list. Unknown
     * types open nothing, but the click is still tracked.
     */
    private void handleSubMenuClick(SubMenu subMenu) {
        if (isActivityFinish()) {
            return;
        }
        int type = subMenu.getType();
        LogUtils.d("subMenuClick", "type:" + type);
        switch (type) {
            case 2:
                NewCuteRecActivity.startSelf(hostActivity, "PK", "pk", 4);
                break;
            case 7:
                //直接跳转
                IntentUtils.gotoRadioUserListActivity("", "liaoliao");
                break;
            case 4:
                startActivity(new Intent(hostActivity, EventListActivity.class));
                break;
            case 1:
                startActivity(new Intent(hostActivity, RadioListActivity.class));
                break;
            case 3:
                startActivity(new Intent(hostActivity, RankingListActivity.class));
                break;
            case 5:
                startActivity(new Intent(hostActivity, SmallVideoActivity.class));
                break;
            case 6:
                // Type 6 with an empty URL returns before the statistic, so such a click is not
                // tracked.
                String url = subMenu.getUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                IntentUtils.gotoEventWithTitle(hostActivity, url, subMenu.getTitle());
                break;
            default:
                break;
        }
        StatiscProxy.setEventTrackOfSubMenuClick(type);
    }

    @Override
    public void backTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onClickBannerItem(EventBean bean, int position) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            BannerUtil.onbannerClick(activity, bean);
        }
    }

    /**
     * Forces a first-page reload when needRefresh says the data is stale. Clearing leaveTimeMillis
     * makes later checks measure from the new load time instead of the old leave time.
     */
    private void processGapRefresh(long refreshGap) {
        if (needRefresh(refreshGap)) {
            if (null != pullRefreshView) {
                LogUtils.d(TAG, "processGapRefresh mRefreshView is not null");
                leaveTimeMillis = 0;
                // These steps match onRefresh: block paging, cancel the countdown, show the
                // spinner, stop cover videos and request page 1 fresh instead of from cache.
                loadingMore = true;
                releaseCountDownTimer();
                pullRefreshView.setRefreshing();
                V6RxBus.INSTANCE.postEvent(new CoverVideoEvent(true));
                LogUtils.e("HotUseCase", this + "111111调用了getHotPageData   fromcache = false");
                pageIndex = 1;
                hotViewModel.getHotPageData(false, 1);
            }
        }
    }

    /**
     * Lets the hall activity update its hot button after scrolling. This does nothing when the
     * host is not a HallActivity or is finishing.
     */
    private void processScrollHotButton() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof HallActivity) {
                HallActivity mainActivity = (HallActivity) activity;
                mainActivity.processScrollHotButton();
            }
        }
    }

    private void recordLeaveTime() {
        leaveTimeMillis = System.currentTimeMillis();
        LogUtils.i(TAG, "processLeaveTime + leaveTime : " + leaveTimeMillis);
    }

    /**
     * 刷新倒计时
     */
    private void refreshPosterCountdown() {
        // Called on every countdown tick. It rebinds, with payload 0, each anchor row that has a
        // position-2 poster tag whose time is above 0 and already past. A row with two such tags
        // is notified twice.
        if (multiTypeAdapter != null && mDatas != null) {
            long currentTime = System.currentTimeMillis();
            for (int i = 0; i < mDatas.size(); i++) {
                WrapperRoom wrapperRoom = mDatas.get(i);
                if (TYPE_ANCHOR == wrapperRoom.getType()) {
                    PosterTagItem posterTagItem = wrapperRoom.getLiveItem().getPosLableAry();
                    if (posterTagItem != null && posterTagItem.getPos_2() != null) {
                        for (PosterTag posterTag : posterTagItem.getPos_2()) {
                            if (posterTag.getTm() > 0 && posterTag.getTm() < currentTime) {
                                multiTypeAdapter.notifyItemChanged(i, 0);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Set only by applyGrayMode for setting "1". When true, onBindViewHolder and onLayoutCompleted
     * gray the first screen of cards.
     */
    private boolean grayMode = false;

    /**
     * 添加滑动监听
     */
    public void attachScrollListener() {

        // Attached once, from the delayed initial load in scheduleInitialLoad. The listener fires
        // on every change of scroll state, not only when the list stops.
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Other components receive every scroll state change through this event.
                    V6RxBus.INSTANCE.postEvent(new HotRecyclerScrollState(newState));
                    // Auto-paging starts when the last visible position reaches size - 8, for
                    // example 32 with 40 rows. It also requires load-more to be enabled and no
                    // refresh, load or page request to be in progress.
                    final GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    //进入分页状态条件允许就自动加载数据
                    if (gridLayoutManager != null && gridLayoutManager.findLastVisibleItemPosition() >= mDatas.size() - 8 &&
                            smartRefreshLayout.ismEnableLoadMore() && !smartRefreshLayout.isLoading() && !smartRefreshLayout.isRefreshing() && !loadingMore) {
                        // 滚动到倒数第8个，加载下一页
                        loadNextPage();
                    }

                    // The work below runs only once the list has stopped scrolling.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (gridLayoutManager != null) {
                            int lastCompletelyVisiblePosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                            // Sends the fully visible range for cover video only while no pull
                            // refresh is in progress.
                            if (!smartRefreshLayout.isRefreshing()) {
                                V6RxBus.INSTANCE.postEvent(new CoverVideoEvent(gridLayoutManager.findFirstCompletelyVisibleItemPosition(), lastCompletelyVisiblePosition));
                            }
                            int firstCompletelyVisiblePosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                            showBackFlag = firstCompletelyVisiblePosition >= 8;

                            // Asks for recommendations once the first fully visible item is past
                            // 14. This requires a logged-in user, no younger mode, the stored
                            // dialog rules allowing it, and no request made yet.
                            if (firstCompletelyVisiblePosition > 14
                                    && UserInfoUtils.isLogin()
                                    && recommendAllowed
                                    && recommendPresenter == null
                                    && !YoungerModeHelp.getInstance().isOpen()) {
                                recommendPresenter = new RecommendPresenter(HotFragment.this);
                                recommendPresenter.setLifecycleOwner(HotFragment.this);
                                recommendPresenter.getRecommend();
                            }
                            // Exposure uses the partly visible range; reportVisibleAnchors then
                            // checks each candidate's visibility on screen.
                            int firstPosition = gridLayoutManager.findFirstVisibleItemPosition();
                            int lastPosition = gridLayoutManager.findLastVisibleItemPosition();
                            reportVisibleAnchors(firstPosition, lastPosition);
                        }

                        processScrollHotButton();
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }
    }

    /**
     * Reports each anchor row at most once. First it gathers the rows in the range that are not
     * yet marked as uploaded, keyed by position. Then it keeps those that
     * getItemViewVisibilityPercentage accepts, marks them, and sends them in one list. Any
     * exception is swallowed, and the report for that pass is lost.
     */
    private void reportVisibleAnchors(int firstVisibleRangePosition, int lastVisibleRangePosition) {
        try {
            SparseArray<LiveItemBean> needUploadLiveItemBeans = new SparseArray<>();
            for (int i = 0; i < mDatas.size(); i++) {
                WrapperRoom wrapperRoom = mDatas.get(i);
                if (i >= firstVisibleRangePosition
                        && i <= lastVisibleRangePosition
                        && wrapperRoom.getType() == TYPE_ANCHOR
                        && !wrapperRoom.getLiveItem().isUpload()) {
                    needUploadLiveItemBeans.put(i, wrapperRoom.getLiveItem());
                }
            }

            List<LiveItemBean> uploadLiveItemBeans = new ArrayList<>();
            for (int i = 0; i < needUploadLiveItemBeans.size(); i++) {
                int key = needUploadLiveItemBeans.keyAt(i);
                LiveItemBean liveItemBean = needUploadLiveItemBeans.valueAt(i);
                if (RecyclerViewUtils.INSTANCE.getItemViewVisibilityPercentage(recyclerView, key)) {
                    // Marking the item before sending stops it from being counted again on later
                    // scrolls or rebinds.
                    liveItemBean.setUpload(true);
                    uploadLiveItemBeans.add(liveItemBean);
                }
            }

            StatiscProxy.uploadLiveItemAnchorList(uploadLiveItemBeans);
        } catch (Exception ignore) {

        }
    }

    /**
     * Run through recyclerView.post in onHotDataLoaded, so the hall is told that loading finished
     * only after the new data has been posted for layout.
     */
    private void markDataLoadEnd() {
        hallViewModel.dataLoadEnd.setValue(true);
    }

    /**
     * 处理列表位置
     */
    public void notifyRecyclerPositions() {
        // Reports the cover-video range and anchor exposure for the current layout, the same as an
        // idle scroll does. It does nothing unless a GridLayoutManager is installed.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int lastCompletelyVisiblePosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
            V6RxBus.INSTANCE.postEvent(new CoverVideoEvent(gridLayoutManager.findFirstCompletelyVisibleItemPosition(), lastCompletelyVisiblePosition));
            int firstPosition = gridLayoutManager.findFirstVisibleItemPosition();
            int lastPosition = gridLayoutManager.findLastVisibleItemPosition();
            reportVisibleAnchors(firstPosition, lastPosition);
        }
    }

    private void reloadIfPending() {
        // Returns unless a login or logout is pending and the hot page is selected; the flag stays
        // set until both are true.
        if (!needReloadOnResume || mainPageType != MAIN_PAGE_TYPE_HOT) {
            return;
        }
        // 登录状态更变后，重新刷新数据
        if (needReloadOnResume) {
            needReloadOnResume = false;
            setEventTrackOfLoadEvent();
            releaseCountDownTimer();
            V6RxBus.INSTANCE.postEvent(new CoverVideoEvent(true));
            // In younger mode pageIndex is not reset, unlike the normal path.
            if (YoungerModeHelp.getInstance().isOpen()) {
                hotViewModel.getYoungerData();
            } else {
                pageIndex = 1;
                hotViewModel.getHotPageData(false, pageIndex);
            }
        }
    }

    /**
     * Setting loadingMore first keeps the scroll listener from sending the same page again before
     * the answer arrives.
     */
    private void loadNextPage() {
        loadingMore = true;
        // pageIndex is left as is until the response arrives. onHotDataLoaded then overwrites it
        // with the server's real page.
        int nextPage = pageIndex + 1;
        hotViewModel.getHotPageData(false, nextPage);
    }

    private void showBottomFloatIfNeeded() {
        if (PopEventMananger.getInstance().getBottomBean() != null) {
            PopEventMananger.getInstance().displayBottomFloat();
        }
    }

    /**
     * Runs two delayed steps. After 100 ms it makes the first load (younger data, or hot data
     * allowed from cache), shows the bottom float, attaches the scroll listener and reads the
     * recommend rules. After 800 ms it installs the empty view, once.
     */
    private void scheduleInitialLoad() {
        // pageIndex is still 1 here, so the cached answer replaces the list.
        mRootView.postDelayed(() -> {
            if (YoungerModeHelp.getInstance().isOpen()) {
                hotViewModel.getYoungerData();
            } else {
                LogUtils.e("HotUseCase", this + "调用了getHotPageData   fromcache = true");
                hotViewModel.getHotPageData(true, pageIndex);
            }
            showBottomFloatIfNeeded();
            attachScrollListener();
            checkRecommendDialogState();
        }, 100);

        // emptyViewShown ensures the empty layout is inflated and set only once per fragment.
        mRootView.postDelayed(() -> {
            if (pullRefreshView != null && !emptyViewShown && getContext() != null) {
                final View view = LayoutInflater.from(getContext()).inflate(R.layout.hall_root_empty, null);
                pullRefreshView.setEmptyViewAsLv(view);
                emptyViewShown = true;
            }
        }, 800);
    }

    /**
     * Reads the stored dialog state. 0 means never shown, so recommending is allowed. 1 blocks it
     * for good. Any other value is taken as a yyyyMMdd day number, and recommending is allowed
     * only on a different day. On the same day recommendAllowed keeps its current value, which
     * starts as false.
     */
    private void checkRecommendDialogState() {
        int recommendDialogState = (int) LocalKVDataStore.get(RECOMMEND_DIALOG_STATE, 0);
        LogUtils.d("RecommendDialog", "记录：" + recommendDialogState);
        if (recommendDialogState == 0) {
            hasRecommendRecord = false;
            recommendAllowed = true;
        } else {
            hasRecommendRecord = true;
            if (recommendDialogState == 1) {
                recommendAllowed = false;
            } else {
                try {
                    // The day is formatted with the default locale and time zone, the same way
                    // showRecommend stores it, so the two numbers can be compared.
                    int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
                    if (today != recommendDialogState) {
                        recommendAllowed = true;
                    }
                    LogUtils.d("RecommendDialog", "记录：" + recommendDialogState + " 当前日期：" + today);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 是否需要刷新
     */
    private boolean needRefresh(long refreshGap) {
        // Never refreshes in younger mode. Otherwise the gap is measured from leaveTimeMillis, or
        // from the view model's last load time when no leave was recorded, and must strictly
        // exceed refreshGap.
        boolean needRefresh = false;
        if (!YoungerModeHelp.getInstance().isOpen()) {
            if (leaveTimeMillis == 0L) {
                if ((System.currentTimeMillis() - hotViewModel.getLoadTime()) > refreshGap) {
                    needRefresh = true;
                }
            } else {
                if ((System.currentTimeMillis() - leaveTimeMillis) > refreshGap) {
                    needRefresh = true;
                }
            }
        }
        LogUtils.d(TAG, refreshGap + " = 间隔 needRefresh: " + needRefresh + " leaveTime: " + leaveTimeMillis);
        return needRefresh;
    }

    /**
     * Callback from RecommendPresenter. The dialog is shown only if the host is alive and the
     * count parses to a number above 0. A count that does not parse is caught and nothing is
     * shown.
     */
    @Override
    public void showRecommend(final ChoiceRecomLiveBean bean) {
        if (isActivityFinish()) {
            return;
        }
        try {
            if (bean != null && Integer.parseInt(bean.getCount()) > 0) {
                final RecommendDialog recommendDialog = new RecommendDialog(hostActivity);
                recommendDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int attentionCount = recommendDialog.getAttentionCount();
                        int targetType;
                        // On dismissal the state is stored. Following anyone stores 1, which
                        // blocks the dialog for good. A first dismissal without follows stores
                        // today's date, allowing it again on another day. A later dismissal
                        // without follows stores 1.
                        if (attentionCount > 0) {
                            targetType = 1;
                            showFollowTipAndNotify(String.valueOf(attentionCount));
                        } else {
                            if (!hasRecommendRecord) {
                                targetType = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
                            } else {
                                targetType = 1;
                            }
                        }
                        LogUtils.d("RecommendDialog", "存储：" + targetType);
                        LocalKVDataStore.put(RECOMMEND_DIALOG_STATE, targetType);
                    }
                });
                // Touching outside does not close the dialog, so the state is stored only when the
                // dialog is dismissed by other means.
                recommendDialog.setCanceledOnTouchOutside(false);
                recommendDialog.setData(bean);
                recommendDialog.show();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * mRootView is cast to ViewGroup to host the tip popup; observers of UnFollowEvent are
     * notified so the follow lists can update.
     */
    private void showFollowTipAndNotify(String count) {
        new FollowTipPopup((ViewGroup) mRootView).show(count);
        EventManager.getDefault().nodifyObservers(new UnFollowEvent(), "");
    }

    /**
     * getMaxCountdown returns the longest remaining poster time in ms. A timer is started only
     * when that is above 0 and none is running. It ticks every 5000 ms; for 20000 ms that means
     * about four ticks and then onFinish, each calling refreshPosterCountdown.
     */
    private void startCountDownTimer() {
        long countdown = PosterTagUtil.getMaxCountdown(mDatas);
        LogUtils.d(TAG, "CountDownTimer max time: " + countdown);
        if (countDownTimer == null && countdown > 0) {
            countDownTimer = new CountDownTimer(countdown, 5 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtils.d(TAG, "CountDownTimer onTick ");
                    refreshPosterCountdown();
                }

                @Override
                public void onFinish() {
                    LogUtils.d(TAG, "CountDownTimer onFinish ");
                    refreshPosterCountdown();
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    public boolean showBack() {
        return showBackFlag;
    }

    private void startHotAnimation() {
        // The started flag lives in the activity-scoped view model, so the hint plays once per
        // activity even if the fragment's view is recreated.
        if (dropDownViewModel.isHotAnimStarted()) {
            return;
        }
        // Starts from the current translation, so the layout ends where it began.
        float translationY = smartRefreshLayout.getTranslationY();
        int targetTranslationY = cardWidthPx;

        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }

        // 下滑动画
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(smartRefreshLayout, View.TRANSLATION_Y, translationY, translationY + targetTranslationY);
        animator1.setDuration(1500);
        // 上滑动画
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(smartRefreshLayout, View.TRANSLATION_Y, translationY + targetTranslationY, translationY);
        animator2.setDuration(1500);
        // 创建 AnimatorSet 并添加动画
        animatorSet = new AnimatorSet();
        animatorSet.play(animator1);
        // after(3500) starts the return slide 3500 ms after the set begins. The 1500 ms slide down
        // therefore ends at 1500 ms, the list stays down until 3500 ms, and it is back at 5000 ms.
        animatorSet.play(animator2).after(3500);
        // 开始动画
        animatorSet.start();
        dropDownViewModel.setHotAnimStarted(true);
    }

    /**
     * Reads the gray setting, which defaults to "0". "2" grays the whole root view at once. "1"
     * turns on partial gray mode for the first screen. Any other value leaves colours unchanged.
     */
    private void applyGrayMode() {
        String grayMiddleType = LocalKVDataStore.get(CHANGE_GRAY_MIDDLE_TYPE, "0").toString();
        if (TextUtils.equals("2", grayMiddleType)) {
            // 全局
            ImageUtils.grayView(mRootView);
        } else if (TextUtils.equals("1", grayMiddleType)) {
            // 局部
            grayMode = true;
        }
    }
}
