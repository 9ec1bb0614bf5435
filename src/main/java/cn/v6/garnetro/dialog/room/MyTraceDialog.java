/*
 * Shows a full-screen dialog that slides in from the end edge with no dimming, and pages between
 * recommended rooms, followed live rooms and the "足迹" room history. Three RecyclerViews are built
 * in onCreate. titles and pages are filled as parallel lists whose membership depends on loggedIn,
 * and the lists feed both a ViewPager adapter and a MagicIndicator navigator. Each call to show()
 * runs initData, which fills the lists through AllLiveEngine, activity-scoped ViewModels or local
 * MyTraceDataInfo. Tapping any row posts a ShowEnterRoom to RoomBusinessViewModel.
 * refreshLoginState rebuilds the tabs in place when the login state changes.
 */
package cn.v6.garnetro.dialog.room;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.OfficalRecommendHostsBean;
import cn.v6.garnetro.bean.RoomRecommendBean;
import cn.v6.garnetro.v6library.bean.WrapperBean;
import cn.v6.garnetro.engine.AllLiveEngine;
import cn.v6.garnetro.event.TraceDialogShowContentEvent;
import cn.v6.garnetro.follow.FollowResultEvent;
import cn.v6.garnetro.follow.FollowViewModelV2;
import cn.v6.garnetro.ui.view.PosterTagsView;
import cn.v6.garnetro.user.viewmodel.MyTraceViewModel;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.MyTraceListBean;
import cn.v6.garnetro.v6library.bean.PosterTagItem;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.MyTraceDataInfo;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.GradientIndicator;
import cn.v6.garnetro.v6library.widget.title.V6PagerTitleView;
import cn.v6.garnetro.viewmodel.RoomRecommendViewModel;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.common.base.util.ViewClickKt;
import com.common.bus.V6RxBus;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;
import com.v6.room.bean.ShowEnterRoom;
import com.v6.room.util.RoomTypeHelper;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MyTraceDialog extends AutoDismissDialog {
    public Context context;
    public LinearLayout radioRoomLayout;
    public LinearLayout packupLayout;
    public LinearLayout exitLayout;
    /**
     * Decides whether the bar with the pack-up and exit buttons is shown; onCreate only looks up
     * those buttons when this is true.
     */
    public boolean showRadioBar;
    /**
     * Chooses the tab set: three tabs when true, and only "推荐" and "足迹" when false.
     */
    public boolean loggedIn;
    public LinearLayout loginLayout;
    public TextView goLoginText;

    public RecyclerView recommendRecyclerView;
    public RecyclerView followRecyclerView;
    public View spaceView;

    public MagicIndicator indicator;
    public ViewPager viewPager;
    /**
     * Titles must stay index-aligned with pages, so initTitles and initPages apply the same
     * loggedIn rule in the same order.
     */
    public List<String> titles;
    public List<View> pages;

    public PageViewAdapter pagerAdapter;
    public CommonNavigatorAdapter navigatorAdapter;
    /**
     * Index of the selected tab in titles and pages. onPageSelected updates it, and initIndicator
     * and refreshLoginState restore the selection from it.
     */
    public int currentIndex = 0;

    /**
     * 足迹数据
     */
    public List<MyTraceListBean.MyTraceBean> traceList;
    /**
     * 推荐列表
     */
    public List<RoomRecommendBean> roomRecommendList;
    public SimpleItemTypeAdapter<RoomRecommendBean> roomRecommendAdapter;
    /**
     * Used by formatCount for counts of ten thousand or more: grouping, at most one decimal digit,
     * and a literal 万 suffix.
     */
    public DecimalFormat decimalFormat;

    public RecyclerView traceRecyclerView;
    public SimpleItemTypeAdapter<MyTraceListBean.MyTraceBean> traceAdapter;

    public RoomRecommendViewModel roomRecommendViewModel;
    public MyTraceViewModel myTraceViewModel;
    public RoomBusinessViewModel roomBusinessViewModel;
    public FollowViewModelV2 followViewModel;

    /**
     * 关注列表数据
     */
    public AllLiveEngine liveEngine;
    public List<LiveItemBean> followList;
    public SimpleItemTypeAdapter<LiveItemBean> followAdapter;
    public AllLiveEngine.OnLiveInfoCallBack liveInfoCallback;

    /**
     * Titles are built here because they depend only on loggedIn. Pages wait for onCreate, because
     * the RecyclerViews they hold do not exist yet.
     */
    public MyTraceDialog(@NonNull Context context, LifecycleOwner LifecycleOwner, boolean showRadioBar, boolean logged) {
        super(context, R.style.Theme_dialog, LifecycleOwner);
        this.context = context;
        this.showRadioBar = showRadioBar;
        this.loggedIn = logged;
        titles = new ArrayList<>();
        pages = new ArrayList<>();
        initTitles();
        traceList = new ArrayList<>();
        followList = new ArrayList<>();
        roomRecommendList = new ArrayList<>();
        decimalFormat = new DecimalFormat(",###.#万");
        liveEngine = new AllLiveEngine();
        // Only success and failed carry data, and only success acts on it; the other callbacks are
        // left empty.
        liveInfoCallback = new AllLiveEngine.OnLiveInfoCallBack() {
            @Override
            public void setViewAtLast() {
            }

            @Override
            public void setViewAtLast(boolean underNetMaxValue) {

            }

            @Override
            public void success(List<WrapperBean> wrapperBeanVenus, List<WrapperBean> wrapperBeanInRoom, OfficalRecommendHostsBean officeAccounts, String onLineNum, String netState) {
                // Clearing first makes each successful load replace the follow list instead of
                // appending to it.
                followList.clear();
                for (WrapperBean bean : wrapperBeanVenus) {
                    // Only wrappers whose type is 10 contribute rows, and each can add up to two
                    // items: left first, then right. Wrappers of other types are skipped.
                    if (bean.getType() == 10) {
                        if (bean.getLeftLiveItem() != null) {
                            followList.add(bean.getLeftLiveItem());
                        }
                        if (bean.getRightLiveItem() != null) {
                            followList.add(bean.getRightLiveItem());
                        }
                    }
                }
                // The adapter may not exist yet if data arrives before onCreate has built the
                // follow list.
                if (followAdapter != null) {
                    followAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failed(int status) {
            }

            @Override
            public void handlerResultInfo(String result, String type) {

            }
        };
        // ViewModels are fetched here, before onCreate, so updateBtnText and the row click
        // handlers can use roomBusinessViewModel.
        initViewModel();
    }

    /**
     * On the first call this builds the navigator, the page-change listener and the indicator
     * binding. Later calls, made by refreshLoginState, only resync the existing navigator with
     * currentIndex and the new page count.
     */
    public final void initIndicator() {
        if (navigatorAdapter == null) {
            CommonNavigator commonNavigator = new CommonNavigator(context);
            commonNavigator.setFollowTouch(false);
            commonNavigator.setEnablePivotScroll(true);
            commonNavigator.setScrollPivotX(0.5f);
            commonNavigator.setAdjustMode(true);
            navigatorAdapter = new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // The title count comes from pages, so titles must hold at least as many
                    // entries or getTitleView would index past its end.
                    return pages.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    V6PagerTitleView titleView = new V6PagerTitleView(context);
                    titleView.setText(titles.get(index));
                    TextPaint tp = titleView.getPaint();
                    tp.setFakeBoldText(true);
                    titleView.setSelectedColor(Color.parseColor("#FFFFFF"));
                    titleView.setNormalColor(Color.parseColor("#A2A2A2"));
                    titleView.setSelectedSize(13);
                    titleView.setNormalSize(12);
                    titleView.setOnClickListener(view -> {
                        Tracker.onClick(view);
                        // The captured index is the tab's position when the title view was built;
                        // notifyDataSetChanged rebuilds the title views after the tabs change.
                        viewPager.setCurrentItem(index);
                    });
                    return titleView;
                }


                @Override
                public IPagerIndicator getIndicator(Context context) {
                    GradientIndicator indicator = new GradientIndicator(context);
                    indicator.setMode(2);
                    indicator.setLineWidth(DensityUtil.dip2px(16));
                    indicator.setLineHeight(DensityUtil.dip2px(4));
                    indicator.setRoundRadius(DensityUtil.dip2px(2));
                    indicator.setColors(Color.parseColor("#fa3e3e"));
                    indicator.setYOffset(DensityUtil.dip2px(10));
                    return indicator;
                }

            };
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    currentIndex = position;
                    // The login prompt only belongs on the "足迹" tab, and only while logged out.
                    // Every other tab hides it.
                    if (titles.get(position).equals("足迹")) {
                        loginLayout.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
                    } else {
                        loginLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            commonNavigator.setAdapter(navigatorAdapter);
            indicator.setNavigator(commonNavigator);
            ViewPagerHelper.bind(indicator, viewPager);

        } else {
            // Tells the indicator the current position before rebuilding the titles, then moves
            // the pager to match, so the highlight and the page stay in step after the tab count
            // changes.
            indicator.onPageSelected(currentIndex);
            navigatorAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(currentIndex);
        }
    }

    public final void initRoomRecommendList() {
        recommendRecyclerView = new RecyclerView(context);
        // Binds the shared list object, so clearing and refilling roomRecommendList followed by
        // notifyDataSetChanged is enough to refresh the rows.
        roomRecommendAdapter = new SimpleItemTypeAdapter<RoomRecommendBean>(context, R.layout.item_my_trace_rv, roomRecommendList) {
            @Override
            public void convert(ViewHolder holder, RoomRecommendBean roomRecommendBean, int position) {
                V6ImageView sdv_cover = holder.getView(R.id.sdv_cover);
                sdv_cover.setImageURI(Uri.parse(roomRecommendBean.getPic()));
                holder.setText(R.id.tv_alias, roomRecommendBean.getAlias());
                // Example: a count of 123456 is shown by formatCount as "12.3万".
                int viewNum = CharacterUtils.convertToIntAll(roomRecommendBean.getCount());
                holder.setText(R.id.tv_view_num, formatCount(viewNum));
                holder.getConvertView().setOnClickListener(view -> onItemClick(roomRecommendBean, view));
                PosterTagsView view_tag_one = holder.getView(R.id.view_tag_one);
                PosterTagItem posterTagItem = roomRecommendBean.getPosLableAry();
                // A tag row is drawn only when pos_1 exists and has at least one entry; otherwise
                // the tag view is hidden so a recycled row does not keep an earlier item's tags.
                boolean noPosterTag = posterTagItem == null || (posterTagItem.getPos_1() == null || posterTagItem.getPos_1().size() == 0);
                view_tag_one.setVisibility(noPosterTag ? View.GONE : View.VISIBLE);
                if (!noPosterTag) {
                    view_tag_one.setData(posterTagItem.getPos_1());
                }

                // Runs on every bind, so a row scrolled back into view is reported again.
                StatiscProxy.collectAnchorUid("", roomRecommendBean.getUid(), "", "room_rec_bar",
                        StatisticValue.getInstance().getCurrentPage(), roomRecommendBean.getRecSrc(), roomRecommendBean.getLiveid());
            }

            private void onItemClick(RoomRecommendBean roomRecommendBean, View view) {
                Tracker.onClick(view);
                String uid = roomRecommendBean.getUid();
                String rid = roomRecommendBean.getRid();
                // Room entry is not handled here. It is posted through the activity-scoped
                // RoomBusinessViewModel, which has to exist, so the context has to have been a
                // FragmentActivity.
                roomBusinessViewModel.getShowEnterRoom().postValue(new ShowEnterRoom(rid, uid));
                StatiscProxy.setEventTrackOfRoomRecBarModule("room_rec_bar", uid, roomRecommendBean.getLiveid(), roomRecommendBean.getRecSrc());
                StatisticValue.getInstance().setEnterRoomSource("room_rec_bar");
            }
        };
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        recommendRecyclerView.setAdapter(roomRecommendAdapter);
    }

    public final void initTraceList() {
        traceRecyclerView = new RecyclerView(context);
        traceAdapter = new SimpleItemTypeAdapter<MyTraceListBean.MyTraceBean>(context, R.layout.item_my_trace_rv, traceList) {
            @Override
            public void convert(ViewHolder holder, MyTraceListBean.MyTraceBean myTraceBean, int position) {
                V6ImageView sdv_cover = holder.getView(R.id.sdv_cover);
                sdv_cover.setImageURI(Uri.parse(myTraceBean.getCover()));

                // The live badge and the view count are shown only when islive is 1. The count
                // text is still set when hidden, so a recycled row holds current data.
                holder.setVisible(R.id.tv_live_status, myTraceBean.getIslive() == 1);

                int tv_view_num = R.id.tv_view_num;
                holder.setVisible(tv_view_num, myTraceBean.getIslive() == 1);
                holder.setText(R.id.tv_alias, myTraceBean.getAlias());

                holder.setText(R.id.tv_view_num, formatCount(myTraceBean.getViewnum()));
                holder.getConvertView().setOnClickListener(view -> onItemClick(myTraceBean, view));
            }

            private void onItemClick(MyTraceListBean.MyTraceBean myTraceBean, View view) {
                Tracker.onClick(view);
                String uid = String.valueOf(myTraceBean.getUid());
                String rid = String.valueOf(myTraceBean.getRid());
                roomBusinessViewModel.getShowEnterRoom().postValue(new ShowEnterRoom(rid, uid));
                StatiscProxy.setEventTrackOfMyTraceInRoom(uid, "my_trace_poster");
            }
        };
        traceRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        traceRecyclerView.setAdapter(traceAdapter);
    }

    /**
     * The adapter keeps a reference to the same pages list, so setPageViews mainly reasserts that.
     * notifyDataSetChanged then rebuilds every page through POSITION_NONE.
     */
    public final void initPagerAdapter() {
        if (pagerAdapter == null) {
            pagerAdapter = new PageViewAdapter(pages);
            viewPager.setAdapter(pagerAdapter);
        }
        pagerAdapter.setPageViews(pages);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 顺序：推荐、关注、足迹
     */
    public final void initPages() {
        // Pages are added in the same order as the titles in initTitles; both lists must match by
        // index for the tab labels to line up with the content.
        pages.clear();
        pages.add(recommendRecyclerView);
        pages.add(followRecyclerView);
        pages.add(traceRecyclerView);
        // When logged out, the follow list is dropped and "足迹" moves from index 2 to index 1.
        if (!loggedIn) {
            pages.clear();
            pages.add(recommendRecyclerView);
            pages.add(traceRecyclerView);
        }
    }

    /**
     * 顺序：推荐、关注、足迹
     */
    public final void initTitles() {
        titles.clear();
        titles.add("推荐");
        titles.add("关注");
        titles.add("足迹");
        if (!loggedIn) {
            titles.clear();
            titles.add("推荐");
            titles.add("足迹");
        }
    }

    public final void observeData() {
        // Without ViewModels, which happens when the context is not a FragmentActivity, nothing is
        // observed and results never reach the lists.
        if (myTraceViewModel == null) {
            return;
        }
        if (myTraceViewModel != null && mLifecycleOwner != null && mLifecycleOwner.get() != null) {
            // Both observers are tied to the owner passed to the constructor, so they stop with
            // that lifecycle, not with the dialog's dismissal.
            roomRecommendViewModel.getRoomRecommendLiveData().observe(mLifecycleOwner.get(), result -> onRoomRecommendResult(result));
            myTraceViewModel.getMyTraceLiveData().observe(mLifecycleOwner.get(), result -> onMyTraceResult(result));
        }
    }

    public final void initWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // No dimming, full size and END gravity, combined with the right-in-out animation, make
        // the dialog slide in from the side; the transparent space view takes touches outside the
        // panel.
        layoutParams.dimAmount = 0;
        layoutParams.gravity = Gravity.END;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.right_in_out_anim);
    }

    /**
     * Called on every show, on login change and on a follow change. Logged-in results arrive later
     * through liveInfoCallback and the trace observer, while the logged-out history is copied
     * synchronously from local storage.
     */
    public final void initData() {
        if (UserInfoUtils.isLogin()) {
            liveEngine.getLiveInfoByPage(UserInfoUtils.getLoginUID(), Provider.readEncpass(), true,
                    "followList", "1",
                    liveInfoCallback);
            if (myTraceViewModel != null) {
                myTraceViewModel.getMyTraceList();
            }
        } else {
            // Logged-out users have no server history, so the list comes from the locally kept
            // MyTraceDataInfo.
            List<MyTraceListBean.MyTraceBean> traces = MyTraceDataInfo.INSTANCE.getMyTraceBeans();
            traceList.clear();
            traceList.addAll(traces);
            if (traceAdapter != null) {
                traceAdapter.notifyDataSetChanged();
            }
        }
        // Recommendations are requested whether or not the user is logged in;
        // onRoomRecommendResult delivers them.
        if (roomRecommendViewModel != null) {
            roomRecommendViewModel.getRoomRecommendList();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initListener() {
        // The listener returns false, so the touch is not consumed after the dialog is dismissed.
        spaceView.setOnTouchListener((view, motionEvent) -> onSpaceTouched(view, motionEvent));
        // packupLayout and exitLayout are only looked up when the radio bar is shown, so this
        // guard keeps the listeners off null views.
        if (radioRoomLayout.getVisibility() == View.VISIBLE) {
            packupLayout.setOnClickListener(view -> onPackupClick(view));
            exitLayout.setOnClickListener(view -> onExitClick(view));
        }
        // singleClick ties the login click to the lifecycle owner, and the handler has to run
        // after onCreate has found goLoginText.
        ViewClickKt.singleClick(goLoginText, mLifecycleOwner.get(), unit -> onLoginClick(unit));
    }

    public final void initViewModel() {
        // The early return keeps repeated calls from registering the follow-status observer twice.
        if (myTraceViewModel != null) {
            return;
        }
        // ViewModels are scoped to the hosting activity, so this dialog shares their LiveData with
        // the rest of the room screen.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = ((FragmentActivity) context);
            myTraceViewModel = new ViewModelProvider(activity).get(MyTraceViewModel.class);
            roomRecommendViewModel = new ViewModelProvider(activity).get(RoomRecommendViewModel.class);
            roomBusinessViewModel = new ViewModelProvider(activity).get(RoomBusinessViewModel.class);

            if (followViewModel == null) {
                followViewModel = new ViewModelProvider(activity).get(FollowViewModelV2.class);
                // A follow or unfollow elsewhere in the room can trigger a reload of this dialog's
                // data through onFollowStatusChanged.
                followViewModel.subscribeFollowStatus().observe(mLifecycleOwner.get(), followResultEvent -> onFollowStatusChanged(followResultEvent));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_trace);
        radioRoomLayout = findViewById(R.id.radioroom_linearlayout);
        loginLayout = findViewById(R.id.login_layout);
        goLoginText = findViewById(R.id.text_go_login);
        // Only when the bar is shown are the pack-up and exit layouts looked up; initListener
        // relies on this by checking the bar's visibility.
        if (!showRadioBar) {
            radioRoomLayout.setVisibility(View.GONE);
        } else {
            packupLayout = findViewById(R.id.radioroom_packup_linearlayout);
            exitLayout = findViewById(R.id.radioroom_exit_linearlayout);
            radioRoomLayout.setVisibility(View.VISIBLE);
        }
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.vp_content);
        spaceView = findViewById(R.id.v_space_layout);
        findViewById(R.id.ll_trace_layout);
        // The order below matters. The three lists must exist before initPages collects them. The
        // pager adapter must be set before initIndicator binds to viewPager. Listeners need the
        // views found above. Observers come last so results land in adapters that already exist.
        updateBtnText();
        initRoomRecommendList();
        initFollowList();
        initTraceList();
        initPages();
        initPagerAdapter();
        initIndicator();
        initListener();
        initWindow();
        observeData();
    }

    public final void initFollowList() {
        followRecyclerView = new RecyclerView(context);
        followAdapter = new SimpleItemTypeAdapter<LiveItemBean>(context, R.layout.item_my_trace_rv, followList) {
            @Override
            public void convert(ViewHolder holder, LiveItemBean liveItemBean, int position) {
                V6ImageView imageView = holder.getView(R.id.sdv_cover);
                if (!TextUtils.isEmpty(liveItemBean.getPic())) {
                    imageView.setImageURI(Uri.parse(liveItemBean.getPic()));
                }
                holder.setVisible(R.id.tv_view_num, true);
                holder.setText(R.id.tv_alias, liveItemBean.getUsername());
                // A null or empty picture leaves the cover as it was, so a recycled row can still
                // show an earlier image.
                int viewNum = CharacterUtils.convertToInt(liveItemBean.getCount());
                holder.setText(R.id.tv_view_num, formatCount(viewNum));
                // The reward flag appears only when isconsume equals the string "1"; any other
                // value, null included, hides it.
                holder.getView(R.id.tv_reward_flag).setVisibility("1".equals(liveItemBean.getIsconsume()) ? View.VISIBLE : View.GONE);
                holder.getConvertView().setOnClickListener(view -> onItemClick(liveItemBean, view));
            }

            private void onItemClick(LiveItemBean liveItemBean, View view) {
                Tracker.onClick(view);
                String uid = String.valueOf(liveItemBean.getUid());
                String rid = String.valueOf(liveItemBean.getRid());
                roomBusinessViewModel.getShowEnterRoom().postValue(new ShowEnterRoom(rid, uid));
                StatiscProxy.setEventTrackOfMyTraceInRoom(uid, "my_trace_follow");
            }
        };
        followRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        followRecyclerView.setAdapter(followAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Whether "足迹" was selected is recorded before the titles change, because its index moves:
     * logged out it sits at 1, logged in at 2. Example: a logged-out user on index 1 logs in, and
     * currentIndex becomes 2. A user on "推荐" keeps index 0.
     */
    public void refreshLoginState(Boolean value) {
        boolean isFocus = (titles.indexOf("足迹") == currentIndex);
        this.loggedIn = value;
        initTitles();
        initPages();
        if (isFocus) {
            currentIndex = titles.indexOf("足迹");
        }
        initPagerAdapter();
        initIndicator();
        // The prompt is set directly here because changing tabs programmatically may not fire
        // onPageSelected when the index stays the same.
        loginLayout.setVisibility(!loggedIn && "足迹".equals(titles.get(currentIndex)) ? View.VISIBLE : View.GONE);

        // Reloads the lists to match the new state, so logging in swaps the local history for the
        // server's and starts the follow load.
        initData();
    }

    @Override
    public void show() {
        super.show();
        // Data is reloaded on every show, not only in onCreate, so reopening the dialog shows
        // current lists.
        initData();
        StatiscProxy.setEventTrackOfMyTraceModule();
    }

    public void updateBtnText() {
        // Reads "关闭直播" only when the room is a video room converted to radio and the anchor is the
        // logged-in user; any missing piece falls back to "退出房间". It is evaluated once, in
        // onCreate.
        if (roomBusinessViewModel != null
                && roomBusinessViewModel.getWrapRoomInfo() != null
                && RoomTypeHelper.isVideoConvertRadioRoom(roomBusinessViewModel.getWrapRoomInfo().getValue()) &&
                !TextUtils.isEmpty(roomBusinessViewModel.getAnchorUid()) && roomBusinessViewModel.getAnchorUid().equals(UserInfoUtils.getLoginUID())) {
            ((TextView) findViewById(R.id.tv_exit_room)).setText("关闭直播");
        } else {
            ((TextView) findViewById(R.id.tv_exit_room)).setText("退出房间");
        }
    }


    /**
     * Pages are ready-made views, not fragments, so the same RecyclerViews are reused whenever the
     * tab set changes.
     */
    public static class PageViewAdapter extends PagerAdapter {

        public List<View> pageViews;

        /**
         * 给viewpager传入视图数组
         *
         */
        public PageViewAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        public void setPageViews(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The view is looked up by position in the current list, which after a tab change may
            // not be the object ViewPager passed in.
            container.removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = pageViews.get(position);
            // A page can still be attached from before a rebuild, and ViewGroup.addView throws on
            // a child that already has a parent, so it is detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone forces ViewPager to destroy and reinstantiate all pages
            // on notifyDataSetChanged, which the login-driven tab change depends on.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    private boolean onSpaceTouched(View view, MotionEvent motionEvent) {
        // Reacting to the first touch-down on the empty area closes the dialog at once instead of
        // waiting for a full tap.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            dismiss();
        }
        return false;
    }

    private void onPackupClick(View view) {
        Tracker.onClick(view);
        // Dismisses only if showing, but always posts the event, so listeners elsewhere are told
        // even if the dialog was already closed.
        if (isShowing()) {
            dismiss();
        }
        V6RxBus.INSTANCE.postEvent(new TraceDialogShowContentEvent("Packup"));
    }

    private void onExitClick(View view) {
        Tracker.onClick(view);
        if (isShowing()) {
            dismiss();
        }
        // The "Exit" event carries the exit request out over V6RxBus; whatever handles it decides
        // how the room is left.
        V6RxBus.INSTANCE.postEvent(new TraceDialogShowContentEvent("Exit"));
    }

    private void onLoginClick(Unit unit) throws Exception {
        // Assumes the dialog was created with an Activity context; the cast fails for any other
        // kind of context.
        IntentUtils.gotoLogin((Activity) context);
    }

    private void onFollowStatusChanged(FollowResultEvent followResultEvent) {
        LogUtils.dToFile("MyTraceDialog", "subscribeFollowStatus--->followResultEvent==" + followResultEvent);
        // Reloads only when isFollowResultEnable() is true and isGetFollowOperate() is false;
        // other follow events are logged and ignored.
        if (followResultEvent.isFollowResultEnable() && !followResultEvent.isGetFollowOperate()) {
            initData();
        }
    }

    private void onRoomRecommendResult(RoomRecommendViewModel.RoomRecommendResultBean result) {
        // The status is compared with a constant read from myTraceViewModel. Results with any
        // other status leave the current recommendations on screen.
        if (result.viewStatus == myTraceViewModel.getVIEW_STATUS_NOMAL()) {
            roomRecommendList.clear();
            roomRecommendList.addAll(result.roomRecommendList);
            if (roomRecommendAdapter != null) {
                roomRecommendAdapter.notifyDataSetChanged();
            }
        }
    }

    private void onMyTraceResult(MyTraceViewModel.MyTraceResultBean result) {
        MyTraceListBean bean = result.myTraceListBean;
        // A result with no bean keeps the previous history, while a bean with null data clears it.
        if (bean == null) {
            return;
        }
        List<MyTraceListBean.MyTraceBean> traces = bean.getData();
        traceList.clear();
        if (traces != null) {
            traceList.addAll(traces);
        }
        if (traceAdapter != null) {
            traceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Example: 9999 gives "9999", 10000 gives 1.0f and formats as "1万", and 123456 gives 12.3456f
     * and formats as "12.3万". Values below 10000, negatives included, are shown as plain integers.
     */
    public final String formatCount(int count) {
        if (count >= 10000) {
            return decimalFormat.format(count / 10000.0f);
        }
        return String.valueOf(count);
    }
}
