package cn.v6.multivideo.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import cn.v6.infocard.util.UserInfoDialog;
import cn.v6.multivideo.iprovider.RadioMaiHandle;
import cn.v6.multivideo.iprovider.RadioMaiHandleProvider;
import cn.v6.multivideo.util.RadioSeatFactory;
import cn.v6.multivideo.util.room.RoomRadioMicUseCase;
import cn.v6.multivideo.utils.FloatRoomViewManager;
import cn.v6.multivideo.view.NamingTitleView;
import cn.v6.multivideo.view.RadioGameStartView;
import cn.v6.multivideo.view.TouchRelativeLayout;
import cn.v6.multivideo.viewmodel.RadioCallRoomViewModel;
import cn.v6.multivideo.viewmodel.RaidoGrabHatGameViewModel;
import cn.v6.multivideo.viewmodel.RoomPluginViewModel;
import cn.v6.multivideo.viewmodel.RoomRadioFunctionViewModel;
import cn.v6.room.layer.effects.EffectsCommunicationViewModel;
import cn.v6.room.layer.flyscreen.viewmode.FlyCommunicationViewModel;
import cn.v6.sixroom.guard.utils.DownloadVideoManager;
import cn.v6.sixroom.lotterygame.event.LotterySendRedPacketEvent;
import cn.v6.sixroom.sglistmodule.event.RadioRankChangedEvent;
import cn.v6.sixroom.sglistmodule.usecase.InfoUseCase;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.avsolution.common.PlayStateListener;
import cn.v6.garnetro.dialog.FansCardSettingDialog;
import cn.v6.garnetro.dialog.FansCardUserDialog;
import cn.v6.garnetro.dialog.baseroom.MoreShieldSettingDialog;
import cn.v6.garnetro.follow.FollowViewModelV2;
import cn.v6.garnetro.gift.GiftGroupView;
import cn.v6.garnetro.gift.HoldHandAnimHelp;
import cn.v6.garnetro.impl.PlayVideoAnimFromH5Manager;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.login.utils.RoomLoginBridging;
import cn.v6.garnetro.manager.GrabGiftManager;
import cn.v6.garnetro.manager.RadioOverlayManager;
import cn.v6.garnetro.manager.RoomBannerManager;
import cn.v6.garnetro.manager.RoomBubbleManager;
import cn.v6.garnetro.pk.impl.RadioPkHandle;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.surfaceanim.view.AnimSurfaceViewTouch;
import cn.v6.garnetro.ui.fragment.RoomGameDialogFullFragment;
import cn.v6.garnetro.ui.fragment.RoomGameDialogHalfFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatBaseFragment;
import cn.v6.garnetro.ui.phone.call.CallSequenceManager;
import cn.v6.garnetro.ui.phone.call.RadioCallSequence;
import cn.v6.garnetro.ui.view.RadioBottomView;
import cn.v6.garnetro.ui.view.RoomTitleView;
import cn.v6.garnetro.ui.view.VerticalMarqueeView;
import cn.v6.garnetro.usecase.ChangeWheatModeUseCase;
import cn.v6.garnetro.usecase.RadioMsgUseCase;
import cn.v6.garnetro.v6library.bean.MiniGameBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment;
import cn.v6.garnetro.v6library.event.AgainStartHFWebViewEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent;
import cn.v6.garnetro.v6library.event.UnReadCountEvent;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.statistic.RxDurationStatistic;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.PipModeCache;
import cn.v6.garnetro.v6library.utils.PipModeSwitch;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.viewmodel.AnchorEmojiViewModel;
import cn.v6.garnetro.viewmodel.AutoSwitchAccViewModel;
import cn.v6.garnetro.viewmodel.BindPhoneViewModel;
import cn.v6.garnetro.viewmodel.FansCardApplyViewModel;
import cn.v6.garnetro.viewmodel.GRPublishVideoViewModel;
import cn.v6.garnetro.viewmodel.H5BridgeViewModel;
import cn.v6.garnetro.viewmodel.InRoomTimeViewModel;
import cn.v6.garnetro.viewmodel.MoreViewModel;
import cn.v6.garnetro.viewmodel.RadioDataViewModel;
import cn.v6.garnetro.viewmodel.RadioMicViewModel;
import cn.v6.garnetro.viewmodel.RadioPaiMaiGameViewModel;
import cn.v6.garnetro.viewmodel.RePlayViewModel;
import cn.v6.garnetro.viewmodel.RioLiveViewModel;
import cn.v6.garnetro.viewmodel.RoomGameViewModel;
import cn.v6.garnetro.viewmodel.RoomWatchTimeViewModel;
import cn.v6.garnetro.viewmodel.VideoConvertRadioViewModel;
import cn.v6.garnetro.widgets.radioroom.RadioRoomTitleView;
import cn.v6.garnetro.widgets.radioroom.RankingRoseView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.image.hf.HFImageView;
import com.common.bus.V6RxBus;
import com.selnoro.PhoneEmotionParser;
import com.hf.imhfmodule.manager.HFIMUnreadCountViewModel;
import com.opensource.svgaplayer.SVGAImageView;
import com.v6.room.api.GiftLayerHandle;
import com.v6.room.api.GiftLayerHandleProvider;
import com.v6.room.api.HotTaskFinishProvider;
import com.v6.room.api.PublicChatDialogHandle;
import com.v6.room.api.PublicChatHandle;
import com.v6.room.api.RoomChatHandleProvider;
import io.reactivex.disposables.Disposable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.example.mediaplay.IV6Player;
import tv.danmaku.ijk.media.example.mediaplay.V6PlayerHolder;

/**
 * Registers this fragment as a room page that subscribes to popup and chartlet elements for the
 * given room type.
 */
@ActivitiesShowPage(
        page = ActivitiesPageType.ROOM,
        roomType = 2,
        subscribeType = {
                ActivitiesElementType.POPUP,
                ActivitiesElementType.CHARTLET
        }
)
public class RadioFragment extends MultiBaseRoomFragment<ViewDataBinding>
        implements View.OnClickListener, RadioBottomView.OnRadioBottomViewListener, RoomTitleView.OnClickTitleViewListener,
        RoomFragmentBusinessable, RadioActivityBusiness, V6PlayerHolder {
    public static final int CODE_REQUEST_FLOAT = 0x29;
    public static final String TAG = "RadioFragment";
    public RaidoGrabHatGameViewModel grabHatGameViewModel;
    public SafeDialogFragment safeDialogFragment;
    public RadioGameStartView gameStartView;
    public RadioSeatFactory seatFactory;
    public RioLiveViewModel rioLiveViewModel;
    public int roomType;
    public RePlayViewModel rePlayViewModel;
    public boolean canSendRoomNameGift;
    public RadioDataViewModel radioDataViewModel;
    public RadioRoomTitleView roomTitleView;
    public RadioMicViewModel radioMicViewModel;
    public RadioBottomView radioBottomView;
    public RoomPluginViewModel roomPluginViewModel;
    public RadioSeatBaseFragment seatFragment;
    public FansCardSettingDialog fansCardSettingDialog;
    public FrameLayout publishLayout;
    public FansCardApplyViewModel fansCardApplyViewModel;
    public FrameLayout bottomContainer;
    public VideoConvertRadioViewModel videoConvertRadioViewModel;
    public DialogUtils dialogUtils;
    public TouchRelativeLayout touchLayout;
    public GRPublishVideoViewModel publishVideoViewModel;
    public AnimSurfaceViewTouch animSurfaceView;
    public SVGAImageView radioSvgaView;
    public RoomLoginBridging roomLoginBridging;
    public ImageView closeRoomView;
    public String pendingTag;
    public TextView inviteTextView;
    public AutoSwitchAccViewModel autoSwitchAccViewModel;
    public VerticalMarqueeView marqueeView;
    public RoomWatchTimeViewModel roomWatchTimeViewModel;
    public RankingRoseView rankingRoseView;
    public RadioCallRoomViewModel callRoomViewModel;
    public HFImageView backgroundImageView;
    public InRoomTimeViewModel inRoomTimeViewModel;
    public UserInfoDialog userInfoDialog;
    public BindPhoneViewModel bindPhoneViewModel;
    public EventObserver eventObserver;
    public RadioMaiHandleProvider maiHandleProvider;
    public CallSequenceManager callSequenceManager;
    public RadioMaiHandle maiHandle;
    public RadioCallSequence callSequence;
    public H5BridgeViewModel h5BridgeViewModel;
    public Fragment currentFragment;
    public boolean isAnimPlayed;
    public RxDurationStatistic durationStatistic;
    public IV6Player player;
    public HoldHandAnimHelp holdHandAnimHelp;
    public PlayStateListener.PlayState playState;
    public int lastLayoutBottom;
    public String currentPlayUrl;
    public GrabGiftManager grabGiftManager;
    public RadioPkHandle radioPkHandle;
    public RecyclerView recyclerView;
    public View contentView;
    public RoomBannerManager bannerManager;
    public HFIMUnreadCountViewModel unreadCountViewModel;
    // ARouter can only inject @Autowired fields that are not private, so these providers are
    // protected. They stay null until injection has run.
    @Autowired
    protected HotTaskFinishProvider finishHotTaskProvider;
    public NamingTitleView namingTitleView;
    public PlayVideoAnimFromH5Manager playVideoAnimManager;
    @Autowired
    protected GiftLayerHandleProvider giftLayerHandleProvider;
    public TextView bubbleTextView;
    public AnchorEmojiViewModel anchorEmojiViewModel;
    public RoomBubbleManager bubbleManager;
    public MoreViewModel moreViewModel;
    public RoomGameViewModel roomGameViewModel;
    public FollowViewModelV2 followViewModel;
    public GiftLayerHandle giftLayerHandle;
    @Autowired
    protected RoomChatHandleProvider mRoomChatHandleProvider;
    public SimpleRoomBean mSimpleRoomBean;
    public GiftGroupView giftGroupView;
    public PublicChatHandle publicChatHandle;
    public PublicChatDialogHandle publicChatDialogHandle;
    public boolean fromSmallView;
    public InfoUseCase infoUseCase;
    public RadioPaiMaiGameViewModel paiMaiGameViewModel;
    public FlyCommunicationViewModel flyCommunicationViewModel;
    public RoomRadioMicUseCase radioMicUseCase;
    public Disposable disposable;
    public RoomRadioFunctionViewModel radioFunctionViewModel;
    public EventObserver appStateObserver;
    public EffectsCommunicationViewModel effectsViewModel;
    public MoreShieldSettingDialog moreShieldSettingDialog;
    public FansCardUserDialog fansCardUserDialog;
    public RadioMsgUseCase radioMsgUseCase;
    public ChangeWheatModeUseCase changeWheatModeUseCase;
    public boolean isInitialized = false;
    public boolean floatShowing = false;
    public boolean giftBoxPending = false;
    public boolean giftBoxVisible = false;
    public RadioOverlayManager overlayManager = null;
    public boolean isRadioMicOn = false;
    public boolean isAutoMic = false;
    public String gameUrl = "";
    public String gameId = "";
    public MiniGameBean miniGameBean = null;
    public RoomGameDialogFullFragment fullGameDialog = null;
    public View overlayView = null;
    public RoomGameDialogHalfFragment halfGameDialog = null;
    public View halfGameView = null;
    // This is built during field initialization, so the callback receives this before the later
    // fields and the constructor body have run.
    public ChatSocketCallBackImpl chatSocketCallBack = new RadioSocketCallback(this);
    // This is read once when the fragment is created. Later changes to the cache do not update
    // this field.
    public String audioPlayerHolderId = PipModeCache.INSTANCE.getAudioPlayerHolderId();

    // A flag of "001" in the response means the user took part in the lottery successfully
    public static void onLotteryGiftResponse(String lotteryId, TcpResponse response) throws JSONException {
        String tag = RadioFragment.TAG;
        LogUtils.d(tag, "response" + response);
        JSONObject object = new JSONObject(response.getContent());
        if (object.has("flag") && "001".equals(object.getString("flag"))) {
            LogUtils.d(tag, "sendGift flag = 001");
            ToastUtils.showToast("\u5df2\u6210\u529f\u53c2\u4e0e\u798f\u5229");
            // The event carries true and the same lotteryId that was passed in, so subscribers can
            // match it to the lottery they joined.
            V6RxBus.INSTANCE.postEvent(new LotterySendRedPacketEvent(true, lotteryId));
        }
    }

    // A null or empty list is ignored, so the anchor config already held by the parser stays in
    // place.
    public static void updateEmojiConfig(List list) {
        if (list != null && !list.isEmpty()) {
            PhoneEmotionParser.getInstance().updateAnchorConfig(list);
        }
    }

    // Static accessors like this take the fragment explicitly, so code outside the class can read
    // its fields without making them part of the instance API.
    public static RoomRadioFunctionViewModel getRadioFunctionViewModel(RadioFragment fragment) {
        return fragment.radioFunctionViewModel;
    }

    public static GiftGroupView getGiftGroupView(RadioFragment fragment) {
        return fragment.giftGroupView;
    }

    public static GiftLayerHandle getGiftLayerHandle(RadioFragment fragment) {
        return fragment.giftLayerHandle;
    }

    public static boolean isRadioMicOn(RadioFragment fragment) {
        return fragment.isRadioMicOn;
    }

    public static void postRestartWebViewEvent() {
        V6RxBus.INSTANCE.postEvent(new AgainStartHFWebViewEvent(1));
    }

    public static CallSequenceManager getCallSequenceManager(RadioFragment fragment) {
        return fragment.callSequenceManager;
    }

    public static FrameLayout getBottomContainer(RadioFragment fragment) {
        return fragment.bottomContainer;
    }

    public static RadioSeatBaseFragment getSeatFragment(RadioFragment fragment) {
        return fragment.seatFragment;
    }

    public static GrabGiftManager getGrabGiftManager(RadioFragment fragment) {
        return fragment.grabGiftManager;
    }

    public static boolean isGiftBoxPending(RadioFragment fragment) {
        return fragment.giftBoxPending;
    }

    public static RadioMicViewModel getRadioMicViewModel(RadioFragment fragment) {
        return fragment.radioMicViewModel;
    }

    public static PublicChatDialogHandle getPublicChatDialogHandle(RadioFragment fragment) {
        return fragment.publicChatDialogHandle;
    }

    public static PublicChatHandle getPublicChatHandle(RadioFragment fragment) {
        return fragment.publicChatHandle;
    }

    public static RadioBottomView getRadioBottomView(RadioFragment fragment) {
        return fragment.radioBottomView;
    }

    // The field is cleared after stopping, so a second call does nothing instead of stopping the
    // service twice.
    private void stopChatSocket() {
        ChatMsgSocket chatMsgSocket = this.mChatMsgSocket;
        if (chatMsgSocket != null) {
            chatMsgSocket.stopChatService();
            this.mChatMsgSocket = null;
        }
    }

    public static RadioMsgUseCase getRadioMsgUseCase(RadioFragment fragment) {
        return fragment.radioMsgUseCase;
    }

    public static RoomBubbleManager getBubbleManager(RadioFragment fragment) {
        return fragment.bubbleManager;
    }

    public static TextView getBubbleTextView(RadioFragment fragment) {
        return fragment.bubbleTextView;
    }

    public static NamingTitleView getNamingTitleView(RadioFragment fragment) {
        return fragment.namingTitleView;
    }

    public static RoomPluginViewModel getRoomPluginViewModel(RadioFragment fragment) {
        return fragment.roomPluginViewModel;
    }

    public static RoomRadioMicUseCase getRadioMicUseCase(RadioFragment fragment) {
        return fragment.radioMicUseCase;
    }

    // This requires radioMicUseCase to be assigned first, or it throws NullPointerException.
    private List getMicList() {
        return radioMicUseCase.getResultMicList();
    }

    public static RadioRoomTitleView getRoomTitleView(RadioFragment fragment) {
        return fragment.roomTitleView;
    }

    public static VideoConvertRadioViewModel getVideoConvertRadioViewModel(RadioFragment fragment) {
        return fragment.videoConvertRadioViewModel;
    }

    public static TextView getInviteTextView(RadioFragment fragment) {
        return fragment.inviteTextView;
    }

    public static void setRadioMicOn(RadioFragment fragment, boolean radioMicOn) {
        fragment.isRadioMicOn = radioMicOn;
    }

    public static void setCanSendRoomNameGift(RadioFragment fragment, boolean canSend) {
        fragment.canSendRoomNameGift = canSend;
    }

    // Static forwarders like this one pass the call straight to the instance method of the given
    // fragment.
    public static void sendAutoMicRequest(RadioFragment fragment) {
        fragment.sendAutoMicRequest();
    }

    // navigation() returns an Object. The dialog is shown only when it is a SafeDialogFragment,
    // otherwise the click has no effect.
    private void clickSwitchAccount() {
        Object dialog = ARouter.getInstance().build("/login/switch_account_fragment").navigation();
        if (dialog instanceof SafeDialogFragment) {
            ((SafeDialogFragment) dialog).showSafe(getChildFragmentManager(), "SwitchAccountDialogFragment");
        }
    }

    public static void refreshSwitchAccount(RadioFragment fragment) {
        fragment.refreshSwitchAccount();
    }

    public static void initSeatFragment(RadioFragment fragment, boolean enabled) {
        fragment.initSeatFragment(enabled);
    }

    public static void sendVoiceCloseOrRefuse(RadioFragment fragment) {
        fragment.sendVoiceCloseOrRefuse();
    }

    // Each observer is created once and then reused. Every call attaches the same instances again,
    // so the object registered for an event never changes between calls.
    private void attachEventObservers() {
        if (appStateObserver == null) {
            appStateObserver = new EventObserver() {
                @Override
                public void onEventChange(Object event, String key) {
                    // On return to the foreground, the floating room view is closed, but only if
                    // it is currently visible.
                    if (event instanceof ToAppForegroundEvent) {
                        LogUtils.e(RadioFragment.getLogTag(), "\u5207\u6362\u5230\u524d\u53f0");
                        if (FloatRoomViewManager.getInstance().isFloatViewVisible) {
                            FloatRoomViewManager.getInstance().closeFloatView(false);
                        }
                    } else if (event instanceof ToAppBackgroundEvent) {
                        LogUtils.e(RadioFragment.getLogTag(), "\u8bed\u97f3\u623f \u5207\u6362\u5230\u540e\u53f0");
                        // Going to the background dismisses the public chat dialog, if one exists,
                        // before any switch to picture-in-picture mode.
                        if (publicChatDialogHandle != null) {
                            publicChatDialogHandle.dismiss();
                        }
                        // The picture-in-picture path runs only while the activity is not
                        // finishing and the alert-window permission has been granted. Without
                        // both, nothing beyond the dialog dismissal happens.
                        if (!isActivityFinish()
                                && PermissionManager.checkPermissionForRadioAlertWindow(mBaseActivity)) {
                            // The back-pressed state is set even when out-of-app PiP mode is off.
                            // Only the voice-mode change depends on isOpenOutPipMode.
                            PipModeSwitch.setBackPressedState(true);
                            if (PipModeSwitch.isOpenOutPipMode()) {
                                RadioFragment.setVoiceMode(RadioFragment.this, false);
                            }
                        }
                    }
                }
            };
        }
        if (eventObserver == null) {
            // A method reference makes a new object each time it is evaluated. Caching it keeps
            // the registered observer identical across calls.
            eventObserver = this::onRoomEvent;
        }
        // Room events go to eventObserver, and app foreground and background changes go to
        // appStateObserver.
        EventManager.getDefault().attach(eventObserver, LoginEvent.class);
        EventManager.getDefault().attach(eventObserver, RadioRankChangedEvent.class);
        EventManager.getDefault().attach(eventObserver, UnReadCountEvent.class);
        EventManager.getDefault().attach(appStateObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().attach(appStateObserver, ToAppBackgroundEvent.class);
        // These run after the event classes are attached, on every call to this method.
        registerEventListeners();
        bindOpenRoomGameEvent();
    }

    // The click-back statistic is set before the check, so it is recorded even when the activity
    // cannot be finished.
    private void finishRoom() {
        StatisticValue.getInstance().setIsClickBackByRoom(true);
        if (checkActivityEnable()) {
            requireActivity().finish();
        }
    }

    public static int getChatBarHeight(RadioFragment fragment) {
        return fragment.getChatBarHeight();
    }

    public static String buildRuidParam(RadioFragment fragment, String value) {
        return fragment.buildRuidParam(value);
    }

    public static void sendProgressCmd(RadioFragment fragment) {
        fragment.sendProgressCmd();
    }

    // If there are no arguments, rid and ruid keep whatever values they already had.
    // isFromSmallView defaults to false when the key is absent.
    private void initData() {
        if (getArguments() != null) {
            rid = getArguments().getString("rid");
            ruid = getArguments().getString("ruid");
            fromSmallView = getArguments().getBoolean("isFromSmallView", false);
        }
        // VAP resources are loaded whether or not arguments were supplied.
        DownloadVideoManager.INSTANCE.loadVapResources();
    }

    // The views must already be bound before this runs, because every listener call below
    // dereferences a view field.
    private void initListener() {
        // 给title添加点击回调
        roomTitleView.setOnClickTitleViewListener(this);
        // 给底部添加点击回调
        radioBottomView.setOnRadioBottomViewListener(this);
        // The bottom view receives whatever callSequence holds at this moment. Assigning the field
        // later does not reach the view.
        radioBottomView.setICallSequence(callSequence);
        // Close and invite clicks use their own handlers, while the bubble click goes through this
        // fragment's onClick.
        closeRoomView.setOnClickListener(this::onClickView);
        inviteTextView.setOnClickListener(this::onViewClick);
        bubbleTextView.setOnClickListener(this);
        setTouchViewListener();
    }
}
