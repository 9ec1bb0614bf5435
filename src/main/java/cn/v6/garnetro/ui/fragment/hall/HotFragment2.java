/*
 * Shows the hot hall list as a two-column grid inside a pull-to-refresh recycler view, which is
 * wrapped by a two-level refresh layout, and routes taps on its rows to rooms, event pages, label
 * pages and news detail. Data arrives from HallPresenter2 in updateSuccessUI, passes through
 * HotViewModel.covertBigScreen, and comes back to updateCovertSuccessUI, which redraws the list,
 * ends both refresh indicators, restarts the poster tag countdown and, 800 ms later, broadcasts
 * the fully visible range. Login, logout and page selection events only set needRefreshData and
 * pageType, and reloadHotPageIfNeeded acts on them when the page is resumed or selected. A scroll
 * listener follows the first visible row to drive the back-to-top button and a follow
 * recommendation dialog whose shown state is kept in LocalKVDataStore.
 */
package cn.v6.garnetro.ui.fragment.hall;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.api.dynamic.EnterDynamicDetailActivityProvider;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.delegate.HotBannerDelegate;
import cn.v6.garnetro.adapter.delegate.HotHeadLineDelegate;
import cn.v6.garnetro.adapter.delegate.HotLabelMenuDelegate;
import cn.v6.garnetro.adapter.delegate.hall.CollectADListRoomDelegate;
import cn.v6.garnetro.adapter.delegate.hall.CollectADRoomDelegate;
import cn.v6.garnetro.adapter.delegate.hall.CollectType3RoomListDelegate;
import cn.v6.garnetro.adapter.delegate.hall.HotAnchorDelegate;
import cn.v6.garnetro.adapter.delegate.hall.HotTopBigAnchorDelegate;
import cn.v6.garnetro.adapter.delegate.hall.NewsDelegate;
import cn.v6.garnetro.bean.ChoiceRecomLiveBean;
import cn.v6.garnetro.bean.HallDropDownActivityBean;
import cn.v6.garnetro.dialog.RecommendDialog;
import cn.v6.garnetro.event.CoverVideoEvent;
import cn.v6.garnetro.event.GetHotListPositionEvent;
import cn.v6.garnetro.event.HallDropDownTranslationYEvent;
import cn.v6.garnetro.event.HotRecyclerScrollState;
import cn.v6.garnetro.interfaces.DelegateCallBack;
import cn.v6.garnetro.interfaces.HallBannerCallback;
import cn.v6.garnetro.popupwindow.FollowTipPopup;
import cn.v6.garnetro.presenter.HallDropDownViewModel;
import cn.v6.garnetro.presenter.HallPresenter2;
import cn.v6.garnetro.presenter.HallViewModel;
import cn.v6.garnetro.presenter.HotViewModel;
import cn.v6.garnetro.presenter.RecommendPresenter;
import cn.v6.garnetro.ui.phone.HallActivity;
import cn.v6.garnetro.ui.phone.LabelPageActivity;
import cn.v6.garnetro.ui.phone.NewCuteRecActivity;
import cn.v6.garnetro.ui.view.HotBottomWindowVIew;
import cn.v6.garnetro.utils.BannerUtil;
import cn.v6.garnetro.utils.PopEventMananger;
import cn.v6.garnetro.utils.PosterTagUtil;
import cn.v6.garnetro.v6library.MainUISwitcher;
import cn.v6.garnetro.v6library.base.LazyBaseFragment;
import cn.v6.garnetro.v6library.bean.CollectBean;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.LabelBean;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.NewsBean;
import cn.v6.garnetro.v6library.bean.PosterTag;
import cn.v6.garnetro.v6library.bean.PosterTagItem;
import cn.v6.garnetro.v6library.bean.WrapperRoom;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.event.MainPageSelectEvent;
import cn.v6.garnetro.v6library.event.UnFollowEvent;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;
import cn.v6.garnetro.v6library.widget.decoration.GridDecoration;
import cn.v6.garnetro.v6library.widget.decoration.HallGridDecoration;
import cn.v6.garnetro.view.interfaces.RecommendView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;
import com.recyclerview.MultiItemTypeAdapter;
import com.smartrefreshlayout.SmartRefreshLayout;
import com.smartrefreshlayout.api.RefreshHeader;
import com.smartrefreshlayout.api.RefreshLayout;
import com.smartrefreshlayout.constant.RefreshState;
import com.smartrefreshlayout.header.TwoLevelHeader;
import com.smartrefreshlayout.simple.SimpleMultiListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

/**
 * Receives list data through HallPresenter2.HotCallBack, banner taps through HallBannerCallback,
 * and taps inside label, headline and news rows through DelegateCallBack. It answers the
 * back-to-top button through HotBackTop and receives the recommendation result through
 * RecommendView.
 */
public class HotFragment2 extends LazyBaseFragment implements HallPresenter2.HotCallBack, HallBannerCallback<EventBean>, DelegateCallBack, HotBackTop, RecommendView  {

    /**
     * Holds the same instance as hotAdapter once initViews has run; it is the adapter attached to
     * recyclerView and the one notified after each load.
     */
    public MultiItemTypeAdapter adapter;
    public Activity activity;
    /**
     * Backing list shared by the adapter and the span size lookup. It is cleared and refilled in
     * place, so every holder keeps seeing the same list object.
     */
    public List<WrapperRoom> mDatas = new ArrayList<>();
    /**
     * Nullable because it is only created in createHotAdapter, on the first inflation of the root
     * view; onResume, onPause and onDestroyView check it before use.
     */
    @Nullable
    public HotBannerDelegate bannerDelegate;
    @Nullable
    public HotBannerDelegate smallBannerDelegate;
    @Nullable
    public HotAnchorDelegate anchorDelegate;

    public View mRootView;
    /**
     * Periodic timer that rechecks poster tag expiry. Null means none is running, and
     * startCountDown requires that before it creates a new timer.
     */
    public CountDownTimer countDownTimer;
    public SixRoomPullToRefreshRecyclerView pullToRefreshRecyclerView;
    public RecyclerView recyclerView;
    /**
     * All three view models are fetched from the activity's provider in onCreateView, so they are
     * shared with anything else scoped to the same activity.
     */
    public HotViewModel hotViewModel;
    public HallViewModel hallViewModel;
    public HallDropDownViewModel hallDropDownViewModel;
    public SmartRefreshLayout refreshLayout;
    public TwoLevelHeader twoLevelHeader;
    /**
     * Latest drop-down activity from HallDropDownViewModel; onTwoLevel reads its type and URL, and
     * null turns the two-level header off.
     */
    public HallDropDownActivityBean dropDownActivityBean;
    /**
     * Kept so a running drop-down animation can be cancelled when the animation restarts or when
     * the view is destroyed.
     */
    public AnimatorSet animatorSet;

    public RecommendPresenter recommendPresenter;

    //是否弹推荐关注弹窗
    public boolean recommendDialogShown = false;

    //是否可以显示推荐关注
    public boolean shouldShowRecommend = false;
    //是否需要重新获取数据，目前在登录或登出状态变化后就为true
    public boolean needRefreshData = false;

    //当前界面种类；1001为首页
    public int pageType = 1001;

    /**
     * Only marks the list as stale; the reload happens later in reloadHotPageIfNeeded. A login
     * while another page is selected therefore waits until the home page is selected or the
     * fragment resumes.
     */
    private void onLoginEvent(LoginEvent event) throws Exception {
        needRefreshData = true;
    }

    private void onLogoutEvent(LogoutEvent event) throws Exception {
        needRefreshData = true;
    }

    /**
     * Stores the selected page type before the check, so switching to page type 1001 after a login
     * or logout triggers the pending reload at once.
     */
    private void onMainPageSelectEvent(MainPageSelectEvent event) throws Exception{
        pageType = event.getType();
        reloadHotPageIfNeeded();
    }

    /**
     * Distance the list is pushed down by the drop-down animation, and the drag threshold for the
     * two-level header events. Example: a 1080 px wide screen at density 3 gives 432 minus 150,
     * which is 282 px.
     */
    public final int dropDownOffset = (int) (DensityUtil.getScreenWidth() * 0.4) - DensityUtil.dip2px(50);

    public HotTopBigAnchorDelegate topBigAnchorDelegate;

    public HotBottomWindowVIew bottomWindowView;

    /**
     * Type "1" treats the URL as the uid of a room with an empty rid. Type "2" opens the URL as an
     * event page, but only when it starts with "http". Any other type, or a null bean, does
     * nothing, and the method returns false on every path.
     */
    private boolean onTwoLevel(RefreshLayout layout) {
        if (dropDownActivityBean != null && ("1".equals(dropDownActivityBean.getType()) || "2".equals(dropDownActivityBean.getType()))) {
            if ("1".equals(dropDownActivityBean.getType())) {
                IntentUtils.gotoRoomForOutsideRoom(getActivity(), IntentUtils.generateSimpleRoomBean(dropDownActivityBean.getUrl(), ""));
            } else if ("2".equals(dropDownActivityBean.getType())) {
                String url = dropDownActivityBean.getUrl();
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    IntentUtils.gotoEvent(getContext(), url);
                }
            }
        }
        return false;
    }

    private void onAnchorCoverClick(View view, WrapperRoom wrapperRoom, int position) {
        isFirstAnchorRoom(wrapperRoom);
    }

    /**
     * Reads the CollectBean that the delegate stored as the view tag and opens NewCuteRecActivity
     * with its title, key and type. A missing bean, params, key or info makes the tap do nothing.
     */
    private void onCollectAdRoomClick(View view) {
        Tracker.onClick(view);
        CollectBean collectBean = (CollectBean) view.getTag();
        if (collectBean != null && collectBean.getParams() != null && !TextUtils.isEmpty(collectBean.getParams().getKey()) && collectBean.getInfo() != null) {
            String title = collectBean.getInfo().getTitle();
            NewCuteRecActivity.startSelf(getContext(), title, collectBean.getParams().getKey(), collectBean.getParams().getType());
        }
    }

    /**
     * Uses the same checks and target as onCollectAdRoomClick, but for rows of type 22.
     */
    private void onCollectAdListClick(View view) {
        Tracker.onClick(view);
        CollectBean collectBean = (CollectBean) view.getTag();
        if (collectBean != null && collectBean.getParams() != null && !TextUtils.isEmpty(collectBean.getParams().getKey()) && collectBean.getInfo() != null) {
            String title = collectBean.getInfo().getTitle();
            NewCuteRecActivity.startSelf(getContext(), title, collectBean.getParams().getKey(), collectBean.getParams().getType());
        }
    }

    /**
     * Opens the room only when the tagged LiveItemBean carries both a uid and a rid; otherwise the
     * tap is ignored.
     */
    private void onCollectType3Click(View view) {
        Tracker.onClick(view);
        LiveItemBean liveItem = (LiveItemBean) view.getTag();
        if (liveItem != null && !TextUtils.isEmpty(liveItem.getUid()) && !TextUtils.isEmpty(liveItem.getRid())) {
            IntentUtils.gotoRoomForOutsideRoom(requireActivity(), IntentUtils.generateSimpleRoomBean(liveItem.getUid(), liveItem.getRid()));
        }
    }

    /**
     * When an activity is present, the list turns white, the two-level header is enabled and the
     * push-down animation is started. A null bean makes the list transparent and disables the
     * second level again.
     */
    private void updateDropDownActivity(HallDropDownActivityBean activityBean) {
        dropDownActivityBean = activityBean;
        if (activityBean != null) {
            recyclerView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));
            twoLevelHeader.setEnableTwoLevel(true);
            startDropDownAnimation();
        } else {
            recyclerView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent));
            twoLevelHeader.setEnableTwoLevel(false);
        }
    }

    /**
     * Posted 800 ms after the adapter is notified, so the range it broadcasts is taken after the
     * new rows were set. It then tells HallViewModel observers that loading has ended.
     */
    private void onDataLoaded() {
        notifyRecyclerPositions();
        //页面数据加载完毕
        hallViewModel.dataLoadEnd.setValue(true);
    }

    /**
     * Completion callback handed to HotViewModel.covertBigScreen. It is typed to return Unit so it
     * can stand in for a Kotlin function, and it only forwards to updateCovertSuccessUI.
     */
    private Unit onCoverBigScreenDone() {
        updateCovertSuccessUI();
        return null;
    }

    /**
     * Set each time scrolling stops, to true when the first fully visible position is 8 or more;
     * showBack returns it.
     */
    public boolean showBackButton = false;

    /**
     * Factory that stores the module name in the fragment arguments under the key "module".
     */
    public static HotFragment2 newInstance(String module) {
        HotFragment2 fragment = new HotFragment2();
        Bundle arg = new Bundle();
        arg.putString("module", module);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Both a pending login or logout change and page type 1001 are required. The flag is cleared
     * first, so later onResume calls or page events do not reload again. The remaining steps match
     * a manual refresh: clear copied anchor uids, report the load, stop the countdown so a new one
     * can start, reset cover video, then fetch younger-mode or hot data with false.
     */
    public final void reloadHotPageIfNeeded() {
        if (needRefreshData && pageType == 1001) {
            needRefreshData =false;
            StatiscProxy.clearCopyAnchaorUidList();
            setEventTrackOfLoadEvent();
            cancelCountDownTimer();
            V6RxBus.INSTANCE.postEvent(new CoverVideoEvent(true));
            if (YoungerModeHelp.getInstance().isOpen()){
                HallPresenter2.getInstance().getYoungerData(false);
            } else {
                HallPresenter2.getInstance().getHotPageData(false);
            }
        }
    }

    /**
     * Both tasks are posted on mRootView instead of run inline. After 100 ms it fetches with true,
     * shows the bottom float and attaches the scroll listener; after 300 ms it reads the
     * recommendation dialog state. onCreateView calls this on every view creation, including when
     * a kept root view is reused.
     */
    public final void postInitialLoad(LayoutInflater inflater, ViewGroup container) {
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                //获取数据
                if (YoungerModeHelp.getInstance().isOpen()){
                    HallPresenter2.getInstance().getYoungerData(true);
                } else {
                    HallPresenter2.getInstance().getHotPageData(true);
                }
                showBottomFloat();
                addScrollListener();
            }
        }, 100);
        //判断当前可不可以显示推荐关注弹窗
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkRecommendDialogState();
            }
        }, 300);
    }

    /**
     * 校验弹框状态变化
     *
     *  默认参数是0，为1表示展示过，其他值为yyyyMMdd格式的日期
     */
    public final void checkRecommendDialogState() {
        // State 0 allows the dialog and marks it as never shown. State 1 blocks it for good. Any
        // other value is a stored yyyyMMdd day, which marks the dialog as shown once and allows it
        // again only on a different day.
        int dialogState = (int) LocalKVDataStore.get("recommend_dialog_state", 0);
        LogUtils.d("RecommendDialog", "记录：" + dialogState);
        if (dialogState == 0) {
            recommendDialogShown = false;
            shouldShowRecommend = true;
        } else {
            recommendDialogShown = true;
            if (dialogState == 1) {
                shouldShowRecommend = false;
            } else {
                try {
                    // Formats today's date as an int in the same yyyyMMdd form the dismiss
                    // listener stores, so the check is a plain integer comparison. An equal day
                    // leaves shouldShowRecommend as it was.
                    int dateInt = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
                    if (dateInt != dialogState) {
                        shouldShowRecommend = true;
                    }
                    LogUtils.d("RecommendDialog", "记录：" + dialogState + " 当前日期：" + dateInt);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public MultiItemTypeAdapter<WrapperRoom> hotAdapter;

    /**
     * Each delegate is registered under the row type it renders, and the banner delegates get the
     * same 4 and 2 that they are registered under. The span lookup in initViews must agree with
     * these ids: types 140, 21, 22 and 23 take one column, and every other type spans both.
     */
    public final MultiItemTypeAdapter<WrapperRoom> createHotAdapter(LayoutInflater inflater) {
        //顶部banner
        bannerDelegate = new HotBannerDelegate(4, HotFragment2.this);
        smallBannerDelegate = new HotBannerDelegate(2, HotFragment2.this);
        anchorDelegate = new HotAnchorDelegate(getLifecycle(), getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                LiveItemBean liveItemBean = (LiveItemBean) view.getTag();
                IntentUtils.anchorJump(liveItemBean, getActivity());
            }
        });
        anchorDelegate.setOnViewCoverListener((view, wrapperRoom, position) -> onAnchorCoverClick(view, wrapperRoom, position));
        topBigAnchorDelegate = new HotTopBigAnchorDelegate();
        // Uses activity, which onAttach sets before onCreateView runs, as the adapter's context.
        hotAdapter = new MultiItemTypeAdapter<>(activity, mDatas);
        hotAdapter.addItemViewDelegate(140, anchorDelegate);
        hotAdapter.addItemViewDelegate(10, new HotLabelMenuDelegate(HotFragment2.this));
        hotAdapter.addItemViewDelegate(101, new HotHeadLineDelegate(HotFragment2.this));
        hotAdapter.addItemViewDelegate(4, bannerDelegate);
        hotAdapter.addItemViewDelegate(2, smallBannerDelegate);
        hotAdapter.addItemViewDelegate(400, new NewsDelegate(HotFragment2.this));
        hotAdapter.addItemViewDelegate(21, new CollectADRoomDelegate(view -> onCollectAdRoomClick(view)));
        hotAdapter.addItemViewDelegate(22, new CollectADListRoomDelegate(view -> onCollectAdListClick(view), this));
        hotAdapter.addItemViewDelegate(23, new CollectType3RoomListDelegate(view -> onCollectType3Click(view), this));
        hotAdapter.addItemViewDelegate(143, topBigAnchorDelegate);
        // Registers anchorDelegate as an observer of the fragment lifecycle, so it receives the
        // fragment's lifecycle events directly.
        getLifecycle().addObserver(anchorDelegate);
        return hotAdapter;
    }

    /**
     * Returns true only when newRoom is an anchor row and is, by reference, the first anchor row
     * in mDatas, because the loop returns at the first anchor it meets. Example: with rows banner,
     * anchorA, anchorB, the result is true for anchorA and false for anchorB.
     */
    public final boolean isFirstAnchorRoom(WrapperRoom newRoom) {
        if (!newRoom.isAnchorRoom()) return false;
        for (WrapperRoom room : mDatas) {
            if (!room.isAnchorRoom()) continue;
            return room == newRoom;
        }
        return false;
    }

    /**
     * 显示底部悬浮
     */
    public final void showBottomFloat() {
        // Shows the float only when PopEventMananger holds a bottom bean.
        if (PopEventMananger.getInstance().getBottomBean() != null) {
            PopEventMananger.getInstance().displayBottomFloat();
        }
    }

    /**
     * Lets the hosting HallActivity update its scroll button; any other host, or a finishing one,
     * is skipped.
     */
    public final void processHallScrollButton(){
        Activity activity = getActivity();
        if(activity != null && !activity.isFinishing() && activity instanceof HallActivity){
            HallActivity hallActivity = (HallActivity) activity;
            hallActivity.processScrollHotButton();
        }
    }
    /**
     * 刷新主播封面标签
     */
    public final void refreshPosterTags() {
        // Scans rows of type 140 and rebinds a row with payload 0 when one of its pos_2 tags has a
        // positive tm that is already past. Example with curTime 1000: tags with tm 0 and 900 give
        // one notify, and a tag with tm 1200 gives none. A row with several expired tags is
        // notified once per tag.
        if(hotAdapter == null || mDatas == null) return;
        long curTime = System.currentTimeMillis();
        int count = mDatas.size();
        for (int i = 0; i < count; i++) {
            WrapperRoom wrapperRoom = mDatas.get(i);
            if (140 == wrapperRoom.getType()) {
                PosterTagItem posLableAry = wrapperRoom.getLiveItem().getPosLableAry();
                if (posLableAry == null || posLableAry.getPos_2() == null) {
                    continue;
                }
                List<PosterTag> posterTags = posLableAry.getPos_2();
                for (PosterTag posterTag : posterTags) {
                    if (posterTag.getTm() > 0 && posterTag.getTm() < curTime) {
                        hotAdapter.notifyItemChanged(i, 0);
                    }
                }
            }
        }
    }

    /**
     * Kept so addScrollListener can remove the previous listener before adding a new one, since it
     * runs after each view creation.
     */
    private RecyclerView.OnScrollListener hotScrollListener;

    public final void addScrollListener() {
        if (null != recyclerView) {
            if (hotScrollListener != null) {
                recyclerView.removeOnScrollListener(hotScrollListener);
            }
            hotScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Every scroll state is broadcast, but the checks below run only for state 0,
                    // when scrolling has stopped.
                    V6RxBus.INSTANCE.postEvent(new HotRecyclerScrollState(newState));
                    //滑动停止
                    if (newState == 0) {
                        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                            // Example: a first fully visible position of 8 shows the back button.
                            // A position of 15 or more starts the recommendation fetch, but only
                            // when the user is logged in, shouldShowRecommend is set, no presenter
                            // exists yet and younger mode is off. recommendPresenter stays
                            // non-null afterwards, so each fragment instance fetches at most once.
                            showBackButton = firstVisibleItemPosition >= 8;
                            if (firstVisibleItemPosition > 14 && UserInfoUtils.isLogin() && shouldShowRecommend &&
                                    recommendPresenter == null && !YoungerModeHelp.getInstance().isOpen()) {
                                // The presenter is bound to this fragment as its lifecycle owner
                                // and reports back through showRecommend.
                                recommendPresenter = new RecommendPresenter(HotFragment2.this);
                                recommendPresenter.setLifecycleOwner(HotFragment2.this);
                                recommendPresenter.getRecommend();
                            }
                            int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                            // Tells cover video listeners which rows are fully visible once
                            // scrolling stops.
                            V6RxBus.INSTANCE.postEvent(new CoverVideoEvent(layoutManager.findFirstCompletelyVisibleItemPosition(), lastVisibleItemPosition));
                        }
                        //处理回到顶部按钮显示隐藏
                        processHallScrollButton();
                        //滑动停止，上报上屏
                        StatiscProxy.sendEventTrackOfShowlistEvent(true);
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            };
            recyclerView.addOnScrollListener(hotScrollListener);
        }
    }

    @Override
    public void backTop() {
        if (null != recyclerView) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Shows the follow tip with the follow count, then notifies UnFollowEvent observers through
     * EventManager.
     */
    public final void showFollowTip(String count) {
        new FollowTipPopup((ViewGroup) mRootView).show(count);
        // 取关通知
        EventManager.getDefault().nodifyObservers(new UnFollowEvent(), "");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The observers are registered here so they are bound to the fragment lifecycle through
        // bindLifecycle.
        initObserver();
    }

    /**
     * LoginEvent|LogoutEvent|MainPageSelectEvent|GetHotListPositionEvent
     */
    public final void initObserver() {
        // All four subscriptions share the tag "HotFragment2" and only forward each event to its
        // handler.
        V6RxBus.INSTANCE.toObservable("HotFragment2", LoginEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(loginEvent -> onLoginEvent(loginEvent));
        V6RxBus.INSTANCE.toObservable("HotFragment2", LogoutEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(logoutEvent -> onLogoutEvent(logoutEvent));
        V6RxBus.INSTANCE.toObservable("HotFragment2", MainPageSelectEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(mainPageSelectEvent -> onMainPageSelectEvent(mainPageSelectEvent));
        V6RxBus.INSTANCE.toObservable("HotFragment2", GetHotListPositionEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(getHotListPositionEvent -> onGetHotListPositionEvent(getHotListPositionEvent));

    }
    //延迟通知列表可见位置
    private void onGetHotListPositionEvent(GetHotListPositionEvent getHotListPositionEvent) throws Exception {
        // Waits 800 ms before posting the visible range, and does nothing when the views do not
        // exist yet.
        if(recyclerView != null){
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyRecyclerPositions();
                }
            }, 800);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hotViewModel = new ViewModelProvider(requireActivity()).get(HotViewModel.class);
        hallDropDownViewModel = new ViewModelProvider(requireActivity()).get(HallDropDownViewModel.class);
        hallViewModel = new ViewModelProvider(requireActivity()).get(HallViewModel.class);
        // mRootView outlives a destroyed view. The old root is detached from its former parent and
        // reused, so initViews and the adapter are set up only once. The presenter callback, the
        // drop-down observer and the initial load are still redone on every call.
        if (null != mRootView) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();//从旧的父布局中移除
            if (null != parent) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = inflater
                    .inflate(R.layout.hall_hot, container, false);
            initViews(inflater, container);
        }
        // HallPresenter2 is reached through getInstance, so the callback set here is removed again
        // in onDestroyView.
        HallPresenter2.getInstance().setHotCallBack(this);
        // The observer is tied to the view lifecycle, so it stops with each destroyed view and is
        // added again on recreation.
        hallDropDownViewModel.getHallDropDownDataChange().observe(getViewLifecycleOwner(), activityBean -> updateDropDownActivity(activityBean));
        postInitialLoad(inflater, container);
        return mRootView;
    }

    public void initViews(LayoutInflater inflater, ViewGroup container) {
        bottomWindowView = mRootView.findViewById(R.id.view_bottom_window);
        // Passes this fragment twice to loadData.
        bottomWindowView.loadData(this, this);
        pullToRefreshRecyclerView = mRootView.findViewById(R.id.pullToRefreshRecyclerView);
        // The inner list's own pull mode is set to DISABLED; the same refresh steps are also wired
        // into refreshLayout's onRefresh below.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The countdown is cancelled so that startCountDown can build a fresh timer once
                // the new data arrives. The data is fetched with false here, while the initial
                // load passes true.
                StatiscProxy.clearCopyAnchaorUidList();
                setEventTrackOfLoadEvent();
                cancelCountDownTimer();
                //刷新大屏覆盖
                V6RxBus.INSTANCE.postEvent(new CoverVideoEvent(true));
                if (YoungerModeHelp.getInstance().isOpen()){
                    HallPresenter2.getInstance().getYoungerData(false);
                } else {
                    HallPresenter2.getInstance().getHotPageData(false);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });

        recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        pullToRefreshRecyclerView.setImproveSpanSizeLookup(new SixRoomPullToRefreshRecyclerView.ImproveSpanSizeLookup() {
            @Override
            public int getSpanSizeAtPosition(int position) {
                // The grid has 2 spans. Anchor and collect rows (140, 21, 22, 23) return 1 and sit
                // two per row; all other types return 2 and take the full width.
                int type = mDatas.get(position).getType();
                return 140 != type && 21 != type && 22 != type && 23 != type ? 2 : 1;
            }
        });
        setRecyclerViewParameter(recyclerView);

        adapter = createHotAdapter(inflater);
        recyclerView.setAdapter(adapter);

        pullToRefreshRecyclerView.setOffset(DensityUtil.dip2px(7));
        pullToRefreshRecyclerView.setAutoLoadMoreEnabled(false);
        // This view is shown by the pull-to-refresh list when it has no rows.
        View emptyView = inflater.inflate(R.layout.hall_root_empty, container, false);
        pullToRefreshRecyclerView.setEmptyViewAsLv(emptyView);

        refreshLayout = mRootView.findViewById(R.id.refresh_layout);
        twoLevelHeader = mRootView.findViewById(R.id.two_level_header);
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {

            @Override
            public void onHeaderMoving(RefreshHeader refreshHeader, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Example with a dropDownOffset of 282: an offset of 400, within maxDragHeight,
                // posts 118, and an offset of 0 posts 0 to reset. Offsets from 1 to 281 post
                // nothing, and nothing is posted at all while two-level is disabled.
                if (twoLevelHeader.isEnableTwoLevel()) {
                    if (offset >= dropDownOffset && offset <= maxDragHeight) {
                        V6RxBus.INSTANCE.postEvent(new HallDropDownTranslationYEvent(offset - dropDownOffset));
                    } else if (offset == 0) {
                        V6RxBus.INSTANCE.postEvent(new HallDropDownTranslationYEvent(offset));
                    }
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                StatiscProxy.clearCopyAnchaorUidList();
                setEventTrackOfLoadEvent();
                cancelCountDownTimer();
                //刷新大屏覆盖
                V6RxBus.INSTANCE.postEvent(new CoverVideoEvent(true));
                // Unlike the younger-mode branch, the normal branch also refreshes the bottom
                // window.
                if (YoungerModeHelp.getInstance().isOpen()){
                    HallPresenter2.getInstance().getYoungerData(false);
                } else {
                    HallPresenter2.getInstance().getHotPageData(false);
                    //刷新吸底栏
                    if (bottomWindowView != null) {
                        bottomWindowView.refreshData();
                    }
                }
            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                //Empty implementation
            }
        });
        twoLevelHeader.setOnTwoLevelListener(layout -> onTwoLevel(layout));
    }

    @Override
    public void onInVisible() {
        super.onInVisible();
    }

    /**
     * 通知当前列表完全可见的位置范围
     */
    public void notifyRecyclerPositions() {
        // Only a GridLayoutManager is handled. It reports RecyclerView.NO_POSITION for both ends
        // when no row is fully visible.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            int lastVisibleItemPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
            V6RxBus.INSTANCE.postEvent(new CoverVideoEvent(gridLayoutManager.findFirstCompletelyVisibleItemPosition(), lastVisibleItemPosition));
        }
    }

    @Override
    public void updateSuccessUI(List<WrapperRoom> rooms) {
        if (rooms != null) {
            mDatas.clear();
            mDatas.addAll(rooms);
        }
        hotViewModel.covertBigScreen(mDatas, this::onCoverBigScreenDone);
    }

    /**
     * 刷新成功
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateCovertSuccessUI() {
        // Resets cover video first, then redraws the whole list, closes both refresh indicators
        // and restarts the countdown. Finally it schedules onDataLoaded 800 ms later.
        V6RxBus.INSTANCE.postEvent(new CoverVideoEvent(true));
        adapter.notifyDataSetChanged();
        pullToRefreshRecyclerView.onRefreshComplete();
        refreshLayout.finishRefresh();
        startCountDown();
        recyclerView.postDelayed(this::onDataLoaded, 800);
    }

    @Override
    public void onResume() {
        // Banner delegates are resumed here and paused in onPause, in step with the fragment.
        super.onResume();
        if (bannerDelegate != null) {
            bannerDelegate.onResume();
        }
        if (smallBannerDelegate != null) {
            smallBannerDelegate.onResume();
        }
        //首页刷新逻辑
        reloadHotPageIfNeeded();
    }

    public final void setRecyclerViewParameter(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Decoration spacing depends on MainUISwitcher: 14 dp and 7 dp for the v2 UI, 10 dp and 7
        // dp otherwise.
        if (MainUISwitcher.Companion.getInstance().checkShowMainUIV2()) {
            recyclerView.addItemDecoration(new HallGridDecoration(DensityUtil.dip2px(14), DensityUtil.dip2px(7)));
        } else {
            recyclerView.addItemDecoration(new GridDecoration(DensityUtil.dip2px(10), DensityUtil.dip2px(7)));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerDelegate != null) {
            bannerDelegate.onPause();
        }
        if (smallBannerDelegate != null) {
            smallBannerDelegate.onPause();
        }
    }

    @Override
    public void onClickBannerItem(EventBean item, int index) {
        FragmentActivity activity = getActivity();
        // Banner taps are ignored once the fragment is detached from its activity.
        if (activity != null) {
            BannerUtil.onbannerClick(activity, item);
        }
    }

    @Override
    public void onVisible(boolean isFirstVisibile) {
        super.onVisible(isFirstVisibile);
    }

    @Override
    public void onDestroyView() {
        // mRootView and the delegates are kept for reuse, so only running work is stopped here:
        // banners, the presenter callback, the timer, the animation, the top anchor delegate and
        // the bottom window.
        super.onDestroyView();
        if (null != bannerDelegate) {
            bannerDelegate.onDestroy();
        }
        if (null != smallBannerDelegate) {
            smallBannerDelegate.onDestroy();
        }
        HallPresenter2.getInstance().removeHotCallBack(this);
        cancelCountDownTimer();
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

    public final void startCountDown() {
        // The timer lasts for the largest countdown that PosterTagUtil finds in mDatas and ticks
        // every 5000 ms. Example: 60000 ms calls refreshPosterTags about every 5 s, plus once more
        // from onFinish. No timer is started when the maximum is 0 or less, or when one is already
        // running.
        long maxCountDown = PosterTagUtil.getMaxCountdown(mDatas);
        LogUtils.d("HotFragment", "CountDownTimer max time: " + maxCountDown);
        if (null == countDownTimer && maxCountDown > 0) {
            countDownTimer = new CountDownTimer(maxCountDown, 5000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtils.d("HotFragment", "CountDownTimer onTick ");
                    refreshPosterTags();
                }

                @Override
                public void onFinish() {
                    LogUtils.d("HotFragment", "CountDownTimer onFinish ");
                    refreshPosterTags();
                }
            };
            countDownTimer.start();
        }
    }

    public final void startDropDownAnimation() {
        // The started flag lives in the activity-scoped view model, so the animation plays once
        // even when the view is recreated.
        if (hallDropDownViewModel.isHotAnimStarted()) {
            return;
        }
        float originalRefreshLayoutY = refreshLayout.getTranslationY();
        int translationY = dropDownOffset;
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        // animator1 pushes the list down by dropDownOffset over 1500 ms. animator2 starts 3500 ms
        // after the set begins, so the list holds for 2000 ms, then returns over 1500 ms and ends
        // at its original translation at 5000 ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(refreshLayout, View.TRANSLATION_Y, originalRefreshLayoutY, originalRefreshLayoutY + translationY);
        animator1.setDuration(1500);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(refreshLayout, View.TRANSLATION_Y, originalRefreshLayoutY + translationY, originalRefreshLayoutY);
        animator2.setDuration(1500);
        animatorSet = new AnimatorSet();
        animatorSet.play(animator1);
        animatorSet.play(animator2).after(3500);
        animatorSet.start();
        hallDropDownViewModel.setHotAnimStarted(true);
    }

    public final void cancelCountDownTimer() {
        // Nulling the field lets startCountDown create a new timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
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
    public void onFragmentResume(boolean first) {
        super.onFragmentResume(first);
        // The first resume is skipped for both the top anchor and the bottom window, so only a
        // later return to the page refreshes them.
        if (topBigAnchorDelegate != null && !first) {
            topBigAnchorDelegate.onFragmentVisibilityChange(true);
        }
        if (bottomWindowView != null && !first) {
            bottomWindowView.refreshData();
        }
    }

    @Override
    public boolean showBack() {
        return showBackButton;
    }

    //显示推荐对话框
    @Override
    public void showRecommend(ChoiceRecomLiveBean data) {
        // getCount is parsed as an int. A count of zero or less shows nothing, and a non-numeric
        // count is caught and logged.
        if (isActivityFinish()) {
            return;
        }
        try {
            if (data != null && Integer.parseInt(data.getCount()) > 0) {

                RecommendDialog recommendDialog = new RecommendDialog(activity);
                recommendDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Any follow stores 1, which blocks the dialog for good. A first showing
                        // without a follow stores today's yyyyMMdd, which
                        // checkRecommendDialogState accepts again on a later day. A repeat showing
                        // without a follow stores 1.
                        int dateInt;
                        int count = recommendDialog.getAttentionCount();
                        if (count > 0) {
                            showFollowTip(String.valueOf(count));
                            dateInt = 1;
                        } else {
                            if (!recommendDialogShown) {
                                dateInt = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
                            } else {
                                dateInt = 1;
                            }
                        }
                        LogUtils.d("RecommendDialog", "存储：" + dateInt);
                        LocalKVDataStore.put("recommend_dialog_state", dateInt);
                    }
                });
                // Touches outside the dialog do not dismiss it, so the dialog closes only through
                // its own controls.
                recommendDialog.setCanceledOnTouchOutside(false);
                recommendDialog.setData(data);
                recommendDialog.show();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void clickItem(int position, List list) {
        if (null != list) {
            Object o = list.get(position);
            if (o instanceof LiveItemBean) {
                LiveItemBean liveItemBean = (LiveItemBean) o;
                IntentUtils.anchorJump(liveItemBean, getActivity());
            } else if (o instanceof LabelBean) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    if (position == 0) {
                        LabelBean labelBean = (LabelBean) o;
                        StatiscProxy.setEventTrackOfHomeModuleTag(true, StatisticValue.getInstance().parseSecondTagModule(labelBean.getType(), labelBean.getKey()));
                    }
                    LabelPageActivity.startSelf(activity, list, position);
                }
            } else if (o instanceof NewsBean) {
                NewsBean newsBean = (NewsBean) o;
                if (TextUtils.isEmpty(newsBean.getId())) {
                    return;
                }
                EnterDynamicDetailActivityProvider activityProvider = ARouter.getInstance().navigation(EnterDynamicDetailActivityProvider.class);
                if (activityProvider != null) {
                    activityProvider.enterDetailActivity(getActivity(), newsBean.getId());
                }
            }
        }
    }
}
