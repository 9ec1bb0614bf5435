package cn.v6.multivideo.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import cn.v6.chat.event.PublicChatVoiceToTextStateEvent;
import cn.v6.frameworks.recharge.event.RechargeDialogDismissEvent;
import cn.v6.giftanim.bean.GiftInfo;
import cn.v6.giftanim.view.GiftStaticView;
import cn.v6.multivideo.event.ClickGoRoomEvent;
import cn.v6.multivideo.event.ClickLoverEvent;
import cn.v6.multivideo.event.ClickPrivateChatEvent;
import cn.v6.multivideo.event.ClickPublickChatEvent;
import cn.v6.multivideo.event.OpenGiftBoxEvent;
import cn.v6.multivideo.event.OpenGiftBoxFromBottomViewEvent;
import cn.v6.multivideo.event.RadioGameAnimEvent;
import cn.v6.multivideo.event.RadioGameIntroEvent;
import cn.v6.multivideo.event.RadioSendTcpEvent;
import cn.v6.multivideo.event.RadioTeamFightMvpEvent;
import cn.v6.multivideo.event.RoomExitEvent;
import cn.v6.multivideo.util.room.RoomRadioMicUseCase;
import cn.v6.multivideo.view.RadioGameStartView;
import cn.v6.multivideo.view.TouchRelativeLayout;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.dialogfragment.WechatGuideDialogFragment;
import cn.v6.garnetro.event.ClickRoomNameEvent;
import cn.v6.garnetro.event.GetRoomNameInfoEvent;
import cn.v6.garnetro.event.GiftBoxStateEvent;
import cn.v6.garnetro.event.RadioSelectFunnyEvent;
import cn.v6.garnetro.event.ShouldReOpenGiftBoxEvent;
import cn.v6.garnetro.gift.GiftGroupView;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.manager.GrabGiftManager;
import cn.v6.garnetro.manager.IndicateManager;
import cn.v6.garnetro.manager.RoomBannerManager;
import cn.v6.garnetro.pk.impl.RadioPkHandle;
import cn.v6.garnetro.ui.view.RadioBottomView;
import cn.v6.garnetro.ui.view.RoomTitleView;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.event.AnchorEmojiRequestEvent;
import cn.v6.garnetro.v6library.event.EmojiConfigUpdateEvent;
import cn.v6.garnetro.v6library.event.GiftBoxEvent;
import cn.v6.garnetro.v6library.event.IMContentReceiveEvent;
import cn.v6.garnetro.v6library.event.JavascriptEvent;
import cn.v6.garnetro.v6library.event.MuteRoomVoiceEvent;
import cn.v6.garnetro.v6library.event.OpenHalfIMFragmentEvent;
import cn.v6.garnetro.v6library.event.RadioVoiceRequest;
import cn.v6.garnetro.v6library.event.RoomChatEvent;
import cn.v6.garnetro.v6library.event.RoomMoreEvent;
import cn.v6.garnetro.v6library.event.ShowFansGroupEvent;
import cn.v6.garnetro.v6library.event.ShowUserDialogEvent;
import cn.v6.garnetro.v6library.event.UpdateMoreBtnRedNumEvent;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.RemoteMsgReceiver;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.viewmodel.AnchorEmojiViewModel;
import cn.v6.garnetro.viewmodel.MoreViewModel;
import cn.v6.garnetro.viewmodel.RadioMicViewModel;
import cn.v6.garnetro.widgets.radioroom.RadioRoomTitleView;
import cn.v6.garnetro.widgets.radioroom.RankingRoseView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.common.base.image.hf.HFImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.v6.room.api.GiftLayerHandle;
import com.v6.room.api.GiftLayerHandleProvider;
import com.v6.room.api.PublicChatHandle;
import com.v6.room.api.RoomChatHandleProvider;
import com.v6.room.bean.ConsumeRemind;
import com.v6.room.bean.InitGrabGiftEvent;
import com.v6.room.bean.ShowEnterRoom;
import com.v6.room.bean.SpecialGiftTipBean;
import com.v6.room.bean.UpdateGiftNumBean;
import com.v6.room.callback.PublicChatListener;
import com.v6.room.event.ClearCharmEvent;
import com.v6.room.event.FinishRoomEvent;
import com.v6.room.event.RoomRouterEvent;
import com.v6.room.event.VideoWallEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.Arrays;
import java.util.List;
import tv.danmaku.ijk.media.example.mediaplay.V6PlayerHolder;

/**
 * The room fragment for radio rooms. The annotation subscribes this page to popup and chartlet
 * activity elements for room type 2.
 */
@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 2,
        subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class RadioFragment extends MultiBaseRoomFragment<ViewDataBinding> implements View.OnClickListener,
        RadioBottomView.OnRadioBottomViewListener, RoomTitleView.OnClickTitleViewListener,
        RoomFragmentBusinessable, RadioActivityBusiness, V6PlayerHolder {

    public static final String TAG = "RadioFragment";
    public RoomRadioMicUseCase radioMicUseCase;
    public View overlayView = null;
    public HFImageView backgroundImageView; // 直播背景
    public RankingRoseView rankingRoseView;
    public TextView inviteTextView; // 更多推荐
    public TextView bubbleTextView;
    public ImageView closeRoomView; // 关闭房间按钮
    public RecyclerView privateList;
    public View contentView;
    public RadioRoomTitleView roomTitleView; // title view
    public RadioBottomView radioBottomView; // 底部栏
    public RadioGameStartView gameStartView; // 游戏开始view
    public RadioMicViewModel radioMicViewModel;
    public AnchorEmojiViewModel anchorEmojiViewModel;
    public GrabGiftManager grabGiftManager; // 抢礼物管理类
    public RadioPkHandle radioPkHandle;// pk管理类

    public MoreViewModel moreViewModel;
    public SVGAImageView radioSvgaView;
    public TouchRelativeLayout touchLayout; // 用来处理点击的layout
    public RoomBannerManager bannerManager; // banner管理类
    public FrameLayout bottomContainer; // 聊天容器
    public FrameLayout publishLayout;

    public PublicChatHandle publicChatHandle;
    // ARouter fills this provider on injection; initGiftLayer calls it without a null check.
    @Autowired
    protected GiftLayerHandleProvider giftLayerHandleProvider;
    public GiftLayerHandle giftLayerHandle;
    public GiftGroupView giftGroupView;
    // Also filled by ARouter; initPublicChat calls it without a null check.
    @Autowired
    protected RoomChatHandleProvider mRoomChatHandleProvider;

    private void initView() {
        gameStartView = mRootView.findViewById(R.id.game_start_view);
        mEventListView = mRootView.findViewById(R.id.rv_drawer_list);
        v6ExoVideoView = mRootView.findViewById(R.id.iv_multi_video_dynamic_bg);
        // Registering with this fragment ties the dynamic background video to the fragment
        // lifecycle.
        v6ExoVideoView.registerLifecycle(this);
        tvDynamicAlias = mRootView.findViewById(R.id.tv_multi_video_dynamic_alias);
        tvDynamicTime = mRootView.findViewById(R.id.tv_multi_video_dynamic_time);
        radioSvgaView = mRootView.findViewById(R.id.sv_radio_view);
        touchLayout = mRootView.findViewById(R.id.rl_radio_layout);
        closeRoomView = mRootView.findViewById(R.id.iv_close_room);
        inviteTextView = mRootView.findViewById(R.id.more_recommendations);
        // title view
        roomTitleView = mRootView.findViewById(R.id.room_title_view);
        roomTitleView.setRoomMediaType(1);
        // 底部栏
        radioBottomView = mRootView.findViewById(R.id.radio_bottom_view);
        // The bottom view receives whatever radioMicUseCase holds at this moment, so assign it
        // before initView runs.
        radioBottomView.setFragment(this);
        radioBottomView.setUseCase(radioMicUseCase);
        bottomContainer = mRootView.findViewById(R.id.fl_chat);
        publishLayout = mRootView.findViewById(R.id.fragment_publish);
        initAnimSurfaceView();
        rankingRoseView = mRootView.findViewById(R.id.rankingRoseView);
        privateList = mRootView.findViewById(R.id.rl_private_list);
        bubbleTextView = mRootView.findViewById(R.id.tv_room_bubble);

        backgroundImageView = mRootView.findViewById(R.id.iv_multi_video_bg);
        contentView = mRootView.findViewById(R.id.view_pk_bg);

        // The status bar height is added to the existing top margins rather than replacing them,
        // so initView must run only once per inflated view. A second call would add the inset
        // again, for example 24 + 24 = 48 px on a 24 px status bar.
        if (StatusUtils.isStatusBarEnabled()) {
            ((ViewGroup.MarginLayoutParams) publishLayout.getLayoutParams()).topMargin += DensityUtil.getStatusBarHeight();
            ((ViewGroup.MarginLayoutParams) touchLayout.getLayoutParams()).topMargin += DensityUtil.getStatusBarHeight();
        }
        // Banners are only wired when initManagers has already created bannerManager. If initView
        // runs first, the fifth and sixth banner slots stay unset.
        if (bannerManager != null) {
            bannerManager.setFifthBanner(radioBottomView.getBottomCenterBanner());
            bannerManager.setSixthBanner(radioBottomView.getBottomCenterBanner2());
        }
        addNoInterceptView();

        // Each layout change of the chat container recomputes the offset. The listener is added on
        // every initView call.
        bottomContainer.addOnLayoutChangeListener((v1, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            onLayoutChangeOffset(v1, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        });

        // Layout changes of the publish area update the offset in the same way.
        publishLayout.addOnLayoutChangeListener((v1, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            updateSetOffset(v1, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        });
    }

    // The static dispatch helpers below only forward to the given fragment's instance method, so a
    // null fragment throws.
    public static boolean checkPkMode(RadioFragment fragment) {
        return fragment.isPkMode();
    }

    public static boolean checkOwnExistsForList(RadioFragment fragment) {
        return fragment.isOwnExistsForList();
    }

    public static void dispatchSmallWindow(RadioFragment fragment, boolean smallWindow) {
        fragment.switchToSmallWindow(smallWindow);
    }

    // Each event type is routed to one handler; adding a type here is the only wiring needed for
    // it to reach this fragment.
    private void registerEventListeners() {
        toObservable(VideoWallEvent.class, this::handleVideoWallEvent);
        toObservable(RoomChatEvent.class, this::handleRoomChatEvent);
        toObservable(PublicChatVoiceToTextStateEvent.class, this::onVoiceToTextState);
        toObservable(MuteRoomVoiceEvent.class, this::onMuteRoomVoiceEvent);
        toObservable(GiftBoxEvent.class, this::onGiftBoxEvent);
        toObservable(GiftInfo.class, this::handleGiftLink);
        toObservable(JavascriptEvent.class, this::handleJavascriptEvent);
        toObservable(OpenGiftBoxEvent.class, this::onOpenGiftBox);
        toObservable(OpenGiftBoxFromBottomViewEvent.class, this::onOpenGiftBoxEvent);
        // 个人信息弹框
        toObservable(ShowUserDialogEvent.class, this::showUserInfoDialog);
        toObservable(ClickLoverEvent.class, this::sendLoverGift);
        // 点击私聊
        toObservable(ClickPrivateChatEvent.class, this::onPrivateChatClick);
        // 点击公聊
        toObservable(ClickPublickChatEvent.class, this::onPublicChatClick);
        // 点击去房间
        toObservable(ClickGoRoomEvent.class, this::onGoRoomClick);
        // 礼物数量更新
        toObservable(UpdateGiftNumBean.class, this::updateGiftNum);
        toObservable(InitGrabGiftEvent.class, this::onInitGrabGift);
        toObservable(RadioTeamFightMvpEvent.class, this::showTeamFightMvpDialog);
        toObservable(RadioGameIntroEvent.class, this::showGameIntro);
        // 显示更多弹框
        toObservable(RoomMoreEvent.class, this::handleRoomMoreEvent);
        // 离开房间
        toObservable(FinishRoomEvent.class, this::onFinishRoomEvent);
        // 清空魅力值
        toObservable(ClearCharmEvent.class, this::onClearCharmEvent);
        toObservable(RadioVoiceRequest.class, this::onVoiceRequest);
        toObservable(RadioSendTcpEvent.class, this::onSendTcpEvent);
        // 游戏动画
        toObservable(RadioGameAnimEvent.class, this::onGameAnimEvent);
        // 点击房间名
        toObservable(ClickRoomNameEvent.class, this::onClickRoomName);
        toObservable(GetRoomNameInfoEvent.class, this::showRoomNameGiftDialog);
        toObservable(RadioSelectFunnyEvent.class, this::handleSelectFunny);
        toObservable(ShowFansGroupEvent.class, this::handleShowFansGroup);
        // router event
        toObservable(RoomRouterEvent.class, this::handleRoomRouterEvent);
        // 退出房间
        toObservable(RoomExitEvent.class, this::onRoomExitEvent);
        //礼物打开关闭状态
        toObservable(GiftBoxStateEvent.class, this::onGiftBoxStateChange);
        toObservable(RechargeDialogDismissEvent.class, this::onRechargeDialogDismiss);
        toObservable(ShouldReOpenGiftBoxEvent.class, this::onShouldReOpenGiftBox);
        //表情配置更新
        toObservable(EmojiConfigUpdateEvent.class, this::onEmojiConfigUpdate);
        toObservable(AnchorEmojiRequestEvent.class, this::handleAnchorEmojiRequest);
        //开启房间消息半屏事件
        toObservable(OpenHalfIMFragmentEvent.class, this::onOpenHalfIMFragment);
        toObservable(IMContentReceiveEvent.class, this::onGameInviteReceived);
    }

    public static void dispatchSocketMessage(RadioFragment fragment, RemoteMsgReceiver receiver) {
        fragment.processSocketMsg(receiver);
    }

    private void initManagers() {
        // Managers are created lazily and only once. RoomBannerManager registers its events only
        // when it is first created, so the registration is never repeated.
        if (grabGiftManager == null) {
            grabGiftManager = new GrabGiftManager(getActivity());
        }
        if (bannerManager == null) {
            bannerManager = new RoomBannerManager();
            bannerManager.registerEvent(getHolderId(), this, requireActivity());
        }
    }

    public static void dispatchOpenVideoWall(RadioFragment fragment, String source) {
        fragment.openVideoWall(source);
    }

    public static void refreshGiftState(RadioFragment fragment) {
        fragment.showOnActivity();
    }

    public static void refreshRoomState2(RadioFragment fragment) {
        fragment.stopChatSocket();
    }

    public static void dispatchEnterRoom(RadioFragment fragment, ShowEnterRoom data) {
        fragment.handleShowEnterRoom(data);
    }

    public static void dispatchRoomRouter(RadioFragment fragment, RoomRouterEvent event) {
        fragment.postRouterGiftEvent(event);
    }

    // Only the listed socket message types reach processSocketMsg; other types are not delivered
    // through this subscription. Filtering happens on the computation scheduler, handling happens
    // on the main thread, and both subscriptions are disposed at ON_DESTROY.
    private void registerSocketMessage() {
        TcpPipeBus
                .getInstance().filterObservable(Arrays.asList(905, 908, 4908, 904, 907, 1845, 910, 3372))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).as(bindLifecycle(Lifecycle.Event.ON_DESTROY)).subscribe(remoteMsgReceiver -> {
            dispatchSocketMessage(this, (RemoteMsgReceiver) remoteMsgReceiver);
        });
        //接收消费信息提示
        TcpPipeBus.getInstance().toObservable(1426, ConsumeRemind.class).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).as(bindLifecycle(Lifecycle.Event.ON_DESTROY)).subscribe(data -> {
            showGiftConsumeNotice(data);
        });

    }

    public static void dispatchGiftNumUpdate(RadioFragment fragment, UpdateGiftNumBean data) {
        fragment.updateGiftNum(data);
    }

    public static String getLogTag() {
        return TAG;
    }

    public static void onUpdateMoreBtnRedNum(UpdateMoreBtnRedNumEvent event) {
        LogUtils.d("updateMoreBtnRedNum", "收到事件回调 event = " + event.toString());
        // TextUtils.isEmpty also treats a null count as empty, so the indicator is refreshed only
        // for a non-empty count.
        if (!TextUtils.isEmpty(event.getNum())) {
            IndicateManager.refreshSource("more_btn", event.getNum());
        }
    }

    private void updateGiftNum(UpdateGiftNumBean data) {
        // postValue can be called from any thread, and observers receive the value on the main
        // thread. If several posts arrive before delivery, only the latest list is seen.
        mRoomBusinessViewModel.getRepertoryBeanData().postValue(data.getGiftNumBeans());
    }

    public static void onDisposeSendRedSocket() {
        LogUtils.d(TAG, "doOnDispose ---sendRedSocket");
    }

    public final void initPublicChat(Activity activity, List roomMsgBeans, String uid, String rid) {
        // The public chat is created only once, and only after initView has found bottomContainer.
        // A call made before that does nothing, and a later call can still create it.
        if (publicChatHandle == null && bottomContainer != null) {
            publicChatHandle = mRoomChatHandleProvider.createPublicChatHandle();
            publicChatHandle.setLifeCycleOwner(this)
                    .setViewModelStoreOwner(this)
                    .setActivity(activity)
                    .setUid(uid)
                    .setRid(rid)
                    .setRoomMsgBeanList(roomMsgBeans)
                    .setPublicChatListener(new PublicChatListener() {
                        @Override
                        public boolean isKeyboardDisallow() {
                            return isKeyboardDisallowChatPageRefresh();
                        }

                        @Override
                        public boolean isNewRadio() {
                            return RadioFragment.isTransitioning(RadioFragment.this);
                        }

                        @Override
                        public void onClickableShareItem() {
                            // Rapid repeated taps are dropped, so the share dialog opens once per
                            // quick burst.
                            if (FastDoubleClickUtil.isFastDoubleClick()) {
                                return;
                            }
                            if (RadioFragment.getBottomView(RadioFragment.this) != null) {
                                RadioFragment.getBottomView(RadioFragment.this).showShareDialog();
                            }
                        }

                        @Override
                        public void onSetClickableSpan(UserInfoBean chatUserInfo, String uid) {
                            // Uses the same double-click guard, so a burst of taps opens the
                            // profile and records the statistic only once.
                            if (FastDoubleClickUtil.isFastDoubleClick()) {
                                return;
                            }
                            setChatClickable(chatUserInfo);
                            StatiscProxy.setEventTrackOfFupRofileModule();
                        }

                        @Override
                        public void onShowEnterRoomDialog(String uid, String rid) {
                            showEnterRoomDialog(new ShowEnterRoom(uid, rid));
                        }

                        // This chat is always reported as a radio room.
                        @Override
                        public boolean isRadio() {
                            return true;
                        }

                        @Override
                        public void showPublicDialog(UserInfoBean userInfoBean) {
                            if (RadioFragment.getBottomContainer(RadioFragment.this) != null) {
                                // The input dialog opens 200 ms later through the container's
                                // message queue. If the container is null, the dialog is not shown
                                // at all.
                                RadioFragment.getBottomContainer(RadioFragment.this).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showPublicInputDialog(userInfoBean);
                                    }
                                }, 200);
                            }
                        }

                        @Override
                        public void showPrivateDialog(UserInfoBean userInfoBean) {
                        }
                    })
                    .create(bottomContainer);
        }
    }

    /**
     * 初始化礼物浮层
     */
    public final void initGiftLayer() {
        // The handle is created at most once. It needs radioBottomView because the commit reads
        // its gift icon view; without the bottom view nothing is created and a later call can try
        // again.
        if (giftLayerHandle == null && radioBottomView != null) {
            LogUtils.e(TAG, "intGiftLayerVIew 初始化礼物浮层");
            giftLayerHandle = giftLayerHandleProvider.createGiftLayerHandle();
            giftGroupView = mRootView.findViewById(R.id.giftGroupView);
            GiftStaticView staticView = mRootView.findViewById(R.id.gift_static_view);
            if (staticView != null) {
                // The gift layer is configured in a post on the static view, so it runs on a later
                // main-thread pass, not inside this call. The handle exists from this point but is
                // not committed until then.
                staticView.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the fragment has been detached before the posted runnable runs, the
                        // commit is skipped and the handle stays created but unconfigured. Because
                        // giftLayerHandle is then non-null, a later initGiftLayer call will not
                        // retry.
                        if (getFragmentManager() != null) {
                            RadioFragment.getGiftLayerHandle(RadioFragment.this)
                                    .setContentView(staticView)
                                    .setLifeCycleOwner(RadioFragment.this)
                                    .setViewModelStoreOwner(RadioFragment.this)
                                    .setRuid("")
                                    .setGiftBoxView(RadioFragment.getGiftGroupView(RadioFragment.this))
                                    .setOpenGiftBoxIconView(RadioFragment.getBottomView(RadioFragment.this).getIvGift())
                                    .setLayerCount(1)
                                    .setDrawHeight(RadioFragment.getCurrentSeatCount(RadioFragment.this))
                                    .setIsRadio(true)
                                    .commit();
                        }
                    }
                });
            }
        }
    }

    /**
     * 公众号引导
     */
    public final void showWechatGuide(Boolean isFirstIn) {
        // A new guide dialog is created for each call and shown through showSafe on the child
        // fragment manager.
        WechatGuideDialogFragment wechatGuideDialogFragment = new WechatGuideDialogFragment();
        wechatGuideDialogFragment.showSafe(getChildFragmentManager(), "WechatGuideDialogFragment");
    }

    /**
     * 在麦上时，确认下麦并跳转到极速查房
     */
    public final void showVideoWallConfirmDialog() {
        if (mRoomDialogUtils != null) {
            mRoomDialogUtils.createConfirmDialog(1,
                    getResources().getString(R.string.InfoAbout),
                    "当前正在麦上，确认下麦并跳转到极速查房吗?",
                    "取消",
                    "确认", new DialogUtils.DialogListener() {
                        public final void notifyVideoWallAuto() {
                            RadioFragment.dispatchOpenVideoWall(RadioFragment.this, "video_wall_auto_old");
                        }

                        @Override
                        public void positive(int type) {
                            // The state reset runs first. Opening the video wall is delayed 500 ms
                            // after it, so the two steps never happen in the same frame.
                            // Cancelling does nothing.
                            RadioFragment.resetState(RadioFragment.this);
                            RadioFragment.this.mRootView.postDelayed(() -> notifyVideoWallAuto(), 500);
                        }

                        @Override
                        public void negative(int type) {

                        }
                    }).show();
        }
    }

    public final void handleAnchorEmojiRequest(AnchorEmojiRequestEvent event) {
        LogUtils.d("emojiUpdate", "---dealAnchorEmojiRequest--" + event.getRoomUid() + "-----ruid:" + ruid);
        // Events for other rooms are ignored, and nothing happens once the fragment is no longer
        // added. TextUtils.equals treats two nulls as equal, so a null room uid matches while ruid
        // is also null.
        if (isAdded() && TextUtils.equals(event.getRoomUid(), ruid)) {
            // This must run before anchorEmojiViewModel is used on the next line.
            initAnchorEmojiViewModel();
            anchorEmojiViewModel.getAnchorEmojiConfig(event.getRoomInit(), ruid);
        }
    }

    public final boolean isRtmpAudioMode() {
        // Returns false while the mic view model has not been created yet.
        return radioMicViewModel != null && radioMicViewModel.isAudioRtmpMode();
    }

    public final void onSpecialGiftTip(SpecialGiftTipBean bean) {
        updateSpecialGiftIds();
    }
}
