package cn.v6.garnetro.ui.fragment;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import cn.v6.api.room.RoomGestureDetectorService;
import cn.v6.api.room.RoomPlayAttentionLottieSerivce;
import cn.v6.api.weight.V6CommonH5DialogService;
import cn.v6.callv2.viewmodel.MaiXuListViewModel;
import cn.v6.chat.event.OpenSofaDialogEvent;
import cn.v6.chat.viewmodel.RoomFollowGuideViewModel;
import cn.v6.giftanim.event.RunwayEvent;
import cn.v6.player.viewmodel.RoomPlayerViewModel;
import cn.v6.program.bean.OutdoorSwitchWindowEvent;
import cn.v6.room.layer.effects.EffectsCommunicationViewModel;
import cn.v6.room.layer.flyscreen.viewmode.FlyCommunicationViewModel;
import cn.v6.sixroom.lotterygame.viewmodel.GroupCallViewModel;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.bean.AutoSwitchAccResultBean;
import cn.v6.garnetro.bean.TouristIMMsgListData;
import cn.v6.garnetro.dialog.LotteryModeDialog;
import cn.v6.garnetro.dialog.ShopRiskWarnProxy;
import cn.v6.garnetro.dialog.baseroom.MoreDialog;
import cn.v6.garnetro.dialog.baseroom.MoreShieldSettingDialog;
import cn.v6.garnetro.dialog.baseroom.RoomGiftBoxDialog;
import cn.v6.garnetro.event.ChangeScreenIconEvent;
import cn.v6.garnetro.event.MoreClickEvent;
import cn.v6.garnetro.event.TouristImDataEvent;
import cn.v6.garnetro.follow.FollowResultEvent;
import cn.v6.garnetro.follow.FollowViewModelV2;
import cn.v6.garnetro.gift.GiftGroupView;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.login.beans.UserBindPhoneStateBean;
import cn.v6.garnetro.login.utils.RoomLoginBridging;
import cn.v6.garnetro.manager.FansCardGuideManager;
import cn.v6.garnetro.manager.IndicateManager;
import cn.v6.garnetro.manager.RoomBubbleManager;
import cn.v6.garnetro.popupwindow.ChartletTipsPopup;
import cn.v6.garnetro.presenter.ServerGuidePresenter;
import cn.v6.garnetro.share.ShareDialogHandle;
import cn.v6.garnetro.share.ShareDialogHandleProvider;
import cn.v6.garnetro.ui.phone.HallActivity;
import cn.v6.garnetro.ui.view.FateTextPop;
import cn.v6.garnetro.ui.view.SectorProgressView;
import cn.v6.garnetro.ui.view.ShowRoomAnchorView;
import cn.v6.garnetro.usecase.TouristIMUseCase;
import cn.v6.garnetro.utils.phone.GameClickListenerUtil;
import cn.v6.garnetro.v6library.base.WeakHandler;
import cn.v6.garnetro.v6library.bean.FateRoomBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.dialog.FeedbackInformationDialog;
import cn.v6.garnetro.v6library.effect.BeautyEffectResPresenter;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.GiftBoxEvent;
import cn.v6.garnetro.v6library.event.OpenMoreDialogEvent;
import cn.v6.garnetro.v6library.event.QuickSendGiftNumEvent;
import cn.v6.garnetro.v6library.event.SwitchLoginTypeEvent;
import cn.v6.garnetro.v6library.statistic.RxDurationStatistic;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.AutoSwitchAccDialog;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.PipModeSwitch;
import cn.v6.garnetro.v6library.utils.RoomTypeUtil;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.GiftIconView;
import cn.v6.garnetro.v6library.widget.RoomPrivateMsgIconView;
import cn.v6.garnetro.v6streamer.StreamerConfiguration;
import cn.v6.garnetro.view.interfaces.RedViewable;
import cn.v6.garnetro.viewmodel.AutoSwitchAccViewModel;
import cn.v6.garnetro.viewmodel.BindPhoneViewModel;
import cn.v6.garnetro.viewmodel.InRoomTimeViewModel;
import cn.v6.garnetro.viewmodel.LiveRecommendViewModel;
import cn.v6.garnetro.viewmodel.QuickSendGiftViewModel;
import cn.v6.garnetro.viewmodel.RoomWatchTimeViewModel;
import cn.v6.garnetro.widgets.QuickGiftGroupView;
import cn.v6.garnetro.widgets.QuickSendGiftNumView;
import cn.v6.garnetro.widgets.phone.RankGameView;
import cn.v6.garnetro.widgets.phone.RecommendAnchorView;
import cn.v6.garnetro.widgets.phone.RedPackNumDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.common.base.ui.BaseBindingActivity;
import com.common.widget.SlideClearScreenState;
import com.v6.room.api.DressHandle;
import com.v6.room.api.DressHandleProvider;
import com.v6.room.api.GiftLayerHandle;
import com.v6.room.api.GiftLayerHandleProvider;
import com.v6.room.api.GiftLoveHandleProvider;
import com.v6.room.api.MaiXuListHandle;
import com.v6.room.api.PaiMaiHandle;
import com.v6.room.api.PkHandle;
import com.v6.room.api.PkHandleProvider;
import com.v6.room.api.ProgramHandle;
import com.v6.room.api.ProgramHandleProvider;
import com.v6.room.api.PublicChatHandle;
import com.v6.room.api.RemainTimeHandle;
import com.v6.room.api.RemainTimeHandleProvider;
import com.v6.room.api.RoomGestureHandleProvider;
import com.v6.room.api.RoomVoiceConnectHandle;
import com.v6.room.api.WonderfulVideoHandle;
import com.v6.room.api.WonderfulVideoProvider;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.ChatMicBean;
import com.v6.room.callback.OnKeyBoardLister;
import com.v6.room.event.ProgramFindMoreEvent;
import com.v6.room.manager.GiftBoxLottiePlayManager;
import com.v6.room.viewmodel.RoomInviteViewModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Room page fragment for full-screen rooms; it subscribes to popup and chartlet activity elements
 * for the room page with userType 1.
 */
@ActivitiesShowPage(page = ActivitiesPageType.ROOM,
        subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET},userType = 1)
public class FullScreenRoomFragment extends BaseRoomBusinessFragment implements View.OnClickListener, RedViewable, ServerGuidePresenter.ServerGuideCallback {

    // Routes each queued message to the static dispatchHandlerMessage, together with the fragment
    // the handler passes in.
    public static class RoomHandler extends WeakHandler<FullScreenRoomFragment> {
        public RoomHandler(FullScreenRoomFragment fragment) {
            super(fragment);
        }

        @Override
        public void onHandleMessage(FullScreenRoomFragment fragment, Message message) {
            FullScreenRoomFragment.dispatchHandlerMessage(fragment, message);
        }
    }

    public static final String TAG = FullScreenRoomFragment.class.getSimpleName();
    public ImageView imageView;
    public LifecycleOwner lifecycleOwner;
    public InRoomTimeViewModel inRoomTimeViewModel;
    public RoomPlayerViewModel roomPlayerViewModel;
    public View bottomLayout;
    public GiftIconView giftIconView;
    /**
     * 礼物抽屉View
     */
    public GiftGroupView giftGroupView;
    /**
     * 礼物盒相关的动画View
     */
    public LottieAnimationView giftBoxAnimationView;
    public FragmentActivity activity;
    public V6ImageView v6ImageView;
    public OnKeyBoardLister keyBoardListener;
    public EventObserver eventObserverOne;
    public MoreDialog moreDialog;
    public EventObserver eventObserverTwo;
    public ShareDialogHandle shareDialogHandle;
    public EventObserver chatEventObserver;
    public DressHandle dressHandle;
    public FrameLayout chatContainer;
    public RemainTimeHandle remainTimeHandle;
    public View bottomPlaceholderView;
    public PkHandle pkHandle;
    public RankGameView rankGameView;
    public RelativeLayout familyRankGameLayout;
    public ShowRoomAnchorView showRoomAnchorView;
    public RecommendAnchorView recommendAnchorView;
    public TextView anchorRidTv;
    public RelativeLayout anchorInfoLayout;
    // While non-empty, the next gift box setup skips setting a receiver and clears this value
    // instead, so only the following open sets one again.
    public String pendingGiftUid;
    public OutDoorPreViewFragment outDoorPreViewFragment;
    public ShopRiskWarnProxy shopRiskWarnProxy;
    public TextView roomBubbleTv;
    /**
     * 异常气泡 管理器
     */
    public RoomBubbleManager bubbleManager;
    public boolean durationActivitiesCanPick;
    public GiftLayerHandle giftLayerHandle;
    /**
     * 活动时长
     */
    public RxDurationStatistic durationStatistic;
    public GiftBoxLottiePlayManager giftBoxLottiePlayManager;
    public RedPackNumDialog redPackNumDialog;
    public LottieAnimationView attentionLottie;
    public RoomActivityBusinessable roomActivityBusinessable;
    public DialogUtils dialogUtils;
    public FlyCommunicationViewModel flyCommunicationViewModel;
    public FeedbackInformationDialog feedbackDialog;
    public EffectsCommunicationViewModel effectsCommunicationViewModel;
    public FollowViewModelV2 followViewModel;
    public GroupCallViewModel groupCallViewModel;
    public RoomPrivateMsgIconView privateMsgIconView;
    public PublicChatHandle publicChatHandle;
    public RoomFollowGuideViewModel followGuideViewModel;
    @Autowired
    public DressHandleProvider dressHandleProvider;
    public String durationActivitiesUrl;
    public AutoSwitchAccViewModel autoSwitchAccViewModel;
    public boolean isFragmentActive;
    public RoomWatchTimeViewModel watchTimeViewModel;
    public ProgramHandle programHandle;
    public BindPhoneViewModel bindPhoneViewModel;
    @Autowired
    public GiftLayerHandleProvider giftLayerHandleProvider;
    @Autowired
    public GiftLoveHandleProvider giftLoveHandleProvider;
    //竞拍
    public PaiMaiHandle paiMaiHandle;
    public Dialog dialog;
    public View ivChatHi;
    public RoomInviteViewModel roomInviteViewModel;
    public MaiXuListViewModel maiXuListViewModel;
    public int contentHeight;
    public RoomLoginBridging roomLoginBridging;
    public int chatBottomMargin;
    public int bottomExtraHeight;
    @Autowired
    public RoomPlayAttentionLottieSerivce mPlayAttentionLottieSerivce;
    public QuickSendGiftViewModel mQuickSendGiftViewModel;
    @Autowired
    public RemainTimeHandleProvider mRemainTimeHandleProvider;
    public RoomGestureDetectorService mRoomGestureDetectorService;
    public FansCardGuideManager fansCardGuideManager;
    public int maxCount;
    public FrameLayout flyLayout;
    public MoreShieldSettingDialog moreShieldSettingDialog;
    public View fateTipView;
    public SectorProgressView pbSector;
    @Autowired
    public PkHandleProvider pkHandleProvider;
    @Autowired
    public ProgramHandleProvider programHandleProvider;
    public TextView fateCountdownView;
    public QuickSendGiftNumView quickContinuousNumView;
    public QuickGiftGroupView quickGiftView;
    public View fateRewardView;
    public RelativeLayout rlChatIcon;
    @Autowired
    public RoomGestureHandleProvider roomGestureHandleProvider;
    public RoomVoiceConnectHandle roomVoiceConnectHandle;
    public View bottomBar;
    @Autowired
    public ShareDialogHandleProvider shareDialogHandleProvider;
    public WonderfulVideoProvider wonderfulVideoProvider;
    public WonderfulVideoHandle wonderfulVideoHandle;
    public TouristIMUseCase touristIMUseCase;
    public View voiceConnectLl;
    public TextView voiceConnectTv;
    public LiveRecommendViewModel liveRecommendViewModel;
    public FrameLayout effectsLayout;
    public FrameLayout businessAreaLayout;
    // Built during field initialization with this, so the handler exists before the constructor
    // body runs.
    public RoomHandler handler = new RoomHandler(this);
    public boolean isBigShowPop = false;

    /**
     * 「房间」-「全屏」-「更多」按钮的 item 点击监听器
     */
    public MoreDialog.MoreItemClickListener moreItemClickListener = new MoreDialog.MoreItemClickListener() {
        // Named wrapper so the mode dialog's callback can start the lottery.
        private void beginLottery(int lotteryMode) {
            FullScreenRoomFragment.this.showLotteryBeginDialog(lotteryMode);
        }

        @Override
        public void onCallClick(boolean pendingUsers) {
            // Unsupported devices get a prompt and return here, before the beauty model files are
            // checked.
            if (!StreamerConfiguration.isVideoCallSupported()) {
                new DialogUtils(FullScreenRoomFragment.getFragmentActivity(FullScreenRoomFragment.this))
                        .createDiaglog("\u7cfb\u7edf\u7248\u672c\u8fc7\u4f4e\uff0c\u6682\u4e0d\u652f\u6301\u89c6\u9891\u8fde\u9ea6\u3002")
                        .show();
                return;
            }
            // Missing model files end the click silently: no dialog and no refreshSource call.
            if (!BeautyEffectResPresenter.getInstance().isExistModelFiles()) {
                return;
            }
            // 连麦房且当前用户为连麦用户
            boolean isCallingUser;
            // Precedence makes this (!call && !connect) || !mIsCallUser. The user counts as
            // calling only in a call or connect room with mIsCallUser set; a call room with
            // mIsCallUser false gives false.
            if (!RoomTypeUtil.isCallRoom() && !RoomTypeUtil.isConnectRoom() || !FullScreenRoomFragment.this.mIsCallUser) {
                isCallingUser = false;
            } else {
                isCallingUser = true;
            }
            // Pending users get the call sequence dialog if the handle is set. Calling users stop
            // there, and everyone else falls through to refreshSource.
            if (pendingUsers) {
                MaiXuListHandle maixuListvatarHandle = FullScreenRoomFragment.this.maixuListvatarHandle;
                if (maixuListvatarHandle != null) {
                    maixuListvatarHandle.showCallSequenceDialog(isCallingUser);
                }
                if (isCallingUser) {
                    return;
                }
            } else {
                // A calling user takes the call-user path and returns; others go through the
                // camera and record permission check first.
                if (isCallingUser) {
                    FullScreenRoomFragment.this.handleCallUserClick();
                    return;
                }
                FullScreenRoomFragment.this.checkCameraAndRecordPermission();
            }
            // Reached only by non-calling users who were not stopped by the checks above.
            IndicateManager.refreshSource("more_call", "0");
        }

        @Override
        public void onClickConsumeRemind(String h5Url) {
            // A null or empty URL makes this a no-op.
            if (!TextUtils.isEmpty(h5Url)) {
                IntentUtils.showH5DialogFragment(FullScreenRoomFragment.this.requireActivity(), h5Url);
            }
        }

        @Override
        public void onClickDurationActivities() {
            // The URL is read through the static accessor twice, once for the empty check and once
            // to show it. A missing dialog service also skips the click.
            if (!TextUtils.isEmpty(FullScreenRoomFragment.getDurationActivitiesUrl(FullScreenRoomFragment.this))) {
                V6CommonH5DialogService v6CommonH5DialogService = ARouter.getInstance().navigation(V6CommonH5DialogService.class);
                if (v6CommonH5DialogService != null) {
                    v6CommonH5DialogService.showDialog(FullScreenRoomFragment.getFragmentActivity(FullScreenRoomFragment.this),
                            FullScreenRoomFragment.getDurationActivitiesUrl(FullScreenRoomFragment.this));
                }
            }
        }

        @Override
        public void onClickFansCard() {
            FullScreenRoomFragment.this.showFansCardDialog();
        }

        @Override
        public void onClickHeadline() {
            V6CommonH5DialogService v6CommonH5DialogService = ARouter.getInstance().navigation(V6CommonH5DialogService.class);
            if (v6CommonH5DialogService != null) {
                v6CommonH5DialogService.showDialog(FullScreenRoomFragment.getFragmentActivity(FullScreenRoomFragment.this),
                        UrlStrs.H5_TOP_LINE + FullScreenRoomFragment.this.ruid);
            }
        }

        @Override
        public void onClickLottery() {
            // Only a value of 1 lets the user pick a lottery mode; any other value starts mode 0
            // directly. mWrapRoomInfo and its param bean must already be set when this is clicked.
            if (1 == FullScreenRoomFragment.this.mWrapRoomInfo.getRoomParamInfoBean().getChoujiang_custom()) {
                new LotteryModeDialog(FullScreenRoomFragment.getFragmentActivity(FullScreenRoomFragment.this),
                        lotteryMode -> beginLottery(lotteryMode),
                        FullScreenRoomFragment.this.ruid).showDialog();
            } else {
                FullScreenRoomFragment.this.showLotteryBeginDialog(0);
            }
        }

        @Override
        public void onClickShare() {
            FullScreenRoomFragment.shareRoom(FullScreenRoomFragment.this);
            //信号埋点
            StatiscProxy.setEventTrackOfFshareModule();
        }

        @Override
        public void onClickTalent() {
            FullScreenRoomFragment.this.openTalent();
        }

        // The rate is ignored and the click has no effect.
        @Override
        public void onClickTalentRate(String rate) {

        }
    };
    // Starts empty so the tourist IM code never sees null before the first TouristImDataEvent
    // replaces it.
    public List<TouristIMMsgListData> touristImMsgList = new ArrayList<>();
    public RelativeLayout bottomRelativeLayout = null;
    public int layoutOffset = 0;
    public boolean isGuideShowing = false;
    @SuppressLint("SetTextI18n")
    public Runnable refreshRunnable;
    public boolean isOutdoorWindowSwitched;
    public ChartletTipsPopup chartletTipsPopup;

    public FullScreenRoomFragment() {
        // The lambda calls runDelayedTask each time the runnable runs, not once at construction.
        refreshRunnable = () -> runDelayedTask();
        isOutdoorWindowSwitched = false;
        chartletTipsPopup = null;
    }

    private void onSwitchLoginTypeEvent(SwitchLoginTypeEvent event) throws Exception {
        handleSwitchLoginType(event);
    }

    private void onMoreClickEvent(MoreClickEvent event) throws Exception {
        // Only the "shafa" type opens the sofa at 0; other types are ignored. getType() must not
        // be null here.
        if (event.getType().equals("shafa")) {
            openSofa(0);
        }
    }

    private void onOpenMoreDialogEvent(OpenMoreDialogEvent event) throws Exception {
        showMoreDialog();
    }

    private void onOpenSofaDialogEvent(OpenSofaDialogEvent event) throws Exception {
        // The site is passed on as its string form, e.g. 3 becomes "3".
        openSofaDialog(String.valueOf(event.getSite()));
    }

    // The tick value is unused. Dismisses only a popup that exists and is showing, so extra ticks
    // do nothing.
    private void dismissChartletTips(Long tick) throws Exception {
        if (chartletTipsPopup != null && chartletTipsPopup.isShowing()) {
            chartletTipsPopup.dismiss();
        }
    }

    private void onOutdoorSwitchWindowEvent(OutdoorSwitchWindowEvent event) throws Exception {
        // Only state "5" marks the window as switched. A null event, a null state bean or any
        // other state resets the flag to false.
        if (event != null && event.getOutdoorProgramUserStateBean() != null
                && TextUtils.equals("5", event.getOutdoorProgramUserStateBean().getState())) {
            isOutdoorWindowSwitched = true;
        } else {
            isOutdoorWindowSwitched = false;
        }
    }

    private void onBindPhoneState(UserBindPhoneStateBean bean) {
        handleBindPhoneState(bean);
    }

    private void onProgramFindMoreEvent(ProgramFindMoreEvent event) throws Exception {
        LogUtils.dToFile(TAG, "registerProgramFindMoreEvent : " + event);
        // A null context means the fragment is detached, so requireContext is never reached. An
        // empty moreApp does not restart the hall.
        if (event != null && getContext() != null) {
            String moreApp = event.getMoreApp();
            if (!TextUtils.isEmpty(moreApp)) {
                HallActivity.restart(requireContext(), moreApp);
            }
        }
    }

    // Static accessor for the anonymous listener; returns the activity field as set, which may be
    // null before it is assigned.
    public static FragmentActivity getFragmentActivity(FullScreenRoomFragment fragment) {
        return fragment.activity;
    }

    // Opens the video wall with the fixed "video_wall_auto_old" source.
    private void openVideoWallAuto() {
        openVideoWall("video_wall_auto_old");
    }

    private void onQuickSendGiftNumEvent(QuickSendGiftNumEvent event) throws Exception {
        // Events that arrive before the view is bound are dropped, not queued.
        if (quickContinuousNumView != null) {
            quickContinuousNumView.setVisibility(event.getVisibility());
            quickContinuousNumView.setContent(event.getNum());
        }
    }

    // Static entry point for the More dialog's share click.
    public static void shareRoom(FullScreenRoomFragment fragment) {
        fragment.showShareDialog();
    }

    private void onAutoSwitchAccResult(AutoSwitchAccResultBean bean) {
        // On success the switch dialog is shown before the room state is refreshed. On failure,
        // anchors get a fixed limit prompt, and other users get the server's errPrompt in the
        // switch-account dialog.
        if (bean.getResult()) {
            new AutoSwitchAccDialog(getContext(), bean.getAccName1(), bean.getAccName2()).show();
            refreshAfterSwitchAcc();
        } else if (isRoomAnchor()) {
            HandleErrorUtils.showAnchorConsumeLimitPrompt("\u60a8\u7684\u8d26\u53f7\u4eca\u65e5\u5df2\u8fbe\u9650\u989d\uff0c\u8bf7\u5207\u6362\u8d26\u53f7\u7ee7\u7eed\u4f7f\u7528\uff01",
                    getContext());
        } else {
            HandleErrorUtils.showConsumeLimitSwitchAccDialog(bean.getErrPrompt(), getActivity(), getActivity(), true);
        }
    }

    private void onRunwayEvent(RunwayEvent event) throws Exception {
        GameClickListenerUtil.clickRunway(activity, event.getCurrentItem(), event.getMLimitUid());
    }

    // Static accessor for the duration statistic; it may be null until assigned.
    public static RxDurationStatistic getDurationStatistic(FullScreenRoomFragment fragment) {
        return fragment.durationStatistic;
    }

    private void onChangeScreenIconEvent(ChangeScreenIconEvent event) throws Exception {
        LogUtils.dToFile(TAG, "ChangeScreenIconEvent : " + event);
        showChangeScreenIcon(event.isShow());
    }

    private void onTouristImDataEvent(TouristImDataEvent event) throws Exception {
        // The list is stored even for logged-in users, but shown only while not logged in.
        touristImMsgList = event.getMsgList();
        if (!UserInfoUtils.isLogin()) {
            showTouristImMessages();
        }
    }

    public static boolean isDurationActivitiesCanPick(FullScreenRoomFragment fragment) {
        return fragment.durationActivitiesCanPick;
    }

    // Static: it writes the state to the top activity's proxy, not necessarily the activity that
    // hosts this fragment.
    public static void onSlideClearScreenState(SlideClearScreenState state) {
        LogUtils.e(TAG, "initClearScreenView() : " + state);
        BaseBindingActivity.Companion.getTopActivityProxy().setMSlideClearScreenState(state);
    }

    private void setupGiftBoxDialog(RoomGiftBoxDialog giftBoxDialog, UserInfoBean userInfoBean, String giftPosition, GiftBoxEvent event) {
        // The field is read once into a local, so the null check and the update use the same
        // value.
        ChatMicBean mChatMicBean = this.mChatMicBean;
        if (mChatMicBean != null) {
            giftBoxDialog.updateOnlineAnchor(mChatMicBean);
        }
        // 已有待送礼对象时只清除一次，不覆盖接收者
        if (TextUtils.isEmpty(pendingGiftUid)) {
            giftBoxDialog.setGiftReceiver(userInfoBean);
        } else {
            pendingGiftUid = null;
        }
        // A non-empty position sets both the event and the position and skips the guide. The guide
        // runs only when no position is given and the dialog needs it.
        if (!TextUtils.isEmpty(giftPosition)) {
            giftBoxDialog.setGiftBoxEvent(event);
            giftBoxDialog.setGiftPosition(giftPosition);
        } else if (giftBoxDialog.isNeedGuide) {
            giftBoxDialog.toGiftGuide();
        }
    }

    // Static entry point that forwards the bean to updateAuthKey.
    public static void handleAuthKey(FullScreenRoomFragment fragment, AuthKeyBean bean) {
        fragment.updateAuthKey(bean);
    }

    //离开房间
    private void onLeaveClick(View view) {
        // The click is tracked and the back-pressed state is set before exitRoom runs.
        Tracker.onClick(view);
        PipModeSwitch.setBackPressedState(true);
        LogUtils.e(TAG, "connectSeatViewModel = " + connectSeatViewModel.toString());
        StatiscProxy.setEventTrackOfRoomModule("leave");
        exitRoom();
    }

    private void showFateTip(FateRoomBean bean) {
        // The mark key is per user, e.g. uid 123 gives "room_fate_show123".
        TimeUtils.setDataMark("room_fate_show" + UserInfoUtils.getLoginUID());
        // The tip view and the counter start even when detached; only the popup needs the fragment
        // added, because requireActivity throws otherwise.
        fateTipView.setVisibility(View.VISIBLE);
        roomInviteViewModel.startCounter();
        if (isAdded()) {
            FateTextPop.Companion.showRoomFateTextPop(requireActivity(), bean.getTips(), fateTipView, 5000L, null);
        }
    }

    public static boolean checkRoomAnchor(FullScreenRoomFragment fragment) {
        return fragment.isRoomAnchor();
    }

    private void onFollowResult(FollowResultEvent followResultEvent) {
        // Both checks need an enabled result for this room's anchor uid; results for other uids
        // are ignored.
        if (followResultEvent.isFollowResultEnable() && followResultEvent.isAddFollowOperate()
                && TextUtils.equals(followResultEvent.getUid(), ruid)) {
            onAnchorFollowed();
        }

        // Checked on its own, so an event with both add and cancel set would run both callbacks in
        // this order.
        if (followResultEvent.isFollowResultEnable() && followResultEvent.isCancelFollowOperate()
                && TextUtils.equals(followResultEvent.getUid(), ruid)) {
            onAnchorUnfollowed();
        }
    }
}
