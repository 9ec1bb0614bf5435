/*
 * Builds the discovery feed screen: a pull-to-refresh list whose adapter first shows a locally
 * initialised FindBean and is then refilled from FindDataRequest results. onCreateView inflates
 * the layout once, and initUI wires the list, the adapter and the click listener.
 * onActivityCreated subscribes to login and logout events and starts the first load. Each of those
 * events, and each pull-down, reloads through the same loadFindData request object. Adapter item
 * clicks route to web pages, rooms, profiles, rankings, games and video lists, most with a
 * statistics call, and onDestroy detaches the observer and releases the request.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.FindSquareAdapter;
import cn.v6.garnetro.bean.FindAttentionBean;
import cn.v6.garnetro.bean.FindBean;
import cn.v6.garnetro.bean.RankingBean;
import cn.v6.garnetro.bean.RoomMoreGameBean;
import cn.v6.garnetro.listener.OnFindItemClickListener;
import cn.v6.garnetro.request.FindDataRequest;
import cn.v6.garnetro.ui.phone.EventActivity;
import cn.v6.garnetro.ui.phone.EventListActivity;
import cn.v6.garnetro.ui.phone.GameCenterActivity;
import cn.v6.garnetro.ui.phone.PersonMsgActivity;
import cn.v6.garnetro.ui.phone.RankingListActivity;
import cn.v6.garnetro.ui.phone.SmallVideoActivity;
import cn.v6.garnetro.utils.phone.GameClickListenerUtil;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.net.NetworkState;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.FindItemDecoration;

import com.alibaba.android.arouter.launcher.ARouter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;

import java.io.Serializable;
import java.util.List;

public class FindSquareFragment  extends BaseFragment {

    /**
     * Set to the hosting activity in onCreate and used for intents, the adapter and dialogs, so
     * any method that uses it must run after onCreate.
     */
    public Context context;
    /**
     * Kept across view recreation so onCreateView can hand back the same inflated tree instead of
     * building the UI again.
     */
    public View rootView;
    public FindSquareAdapter adapter;

    /**
     * Created once and attached for login and logout events in onActivityCreated; onDestroy
     * detaches this same instance, so the reference has to match.
     */
    public EventObserver eventObserver;
    public SixRoomPullToRefreshRecyclerView pullToRefreshView;
    public RecyclerView recyclerView;
    /**
     * Created lazily on the first load and reused for every reload after it, so the callback given
     * at creation handles all responses; cleared in onDestroy.
     */
    public FindDataRequest dataRequest;
    /**
     * Read from the "show_video" argument in initUI; when false, the mini video section of every
     * bean, initial or loaded, is marked hidden.
     */
    public boolean showVideo;


    /**
     * The flag goes through the arguments Bundle rather than a field, so it is still there after
     * the system recreates the fragment and initUI reads it back.
     */
    public static FindSquareFragment newInstance(boolean showVideo) {
        FindSquareFragment fragment = new FindSquareFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_video",showVideo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must run after initUI has created pullToRefreshView and adapter, since it registers
     * listeners on both.
     */
    public final void initListener() {
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A pull-down reloads the whole feed, and each request callback in loadFindData
                // ends the refresh.
                loadFindData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });

        adapter.setItemClickListener(new OnFindItemClickListener() {

            @Override
            public void onClickItemHotMsg(FindBean.FindSubNewsBean newsBean) {

                // Drops the click when FastDoubleClickUtil reports a repeat tap, so a double tap
                // does not open two pages.
                if (FastDoubleClickUtil.isFastDoubleClick()){
                    return;
                }

                //六间动态
                Bundle bundle = new Bundle();
                // The item's own link goes under "eventurl" with the fixed section title;
                // onClickMoreHotNews uses the same route and keys with a fixed URL instead.
                bundle.putString("eventurl", newsBean.getLink());
                bundle.putString("eventTitle", getResources().getString(R.string.find_six_dynamic));
                Routers.routeActivity(getActivity(), Routers.Action.ACTION_EVENT_ACTIVITY, bundle);




            }

            @Override
            public void onClickItemHotEvent(FindBean.FindSubHotBean hotBean) {
                if (FastDoubleClickUtil.isFastDoubleClick()){
                    return;
                }


                //热门活动
                Intent intent = new Intent(context, EventActivity.class);
                Bundle bundle = new Bundle();

                bundle.putString("eventurl", hotBean.getUrl());
                bundle.putBoolean("IS_NEED_SEND", true);
                intent.putExtras(bundle);
                startActivity(intent);


            }

            @Override
            public void onClickItemRich(RankingBean richBeanBase) {

                // An isLive value of exactly 1 opens the live room built from cid and rid; any
                // other value opens the profile for cid with source tag "dis_rank".
                if (richBeanBase.getIsLive()==1){
                    //跳到直播间
                    IntentUtils.gotoRoomForOutsideRoom(getActivity(), IntentUtils.generateSimpleRoomBean(richBeanBase.getCid(), richBeanBase.getRid()));
                }else{
                    //跳到个人主页
                    IntentUtils.gotoPersonalActivity(context, -1, richBeanBase.getCid(), null, false,"dis_rank");

                }

            }

            @Override
            public void onClickItemStar(RankingBean starBeanBase) {
                if (starBeanBase.getIsLive()==1){
                    //跳到直播间
                    IntentUtils.gotoRoomForOutsideRoom(getActivity(), IntentUtils.generateSimpleRoomBean(starBeanBase.getCid(), starBeanBase.getRid()));
                }else{
                    //跳到个人主页
                    IntentUtils.gotoPersonalActivity(context, -1, starBeanBase.getCid(), null, false,"dis_rank");

                }
            }

            @Override
            public void onClickItemAttention(FindAttentionBean attentionBean) {

                // Unlike the ranking clicks, this passes true as the fifth argument, uses the uid,
                // and tags the source as "dis_message".
                IntentUtils.gotoPersonalActivity(context, -1, attentionBean.getUid(), null, true,"dis_message");

            }

            @Override
            public void onClickItemVideo(int position, List<SmallVideoBean> smallVideoBeans) {
                // Skips opening the list when the fragment has no activity or the activity is
                // finishing, because openSmallVideoList needs a live activity to navigate from.
                if (getActivity()!=null && !getActivity().isFinishing())
                    openSmallVideoList(getActivity(),position,smallVideoBeans);
            }


            @Override
            public void onClickItemGame(RoomMoreGameBean gameBean) {
                clickGameItem(gameBean);
            }

            @Override
            public void onClicksMoreHotHappy() {
                startGameCenter();
                StatiscProxy.setEventTrackOfDisGameCenterModule();
            }


            @Override
            public void onClickMoreVideo() {
                openSmallVideoActivity();
                StatiscProxy.setEventTrackOfDisSmallVideoModule();
            }

            @Override
            public void onClickMoreMsg() {
                openPersonMsgActivity();
                StatiscProxy.setEventTrackOfDisMessageMoudle();
            }

            @Override
            public void onClickMoreHotNews() {

                if (FastDoubleClickUtil.isFastDoubleClick()){
                    return;
                }

                //六间动态
                Bundle bundle = new Bundle();
                bundle.putString("eventurl", UrlStrs.URL_SIX_DYNAMIC);
                bundle.putString("eventTitle", getResources().getString(R.string.find_six_dynamic));
                Routers.routeActivity(getActivity(), Routers.Action.ACTION_EVENT_ACTIVITY, bundle);
                StatiscProxy.setEventTrackOfDisSixRoomMessageModule();


            }
            @Override
            public void onClickMoreHotEvent() {
                openEventListActivity();
                StatiscProxy.setEventTrackOfDisEventHotModule();
            }


            @Override
            public void onClickStarRank() {
                // Records the ranking statistic before opening the page, the reverse of the order
                // used by the other "more" handlers.
                StatiscProxy.setEventTrackOfDisRankModule();
                openStarRankActivity();
            }

            @Override
            public void onClickRichRank() {
                StatiscProxy.setEventTrackOfDisRankModule();
                openRichRankActivity();
            }
        });
    }

    public final void initUI() {

        // Requires the fragment to have been created through newInstance, since getArguments() is
        // dereferenced directly.
        showVideo = getArguments().getBoolean("show_video");
        // Gives the adapter a bean to show before the first network result arrives; its video
        // section is hidden the same way loadFindData hides loaded beans.
        FindBean findBean = new FindBean();
        findBean.init();
        if (!showVideo){
            if (findBean.getMiniVideo()!=null)
                findBean.getMiniVideo().setIsHidden(true);
        }



        rootView.findViewById(R.id.empty_layout).setVisibility(View.GONE);

        pullToRefreshView = rootView.findViewById(R.id.rl_find_root);
        pullToRefreshView.setOffset(DensityUtil.dip2px(10.0f));

        // The RecyclerView belongs to the pull-to-refresh wrapper, so the layout manager,
        // decoration and adapter are set on this inner view.
        recyclerView = pullToRefreshView.getRefreshableView();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new FindItemDecoration());

        adapter = new FindSquareAdapter(context);
        adapter.setFindBean(findBean);
        // Stable ids let the RecyclerView keep item views matched across the full
        // notifyDataSetChanged calls made on each reload, provided the adapter returns per-item
        // ids.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        initListener();
    }

    /**
     * 打开私信
     */
    public final void openPersonMsgActivity() {

        // When not logged in, shows the login dialog and stops; logging in later fires LoginEvent,
        // which reloads the feed.
        if (!UserInfoUtils.isLogin()) {
            HandleErrorUtils.showLoginDialog(getActivity());
            return;
        }

        Intent intent = new Intent(context, PersonMsgActivity.class);
        startActivity(intent);

    }

    public final void startGameCenter(){
        Intent intent = new Intent(context, GameCenterActivity.class);
        startActivity(intent);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initExtraData();

        // The null check keeps one observer across repeated onActivityCreated calls, so the detach
        // in onDestroy removes the instance that was attached.
        if(eventObserver == null){
            eventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object baseEvent, String mId) {
                    if (baseEvent instanceof LoginEvent) {
                        loadFindData();
                    } else if (baseEvent instanceof LogoutEvent) {
                        loadFindData();
                    }
                }
            };
        }
        EventManager.getDefault().attach(eventObserver, LoginEvent.class);
        EventManager.getDefault().attach(eventObserver, LogoutEvent.class);

        // First network load; it runs after onCreateView, so the adapter and pull-to-refresh view
        // used by the callbacks already exist.
        loadFindData();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A View can have only one parent, so the retained tree is removed from its old container
        // before reuse; initUI is skipped because its views and listeners are still in place.
        if(rootView != null){
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }

        rootView = inflater.inflate(R.layout.find_square, null, false);

        initUI();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventManager.getDefault().detach(eventObserver, LoginEvent.class);
        EventManager.getDefault().detach(eventObserver, LogoutEvent.class);

        if (dataRequest!=null){
            // Runs the request's own teardown and drops the reference, so a load started after
            // this would build a new request and callback.
            dataRequest.onDestory();
            dataRequest =null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onVisible(boolean isVisibleToUser) {
        super.onVisible(isVisibleToUser);
            // Tags the current statistics page as "discover" on each visibility change.
            StatisticValue.getInstance().setCurrentPageOfFind("discover");

    }

    /**
     * 打开event列表
     */
    public final void openEventListActivity() {
        // isNetworkAvailable has already shown the no-network dialog, so this only returns without
        // opening the list.
        if (!isNetworkAvailable()) {
            return;
        }

        Intent intent = new Intent(context, EventListActivity.class);
        startActivity(intent);

    }

    /**
     * 打开人气榜
     */
    public final void openStarRankActivity() {
        RankingListActivity.startStar(context);
        // The transition override applies to the activity just started and needs getActivity() to
        // be non-null here.
        getActivity().overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
    }

    /**
     * 打开富豪榜
     */
    public final void openRichRankActivity() {
        RankingListActivity.startRich(context);
        getActivity().overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
    }

    /**
     * 打开小视频
     */
    public final void openSmallVideoActivity() {

        Intent intent = new Intent(context, SmallVideoActivity.class);
        startActivity(intent);

        getActivity().overridePendingTransition(R.anim.msg_verify_fragment_in, R.anim.msg_verify_fragment_out);
    }

    /**
     * 判断是否存在网络
     */
    public final boolean isNetworkAvailable() {
        // Returns false and shows a dialog when NetworkState.checkNet reports no connection, so
        // callers only have to return.
        boolean available = NetworkState.checkNet(context);
        if (!available) {
            //未联网
            DialogUtils mDialogUtils = new DialogUtils(context);
            mDialogUtils.createDiaglog(getResources().getString(R.string.tip_no_network)).show();
            return false;
        }
        return true;
    }




    public final void loadFindData() {
        // The callback is bound only when the request is first built, so reloads reuse it and all
        // responses go to the same adapter and view.
        if (dataRequest == null)
            dataRequest = new FindDataRequest(new ObserverCancelableImpl<>(new RetrofitCallBack<FindBean>() {


                @Override
                public void onSucceed(FindBean findBean) {

                    // Each loaded bean is hidden again here because it replaces the initial bean
                    // from initUI, which had been patched separately.
                    if (!showVideo){
                        if (findBean.getMiniVideo()!=null)
                            findBean.getMiniVideo().setIsHidden(true);
                    }
                    LogUtils.e("FindSquareFragment", "onSucceed  onRefreshComplete");
                    // Success, error and error-info paths each call onRefreshComplete, so a
                    // pull-down ends whichever way the request finishes.
                    pullToRefreshView.onRefreshComplete();
                    adapter.setFindBean(findBean);
                    // The whole list is rebound because the new bean replaces every section at
                    // once.
                    adapter.notifyDataSetChanged();

                }

                @Override
                public void error(Throwable e) {
                    e.printStackTrace();
                    HandleErrorUtils.showSystemErrorByRetrofit(e, getActivity(), "initFindData");
                    pullToRefreshView.onRefreshComplete();
                }

                @Override
                public void handleErrorInfo(String errCode, String errMsg) {

                    HandleErrorUtils.handleErrorResult(errCode, errMsg, getActivity());
                    pullToRefreshView.onRefreshComplete();

                }
            }));

        dataRequest.getFindDataBean();

    }

    public final void clickGameItem(RoomMoreGameBean gameBean) {
        if (FastDoubleClickUtil.isFastDoubleClick()){
            return;
        }
        GameClickListenerUtil.clickGameItem(getActivity(),gameBean);
    }

    public final void openSmallVideoList(Activity activity, int position, List<SmallVideoBean> smallVideoBeans){
        // position must be a valid index into smallVideoBeans; the tapped video's vid and uid tell
        // the list screen where to start.
        SmallVideoBean smallVideoBean = smallVideoBeans.get(position);
        ARouter.getInstance()
                .build("/smallvideo/video_list_activity")
                .withString("vid", smallVideoBean.getVid())
                .withString("uid", smallVideoBean.getUid())
                .withSerializable("type",smallVideoBean.isRecommend()? SmallVideoType.RECOMMEND: SmallVideoType.FOLLOW)
                .withSerializable("small_video_list", (Serializable) smallVideoBeans)
                .navigation();
        // The statistic uses the fixed tag "follow_video_follow" with the tapped video's recid,
        // vid and uid.
        StatiscProxy.setEventTrackOfVideoRoomInEvent("follow_video_follow", smallVideoBean.getRecid(), smallVideoBean.getVid(), smallVideoBean.getUid());
    }

    public final void initExtraData() {

    }

}
