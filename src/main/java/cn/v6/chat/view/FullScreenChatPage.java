/*
 * Shows a room's public chat as a scrolling list inside a full-screen overlay. The adapter draws
 * straight from current_messages, which is kept near 200 entries, while pending_messages holds
 * arrivals during a scroll or while the keyboard holds the page still. Single messages enter
 * through chatNotifyDataSetChanged and batches through notifyDataSetChanged. Both pass the same
 * filters: some chat styles are dropped, ticket text is filled in, and welcome messages go to the
 * WelcomeItemAnimator footer. What survives is queued or appended, then the list is slid down or
 * the unread alert is bumped. Bus events and ViewModel LiveData drive the chat width, large-font
 * scaling, pat and follow flags, and the quick-speak bar.
 */
package cn.v6.chat.view;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.chat.adapter.AddFansGroupTipDelegate;
import cn.v6.chat.adapter.ClickTextDelegate;
import cn.v6.chat.adapter.ClickableImgTxtDelegate;
import cn.v6.chat.adapter.CustomLinearLayoutManager;
import cn.v6.chat.adapter.PatChatCardDelegate;
import cn.v6.chat.adapter.PublicChat101Delegate;
import cn.v6.chat.adapter.PublicChat123V2Delegate;
import cn.v6.chat.adapter.PublicChatArmyTeamDelegate;
import cn.v6.chat.adapter.PublicChatBaseDelegate;
import cn.v6.chat.adapter.PublicChatCardDelegate;
import cn.v6.chat.adapter.PublicChatFirstRechargeDelegate;
import cn.v6.chat.adapter.PublicChatGraphicDelegate;
import cn.v6.chat.adapter.PublicChatHeadDelegate;
import cn.v6.chat.adapter.PublicChatNormalDelegate;
import cn.v6.chat.adapter.PublicChatOtherDelegate;
import cn.v6.chat.adapter.PublicChatRoomGameDelegate;
import cn.v6.chat.adapter.PublicChatUpgradeDelegate;
import cn.v6.chat.adapter.PublicChatUserReturnWelcomeDelegate;
import cn.v6.chat.adapter.PublicChatUserWelcomeDelegate;
import cn.v6.chat.adapter.RequestApiTextDelegate;
import cn.v6.chat.adapter.TalentGreetingDelegate;
import cn.v6.chat.adapter.UserBePattedChatDelegate;
import cn.v6.chat.adapter.style.PublicChatCardStyle1;
import cn.v6.chat.adapter.style.PublicChatCardStyle3;
import cn.v6.chat.adapter.style.PublicChatCommonStyle4;
import cn.v6.chat.adapter.style.PublicChatCommonStyle6;
import cn.v6.chat.adapter.style.PublicChatCommonStyle7;
import cn.v6.chat.bean.PatEventType;
import cn.v6.chat.bean.PatMsgHandleBean;
import cn.v6.chat.bean.QuickSpeakResultContent;
import cn.v6.chat.converter.SendPublicChatConverter;
import cn.v6.chat.event.AddChannelUserWelcomeMsgEvent;
import cn.v6.chat.event.AddUserReturnWelcomeMsgEvent;
import cn.v6.chat.event.NotifyItemChangedEvent;
import cn.v6.chat.event.SendPubilcChatEvent;
import cn.v6.chat.event.SlideBottomEvent;
import cn.v6.chat.util.LiveRoomChatStyleUtils;
import cn.v6.chat.util.PublicChatDataUtils;
import cn.v6.chat.viewmodel.PublicChatPatViewModel;
import cn.v6.chat.viewmodel.QuickSpeakViewModel;
import cn.v6.garnetro.follow.FollowResultEvent;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.event.PublicChatLayoutChangedEvent;
import cn.v6.garnetro.v6library.event.RoomLayoutChangedEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.request.GuestSendRequest;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.V6StatisticProxy;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.CollectionUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.volcanoengine.event.RoomStatisticEvents;

import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.enjoy.bulletchat.R;
import com.handmark.pulltorefresh.library.view.ChatRecyclerView;
import com.recyclerview.MultiItemTypeAdapterV2;
import com.recyclerview.base.ItemViewDelegateManager;
import com.v6.room.bean.H5VisibileEvent;
import com.v6.room.bean.OfficialRoomConfBean;
import com.v6.room.bean.QuickSpeakBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.callback.PublicChatListener;
import com.v6.room.data.RoomViewVisitor;
import com.v6.room.event.LargeFontModeEvent;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

/**
 * The page can only be created in code, because its one constructor takes an activity and
 * collaborators instead of the (Context, AttributeSet) pair that XML inflation needs.
 */
@SuppressLint("ViewConstructor")
public class FullScreenChatPage extends FrameLayout {

    //默认发言间隔
    public static final long ROOM_MSG_DEFAULT_INTERVAL = 1500L;
    private static final String LOG_TAG = FullScreenChatPage.class.getSimpleName();

    /**
     * current_messages is the adapter's backing list, so any change to it must be followed by a
     * notify call. pending_messages holds filtered messages deferred while shouldDeferMessages is
     * true. un_read_messages collects messages that arrived while the list was not at the bottom;
     * its size feeds the new-news alert.
     */
    private final List<RoommsgBean> un_read_messages, pending_messages, current_messages;
    private final FragmentActivity activity;

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set for any non-idle RecyclerView scroll state and cleared on idle or on a touch
     * ACTION_CANCEL. While it is set, new messages are queued in pending_messages instead of being
     * shown.
     */
    private boolean isScrolling;
    /**
     * Kept as a field so onDetachedFromWindow can remove a pending post of it. When run, it only
     * forwards to itemPlayEndCallback, so it does nothing until setItemPlayEndListener has
     * supplied one.
     */
    private final Runnable scrollToBottomRunnable = new Runnable() {
        @Override
        public void run() {
            if (itemPlayEndCallback != null) {
                itemPlayEndCallback.run();
            }
        }
    };
    private PublicChatListener mPublicChatListener;
    private RoomBusinessViewModel roomBusinessViewModel;
    private RoomViewVisitor roomVisitor;
    private NewNewsAlertView newNewsAlertView;
    private RoomFollowGuideView followGuideView;
    private String roomId;
    private String currentFrid;
    private ChatRecyclerView lv_public_chat;
    private CustomLinearLayoutManager layoutManager;
    /**
     * Created in createAdapter. Its layout is the adapter footer, and it receives every welcome
     * message that filterWelcomeMessages diverts away from the list.
     */
    private WelcomeItemAnimator welcomeItemAnimator;
    private FrameLayout ll_root_layout;
    private FrameLayout graphicSystemMessage;
    private FrameLayout talentGreetingMessage;

    private QuickSpeakViewModel quickSpeakViewModel;
    public MultiItemTypeAdapterV2 chatAdapter;
    /**
     * Zero means not loaded yet; getMsgInterval fills it lazily.
     */
    private long msgInterval;
    private LifecycleOwner lifecycleOwner;
    private ViewModelStoreOwner viewModelStoreOwner;
    /**
     * Runs when the newest chat row finishes its add animation. It is set from outside and nulled
     * on detach.
     */
    private Runnable itemPlayEndCallback;
    private FastSpeakView fs_speak_view;

    private GuestSendRequest mGuestSendRequest;
    private boolean largeFontMode = false;
    /**
     * The last event applied by setSelfWidth. An equal event arriving later is skipped, so the
     * layout is not reapplied needlessly.
     */
    private H5VisibileEvent h5VisibileEvent;
    /**
     * Single instances reused for every layout-change post in onLayout. Only the height field of
     * the chat event is updated before each post.
     */
    private final RoomLayoutChangedEvent roomLayoutChangedEvent = new RoomLayoutChangedEvent();
    private final PublicChatLayoutChangedEvent publicChatLayoutChangedEvent = new PublicChatLayoutChangedEvent();
    private boolean isSelfLandscape;
    private boolean isSelfSmall;
    /**
     * Handles to the delayed jump-to-bottom task and the quick-speak hide timer. Each is disposed
     * before being replaced, so only the latest request stays live.
     */
    private Disposable hideDisposable;
    private Disposable speakTimerDisposable;

    public FullScreenChatPage(FragmentActivity activity, List<RoommsgBean> roommsgBeans,
                              String roomId, String mFrid,
                              ViewModelStoreOwner viewModelStoreOwner,
                              LifecycleOwner lifecycleOwner,
                              PublicChatListener publicChatListener) {
        // The order of these calls matters. current_messages must exist before initRecyclerView
        // binds it to the adapter. initRecyclerView sets mPublicChatListener, the views and
        // welcomeItemAnimator, which updateSelfWidth, the bus subscriptions, initPatObservers and
        // initQuickSpeak then read.
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.v6_phone_room_full_screen_chat_page, this, true);
        roomBusinessViewModel = new ViewModelProvider(activity).get(RoomBusinessViewModel.class);
        this.lifecycleOwner = lifecycleOwner;
        this.viewModelStoreOwner = viewModelStoreOwner;
        this.activity = activity;
        this.roomId = roomId;
        this.currentFrid = mFrid;
        pending_messages = new ArrayList<>();
        un_read_messages = new ArrayList<>();
        current_messages = convertRoomMessages(roommsgBeans);
        initRecyclerView(current_messages, roomId, publicChatListener);
        updateSelfWidth();
        observeNotifyItemChanged();
        initEventListeners();
        initRoomVisitor();
        initPatObservers();
        initQuickSpeak();
    }

    /**
     * Falls back to a default-constructed H5VisibileEvent when the listener has none, so
     * setSelfWidth always receives a non-null event.
     */
    private void updateSelfWidth() {
        H5VisibileEvent event = new H5VisibileEvent();
        if (mPublicChatListener != null && mPublicChatListener.getH5VisibileEvent() != null) {
            event = mPublicChatListener.getH5VisibileEvent();
        }
        setSelfWidth(event);
    }

    private void initEventListeners() {
        // The scroll listener keeps isScrolling current and clears the unread badge once the user
        // reaches the bottom by hand.
        lv_public_chat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.e(LOG_TAG, "onScrollStateChanged()--- newState : " + newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE. Dragging and settling both count as
                // scrolling and defer incoming messages.
                if (newState == 0) {
                    isScrolling = false;
                } else {
                    isScrolling = true;
                }
                if (isScrolledToBottom()) {
                    clearUnreadAlert();
                }
            }
        });
        // The touch listener only reacts to ACTION_UP and ACTION_CANCEL and returns false, so the
        // RecyclerView still handles the gesture itself.
        lv_public_chat.setOnTouchListener(this::onChatTouch);
        // Each subscription casts activity to BaseFragmentActivity to get its holder id, so the
        // page requires that activity type. Events arrive on the main thread and are bound to this
        // view through AutoDisposeViewProvider.
        V6RxBus.INSTANCE.toObservable(((BaseFragmentActivity) activity).getHolderId(), SendPubilcChatEvent.class)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(this)))
                .subscribe(this::onSendChatEvent);
        V6RxBus.INSTANCE.toObservable(((BaseFragmentActivity) activity).getHolderId(), H5VisibileEvent.class)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(this)))
                .subscribe(this::onH5VisibleEvent);
        V6RxBus.INSTANCE.toObservable(((BaseFragmentActivity) activity).getHolderId(), SlideBottomEvent.class)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(this)))
                .subscribe(new Consumer<SlideBottomEvent>() {
                    @Override
                    public void accept(SlideBottomEvent event) {
                        setSelection();
                    }
                });
        V6RxBus.INSTANCE.toObservable(((BaseFragmentActivity) activity).getHolderId(), LargeFontModeEvent.class)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(this)))
                .subscribe(this::onLargeFontModeEvent);
        V6RxBus.INSTANCE.toObservable(((BaseFragmentActivity) activity).getHolderId(), AddUserReturnWelcomeMsgEvent.class)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(this)))
                .subscribe(this::onUserReturnWelcome);
        V6RxBus.INSTANCE.toObservable(((BaseFragmentActivity) activity).getHolderId(), AddChannelUserWelcomeMsgEvent.class)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(this)))
                .subscribe(this::onChannelUserWelcome);
    }

    /**
     * The pat ViewModel comes from viewModelStoreOwner, not the activity, so it is shared with
     * whatever else uses that store. Each result callback filters on its own event type.
     */
    private void initPatObservers() {
        PublicChatPatViewModel publicChatPatViewModel = new ViewModelProvider(viewModelStoreOwner)
                .get(PublicChatPatViewModel.class);
        publicChatPatViewModel.getPatBackResult().observe(lifecycleOwner, this::onPatBackResult);
        publicChatPatViewModel.getFollowBackResult().observe(lifecycleOwner, this::onFollowBackResult);
        publicChatPatViewModel.getCustomPatAnchorResult().observe(lifecycleOwner, this::onCustomPatResult);
    }

    /**
     * Maps item view types to delegates. The numeric keys 0 to 19 must match the item view types
     * that LiveRoomChatStyleUtils assigns to messages, or rows would bind with the wrong delegate.
     */
    private MultiItemTypeAdapterV2 createAdapter(List<RoommsgBean> current_messages,
                                                 PublicChatListener publicChatListener,
                                                 String roomId) {
        MultiItemTypeAdapterV2<RoommsgBean> adapter = new MultiItemTypeAdapterV2<>(activity, current_messages);
        PublicChatNormalDelegate normalDelegate = new PublicChatNormalDelegate(activity, lifecycleOwner, viewModelStoreOwner, publicChatListener, roomId);
        PublicChatCardDelegate cardDelegate = new PublicChatCardDelegate(activity, lifecycleOwner, viewModelStoreOwner, publicChatListener, roomId);
        PublicChatOtherDelegate otherDelegate = new PublicChatOtherDelegate(activity, lifecycleOwner, viewModelStoreOwner, publicChatListener, roomId);
        PublicChatGraphicDelegate graphicDelegate = new PublicChatGraphicDelegate(activity, lifecycleOwner, viewModelStoreOwner, publicChatListener, roomId);
        PublicChatFirstRechargeDelegate firstRechargeDelegate = new PublicChatFirstRechargeDelegate(activity, lifecycleOwner, viewModelStoreOwner, publicChatListener, roomId);
        PublicChatRoomGameDelegate publicChatRoomGameDelegate = new PublicChatRoomGameDelegate(activity, lifecycleOwner, viewModelStoreOwner, publicChatListener, roomId);
        PublicChat101Delegate publicChat101Delegate = new PublicChat101Delegate(activity, lifecycleOwner, viewModelStoreOwner, publicChatListener, roomId);
        PublicChat123V2Delegate publicChat123V2Delegate = new PublicChat123V2Delegate(activity, lifecycleOwner, viewModelStoreOwner, publicChatListener, roomId);
        PatChatCardDelegate patChatCardDelegate = new PatChatCardDelegate(activity, lifecycleOwner, viewModelStoreOwner, publicChatListener, roomId);
        UserBePattedChatDelegate userBePattedChatDelegate = new UserBePattedChatDelegate(activity, lifecycleOwner, viewModelStoreOwner, publicChatListener, roomId);
        ClickableImgTxtDelegate clickableImgTxtDelegate = new ClickableImgTxtDelegate(activity, lifecycleOwner, viewModelStoreOwner, publicChatListener, roomId);
        TalentGreetingDelegate talentGreetingDelegate = new TalentGreetingDelegate(activity, lifecycleOwner, viewModelStoreOwner, publicChatListener, roomId);
        RequestApiTextDelegate requestApiTextDelegate = new RequestApiTextDelegate(activity, lifecycleOwner, viewModelStoreOwner, publicChatListener, roomId);
        AddFansGroupTipDelegate addFansGroupTipDelegate = new AddFansGroupTipDelegate(activity, lifecycleOwner, viewModelStoreOwner, publicChatListener, roomId);
        PublicChatArmyTeamDelegate publicChatArmyTeamDelegate = new PublicChatArmyTeamDelegate(activity, lifecycleOwner, viewModelStoreOwner, publicChatListener, roomId);
        ClickTextDelegate clickTextDelegate = new ClickTextDelegate(activity, lifecycleOwner, viewModelStoreOwner, publicChatListener, roomId);
        PublicChatUpgradeDelegate publicChatUpgradeDelegate = new PublicChatUpgradeDelegate(activity, lifecycleOwner, viewModelStoreOwner, publicChatListener, roomId);
        PublicChatUserReturnWelcomeDelegate publicChatUserReturnWelcomeDelegate = new PublicChatUserReturnWelcomeDelegate(activity, lifecycleOwner, viewModelStoreOwner, publicChatListener, roomId);
        PublicChatUserWelcomeDelegate publicChatUserWelcomeDelegate = new PublicChatUserWelcomeDelegate(activity, lifecycleOwner, viewModelStoreOwner, publicChatListener, roomId);
        // Key 19 renders the synthetic head marker that initRecyclerView inserts at index 0 of the
        // list.
        adapter.addItemViewDelegate(19, new PublicChatHeadDelegate());
        adapter.addItemViewDelegate(0, normalDelegate);
        adapter.addItemViewDelegate(1, cardDelegate);
        adapter.addItemViewDelegate(2, otherDelegate);
        adapter.addItemViewDelegate(3, graphicDelegate);
        adapter.addItemViewDelegate(4, firstRechargeDelegate);
        adapter.addItemViewDelegate(5, publicChatRoomGameDelegate);
        adapter.addItemViewDelegate(6, publicChat101Delegate);
        adapter.addItemViewDelegate(7, publicChat123V2Delegate);
        adapter.addItemViewDelegate(8, patChatCardDelegate);
        adapter.addItemViewDelegate(9, userBePattedChatDelegate);
        adapter.addItemViewDelegate(10, clickableImgTxtDelegate);
        adapter.addItemViewDelegate(11, talentGreetingDelegate);
        adapter.addItemViewDelegate(12, requestApiTextDelegate);
        adapter.addItemViewDelegate(13, addFansGroupTipDelegate);
        adapter.addItemViewDelegate(14, publicChatArmyTeamDelegate);
        adapter.addItemViewDelegate(15, clickTextDelegate);
        adapter.addItemViewDelegate(16, publicChatUpgradeDelegate);
        adapter.addItemViewDelegate(17, publicChatUserReturnWelcomeDelegate);
        adapter.addItemViewDelegate(18, publicChatUserWelcomeDelegate);
        // These style delegates are registered without an explicit key, so the adapter decides
        // their type numbers.
        adapter.addItemViewDelegate(new PublicChatCommonStyle6());
        adapter.addItemViewDelegate(new PublicChatCommonStyle7(activity, lifecycleOwner, viewModelStoreOwner, roomId));
        adapter.addItemViewDelegate(new PublicChatCommonStyle4(activity, lifecycleOwner, viewModelStoreOwner, roomId, publicChatListener));
        adapter.addItemViewDelegate(new PublicChatCardStyle1(activity, lifecycleOwner, viewModelStoreOwner, roomId, publicChatListener));
        adapter.addItemViewDelegate(new PublicChatCardStyle3(activity, lifecycleOwner, viewModelStoreOwner, roomId, publicChatListener));
        // The animator needs lv_public_chat's context, so lv_public_chat must already be looked up
        // when this runs. The footer is enabled, which puts one extra adapter position after the
        // last message.
        welcomeItemAnimator = new WelcomeItemAnimator(lifecycleOwner, viewModelStoreOwner, publicChatListener, this.lv_public_chat.getContext());
        adapter.setFooterView(welcomeItemAnimator.getLayout());
        adapter.setShowFooterEnabled(true);
        return adapter;
    }

    /**
     * Registers this page with RoomViewVisitor under the module name "roomChatVisitorId" and the
     * "chat_region" config key. loadingData, onLayout and setVisibility later forward to it.
     */
    private void initRoomVisitor() {
        List<String> roomConfig = new ArrayList<>();
        roomConfig.add("chat_region");
        String idOfModuleName = "roomChatVisitorId";
        roomVisitor = new RoomViewVisitor(
                idOfModuleName,
                this,
                47,
                roomConfig,
                true,
                new ArrayList<>()
        );
    }

    /**
     * Looks up the child views, builds a bottom-stacked list over roommsgBeans (current_messages
     * when called from the constructor), and installs an add animator that reports when the newest
     * row has finished appearing.
     */
    private void initRecyclerView(List<RoommsgBean> roommsgBeans, String roomId, PublicChatListener publicChatListener) {
        this.mPublicChatListener = publicChatListener;
        ll_root_layout = findViewById(R.id.ll_root_layout);
        lv_public_chat = findViewById(R.id.lv_public_chat);
        newNewsAlertView = findViewById(R.id.new_news_alert);
        followGuideView = findViewById(R.id.follow_guide);
        followGuideView.initObserve(lifecycleOwner);
        RoomLastRoomAnchorView lastRoomAnchorView = findViewById(R.id.view_last_room);
        lastRoomAnchorView.initObserve(lifecycleOwner);

        graphicSystemMessage = findViewById(R.id.graphic_system_message);
        talentGreetingMessage = findViewById(R.id.talent_greeting_message);


        // Smooth scrolls use a custom LinearSmoothScroller aimed at the requested position, so
        // scrolling speed is set by calculateSpeedPerPixel below.
        layoutManager = new CustomLinearLayoutManager(activity) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                super.smoothScrollToPosition(recyclerView, state, position);
                LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel. At densityDpi 480 this is 60/480 = 0.125 ms, so
                        // an 800-pixel scroll takes about 100 ms.
                        return 60f / displayMetrics.densityDpi;
                    }
                };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };
        // Stacking from the end keeps a short list pinned to the bottom of the view, next to the
        // input area.
        layoutManager.setStackFromEnd(true);
        lv_public_chat.setLayoutManager(layoutManager);
        lv_public_chat.setHasFixedSize(true);
        lv_public_chat.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //缺省显示头像
        List<RoommsgBean> topBeans = new ArrayList<>();
        // Splits off recent history. With 15 messages, subList(4, 14) takes the ten at indices 4
        // to 13 and leaves the newest, at index 14, in the list. With 10 or fewer messages, all of
        // them move to topBeans.
        if (roommsgBeans != null && roommsgBeans.size() > 10) {
            topBeans.addAll(roommsgBeans.subList(roommsgBeans.size() - 11, roommsgBeans.size() - 1));
        } else if (roommsgBeans != null) {
            topBeans.addAll(roommsgBeans);
        }
        RoommsgBean headMsg = new RoommsgBean();
        headMsg.setHeadView(true);
        if (roommsgBeans != null) {
            // After the moved messages are removed, the head marker goes to index 0. In the
            // 15-message case the list then holds the head, indices 0 to 3, and index 14, which
            // makes six rows.
            roommsgBeans.removeAll(topBeans);
            roommsgBeans.add(0, headMsg);
        } else {
            topBeans.add(0, headMsg);
        }

        // The adapter wraps the same list object, so later add and remove calls on
        // current_messages change what it shows directly.
        chatAdapter = createAdapter(roommsgBeans, publicChatListener, roomId);

        lv_public_chat.setAdapter(chatAdapter);
        lv_public_chat.scrollToPosition(chatAdapter.getItemCount() - 1);
        // The split-off messages are flagged as history and handed to TcpPipeBus.addBffMsg instead
        // of being shown here directly.
        for (int i = 0; i < topBeans.size(); i++) {
            RoommsgBean bean = topBeans.get(i);
            bean.setHistoryMsg(true);
            TcpPipeBus.getInstance().addBffMsg(bean);
        }
        // After each row's add animation, if that row is the last message, itemPlayEndCallback
        // runs 10 ms later through scrollToBottomRunnable. Posting lets the current animation pass
        // finish first.
        RecyclerView.ItemAnimator animator = new SlideInUpAnimator() {
            @Override
            public void onAnimationFinished(RecyclerView.ViewHolder viewHolder) {
                super.onAnimationFinished(viewHolder);
                // The check is skipped when the adapter holds more than 195 items, footer
                // included.
                if (chatAdapter.getItemCount() > 195) {
                    return;
                }
                // The last message sits one position before the footer. With 52 items and the
                // footer on, that is position 50. findViewByPosition returns null for rows that
                // are not laid out, so the comparison fails harmlessly in that case.
                View lastView = layoutManager.findViewByPosition(
                        chatAdapter.getItemCount() - (chatAdapter.isShowFooterEnabled() ? 2 : 1)
                );
                if (lastView == viewHolder.itemView) {
                    LogUtils.d("FullScreenChatPage", "lastView == viewHolder.itemView");
                    lv_public_chat.postDelayed(scrollToBottomRunnable, 10);
                }
            }
        };
        lv_public_chat.setItemAnimator(animator);
    }

    /**
     * Quick-speak data, errors and keyboard state arrive as LiveData. The refresh timer is not
     * started in radio or multi-video rooms, which are detected through mPublicChatListener, so
     * that listener must be set first.
     */
    private void initQuickSpeak() {
        quickSpeakViewModel = new ViewModelProvider(viewModelStoreOwner).get(QuickSpeakViewModel.class);
        quickSpeakViewModel.getQuickSpeakLiveData().observe(lifecycleOwner, this::setFastSpeakView);
        quickSpeakViewModel.getQuickSpeakError().observe(lifecycleOwner, this::onQuickSpeakError);
        //定时更新数据
        if (!isRadioRoom() && !isMultiVideoRoom()) {
            quickSpeakViewModel.quickSpeakTimer(roomId);
        }
        //键盘弹出
        quickSpeakViewModel.getKeyBoardShow().observe(lifecycleOwner, this::onKeyboardShow);
    }

    private void onQuickSpeakError(String error) {
        setFastSpeakView(null);
    }

    private void onKeyboardShow(Boolean isShow) {
        hideFastSpeakView(isShow);
    }

    /**
     * Each touch release restarts a 15-second countdown that jumps back to the bottom. A cancelled
     * gesture clears isScrolling, because an idle scroll state may not follow it.
     */
    private boolean onChatTouch(View v, MotionEvent event) {
        LogUtils.e(LOG_TAG, "event : " + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_UP) {
            scheduleSelectionAfterDelay();
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            isScrolling = false;
        }
        return false;
    }

    /**
     * Empty or null text is ignored. Anything else goes out as a public chat command over
     * TcpPipeBus.
     */
    private void onSendChatEvent(SendPubilcChatEvent sendPubilcChatEvent) {
        String message = sendPubilcChatEvent.getMsg();
        if (!TextUtils.isEmpty(message)) {
            sendPublicChat(roomId, message);
        }
    }

    /**
     * Width changes are ignored while large-font mode owns the layout. Turning large-font mode off
     * recomputes the width itself.
     */
    private void onH5VisibleEvent(H5VisibileEvent event) {
        if (largeFontMode) {
            return;
        }
        setSelfWidth(event);
    }

    /**
     * Large-font mode scales the RecyclerView up from its top-left corner instead of changing text
     * sizes. The unscaled height is shrunk by the same factor, so the scaled list fits the root
     * layout above the fast-speak bar.
     */
    private void onLargeFontModeEvent(LargeFontModeEvent event) {
        largeFontMode = event.isLarge();
        LayoutParams params;
        if (largeFontMode) {
            int screenWidth = DensityUtil.getScreenWidth();
            int screenHeight = DensityUtil.getScreenHeight();
            int width = Math.min(screenWidth, screenHeight);
            int actualWidth = lv_public_chat.getWidth();
            // Example: a 1080-pixel short screen side, dip2px(10f) giving 30, and a 840-pixel list
            // width give scale = 1050 / 840 = 1.25.
            float scale = (float) (width - DensityUtil.dip2px(10f)) / (float) actualWidth;
            params = (LayoutParams) ll_root_layout.getLayoutParams();
            params.rightMargin = 0;
            ll_root_layout.setLayoutParams(params);
            if (fs_speak_view == null) {
                fs_speak_view = findViewById(R.id.fs_speak_view);
            }
            int fastSpeakHeight = fs_speak_view.getVisibility() == View.VISIBLE ? DensityUtil.dip2px(32.5f) : 0;
            params = (LayoutParams) lv_public_chat.getLayoutParams();
            params.width = actualWidth;
            // With a root height of 800 px, a visible fast-speak bar of about 97 px and a scale of
            // 1.25, the height is (800 - 97) / 1.25 = 562 px, which draws as about 703 px.
            params.height = (int) ((float) (ll_root_layout.getHeight() - fastSpeakHeight) / scale);
            lv_public_chat.setLayoutParams(params);
            // A pivot at (0, 0) makes the scale grow rightward and downward from the top-left
            // corner, so the list stays aligned with the left edge of the root.
            lv_public_chat.setPivotX(0);
            lv_public_chat.setPivotY(0);
            lv_public_chat.setScaleX(scale);
            lv_public_chat.setScaleY(scale);
            lv_public_chat.setFadingEdgeLength(DensityUtil.dip2px(260f));
        } else {
            // This local shadows the field, so the cached event that setSelfWidth compares against
            // is left unchanged here. The root width is recomputed through applyChatLayoutParams,
            // and the list returns to match_parent at scale 1.
            H5VisibileEvent h5VisibileEvent = new H5VisibileEvent();
            if (mPublicChatListener != null && mPublicChatListener.getH5VisibileEvent() != null) {
                h5VisibileEvent = mPublicChatListener.getH5VisibileEvent();
            }
            params = (LayoutParams) ll_root_layout.getLayoutParams();
            int maxWidth = Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
            applyChatLayoutParams(h5VisibileEvent, maxWidth, params);
            params = (LayoutParams) lv_public_chat.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lv_public_chat.setLayoutParams(params);
            lv_public_chat.setScaleX(1);
            lv_public_chat.setScaleY(1);
            lv_public_chat.setFadingEdgeLength(DensityUtil.dip2px(10f));
        }
    }

    /**
     * Clears the showAdd flag on every type-1230 message whose flag is set. Pending messages are
     * only mutated, because they are not on screen yet and will bind with the new value once
     * flushed. Displayed rows are each notified at their own adapter position.
     */
    private void onUserReturnWelcome(AddUserReturnWelcomeMsgEvent event) {
        if (chatAdapter != null) {
            if (pending_messages != null) {
                for (int i = 0; i < pending_messages.size(); i++) {
                    RoommsgBean bean = pending_messages.get(i);
                    if (TextUtils.equals(bean.getTypeID(), String.valueOf(1230))) {
                        if (bean.getSocket1230ContentBean() != null && Boolean.TRUE.equals(bean.getSocket1230ContentBean().isShowAdd())) {
                            bean.getSocket1230ContentBean().setShowAdd(false);
                        }
                    }
                }
            }
            // Adapter data positions equal adapter positions here, because the head marker is a
            // data item and the footer comes after all data.
            List<RoommsgBean> datas = chatAdapter.getDatas();
            if (datas != null) {
                for (int i = 0; i < datas.size(); i++) {
                    RoommsgBean roommsgBean = datas.get(i);
                    if (TextUtils.equals(roommsgBean.getTypeID(), String.valueOf(1230))) {
                        if (roommsgBean.getSocket1230ContentBean() != null && Boolean.TRUE.equals(roommsgBean.getSocket1230ContentBean().isShowAdd())) {
                            roommsgBean.getSocket1230ContentBean().setShowAdd(false);
                            chatAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Works like onUserReturnWelcome, but for type-1231 messages, and only those whose content
     * bean has getUnique() equal to "1".
     */
    private void onChannelUserWelcome(AddChannelUserWelcomeMsgEvent event) {
        if (chatAdapter != null) {
            if (pending_messages != null) {
                for (int i = 0; i < pending_messages.size(); i++) {
                    RoommsgBean bean = pending_messages.get(i);
                    if (TextUtils.equals(bean.getTypeID(), String.valueOf(1231))) {
                        if (bean.getSocket1231ContentBean() != null && Boolean.TRUE.equals(bean.getSocket1231ContentBean().isShowAdd())
                                && "1".equals(bean.getSocket1231ContentBean().getUnique())) {
                            bean.getSocket1231ContentBean().setShowAdd(false);
                        }
                    }
                }
            }
            List<RoommsgBean> datas = chatAdapter.getDatas();
            if (datas != null) {
                for (int i = 0; i < datas.size(); i++) {
                    RoommsgBean roommsgBean = datas.get(i);
                    if (TextUtils.equals(roommsgBean.getTypeID(), String.valueOf(1231))) {
                        if (roommsgBean.getSocket1231ContentBean() != null && Boolean.TRUE.equals(roommsgBean.getSocket1231ContentBean().isShowAdd())
                                && "1".equals(roommsgBean.getSocket1231ContentBean().getUnique())) {
                            roommsgBean.getSocket1231ContentBean().setShowAdd(false);
                            chatAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    public void changeRoomType() {
        updateSelfWidth();
    }

    /**
     * A null message only triggers the post-layout bottom check. Any other message goes through
     * the single-message filter and then is deferred or appended.
     */
    public void chatNotifyDataSetChanged(RoommsgBean roommsgBean) {
        if (roommsgBean == null) {
            scheduleBottomSlide();
            return;
        }
        dispatchChatMessage(roommsgBean);
    }

    /**
     * Each pat result is acted on only when getResult() is true and the event type matches,
     * because all three callbacks share the same bean type. The message flag is changed in place,
     * and the row is redrawn at the position the bean carries.
     */
    private void onPatBackResult(PatMsgHandleBean effectBean) {
        if (effectBean != null && effectBean.getResult()
                && effectBean.getEvent() == PatEventType.INSTANCE.getPAT_BACK_EVENT()) {
            //拍回
            RoommsgBean roommsgBean = effectBean.getRoommsgBean();
            if (roommsgBean != null) {
                roommsgBean.setHasPatBack(true);
                // The position must still point at the same row. Trimming current_messages between
                // the pat request and this result would shift it.
                notifyDataSetChangedSafely(effectBean.getPosition());
            }
        }
    }

    //互关成功
    private void onFollowBackResult(PatMsgHandleBean effectBean) {
        if (effectBean != null && effectBean.getResult()
                && effectBean.getEvent() == PatEventType.INSTANCE.getFOLLOW_BACK_EVENT()) {
            ToastUtils.showToast("互关成功");
            RoommsgBean roommsgBean = effectBean.getRoommsgBean();
            if (roommsgBean != null) {
                roommsgBean.setHasFollowBack(true);
                notifyDataSetChangedSafely(effectBean.getPosition());
            }
        }
    }


    //拍关注
    private void onCustomPatResult(PatMsgHandleBean effectBean) {
        if (effectBean != null && effectBean.getResult()
                && effectBean.getEvent() == PatEventType.INSTANCE.getPAT_EVENT()) {
            RoommsgBean roommsgBean = effectBean.getRoommsgBean();
            if (roommsgBean != null) {
                roommsgBean.setCard_isFollow(true);
                notifyDataSetChangedSafely(effectBean.getPosition());
            }
        }
    }

    /**
     * The batch counterpart of dispatchChatMessage's filtering, returning a new list of survivors
     * in input order. Filters can mutate messages, such as the ticket fill-in or welcome flags,
     * before returning them.
     */
    public List<RoommsgBean> filterRoomMsg(@NonNull List<RoommsgBean> roomMsgs) {
        List<RoommsgBean> temp = new ArrayList<>();
        for (int i = 0; i < roomMsgs.size(); i++) {
            RoommsgBean bean = roomMsgs.get(i);
            if (isSelfFridMessage(bean)) {
                continue;
            }
            if (isTicketMessageInvalid(bean)) {
                continue;
            }
            if (isFollowPatMessage(bean)) {
                continue;
            }
            bean = filterWelcomeMessages(bean);
            if (bean == null) {
                continue;
            }
            temp.add(bean);
        }
        return temp;
    }

    /**
     * A chat-style-1 message leaves the list and goes to the welcome footer, unless its item view
     * type is 7 or it is a released roll chat. A null return tells the caller to drop the message.
     */
    public RoommsgBean filterWelcomeMessages(RoommsgBean bean) {
        if (bean.getChatStyle() == 1 &&
                bean.getItemViewType() != 7 && !bean.isReleaseRollChat()) {
            if (welcomeItemAnimator != null) {
                welcomeItemAnimator.addWelcomeData(bean);
            }
            bean = null;
        }
        return bean;
    }

    /**
     * Fired once, 15 seconds after the fast-speak bar is shown, to hide it.
     */
    private void onSpeakTimerTick(Long aLong) {
        if (fs_speak_view == null) {
            fs_speak_view = findViewById(R.id.fs_speak_view);
        }
        if (fs_speak_view.getVisibility() != View.GONE) {
            fs_speak_view.setVisibility(View.GONE);
        }
    }

    /**
     * The welcome message currently held by the footer animator, or null when there is none.
     */
    public RoommsgBean getRoommsgBean() {
        if (welcomeItemAnimator == null) {
            return null;
        }
        return welcomeItemAnimator.getRoommsgBean();
    }

    private void onNotifyItemChanged(NotifyItemChangedEvent event) {
        notifyDataSetChangedSafely(event.getPosition());
    }

    /**
     * True when the footer animator still has queued welcome items.
     */
    public boolean hasWelcomeInfo() {
        if (welcomeItemAnimator == null) {
            return false;
        }
        return welcomeItemAnimator.getMPublicWelcomeChatItem().size() > 0;
    }

    public boolean isKeyboardDisallowChatPageRefresh() {
        if (null != this.mPublicChatListener) {
            return this.mPublicChatListener.isKeyboardDisallow();
        } else {
            return false;
        }

    }

    /**
     * True only for a held welcome message that is marked as released roll chat but is not itself
     * a roll chat.
     */
    public boolean isNotRollChatRelease() {
        return welcomeItemAnimator != null && welcomeItemAnimator.getRoommsgBean() != null &&
                welcomeItemAnimator.getRoommsgBean().isReleaseRollChat() &&
                !welcomeItemAnimator.getRoommsgBean().isRollChat();
    }

    public boolean isReleaseRollChat() {
        return welcomeItemAnimator != null && welcomeItemAnimator.getRoommsgBean() != null && welcomeItemAnimator.getRoommsgBean().isReleaseRollChat();
    }

    /**
     * Logged-in users' picks are sent as real public chat over TCP. When the server marked the
     * list as show type 1, the bar hides after one send.
     */
    private void onNewUserSpeakClick(boolean hideOnSend, QuickSpeakBean bean, int index) {
        reportQuickSpeakStat(bean, index);
        sendPublicChat(roomId, bean.getM());
        StatiscProxy.setEventTrackOfRoomModule("newUserAutoMsg");
        if (hideOnSend) {
            fs_speak_view.setVisibility(View.GONE);
        }
    }

    /**
     * Guest picks go through GuestSendRequest instead of the TCP public chat command, and the bar
     * hides after sending under the same show-type rule.
     */
    private void onQuickSpeakClick(boolean hideOnSend, QuickSpeakBean bean, int index) {
        reportQuickSpeakStat(bean, index);
        sendGuestMessage(roomId, bean.getM());
        StatiscProxy.setEventTrackOfRoomModule("quick_speak");
        if (hideOnSend) {
            fs_speak_view.setVisibility(View.GONE);
        }
    }

    public void loadingData() {
        if (roomVisitor != null) {
            roomVisitor.loadingData();
        }
    }

    /**
     * Runs after layout. If there are unread messages, the user is reading older rows, so only the
     * alert count is refreshed. Otherwise the list jumps to the bottom.
     */
    private void slideToBottomIfNeeded() {
        if (un_read_messages != null && un_read_messages.size() > 0) {
            logVisibleItems();
        } else {
            setSelection();
        }
    }

    /**
     * Messages are held back while the keyboard listener forbids refresh or while the user is
     * scrolling, so the list does not jump under their finger.
     */
    private boolean shouldDeferMessages() {
        return isKeyboardDisallowChatPageRefresh() || isScrolling;
    }

    /**
     * Moves queued messages into the visible list while keeping it under 200. Example: 190 current
     * and 20 pending make 210, so 10 are removed one at a time from index 0, the head marker going
     * first. Adding the 20 makes 200, which then triggers the range trim below.
     */
    private void flushPendingMessages() {
        int pendingCount = pending_messages.size();
        if (pendingCount > 0) {
            int totalCount = current_messages.size() + pendingCount;
            if (totalCount >= 200) {
                for (int i = 0; i < totalCount - 200; i++) {
                    if (current_messages.size() != 0) {
                        current_messages.remove(0);
                    }
                }
            }
            current_messages.addAll(pending_messages);
            setUnreadMessage(pending_messages);
            chatAdapter.notifyDataSetChanged();
            pending_messages.clear();
        }
        // This trim also runs when nothing was pending, so a list that reached 200 by other paths
        // is cut back here as well.
        if (current_messages.size() >= 200) {
            PublicChatDataUtils.removeItemRange(current_messages, 0, 100);
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Batch entry point. The batch is filtered first. While deferring, it joins pending_messages,
     * which is trimmed from the front once it reaches 200. Otherwise pending messages are flushed
     * first to keep arrival order, then the batch is added and the list is capped.
     */
    public void notifyDataSetChanged(@NonNull List<RoommsgBean> roomMsgs) {
        roomMsgs = filterRoomMsg(roomMsgs);
        if (shouldDeferMessages()) {
            pending_messages.addAll(roomMsgs);
            if (pending_messages.size() >= 200) {
                PublicChatDataUtils.removeItemRange(pending_messages, 0, 100);
            }
        } else {
            flushPendingMessages();
            current_messages.addAll(roomMsgs);
            setUnreadMessage(roomMsgs);
            if (current_messages.size() >= 200) {
                PublicChatDataUtils.removeItemRange(current_messages, 0, 100);
            }
            // Adding real chat rows hides the footer's roll-chat layout, so it does not overlap
            // the new rows.
            welcomeItemAnimator.hidRollChatLayout();
            chatAdapter.notifyDataSetChanged();
            slideOrNotBottom();
        }
    }

    /**
     * RecyclerView throws IllegalStateException if the adapter is notified during a layout pass.
     * In that case the notify is posted to run after the pass.
     */
    private void notifyDataSetChangedSafely(int position) {
        if (lv_public_chat != null && lv_public_chat.isComputingLayout()) {
            lv_public_chat.post(new Runnable() {
                @Override
                public void run() {
                    chatAdapter.notifyItemChanged(position);
                }
            });
        } else {
            chatAdapter.notifyItemChanged(position);
        }
    }

    /**
     * intervalRange(0, 1, 15, 15, SECONDS) emits a single value after 15 seconds and then
     * completes. Disposing the earlier timer first means each new show restarts the 15-second
     * window.
     */
    private void startSpeakTimer() {
        if (speakTimerDisposable != null && !speakTimerDisposable.isDisposed()) {
            speakTimerDisposable.dispose();
        }
        speakTimerDisposable = Observable
                .intervalRange(0, 1, 15, 15, TimeUnit.SECONDS)
                //任务在io线程执行
                .subscribeOn(Schedulers.io())
                //结果在ui线程执行
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(ll_root_layout)))
                .subscribe(this::onSpeakTimerTick);
    }

    /**
     * Only the footer animator is released here. Delegates, listeners and the adapter are released
     * in onDetachedFromWindow.
     */
    public void onDestroy() {
        if (welcomeItemAnimator != null) {
            welcomeItemAnimator.onDestroy();
        }
    }

    /**
     * Tears down everything the list holds: delegates of PublicChatBaseDelegate type are
     * destroyed, scroll listeners and the queued bottom runnable are removed, and the adapter is
     * detached. After this mPublicChatListener is null, so the radio and multi-video checks return
     * false.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.e(LOG_TAG, "onDetachedFromWindow()----");
        if (null != this.chatAdapter) {
            ItemViewDelegateManager delegateManager = this.chatAdapter.getItemViewDelegateManager();
            if (null != delegateManager) {
                SparseArrayCompat delegates = delegateManager.getDelegates();
                // Delegates are read from the adapter's delegate manager, so this covers both the
                // keyed and the unkeyed registrations.
                for (int i = 0; i < delegates.size(); i++) {
                    Object itemViewDelegate = delegates.valueAt(i);
                    if (itemViewDelegate instanceof PublicChatBaseDelegate) {
                        PublicChatBaseDelegate delegate = (PublicChatBaseDelegate) itemViewDelegate;
                        delegate.destroy();
                    }
                }
            }
        }
        if (this.lv_public_chat != null) {
            this.lv_public_chat.clearOnScrollListeners();
            this.lv_public_chat.removeCallbacks(scrollToBottomRunnable);
            this.lv_public_chat.setAdapter(null);
        }
        this.itemPlayEndCallback = null;
        mPublicChatListener = null;
    }

    /**
     * The room visitor is told about every layout. Height change events are posted only when the
     * bounds actually changed, carrying bottom - top as the chat height.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LogUtils.d(LOG_TAG, "onLayout changed : " + changed);
        if (roomVisitor != null) {
            roomVisitor.onViewLayout();
        }
        if (changed) {
            publicChatLayoutChangedEvent.height = bottom - top;
            V6RxBus.INSTANCE.postEvent(roomLayoutChangedEvent);
            V6RxBus.INSTANCE.postEvent(publicChatLayoutChangedEvent);
        }
    }

    /**
     * Stores the orientation and size flags, then reapplies the width. setSelfWidth still skips
     * the work if the H5 event equals the last one applied.
     */
    public void onSelfConfigurationChanged(boolean isSelfLandscape, boolean isSelfSmall) {
        this.isSelfLandscape = isSelfLandscape;
        this.isSelfSmall = isSelfSmall;
        updateSelfWidth();
    }

    /**
     * Filter chain for one message: drop own-frid style-11/13 messages, drop tickets without
     * config, drop attention pats, divert welcome messages. Only a survivor reaches the
     * defer-or-append step.
     */
    private void dispatchChatMessage(RoommsgBean roommsgBean) {
        if (isSelfFridMessage(roommsgBean)) {
            return;
        }
        if (isTicketMessageInvalid(roommsgBean)) {
            return;
        }
        if (isFollowPatMessage(roommsgBean)) {
            return;
        }
        roommsgBean = filterWelcomeMessages(roommsgBean);
        if (roommsgBean == null) {
            return;
        }
        // The pending cap is checked before adding, so the list can briefly reach 200 before the
        // next check trims it.
        if (shouldDeferMessages()) {
            if (pending_messages.size() >= 200) {
                PublicChatDataUtils.removeItemRange(pending_messages, 0, 100);
            }
            // Chat-style-1 messages that got past filterWelcomeMessages, such as item type 7 or
            // released roll chat, are not queued while deferring and are dropped.
            if (roommsgBean.getChatStyle() != 1) {
                pending_messages.add(roommsgBean);
            }
        } else {
            appendChatMessage(roommsgBean);
        }
    }

    /**
     * Returns true, meaning drop, for chat style 13 or 11 when the frid is empty or equal to
     * currentFrid. Those styles with any other frid are kept, and all other styles pass.
     */
    private boolean isSelfFridMessage(RoommsgBean roommsgBean) {
        boolean isSelfFridMsg = (roommsgBean.getChatStyle() == 13
                || roommsgBean.getChatStyle() == 11);
        if (!isSelfFridMsg) {
            return false;
        }
        boolean isNotFrIdSelf = TextUtils.isEmpty(roommsgBean.getFrid())
                || roommsgBean.getFrid().equals(currentFrid);
        return isSelfFridMsg && isNotFrIdSelf;
    }

    /**
     * For chat style 14, returns true to drop it when room info is loaded but the official config
     * lacks a ticket prop name or URL. Otherwise the message's content and ticket URL are
     * overwritten from the config. Without room info the message is kept unchanged.
     */
    private boolean isTicketMessageInvalid(RoommsgBean roommsgBean) {
        if (roommsgBean.getChatStyle() == 14) {
            WrapRoomInfo wrapRoomInfo = this.roomBusinessViewModel != null
                    ? this.roomBusinessViewModel.getWrapRoomInfo().getValue()
                    : null;
            if (wrapRoomInfo != null) {
                OfficialRoomConfBean officialRoomConfBean = wrapRoomInfo.getOfficialRoomConf();
                if (officialRoomConfBean == null || TextUtils.isEmpty(officialRoomConfBean.getTicketPropName()) || TextUtils.isEmpty(officialRoomConfBean.getTicketPropUrl())) {
                    return true;
                }
                roommsgBean.setContent(officialRoomConfBean.getTicketPropName());
                roommsgBean.setTicketPropUrl(officialRoomConfBean.getTicketPropUrl());
            }
        }
        return false;
    }

    /**
     * Chat-style-23 messages whose pat type is "4" are never shown. If the locally stored
     * attention state is false, a FollowResultEvent for this room is also posted. getPatBean()
     * must be non-null for style 23.
     */
    private boolean isFollowPatMessage(RoommsgBean roommsgBean) {
        if (roommsgBean.getChatStyle() == 23) {
            boolean isPatAttention = "4".equals(roommsgBean.getPatBean().getType());
            boolean isFollow = (Boolean) LocalKVDataStore.get("room_attention_state", Boolean.FALSE);
            if (!isFollow && isPatAttention) {
                // 拍一拍关注主播
                FollowResultEvent followResultEvent = new FollowResultEvent(
                        roomId,
                        "001",
                        2,
                        true,
                        "");
                V6RxBus.INSTANCE.postEvent(followResultEvent);
            }
            return isPatAttention;
        }
        return false;
    }

    /**
     * Lets other components redraw a single row by position through the bus. The update goes
     * through notifyDataSetChangedSafely, so it is safe during layout.
     */
    private void observeNotifyItemChanged() {
        V6RxBus.INSTANCE.toObservable(((BaseFragmentActivity) activity).getHolderId(), NotifyItemChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(ll_root_layout)))
                .subscribe(this::onNotifyItemChanged);
    }

    private void scheduleBottomSlide() {
        slideOrNotBottom();
    }

    /**
     * Moves a finished welcome message, and the next one if given, from the footer into the list.
     * Example: with 50 items, two adds make 52 and notify positions 50 and 51. The unread check
     * runs before the add, against the old item count.
     */
    public void refreshWelcomeItemAnimator(RoommsgBean roommsgBean, RoommsgBean mNextWelcomeChatItem) {
        if (welcomeItemAnimator != null) {
            if (mNextWelcomeChatItem != null) {
                setUnreadMessage(roommsgBean);
                setUnreadMessage(mNextWelcomeChatItem);
                current_messages.add(roommsgBean);
                current_messages.add(mNextWelcomeChatItem);
                chatAdapter.notifyItemRangeInserted(current_messages.size() - 2, 2);
            } else {
                setUnreadMessage(roommsgBean);
                current_messages.add(roommsgBean);
                chatAdapter.notifyItemInserted(current_messages.size() - 1);
            }
            scheduleBottomSlide();
        }
    }

    /**
     * When the guard passes, pending messages are flushed before the new one is added so arrival
     * order is kept. A single notifyItemInserted, rather than a full refresh, lets the add
     * animator run on the new row.
     */
    private void appendChatMessage(RoommsgBean roommsgBean) {
        if (!isKeyboardDisallowChatPageRefresh() || !isScrolling) {
            if (roommsgBean == null) {
                flushPendingMessages();
                scheduleBottomSlide();
                return;
            }
            flushPendingMessages();
            setUnreadMessage(roommsgBean);
            current_messages.add(roommsgBean);
            welcomeItemAnimator.hidRollChatLayout();
            chatAdapter.notifyItemInserted(current_messages.size() - 1);
            scheduleBottomSlide();
        }
    }

    /**
     * Changes the durations of whatever animator is installed, which is the SlideInUpAnimator from
     * initRecyclerView. Call it only after construction.
     */
    public void setItemAnimator(int addDuration, int removeDuration, int changeDuration, int moveDuration) {
        lv_public_chat.getItemAnimator().setMoveDuration(moveDuration);
        lv_public_chat.getItemAnimator().setAddDuration(addDuration);
        lv_public_chat.getItemAnimator().setChangeDuration(changeDuration);
        lv_public_chat.getItemAnimator().setRemoveDuration(removeDuration);
    }

    /**
     * Jumps, without animation, to the last adapter position, which is the welcome footer, and
     * clears the unread badge and list.
     */
    public void setSelection() {
        if (lv_public_chat != null) {
            lv_public_chat.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
        if (newNewsAlertView != null) {
            clearUnreadAlert();
        }
    }

    /**
     * Also reports the new visibility to the room visitor.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        LogUtils.d(LOG_TAG, "setVisibility " + visibility);
        if (roomVisitor != null) {
            roomVisitor.onViewVisibility(visibility);
        }
    }

    /**
     * Posted so the bottom check uses the layout that results from the insert just notified.
     */
    public void slideOrNotBottom() {
        lv_public_chat.post(this::slideToBottomIfNeeded);
    }

    /**
     * Resets the footer animation. A held welcome message that is not a roll chat is moved into
     * the list and cleared from the footer. The footer shows welcome info only when no next item
     * is waiting, otherwise it hides. The list follows the new rows only if the user was already
     * at the bottom.
     */
    public void startWelcomeItemAnimator(RoommsgBean mNextWelcomeChatItem) {
        if (welcomeItemAnimator == null) {
            return;
        }
        RoommsgBean roommsgBean = welcomeItemAnimator.getRoommsgBean();
        welcomeItemAnimator.resetAnimation();
        if (roommsgBean != null && !roommsgBean.isRollChat()) {
            refreshWelcomeItemAnimator(roommsgBean, mNextWelcomeChatItem);
            welcomeItemAnimator.setRoommsgBean(null);
        }
        if (mNextWelcomeChatItem == null) {
            welcomeItemAnimator.showWelcomeInfo();
        } else {
            welcomeItemAnimator.hidLayout();
        }
        if (isScrolledToBottom()) {
            scheduleBottomSlide();
        }
    }

    /**
     * At the bottom when the list cannot scroll down any more, or when the last fully visible
     * position reaches count - 2, the last message just above the footer. Example: with 52 items,
     * position 50 or later counts as bottom.
     */
    private boolean isScrolledToBottom() {
        return !lv_public_chat.canScrollVertically(1)
                || (chatAdapter.getItemCount() > 1
                && layoutManager.findLastCompletelyVisibleItemPosition() >= chatAdapter.getItemCount() - 2);
    }

    /**
     * Resets the alert to zero and forgets all unread messages.
     */
    private void clearUnreadAlert() {
        newNewsAlertView.setViewData(0);
        un_read_messages.clear();
    }

    /**
     * 全新用户说的话显示与更新
     */
    private void setFastSpeakView(QuickSpeakResultContent quickSpeakResultContent) {
        // A null or empty result hides the bar. Logged-in users see the new-user list unless the
        // room is radio or multi-video or they host it. Guests see the quick-speak list unless the
        // room is radio or multi-video. A visible bar starts the 15-second hide timer.
        if (fs_speak_view == null) {
            fs_speak_view = findViewById(R.id.fs_speak_view);
        }
        if (quickSpeakResultContent == null || CollectionUtils.isEmpty(quickSpeakResultContent.getMsg())) {
            //为空的话隐藏
            fs_speak_view.setVisibility(View.GONE);
        } else {
            // A null show type counts as not type 1, so the bar stays up after a send.
            boolean isShowTypeOne = quickSpeakResultContent.getShowType() != null && quickSpeakResultContent.getShowType() == 1;
            if (UserInfoUtils.isLogin()) {
                if (isQuickSpeakHidden()) {
                    fs_speak_view.setVisibility(View.GONE);
                    return;
                }
                //显示新用户发言
                StatiscProxy.setEventTrackOfShowBtnModule("newUserAutoMsg");
                fs_speak_view.setVisibility(View.VISIBLE);
                fs_speak_view.setData(quickSpeakResultContent.getMsg(), true, (bean, index) -> onNewUserSpeakClick(isShowTypeOne, bean, index));

            } else {
                // Reached only for guests, so the login part of isSpeakRestricted is false here,
                // and only the room-type checks decide.
                if (isSpeakRestricted()) {
                    fs_speak_view.setVisibility(View.GONE);
                    return;
                }
                StatiscProxy.setEventTrackOfShowBtnModule("quick_speak");
                fs_speak_view.setVisibility(View.VISIBLE);
                fs_speak_view.setData(quickSpeakResultContent.getMsg(), true, (bean, index) -> onQuickSpeakClick(isShowTypeOne, bean, index));
            }
            if (fs_speak_view.getVisibility() == View.VISIBLE) {
                startSpeakTimer();
            }
        }
    }

    /**
     * Reads the room's corner-badge width as a dp string and converts it to pixels. A missing room
     * info or a non-positive parsed value gives 0, which callers treat as no badge.
     */
    private int getAdvertisingMaxWidth() {
        if (this.roomBusinessViewModel != null && this.roomBusinessViewModel.getWrapRoomInfo().getValue() != null) {
            String roomAreaMaxWidth = this.roomBusinessViewModel.getWrapRoomInfo().getValue().getAdvertisingMaxWidth();
            int advertisingMaxWidth = CharacterUtils.convertToInt(roomAreaMaxWidth);
            if (advertisingMaxWidth > 0) {
                return DensityUtil.dip2px(advertisingMaxWidth);
            }
        }
        return 0;
    }

    /**
     * Both lookups return null when room info is not loaded yet.
     */
    private List<QuickSpeakBean> getNewUserSpeakBeans() {
        if (this.roomBusinessViewModel != null && this.roomBusinessViewModel.getWrapRoomInfo().getValue() != null) {
            return this.roomBusinessViewModel.getWrapRoomInfo().getValue().getNewUserSpeakBeans();
        }
        return null;
    }

    private List<QuickSpeakBean> getQuickSpeakBeans() {
        if (this.roomBusinessViewModel != null && this.roomBusinessViewModel.getWrapRoomInfo().getValue() != null) {
            return this.roomBusinessViewModel.getWrapRoomInfo().getValue().getQuickSpeakBeans();
        }
        return null;
    }

    /**
     * Sizes the chat root for the current H5 overlay state. The event is cached, and an equal
     * event is skipped. In landscape the root takes the screen's shorter side at full width with
     * no margin. Otherwise applyChatLayoutParams decides the width.
     */
    private void setSelfWidth(H5VisibileEvent event) {
        String message = "setSelfWidth : " + event.toString()
                + "   DisPlayUtil.isLandscape() : " + DisPlayUtil.isLandscape();
        LogUtils.e(LOG_TAG, message);
        // Called from the constructor through updateSelfWidth, so it must tolerate views that are
        // not looked up yet. Large-font mode owns the layout while active.
        if (ll_root_layout == null) {
            return;
        }
        if (largeFontMode) {
            return;
        }
        LayoutParams params = (LayoutParams) ll_root_layout.getLayoutParams();
        int maxWidth = Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
        // The comparison uses the event's equals, so a new instance with the same values still
        // counts as already applied.
        if (h5VisibileEvent != null && h5VisibileEvent.equals(event)) {
            return;
        }
        h5VisibileEvent = event;
        if (event.isLandscape()) {
            params.width = maxWidth;
            params.rightMargin = 0;
            message = "chatpage Landscape params h: " + params.height + " w:" + params.width;
            LogUtils.d("chatView", message);
            ll_root_layout.setLayoutParams(params);
            return;
        }
        applyChatLayoutParams(event, maxWidth, params);
    }

    /**
     * Sizes the root for portrait. With a badge width or H5 width, the root fills the parent and
     * reserves that width plus 25dp on the right. Otherwise it takes 80% of the screen's shorter
     * side. For a 1080-pixel side that is 864 pixels.
     */
    private void applyChatLayoutParams(H5VisibileEvent event, int maxWidth, LayoutParams params) {
        int defaultWidth = (int) (maxWidth * 0.8);
        int advertisingMaxWidth = getAdvertisingMaxWidth();
        String message = "defaultWidth : " + defaultWidth
                + "  advertisingMaxWidth : " + advertisingMaxWidth
                + "  h5VisibileEvent.getWidth() : " + event.getWidth();
        LogUtils.d(LOG_TAG, message);
        int rightMargin = DensityUtil.dip2px(25f);
        // When H5 is visible, only the badge width counts. When it is hidden, the larger of the H5
        // width and the badge width is used. Example: H5 width 300 and badge 0 give a right margin
        // of 300 plus 25dp.
        if (event.getVisibility() == View.VISIBLE) {
            if (advertisingMaxWidth > 0) {   //如果存在角标优先使用角标的宽度
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.rightMargin = advertisingMaxWidth + rightMargin;
            } else {
                params.width = defaultWidth;
                params.rightMargin = 0;
            }
        } else {
            int offSetWidth = Math.max(event.getWidth(), advertisingMaxWidth);
            message = "offSetWidth : " + offSetWidth;
            LogUtils.d(LOG_TAG, message);
            if (offSetWidth > 0) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.rightMargin = offSetWidth + rightMargin;
            } else {
                params.width = defaultWidth;
                params.rightMargin = 0;
            }
        }
        message = "chatpage params h: " + params.height + " w:" + params.width;
        LogUtils.d("chatView", message);
        ll_root_layout.setLayoutParams(params);
    }

    /**
     * Each touch release restarts a 15-second countdown. When it fires, the list jumps to the
     * bottom only if the user has not returned there already. onBackpressureLatest is harmless
     * here, because just(1) emits one value.
     */
    private void scheduleSelectionAfterDelay() {
        if (hideDisposable != null && !hideDisposable.isDisposed()) {
            hideDisposable.dispose();
        }
        hideDisposable = Flowable.just(1).delay(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureLatest()
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(this)))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        if (!isScrolledToBottom()) {
                            setSelection();
                        }
                    }
                });
    }

    /**
     * 判断语音房隐藏快捷说话
     * 1、是否为语音房或多人视频房;
     * 2、自己是否为主播
     *
     * @return boolean true:隐藏快捷说话，false:不隐藏
     */
    private boolean isQuickSpeakHidden() {
        // The host check compares the logged-in UID with roomId, so the host of this room never
        // sees the new-user list.
        return isRadioRoom() || isMultiVideoRoom() || UserInfoUtils.getLoginUID().equals(roomId);
    }

    /**
     * 是否禁用发言
     * <p>
     * isLogin 是否登录
     * isMultiVideoRoom 是否多人视频房
     * isRadioRoom 是否语音房
     *
     * @return boolean true:禁用，false：不禁用
     */
    private boolean isSpeakRestricted() {
        // True for any logged-in user or any radio or multi-video room. The only caller is the
        // guest branch.
        return UserInfoUtils.isLogin() || isRadioRoom() || isMultiVideoRoom();
    }

    private boolean isMultiVideoRoom() {
        return mPublicChatListener != null && mPublicChatListener.isMultivideo();
    }

    private boolean isRadioRoom() {
        return mPublicChatListener != null && mPublicChatListener.isRadio();
    }

    /**
     * The reported index is 1-based: a tap on the first entry, index 0, is sent as "1". The
     * message text is sent along too.
     */
    private void reportQuickSpeakStat(QuickSpeakBean bean, int index) {
        HashMap<String, String> map = new HashMap<>();
        map.put("index", String.valueOf(index + 1));
        map.put("content", bean.getM());
        V6StatisticProxy.Companion.sendV6StatisticsEvent(RoomStatisticEvents.Companion.emotionClickEvent("click_room_quick_chat", map));
    }

    /**
     * The command's lifetime is bound to ll_root_layout through AutoDisposeViewProvider. A
     * disposal and each response are only logged, so send failures are not shown to the user.
     */
    private void sendPublicChat(final String rid, final String msg) {
        TcpPipeBus.getInstance()
                .sendTcpCmd(new SendPublicChatConverter(msg, rid))
                .doOnDispose(FullScreenChatPage::logDispose)
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(ll_root_layout)))
                .subscribe(FullScreenChatPage::logResponse);
    }

    private static void logDispose() {
        LogUtils.d(LOG_TAG, "doOnDispose");
    }

    private static void logResponse(TcpResponse response) {
        LogUtils.d(LOG_TAG, "response" + response);
    }

    /**
     * 快捷说话
     */
    private void sendGuestMessage(final String rid, final String msg) {
        // Created on first use and reused for later guest sends.
        if (mGuestSendRequest == null) {
            mGuestSendRequest = new GuestSendRequest(activity);
        }
        mGuestSendRequest.sendMsg(rid, msg);
    }

    /**
     * Parses the stored interval lazily and caches it. A value that parses to 0 is not cached, so
     * the next call reads the store again.
     */
    private long getMsgInterval() {
        if (msgInterval == 0) {
            msgInterval = CharacterUtils.convertToLong(
                    (String) LocalKVDataStore.get("publicMsgInterval",
                            String.valueOf(ROOM_MSG_DEFAULT_INTERVAL))
            );
        }
        return msgInterval;
    }

    /**
     * Refreshes the new-news alert with the current unread count. The visible-range positions are
     * only printed.
     */
    private void logVisibleItems() {
        if (lv_public_chat != null) {
            RecyclerView.LayoutManager rvLayoutManager = lv_public_chat.getLayoutManager();
            if (rvLayoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) rvLayoutManager;
                int lastVisibleItemPosition = llm.findLastVisibleItemPosition();
                int firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
                if (newNewsAlertView != null) {
                    newNewsAlertView.setViewData(un_read_messages.size());
                }
                System.out.println(lastVisibleItemPosition + "   " + firstVisibleItemPosition);
            }
        }
    }

    /**
     * Counts the message as unread only when the user is away from the bottom. Callers run this
     * before inserting, so the bottom check uses the old item count.
     */
    private void setUnreadMessage(@NonNull RoommsgBean message) {
        if (!isScrolledToBottom()) {
            un_read_messages.add(message);
        }
    }

    private void setUnreadMessage(@NonNull List<RoommsgBean> messages) {
        if (!isScrolledToBottom()) {
            un_read_messages.addAll(messages);
        }
    }

    /**
     * Restarts the quick-speak refresh for this room, except in radio or multi-video rooms or
     * before initQuickSpeak has run.
     */
    public void setFastSpeakView() {
        if (fs_speak_view == null) {
            fs_speak_view = findViewById(R.id.fs_speak_view);
        }
        if (quickSpeakViewModel == null || isRadioRoom() || isMultiVideoRoom()) {
            return;
        }
        quickSpeakViewModel.quickSpeakTimer(roomId);
    }

    /**
     * Containers exposed so callers can place overlay content inside the page.
     */
    public FrameLayout getGraphicMmessage() {
        return graphicSystemMessage;
    }

    public RoomFollowGuideView getRoomFollowGuideView() {
        return followGuideView;
    }

    public FrameLayout getTalentGreetingMessage() {
        return talentGreetingMessage;
    }

    public void setIsLiveRoom() {}

    /**
     * Runs through scrollToBottomRunnable each time the newest row finishes its add animation,
     * until it is replaced or the page detaches.
     */
    public void setItemPlayEndListener(Runnable runnable) {
        itemPlayEndCallback = runnable;
    }

    /**
     * Only hides the bar when the keyboard opens. Closing the keyboard does not bring it back; a
     * later quick-speak result does.
     */
    private void hideFastSpeakView(boolean isShow) {
        if (isShow) {
            if (fs_speak_view == null) {
                fs_speak_view = findViewById(R.id.fs_speak_view);
            }
            if (fs_speak_view.getVisibility() != View.GONE) {
                fs_speak_view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 转换房间消息类
     */
    private List<RoommsgBean> convertRoomMessages(List<RoommsgBean> roomMessages) {
        // Builds a new list, never null. Each non-null message first gets its item view type, then
        // its chat style handling. A null from either step drops that message.
        List<RoommsgBean> convertedMessages = new ArrayList<>();

        if (roomMessages == null) {
            return convertedMessages;
        }
        for (RoommsgBean roomMsg : roomMessages) {
            if (roomMsg == null) {
                continue;
            }
            // 1:设置ItemViewType
            RoommsgBean msgBean = LiveRoomChatStyleUtils.chatItemViewType(roomMsg);
            if (msgBean == null) {
                continue;
            }

            // 2:处理chatStyle
            RoommsgBean bean = LiveRoomChatStyleUtils.chatStyleHandle(msgBean);
            if (bean != null) {
                convertedMessages.add(bean);
            }
        }
        return convertedMessages;
    }
}
