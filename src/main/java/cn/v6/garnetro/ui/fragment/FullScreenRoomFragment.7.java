package cn.v6.garnetro.ui.fragment;
import android.app.Activity;
import android.os.Message;
import android.os.Trace;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import cn.v6.api.room.RoomGestureDetectorService;
import cn.v6.api.weight.V6H5DialogFragmentService;
import cn.v6.chat.event.OpenSofaDialogEvent;
import cn.v6.giftanim.event.RunwayEvent;
import cn.v6.program.bean.OutdoorSwitchWindowEvent;
import cn.v6.program.event.OutdoorPreviewWindowEvent;
import cn.v6.sixroom.lotterygame.viewmodel.GroupCallViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.bean.TouristIMMsgListData;
import cn.v6.garnetro.dialog.baseroom.MoreDialog;
import cn.v6.garnetro.dialog.baseroom.MoreShieldSettingDialog;
import cn.v6.garnetro.event.TouristImDataEvent;
import cn.v6.garnetro.follow.FollowViewModelV2;
import cn.v6.garnetro.gift.GiftGroupView;
import cn.v6.garnetro.login.utils.RoomLoginBridging;
import cn.v6.garnetro.manager.FansCardGuideManager;
import cn.v6.garnetro.msgpop.MsgTipsPopCenter;
import cn.v6.garnetro.presenter.ServerGuidePresenter;
import cn.v6.garnetro.ui.view.RoomTitleView;
import cn.v6.garnetro.ui.view.SectorProgressView;
import cn.v6.garnetro.usecase.TouristIMUseCase;
import cn.v6.garnetro.v6library.base.WeakHandler;
import cn.v6.garnetro.v6library.event.QuickSendGiftNumEvent;
import cn.v6.garnetro.v6library.event.RoomChatBottomEvent;
import cn.v6.garnetro.v6library.event.UpdateMoreBtnRedNumEvent;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.RoomTypeUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.GiftIconView;
import cn.v6.garnetro.view.interfaces.RedViewable;
import cn.v6.garnetro.viewmodel.LiveRecommendViewModel;
import cn.v6.garnetro.widgets.IMTabGuidePop;
import cn.v6.garnetro.widgets.phone.RankGameView;
import cn.v6.garnetro.widgets.phone.SpecialThanksView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.image.V6ImageView;
import com.v6.room.api.PkHandle;
import com.v6.room.api.PublicChatHandle;
import com.v6.room.api.RoomGestureHandleProvider;
import com.v6.room.bean.SpecialGiftIdBeanV2;
import com.v6.room.bean.SpecialGiftTipBean;
import com.v6.room.bean.UpdateGiftNumBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.event.ProgramFindMoreEvent;
import com.v6.room.event.VideoWallEvent;
import com.v6.room.viewmodel.RoomInviteViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 全屏房间界面
 */
@ActivitiesShowPage(page = ActivitiesPageType.ROOM, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET}, userType = 1)
public class FullScreenRoomFragment extends BaseRoomBusinessFragment implements View.OnClickListener, RedViewable, ServerGuidePresenter.ServerGuideCallback {
    public LifecycleOwner lifecycleOwner;
    public GiftIconView giftIconView;
    public GiftGroupView giftGroupView;
    public LottieAnimationView giftBoxAnimationView;  // 宝箱动画
    public FragmentActivity activity;

    public MoreDialog moreDialog;
    public PkHandle pkHandle;
    public V6ImageView chatAnimIcon;

    public RelativeLayout bottomRelativeLayout = null;
    public RankGameView rankGameView;
    public RelativeLayout familyRankGameLayout;
    public TextView anchorRidTv;

    public RelativeLayout previewLayout;
    public TextView roomBubbleTv;
    public LottieAnimationView attentionLottie;
    public FollowViewModelV2 followViewModel;

    public GroupCallViewModel groupCallViewModel;
    public PublicChatHandle publicChatHandle;
    public RoomInviteViewModel roomInviteViewModel;
    public RoomLoginBridging roomLoginBridging;

    public int maxCount;
    //请求直播推荐
    public LiveRecommendViewModel liveRecommendViewModel;

    public List<TouristIMMsgListData> touristMsgList = new ArrayList<>();
    public FansCardGuideManager fansCardGuideManager;
    public RoomGestureDetectorService mRoomGestureDetectorService;
    public MoreShieldSettingDialog moreShieldSettingDialog;

    @Autowired
    public RoomGestureHandleProvider roomGestureHandleProvider;

    public TouristIMUseCase touristIMUseCase;
    public int currentChatHeight;
    public int contentHeight;
    public FrameLayout chatContainer2;
    public View bottomView;
    public TextView fateCountdownView;
    public View fateRewardView;
    public View fateProgressView;
    public View voiceConnectLl;
    public TextView voiceConnectTv;
    public View ivChatHi;
    public SectorProgressView pbSector;
    public RelativeLayout rlChatIcon;



    // Creates the gesture service only once. It does nothing until the @Autowired provider is
    // injected. Once the service exists, further calls are no-ops, so repeat calls never re-run
    // initMytrace.
    public final void initGestureDetector() {
        if (roomGestureHandleProvider != null && mRoomGestureDetectorService == null) {
            mRoomGestureDetectorService = roomGestureHandleProvider.createRoomGestureDetectorService();
            mRoomGestureDetectorService.initMytrace(activity, rootView, this);
        }
    }

    public int chatBottomMargin;

    // As a static nested class it holds no implicit reference to the fragment. Each message is
    // passed, with the owner supplied by WeakHandler, to the static handleFragmentMessage.
    public static class FragmentHandler extends WeakHandler<FullScreenRoomFragment> {

        public FragmentHandler(FullScreenRoomFragment owner) {
            super(owner);
        }

        @Override
        public void onHandleMessage(FullScreenRoomFragment owner, Message msg) {
            FullScreenRoomFragment.handleFragmentMessage(owner, msg);
        }
    }


    // Looks up and wires the room's views. initListener and several init calls below depend on
    // these fields being set, so this must run first.
    public final void initView() {
        // The finally block closes the trace section even if a lookup or cast throws, keeping
        // beginSection/endSection paired on this thread.
        try {
            Trace.beginSection("FullScreenRoomFragment_initView");
            // 户外信号显示
            previewLayout = rootView.findViewById(R.id.preview_outdoor_layout);
            anchorRidTv = rootView.findViewById(R.id.tv_anchor_rid);
            // The room number is shown only when a non-empty rid exists. Otherwise the view keeps
            // the visibility from the layout.
            if (anchorRidTv != null) {
                if (mRoomBusinessViewModel != null && !TextUtils.isEmpty(mRoomBusinessViewModel.getAnchorRid())) {
                    anchorRidTv.setText(String.format("房号：%s", mRoomBusinessViewModel.getAnchorRid()));
                    anchorRidTv.setVisibility(View.VISIBLE);
                }
            }
            mRoomTitleView = rootView.findViewById(R.id.room_title_view);

            // The owners are set before the deferred init below runs, because mRoomTitleView.init
            // executes later through the task processor.
            mRoomTitleView.setViewModelStoreOwner(this);
            mRoomTitleView.setLifeCycleOwner(this);
            // Title init is deferred by 150 and runDelayedInit by 250, so with equal units the
            // title is initialised before the delayed init.
            runnableDelayedTaskProcessor.addTask(new Runnable() {
                @Override
                public void run() {
                    mRoomTitleView.init(mRoomType, null, FullScreenRoomFragment.this, getRoomActivityBusinessable(FullScreenRoomFragment.this));
                    mRoomTitleView.setRoomMediaType(0);
                }
            }, 150);

            bottomRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.room_root_rl);
            iv_lottery = (ImageView) rootView.findViewById(R.id.iv_lottery);
            tv_lottery_time = (TextView) rootView.findViewById(R.id.tv_lottery_time);
            iv_lottery_dot = (ImageView) rootView.findViewById(R.id.iv_lottery_dot);
            familyRankGameLayout = (RelativeLayout) rootView.findViewById(R.id.rl_family_rank_game);
            iv_msg = (TextView) rootView.findViewById(R.id.iv_msg);
            ivSofaCrownPic = rootView.findViewById(R.id.iv_sofa_crown_head);
            // 设置聊天头像
            chatAnimIcon = rootView.findViewById(R.id.iv_private_msg);
            // The avatar key is scoped to the logged-in user, e.g. uid 1001 gives
            // "im_tab_avatar1001".
            setImChatIcon(LocalKVDataStore.get(
                    String.format("%s%s", "im_tab_avatar", UserInfoUtils.getLoginUID()), "").toString());
            privateMsgUnreadCountTv = (TextView) rootView.findViewById(R.id.tv_private_msg_unread_count);
            giftIconView = (GiftIconView) rootView.findViewById(R.id.iv_gift);
            giftIconView.setVisibility(View.VISIBLE);
            giftGroupView = (GiftGroupView) rootView.findViewById(R.id.giftGroupView);
            if (mRoomBusinessViewModel != null) {
                // getValue() may still be null if the LiveData has not emitted yet. The V2 bean is
                // null-checked below for the same reason.
                SpecialGiftTipBean specialGiftTipBean = mRoomBusinessViewModel.getSpecialGiftTipLiveData().getValue();
                giftGroupView.setSpecialGiftIds(getSpecialGiftIds(specialGiftTipBean));

                SpecialGiftIdBeanV2 specialGiftIdBeanV2 = mRoomBusinessViewModel.getSpecialGiftIdLiveDataV2().getValue();
                if (specialGiftIdBeanV2 != null) {
                    giftGroupView.setSpecialGiftIdsV2(specialGiftIdBeanV2.getPopupGiftId());
                }
            }

            giftBoxAnimationView = rootView.findViewById(R.id.lottie_giftbox);
            iv_more = (V6ImageView) rootView.findViewById(R.id.iv_more);
            moreDotIv = rootView.findViewById(R.id.iv_more_dot);
            moreCountTv = (TextView) rootView.findViewById(R.id.tv_more_count);
            moreCountSmallIv = (V6ImageView) rootView.findViewById(R.id.tv_more_top_small);
            chatContainer2 = (FrameLayout) rootView.findViewById(R.id.room_view_layout);
            bottomView = rootView.findViewById(R.id.rl_invite_fuli);
            fateCountdownView = rootView.findViewById(R.id.tv_invite_time);
            fateRewardView = rootView.findViewById(R.id.iv_invite_save);
            fateProgressView = rootView.findViewById(R.id.iv_room_fate);
            showInviteView();
            updateMoreIcon();

            initGiftLayerView();
            roomLoginBridging = new RoomLoginBridging(new WeakReference<Activity>(activity)
                    , 0);
            //初始化特殊礼物控件

            ViewStub viewStub = rootView.findViewById(R.id.fl_special_view);
            // The special-thanks view is built only once. A later initView keeps the existing
            // instance.
            if (mSpecialThanksView == null) {
                mSpecialThanksView = new SpecialThanksView(requireActivity(), viewStub);
            }
            //微PK
            pkLayout = rootView.findViewById(R.id.pk_layout);
            pkBaseLine = rootView.findViewById(R.id.view_pk_base_line);

            pkLayout.setLifecycleOwner(this);

            roomBubbleTv = rootView.findViewById(R.id.tv_room_bubble);
            attentionLottie = rootView.findViewById(R.id.attentionLottieView);
            voiceConnectLl = rootView.findViewById(R.id.voice_connect_ll);
            voiceConnectTv = rootView.findViewById(R.id.voice_connect_tv);
            ivChatHi = rootView.findViewById(R.id.iv_chat_hi);
            pbSector = rootView.findViewById(R.id.pb_sector);
            rlChatIcon = rootView.findViewById(R.id.rl_chat_icon);
            // Posted, so initVideoLayouts runs on a later main-thread turn, after this method has
            // finished assigning the views.
            rootView.post(() -> initVideoLayouts());

            // In show rooms the sofa crown is hidden. It is still given a click listener and
            // registered with MsgTipsPopCenter below.
            if (RoomTypeUtil.isShowRoom()) {
                ivSofaCrownPic.setVisibility(View.GONE);
            }

            initHeatMissionManager();
            initRoomTitle(true);
            initRoomBanner();
            initGuardView();
            initGroupCallViewModel();
            runnableDelayedTaskProcessor.addTask(new Runnable() {
                @Override
                public void run() {
                    runDelayedInit(FullScreenRoomFragment.this);
                }
            }, 250);
            initVoiceConnect();
            //房间引导粉丝团
            if (fansCardGuideManager == null) {
                fansCardGuideManager = new FansCardGuideManager(getContext(), this, mRoomTitleView, getChildFragmentManager());
            }

            initAttentionStatus();
            MsgTipsPopCenter.register("2", iv_msg);
            MsgTipsPopCenter.register("3", giftIconView);
            MsgTipsPopCenter.register("5", ivSofaCrownPic);
        } finally {
            Trace.endSection();
        }
        // Kept outside the trace section. The isAdded check guards requireActivity, which throws
        // IllegalStateException when the fragment is not attached.
        if (isAdded()) {
            IMTabGuidePop.Companion.showInRoomImGuidPop(requireActivity(), chatAnimIcon, "新消息");
        }
    }

    @Override
    public boolean isForceHideSecond() {
        // Falls back to the base rule until initRoomInviteViewModel has run. After that it hides
        // whenever a fate view is present.
        if (roomInviteViewModel == null) {
            return super.isForceHideSecond();
        }
        return roomInviteViewModel.getShowViewFate() != null;
    }

    @Override
    public boolean isPkLayoutShow() {
        // Reports false until pkHandle is set.
        return pkHandle != null && pkHandle.isPkLayoutShow();
    }

    public final void initRoomInviteViewModel() {
        // Activity-scoped, so fragments of the same activity share this instance and its loaded
        // invite and exit info.
        roomInviteViewModel = new ViewModelProvider(requireActivity()).get(RoomInviteViewModel.class);
        roomInviteViewModel.getRoomInviteInfo();

        roomInviteViewModel.getRoomExitInfo();

    }

    // Every view used here is assigned in initView. Calling this earlier throws a
    // NullPointerException.
    public final void initListener() {
        mRoomTitleView.setOnClickTitleViewListener(new RoomTitleView.OnClickTitleViewListener() {

            @Override
            public void onsShowGiftList() {
                showGiftList(FullScreenRoomFragment.this, null);
            }


            /**
             * 查看项目
             */
            @Override
            public void onClickProgrammeDetail(String detailUrl) {
                LogUtils.dToFile(getLogTag(), "onClickProgrammeDetail--->detailUrl == " + detailUrl);
                // An empty URL is only logged, and no dialog is opened.
                if (TextUtils.isEmpty(detailUrl)) {
                    LogUtils.eToFile(getLogTag(), "onClickProgrammeDetail url is null ");
                    return;
                }
                // navigation() returns Object. The instanceof check also covers a null result, in
                // which case the click does nothing.
                Object obj = ARouter.getInstance().build("/garnetro/v6_h5_common_dialog_fragment_service").navigation();
                if (obj instanceof V6H5DialogFragmentService) {
                    ((V6H5DialogFragmentService) obj).showH5DialogFragment(getChildFragmentManager(), H5UrlUtil.generateH5URL(detailUrl));
                }
            }

            /**
             * 查看项目列表
             */
            @Override
            public void onClickProgramList() {
                LogUtils.dToFile(getLogTag(), "onClickProgramList--->programHandle==" + getProgramHandle(FullScreenRoomFragment.this));
                // The handle may be null, for example when no programme is attached, and then the
                // list dialog is skipped.
                if (getProgramHandle(FullScreenRoomFragment.this) != null) {
                    getProgramHandle(FullScreenRoomFragment.this).showProgramListDialog();
                }
            }

            /**
             * 查看粉丝团信息
             */
            @Override
            public void onClickFansGroup() {
                showFansCardDialog();
            }

            @Override
            public boolean onTopLayoutInterceptTouchEvent(MotionEvent ev) {
                // Returning false never intercepts, so touches in the top layout reach its
                // children.
                return false;
            }
        });

        iv_msg.setOnClickListener(this);
        ivSofaCrownPic.setOnClickListener(this);
        chatAnimIcon.setOnClickListener(this);
        giftIconView.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        roomBubbleTv.setOnClickListener(this);
        voiceConnectLl.setOnClickListener(this);
        rlChatIcon.setOnClickListener(this);
    }



    public final void initLiveRecommendViewModel() {
        // Fragment-scoped, unlike the activity-scoped follow and invite models. lifecycleOwner
        // must be set before this call or observe fails.
        liveRecommendViewModel = new ViewModelProvider(this).get(LiveRecommendViewModel.class);
        liveRecommendViewModel.getLiveRecSocketData().observe(lifecycleOwner, liveRecommendBean -> {
            scheduleAnchorRecommend(liveRecommendBean);
        });
        liveRecommendViewModel.observerSocket4088Msg();
    }

    // mWrapRoomInfo must be non-null here. The floating game view is added only when an
    // overtime-float URL is present.
    public final void initRankGameView() {
        if (mWrapRoomInfo.getEventOvertimeFloat() != null
                && !TextUtils.isEmpty(mWrapRoomInfo.getEventOvertimeFloat().getFloaturl())) {
            rankGameView = new RankGameView(activity);
            String htmlUrl = mWrapRoomInfo.getEventOvertimeFloat().getFloaturl();
            rankGameView.setData(activity, htmlUrl);
            familyRankGameLayout.addView(rankGameView);
        }

    }

    @Override
    public int getBottomHeight() {
        // Returns 0 until ll_bottom_wrapper has been laid out.
        return ll_bottom_wrapper.getHeight();
    }

    @Override
    public View getGiftBoxView() {
        return giftIconView;
    }

    // maxCount and chatBottomMargin both start at the landscape public-chat height. contentHeight
    // starts equal to the current chat height.
    public final void initChatHeights() {
        maxCount = DensityUtil.getResourcesDimension(R.dimen.room_public_chat_height_lan);
        currentChatHeight = getPublicChatHeight();
        contentHeight = currentChatHeight;
        chatBottomMargin = maxCount;
    }


    public final void updateGiftBoxIcon(WrapRoomInfo roomInfo) {
        // With no icon URL, the icon already shown is kept.
        if (giftIconView != null && roomInfo != null && !TextUtils.isEmpty(roomInfo.getGiftBoxIcon())) {
            giftIconView.setImageURI(roomInfo.getGiftBoxIcon());
        }

    }



    // The null guard prevents duplicate receivers and observers, and a second group-list request,
    // when this runs again. ruid should be set before the call.
    public final void initGroupCallViewModel() {
        if (groupCallViewModel == null) {
            groupCallViewModel = new ViewModelProvider(this).get(GroupCallViewModel.class);
            groupCallViewModel.registerReceiveNoInGroup();
            groupCallViewModel.getGroupNoInResult().observe(lifecycleOwner, noInGroupBean -> {
                showGroupCallNoInDialog(this, this, noInGroupBean);
            });
            groupCallViewModel.getNetGroupList(this, ruid);
        }
    }

    public final void initFollowViewModel() {
        if (followViewModel == null) {
            // Activity-scoped, so follow state is shared with other fragments of the activity.
            // Observers use lifecycleOwner, which must already be assigned.
            followViewModel = new ViewModelProvider(getActivity()).get(FollowViewModelV2.class);
            followViewModel.subscribeFollowStatus().observe(lifecycleOwner, followBean -> {
                onFollowResult(followBean);
            });
            followViewModel.getFollowAddResultData().observe(lifecycleOwner, moduleName -> {
                onModuleEvent(moduleName);
            });
        }
    }


    // Registers all bus subscriptions in one place. Calling it twice would subscribe each handler
    // twice.
    public final void subscribeEvents() {
        subscribeRunwayEvent();
        subscribeMoreClick();
        subscribeUpdateGiftNum();
        observeGiftBoxState();
        subscribeInitGrabGift();
        observeDurationActivities();
        observeDefenseMsg();
        subscribeProgramFindMoreEvent();
        subscribeOpenSofaEvent();
        subscribeInfoCardPrivateChat();
        subscribeOpenMoreDialog();
        subscribeLoginEvents();
        subscribeReportConsumingDeny();
        subscribeOutdoorSwitchEvent();
        subscribeQuickSendGiftEvent();
        observeExitRoom();
        toObservable(UpdateMoreBtnRedNumEvent.class, updateMoreBtnRedNumEvent -> onUpdateMoreBtnRedNum(updateMoreBtnRedNumEvent));

        toObservable(RoomChatBottomEvent.class, event -> {
            onChatBottomMarginChanged(event);
        });
        toObservable(VideoWallEvent.class, videoWallEvent -> onVideoWallEvent(videoWallEvent));
    }

    public final void subscribeOpenSofaEvent() {
        toObservable(OpenSofaDialogEvent.class, event -> onOpenSofaDialogEvent(event));
    }

    public final void subscribeOutdoorSwitchEvent() {
        toObservable(OutdoorSwitchWindowEvent.class, event -> onOutdoorSwitchWindowEvent(event));
    }

    public final void subscribeProgramFindMoreEvent() {
        toObservable(ProgramFindMoreEvent.class, event -> onProgramFindMoreEvent(event));
    }

    public final void subscribeQuickSendGiftEvent() {
        toObservable(QuickSendGiftNumEvent.class, event -> onQuickSendGiftNumEvent(event));
    }

    public final void subscribeRunwayEvent() {
        toObservable(RunwayEvent.class, event -> onRunwayEvent(event));
    }

    public final void subscribeUpdateGiftNum() {
        toObservable(UpdateGiftNumBean.class, this::updateGiftNum);
    }



    /**
     * 关闭更多面板
     */
    public final void dismissMoreDialog() {
        // Dismisses, destroys and clears the dialog, so the next open builds a fresh one. Repeated
        // calls are no-ops.
        if (moreDialog != null) {
            moreDialog.dismiss();
            moreDialog.onDestroy();
            moreDialog = null;
        }

    }

    public void handleErrorResult(String event, String resultcode) {
        HandleErrorUtils.handleErrorResult(event, resultcode, activity);
    }

    public final void subscribeOutdoorPreviewEvent() {
        toObservable(OutdoorPreviewWindowEvent.class, event -> onOutdoorPreviewEvent(event));
    }



    public final void initTouristIM() {
        // The tourist IM subscription is registered for every user. Only guests load cached
        // messages here. Logged-in users keep the empty list.
        touristIMUseCase =  obtainUseCase(TouristIMUseCase.class);
        toObservable(TouristImDataEvent.class,  event -> onTouristImData(event));
        if (!UserInfoUtils.isLogin()) {
            touristMsgList = touristIMUseCase.getIMData();
            postTitleRunnable();
        }
    }

    @Override
    public void subscribeRoomMsg(String ruid) {
        // The handle takes a set, so the single ruid is wrapped in one. An empty or null ruid
        // sends no subscription.
        if (publicChatHandle != null && !TextUtils.isEmpty(ruid)) {
            Set<String> ruidList = new HashSet<>();
            ruidList.add(ruid);

            publicChatHandle.subscribeRoomMsg(ruidList);
        }
    }

    public void hideInviteView() {
        // GONE rather than INVISIBLE also releases the layout space the invite bar held.
        if (bottomView != null) {
            bottomView.setVisibility(View.GONE);
        }
    }
}
