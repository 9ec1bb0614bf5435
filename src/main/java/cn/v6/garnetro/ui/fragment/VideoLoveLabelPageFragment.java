/*
 * Shows a pull-to-refresh, two-column grid of hall entries whose backing list is owned by
 * MultiListPresenter: the adapter renders video love items, banners and PK recommendations from
 * that shared list. Pull-down calls getFirstPageData, auto load-more calls getNextPageData, and
 * the presenter reports back through onSuccess, which updates the footer state and redraws the
 * adapter. Login and logout bus events only set a needsRefresh flag; the reload runs later in
 * refreshIfNeeded, on a main-page select event or on resume. Each time the page becomes visible,
 * it reloads if the last successful load is at least three minutes old.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.bean.MultiVideoItem;
import cn.v6.multivideo.bean.WrapMultiVideoItem;
import cn.v6.multivideo.interfaces.MultiListVideoView;
import cn.v6.multivideo.presenter.MultiListPresenter;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.decoration.VideoGridDecoration;
import cn.v6.garnetro.adapter.delegate.MultiListBannerDelegate;
import cn.v6.garnetro.adapter.delegate.hall.PkRecommendDelegate;
import cn.v6.garnetro.adapter.delegate.hall.VideoLoveDelegate;
import cn.v6.garnetro.interfaces.HallBannerCallback;
import cn.v6.garnetro.interfaces.HallItemCallback;
import cn.v6.garnetro.utils.BannerUtil;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.event.MainPageSelectEvent;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.widgets.phone.LazyFragment;

import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;
import com.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Lazy page fragment that acts as the presenter's view; the presenter must exist before initViews
 * runs, because the adapter is built on the presenter's own list.
 */
public class VideoLoveLabelPageFragment extends LazyFragment implements MultiListVideoView {
    public View rootView;

    public MultiListPresenter presenter;

    public SixRoomPullToRefreshRecyclerView pullRefreshView;

    public RecyclerView recyclerView;

    public MultiItemTypeAdapter<WrapMultiVideoItem> adapter;
    public MultiListBannerDelegate bannerDelegate;
    /**
     * Runs the deferred reload posted in onVisible; onInVisible clears it so a pending reload is
     * dropped when the page is hidden.
     */
    public Handler mHandler = new Handler();

    /**
     * Creates the fragment with the given module string stored in its arguments under the key
     * "module".
     */
    public static VideoLoveLabelPageFragment newInstanse(String module) {
        VideoLoveLabelPageFragment videoLoveLabelPageFragment = new VideoLoveLabelPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("module", module);
        videoLoveLabelPageFragment.setArguments(bundle);
        return videoLoveLabelPageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before onCreateView, so initViews and refreshIfNeeded can always
        // use it without a null check.
        presenter = new MultiListPresenter(this, 1,true);
        initObserver();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation; a kept view is detached from its old
        // parent so it can be returned again, and initViews runs only on first inflation.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_label_page, container, false);
            initViews(inflater, container);
        }
        return rootView;
    }

    /**
     * Set by login and logout events and cleared once refreshIfNeeded has asked the presenter for
     * the first page.
     */
    public boolean needsRefresh = false;

    private void onLoginEvent(LoginEvent event) throws Exception {
        needsRefresh = true;
    }

    private void onLogoutEvent(LogoutEvent event) throws Exception {
        needsRefresh = true;
    }

    /**
     * Starts at 1001, the only value refreshIfNeeded reloads for, so a pending refresh can run on
     * resume before any select event arrives.
     */
    public int mainPageType = 1001;

    public final void initObserver() {
        // Every subscription is bound to this fragment's lifecycle, so events stop being delivered
        // once it is torn down.
        V6RxBus.INSTANCE.toObservable("VideoLoveLabelPageFragment", LoginEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(loginEvent -> onLoginEvent(loginEvent));

        V6RxBus.INSTANCE.toObservable("VideoLoveLabelPageFragment", LogoutEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(logoutEvent -> onLogoutEvent(logoutEvent));
        // Main-page select events are read on the "HotFragment" tag, not this fragment's own tag.
        V6RxBus.INSTANCE.toObservable("HotFragment", MainPageSelectEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(mainPageSelectEvent-> onMainPageSelectEvent(mainPageSelectEvent));

    }

    private void onMainPageSelectEvent(MainPageSelectEvent event) throws Exception {
        mainPageType = event.getType();
        refreshIfNeeded();
    }

    /**
     * Reloads only when both conditions hold; for example, a logout while the main page type is
     * another value keeps the flag set until a select event brings it back to 1001. The presenter
     * is called even when the view is not yet created.
     */
    public final void refreshIfNeeded() {
        if (needsRefresh && mainPageType == 1001) {
            if (pullRefreshView != null) {
                pullRefreshView.setRefreshing();
            }
            presenter.getFirstPageData();
            needsRefresh = false;
        }
    }

    public final void initViews(LayoutInflater inflater, ViewGroup container) {
        pullRefreshView = rootView.findViewById(R.id.pullToRefreshRecyclerView);
        recyclerView = pullRefreshView.getRefreshableView();
        // Two spans per row; the span lookup below decides how many of them each entry takes.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        //普通item
        adapter = new MultiItemTypeAdapter<>(getActivity(), presenter.getWrapMultiVideoList());
        // View type 1 is the ordinary video love tile; clicks record a tracking event and then
        // route by the item's template.
        adapter.addItemViewDelegate(1, new VideoLoveDelegate(new HallItemCallback<WrapMultiVideoItem>() {
            @Override
            public void onItemClick(WrapMultiVideoItem wrapMultiVideoItem) {
                    if (wrapMultiVideoItem != null) {
                    MultiVideoItem multiVideoItem = wrapMultiVideoItem.getMultiVideoItem();
                    if(multiVideoItem!=null){
                        StatiscProxy.setEventTrackOfLoveRoomInEven(multiVideoItem.getModule(), multiVideoItem.getRecid(), multiVideoItem.getUid(), multiVideoItem.getRecSrc(), "5",
                                multiVideoItem.getLiveid());
                        String template = multiVideoItem.getTemplate();
                        // Templates 10 to 12 open the video love screen, templates 0 to 3 open a
                        // room with fixed template type and module, and any other template opens a
                        // room from uid and rid alone.
                        if ("10".equals(template) || "11".equals(template) || "12".equals(template)) {
                            IntentUtils.startVideoLoveActivity(multiVideoItem.getUid());
                        } else if ("0".equals(template) || "1".equals(template) || "2".equals(template) || "3".equals(template)) {
                            SimpleRoomBean simpleRoomBean = new SimpleRoomBean(multiVideoItem.getUid(), multiVideoItem.getRid());
                            simpleRoomBean.setTplType("5");
                            simpleRoomBean.setModule("u9");
                            IntentUtils.gotoRoomForOutsideRoom(getActivity(), simpleRoomBean);
                        } else {
                            SimpleRoomBean simpleRoomBean = new SimpleRoomBean();
                            simpleRoomBean.setUid(multiVideoItem.getUid());
                            simpleRoomBean.setRid(multiVideoItem.getRid());
                            IntentUtils.gotoRoomForOutsideRoom(getActivity(), simpleRoomBean);
                        }
                    }
                }
            }
        }));
        //pk推荐
        adapter.addItemViewDelegate(3, new PkRecommendDelegate(new PkRecommendDelegate.ClickItemListener() {
            @Override
            public void onClickPkRecommend(String uid, String tplType) {
                IntentUtils.startVideoLoveActivity(uid,tplType,false,false);
            }
        }));
        bannerDelegate = new MultiListBannerDelegate(new HallBannerCallback<EventBean>() {
            @Override
            public void onClickBannerItem(EventBean eventBean, int position) {
                // Skips the banner action when the fragment is detached or its activity is
                // finishing.
                if(getActivity()!=null&&!getActivity().isFinishing()){
                    BannerUtil.onbannerClick(getActivity(), eventBean);
                }
            }
        });
        //Banner
        adapter.addItemViewDelegate(2, bannerDelegate);
        recyclerView.setAdapter(adapter);

        // The same 7dp value is used for the refresh offset and the grid spacing.
        pullRefreshView.setOffset(DensityUtil.dip2px(7));

        VideoGridDecoration videoGridDecoration = new VideoGridDecoration(DensityUtil.dip2px(7));
        recyclerView.addItemDecoration(videoGridDecoration);


        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshView.setAutoLoadMoreEnabled(true);
        // A manual pull clears the tracked anchor list and logs a load event before asking for
        // page one.
        pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {

            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {

                StatiscProxy.clearCopyAnchaorUidList();
                setEventTrackOfLoadEvent();

                if (null != presenter) {
                    presenter.getFirstPageData();
                }

            }
        });

        // Fires when auto load-more reaches the footer; onSuccess later decides whether the footer
        // ends or resets.
        pullRefreshView.setOnFooterFuncListener(new SixRoomPullToRefreshRecyclerView.OnFooterFuncListener() {
            @Override
            public void onAutoLoadMore() {
                if (null != presenter) {
                    presenter.getNextPageData();
                }
                setEventTrackOfLoadEvent();
            }
        });

        // Type 1 tiles take one of the two columns and every other type fills the row; positions
        // past the list, such as the footer, get 0. For a list of banner, tile, tile the spans are
        // 2, 1, 1, so the two tiles share one row.
        pullRefreshView.setImproveSpanSizeLookup(new SixRoomPullToRefreshRecyclerView.ImproveSpanSizeLookup() {
            @Override
            public int getSpanSizeAtPosition(int position) {
                if (null != presenter.getWrapMultiVideoList() && presenter.getWrapMultiVideoList().size() > position) {
                    int spanSize = 2;
                    if (presenter.getWrapMultiVideoList().get(position).getType() == 1) {
                        spanSize = 1;
                    }
                    return spanSize;
                }
                return 0;
            }
        });

        // Shown by the refresh view when the list has no entries.
        View view = inflater.inflate(R.layout.hall_root_empty, container, false);
        pullRefreshView.setEmptyViewAsLv(view);

        addScrollListener(recyclerView);

    }

    public final void addScrollListener(RecyclerView recyclerView) {
        if (null != recyclerView) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The show-list event is sent only when scrolling comes to rest, not on every
                    // scroll frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        StatiscProxy.sendEventTrackOfShowlistEvent(true);
                    }

                }
            });
        }
    }

    @Override
    public void showEditTip() {

    }

    /**
     * Releases the banner delegate along with the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(bannerDelegate!=null){
            bannerDelegate.onDestroy();
        }

    }

    /**
     * Drops a reload that onVisible posted but that has not run yet.
     */
    @Override
    public void onInVisible() {
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public long lastLoadTime;

    /**
     * Records the time of this load for the three-minute check in onVisible. When there is no more
     * data, the footer is ended and only pull-from-start stays enabled; otherwise the footer is
     * reset so load-more can fire again.
     */
    @Override
    public void onSuccess(boolean noMoreData, int total) {
        lastLoadTime = System.currentTimeMillis();
        if (pullRefreshView != null && noMoreData) {
            pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            pullRefreshView.onLoadEnd();
        } else {
            if (pullRefreshView != null) {
                pullRefreshView.onLoadReset();
            }
        }
        // An empty first page still clears the list and may bring new banner or PK entries.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * lastLoadTime starts at zero, so the first visible call always reloads. The reload is posted
     * rather than run at once, so hiding the page first can cancel it.
     */
    @Override
    public void onVisible() {
        // Reload when the last load is at least three minutes old
        if(mHandler != null && System.currentTimeMillis()-lastLoadTime>=3*60*1000L){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (pullRefreshView != null) {
                        pullRefreshView.setRefreshing();
                    }
                    presenter.getFirstPageData();
                }
            });

        }
        // Clears a refreshing state left over from before the page was hidden; the posted reload
        // above runs after this check.
        if (pullRefreshView != null && pullRefreshView.isRefreshing()) {
            pullRefreshView.onLoadReset();
        }

        setCurrentPage();
        setEventTrackOfLoadEvent();
    }

    /**
     * Resumes the banner and catches a login or logout that happened while the page was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (bannerDelegate != null) {
            bannerDelegate.onResume();
        }
        refreshIfNeeded();

    }

    /**
     * Pauses the banner delegate while the fragment is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(bannerDelegate!=null){
            bannerDelegate.onPause();
        }
    }
}
