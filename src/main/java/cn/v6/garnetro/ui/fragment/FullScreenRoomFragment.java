/*
 * Runs the full-screen live room's overlay above the player: the bottom bar, public chat, gift
 * layer, PK baseline and the room's dialogs. onCreateView inflates the layout. onViewCreated looks
 * up the bottom views, builds view models and subscribes bus events. The host then hands over the
 * room through fillData, which resets per-room state, runs initRoom and queues later steps on
 * runnableDelayedTaskProcessor. Socket callbacks registered in onCreateSocket mostly move to the
 * UI thread before touching views. Layout math reads shared fields (mRoomType, isInputShow,
 * isGiftBoxShow, mPkGameMode), so the height and baseline methods are rerun when these change, and
 * release, guarded by isReleased, runs from both onDestroyView and onDestroy.
 */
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
import com.v6.room.viewmodel.RoomBusinessViewModel;
import cn.v6.garnetro.bean.RunwayBean;
import cn.v6.garnetro.bean.SubLiveListBean;
import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import androidx.lifecycle.LifecycleOwner;
import cn.v6.api.room.RoomGestureDetectorService;
import cn.v6.api.room.RoomPlayAttentionLottieSerivce;
import cn.v6.api.weight.V6CommonH5DialogService;
import cn.v6.callv2.viewmodel.MaiXuListViewModel;
import cn.v6.chat.event.OpenSofaDialogEvent;
import cn.v6.chat.viewmodel.RoomFollowGuideViewModel;
import cn.v6.garnetro.event.RunwayEvent;
import cn.v6.player.viewmodel.RoomPlayerViewModel;
import cn.v6.program.bean.OutdoorSwitchWindowEvent;
import cn.v6.room.layer.effects.EffectsCommunicationViewModel;
import cn.v6.room.layer.flyscreen.viewmode.FlyCommunicationViewModel;
import cn.v6.sixroom.lotterygame.viewmodel.GroupCallViewModel;
import cn.v6.sixroom.sglistmodule.impl.GiftListDialogHandleImpl;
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
import cn.v6.garnetro.view.interfaces.IOnKeyDownListener;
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
import com.v6.room.api.FunListDialogHandle;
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
import android.content.Context;
import android.content.res.Resources;
import androidx.lifecycle.ViewModelStoreOwner;
import cn.v6.callv2.bean.OutdoorPreviewUserState;
import cn.v6.program.event.OutdoorPreviewWindowEvent;
import cn.v6.sixroom.lotterygame.bean.GroupCallNPMsgBean;
import cn.v6.sixroom.lotterygame.dialog.GroupCallNoInDialog;
import cn.v6.garnetro.bean.LiveRecommendAnchorBean;
import cn.v6.garnetro.event.ChangeConnectRoomBgEvent;
import cn.v6.garnetro.popupwindow.RoomMoreTipsPopUtil;
import cn.v6.garnetro.ui.view.SayHiPop;
import cn.v6.garnetro.ui.view.SayHiTextPop;
import cn.v6.garnetro.utils.ChatIconAnimUtils;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.RoomTypeBean;
import cn.v6.garnetro.v6library.bean.ShortCutSendGiftTip;
import cn.v6.garnetro.v6library.event.RadioIMVoiceRequest;
import cn.v6.garnetro.v6library.event.RoomChatBottomEvent;
import cn.v6.garnetro.v6library.event.UpdateMoreBtnRedNumEvent;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6library.utils.VideoWallConfigKV;
import cn.v6.garnetro.widgets.phone.connect.RoomSeatExtraFrameLayout;
import cn.v6.garnetro.widgets.phone.connect.RoomSeatPkFrameLayout;
import cn.v6.garnetro.widgets.phone.connect.RoomSeatSelectFrameLayout;
import com.common.base.util.RxLifecycleUtilsKt;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import com.common.bus.V6RxBus;
import com.v6.room.bean.FateRoomAwardBean;
import com.v6.room.bean.RecommendAnchorUserInfo;
import com.v6.room.bean.ResetData;
import com.v6.room.bean.SayHiBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.event.VideoWallEvent;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.concurrent.TimeUnit;
import me.jessyan.autosize.utils.AutoSizeUtils;
import android.animation.Animator;
import android.app.Activity;
import android.os.Trace;
import cn.v6.callv2.bean.V6ConnectSeat865Bean;
import cn.v6.chat.event.DefenseMsgEvent;
import cn.v6.giftanim.view.GiftStaticView;
import cn.v6.garnetro.event.ChangeScreenTypeClickEvent;
import cn.v6.garnetro.event.DurationActivitiesEvent;
import cn.v6.garnetro.event.GiftBoxStateEvent;
import cn.v6.garnetro.event.ShowCommonTipsEvent;
import cn.v6.garnetro.pk.event.PkEvent;
import cn.v6.garnetro.v6library.bean.CallUserListBean;
import cn.v6.garnetro.v6library.bean.ConfigureInfoBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.event.ExitRoomEvent;
import cn.v6.garnetro.v6library.event.ReportConsumingDenyEvent;
import cn.v6.garnetro.v6library.event.ShowLoginDialogEvent;
import cn.v6.garnetro.v6library.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import com.v6.room.bean.H5VisibileEvent;
import com.v6.room.bean.InitGrabGiftEvent;
import com.v6.room.bean.ShowEnterRoom;
import com.v6.room.callback.PublicChatListener;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import cn.v6.api.hall.HotTaskHandlerProvider;
import cn.v6.api.weight.V6H5DialogFragmentService;
import cn.v6.callv2.bean.V6ConnectVoiceInfo;
import cn.v6.callv2.dialog.CancelVoiceCallSequenceDialog;
import cn.v6.callv2.dialog.ConnectingVoiceCallSequenceDialog;
import cn.v6.callv2.dialog.VoiceCallSequenceDialog;
import cn.v6.multivideo.util.GiftChangeListenerImpl;
import cn.v6.garnetro.dialog.baseroom.giftbox_v2.BaseGiftBoxDialogV2;
import cn.v6.garnetro.login.manager.OnLoginSuccessHandle;
import cn.v6.garnetro.utils.RoomVisibilityUtil;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.presenter.SettingManager;
import cn.v6.garnetro.v6library.request.usecase.UploadTraceUseCase;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.RoomPlayerUtils;
import cn.v6.garnetro.v6library.utils.SendBroadcastUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6streamer.V6StreamSoResourceUtils;
import com.v6.room.bean.InviteBean;
import com.v6.room.bean.RoominfoBean;
import java.lang.ref.WeakReference;
import android.os.Bundle;
import android.view.ViewStub;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import cn.v6.callv2.bean.V6ConnectSeatUserInfo;
import cn.v6.callv2.event.ExitRoomConnectCloseEvent;
import cn.v6.garnetro.R;
import cn.v6.garnetro.dialog.V6H5CommonDialogFragment;
import cn.v6.garnetro.fragment.LiveRecommendDialogFragment;
import cn.v6.garnetro.presenter.SofaPresenter;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.config.V6IjkPlayerConfig;
import cn.v6.garnetro.v6library.event.RoomLayoutChangedEvent;
import cn.v6.garnetro.v6library.manager.AppDebugManager;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.viewmodel.AttentionStatusVM;
import org.jetbrains.annotations.NotNull;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import cn.v6.multivideo.view.TouchRelativeLayout;
import cn.v6.garnetro.ads.manager.AdSystem;
import cn.v6.garnetro.bean.RoomBubbleBean;
import cn.v6.garnetro.event.ClickMoreDialogDanceEvent;
import cn.v6.garnetro.event.ClickMoreDialogFansEvent;
import cn.v6.garnetro.event.ClickMoreDialogFollowEvent;
import cn.v6.garnetro.fragment.HFCommonWebViewFragment;
import cn.v6.garnetro.listener.HFWebViewFragmentCallbackImpl;
import cn.v6.garnetro.ui.view.rain.RainViewGroup;
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment;
import cn.v6.garnetro.v6library.event.InfoCardPrivateChatEvent;
import io.reactivex.functions.Consumer;
import android.view.MotionEvent;
import cn.v6.garnetro.msgpop.MsgTipsPopCenter;
import cn.v6.garnetro.ui.view.RoomTitleView;
import cn.v6.garnetro.widgets.IMTabGuidePop;
import cn.v6.garnetro.widgets.phone.SpecialThanksView;
import com.v6.room.bean.SpecialGiftIdBeanV2;
import com.v6.room.bean.SpecialGiftTipBean;
import com.v6.room.bean.UpdateGiftNumBean;
import java.util.HashSet;
import java.util.Set;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.view.LayoutInflater;
import cn.v6.sixroom.guard.utils.DownloadVideoManager;
import cn.v6.garnetro.bean.CallUserInfoExtendBean;
import cn.v6.garnetro.bean.CrowdFundingNumBean;
import cn.v6.garnetro.bean.GiftListBean;
import cn.v6.garnetro.bean.GrabGiftEventBean;
import cn.v6.garnetro.bean.SmallVideoInRoomBean;
import cn.v6.garnetro.bean.SpecialThanksBean;
import cn.v6.garnetro.bean.SwitchVideoBean;
import cn.v6.garnetro.bean.UpdateCoinWealthBean;
import cn.v6.garnetro.bean.WealthRankChangedBean;
import cn.v6.garnetro.pk.viewmodel.PkViewModel;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.bean.LotteryGameBean;
import cn.v6.garnetro.bean.LotteryGameGetBean;
import cn.v6.garnetro.socket.chat.LotteryGameListener;
import cn.v6.garnetro.widgets.phone.LotteryBeginDialog;
import cn.v6.garnetro.widgets.phone.LotteryWinDialog;
import cn.v6.sixroom.lotterygame.dialog.LotteryInvolveDialog;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.bean.V6ConnectPk1570Bean;
import cn.v6.garnetro.ui.phone.call.CallSequenceManager;
import cn.v6.garnetro.pk.bean.GiftPkBean;
import cn.v6.garnetro.dialog.UpdateAliasDialog;
import cn.v6.garnetro.router.RouterDispatcher;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.RoomInfo;
import cn.v6.garnetro.v6library.bean.SwitchAccAutoSwitchStatusInfo;
import cn.v6.garnetro.v6library.bean.SwitchUserDataInfo;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.request.RemoteCommanderRequest;
import cn.v6.garnetro.v6library.statistic.RoomFromModule;
import cn.v6.garnetro.v6library.statistic.V6StatisticProxy;
import cn.v6.garnetro.v6library.utils.CollectionUtils;
import cn.v6.garnetro.volcanoengine.event.RoomStatisticEvents;
import com.v6.room.bean.LiveStateBean;
import com.v6.room.bean.LuckyBoxTypeBean;
import com.v6.room.bean.SofaBean;
import cn.v6.garnetro.bean.GuideBean;
import cn.v6.garnetro.manager.RoomFateManager;
import cn.v6.garnetro.talent.fragment.TalentSquareFragment;
import cn.v6.garnetro.v6library.event.RoomTypeEvent;
import cn.v6.garnetro.widgets.TaskGuideView;
import com.common.base.util.ViewClickKt;
import com.v6.room.callback.KeyboardState;
import com.v6.room.callback.PkListener;
import com.v6.room.callback.RoomInputDialogListener;
import com.v6.room.callback.RoomInputListener;
import androidx.lifecycle.Observer;
import cn.v6.garnetro.bean.im.ImGuideBean;
import cn.v6.garnetro.dialogfragment.LiveInfoDebugDialogFragment;
import cn.v6.garnetro.v6library.event.RoomChatEvent;
import cn.v6.garnetro.v6library.event.UpdateTargetUidEvent;
import cn.v6.garnetro.viewmodel.LeaveRoomViewModel;
import com.common.widget.ClearScreenLayout;
import android.view.KeyEvent;
import androidx.lifecycle.LiveData;
import cn.v6.garnetro.bean.RedInfoBean;
import cn.v6.garnetro.fragment.TouristIMDialogFragment;
import com.v6.room.api.RoomVoiceConnectHandleProvider;
import java.util.Map;

/**
 * The annotation tags the page with the ROOM page type, the popup and chartlet element types and
 * userType 1. Many fields used below are inherited from BaseRoomBusinessFragment, among them
 * mWrapRoomInfo, rootView, mRoomType, ll_bottom_wrapper and connectSeatViewModel. The implemented
 * interfaces supply the click, red-dot, server-guide and key callbacks that the host and the
 * helpers call back into.
 */
@ActivitiesShowPage(page = ActivitiesPageType.ROOM,
        subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET},userType = 1)
public class FullScreenRoomFragment extends BaseRoomBusinessFragment implements View.OnClickListener, RedViewable, ServerGuidePresenter.ServerGuideCallback,
        IOnKeyDownListener {
    // Log tag. logTag() returns it so the anonymous callbacks can log under the fragment's name.
    public static final String TAG = FullScreenRoomFragment.class.getSimpleName();
    // The screen-type toggle, found in onViewCreated. updateChangeScreenIcon shows or hides it and
    // picks its image from a flag stored per anchor. Its debounced click only posts
    // ChangeScreenTypeClickEvent; the host does the switch.
    public ImageView changeScreenIcon;
    // Owner for LiveData observers and Rx bindings. initLifecycleOwner sets it to the view's
    // lifecycle owner when one is published and otherwise to the fragment, so observers registered
    // with it normally end with the view rather than with the fragment.
    public LifecycleOwner lifecycleOwner;
    // Started in onViewCreated. After a minute in the room it fires onOneMinuteTimeout, which
    // stops it so the bind-phone check runs once. release stops it too.
    public InRoomTimeViewModel inRoomTimeViewModel;
    // Shared with the player through the activity scope. Its current state drives
    // onPlayerStateChanged, where 3 is handled as playing, 2 as loading and 1 as finished.
    // getPlayerStateText, checkCallUserState and updateAnchorFollowView read the same value.
    public RoomPlayerViewModel playerViewModel;
    // The invite-reward strip (rl_invite_fuli). showInviteView arms it, and hideInviteView hides
    // it when the reward dialog opens.
    public View bottomView;
    public GiftIconView giftIconView;

    /**
     * 礼物抽屉View
     */
    public GiftGroupView giftGroupView;

    /**
     * 礼物盒相关的动画View
     */
    public LottieAnimationView giftBoxAnimationView;
    // Cached host activity. It is set at the start of onActivityCreated and set to null in
    // release, so code reached outside that window sees null; most users check for that.
    public FragmentActivity activity;
    public V6ImageView chatAnimIcon;
    public OnKeyBoardLister keyBoardListener;
    // GiftBoxEvent observer. registerEventReceiver attaches it once and unregisterEventReceiver
    // detaches it during release.
    public EventObserver eventObserverOne;
    // Native more panel, built lazily by showMoreDialog. dismissMoreDialog destroys it and drops
    // the reference at each refill, so the next room builds a fresh panel with its own listener.
    public MoreDialog moreDialog;
    // LoginEvent observer. After a login it refreshes the room's follow, chat, PK, remind and
    // gift-tip state.
    public EventObserver eventObserverTwo;
    public ShareDialogHandle shareDialogHandle;
    // RoomChatEvent observer. It refreshes the bubble manager's quick-speak or chat state and
    // resets the special gift tip.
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

    // Uid of the current online mic, written by showMainMic. While it is set, setupGiftBoxDialog
    // gives the gift box no receiver and clears this field instead, so it affects at most the next
    // gift box opening.
    public String pendingGiftUid;
    public OutDoorPreViewFragment outDoorPreViewFragment;
    public ShopRiskWarnProxy shopRiskWarnProxy;
    public TextView roomBubbleTv;

    /**
     * 异常气泡 管理器
     */
    public RoomBubbleManager bubbleManager;
    // Whether the duration activity has a reward to pick. handleDurationActivities sets it from
    // the event's canPick ("1" means true), and the same value drives the more button's red dot.
    public boolean durationActivitiesCanPick;
    public GiftLayerHandle giftLayerHandle;

    /**
     * 活动时长
     */
    public RxDurationStatistic durationStatistic;
    public GiftBoxLottiePlayManager giftBoxLottiePlayManager;
    public RedPackNumDialog redPackNumDialog;
    public LottieAnimationView attentionLottie;
    // The host's business object, set through setRoomBusiness. While it is null, openGiftBoxDialog
    // refuses to open and shows a toast. onCreateSocket reads the chat socket from it.
    public RoomActivityBusinessable roomActivityBusiness;
    public DialogUtils dialogUtils;
    public FlyCommunicationViewModel flyCommunicationViewModel;
    public FeedbackInformationDialog feedbackDialog;
    public EffectsCommunicationViewModel effectsCommunicationViewModel;
    public FollowViewModelV2 followViewModel;
    public GroupCallViewModel groupCallViewModel;
    public RoomPrivateMsgIconView privateMsgIconView;
    public PublicChatHandle publicChatHandle;
    public RoomFollowGuideViewModel followGuideViewModel;
    // This provider and the other @Autowired ones are filled by ARouter.inject in onCreate. Before
    // that they are null, which is why the builders that use them check for null.
    @Autowired
    public DressHandleProvider dressHandleProvider;
    // URL of the duration activity page from the last DurationActivitiesEvent. An empty value
    // keeps it out of the more panel's config and makes its menu item do nothing.
    public String durationActivitiesUrl;
    public AutoSwitchAccViewModel autoSwitchAccViewModel;
    // True between onResume and onPause. onTransferRoom ignores a room transfer while the page is
    // not resumed.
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
    // Set to the public chat height by initChatHeights. getContentOffsetHeight subtracts the
    // effective chat height from it.
    public int contentHeight;
    public RoomLoginBridging roomLoginBridging;
    public int chatBottomMargin;
    // Extra bottom space from the last RoomChatBottomEvent. While it is above 0, the voice-link
    // entry stays hidden and the bottom bar grows by this amount. The bottom shadow adds it only
    // while no input is shown.
    public int bottomExtraHeight = 0;
    @Autowired
    public RoomPlayAttentionLottieSerivce mPlayAttentionLottieSerivce;
    public QuickSendGiftViewModel mQuickSendGiftViewModel;
    @Autowired
    public RemainTimeHandleProvider mRemainTimeHandleProvider;
    public RoomGestureDetectorService mRoomGestureDetectorService;
    public FansCardGuideManager fansCardGuideManager;
    // The landscape chat height dimension. initChatHeights loads it and also copies it into
    // chatBottomMargin.
    public int maxCount;
    public FrameLayout flyLayout;
    public MoreShieldSettingDialog moreShieldSettingDialog;
    public View fateProgressView;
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

    public boolean isBigShowPop = false;

    /**
     * 「房间」-「全屏」-「更多」按钮的 item 点击监听器
     */
    public MoreDialog.MoreItemClickListener moreItemClickListener = new MoreDialog.MoreItemClickListener() {
        // Callback for LotteryModeDialog: the mode the anchor picks goes straight to
        // showLotteryBeginDialog.
        private void beginLottery(int lotteryMode) {
            FullScreenRoomFragment.this.showLotteryBeginDialog(lotteryMode);
        }

        // Entry for the more panel's call item and for clickLinkMic. A device without video-call
        // support gets a message dialog and stops; missing beauty model files stop it silently.
        // With pendingUsers true the link queue dialog opens; a seated caller then stops, and
        // anyone else goes on to reset the more_call indicator source to "0". With pendingUsers
        // false a seated caller leaves the seat, and anyone else passes the camera and microphone
        // check before the queue opens.
        @Override
        public void onCallClick(boolean pendingUsers) {
            if (!StreamerConfiguration.isVideoCallSupported()) {
                new DialogUtils(FullScreenRoomFragment.getFragmentActivity(FullScreenRoomFragment.this))
                        .createDiaglog("\u7cfb\u7edf\u7248\u672c\u8fc7\u4f4e\uff0c\u6682\u4e0d\u652f\u6301\u89c6\u9891\u8fde\u9ea6\u3002")
                        .show();
                return;
            }
            if (!BeautyEffectResPresenter.getInstance().isExistModelFiles()) {
                return;
            }
            // 连麦房且当前用户为连麦用户
            boolean isCallingUser;
            // Grouped as (not a call room and not a connect room) or not a call user. So
            // isCallingUser is true only in a call or connect room, for a user that markCallUser
            // has flagged.
            if (!RoomTypeUtil.isCallRoom() && !RoomTypeUtil.isConnectRoom() || !FullScreenRoomFragment.this.mIsCallUser) {
                isCallingUser = false;
            } else {
                isCallingUser = true;
            }
            if (pendingUsers) {
                MaiXuListHandle maixuListvatarHandle = FullScreenRoomFragment.this.maixuListvatarHandle;
                if (maixuListvatarHandle != null) {
                    maixuListvatarHandle.showCallSequenceDialog(isCallingUser);
                }
                if (isCallingUser) {
                    return;
                }
            } else {
                if (isCallingUser) {
                    FullScreenRoomFragment.this.handleCallUserClick();
                    return;
                }
                FullScreenRoomFragment.this.checkCameraAndRecordPermission();
            }
            IndicateManager.refreshSource("more_call", "0");
        }

        @Override
        public void onClickConsumeRemind(String h5Url) {
            if (!TextUtils.isEmpty(h5Url)) {
                IntentUtils.showH5DialogFragment(FullScreenRoomFragment.this.requireActivity(), h5Url);
            }
        }

        @Override
        public void onClickDurationActivities() {
            if (!TextUtils.isEmpty(FullScreenRoomFragment.accessDurationActivitiesUrl(FullScreenRoomFragment.this))) {
                V6CommonH5DialogService v6CommonH5DialogService = ARouter.getInstance().navigation(V6CommonH5DialogService.class);
                if (v6CommonH5DialogService != null) {
                    v6CommonH5DialogService.showDialog(FullScreenRoomFragment.getFragmentActivity(FullScreenRoomFragment.this),
                            FullScreenRoomFragment.accessDurationActivitiesUrl(FullScreenRoomFragment.this));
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

        @Override
        public void onClickTalentRate(String rate) {

        }
    };

    // Tourist IM messages. initTouristIM loads them for users who are not logged in, and each
    // TouristImDataEvent replaces the list. updateUnreadMsgCount counts the unread entries, and
    // showPrivateChatView opens the tourist dialog when the list is not empty.
    public List<TouristIMMsgListData> touristMsgList = new ArrayList<>();
    public RelativeLayout bottomRelativeLayout = null;
    public int layoutOffset = 0;
    public boolean isGuideShowing = false;

    // The runnable below recomputes the tourist unread badge. postTitleRunnable posts it on
    // titleTextView, so the count runs on the UI thread after pending layout.
    @SuppressLint("SetTextI18n")
    public Runnable refreshRunnable = null;
    // True only while the last OutdoorSwitchWindowEvent carried user state "5". Any other or
    // missing state sets it back to false.
    public boolean isOutdoorWindowSwitched;
    public ChartletTipsPopup chartletTipsPopup;
    public FrameLayout roomViewLayout;
    public int chatHeight;
    public int currentChatHeight;
    public View contentView;
    // Weak handler whose only handled message is 6, which lets the public chat input speak again.
    // The login observer sends it with a delay, and release removes anything still pending.
    public FragmentHandler fragmentHandler = new FragmentHandler(this);
    public View bottomShadow;
    public RelativeLayout previewLayout;
    // Makes release run once per room. prepareRoom sets it back to false when the room is counted
    // as entered, so a later release runs again.
    public boolean isReleased = false;
    public int stateCode;

    // Set after loadPrivateMessages has fed the room's private messages and built the default
    // conversation. Later fills skip that step for the life of the fragment.
    public boolean defaultConversationCreated = false;

    // The runnable is built in the constructor, so it exists before any TouristImDataEvent or
    // initTouristIM call posts it.
    public FullScreenRoomFragment() {
        refreshRunnable = () -> updateUnreadMsgCount();
        isOutdoorWindowSwitched = false;
        chartletTipsPopup = null;
    }

    // Thin bus handlers like this one declare throws Exception so they fit the Consumer lambdas
    // passed to toObservable; the work itself is done in onSwitchLoginType.
    private void onSwitchLoginTypeEvent(SwitchLoginTypeEvent event) throws Exception {
        onSwitchLoginType(event);
    }

    private void onMoreClickEvent(MoreClickEvent event) throws Exception {
        // Only a MoreClickEvent of type "shafa" is acted on: it opens the sofa dialog with status
        // 0. Other types are ignored.
        if (event.getType().equals("shafa")) {
            openSofa(0);
        }
    }

    private void onOpenMoreDialogEvent(OpenMoreDialogEvent event) throws Exception {
        showMoreDialog();
    }

    private void onOpenSofaDialogEvent(OpenSofaDialogEvent event) throws Exception {
        onSofaOpen(String.valueOf(event.getSite()));
    }

    // Timer target set up by startDelayedTimer. A tip that is already gone, or was never shown, is
    // left alone.
    private void dismissChartletTips(Long tick) throws Exception {
        if (chartletTipsPopup != null && chartletTipsPopup.isShowing()) {
            chartletTipsPopup.dismiss();
        }
    }

    private void onOutdoorSwitchWindowEvent(OutdoorSwitchWindowEvent event) throws Exception {
        if (event != null && event.getOutdoorProgramUserStateBean() != null
                && TextUtils.equals("5", event.getOutdoorProgramUserStateBean().getState())) {
            isOutdoorWindowSwitched = true;
        } else {
            isOutdoorWindowSwitched = false;
        }
    }

    private void onBindPhoneState(UserBindPhoneStateBean bean) {
        dealBindPhoneStatus(bean);
    }

    // A non-empty moreApp restarts HallActivity with that value. The event is dropped once the
    // fragment has no context.
    private void onProgramFindMoreEvent(ProgramFindMoreEvent event) throws Exception {
        LogUtils.dToFile(TAG, "registerProgramFindMoreEvent : " + event);
        if (event != null && getContext() != null) {
            String moreApp = event.getMoreApp();
            if (!TextUtils.isEmpty(moreApp)) {
                HallActivity.restart(requireContext(), moreApp);
            }
        }
    }

    // Static accessor for the cached activity field, which is null before onActivityCreated and
    // after release.
    public static FragmentActivity getFragmentActivity(FullScreenRoomFragment fragment) {
        return fragment.activity;
    }

    // Used by handleExitRoom when the room may jump to the video wall. It passes the fixed module
    // name video_wall_auto_old, which openVideoWall puts into the wall page's bundle.
    private void openVideoWallAuto() {
        openVideoWall("video_wall_auto_old");
    }

    // Applies the quick-send counter's visibility and number from the event. Until onAuthKeyLoaded
    // has found the view, these events are dropped.
    private void onQuickSendGiftNumEvent(QuickSendGiftNumEvent event) throws Exception {
        if (quickContinuousNumView != null) {
            quickContinuousNumView.setVisibility(event.getVisibility());
            quickContinuousNumView.setContent(event.getNum());
        }
    }

    // Static entry used by the more panel and by the public chat's share item.
    public static void shareRoom(FullScreenRoomFragment fragment) {
        fragment.showShareDialog();
    }

    // Result of an automatic account switch requested by loadAutoSwitchAccountData. On success, a
    // dialog names the two accounts and the login-success steps run. On failure, the anchor gets
    // the consume-limit prompt with its fixed message, and anyone else gets the switch-account
    // dialog with the server's prompt.
    private void onAutoSwitchAccResult(AutoSwitchAccResultBean bean) {
        if (bean.getResult()) {
            new AutoSwitchAccDialog(getContext(), bean.getAccName1(), bean.getAccName2()).show();
            handleLoginSuccess();
        } else if (isRoomAnchor()) {
            HandleErrorUtils.showAnchorConsumeLimitPrompt("\u60a8\u7684\u8d26\u53f7\u4eca\u65e5\u5df2\u8fbe\u9650\u989d\uff0c\u8bf7\u5207\u6362\u8d26\u53f7\u7ee7\u7eed\u4f7f\u7528\uff01",
                    getContext());
        } else {
            HandleErrorUtils.showConsumeLimitSwitchAccDialog(bean.getErrPrompt(), getActivity(), getActivity(), true);
        }
    }

    // Forwards a runway tap to the game click helper, with the clicked item and its limit uid.
    private void onRunwayEvent(RunwayEvent event) throws Exception {
        GameClickListenerUtil.clickRunway(activity, event.getCurrentItem(), event.getMLimitUid());
    }

    public static RxDurationStatistic getDurationStatistic(FullScreenRoomFragment fragment) {
        return fragment.durationStatistic;
    }

    private void onChangeScreenIconEvent(ChangeScreenIconEvent event) throws Exception {
        LogUtils.dToFile(TAG, "ChangeScreenIconEvent : " + event);
        updateChangeScreenIcon(event.isShow());
    }

    // The list is replaced even for logged-in users, but only tourists get the badge refreshed
    // through postTitleRunnable.
    private void onTouristImDataEvent(TouristImDataEvent event) throws Exception {
        touristMsgList = event.getMsgList();
        if (!UserInfoUtils.isLogin()) {
            postTitleRunnable();
        }
    }

    public static boolean isDurationActivitiesCanPick(FullScreenRoomFragment fragment) {
        return fragment.durationActivitiesCanPick;
    }

    // Stores the slide state on the top activity proxy. getGiftVisibility reads it back, and
    // onDestroyView resets it to RESTORED so the next page does not start with a cleared screen.
    public static void onSlideClearScreenState(SlideClearScreenState state) {
        LogUtils.e(TAG, "initClearScreenView() : " + state);
        BaseBindingActivity.Companion.getTopActivityProxy().setMSlideClearScreenState(state);
    }

    // Runs posted, after openGiftBoxDialog has shown or reused the dialog. The online mic anchor
    // is passed first, then the receiver rule below. A non-empty giftPosition selects that gift
    // and carries the event; without one, a dialog flagged isNeedGuide starts its guide instead.
    private void setupGiftBoxDialog(RoomGiftBoxDialog giftBoxDialog, UserInfoBean userInfoBean, String giftPosition, GiftBoxEvent event) {
        ChatMicBean mChatMicBean = this.mChatMicBean;
        if (mChatMicBean != null) {
            giftBoxDialog.updateOnlineAnchor(mChatMicBean);
        }
        // 已有待送礼对象时只清除一次，不覆盖接收者
        if (TextUtils.isEmpty(pendingGiftUid)) {
            // With no pending mic uid, the receiver is the named user, or else the room's anchor
            // from roomAnchorUser, which is itself null before the room info arrives.
            giftBoxDialog.setGiftReceiver(userInfoBean != null ? userInfoBean : roomAnchorUser());
        } else {
            pendingGiftUid = null;
        }
        if (!TextUtils.isEmpty(giftPosition)) {
            giftBoxDialog.setGiftBoxEvent(event);
            giftBoxDialog.setGiftPosition(giftPosition);
        } else if (giftBoxDialog.isNeedGuide) {
            giftBoxDialog.toGiftGuide();
        }
    }

    // The room's anchor, the gift box's receiver when none is named; null before the room's info.
    private UserInfoBean roomAnchorUser() {
        if (mWrapRoomInfo == null || mWrapRoomInfo.getRoominfoBean() == null) {
            return null;
        }
        // Only the uid (the room info's id) and the name (its alias) are filled in.
        UserInfoBean anchor = new UserInfoBean();
        anchor.setUid(mWrapRoomInfo.getRoominfoBean().getId());
        anchor.setUname(mWrapRoomInfo.getRoominfoBean().getAlias());
        return anchor;
    }

    // Called on the UI thread from onSocketInit with the socket's auth key. It first updates the
    // stored key, then hands the key to the title view, the call queue and the PK listeners.
    public static void handleAuthKey(FullScreenRoomFragment fragment, AuthKeyBean bean) {
        fragment.updateAuthKey(bean);
        fragment.setModuleSocketListener(bean);
    }

    //离开房间
    private void onLeaveClick(View view) {
        // Click on the close button. The back-pressed flag for picture-in-picture is set before
        // handleExitRoom, which may show a retention dialog instead of closing the room.
        Tracker.onClick(view);
        PipModeSwitch.setBackPressedState(true);
        LogUtils.e(TAG, "connectSeatViewModel = " + connectSeatViewModel.toString());
        StatiscProxy.setEventTrackOfRoomModule("leave");
        handleExitRoom();
    }

    // Shown at most once per login uid per day; the day mark set here is what showInviteView
    // checks. The counter started here feeds updateFateCountdown on every tick, and the text pop
    // stays for 5000 ms if the fragment is still added.
    private void showFateTip(FateRoomBean bean) {
        TimeUtils.setDataMark("room_fate_show" + UserInfoUtils.getLoginUID());
        fateProgressView.setVisibility(View.VISIBLE);
        roomInviteViewModel.startCounter();
        if (isAdded()) {
            FateTextPop.Companion.showRoomFateTextPop(requireActivity(), bean.getTips(), fateProgressView, 5000L, null);
        }
    }

    public static boolean checkRoomAnchor(FullScreenRoomFragment fragment) {
        return fragment.isRoomAnchor();
    }

    // Only results for this room's anchor (uid equals ruid) with results enabled count. A new
    // follow refreshes the bubble, the attention animation and the follow guide through
    // refreshRoomGuides; a cancelled follow refreshes only the follow guide.
    private void onFollowResult(FollowResultEvent followResultEvent) {
        if (followResultEvent.isFollowResultEnable() && followResultEvent.isAddFollowOperate()
                && TextUtils.equals(followResultEvent.getUid(), ruid)) {
            refreshRoomGuides();
        }

        if (followResultEvent.isFollowResultEnable() && followResultEvent.isCancelFollowOperate()
                && TextUtils.equals(followResultEvent.getUid(), ruid)) {
            refreshFollowStatus();
        }
    }

    // Claims the fate-room reward for the room the user was sent to; with no viewed fate room the
    // tap is ignored. The award comes back through getFateAwardData and opens
    // showFateRewardDialog.
    private void onFateRewardClick(View view) {
        Tracker.onClick(view);
        FateRoomBean value = roomInviteViewModel.getViewedData().getValue();
        if (value == null) {
            return;
        }
        roomInviteViewModel.getFateRoomAward(value.getFateRoomInfo().getRuid());
        StatiscProxy.setEventTrackOfRoomModule("FateRoomTaskAward");
    }



    // Skipped once the activity is finishing. Otherwise the chat icon rotates and a 3000 ms guide
    // pop is anchored to it.
    private void showSayHiGuidePop() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ChatIconAnimUtils.Companion.playRotation(rlChatIcon);
            SayHiPop.Companion.showSayHiGuidPop(requireActivity(), rlChatIcon, 3000L, null);
        }
    }

    public static RoomActivityBusinessable accessRoomActivityBusiness(FullScreenRoomFragment fragment) {
        return fragment.roomActivityBusiness;
    }

    // Passes this fragment as both the view model store owner and the lifecycle owner of the
    // dialog.
    private void showGroupCallNoInDialog(ViewModelStoreOwner owner, LifecycleOwner lifecycleOwner, GroupCallNPMsgBean.GroupCallNoPermissionBean bean) {
        new GroupCallNoInDialog(getActivity(), owner, lifecycleOwner).show();
    }

    // Asks for say-hi info with false as the second argument; a tap on the chat icon passes true.
    // Nothing is requested once the activity is finishing.
    private void requestSayHiInfo() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            mSayHiViewModel.getSayHiInfo(ruid, false);
        }
    }

    public static void accessRefreshRoomViews(FullScreenRoomFragment fragment) {
        fragment.refreshRoomViews();
    }

    private void onRecommendAnchorTimer(LiveRecommendAnchorBean bean, Long tick) throws Exception {
        showLiveRecommendDialog(bean);
    }

    // Target of updateData's post, so the fill runs after the root view's pending layout pass.
    private void fillDataDelayed(WrapRoomInfo info, int roomType) {
        fillData(info, roomType);
    }

    // Opens the user card for the bean with the patriarch flag false.
    public static void accessShowUserInfoCard(FullScreenRoomFragment fragment, UserInfoBean bean) {
        fragment.showUserInfoDialog(bean, false);
    }

    // tm is a delay in seconds: "15" shows the recommendation dialog 15 seconds later, and a
    // non-numeric tm drops the recommendation. The timer is bound to the fragment through
    // bindLifecycle.
    private void scheduleRecommendAnchor(LiveRecommendAnchorBean bean) {
        String tm = bean.getTm();
        if (CharacterUtils.isNumeric(tm)) {
            Observable.timer(CharacterUtils.convertToInt(tm), TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).as(RxLifecycleUtilsKt.bindLifecycle(this))
                    .subscribe(tick -> onRecommendAnchorTimer(bean, tick));
        }
    }


    // Static because it uses no instance state. An empty count leaves the more button's indicator
    // as it is.
    public static void onUpdateMoreBtnRedNum(UpdateMoreBtnRedNumEvent event) throws Exception {
        LogUtils.d("updateMoreBtnRedNum", "\u6536\u5230\u4e8b\u4ef6\u56de\u8c03 event = " + event.toString());
        if (!TextUtils.isEmpty(event.getNum())) {
            IndicateManager.refreshSource("more_btn", event.getNum());
        }
    }

    public static ProgramHandle accessProgramHandle(FullScreenRoomFragment fragment) {
        return fragment.programHandle;
    }

    // Acts only when the extra height changes. Example: an extra of 30 px makes the bottom bar
    // dip2px(54) plus 30 px high, and since the extra is now above 0, updateVoiceConnectVisibility
    // hides the voice-link entry.
    private void onChatBottomMarginChanged(RoomChatBottomEvent event) throws Exception {
        if (bottomExtraHeight != event.getMarginBottom()) {
            bottomExtraHeight = event.getMarginBottom();
            updateVoiceConnectVisibility();
            if (bottomBar != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
                layoutParams.height = DensityUtil.dip2px(54.0F) + bottomExtraHeight;
            }
        }
    }

    public static String accessDurationActivitiesUrl(FullScreenRoomFragment fragment) {
        return fragment.durationActivitiesUrl;
    }

    // The event's module is passed through; openVideoWall closes the room once the wall opens.
    private void onVideoWallEvent(VideoWallEvent videoWallEvent) throws Exception {
        String module = videoWallEvent.getModule();
        openVideoWall(module);
    }

    public static void accessShowUserInfoDialog(FullScreenRoomFragment fragment, UserInfoBean bean, boolean show) {
        fragment.showUserInfoDialog(bean, show);
    }

    // State "1" opens the outdoor preview only after the camera and microphone are granted; a
    // denial leaves nothing shown. Any other state hides the preview, and state "2" then shows the
    // start-publish dialog if a preview was open.
    private void onOutdoorPreviewEvent(OutdoorPreviewWindowEvent outdoorPreviewWindowEvent) throws Exception {
        OutdoorPreviewUserState outdoorPreviewUserState = outdoorPreviewWindowEvent.getOutdoorPreviewUserState();
        if ("1".equals(outdoorPreviewUserState.getState())) {
            PermissionManager.checkCameraAndRecordPermission(requireActivity(), new PermissionManager.PermissionListener() {
                @Override
                public void onGranted() {
                    FullScreenRoomFragment.invokeUpdateOutdoorPreviewState(FullScreenRoomFragment.this, outdoorPreviewUserState);
                }

                @Override
                public void onDenied() {
                }
            });
        } else {
            hidePreviewWindow(outdoorPreviewUserState);
        }
    }


    // Keyboard callback registered by initPublicChatDialog. The state is stored first because
    // updateInputState and updateChatLayout read isInputShow; the host listener and the fly layer
    // are told as well. Family rooms keep their layout. It relies on flyCommunicationViewModel,
    // which is created in onActivityCreated.
    private void onInputShowChanged(boolean isInputShow, int keyboardHeight) {
        if (!isAdded()) {
            return;
        }
        this.isInputShow = isInputShow;
        if (fullPopShowListener != null) {
            fullPopShowListener.onFullPopShow(isInputShow);
        }
        flyCommunicationViewModel.getMKeyboardBounceState().setValue(!isInputShow);
        if (!RoomTypeUtil.isFamilyRoom()) {
            updateInputState();
            updateChatLayout();
            refreshBottomLayout(isInputShow, keyboardHeight);
        }
    }

    public static FollowViewModelV2 accessFollowViewModel(FullScreenRoomFragment fragment) {
        return fragment.followViewModel;
    }

    // Switch to a recommended live room. The entry source is set for the next room's statistics,
    // then a ResetData with the room's rid and uid goes to the business view model, and
    // observeEnterRoom passes it on to the host.
    private void onLiveRecommendClick(RecommendAnchorUserInfo.LiveBean liveBean) {
        if (liveBean == null || mRoomBusinessViewModel == null) {
            return;
        }
        StatisticValue.getInstance().setEnterRoomSource("not_live_recommended");
        StatiscProxy.setEventTrackOfRoomModule("not_live_recommended");
        ResetData resetData = new ResetData(liveBean.getRid(), liveBean.getUid(), null);
        mRoomBusinessViewModel.getResetData().setValue(resetData);
    }

    public static FrameLayout accessRoomViewLayout(FullScreenRoomFragment fragment) {
        return fragment.roomViewLayout;
    }

    // Offers a fate room when no fate room is being shown and the bean has room info. Both
    // pictures are read inside try, so a failure leaves them null and the dialog still shows. The
    // day mark set here is the one initRoomInviteViewModel checks before asking for another fate
    // room. The dialog is kept in the dialog field so release can dismiss it.
    private void showFateRoomDialog(FateRoomBean fateRoom) {
        if (roomInviteViewModel.getShowViewFate() == null && fateRoom != null && fateRoom.getFateRoomInfo() != null) {
            String anchorPic = null;
            String userPic = null;
            try {
                userPic = UserInfoUtils.getUserBean().getPicuser();
                anchorPic = fateRoom.getFateRoomInfo().getPic();
            } catch (Exception e) {
                e.printStackTrace();
            }
            TimeUtils.setDataMark("room_fate_dialog_show3" + UserInfoUtils.getLoginUID());
            (dialog = new DialogUtils(requireActivity())
                    .createInviteFuliDialog(2221, fateRoom.getTitle(), fateRoom.getMsg(), userPic, anchorPic, new DialogUtils.DialogListener() {
                @Override
                public void positive(int which) {
                    // Accepting records the fate room as shown, which isForceHideSecond and
                    // showInviteView read, and switches rooms through ResetData. Without a
                    // business view model nothing happens.
                    FullScreenRoomFragment fragment = FullScreenRoomFragment.this;
                    if (fragment.mRoomBusinessViewModel != null) {
                        FullScreenRoomFragment.roomInviteViewModelOf(fragment).setShowViewFate(fateRoom);
                        FullScreenRoomFragment.this.mRoomBusinessViewModel.getResetData()
                                .setValue(new ResetData(fateRoom.getFateRoomInfo().getRid(), fateRoom.getFateRoomInfo().getRuid(),
                                null));
                        StatiscProxy.setEventTrackOfClickEvent("FateRoomClick");
                    }
                }

                @Override
                public void negative(int which) {
                }
            })).show();
            StatiscProxy.setInRoomLoadEvent(ruid, "FateRoomShow");
        }
    }


    // Radio IM voice request: switches rooms and passes the simple room bean along to the host. A
    // request without that bean is ignored.
    private void onRadioIMVoiceRequest(RadioIMVoiceRequest request) throws Exception {
        if (request.getMSimpleRoomBean() != null) {
            mRoomBusinessViewModel.getResetData()
                    .setValue(new ResetData(request.getMSimpleRoomBean().getRid(),
                    request.getMSimpleRoomBean().getUid(), request.getMSimpleRoomBean()));
        }
    }


    // Counter tick from roomInviteViewModel. The label is a fixed prefix followed by the seconds,
    // so 12 ends in "12s". At 0 the fate room is cleared, the countdown and progress views go, and
    // the reward button appears for onFateRewardClick.
    private void updateFateCountdown(Long time) {
        if (fateCountdownView == null) {
            return;
        }
        fateCountdownView.setText("\u7f18\u5206\u798f\u5229 " + time + "s");
        if (time == 0) {
            roomInviteViewModel.setShowViewFate(null);
            fateCountdownView.setVisibility(View.GONE);
            fateRewardView.setVisibility(View.VISIBLE);
            fateProgressView.setVisibility(View.GONE);
            StatiscProxy.setEventTrackOfClickEvent("FateRoomTaskDone");
        }
    }


    // The reward dialog replaces the invite strip, and neither of its buttons does anything more.
    private void showFateRewardDialog(FateRoomAwardBean bean) {
        hideInviteView();
        new DialogUtils(requireActivity())
                .createInviteLingquDialog(1231, bean.getIcon(), bean.getNum(), new DialogUtils.DialogListener() {
            @Override
            public void negative(int which) {
            }

            @Override
            public void positive(int which) {
            }
        }).show();
    }


    // Anchors the chartlet tip to the given view, records the showing in VideoWallConfigKV and
    // arms the 30-second dismiss in startDelayedTimer.
    private void showMoreTips(View view) {
        if (getContext() != null) {
            chartletTipsPopup = RoomMoreTipsPopUtil.showTips(requireContext(), view);
            VideoWallConfigKV.Companion.updateTipsShow();
            startDelayedTimer();
        }
    }


    // Fired once by startRecommendationTimer. The tip shows only when the view is VISIBLE (0) and
    // VideoWallConfigKV still allows it. Posting to the view places the popup after the view's
    // layout.
    private void onMoreTipsTimer(View view, Long tick) throws Exception {
        if (view.getVisibility() == 0 && VideoWallConfigKV.Companion.isTipsShow()) {
            view.post(() -> showMoreTips(view));
        }
    }


    private void requestSayHiInfoDelayed() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            mSayHiViewModel.getSayHiInfo(ruid, false);
        }
    }

    public static void accessHandleChatMessage(FullScreenRoomFragment fragment, Message message) {
        fragment.handleChatMessage(message);
    }

    // Shows the hi text on the chat icon for 1000 ms. While the view model counts fewer than 3
    // shows and no message has been sent, the info is requested again after 1350 ms, so the text
    // repeats: counts 0, 1 and 2 schedule another round, and 3 stops.
    private void showSayHiText(SayHiBean sayHiBean) {
        if (rlChatIcon != null) {
            SayHiTextPop.Companion.showSayHiTextPop(requireActivity(), sayHiBean.getMsg(), rlChatIcon, 1000L, null);
            if (mSayHiViewModel.getShowCount() < 3 && !mSayHiViewModel.isSendMsg()) {
                rlChatIcon.postDelayed(this::requestSayHiInfoDelayed, 1350L);
            }
        }
    }

    public static void accessShowShortCutSendGiftTip(FullScreenRoomFragment fragment, ShortCutSendGiftTip tip) {
        fragment.updateQuickGiftVisibility(tip);
    }

    private void onSayHiBeanReceived(SayHiBean sayHiBean) {
        onSayHiSendSuccess();
    }

    public static PublicChatHandle accessPublicChatHandle(FullScreenRoomFragment fragment) {
        return fragment.publicChatHandle;
    }

    // Posted from initView so the title's height is already measured. The seat layer is the screen
    // width (half on a wide screen) and 0.8 times the display width high, so 1080 px gives 864 px.
    // Its top margin is room_video_margin_top minus the title height, and rule 14 centres it
    // horizontally. The selection frame sits below the status padding, and the PK frame spans the
    // full width. initData runs only while the activity is cached.
    private void initVideoLayouts() {
        videoLayoutContainer = (RoomSeatExtraFrameLayout) this.rootView.findViewById(cn.v6.garnetro.R.id.fl_seat_extra_view);
        int width = AutoSizeUtils.isWideScreen() ? DensityUtil.getScreenWidth() / 2 : DensityUtil.getScreenWidth();
        int height = (int) (ContextHolder.getContext().getResources().getDisplayMetrics().widthPixels * 0.8F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        Resources resources = ContextHolder.getContext().getResources();
        int room_video_margin_top = cn.v6.garnetro.v6library.R.dimen.room_video_margin_top;
        int dimensionPixelSize = resources.getDimensionPixelSize(room_video_margin_top);
        View rootView = this.rootView;
        int layout_title = cn.v6.garnetro.R.id.layout_title;
        params.topMargin = dimensionPixelSize - rootView.findViewById(layout_title).getHeight();
        params.addRule(14);
        videoLayoutContainer.setLayoutParams(params);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) (this.mConnectSeatSelectFrameLayout = (RoomSeatSelectFrameLayout) this.rootView.findViewById(cn.v6.garnetro.R.id.connect_seat_select_bg))
                .getLayoutParams();
        layoutParams.width = AutoSizeUtils.isWideScreen() ? DensityUtil.getScreenWidth() / 2
                : DensityUtil.getScreenWidth();
        layoutParams.height = (int) (DensityUtil.getScreenWidth() * 0.8F);
        layoutParams.topMargin = StatusUtils.getPaddingTop() + ContextHolder.getContext().getResources()
                .getDimensionPixelSize(cn.v6.garnetro.R.dimen.room_video_margin_top);
        RelativeLayout.LayoutParams pkLayoutParams = (RelativeLayout.LayoutParams) (this.extraPkFrameLayout = (RoomSeatPkFrameLayout) this.rootView.findViewById(cn.v6.garnetro.R.id.fl_seat_extra_pk_view))
                .getLayoutParams();
        pkLayoutParams.width = DensityUtil.getScreenWidth();
        pkLayoutParams.height = (int) (DensityUtil.getScreenWidth() * 0.8F);
        pkLayoutParams.topMargin = ContextHolder.getContext().getResources().getDimensionPixelSize(room_video_margin_top)
                - this.rootView.findViewById(layout_title).getHeight();
        if (activity != null) {
            videoLayoutContainer.initData(activity, activity, getViewLifecycleOwner());
            mConnectSeatSelectFrameLayout.initData(activity, activity, getViewLifecycleOwner());
            extraPkFrameLayout.initData(activity, activity, getViewLifecycleOwner(), this);
        }
    }

    // The last argument reaches openGiftBoxDialog as isReOpenGiftDialog. The event travels with
    // the gift id to the posted setup.
    public static RoomGiftBoxDialog accessCreateGiftBoxDialogForEvent(FullScreenRoomFragment fragment, UserInfoBean bean, String selectedGiftId,
            GiftBoxEvent event, boolean showNow) {
        return fragment.openGiftBoxDialog(bean, selectedGiftId, event, showNow);
    }

    // Counts entries with status "0" as unread: statuses "0", "1", "0" set the text "2" and show
    // the badge (0 is VISIBLE), and a count of 0 hides it (8 is GONE). An empty or null list
    // leaves the badge as it was.
    private void updateUnreadMsgCount() {
        if (touristMsgList != null && !touristMsgList.isEmpty()) {
            int unreadCount = 0;
            for (int i = 0; i < touristMsgList.size(); i++) {
                if ("0".equals(touristMsgList.get(i).getStatus())) {
                    unreadCount++;
                }
            }
            unreadMsgCountView.setText("" + unreadCount);
            if (unreadCount > 0) {
                unreadMsgCountView.setVisibility(0);
            } else {
                unreadMsgCountView.setVisibility(8);
            }
        }
    }

    public static RoomGiftBoxDialog accessCreateGiftBoxDialog(FullScreenRoomFragment fragment, UserInfoBean bean, String selectedGiftId, boolean showNow) {
        return fragment.showGiftBoxDialog(bean, selectedGiftId, showNow);
    }

    // The seat layers follow the connect video control, shown with it and hidden without it. The
    // bus event lets the room background follow the same state.
    private void onVideoControlVisibilityChanged(Boolean isVisible) {
        LogUtils.e(TAG, "videocontrolview -- isVisible -- " + isVisible);
        V6RxBus.INSTANCE.postEvent(new ChangeConnectRoomBgEvent(isVisible));
        if (videoLayoutContainer != null) {
            videoLayoutContainer.setVisibility(isVisible ? 0 : 8);
        }
        if (mConnectSeatSelectFrameLayout != null) {
            mConnectSeatSelectFrameLayout.setVisibility(!isVisible ? 8 : 0);
        }
    }

    public static RoomLoginBridging accessRoomLoginBridging(FullScreenRoomFragment fragment) {
        return fragment.roomLoginBridging;
    }

    // Fed by connectSeatViewModel's connect-user-empty state. true hides the icon. false shows it
    // only under the check below, and otherwise leaves the icon as it was.
    private void updateChangeScreenIconState(Boolean hide) {
        if (hide) {
            updateChangeScreenIcon(false);
        } else if (mRoomTypeViewModel != null) {
            RoomTypeBean value = mRoomTypeViewModel.getRoomType().getValue();
            // The icon only makes sense when the room offers a mobile stream title
            if (value != null && !TextUtils.isEmpty(value.getFlvTitleForMobile())) {
                updateChangeScreenIcon(true);
            }
        }
    }


    // Only the end of a PK game (false) acts: the PK seat frame is shown again if it is not
    // visible. true changes nothing.
    private void onConnectPkGameStateChanged(Boolean isPlaying) {
        LogUtils.e(TAG, "connect pk \u6e38\u620f\u7684\u72b6\u6001 " + isPlaying);
        if (extraPkFrameLayout != null && !isPlaying && extraPkFrameLayout.getVisibility() != 0) {
            extraPkFrameLayout.setVisibility(0);
        }
    }

    // Holds the fragment weakly, so a delayed message does not keep a destroyed fragment alive.
    // Messages are passed to handleChatMessage.
    public static class FragmentHandler extends WeakHandler<FullScreenRoomFragment>{

        public FragmentHandler(FullScreenRoomFragment t) {
            super(t);
        }

        @Override
        public void onHandleMessage(FullScreenRoomFragment fullScreenRoomFragment, Message msg) {
            FullScreenRoomFragment.accessHandleChatMessage(fullScreenRoomFragment, msg);
        }
    }

    public static RankGameView rankGameViewOf(FullScreenRoomFragment fragment) {
        return fragment.rankGameView;
    }

    private void onConnectSeatChanged(V6ConnectSeat865Bean seatBean) {
        updateVoiceConnectView();
    }

    public static ShowRoomAnchorView showRoomAnchorViewOf(FullScreenRoomFragment fragment) {
        return fragment.showRoomAnchorView;
    }

    // Static and needs no instance: the host listens for ChangeScreenTypeClickEvent and does the
    // switch.
    public static void onChangeScreenIconClick(Unit unit) throws Exception {
        LogUtils.dToFile(TAG, "ChangeScreenIconEvent-----");
        V6RxBus.INSTANCE.postEvent(new ChangeScreenTypeClickEvent());
    }

    public static FragmentHandler handlerOf(FullScreenRoomFragment fragment) {
        return fragment.fragmentHandler;
    }

    private void onRecommendAnchorInfo(RecommendAnchorUserInfo info) {
        recommendAnchorView.setData(info);
    }

    public static void invokeOnRoomEntered(FullScreenRoomFragment fragment) {
        fragment.onRoomEntered();
    }

    // Any real room type (not -1) restores a screen the user had slid clear, without animation, so
    // the new type starts with every view present.
    private void onRoomTypeChanged(Integer roomType) {
        LogUtils.e(TAG, "roomType : " + roomType);
        if (roomType.intValue() != -1) {
            if (clearScreenLayout != null) {
                clearScreenLayout.restoreWithoutAnim();
            }
        }
    }

    // Without arguments, onAttach writes nothing to the business view model, and the host provides
    // the room by other means.
    public static FullScreenRoomFragment newInstance() {
        return new FullScreenRoomFragment();
    }

    /**
     * 老的房间宿主 RoomActivity 用的: 房间号、主播和展示类型随参数带进来, 连上宿主时记到房间的业务数据里
     */
    public static FullScreenRoomFragment newInstance(String rid, String ruid, int roomType) {
        // The keys written here ("rid", "ruid", "roomType") are the ones onAttach reads back.
        FullScreenRoomFragment fragment = new FullScreenRoomFragment();
        Bundle args = new Bundle();
        args.putString("rid", rid);
        args.putString("ruid", ruid);
        args.putInt("roomType", roomType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null && context instanceof FragmentActivity) {
            RoomBusinessViewModel businessViewModel = new ViewModelProvider((FragmentActivity) context).get(RoomBusinessViewModel.class);
            businessViewModel.setAnchorRid(args.getString("rid"));
            businessViewModel.setAnchorUid(args.getString("ruid"));
            mRoomType = args.getInt("roomType");
        }
    }

    /**
     * 宿主拿到房间信息: 记到房间的业务数据里, 按当前的展示类型填进页面
     */
    public final void fillData(WrapRoomInfo wrapRoomInfo) {
        // Publishing first lets observers of the room info see it before the page rebuilds. The
        // build uses the type from the arguments or from the last onRoomTypeChange.
        if (mRoomBusinessViewModel != null) {
            mRoomBusinessViewModel.getWrapRoomInfo().setValue(wrapRoomInfo);
        }
        fillData(wrapRoomInfo, mRoomType);
    }

    /**
     * 输入框这类铺满房间的弹层打开或收起
     */
    public interface OnFullPopShowListener {
        /**
         * Called from onInputShowChanged with true while the input keyboard is shown and false
         * once it is gone.
         */
        void onFullPopShow(boolean show);
    }

    private OnFullPopShowListener fullPopShowListener;

    public void setFullPopShowListener(OnFullPopShowListener listener) {
        fullPopShowListener = listener;
    }

    /**
     * 房间页要去另一个房间时告诉宿主
     */
    public interface RoomLiveCallBack {
        /**
         * Carries the target room's rid and uid, and a simple room bean when there is one.
         */
        void onEnterRoom(String rid, String ruid, SimpleRoomBean simpleRoomBean);
    }

    private RoomLiveCallBack roomLiveCallBack;

    // Must be set before onViewCreated; only then is observeEnterRoom registered. Otherwise this
    // fragment does not forward room switches requested through ResetData.
    public void setRoomLiveCallBack(RoomLiveCallBack callBack) {
        roomLiveCallBack = callBack;
    }

    // Forwards each non-null ResetData to the host. The value is cleared first, and the null this
    // delivers is skipped, so the same switch is not sent twice.
    private void observeEnterRoom() {
        mRoomBusinessViewModel.getResetData().observe(this, resetData -> {
            if (resetData != null) {
                mRoomBusinessViewModel.getResetData().setValue(null);
                roomLiveCallBack.onEnterRoom(resetData.getRid(), resetData.getUid(), resetData.getSimpleRoomBean());
            }
        });
    }

    private List<SubLiveListBean> songMenuList = new ArrayList<>();

    /**
     * 主播的点歌单
     */
    public void showSongMenuList(List<SubLiveListBean> songMenuList) {
        // Replaces the stored list; here only its size is used, for the log line.
        this.songMenuList = songMenuList;
        LogUtils.d(TAG, "song menu of room " + rid + ": " + this.songMenuList.size());
    }

    /**
     * 清屏时不滚礼物
     */
    public boolean getGiftVisibility() {
        // Any state other than CLEARED counts as visible, including the RESTORED state that
        // onDestroyView sets.
        return BaseBindingActivity.Companion.getTopActivityProxy().getMSlideClearScreenState() != SlideClearScreenState.CLEARED;
    }

    /**
     * 直播结束/开始: 页面按播放结束和加载中显示
     */
    public void liveOver() {
        // The statistic's look type becomes "0" through onPlayerviewFinished.
        onPlayerviewFinished();
    }

    public void liveStartPlay() {
        onPlayerviewLoading();
    }

    // Fixed toasts for the host's two chat limits: speaking too fast and a message that is too
    // long.
    public void showSpeakOverquick() {
        ToastUtils.showToast("发言太快了，休息一下吧");
    }

    public void showChatLengthy() {
        ToastUtils.showToast("发言内容太长了");
    }

    /**
     * 公聊列表回到最新一条
     */
    public void refreshChat() {
        // Scrolls the public chat to its newest line, as the input and say-hi callbacks also do.
        if (accessPublicChatHandle(this) != null) {
            accessPublicChatHandle(this).setSelection();
        }
    }

    /**
     * 公聊记录里说过话的用户, 一人一个
     */
    public List<UserInfoBean> initChatListData() {
        // Builds one user per distinct sender in the room's public messages, in first-seen order;
        // senders a, b, a give [a, b]. Messages with an empty fid are skipped, and with no room
        // info the list is empty.
        List<UserInfoBean> users = new ArrayList<>();
        List<String> uids = new ArrayList<>();
        if (mWrapRoomInfo != null && mWrapRoomInfo.getPublicRoommsgBeans() != null) {
            for (RoommsgBean bean : mWrapRoomInfo.getPublicRoommsgBeans()) {
                if (!TextUtils.isEmpty(bean.getFid()) && !uids.contains(bean.getFid())) {
                    uids.add(bean.getFid());
                    UserInfoBean user = new UserInfoBean();
                    user.setUid(bean.getFid());
                    user.setUname(bean.getFrom());
                    users.add(user);
                }
            }
        }
        return users;
    }

    /**
     * 开通守护: 标题栏的守护框
     */
    public void showOpenGuardPage() {
        if (mRoomTitleView != null) {
            mRoomTitleView.showGuardDialog();
        }
    }

    /**
     * 主播自己的房间不记到看过的房间里
     */
    public boolean addHistory() {
        // True when no business is attached yet, or when the logged-in user is not in his own
        // room.
        return roomActivityBusiness == null || !roomActivityBusiness.isLoginUserInOwnRoom();
    }

    /**
     * 跑道消息: 没有清屏时提示出来
     */
    public void addRunway(RunwayBean runwayBean) {
        // Shows the runway text as a toast when gifts are not hidden by a cleared screen and the
        // bean has text.
        if (!runwayIsHide() && runwayBean.getSpanBuilder() != null) {
            ToastUtils.showToast(runwayBean.getSpanBuilder().toString());
        }
    }

    public boolean runwayIsHide() {
        return !getGiftVisibility();
    }

    public static FrameLayout chatContainerOf(FullScreenRoomFragment fragment) {
        return fragment.chatContainer;
    }

    /**
     * 沙发为空且今天未提示过时，显示沙发提示
     */
    private void showSofaPrompt(ConfigureInfoBean.SuperSeatPopConfig superSeatPopConfig) {
        // Fed by the watch-time view model's sofa pop event. The date (yyyy-MM-dd, under
        // show_sofa_prompt) is written only when the tip is posted, so an occupied sofa or a
        // missing config leaves today's tip still possible. Location "5" and the config's show
        // time go with the tip.
        String todayDate = DateUtil.getStringDate("yyyy-MM-dd");
        String localDate = (String) LocalKVDataStore.get("show_sofa_prompt", "");
        if (sofaViewModel != null && sofaViewModel.isSofaEmpty() && !TextUtils.equals(todayDate, localDate) && superSeatPopConfig != null) {
            ShowCommonTipsEvent showCommonTipsEvent = new ShowCommonTipsEvent();
            showCommonTipsEvent.setCommon(true);
            showCommonTipsEvent.setTips(superSeatPopConfig.getTxt());
            showCommonTipsEvent.setLocation("5");
            showCommonTipsEvent.setShowTm(superSeatPopConfig.getShowTm());
            V6RxBus.INSTANCE.postEvent(showCommonTipsEvent);
            LocalKVDataStore.put("show_sofa_prompt", todayDate);
        }
    }

    public static MoreDialog moreDialogOf(FullScreenRoomFragment fragment) {
        return fragment.moreDialog;
    }

    // Runs after a minute in the room. The timer stops here so the check does not repeat. Only
    // logged-in users get the bind-phone check, and its result comes back through
    // observeBindPhoneState to dealBindPhoneStatus.
    private void onOneMinuteTimeout(Boolean isShowingBindDialog) {
        LogUtils.dToFile("BindPhoneProcess", "---进房一分钟--");
        inRoomTimeViewModel.stopTimer();
        if (UserInfoUtils.isLogin()) {
            if(bindPhoneViewModel==null){
                initBindPhoneViewModel();
            }
            LogUtils.dToFile("BindPhoneProcess","---isShowBindPhoneDialog--");
            bindPhoneViewModel.isShowBindPhoneDialog();
        }
    }

    public static RoomBubbleManager roomBubbleManagerOf(FullScreenRoomFragment fragment) {
        return fragment.bubbleManager;
    }

    // State 3 starts the watch-time timer and state 1 stops it; state 2 only reports loading.
    // Every state, mapped or not, then refreshes the show room's anchor follow view, which hides
    // in state 1.
    private void onPlayerStateChanged(Integer curPlayerState) {
        LogUtils.e(TAG, "curPlayerState : " + curPlayerState);

        switch (curPlayerState) {
            case 3: {
                if (watchTimeViewModel != null) {
                    watchTimeViewModel.startTimer();
                }
                onPlayerviewPlaying();
                break;
            }
            case 2:
                onPlayerviewLoading();
                break;
            case 1:
                if (watchTimeViewModel != null) {
                    watchTimeViewModel.stopTimer();
                }
                onPlayerviewFinished();
                break;
            default:
                break;
        }
        updateAnchorFollowView();
    }

    public static GiftIconView giftIconViewOf(FullScreenRoomFragment fragment) {
        return fragment.giftIconView;
    }

    // A null bean is ignored. A uid that is empty or "0" means no one is on the main mic, and the
    // mic is cleared.
    private void onChatMicChanged(ChatMicBean chatMicBean) {
        LogUtils.d(TAG, "getChatMicLiveData---->chatMicBean==" + chatMicBean);
        if (chatMicBean != null) {
            if (!TextUtils.isEmpty(chatMicBean.getUid()) && !TextUtils.equals("0", chatMicBean.getUid())) {
                showMainMic(chatMicBean);
            } else {
                showMainMic(null);
            }
        }
    }

    public static void invokeUpdateOutdoorPreviewState(FullScreenRoomFragment fragment, OutdoorPreviewUserState state) {
        fragment.showPreviewWindow(state);
    }

    // Old listeners are removed first so repeated plays do not stack them. It needs the manager
    // made by startGiftBoxAnimation and an attached context, and the play is tied to the view's
    // lifecycle.
    private void playGiftBoxLottie() {
        if (giftBoxLottiePlayManager != null && getContext() != null) {
            // 动画播放期间隐藏礼物盒子图标
            giftBoxAnimationView.removeAllAnimatorListeners();
            giftBoxAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    giftIconView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    giftIconView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    giftIconView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {}
            });
            giftBoxLottiePlayManager.playAnimation(giftBoxAnimationView, getViewLifecycleOwner());
        }
    }

    public static RoomInviteViewModel roomInviteViewModelOf(FullScreenRoomFragment fragment) {
        return fragment.roomInviteViewModel;
    }

    private void onDefenseMsgEvent(DefenseMsgEvent defenseMsgEvent) throws Exception {
        showErrorDialog(defenseMsgEvent.getContent());
    }

    public static String logTag() {
        return TAG;
    }

    private void onDurationActivitiesEvent(DurationActivitiesEvent event) throws Exception {
        LogUtils.dToFile(TAG, "registerDurationActivitiesEvent : " + event);
        if (event != null) {
            handleDurationActivities(event);
        }
    }


    private void onExitRoomEvent(ExitRoomEvent event) throws Exception {
        handleExitRoom();
    }

    public static void invokeRefreshLayoutState(FullScreenRoomFragment fragment) {
        fragment.refreshLayoutState();
    }

    // Both branches redo the PK baseline, the gift layer height and the heat mission position,
    // because each depends on isGiftBoxShow. Opening the box also closes the private chat dialog
    // first.
    private void onGiftBoxStateEvent(GiftBoxStateEvent event) throws Exception {
        if (event.getHidden()) {
            isGiftBoxShow = false;
            setPkLayoutForMode();
            resetGiftLayer(false);
            if (mHeatMissionManager != null) {
                mHeatMissionManager.updateLocation();
            }
        } else {
            dismissPrivateChatDialog();
            isGiftBoxShow = true;
            setPkLayoutForMode();
            resetGiftLayer(false);
            if (mHeatMissionManager != null) {
                mHeatMissionManager.updateLocation();
            }
        }
    }

    public static void invokeRefreshRoomUi(FullScreenRoomFragment fragment) {
        fragment.refreshRoomUi();
    }

    // The anchor or a user on a seat gets the limit prompt; everyone else gets the dialog that
    // offers to switch account.
    private void onReportConsumingDenyEvent(ReportConsumingDenyEvent event) throws Exception {
        if (isAnchorOrConnecting()) {
            HandleErrorUtils.showAnchorConsumeLimitPrompt(event.getMsg(), getContext());
        } else {
            HandleErrorUtils.showConsumeLimitSwitchAccDialog(event.getMsg(), getContext(), getActivity(), true);
        }
    }

    public static TextView tipTextViewOf(FullScreenRoomFragment fragment) {
        return fragment.roomBubbleTv;
    }

    // Asks the grab-gift manager for a running event only when the event says that one exists.
    private void onInitGrabGiftEvent(InitGrabGiftEvent event) throws Exception {
        if (event.getHasRunningEvent()) {
            mGrabGiftManager.getRunningEvent();
        }
    }

    private void onShowLoginDialogEvent(ShowLoginDialogEvent event) throws Exception {
        showRoomLoginDialog();
    }

    // Passes false; refreshRoomGuides passes true after a new follow.
    public final void refreshFollowStatus() {
        if (followGuideViewModel  != null) {
            followGuideViewModel.refreshFollowStatus(false);
        }
    }

    // Built once. The anchor uid is given only in portrait person rooms and is empty elsewhere.
    // The draw height is the public chat height at build time, and resetGiftLayer later resets the
    // layer height. The trace section is closed in finally, so an exception does not leave it
    // open.
    public final void initGiftLayerView() {
        try {
            Trace.beginSection("FullScreenRoomFragment_initGiftLayerView");
            if (giftLayerHandle == null) {
                LogUtils.e(TAG, "intGiftLayerVIew 初始化礼物浮层");
                giftLayerHandle = giftLayerHandleProvider.createGiftLayerHandle();
                GiftStaticView giftStaticView = (GiftStaticView) rootView.findViewById(cn.v6.garnetro.R.id.gift_static_view);
                giftLayerHandle.setContentView(giftStaticView)
                        .setLifeCycleOwner(this)
                        .setViewModelStoreOwner(this)
                        .setRuid(RoomTypeUtil.isPortraitAndPerson() ? ruid : "")
                        .setGiftBoxView(giftGroupView)
                        .setOpenGiftBoxIconView(giftIconView)
                        .setLayerCount(2)//全屏用两层
                        .setDrawHeight(getPublicChatHeight())
                        .commit();
            }
        } finally {
            Trace.endSection();
        }

    }

    // Reached through runDelayedInit, 250 ms after initView queued it. The page-view statistic
    // needs the anchor uid, and startTiming does nothing without it.
    public final void onRoomEntered() {
        prepareRoom();
        if (!TextUtils.isEmpty(ruid)) {
            StatiscProxy.setEventTrackOfLiveRoomPvEvent(ruid);
        }
        startTiming();
    }

    // Order matters: the room size is measured before the title and the layout take the new type,
    // and the chat area and the shadow are redone last.
    public final void refreshRoomTypeView() {
        calcRoomSize();
        if (mRoomTitleView != null) {
            mRoomTitleView.changeRoomType(mRoomType);
        }
        refreshLayoutState();
        refreshRoomUi();
    }

    public final boolean isRemainTimeShown() {
        // True only for show rooms whose official type is not "0" and whose official config sets
        // showRemainTime to "1". mWrapRoomInfo must be filled.
        return RoomTypeUtil.isShowRoom() && !"0".equals(mWrapRoomInfo.getOfficialRoomType())
                && mWrapRoomInfo.getOfficialRoomConf() != null
                && "1".equals(mWrapRoomInfo.getOfficialRoomConf().getShowRemainTime());
    }

    public final void connectChatSocket() {
        roomActivityBusiness.getChatSocket();
    }

    // The image follows a flag stored under the anchor uid plus "_changeScreenType", for example
    // "123_changeScreenType". true shows the landscape icon; false or a missing flag shows the
    // portrait one. Before onViewCreated finds the view, calls do nothing.
    public final void updateChangeScreenIcon(boolean isShow) {
        if (changeScreenIcon == null) {
            return;
        }
        if (isShow) {
            changeScreenIcon.setVisibility(View.VISIBLE);

            boolean boolType = (Boolean) LocalKVDataStore.get(mRoomBusinessViewModel.getAnchorUid() + "_changeScreenType", Boolean.FALSE);
            LogUtils.dToFile(TAG,"ChangeScreenIconEvent : " + boolType);
            changeScreenIcon.setImageResource(boolType ? cn.v6.garnetro.R.drawable.icon_change_screen_l : cn.v6.garnetro.R.drawable.icon_change_screen_p);
        } else {
            changeScreenIcon.setVisibility(View.GONE);
        }
    }

    // True for the room's anchor or for a user currently connected on a seat. Both get the plain
    // limit prompt rather than the switch-account offer.
    public final boolean isAnchorOrConnecting() {
        return (connectSeatViewModel != null && connectSeatViewModel.isConnecting()) || isRoomAnchor();
    }

    // initChatHeights first resets currentChatHeight to the public chat height. Then isGONE sets
    // it and chatBottomMargin to hiddenChatHeight. An open gift box uses mGiftHeight, plus
    // giftToChatOffset during PK. PK alone uses the chat height minus gameOffsetY plus
    // giftToChatOffset (600 - 100 + 20 = 520). Otherwise the public chat height stays. The gift
    // layer is reset to the result.
    public final void resetGiftLayer(boolean isGONE) {
        initChatHeights();
        if (isGONE) {
            chatBottomMargin = currentChatHeight = hiddenChatHeight;
        } else if (isGiftBoxShow) {
            currentChatHeight = isPkLayoutShow() ? mGiftHeight + giftToChatOffset : mGiftHeight;
        } else if (isPkLayoutShow()) {
            currentChatHeight = getPublicChatHeight() - gameOffsetY + giftToChatOffset;
        }
        if (giftLayerHandle != null) {
            giftLayerHandle.reset(currentChatHeight);
        }
    }

    //标记当前登录用户是否在连麦用户列表中
    public final void markCallUser() {
        // mIsCallUser is only set to true here, so callers reset it first, as checkCallUserState
        // does.
        if (UserInfoUtils.isLogin() && (RoomTypeUtil.isCallRoom() || RoomTypeUtil.isConnectRoom())) {
            for (CallUserListBean callUserListBean : mCallUserListBeans) {
                if (callUserListBean.getUid().equals(UserInfoUtils.getLoginUID())) {
                    mIsCallUser = true;
                }
            }
        }
    }

    // True when the tip has at least one gift config; a null tip or null list counts as none.
    public final boolean hasShortcutGiftConfigs(ShortCutSendGiftTip tip) {
        return tip != null && tip.getGiftConfigs() != null && tip.getGiftConfigs().size() > 0;
    }

    // Runs when the auth key arrives. The title view and the call queue attach their socket
    // listeners, and PkEvent with "connect" is posted for the PK listeners.
    public final void setModuleSocketListener(AuthKeyBean authKeyBean) {
        LogUtils.d(TAG, "=====setModuleSocketListener===");
        if (mRoomTitleView != null) {
            mRoomTitleView.setSocketListener(authKeyBean);
        }
        if (mCallSequenceManager != null) {
            mCallSequenceManager.addSocketListener();
        }
        V6RxBus.INSTANCE.postEvent(new PkEvent("connect"));
    }

    // Dismisses the tip from showMoreTips once, 30 seconds later. The subscription is bound to
    // lifecycleOwner.
    public final void startDelayedTimer() {
        Observable.interval(30L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())//在子线程调度
                .observeOn(AndroidSchedulers.mainThread())//在UI线程运行
                .take(1L)//只发送一次
                .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleOwner))
                .subscribe(tick -> dismissChartletTips(tick));
    }

    // Places the 1 dp PK baseline at the parent bottom, with bottomMargin = base - sub + offset.
    // base is mGiftHeight with the box open, else the public chat height. sub is 43 dp with the
    // box; without it, 47 dp in mode 1 and 97 dp otherwise. offset is 142 dp in mode 2, 134 dp in
    // mode 4, else 90 dp. At density 2, box closed, chat 600 px, mode 1: 600 - 94 + 180 = 686 px.
    public final void showPkLayout(int mode) {
        if (pkLayout != null && pkBaseLine != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(1.0F));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            int item1 = isGiftBoxShow ? mGiftHeight : getPublicChatHeight();
            int item2 = isGiftBoxShow ? DensityUtil.dip2px(43.0F) : DensityUtil.dip2px(mode == 1 ? 47.0F : 97.0F);
            layoutParams.bottomMargin = item1 - item2 + (mode == 2 ? DensityUtil.dip2px(142.0F) :
                    (mode == 4 ? DensityUtil.dip2px(134.0F) : DensityUtil.dip2px(90.0F)));

            pkBaseLine.setLayoutParams(layoutParams);
        }
    }

    // Built once, and the room's existing public messages seed the list. The listener supplies the
    // keyboard rule, the share item, user cards, room jumps through ShowEnterRoom, and the private
    // and public input dialogs. It reports not multi-video and not radio, and gives no H5
    // visibility event.
    public final void initPublicChat(Activity activity, List<RoommsgBean> list, String uid, String rid) {
        if (publicChatHandle == null) {
            publicChatHandle = mRoomChatHandleProvider.createPublicChatHandle();
            publicChatHandle.setLifeCycleOwner(this)
                    .setViewModelStoreOwner(this)
                    .setActivity(activity)
                    .setUid(uid)
                    .setRid(rid)
                    .setRoomMsgBeanList(list)//原有数据
                    .setPublicChatListener(new PublicChatListener() {
                        @Override
                        public boolean isKeyboardDisallow() {
                            return FullScreenRoomFragment.this.isKeyboardDisallowChatPageRefresh();
                        }

                        @Override
                        public void onClickableShareItem() {
                            // Debounced so that a double tap opens a single share dialog.
                            if (FastDoubleClickUtil.isFastDoubleClick()) {
                                return;
                            }
                            FullScreenRoomFragment.shareRoom(FullScreenRoomFragment.this);
                        }

                        @Override
                        public void onSetClickableSpan(UserInfoBean userInfoBean, String isLongClick) {
                            if (FastDoubleClickUtil.isFastDoubleClick()) {
                                return;
                            }
                            FullScreenRoomFragment.accessShowUserInfoDialog(FullScreenRoomFragment.this, userInfoBean, false);
                            StatiscProxy.setEventTrackOfFupRofileModule();
                        }

                        @Override
                        public void onShowEnterRoomDialog(String targetUid, String targetRid) {
                            // Clears the in-room event data before asking for the enter-room
                            // dialog for the target uid and rid.
                            StatiscProxy.claerInRoomEventDate();
                            if (mRoomBusinessViewModel != null) {
                                mRoomBusinessViewModel.getShowEnterRoom().setValue(new ShowEnterRoom(targetUid, targetRid));
                            }
                        }

                        @Override
                        public void showPrivateDialog(UserInfoBean userInfoBean) {
                            showPrivateChatView(userInfoBean);
                        }

                        @Override
                        public void showPublicDialog(UserInfoBean userInfoBean) {
                            showPublicInputDialog(userInfoBean);
                        }

                        @Override
                        public H5VisibileEvent getH5VisibileEvent() {
                            return null;
                        }

                        @Override
                        public boolean isMultivideo() {
                            return false;
                        }

                        @Override
                        public boolean isNewRadio() {
                            return false;
                        }

                        @Override
                        public boolean isRadio() {
                            return false;
                        }
                    })
                    .create(chatContainer);
        }
    }

    // The same baseline when no mode 1 or 2 PK is running. sub is 41 dp with the box open and 92
    // dp without, and the offset comes from mPkGameMode as in showPkLayout. At density 2, box
    // open, mGiftHeight 800 px, mode 0: 800 - 82 + 180 = 898 px.
    public final void showDefaultLayout() {
        if (pkLayout == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(1.0F));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        int distance = isGiftBoxShow ? mGiftHeight : getPublicChatHeight();
        int layoutHeight = isGiftBoxShow ? DensityUtil.dip2px(41.0F) : DensityUtil.dip2px(92.0F);
        layoutParams.bottomMargin = distance - layoutHeight;
        layoutParams.bottomMargin += (mPkGameMode == 2 ? DensityUtil.dip2px(142.0F) :
                (mPkGameMode == 4 ? DensityUtil.dip2px(134.0F) : DensityUtil.dip2px(90.0F)));
        pkBaseLine.setLayoutParams(layoutParams);
    }

    // Skipped while the user is on a seat. Otherwise the view model loads the user's accounts and
    // their switch states, and the result comes back to onAutoSwitchAccResult.
    public final void loadAutoSwitchAccountData() {
        if (isSeatConnecting()) {
            return;
        }
        if (autoSwitchAccViewModel != null) {
            autoSwitchAccViewModel.getUids();
            autoSwitchAccViewModel.getSwitchAccStateList();
        }
    }

    // Called by the PkListener after mPkGameMode is stored. Nothing happens before the bottom
    // wrapper exists. Otherwise the baseline is placed again, the PK layout takes the server's
    // visibility, and the chat and gift offsets follow.
    public final void setPkLayoutServerVisibility(int visible) {
        if (ll_bottom_wrapper == null) {
            return;
        }
        setPkLayoutForMode();
        RoomVisibilityUtil.setServerVisibility(pkLayout, visible);
        updateChatOffset();
    }

    // The view model is made lazily, and its popup state is observed with lifecycleOwner.
    public final void observeBindPhoneState() {
        if (bindPhoneViewModel == null) {
            initBindPhoneViewModel();
        }
        bindPhoneViewModel.isShowPopBindPhoneLiveData().observe(lifecycleOwner, bean -> onShowPopBindPhone(bean));
    }

    /**
     * 根据输入状态调整底部布局的边距和高度
     */
    public final void refreshBottomLayout(boolean isInput, int height) {
        // With the input open, bottomMargin = keyboard height - placeholder height + 60 dp, so 800
        // - 100 + 120 = 820 px at density 2; with the input closed the margin is 0. The wrapper is
        // 150 dp high while typing and otherwise the public chat height. The shadow is 54 dp, plus
        // bottomExtraHeight when not typing.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        if (isInput) {
            params.bottomMargin = height - bottomPlaceholderView.getHeight() + DensityUtil.dip2px(60.0F);
        }
        bottomRelativeLayout.setLayoutParams(params);
        ViewGroup.LayoutParams wrapperParams = ll_bottom_wrapper.getLayoutParams();
        ViewGroup.LayoutParams shadowParams = bottomShadow.getLayoutParams();
        if (isInput) {
            wrapperParams.height = DensityUtil.dip2px(150.0F);
            shadowParams.height = DensityUtil.dip2px(54.0F);
        } else {
            wrapperParams.height = getPublicChatHeight();
            shadowParams.height = DensityUtil.dip2px(54.0F) + bottomExtraHeight;
        }
    }

    @Override
    public void setPlayerMute(String type) {
        if (playerViewModel == null) {
            return;
        }
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if ("0".equals(type)) {
            playerViewModel.getPlayerMute().setValue(false);
        } else {
            playerViewModel.getPlayerMute().setValue(true);
        }
    }

    // Needs the activity, an added fragment and a bean. The H5 dialog opens when is_remind is not
    // "0" and a URL is given; the URL becomes h5_url + "?params=" + the bind-phone params, then
    // passes through generateH5URL. A route target that is not the H5 dialog service opens
    // nothing.
    public final void dealBindPhoneStatus(UserBindPhoneStateBean bean) {
        if (getActivity() != null && isAdded() && bean != null) {
            LogUtils.dToFile("BindPhoneProcess", "----dealBindPhoneStatus------" + bean.toString());
            if (!TextUtils.equals(bean.getIs_remind(), "0") && !TextUtils.isEmpty(bean.getH5_url())) {
                Object service = ARouter.getInstance().build("/garnetro/v6_h5_common_dialog_fragment_service").navigation();
                if (service instanceof V6H5DialogFragmentService) {
                    String url = bean.getH5_url() + "?params=" + H5UrlUtil.getBindPhoneUrlParams();
                    LogUtils.dToFile("BindPhoneProcess", "----showH5DialogFragment------" + url);
                    ((V6H5DialogFragmentService) service)
                            .showH5DialogFragment(getChildFragmentManager(), H5UrlUtil.generateH5URL(url));
                }
            }
        }
    }

    // Inflates the recommendation view on first use. false hides it. true asks the business view
    // model for recommendations after the live stops, but only in portrait person rooms that are
    // event rooms or not in the mobile/lottery land-on-PC mode. The view is filled later by
    // onRecommendAnchorInfo; true does not make it visible here.
    public final void setRecommendAnchorVisible(boolean isRoom) {
        if (recommendAnchorView == null) {
            initRecommendAnchor();
        }
        if (!isRoom) {
            recommendAnchorView.setVisibility(View.GONE);
        } else {
            if ((RoomTypeUtil.isEventRoom() || !RoomPlayerUtils.getMobileOrLotteryLandOnPCMode()) && RoomTypeUtil.isPortraitAndPerson()) {
                if (mWrapRoomInfo == null) {
                    return;
                }
                String roomId = mWrapRoomInfo.getRoominfoBean().getId();
                if (mRoomBusinessViewModel != null) {
                    mRoomBusinessViewModel.getRecLiveAfterStop(roomId);
                }
            }
        }
    }

    // Lets the login bridge show or hide its parts for the new login type. After release has
    // cleared the bridge, nothing happens.
    public final void onSwitchLoginType(SwitchLoginTypeEvent switchLoginTypeEvent) {
        if (roomLoginBridging != null) {
            roomLoginBridging.dealShowHide(switchLoginTypeEvent);
        }
    }

    // Reapplies every position that depends on the room type and PK mode: the program guide, the
    // layout params, the PK baseline and the middle H5 float.
    public final void refreshLayoutState() {
        setProgramGuideLayout();
        refreshLayoutParams();
        setPkLayoutForMode();
        if (roomMiddleEventFloatManager != null) {
            roomMiddleEventFloatManager.setMiddleH5LayoutParams();
        }
    }

    @Override
    public void showConfirmDialog(String msg) {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(getActivity(), this);
        }
        dialogUtils.createConfirmDialog(10000, "提示", msg, "取消",
                "确定", new DialogUtils.DialogListener() {

                    @Override
                    public void positive(int flag) {
                        if (mRoomTitleView != null) {
                            //有时 mRoomTitleView为空
                            mRoomTitleView.checkAttention();
                        }
                    }

                    @Override
                    public void negative(int flag) {
                    }
                }).show();
    }

    // Stops and drops the statistic, so the next startTiming builds a new one with the current
    // player state text.
    public final void releaseDurationStatistic() {
        if (durationStatistic != null) {
            durationStatistic.destrotyTimer();
            durationStatistic = null;
        }
    }

    // refreshMiddleEventFloat remeasures the chat area and the call state; refreshBottomShadow
    // picks the shadow and the lottery visibility for the room type.
    public final void refreshRoomUi() {
        refreshMiddleEventFloat();
        refreshBottomShadow();
    }

    /**
     * 显示守护引导框
     */
    @Override
    public void showGuardTip() {
        // initGuardView triggers this after a minute in the room, at most once a day per user.
        if (mRoomTitleView != null) {
            mRoomTitleView.showGuardDialog();
        }
        //守护统计 打开守护Tips的时候
        StatiscProxy.setEventTrackOfFvangleModule();
    }

    // Only message 6 is handled; it lets the public chat input speak again. The login observer
    // sends it 1.5 s or 6 s after a login, depending on the user's coins.
    public final void handleChatMessage(Message msg) {
        if (msg.what == 6) {
            if (mPublicChatDialogHandle != null) {
                mPublicChatDialogHandle.setCanSpeak(true);
            }
        }
    }

    // Only show rooms that are not match rooms hand the fragment and the room info to the anchor
    // view.
    public final void setShowRoomAnchorBusiness() {
        if (RoomTypeUtil.isShowRoom()) {
            if (mWrapRoomInfo != null && !RoomTypeUtil.isMatchRoom(mWrapRoomInfo.getTplType())) {
                showRoomAnchorView.setFragmentBusiness(this, mWrapRoomInfo);
            }
        }
    }

    @Override
    public void onLotteryClick() {
        if (moreItemClickListener != null) {
            moreItemClickListener.onClickLottery();
        }
    }

    // Tourists get the login dialog. If the stream library cannot load yet, loading starts and the
    // tap ends, so the user taps again. Then the user's voice-link flag decides: "0" opens the
    // cancel dialog, "1" the connecting dialog, and anything else or no info the request dialog.
    // Without room info or its room bean, nothing opens.
    public final void showVoiceCallSequenceDialog() {
        if (!UserInfoUtils.isLogin()) {
            showRoomLoginDialog();
            return;
        }
        if (!V6StreamSoResourceUtils.isCanLoadV6StreamSoResource()) {
            V6StreamSoResourceUtils.loadV6StreamSoResource();
            return;
        }
        WrapRoomInfo wrapRoomInfo = mRoomBusinessViewModel.getWrapRoomInfo().getValue();
        if (wrapRoomInfo != null) {
            RoominfoBean roominfoBean = wrapRoomInfo.getRoominfoBean();
            if (roominfoBean != null) {
                V6ConnectVoiceInfo selfConnectInfo = mVoiceConnectViewModel.getSelfConnectInfo(roominfoBean.getId());
                if (selfConnectInfo != null) {
                    if (TextUtils.equals("0", selfConnectInfo.getFlag())) {
                        new CancelVoiceCallSequenceDialog(activity).showCallSequenceDialog();
                        return;
                    }
                    if (TextUtils.equals("1", selfConnectInfo.getFlag())) {
                        new ConnectingVoiceCallSequenceDialog(activity, null).showCallSequenceDialog();
                        return;
                    }
                }
                new VoiceCallSequenceDialog(activity).showCallSequenceDialog();
            }
        }
    }

    // The middle float shows outside family rooms; in show rooms it shows only when the room is a
    // match room.
    public final void refreshMiddleEventFloat() {
        refreshRoomViews();
        checkCallUserState();
        if (roomMiddleEventFloatManager != null) {
            roomMiddleEventFloatManager.setMiddleEventFloatVisibility(!RoomTypeUtil.isFamilyRoom()
                    && (!RoomTypeUtil.isShowRoom() || RoomTypeUtil.isMatchRoom()) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onShowAttention() {
        showShareDialog();
    }

    /**
     * 退出直播间前，根据观看时长和邀请配置决定弹出哪个挽留弹窗
     */
    public final void handleExitRoom() {
        // A pending video-wall jump takes priority over everything: the wall opens on the next
        // frame and the room closes there. Otherwise at most one exit dialog is chosen: the H5
        // dialog first, then the invite dialog, then the follow dialog, and with none of them the
        // room closes at once.
        if (VideoWallConfigKV.Companion.isRoomCanJump()) {
            rootView.post(() -> openVideoWallAuto());
            return;
        }
        long duration = watchTimeViewModel.getDuration();
        LogUtils.i(TAG, "观看时长：" + duration);
        // Without an invite bean, the H5 choice comes straight from the view model and both native
        // dialogs stay off.
        boolean showH5ExitDialog = roomInviteViewModel.isShowH5ExitDialog();
        boolean inviteShownToday = TimeUtils.checkIsSameDay("room_fate_dialog_show1" + UserInfoUtils.getLoginUID());
        boolean favShownToday = TimeUtils.checkIsSameDay("room_fate_dialog_show2" + UserInfoUtils.getLoginUID());
        boolean showInviteDialog = false;
        boolean showFavDialog = false;
        InviteBean inviteBean;
        if (roomInviteViewModel != null && (inviteBean = roomInviteViewModel.getRoomInviteInfoBean()) != null) {
            // Trace with watch1_status 0, watch1_seconds 90 and a duration of 60: showInviteDialog
            // is true. showFavDialog needs a duration past a non-zero follow_seconds and an
            // unfollowed room (isFav "0"). The H5 dialog needs a duration over 90 or watch1_status
            // of at least 1, plus the view model's consent.
            showInviteDialog = inviteBean.getWatch1_status() == 0 && duration < inviteBean.getWatch1_seconds();
            showFavDialog = duration > inviteBean.getFollow_seconds() && inviteBean.getFollow_seconds() != 0
                    && mWrapRoomInfo != null && "0".equals(mWrapRoomInfo.getIsFav());
            showH5ExitDialog = (duration > 90L || inviteBean.getWatch1_status() >= 1)
                    && roomInviteViewModel.isShowH5ExitDialog();
        }
        String roomId = null;
        String picUser = null;
        // Either value stays null if the room info is incomplete; the follow dialog then gets a
        // null picture and its confirm button does nothing.
        try {
            picUser = mWrapRoomInfo.getRoominfoBean().getUoption().getPicuser();
            roomId = mWrapRoomInfo.getRoominfoBean().getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (showH5ExitDialog) {
            V6CommonH5DialogService service = ARouter.getInstance().navigation(V6CommonH5DialogService.class);
            if (service != null) {
                // The exit H5 page gets the anchor uid as a-ruid, and the view model reports the
                // dialog as shown.
                service.showDialog(activity, UrlStrs.EXIT_ROOM_DIALOG + "?a-ruid=" + ruid);
                roomInviteViewModel.reportExitDialogCount();
            }
        } else if (showInviteDialog && UserInfoUtils.isLogin() && !inviteShownToday) {
            // Marked before showing, so the invite dialog appears once a day per login uid. The
            // negative button leaves the room; the positive one keeps the user in it.
            TimeUtils.setDataMark("room_fate_dialog_show1" + UserInfoUtils.getLoginUID());
            new DialogUtils(requireActivity()).createInvite90sDialog(1122, new DialogUtils.DialogListener() {
                @Override
                public void negative(int flag) {
                    FullScreenRoomFragment.this.finishRoom();
                }

                @Override
                public void positive(int flag) {
                }
            }).show();
        } else if (showFavDialog && UserInfoUtils.isLogin() && !favShownToday) {
            // The same day rule applies to the follow dialog. Confirming follows the room through
            // the follow view model and leaves 2000 ms later; declining leaves at once.
            TimeUtils.setDataMark("room_fate_dialog_show2" + UserInfoUtils.getLoginUID());
            final String followRoomId = roomId;
            new DialogUtils(requireActivity()).createInviteFavDialog(1123, picUser, new DialogUtils.DialogListener() {
                private void exitAfterFollow() {
                    FullScreenRoomFragment.this.finishRoom();
                }

                @Override
                public void negative(int flag) {
                    FullScreenRoomFragment.this.finishRoom();
                }

                @Override
                public void positive(int flag) {
                    if (!TextUtils.isEmpty(followRoomId)) {
                        FullScreenRoomFragment.accessFollowViewModel(FullScreenRoomFragment.this).addExitFollow(followRoomId);
                        FullScreenRoomFragment.this.rootView.postDelayed(() -> exitAfterFollow(), 2000L);
                    }
                }
            }).show();
        } else {
            finishRoom();
        }
    }

    // While typing, the bottom placeholder is hidden but keeps its space (INVISIBLE) and the
    // entrance effects are turned off. Both come back when the input closes, and the PK baseline
    // is then redone.
    public final void updateInputState() {
        if (isInputShow) {
            bottomPlaceholderView.setVisibility(View.INVISIBLE);
            effectsCommunicationViewModel.getEntranceVisible().setValue(View.GONE);
        } else {
            bottomPlaceholderView.setVisibility(View.VISIBLE);
            effectsCommunicationViewModel.getEntranceVisible().setValue(View.VISIBLE);
        }
        setPkLayoutForMode();
    }

    @Override
    public void onSofaOpen(String ver) {
        if (!TextUtils.isEmpty(ver)) {
            int convertToIntAll = CharacterUtils.convertToIntAll(ver);
            openSofa(convertToIntAll);
        } else {
            openSofa(0);
        }
    }

    // Example with contentHeight 600, a chat height of 600 and gameOffsetY 100: the result is 100
    // during PK and 0 otherwise.
    public final int getContentOffsetHeight() {
        int offsetHeight;
        if (isPkLayoutShow()) {
            offsetHeight = contentHeight - (getPublicChatHeight() - gameOffsetY);
        } else {
            offsetHeight = contentHeight - getPublicChatHeight();
        }
        return offsetHeight;
    }

    // The source is passed as the gift box's position, so setupGiftBoxDialog selects that gift;
    // onClick passes a running PK's gemstone prop here.
    public final void showRoomDialog(String source) {
        showGiftBoxDialog(null, source, false);
    }

    /**
     * 初始化 bindPhoneViewModel
     */
    public final void initBindPhoneViewModel() {
        // Fragment scoped, so repeat calls return the same instance and its LiveData keeps its
        // observers.
        bindPhoneViewModel = new ViewModelProvider(this).get(BindPhoneViewModel.class);
    }

    // After an automatic account switch, in this order: the user info broadcast is sent, a cached
    // popup entry is removed, LoginEvent goes to the event manager's observers, pending login
    // tasks run, and the trace upload, the settings and the hot task state are refreshed.
    public final void handleLoginSuccess() {
        SendBroadcastUtils.sendUserInfoBroadcast(requireContext());
        LocalKVDataStore.remove("garnetro_data", "app_event_pop");
        EventManager.getDefault().nodifyObservers(new LoginEvent(), "login");
        OnLoginSuccessHandle.Companion.getInstance().executeAllTask();
        obtainUseCase(UploadTraceUseCase.class).upTraceData();
        SettingManager.getInstance().initData();
        ARouter.getInstance().navigation(HotTaskHandlerProvider.class).refreshHotTaskState(requireActivity(), null);
    }

    // Returns null and shows nothing when no business is attached (with a toast), when the user is
    // a tourist (login dialog), or when the activity is finishing or the fragment is detached. An
    // existing dialog is reused unless the shell count changed; a reopen request or
    // shouldReOpenGiftDialog dismisses it and shows a new one. Receiver and position are set in a
    // post, so the returned dialog may not have them yet.
    public final RoomGiftBoxDialog openGiftBoxDialog(UserInfoBean userInfoBean, String source, GiftBoxEvent event, boolean isReOpenGiftDialog) {
        if (roomActivityBusiness == null) {
            ToastUtils.showToast("请稍候再打开礼物宝箱...");
            return null;
        }
        if (!UserInfoUtils.isLogin()) {
            showRoomLoginDialog();
            return null;
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        Fragment findFragmentByTag = childFragmentManager.findFragmentByTag(BaseGiftBoxDialogV2.FRAGMENT_TAG);
        if (!requireActivity().isFinishing() && isAdded()) {
            if (findFragmentByTag != null && !mRoomBusinessViewModel.isChangeShellNum()) {
                RoomGiftBoxDialog existingDialog = (RoomGiftBoxDialog) findFragmentByTag;
                existingDialog.isNeedGuide = GiftIconView.isShowGiftBoxGuide();
                if (isReOpenGiftDialog || shouldReOpenGiftDialog()) {
                    existingDialog.dismiss();
                    RoomGiftBoxDialog newDialog = RoomGiftBoxDialog.getInstance();
                    findFragmentByTag = newDialog;
                    newDialog.show(childFragmentManager, BaseGiftBoxDialogV2.FRAGMENT_TAG);
                } else {
                    existingDialog.show();
                }
            } else {
                RoomGiftBoxDialog newDialog = RoomGiftBoxDialog.getInstance();
                findFragmentByTag = newDialog;
                newDialog.isNeedGuide = GiftIconView.isShowGiftBoxGuide();
                newDialog.show(childFragmentManager, BaseGiftBoxDialogV2.FRAGMENT_TAG);
            }
            final RoomGiftBoxDialog dialog = (RoomGiftBoxDialog) findFragmentByTag;
            // Posted on the gift icon, so the setup runs on a later main-thread turn than the show
            // call.
            giftIconView.post(() -> setupGiftBoxDialog(dialog, userInfoBean, source, event));
            dialog.setOwnerFragment(new WeakReference<>(this));
            if (null != giftGroupView) {
                giftGroupView.setOnGiftChangeListener(new GiftChangeListenerImpl(dialog, mRoomBusinessViewModel));
            }
            // The shell-change flag is consumed here, so the next opening can reuse the dialog
            // again.
            mRoomBusinessViewModel.reSetShellChange();
            return dialog;
        }
        return null;
    }

    @NotNull
    public final String getPlayerStateText() {
        String res;
        if (playerViewModel != null && playerViewModel.getCurPlayerState().getValue() != null
                && playerViewModel.getCurPlayerState().getValue() == 1) {
            res = "0";
        } else if (mWrapRoomInfo == null) {
            res = "0";
        } else if (mWrapRoomInfo.getRoominfoBean() != null && mWrapRoomInfo.getLiveinfoBean() != null
                && !"0".equals(mWrapRoomInfo.getLiveinfoBean().getIsvideo())) {
            res = "2";
        } else {
            res = "1";
        }
        return res;
    }

    // Naming users open the card of their nickType uid. Others use their own uid, with source
    // "supMystery" when supremeMystery is "1". Only the second path marks the info-click
    // statistic.
    public final void showUserInfoDialog(UserInfoBean userInfo, boolean isPatriarch) {
        if (userInfo.getIsNaming()) {
            getUserInfoDialog().show(userInfo.getNickType().getUid(), false, "roomPubChat");
        } else {
            if ("1".equals(userInfo.getSupremeMystery())) {
                getUserInfoDialog().show(userInfo.getUid(), false, "supMystery");
            } else {
                getUserInfoDialog().show(userInfo.getUid(), false, "roomPubChat");
            }
            StatisticValue.getInstance().setIsRoomClickInfo(true);
        }
    }

    public final RoomGiftBoxDialog showGiftBoxDialog(UserInfoBean userInfo, String user_role, boolean isWarn) {
        return openGiftBoxDialog(userInfo, user_role, null, isWarn);
    }

    // roomSize: landscape full screen takes the short side, so 2200 x 1080 gives 1080. Otherwise a
    // view that is wider than tall, or square, takes its width minus the status bar (2200 - 80 =
    // 2120), and a taller view takes its height. Nothing changes before the root view exists.
    public final void calcRoomSize() {
        View rootView = this.rootView;
        if (rootView == null) {
            return;
        }
        int h = rootView.getHeight();
        int w = rootView.getWidth();
        if (RoomTypeUtil.isLandScapeFullScreen()) {
            //横屏全屏，取短边
            roomSize = Math.min(h, w);
        } else {
            //非横屏全屏，竖屏时为当前view高度；横屏时为当前view宽度减去状态栏高度
            roomSize = h <= w ? w - DisPlayUtil.getStatusHeight(ContextHolder.getContext()) : h;
        }
    }

    // Needs room info. When the native panel switch is off and an H5 URL is stored under
    // app_rmore_rl, the H5 panel opens with the client room type appended. Otherwise the native
    // panel is built once and shown with a fresh config, provided the activity is alive and the
    // panel is not already up. The statistic is sent in every case.
    public final void showMoreDialog() {
        if (mWrapRoomInfo == null) {
            return;
        }

        String app_rmore_rl = (String) LocalKVDataStore.get("app_rmore_rl", "");
        if (!AppDebugManager.Companion.getInstance().isNativeMoreOpen() && !TextUtils.isEmpty(app_rmore_rl)) {
            V6H5CommonDialogFragment moreDialogFragment = new V6H5CommonDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Url", app_rmore_rl + RoomTypeUtil.getClientRoomType());
            moreDialogFragment.setArguments(bundle);
            moreDialogFragment.showSafe(getChildFragmentManager(), "MoreDialog");
        } else {
            if (moreDialog == null) {
                moreDialog = new MoreDialog(activity, this);
                moreDialog.setOnMoreItemClickListener(moreItemClickListener);
            }
            if (activity != null && !activity.isFinishing() && !moreDialog.isShowing()) {
                MoreDialog.MoreDialogConfig config = new MoreDialog.MoreDialogConfig(false, false, mIsShowCall);
                config.setTaskRedDotShow(mTaskRedDotShow);
                config.setRoomBottomHeight(ll_bottom_wrapper.getHeight());
                if (connectSeatViewModel == null) {
                    config.setMySelfOnline(false);
                } else {
                    config.setMySelfOnline(connectSeatViewModel.isConnecting());
                }
                config.setRoomManager(mWrapRoomInfo.isRoomCompere());
                if (!TextUtils.isEmpty(durationActivitiesUrl)) {
                    config.setDurationActivitiesUrl(durationActivitiesUrl);
                    config.setDurationActivitiesCanPick(durationActivitiesCanPick);
                }
                config.setConsumeReminderUrl(mWrapRoomInfo.getConsumeReminderUrl());
                moreDialog.showDialog(config);
                LogUtils.dToFile(TAG, "setMoreUnReadCountVisibility--->iv_more");
            }
        }
        StatiscProxy.setEventTrackOfRmoreModule();
    }

    public final void showGiftBoxDialogForUser(UserInfoBean user) {
        showGiftBoxDialog(user, null, false);
    }

    // Needs room info in the business view model. The item carries the room, whether anyone is
    // linked ("1" when the connect list is not empty), the current stream address and the
    // statistics ids. After navigating, VideoWallConfigKV records the jump, which handleExitRoom
    // reads through isRoomCanJump, and the room closes.
    public final void openVideoWall(String module) {
        if (mRoomBusinessViewModel.getWrapRoomInfo().getValue() != null) {
            RoominfoBean roominfoBean = mRoomBusinessViewModel.getWrapRoomInfo().getValue().getRoominfoBean();
            if (roominfoBean != null) {
                LiveItemBean liveItemBean = new LiveItemBean();
                liveItemBean.setUid(roominfoBean.getId());
                liveItemBean.setRid(roominfoBean.getRid());
                liveItemBean.setProvinceName(roominfoBean.getProvince());
                if (maiXuListViewModel == null) {
                    maiXuListViewModel = new ViewModelProvider(this).get(MaiXuListViewModel.class);
                }
                List<V6ConnectSeatUserInfo> list = maiXuListViewModel.getConnectUserList().getValue();
                liveItemBean.setIsLianMai(list != null && list.size() > 0 ? "1" : "0");
                liveItemBean.setFlvtitle(V6IjkPlayerConfig.getPlayerAddress(playerViewModel.getRtmpAddress().getValue(), playerViewModel.getCurrentFlv()));
                liveItemBean.setAnchor_area(roominfoBean.getAnchor_area());
                liveItemBean.setRank_num(roominfoBean.getWealthrank());
                liveItemBean.setLiveid(StatisticValue.getInstance().getLiveId());
                Bundle bundle = new Bundle();
                bundle.putSerializable("LiveItemBean", liveItemBean);
                bundle.putString("module", module);
                ARouter.getInstance().build("/garnetro/video_wall_activity").with(bundle).navigation();
                VideoWallConfigKV.Companion.updateRoomCanJump();
                finishRoom();
            }
        }
    }

    // Only rooms without a custom gift box icon play the animation, 2500 ms after the call; rooms
    // with one get the icon from updateGiftBoxIcon instead. showGift calls this 225 ms into
    // fillData.
    public final void startGiftBoxAnimation() {
        if (giftBoxLottiePlayManager == null) {
            giftBoxLottiePlayManager = new GiftBoxLottiePlayManager();
        }
        if (giftBoxAnimationView != null && mWrapRoomInfo != null && TextUtils.isEmpty(mWrapRoomInfo.getGiftBoxIcon())) {
            giftBoxAnimationView.postDelayed(() -> {
                playGiftBoxLottie();
            }, 2500);
        }
    }

    public final void showLiveRecommendDialog(LiveRecommendAnchorBean anchorBean) {
        LiveRecommendDialogFragment liveRecommendDialogFragment = LiveRecommendDialogFragment.Companion.newInstance(anchorBean);
        liveRecommendDialogFragment.showSafe(getChildFragmentManager(), "LiveRecommendDialogFragment");
    }

    // The flag is true only for canPick "1". An open more panel is updated in place, and the more
    // button's count is recomputed.
    public final void handleDurationActivities(@NonNull DurationActivitiesEvent event) {
        durationActivitiesCanPick = TextUtils.equals("1", event.getCanPick());
        durationActivitiesUrl = event.getUrl();
        LogUtils.dToFile(TAG, "DurationActivitiesEvent : url = " + durationActivitiesUrl + "; canPick = " + durationActivitiesCanPick);
        mDurationActivitiesRedDotShow = durationActivitiesCanPick;
        if (moreDialog != null) {
            moreDialog.updateDurationActivities(durationActivitiesUrl, mDurationActivitiesRedDotShow);
        }
        LogUtils.dToFile(TAG, "setMoreUnReadCountVisibility--->handleDurationActivitiesEvent");
        setMoreUnReadCountVisibility();
    }

    // A user on a seat gets the close event. Otherwise, when the call queue exists, the voice link
    // is closed and the queue rechecked. With neither, nothing happens.
    public final void exitVoiceConnect() {
        if (connectSeatViewModel.isConnecting()) {
            V6RxBus.INSTANCE.postEvent(new ExitRoomConnectCloseEvent());
        } else if (mCallSequenceManager != null) {
            connectSeatViewModel.closeVoiceConnect();
            mCallSequenceManager.checkCallStatus();
        }
    }

    // One preview fragment at a time: a second call while it exists only makes the layout visible
    // and keeps the first state. commitAllowingStateLoss lets the commit go through even after the
    // state was saved.
    public final void showPreviewWindow(OutdoorPreviewUserState state) {
        LogUtils.eToFile(TAG, "showPreviewWindow");
        // 布局尚未创建时不处理
        if (previewLayout == null) {
            return;
        }
        previewLayout.setVisibility(View.VISIBLE);
        if (outDoorPreViewFragment == null) {
            outDoorPreViewFragment = OutDoorPreViewFragment.Companion.newInstance(state);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.preview_outdoor_layout, outDoorPreViewFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    // The start-publish dialog for state "2" appears only when a preview was open; the layout is
    // hidden in either case.
    public final void hidePreviewWindow(OutdoorPreviewUserState state) {
        if (previewLayout == null) {
            return;
        }
        LogUtils.eToFile(TAG, "hidPreviewWindow");
        if (outDoorPreViewFragment != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.remove(outDoorPreViewFragment);
            fragmentTransaction.commitAllowingStateLoss();
            outDoorPreViewFragment = null;
            if ("2".equals(state.getState())) {
                showStartPublishDialog();
            }
        }
        previewLayout.setVisibility(View.GONE);
    }

    // Needs the view and an anchor uid. The entry hides when its text equals the fixed default
    // label and shows otherwise, but stays hidden while bottomExtraHeight is above 0.
    // RoomLayoutChangedEvent is posted when the computed visibility differs from the current one,
    // even when the extra height then keeps the entry hidden.
    public final void updateVoiceConnectView() {
        if (voiceConnectTv == null) {
            return;
        }

        String anchorUid = mRoomBusinessViewModel.getAnchorUid();
        if (TextUtils.isEmpty(anchorUid)) {
            return;
        }
        String connectHintText = mVoiceConnectViewModel.getSelfConnectText(anchorUid == null ? "" : anchorUid);
        voiceConnectTv.setText(connectHintText);
        if (voiceConnectLl != null) {
            int visibility = "语音连麦".equals(connectHintText) ? View.GONE : View.VISIBLE;
            boolean changed = visibility != voiceConnectLl.getVisibility();
            if (changed) {
                V6RxBus.INSTANCE.postEvent(new RoomLayoutChangedEvent());
            }

            if (visibility == View.VISIBLE) {
                // 底部额外高度大于0时保持隐藏
                if (bottomExtraHeight <= 0) {
                    voiceConnectLl.setVisibility(visibility);
                }
            } else {
                voiceConnectLl.setVisibility(visibility);
            }
        }
    }

    // Built once with the room info current at that time. prepareFillData destroys it on a refill,
    // so the next room builds its own.
    public final void showShareDialog() {

        if (shareDialogHandle == null) {
            if (shareDialogHandleProvider != null) {
                shareDialogHandle = shareDialogHandleProvider.createHandle(activity, mWrapRoomInfo, false, "1", null);
            }
        }
        if (shareDialogHandle != null) {
            shareDialogHandle.show();
        }
    }

    // Build order for a filled room: size, a fresh sofa presenter (the old one destroyed), views,
    // room data, dress-up, widgets, observers, listeners and event receivers. initListener and the
    // guide's location views need what initView found. Two steps wait 300 and 400 ms on the
    // delayed task processor.
    public final void initRoom() {
        try {
            Trace.beginSection("FullScreenRoomFragment_init");
            calcRoomSize();
            if (sofaPresenter != null) {
                sofaPresenter.onDestroy();
            }
            sofaPresenter = new SofaPresenter(activity, this);
            sofaPresenter.setLifecycleOwner(this);

            initView();

            initRoomData();

            initDressUp();

            runnableDelayedTaskProcessor.addTask(new Runnable() {
                @Override
                public void run() {
                    FullScreenRoomFragment.registerEnterRoomAnimObserver(FullScreenRoomFragment.this);
                }
            }, 400);

            initRoomWidgets();
            initRoomObservers();

            runnableDelayedTaskProcessor.addTask(new Runnable() {
                @Override
                public void run() {
                    FullScreenRoomFragment.observeRoomEffect(FullScreenRoomFragment.this);
                    FullScreenRoomFragment.activatePrivateEffectObserver(FullScreenRoomFragment.this);
                }
            }, 300);

            initListener();
            // 注册事件接收
            registerEventReceiver();

            // The guide presenter places its guides relative to the gift icon and the more button
            // found by initView.
            mGuidePresenter.initLocationView(giftIconView, iv_more);
        } finally {
            Trace.endSection();
        }
    }

    // Room data that initRoom shows once fillData has set mWrapRoomInfo: the chat history, the
    // private messages and the sofa seats.
    public final void initRoomData() {
        showPublicMessages(mWrapRoomInfo);
        // loadPrivateMessages skips itself after the first room fill.
        loadPrivateMessages();
        updateSofaInfo();
    }

    // The room's widgets; initView has looked up the views they attach to.
    public final void initRoomWidgets() {
        // The PK, remain-time, wonderful-video and gesture builders return early once built, so a
        // refill keeps them.
        initClearViews();
        initGestureDetector();
        initPkView();
        initRemainTimeHandle();
        initWonderfulVideo();
    }

    public final void initRoomObservers() {
        // The follow guide view model is fragment scoped; initTouristIM loads tourist messages for
        // users who are not logged in.
        initFollowGuideViewModel();
        initTouristIM();
    }

    public final void initAfterActivityCreated() {
        // Runs from onActivityCreated, after onViewCreated. Until then flyCommunicationViewModel
        // and effectsCommunicationViewModel are null, so updateChatOffset returns early.
        initCommunicationViewModels();
    }

    // A room filled again (another room, or the same one after a switch of account) starts with
    // the more panel closed, a fresh watch-time statistic and no effects of the room before: cleared
    // before the build, as the user's own entrance into this room plays soon after it.
    public final void prepareFillData() {
        dismissMoreDialog();
        releaseDurationStatistic();
        if (shareDialogHandle != null) {
            shareDialogHandle.destroy();
            shareDialogHandle = null;
        }
        if (effectsCommunicationViewModel != null) {
            // A null on RemoveEffects is the signal; showPublicInputDialog sends the same.
            effectsCommunicationViewModel.getRemoveEffects().setValue(null);
        }
    }

    // Extra bottom space hides the entry outright; without it, the entry's text and visibility are
    // recomputed.
    public final void updateVoiceConnectVisibility() {
        if (bottomExtraHeight > 0) {
            if (voiceConnectLl != null) {
                voiceConnectLl.setVisibility(View.GONE);
            }
        } else {
            updateVoiceConnectView();
        }
    }

    // The proxy is made with the room info of the first fill and reused afterwards.
    public final void showRiskWarnDialog() {
        if (shopRiskWarnProxy == null) {
            shopRiskWarnProxy = new ShopRiskWarnProxy(activity, mWrapRoomInfo);
        }
        shopRiskWarnProxy.showRiskWarnDialog();
    }

    public final void initAttentionStatus() {
        // Fragment-scoped view model that registers for the attention socket message.
        AttentionStatusVM attentionStatusVM = new ViewModelProvider(this).get(AttentionStatusVM.class);
        attentionStatusVM.registerAttentionSocketMsg();
    }

    public final void observeDefenseMsg() {
        toObservable(DefenseMsgEvent.class, this::onDefenseMsgEvent);
    }

    // Reached from hidePreviewWindow. The feedback dialog is made once and shown with a fixed
    // title, text and button.
    public final void showStartPublishDialog() {
        LogUtils.eToFile(TAG, "showStartPublishDialog");
        if (getActivity() == null || requireActivity().isFinishing()) {
            return;
        }
        if (feedbackDialog == null) {
            feedbackDialog = new FeedbackInformationDialog(requireActivity());
        }
        feedbackDialog.show(true, "连麦成功", "您已上麦，请开始精彩表演！", "我知道了");
    }

    public final void initAutoSwitchAcc() {
        // Fragment scoped; its result goes to onAutoSwitchAccResult.
        autoSwitchAccViewModel = new ViewModelProvider(this).get(AutoSwitchAccViewModel.class);
        autoSwitchAccViewModel.getAutoSwitchUserLiveData().observe(this, this::onAutoSwitchAccResult);
    }

    public final void observeDurationActivities() {
        toObservable(DurationActivitiesEvent.class, this::onDurationActivitiesEvent);
    }

    public final void showHiAnimation() {
        // Only rooms with isShowHi 1: the chat icon shows, the say-hi info is requested after 3000
        // ms, and the guide pop appears after 5000 ms.
        if (mWrapRoomInfo == null) {
            return;
        }

        if (mWrapRoomInfo.getIsShowHi() == 1) {
            rlChatIcon.setVisibility(View.VISIBLE);

            rlChatIcon.postDelayed(() -> {
                showSayHiGuidePop();
            }, 5000);

            rlChatIcon.postDelayed(() -> {
                requestSayHiInfo();
            }, 3000);
        }
    }

    public final void initDressUp() {
        // Built once from its ViewStub; without a provider, dress-up is skipped.
        if (dressHandleProvider != null && dressHandle == null) {
            LogUtils.dToFile("RoomDressUpView", "init");
            dressHandle = dressHandleProvider.createDressHandle();

            dressHandle.setActivity((BaseFragmentActivity) activity)
                    .setLifeCycleOwner(this)
                    .setViewModelStoreOwner(this)
                    .isLiveRoom(false)
                    .setRootView((ViewStub) rootView.findViewById(R.id.vs_room_dress_up_style))
                    .commit();
        }
    }

    public final void observeExitRoom() {
        toObservable(ExitRoomEvent.class, this::onExitRoomEvent);
    }

    public final void updateMoreIcon() {
        // A server-given specifyUrl replaces the default more icon; an empty one uses the bundled
        // drawable.
        if (iv_more == null) {
            return;
        }
        if (!TextUtils.isEmpty(specifyUrl)) {
            iv_more.setImageURI(specifyUrl);
            LogUtils.d("moreIcon", "specifyUrl==>" + specifyUrl);
        } else {
            iv_more.setImageResource(R.drawable.icon_room_bottom_more_btn);
        }
    }

    public final void initChangeScreenTypeEvent() {
        LogUtils.dToFile(TAG, "initChangeScreenTypeEvent");
        toObservable(ChangeScreenIconEvent.class, this::onChangeScreenIconEvent);
    }

    public final void observeGiftBoxState() {
        toObservable(GiftBoxStateEvent.class, this::onGiftBoxStateEvent);
    }

    public final void updateQuickGiftVisibility(ShortCutSendGiftTip shortCutSendGiftTip) {
        // The quick gift strip and the bottom centre banner take the same place, so exactly one of
        // them is shown when both views exist.
        boolean hasShortCutGifts = hasShortcutGiftConfigs(shortCutSendGiftTip);
        if (hasShortCutGifts) {
            if (quickGiftView != null) {
                quickGiftView.setVisibility(View.VISIBLE);
            }
            if (bottomCenterBannerLayout != null) {
                bottomCenterBannerLayout.setVisibility(View.GONE);
            }
        } else {
            if (quickGiftView != null) {
                quickGiftView.setVisibility(View.GONE);
            }
            if (bottomCenterBannerLayout != null) {
                bottomCenterBannerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    // The views are looked up on first use. With shortcut gift configs, the strip gets a listener
    // with no gift box dialog, plus the tip. Without them, resetQuickGift hides it and drops the
    // listener.
    @Override
    public void onAuthKeyLoaded(AuthKeyBean authKeyBean) {
        // Fragment 里面有缓存，避免二次初始化
        if (quickGiftView == null) {
            quickGiftView = rootView.findViewById(R.id.quick_gift_view);
            quickContinuousNumView = rootView.findViewById(R.id.quick_continuous_num_view);
        }

        if (bottomCenterBannerLayout == null) {
            bottomCenterBannerLayout = rootView.findViewById(R.id.bottom_center_banner_layout);
        }

        updateQuickGiftVisibility(authKeyBean.getShortCutSendGiftTip());
        if (hasShortcutGiftConfigs(authKeyBean.getShortCutSendGiftTip())) {
            // quick gift
            quickGiftView.setOnGiftChangeListener(new GiftChangeListenerImpl(null, mRoomBusinessViewModel));
            quickGiftView.setShortCutSendGiftTip(authKeyBean.getShortCutSendGiftTip());
        } else {
            resetQuickGift();
        }
    }

    public final void initBubbleManager() {
        // Made once. A shown bubble gets its text, its bean as the tag (which onClick reads), an
        // arrow at the end sized to the drawable's minimum bounds, the bubble background, dark
        // text and 12 dp side padding. Dismissing hides it.
        if (bubbleManager == null) {
            bubbleManager = new RoomBubbleManager(new RoomBubbleManager.OnBubbleShowListener() {
                @Override
                public void onBubbleDismiss() {
                    tipTextViewOf(FullScreenRoomFragment.this).setVisibility(View.GONE);
                }

                @Override
                public void onBubbleShow(RoomBubbleBean roomBubbleBean) {
                    tipTextViewOf(FullScreenRoomFragment.this).setVisibility(View.VISIBLE);

                    tipTextViewOf(FullScreenRoomFragment.this).setText(roomBubbleBean.getMsg());
                    tipTextViewOf(FullScreenRoomFragment.this).setTag(roomBubbleBean);

                    Drawable drawable = getResources().getDrawable(R.drawable.multi_icon_arrow);
                    tipTextViewOf(FullScreenRoomFragment.this).setCompoundDrawablePadding(DensityUtil.dip2px(6));
                    // 设置背景
                    tipTextViewOf(FullScreenRoomFragment.this).setBackgroundResource(R.drawable.multi_bg_room_bubble);
                    tipTextViewOf(FullScreenRoomFragment.this).setTextColor(Color.parseColor("#222222"));
                    tipTextViewOf(FullScreenRoomFragment.this).setPadding(DensityUtil.dip2px(12), 0, DensityUtil.dip2px(12), 0);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tipTextViewOf(FullScreenRoomFragment.this).setCompoundDrawables(null, null, drawable, null);
                }
            });
        }
    }

    public final void subscribeOpenMoreDialog() {
        toObservable(OpenMoreDialogEvent.class, event -> onOpenMoreDialogEvent(event));
    }

    public final void subscribeMoreClick() {
        toObservable(MoreClickEvent.class, event -> {
            onMoreClickEvent(event);
        });
    }

    @Override
    public void clickAttentionDialog() {
        super.clickAttentionDialog();
        V6RxBus.INSTANCE.postEvent(new ClickMoreDialogFollowEvent());

    }

    @Override
    public void clickFansBrandDialog() {
        super.clickFansBrandDialog();
        V6RxBus.INSTANCE.postEvent(new ClickMoreDialogFansEvent());

    }

    @Override
    public void clickShieldSetting() {
        super.clickShieldSetting();

        if (moreShieldSettingDialog == null) {
            moreShieldSettingDialog = new MoreShieldSettingDialog(this);
        }
        moreShieldSettingDialog.show();
    }

    @Override
    public void clickVip() {
        super.clickVip();
        // The SVIP page is the privilege center's first page.
        ARouter.getInstance().build("/garnetro/privilege_center").navigation(activity);
    }

    @Override
    public void clickLinkMic() {
        // Tourists are sent to the login dialog through the bus. Logged-in users go to
        // onCallClick, with pendingUsers true when key_room_call_v2 is "1".
        super.clickLinkMic();
        if(!UserInfoUtils.isLogin()){
            V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
            return;
        }
        moreItemClickListener.onCallClick("1".equals(LocalKVDataStore.get("key_room_call_v2",""))?true:false);
    }

    @Override
    public void clickSwitchAccount() {
        // The switch-account fragment comes from ARouter; a result of any other type shows
        // nothing.
        super.clickSwitchAccount();
        Object fragment = ARouter.getInstance()
                .build("/login/switch_account_fragment")
                .navigation();
        if (fragment instanceof SafeDialogFragment) {
            ((SafeDialogFragment) fragment).showSafe(activity.getSupportFragmentManager(),"SwitchAccountDialogFragment");
        }
    }

    @Override
    public void clickHotDance() {
        super.clickHotDance();
        V6RxBus.INSTANCE.postEvent(new ClickMoreDialogDanceEvent());
    }

    public final void subscribeLoginEvents() {
        toObservable(ShowLoginDialogEvent.class, event -> onShowLoginDialogEvent(event));
        toObservable(SwitchLoginTypeEvent.class, event -> onSwitchLoginTypeEvent(event));
    }

    public final void initFollowGuideViewModel() {
        followGuideViewModel = new ViewModelProvider(this).get(RoomFollowGuideViewModel.class);
    }

    @Override
    public void updateSpecialGiftIds(List<String> specialGiftIds) {
        if (giftGroupView != null) {
            giftGroupView.setSpecialGiftIds(specialGiftIds);
        }
    }

    @Override
    public void updateSpecialGiftIdsV2(List<String> specialGiftIds) {
        if (giftGroupView != null) {
            giftGroupView.setSpecialGiftIdsV2(specialGiftIds);
        }
    }

    public final void initClearViews() {
        // Views registered here slide away with the clear-screen gesture. The fly and effects
        // layers are inflated from their stubs once and kept; the gift layer, title, bottom views,
        // room number and rain layer join them.
        clearScreenLayout.setOnSlideListener(state -> {
            onSlideClearScreenState(state);
        });
        if (clearScreenLayout != null) {
            clearScreenLayout.setDisableSlide(false);
        }

        TouchRelativeLayout touchRelativeLayout = (TouchRelativeLayout) rootView.findViewById(R.id.touch_layout);
        if (touchRelativeLayout != null) {
            clearScreenLayout.addClearViews(touchRelativeLayout);
        }
        if (flyLayout == null) {
            ViewStub flyLayoutStub = rootView.findViewById(R.id.fragment_fly);
            if (flyLayoutStub != null) {
                flyLayout = (FrameLayout) flyLayoutStub.inflate();
            }
        }
        if (flyLayout != null) {
            clearScreenLayout.addClearViews(flyLayout);
        }
        if (effectsLayout == null) {
            ViewStub effectsLayoutStub = rootView.findViewById(R.id.fragment_effects);
            if (effectsLayoutStub != null) {
                effectsLayout = (FrameLayout) effectsLayoutStub.inflate();
            }
        }
        if (effectsLayout != null) {
            clearScreenLayout.addClearViews(effectsLayout);
        }
        FrameLayout flGiftLayerBox = rootView.findViewById(R.id.fl_gift_layer);
        clearScreenLayout.addClearViews(flGiftLayerBox,
                        mRoomTitleView,
                        bottomRelativeLayout,
                        bottomPlaceholderView,
                        anchorRidTv);
        RainViewGroup rainViewGroup = (RainViewGroup) rootView.findViewById(R.id.rain_View);
        this.rainViewGroup = rainViewGroup;
        if(rainViewGroup != null){
            clearScreenLayout.addClearViews(rainViewGroup);
        }
    }

    public final void initCommunicationViewModels() {
        // Both are fragment scoped, so the chat offsets and the keyboard state reach the same
        // instances that the fly and effects layers use.
        flyCommunicationViewModel = new ViewModelProvider(this).get(FlyCommunicationViewModel.class);
        effectsCommunicationViewModel = new ViewModelProvider(this).get(EffectsCommunicationViewModel.class);
    }

    public final void bindCloseButton() {
        // Bound in onCreateView, before any room info, so the room can be left at any time.
        ivCloseRoom = (ImageView) rootView.findViewById(R.id.iv_close_room);
        ivCloseRoom.setOnClickListener(this::onLeaveClick);
    }

    public final void subscribeInfoCardPrivateChat() {
        // chatType 0 opens private chat with the card's user; any other value opens the public
        // input addressed to that user. Events without a user are ignored.
        toObservable(InfoCardPrivateChatEvent.class, new Consumer<InfoCardPrivateChatEvent>() {
            @Override
            public void accept(InfoCardPrivateChatEvent event) throws Exception {
                if (event == null || event.getUserInfoBean() == null) {
                    return;
                }
                if (event.getChatType() == 0) {
                    showPrivateChatView(event.getUserInfoBean());
                } else {
                    showPublicChatView(event.getUserInfoBean());
                }
            }
        });
    }

    public final void subscribeReportConsumingDeny() {
        toObservable(ReportConsumingDenyEvent.class, event -> onReportConsumingDenyEvent(event));
    }

    public final void subscribeInitGrabGift() {
        toObservable(InitGrabGiftEvent.class, event -> onInitGrabGiftEvent(event));
    }

    public final void postTitleRunnable() {
        // Skipped until titleTextView exists; after that, the runnable refreshes the badge on its
        // next turn.
        if (titleTextView == null) {
            return;
        }
        titleTextView.post(refreshRunnable);
    }

    // Ignored while the fragment is not active for the activity, while a guide is showing, or with
    // no info. Queued steps run after the body according to their delays: 100 ms middle float and
    // user card, 175 ms title marks and rain, 200 ms gift group, 225 ms gift box animation, 400 ms
    // room guide. initView and initRoom add steps of their own at 150, 250, 300 and 400 ms.
    public final void fillData(final WrapRoomInfo wrapRoomInfo, int roomType) {
        Trace.beginSection("FullScreenRoomFragment_fillData");
        try {
            if (!isFragmentActive(activity) || isGuideShowing) {
                return;
            }
            if (wrapRoomInfo == null) {
                return;
            }
            this.mRoomType = roomType;
            LogUtils.e(TAG, "filldata--->roomtype====" + mRoomType);
            this.mWrapRoomInfo = wrapRoomInfo;
            prepareFillData();
            initRoom();
            setShowRoomAnchorBusiness();
            // The lottery target is mic 1's uid when the live info carries one.
            if (null != lotteryHandle){
                if (null != mWrapRoomInfo.getLiveinfoBean() && null != mWrapRoomInfo.getLiveinfoBean().getLiveinfoContentBean() && null != mWrapRoomInfo.getLiveinfoBean().getLiveinfoContentBean().getMic1()){
                    lotteryHandle.setTargetUid(mWrapRoomInfo.getLiveinfoBean().getLiveinfoContentBean().getMic1().getUid());
                }
            }

            runnableDelayedTaskProcessor.addTask(new Runnable() {
                @Override
                public void run() {
                    initRoomTitleMarkView(FullScreenRoomFragment.this);
                    subscribeActivityRain(FullScreenRoomFragment.this, wrapRoomInfo);

                }
            }, 175);

            clearGiftDialogSet();

            showRiskWarnDialog();
            runnableDelayedTaskProcessor.addTask(new Runnable() {
                @Override
                public void run() {
                    initGiftGroupView(FullScreenRoomFragment.this);
                }
            }, 200);


            runnableDelayedTaskProcessor.addTask(new Runnable() {
                @Override
                public void run() {
                    showGift(FullScreenRoomFragment.this);
                }
            }, 225);

            initRankGameView();
            runnableDelayedTaskProcessor.addTask(new Runnable() {
                @Override
                public void run() {
                    initRoomGuide(FullScreenRoomFragment.this);
                }
            }, 400);
            showHiAnimation();
            // isPlaying is true only for player state 1, the state onPlayerStateChanged treats as
            // finished. In that state, recommendations are requested when none have been shown
            // yet.
            boolean isPlaying = false;
            if (playerViewModel != null) {
                if (playerViewModel.getCurPlayerState().getValue() != null) {
                    if (playerViewModel.getCurPlayerState().getValue() == 1) {
                        isPlaying = true;
                    }
                }
            }
            if (recommendAnchorView == null || recommendAnchorView.getRecommendAnchorUserInfo() == null) {
                if (isPlaying) {
                    setRecommendAnchorVisible(isPlaying);
                }
            }

            // 展示引导业务
            mGuidePresenter.startGuideQueue(activity, this);
            runnableDelayedTaskProcessor.addTask(new Runnable() {
                @Override
                public void run() {
                    if (roomMiddleEventFloatManager != null) {
                        roomMiddleEventFloatManager.setMiddleEventFloatData(mWrapRoomInfo.getMiddleEventFloatBean());
                    }
                }
            }, 100);
            initBubbleManager();
            startTiming();
            if (wrapRoomInfo.getRoomParamInfoBean() != null) {
                IndicateManager.refreshSource("room_more_fansTeam", wrapRoomInfo.getRoomParamInfoBean().getFbcf());
            }

            // Ad page type, where the first match wins: match room 7, family 5, show 4, event 6,
            // else 1.
            AdSystem.subscribe(this,
                    RoomTypeUtil.isMatchRoom(wrapRoomInfo.getTplType()) ? 7
                            : RoomTypeUtil.isFamilyRoom() ? 5
                            : RoomTypeUtil.isShowRoom() ? 4
                            : RoomTypeUtil.isEventRoom() ? 6
                            : 1);
            runnableDelayedTaskProcessor.addTask(new Runnable() {
                @Override
                public void run() {
                    initUserInfoCard(FullScreenRoomFragment.this);
                }
            }, 100);
            LogUtils.d( "replayGift", "FullScreenRoomFragment--isReply==>"+wrapRoomInfo.isReplay());
            if (null != programHandle){
                programHandle.setRoomStreamStatus(true);
            }
        } finally {
            Trace.endSection();
        }
        // Runs after the trace closes, and only when the body did not return early.
        updateGiftBoxIcon(wrapRoomInfo);
        loadHfWebViewFragment();
    }

    // Skipped while the previous web fragment is still attached to a parent. Its container joins
    // the clear views, and the callbacks give the web page geometry measured from the title view;
    // each returns null when its views are missing.
    public final void loadHfWebViewFragment() {
        if (hfWebViewFragment != null && hfWebViewFragment.getParentFragment() != null) {
            return;
        }
        FrameLayout container = rootView.findViewById(R.id.fullWebViewContainer);
        clearScreenLayout.addClearViews(container);

        Fragment fragment = (Fragment) ARouter.getInstance()
                .build("/garnetro/hf_common_webview_fragmet")
                .navigation();
        hfWebViewFragment = fragment;
        if (fragment instanceof HFCommonWebViewFragment) {
            HFCommonWebViewFragment hfCommonWebViewFragment= (HFCommonWebViewFragment) fragment;
            hfCommonWebViewFragment.setHFCommonWebViewCallBack(new HFWebViewFragmentCallbackImpl() {
                @Nullable
                @Override
                public Integer getRoomHeaderHeight() {
                    View titleView = rootView.findViewById(R.id.layout_title);
                    if(titleView == null) {
                        return null;
                    }
                    return titleView.getHeight();
                }

                @Nullable
                @Override
                public Integer getRoomMoreLiveButtonBottomHeight() {
                    View titleView = rootView.findViewById(R.id.layout_title);
                    View recommendationView = rootView.findViewById(R.id.fl_container_more_recommendations);
                    if(titleView == null || recommendationView == null) {
                        return null;
                    }
                    return titleView.getHeight() + recommendationView.getHeight();
                }

                @Nullable
                @Override
                public Integer getRoomMoreLiveButtonTopHeight() {
                    View titleView = rootView.findViewById(R.id.layout_title);
                    if(titleView == null) {
                        return null;
                    }
                    return titleView.getHeight();
                }

                @Override
                public Integer getRoomChatAreaTop() {
                    // Chat top relative to the title, on screen: a chat at y 900 and a title at y
                    // 100 give 800. When either view is missing, both arrays stay zero and 0 is
                    // returned.
                    int[] chatLocation = new int[2];
                    int[] roomTitleLocation = new int[2];
                    if(chatContainerOf(FullScreenRoomFragment.this) != null && mRoomTitleView != null) {
                        chatContainerOf(FullScreenRoomFragment.this).getLocationOnScreen(chatLocation);
                        mRoomTitleView.getLocationOnScreen(roomTitleLocation);
                    }

                    LogUtils.wToFile(logTag(), "chatView y = " + chatLocation[1] + "; roomTitleView y = " + roomTitleLocation[1]);
                    return chatLocation[1] - roomTitleLocation[1];
                }

                // Example: a player top at y 300, a title at y 100 and a 600-high player give
                // [200, 800]. With no player child or no title, it returns [0, 0].
                @Override
                public int[] getRoomPlayerTopAndBottom() {
                    Activity mActivity = getActivity();
                    int mVideoLayoutTop = 0;
                    int mVideoLayoutHeight = 0;
                    int[] roomTitleLocation = new int[2];

                    if(mActivity != null) {
                        ViewGroup playerContainer = mActivity.findViewById(R.id.video_layout);
                        if(playerContainer != null && playerContainer.getChildCount() > 0 && mRoomTitleView != null) {
                            View playerSurfaceView = playerContainer.getChildAt(0);
                            int[] videoLayoutLocation = new int[2];
                            playerSurfaceView.getLocationOnScreen(videoLayoutLocation);
                            mRoomTitleView.getLocationOnScreen(roomTitleLocation);

                            mVideoLayoutTop = videoLayoutLocation[1] - roomTitleLocation[1];
                            mVideoLayoutHeight = playerSurfaceView.getHeight();
                        }
                    }
                    return new int[]{mVideoLayoutTop, mVideoLayoutTop + mVideoLayoutHeight};
                }

                @Nullable
                @Override
                public Integer getRoomChartletOneBottom() {
                    // Only a visible voice-link entry counts: its height plus its top and bottom
                    // margins plus 10 dp.
                    if (voiceConnectLl != null && voiceConnectLl.getVisibility() == View.VISIBLE) {
                        int height = voiceConnectLl.getHeight();
                        ViewGroup.LayoutParams layoutParams = voiceConnectLl.getLayoutParams();
                        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                            return height + marginLayoutParams.bottomMargin + marginLayoutParams.topMargin + DensityUtil.dip2px( 10);
                        }
                    }
                    return null;
                }

                @Override
                public Integer getRoomChatAreaRight() {
                    // Right edge on screen of the chat list's root layout, x plus width.
                    if (chatContainerOf(FullScreenRoomFragment.this) != null) {
                        View rootContainer = chatContainerOf(FullScreenRoomFragment.this).findViewById(R.id.ll_root_layout);
                        if (rootContainer != null) {
                            int[] location = new int[2];
                            rootContainer.getLocationOnScreen(location);
                            return location[0] + rootContainer.getWidth();
                        }
                    }
                    return null;
                }
            });

            // replace puts the new fragment in place of any fragment the container already holds.
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fullWebViewContainer, hfCommonWebViewFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void doClickVoiceCall() {
        super.doClickVoiceCall();
        showVoiceCallSequenceDialog();
    }

    @Override
    public void showPrivateChatShake() {
        // The shake plays until the user opens private chat, which sets
        // key_room_private_chat_shake.
        if (chatAnimIcon != null &&
                !(Boolean) LocalKVDataStore.get("key_room_private_chat_shake", Boolean.FALSE)) {
            privateMsgIconView.startShake(chatAnimIcon, this);
        }
    }

    @Override
    public void finishRoom() {
        reportLeaveRoomInfo();
        StatisticValue.getInstance().setIsClickBackByRoom(true);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }

    }

    public final void initGestureDetector() {
        // Made once, with the root view as its touch area.
        if (roomGestureHandleProvider != null && mRoomGestureDetectorService == null) {
            mRoomGestureDetectorService = roomGestureHandleProvider.createRoomGestureDetectorService();
            mRoomGestureDetectorService.initMytrace(activity, rootView, this);
        }
    }

    // Looks up the room's views and builds the per-view helpers. The title view's init waits 150
    // ms, the video layouts wait for a layout pass, and onRoomEntered waits 250 ms. The login
    // bridge is made anew at each call, while the special thanks view and the fans card guide are
    // kept once made.
    public final void initView() {
        try {
            Trace.beginSection("FullScreenRoomFragment_initView");
            // 户外信号显示
            previewLayout = rootView.findViewById(R.id.preview_outdoor_layout);
            anchorRidTv = rootView.findViewById(R.id.tv_anchor_rid);
            if (anchorRidTv != null) {
                // The room number shows only when the business view model already knows the rid;
                // otherwise the view keeps its layout visibility.
                if (mRoomBusinessViewModel != null && !TextUtils.isEmpty(mRoomBusinessViewModel.getAnchorRid())) {
                    anchorRidTv.setText(String.format("房号：%s", mRoomBusinessViewModel.getAnchorRid()));
                    anchorRidTv.setVisibility(View.VISIBLE);
                }
            }
            mRoomTitleView = rootView.findViewById(R.id.room_title_view);

            mRoomTitleView.setViewModelStoreOwner(this);
            mRoomTitleView.setLifeCycleOwner(this);
            runnableDelayedTaskProcessor.addTask(new Runnable() {
                @Override
                public void run() {
                    mRoomTitleView.init(mRoomType, null, FullScreenRoomFragment.this, accessRoomActivityBusiness(FullScreenRoomFragment.this));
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
            // The IM avatar is stored per login uid under im_tab_avatar; an empty value gives the
            // default icon.
            setImChatIcon(LocalKVDataStore.get(
                    String.format("%s%s", "im_tab_avatar", UserInfoUtils.getLoginUID()), "").toString());
            privateMsgUnreadCountTv = (TextView) rootView.findViewById(R.id.tv_private_msg_unread_count);
            giftIconView = (GiftIconView) rootView.findViewById(R.id.iv_gift);
            giftIconView.setVisibility(View.VISIBLE);
            giftGroupView = (GiftGroupView) rootView.findViewById(R.id.giftGroupView);
            if (mRoomBusinessViewModel != null) {
                SpecialGiftTipBean specialGiftTipBean = mRoomBusinessViewModel.getSpecialGiftTipLiveData().getValue();
                // The gift group starts with the special gift ids the business view model already
                // knows; later changes come through updateSpecialGiftIds and
                // updateSpecialGiftIdsV2.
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
            roomViewLayout = (FrameLayout) rootView.findViewById(R.id.room_view_layout);
            bottomView = rootView.findViewById(R.id.rl_invite_fuli);
            fateCountdownView = rootView.findViewById(R.id.tv_invite_time);
            fateRewardView = rootView.findViewById(R.id.iv_invite_save);
            fateProgressView = rootView.findViewById(R.id.iv_room_fate);
            showInviteView();
            updateMoreIcon();

            // Runs after giftGroupView and giftIconView are found, since the layer is given both.
            initGiftLayerView();
            roomLoginBridging = new RoomLoginBridging(new WeakReference<Activity>(activity)
                    , 0);
            //初始化特殊礼物控件

            ViewStub viewStub = rootView.findViewById(R.id.fl_special_view);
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
            rootView.post(() -> initVideoLayouts());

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
            // Keys "2", "3" and "5" match the ones onClick reports through functionClickEvent for
            // chat, gift and sofa.
            MsgTipsPopCenter.register("2", iv_msg);
            MsgTipsPopCenter.register("3", giftIconView);
            MsgTipsPopCenter.register("5", ivSofaCrownPic);
        } finally {
            Trace.endSection();
        }
        if (isAdded()) {
            // The IM guide pop shows after the trace ends, and only while the fragment is added.
            IMTabGuidePop.Companion.showInRoomImGuidPop(requireActivity(), chatAnimIcon, "新消息");
        }
    }

    @Override
    public boolean isForceHideSecond() {
        // While a fate room is being shown, the second view is forced hidden; without the view
        // model, the base rule applies.
        if (roomInviteViewModel == null) {
            return super.isForceHideSecond();
        }
        return roomInviteViewModel.getShowViewFate() != null;
    }

    @Override
    public boolean isPkLayoutShow() {
        return pkHandle != null && pkHandle.isPkLayoutShow();
    }

    public final void prepareRoomInviteViewModel() {
        // Activity scoped, so the invite state outlives this fragment's view and is shared with
        // others in the activity. Invite and exit info are requested at once.
        roomInviteViewModel = new ViewModelProvider(requireActivity()).get(RoomInviteViewModel.class);
        roomInviteViewModel.getRoomInviteInfo();

        roomInviteViewModel.getRoomExitInfo();

    }

    public final void initListener() {
        // Wires the title's clicks and the bottom views to onClick; the lottery icon has its own
        // handler. It needs the views that initView found.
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
                LogUtils.dToFile(logTag(), "onClickProgrammeDetail--->detailUrl == " + detailUrl);
                if (TextUtils.isEmpty(detailUrl)) {
                    LogUtils.eToFile(logTag(), "onClickProgrammeDetail url is null ");
                    return;
                }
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
                LogUtils.dToFile(logTag(), "onClickProgramList--->programHandle==" + accessProgramHandle(FullScreenRoomFragment.this));
                if (accessProgramHandle(FullScreenRoomFragment.this) != null) {
                    accessProgramHandle(FullScreenRoomFragment.this).showProgramListDialog();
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
        iv_lottery.setOnClickListener(v -> onLotteryIconClick());
    }

    public final void initLiveRecommendViewModel() {
        // Fragment scoped. Recommendations from the socket are scheduled by their delay through
        // scheduleRecommendAnchor.
        liveRecommendViewModel = new ViewModelProvider(this).get(LiveRecommendViewModel.class);
        liveRecommendViewModel.getLiveRecSocketData().observe(lifecycleOwner, liveRecommendBean -> {
            scheduleRecommendAnchor(liveRecommendBean);
        });
        liveRecommendViewModel.observerSocket4088Msg();
    }

    public final void initRankGameView() {
        // Only with a float URL. An earlier view is destroyed and removed first, so after a refill
        // the layout holds one view.
        if (mWrapRoomInfo.getEventOvertimeFloat() != null
                && !TextUtils.isEmpty(mWrapRoomInfo.getEventOvertimeFloat().getFloaturl())) {
            if (rankGameView != null) {
                rankGameView.onDestroy();
                familyRankGameLayout.removeView(rankGameView);
            }
            rankGameView = new RankGameView(activity);
            String htmlUrl = mWrapRoomInfo.getEventOvertimeFloat().getFloaturl();
            rankGameView.setData(activity, htmlUrl);
            familyRankGameLayout.addView(rankGameView);
        }

    }

    @Override
    public int getBottomHeight() {
        return ll_bottom_wrapper.getHeight();
    }

    @Override
    public View getGiftBoxView() {
        return giftIconView;
    }

    public final void initChatHeights() {
        // Resets the chat metrics from the current room type; resetGiftLayer relies on this reset
        // before it adjusts currentChatHeight.
        maxCount = DensityUtil.getResourcesDimension(R.dimen.room_public_chat_height_lan);
        currentChatHeight = getPublicChatHeight();
        contentHeight = currentChatHeight;
        chatBottomMargin = maxCount;
    }

    public final void updateGiftBoxIcon(WrapRoomInfo roomInfo) {
        // A custom icon from the room replaces the gift icon; startGiftBoxAnimation skips the
        // animation in the same case.
        if (giftIconView != null && roomInfo != null && !TextUtils.isEmpty(roomInfo.getGiftBoxIcon())) {
            giftIconView.setImageURI(roomInfo.getGiftBoxIcon());
        }

    }

    public final void initGroupCallViewModel() {
        // Made once. A "no group" result opens the group call dialog, and the group list for the
        // anchor is requested.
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
        // Activity scoped and made once. Follow results go to onFollowResult, and the module names
        // of new follows go to onModuleEvent.
        if (followViewModel == null) {
            followViewModel = new ViewModelProvider(getActivity()).get(FollowViewModelV2.class);
            followViewModel.subscribeFollowStatus().observe(lifecycleOwner, followBean -> {
                onFollowResult(followBean);
            });
            followViewModel.getFollowAddResultData().observe(lifecycleOwner, moduleName -> {
                onModuleEvent(moduleName);
            });
        }
    }

    public final void subscribeEvents() {
        // Every bus subscription of the page; called once from onViewCreated.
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
        // Destroyed and dropped, so the next showMoreDialog builds a new panel.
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
        // Tourists load their messages at once and the badge is refreshed; later data arrives
        // through TouristImDataEvent.
        touristIMUseCase =  obtainUseCase(TouristIMUseCase.class);
        toObservable(TouristImDataEvent.class,  event -> onTouristImDataEvent(event));
        if (!UserInfoUtils.isLogin()) {
            touristMsgList = touristIMUseCase.getIMData();
            postTitleRunnable();
        }
    }

    @Override
    public void subscribeRoomMsg(String ruid) {
        // Subscribes the public chat to this one anchor's messages; an empty uid or no chat does
        // nothing.
        if (publicChatHandle != null && !TextUtils.isEmpty(ruid)) {
            Set<String> ruidList = new HashSet<>();
            ruidList.add(ruid);

            publicChatHandle.subscribeRoomMsg(ruidList);
        }
    }

    public void hideInviteView() {
        if (bottomView != null) {
            bottomView.setVisibility(View.GONE);
        }
    }

    public final void requestCuteFansBrand() {
        // Sends the cuteFansBrand command with rid, ruid and videoRoom. The callback is tracked in
        // cancelableCallbacks, and its success and error methods do nothing.
        RemoteCommanderRequest cuteFansBrandRequest = new RemoteCommanderRequest();
        ObserverCancelableImpl callBack = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {

            @Override
            public void onSucceed(String s) {

            }

            @Override
            public Activity getShowActivity() {
                return getFragmentActivity(FullScreenRoomFragment.this);
            }

            @Override
            public void error(Throwable throwable) {
            }

            @Override
            public void handleErrorInfo(String code, String errorMsg) {

            }


        });
        cancelableCallbacks.addCallback(callBack);
        cuteFansBrandRequest.sendRemoteCommander("cuteFansBrand", rid, ruid, "videoRoom", callBack);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The activity is cached before the base call so that anything the base call triggers can
        // use it. initAfterActivityCreated then builds the communication view models, which
        // onViewCreated did not yet have.
        activity = getActivity();
        super.onActivityCreated(savedInstanceState);
        initAfterActivityCreated();
        // the legacy host RoomActivity fills the page with its room info once the page exists
        if (activity instanceof RoomActivity) {
            ((RoomActivity) activity).onFragmentCreated();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        handleExitRoom();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_msg) {
            if (mWrapRoomInfo == null) {
                return;
            }
            MsgTipsPopCenter.functionClickEvent("2");
            showPublicInputDialog(null);
            StatiscProxy.setEventTrackOfChatModule();
            V6StatisticProxy.Companion.sendV6StatisticsEvent(RoomStatisticEvents.Companion.roomChatClick(ruid));
        } else if (id == R.id.iv_sofa_crown_head) {
            V6RxBus.INSTANCE.postEvent(new OpenSofaDialogEvent(0));
            MsgTipsPopCenter.functionClickEvent("5");
        } else if (id == R.id.iv_private_msg) {
            if (mWrapRoomInfo == null) {
                return;
            }
            showPrivateChatView(null);
            StatiscProxy.setEventTrackOfPchatModule();
            V6StatisticProxy.Companion.sendV6StatisticsEvent(RoomStatisticEvents.Companion.roomPrivateChatClick(ruid));
        } else if (id == R.id.iv_gift) {
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            if (mWrapRoomInfo != null) {
                PkViewModel viewModel = new ViewModelProvider(this).get(PkViewModel.class);
                if (checkIs1570TaoPking(viewModel.getMultiOrTeamPkToGiftBoxResult().getValue())) {
                    showRoomDialog(viewModel.getMultiOrTeamPkToGiftBoxResult().getValue().getGemstoneConfig().getPropid());
                } else if (checkIs1527TaoPking(viewModel.getGiftPkChange().getValue())) {
                    showRoomDialog(viewModel.getGiftPkChange().getValue().getGemstoneConfig().getPropid());
                } else {
                    showGiftBoxDialogForUser(null);
                }
            }
            MsgTipsPopCenter.functionClickEvent("3");
            V6StatisticProxy.Companion.sendV6StatisticsEvent(RoomStatisticEvents.Companion.roomGiftClick(ruid));
            StatiscProxy.setEventTrackOfFgiftModule();
        } else if (id == R.id.iv_more) {
            showMoreDialog();
        } else if (id == R.id.tv_room_bubble) {
            RoomBubbleBean roomBubbleBean = (RoomBubbleBean) roomBubbleTv.getTag();
            if (bubbleManager == null || roomBubbleBean == null) {
                return;
            }
            if ("charge_follow_pop".equals(roomBubbleBean.getStatisicName())) {
                requestCuteFansBrand();
            } else if ("charge_chat_pop".equals(roomBubbleBean.getStatisicName())) {
                if (mWrapRoomInfo == null) {
                    return;
                }
                showPrivateChatView(null);
            }
            bubbleManager.stopCountDown();
        } else if (id == R.id.voice_connect_ll) {
            showVoiceCallSequenceDialog();
        } else if (id == R.id.rl_chat_icon) {
            if (pbSector.isStart() || ChatIconAnimUtils.Companion.isStart()) {
                return;
            }
            ChatIconAnimUtils.Companion.playScale(rlChatIcon, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    pbSector.startProgress(1000, null);
                    ChatIconAnimUtils.Companion.setStart(false);
                }
            });
            mSayHiViewModel.getSayHiInfo(ruid, true);
            StatiscProxy.setEventTrackofSayHiOnclick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG, "life---onCreate()--this: " + this);
        ARouter.getInstance().inject(this);
        StatiscProxy.setEventTrackOfRoomInEvent();
        DownloadVideoManager.INSTANCE.loadVapResources();
        String statusSource = StatisticValue.getInstance().getEnterRoomSource();
        if (!TextUtils.isEmpty(statusSource)) {
            RoomFromModule.getInstance().setFromModule(statusSource);
        } else {
            RoomFromModule.getInstance().setFromModule(StatisticValue.getInstance().getRoomModule());
        }
        StatisticValue.getInstance().setEnterRoomSource("");
        privateMsgIconView = new RoomPrivateMsgIconView();
    }

    @Override
    public void onCreateSocket() {

        isCreaetSocket = true;
        LogUtils.d(TAG, "=========onCreateSocket============");
        if (roomActivityBusiness.getChatSocket() == null) {
            return;
        }
        roomActivityBusiness.getChatSocket().setLotteryGameListener(lotteryGameListener);
        roomActivityBusiness.getChatSocket().addChatMsgSocketCallBack(new ChatSocketCallBackImpl() {
            @Override
            public void onSofaUpdated(SofaBean sofaBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<SofaBean>() {
                    @Override
                    public void doOnUIThread() {
                        receiveSofaUpdated(sofaBean);
                    }
                });
            }

            @Override
            public void initGiftList(GiftListBean giftListBean) {
                // The gift list is passed on as it arrives, without a thread hop.
                onGiftListInit(giftListBean);
            }

            @Override
            public void onLiveStateReceive(LiveStateBean liveStateBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> handleLiveState(liveStateBean));
            }

            // Content "0" hides the web container and clears the sofa data; any other value stops
            // the special thanks. "10" also refreshes the sofa list and shows the web container
            // again.
            private void handleLiveState(LiveStateBean liveStateBean) {
                LogUtils.e("lqsir", "fullscreen -> 105 -> onLiveStateReceive");

                if ("0".equals(liveStateBean.getContent())) {
                    View fullWebViewContainer = rootView.findViewById(R.id.fullWebViewContainer);
                    if (fullWebViewContainer != null && fullWebViewContainer.getVisibility() != View.INVISIBLE) {
                        fullWebViewContainer.setVisibility(View.INVISIBLE);
                    }
                    if (sofaPresenter != null) {
                        sofaPresenter.clearSofaData();
                    }

                    if (sofaViewModel != null) {
                        sofaViewModel.clearSofaData();
                    }
                } else {
                    mSpecialThanksView.stop();
                }

                if ("10".equals(liveStateBean.getContent())) {
                    if (sofaViewModel != null) {
                        sofaViewModel.refreshSofaList(ruid);
                    }
                    View fullWebViewContainer = rootView.findViewById(R.id.fullWebViewContainer);
                    if (fullWebViewContainer != null && fullWebViewContainer.getVisibility() != View.VISIBLE) {
                        fullWebViewContainer.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onGrabGiftStart(GrabGiftEventBean grabGiftEventBean) {
                // Grab-gift start and end go to the manager directly, without a thread hop.
                mGrabGiftManager.showGrabGiftDialog(grabGiftEventBean);
            }

            @Override
            public void onGrabGiftEnd(GrabGiftEventBean grabGiftEventBean) {
                mGrabGiftManager.showResult(grabGiftEventBean);
            }

            @Override
            public void updateCallSequence(List<CallUserInfoExtendBean> listCallName) {
            }


            @Override
            public void onReceiveSmallVideoList(SmallVideoInRoomBean chatMsgBean) {
            }

            @Override
            public void receiveError(ErrorBean error) {
                super.receiveError(error);
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> handleError(error));
            }

            private void handleError(ErrorBean error) {
                // Only flag 5000 is handled. The anchor or a seated user gets the limit prompt. A
                // user with more than one account switches automatically when auto switch is on
                // for his uid, and otherwise gets the switch dialog; a user with one account gets
                // the dialog directly.
                if (TextUtils.equals("5000", error.getFlag())) {
                    if (FullScreenRoomFragment.this.isAnchorOrConnecting()) {
                        HandleErrorUtils.showAnchorConsumeLimitPrompt(error.getContent(), getActivity());
                    } else {
                        SwitchUserDataInfo userDataInfo = SwitchUserDataInfo.INSTANCE;
                        if (!CollectionUtils.isEmpty(userDataInfo.getUserList()) && userDataInfo.getUserList().size() > 1) {  //如果有小号，切自动切号还是提示用户切号
                            if (SwitchAccAutoSwitchStatusInfo.INSTANCE.getSwitchUserAutoInfo(UserInfoUtils.getLoginUID())) {
                                FullScreenRoomFragment.this.loadAutoSwitchAccountData();
                            } else {
                                HandleErrorUtils.showConsumeLimitSwitchAccDialog(error.getContent(), getActivity(), getActivity(), true);
                            }
                        } else {  //如果只有主号直接提示用户
                            HandleErrorUtils.showConsumeLimitSwitchAccDialog(error.getContent(), getActivity(), getActivity(), true);
                        }
                    }
                }
            }

            @Override
            public void onUpdateCoinWealth(UpdateCoinWealthBean cwb) {

                // An open gift box reloads its coin count.
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<LiveStateBean>() {
                    @Override
                    public void doOnUIThread() {
                        BaseGiftBoxDialogV2 giftBox = getGiftBox();
                        if (giftBox != null) {
                            giftBox.loadCoin();
                        }
                    }
                });
            }

            @Override
            public void onUpdateGiftNum(UpdateGiftNumBean updateGiftNumBean) {
                LogUtils.iToFile("BaseGiftBoxDialog", "onUpdateGiftNum" + updateGiftNumBean);
                updateGiftNum(updateGiftNumBean);
            }

            @Override
            public void onReceiveFansCrowdFounding(CrowdFundingNumBean fansCrowdFundingNum) {

                // The fans crowd count is written into the room params and the fans-team indicator
                // on the UI thread; without room params, the update is dropped.
                if (fansCrowdFundingNum != null) {
                    if (mWrapRoomInfo != null && mWrapRoomInfo.getRoomParamInfoBean() != null) {
                        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<LiveStateBean>() {
                            @Override
                            public void doOnUIThread() {
                                mWrapRoomInfo.getRoomParamInfoBean().setFbcf(fansCrowdFundingNum.getNum());
                                IndicateManager.refreshSource("room_more_fansTeam", fansCrowdFundingNum.getNum());
                            }
                        });
                    }
                }
            }

            @Override
            public void onReceiveFansTm(String from) {
                receiveFansTm(from);
            }

            @Override
            public void onSocketInit(AuthKeyBean bean) {
                if (isCreaetSocket) {
                    LogUtils.d(logTag(), "=====onSocketInit===");
                    // the socket calls back on its own thread; the auth key is live data
                    RxSchedulersUtil.doOnUiThreadBySubscriber(() -> handleAuthKey(FullScreenRoomFragment.this, bean));
                    isCreaetSocket = false;

                }
                FullScreenRoomFragment.this.getCallSequence();
                if (mWrapRoomInfo != null) {
                    mWrapRoomInfo.setUtype(bean.getUtype());
                }

                if (connectSeatViewModel != null) {
                    //获取麦位信息
                    connectSeatViewModel.connectCurrentInfo();
                    //获取Pk 信息
                    connectSeatViewModel.connectCurrentPkInfo();
                }

            }

            @Override
            public void onWealthRankChanged(WealthRankChangedBean wealthRankChangedBean) {
                // Only a change for the room info's own id is applied, after which the private
                // chat list is redrawn.
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        if (wealthRankChangedBean == null) {
                            return;
                        }
                        if (mWrapRoomInfo == null || mWrapRoomInfo.getRoominfoBean() == null) {
                            return;
                        }
                        if (!mWrapRoomInfo.getRoominfoBean().getId().equals(wealthRankChangedBean.getUid())) { //财富等级有变化的id 是否为个人信息的id
                            return;
                        }
                        mWrapRoomInfo.getRoominfoBean().setWealthrank(wealthRankChangedBean.getWealthrank());

                        if (mPrivateChatDialogHandle != null) {
                            mPrivateChatDialogHandle.notifyDataSetChanged(null);
                        }
                    }
                });

            }

            @Override
            public void onTransferRoom(RoomInfo info) {
                addSubscribe(RxSchedulersUtil.doOnUiThread(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        if (getFragmentActivity(FullScreenRoomFragment.this) == null) {
                            return;
                        }
                        if (!FullScreenRoomFragment.this.isFragmentActive) {
                            return;
                        }

                        if (mRoomBusinessViewModel != null && !TextUtils.isEmpty(info.getRid()) && !TextUtils.isEmpty(info.getUid())) {
                            mRoomBusinessViewModel.getResetData().setValue(new ResetData(info.getRid(), info.getUid(), null));
                        }
                    }
                }));

            }

            @Override
            public void onReceiveLuckyBoxType(LuckyBoxTypeBean luckyBoxType) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        UserInfoUtils.isLogin();
                    }
                });
            }

            @Override
            public void onReceiveRouterMsg(String routerPath) {
                RouterDispatcher.getInstance().executeRouter(requireContext(), routerPath);
            }

            @Override
            public void onReceiveSwitchVideoType(SwitchVideoBean switchVideoBean) {
                super.onReceiveSwitchVideoType(switchVideoBean);
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        if (getDurationStatistic(FullScreenRoomFragment.this) == null) {
                            return;
                        }
                        String videoType = "0".equals(switchVideoBean.getIsvideo()) ? "1" : "2";
                        getDurationStatistic(FullScreenRoomFragment.this).updateLookType(videoType);
                    }
                });
            }

            @Override
            public void receiveSpecialThanks(final List<SpecialThanksBean> specialThanksList) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<List<SpecialThanksBean>>() {
                    @Override
                    public void doOnUIThread() {
                        mSpecialThanksView.start(specialThanksList, false, null);
                    }
                });
            }
        });
        connectChatSocket();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.e(TAG, "life---onCreateView()--this: " + this);
        rootView = inflater.inflate(R.layout.phone_fragment_full_screen_room, container, false);
        bindCloseButton();
        initRoomInviteViewModel();

        return rootView;
    }

    @Override
    public void onDestroy() {
        release();
        subscriptions.clear();
        LogUtils.d("PkHandleImpl", "FullScreen--onDestroy()--release()");
        super.onDestroy();
        LogUtils.e(TAG, "life---onDestroy()--this: " + this);
    }

    @Override
    public void onDestroyView() {
        if (watchTimeViewModel != null && mWrapRoomInfo != null && mWrapRoomInfo.getLiveinfoBean() != null) {
            watchTimeViewModel.sendEvent(TextUtils.isEmpty(ruid) ? "0" : ruid, mWrapRoomInfo.getLiveinfoBean().getId());
        }
        BaseBindingActivity.Companion.getTopActivityProxy().setMSlideClearScreenState(SlideClearScreenState.RESTORED);
        release();
        LogUtils.d("PkHandleImpl", "FullScreen--onDestroyView()--release()");
        super.onDestroyView();
        LogUtils.e(TAG, "life---onDestroyView()--this: " + this);
        if (watchTimeViewModel.getDuration() < 90){
            RoomFateManager.getInstance().addViewRoom(ruid);
        } else {
            RoomFateManager.getInstance().clearViewRoom();
        }
    }

    @Override
    public void onIMMsgNumChange(int sum) {
        updateMsgRedDot();
        if (mPrivateChatDialogHandle != null) {
            mPrivateChatDialogHandle.notifyDataSetChanged(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(TAG, "life---onPause()--this: " + this);
        if (redPackNumDialog != null && redPackNumDialog.isShowing()) {
            redPackNumDialog.dismiss();
        }
        isFragmentActive = false;
        stopTiming();
    }

    public void onPlayerviewFinished() {
        LogUtils.e(TAG, "Player--->onPlayerviewFinished");
        if(durationStatistic != null){
            durationStatistic.updateLookType("0");
        }
    }

    // Both loading and playing hide the recommendation view.
    public void onPlayerviewLoading() {
        LogUtils.e(TAG, "Player--->onPlayerviewLoading");
        setRecommendAnchorVisible(false);
    }

    public void onPlayerviewPlaying() {
        LogUtils.e(TAG, "Player--->onPlayerviewPlaying");
        setRecommendAnchorVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG, "life---onResume()--this: " + this);
        isFragmentActive = true;
        startTiming();
    }

    // A type change refreshes the views and the show room anchor, closes the private and public
    // chat dialogs and the gift dialogs, and notifies RoomTypeEvent observers.
    public void onRoomTypeChange(int roomtype) {
        this.mRoomType = roomtype;
        LogUtils.e(TAG, "onRoomTypeChange--->roomtype====" + roomtype);
        refreshRoomTypeView();
        setShowRoomAnchorBusiness();
        dismissPrivateChatDialog();
        clearGiftDialogSet();
        dismissPublicChatDialog();
        EventManager.getDefault().nodifyObservers(new RoomTypeEvent(), "");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (watchTimeViewModel != null && mWrapRoomInfo != null && mWrapRoomInfo.getLiveinfoBean() != null) {
            watchTimeViewModel.saveEventParams(TextUtils.isEmpty(ruid) ? "0" : ruid, mWrapRoomInfo.getLiveinfoBean().getId());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSayHiSendSuccess() {
        if (publicChatHandle != null) {
            publicChatHandle.setSelection();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.e(TAG, "life---onStart()--this: " + this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e(TAG, "life---onStop()--this: " + this);
        if(pkHandle!=null){
            pkHandle.stopPkAnim();
        }
        clearGiftDialogSet();
        if(redPackNumDialog!=null){
            redPackNumDialog =null;
        }
    }

    @Override
    public void onUpdateGuide(GuideBean guideBean) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<GuideBean>() {
            @Override
            public void doOnUIThread() {
                if (mGuidePresenter != null) {
                    mGuidePresenter.enterGuideQueue(guideBean);
                }
            }
        });

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.e(TAG, "life---onViewCreated()--this: " + this);
        initLifecycleOwner();

        clearScreenLayout = rootView.findViewById(R.id.root_view);
        clearScreenLayout.setLayoutClickListener(clearLayoutListener);

        bottomPlaceholderView = rootView.findViewById(R.id.rl_menu_down);
        bottomPlaceholderView.setVisibility(View.INVISIBLE);
        ll_bottom_wrapper = rootView.findViewById(R.id.ll_bottom_wrapper);
        ll_bottom_wrapper.setVisibility(View.INVISIBLE);
        chatContainer = rootView.findViewById(R.id.fl_chat);
        bottomBar = rootView.findViewById(R.id.bottom_menu_placeholder_view);

        initLiveRecommendViewModel();

        showRoomAnchorView = view.findViewById(R.id.show_room_anchor_view);
        showRoomAnchorView.setFragment(this);

        if (mRoomBusinessViewModel != null) {
            mRoomBusinessViewModel.getRoomType().observe(lifecycleOwner, this::onRoomTypeChanged);
        }

        observeBindPhoneState();
        observeQuickSendGift();

        watchTimeViewModel = new ViewModelProvider(this).get(RoomWatchTimeViewModel.class);
        watchTimeViewModel.getOnSofaPopEvent()
                .observe(lifecycleOwner, this::showSofaPrompt);

        inRoomTimeViewModel = new ViewModelProvider(this).get(InRoomTimeViewModel.class);
        inRoomTimeViewModel.startTimer();
        inRoomTimeViewModel.getOneMinuteTimeLiveData().observe(lifecycleOwner, this::onOneMinuteTimeout);

        playerViewModel = new ViewModelProvider(requireActivity()).get(RoomPlayerViewModel.class);
        playerViewModel.getCurPlayerState().observe(lifecycleOwner, this::onPlayerStateChanged);

        subscribeEvents();
        if (mRoomSocketViewModel != null) {
            mRoomSocketViewModel.getChatMicLiveData().observe(lifecycleOwner, this::onChatMicChanged);
        }
        programGuideLayout = view.findViewById(R.id.layout_program_guide);
        FrameLayout programPaiMaiContainer = view.findViewById(R.id.outdoor_programme_pai_mai_container);
        // outdoor programme pai mai container v2
        FrameLayout programPaiMaiContainerV2 = view.findViewById(R.id.outdoor_pai_mai_container_v2);
        RelativeLayout outdoorRL = view.findViewById(R.id.preview_outdoor_layout);
        LogUtils.dToFile(TAG, "onViewCreated---->programHandleProvider==" + programHandleProvider);
        if (programHandleProvider != null) {
            programHandle = programHandleProvider.createProgramHandle();
            programHandle.register(this, programGuideLayout, false, programPaiMaiContainer);
            paiMaiHandle = programHandleProvider.createPaiMaiHandle();
            paiMaiHandle.register(this, programPaiMaiContainerV2);
        }
        initFollowViewModel();

        connectSeatViewModel.getVideoControlViewVisibleStatus().observe(lifecycleOwner, this::onVideoControlVisibilityChanged);
        connectSeatViewModel.getConnectUserIsNullOrEmpty().observe(lifecycleOwner, this::updateChangeScreenIconState);
        connectSeatViewModel.getStopPkGame().observe(lifecycleOwner, this::onConnectPkGameStateChanged);

        subscribeOutdoorPreviewEvent();
        initRoomChat();
        if (mVoiceConnectViewModel != null) {
            mVoiceConnectViewModel.getConnect865Data().observe(lifecycleOwner, this::onConnectSeatChanged);
        }

        changeScreenIcon=view.findViewById(R.id.iv_change_screen_type);
        ViewClickKt.singleClick(changeScreenIcon, (Consumer<Unit>) unit -> onChangeScreenIconClick(unit));
        initChangeScreenTypeEvent();
        initChatHeights();
        initAutoSwitchAcc();
        observeSayHi();
        startRecommendationTimer();
        if (mRoomBusinessViewModel != null) {
            mRoomBusinessViewModel.getRecommendAnchorLiveData().observe(this, this::onRecommendAnchorInfo);
        }
        if (roomLiveCallBack != null) {
            observeEnterRoom();
        }
    }

    @Override
    public void openGiftBox(String index) {
        BaseGiftBoxDialogV2 giftBoxDialog = showGiftBoxDialog(null, null, false);
        if (giftBoxDialog != null) {
            giftBoxDialog.setGiftPosition(index);
        }
    }

    public void openSofa(int status) {
        // Statistics are sent before the login check, so taps by tourists are counted too; the
        // presenter shows the dialog with the given status.
        StatiscProxy.setEventTrackOfSofaModule();
        V6StatisticProxy.Companion.sendV6StatisticsEvent(RoomStatisticEvents.Companion.roomSofaClick(ruid));
        // 点击沙发统计
        if (!UserInfoUtils.isLogin()) {
            showRoomLoginDialog();
            return;
        }
        if (sofaPresenter != null) {
            sofaPresenter.showDialog(status);
        }
    }

    @Override
    public void openTalent() {
        openTalentSquare();
    }

    @Override
    public void openTalentSquare() {
        //房间号
        String roomId="";
        if(mWrapRoomInfo!=null&&mWrapRoomInfo.getRoominfoBean()!=null){
            roomId=mWrapRoomInfo.getRoominfoBean().getId();
        }
        TalentSquareFragment.Companion.newInstance(false,roomId).showSafe(getChildFragmentManager(),"TalentSquareFragment");
    }

    @Override
    public void openTaskGuide(String desc) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if(rootView==null){
            return;
        }
        TaskGuideView taskGuideView = new TaskGuideView(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        taskGuideView.setLayoutParams(layoutParams);
        ((ViewGroup) rootView).addView(taskGuideView);
        switch (desc) {
            case "0":
                LottieAnimationView bubbleIcon = mRoomTitleView.getFollowGuideLottieView();
                if (bubbleIcon != null) {
                    taskGuideView.setRoundView(bubbleIcon);
                }
                break;
            case "1":
                View chatIcon = rootView.findViewById(R.id.iv_msg_container);
                if (chatIcon != null) {
                    taskGuideView.setChatRoundView(chatIcon);
                }
                break;
            default:
                break;
        }
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
               ViewGroup  vg = (ViewGroup) rootView;
               vg.removeView(taskGuideView);
            }
        }, 5000L);
    }

    @Override
    public int getPublicChatHeight() {
        int playerHeight = RoomPlayerUtils.getPlayerHeight(mRoomType);
        int playerMarginTop = RoomPlayerUtils.getPlayerMarginTop(mRoomType);
        switch (mRoomType) {

            case 0:
            case 5:
            case 12:
            case 13:
                return rootHeight - playerHeight - playerMarginTop;
            case 1:
                //家族游戏高度 + 视频高度 + 顶部margin
                int familyGameHeight = DensityUtil.getResourcesDimension(R.dimen.family_ranked_game_height);
                return rootHeight - playerHeight - playerMarginTop - familyGameHeight;
            case 2:
            case 3:
            case 6:
                return DensityUtil.getResourcesDimension(R.dimen.room_public_chat_height_lan);
            case 4:
            case 9:
            case 10:
                return (int) (Math.max(DensityUtil.getScreenHeight(), DensityUtil.getScreenWidth()) * 0.4);
            case 7:
            case 11:
                return rootHeight - playerHeight - playerMarginTop;
            default:
                return DensityUtil.getResourcesDimension(R.dimen.room_public_chat_height_por);

        }
    }

    // Built once. The PK listener stores the game mode before passing the server visibility on,
    // since the layout methods read mPkGameMode.
    public final void initPkView() {
        try {
            Trace.beginSection("FullScreenRoom_initPkView");
            if (pkHandle == null) {
                pkHandle = pkHandleProvider.createPkHandle();
                pkHandle.setLifeCycleOwner(this)
                        .setViewModelStoreOwner(this)
                        .setActivity(activity)
                        .setUid(ruid)
                        .setRid(rid)
                        .setFragment(this)
                        .setPkListener(new PkListener() {
                            @Override
                            public void setPkVisibility(int pkGameVisibility, int pkGameMode) {
                                mPkGameMode = pkGameMode;
                                FullScreenRoomFragment.this.setPkLayoutServerVisibility(pkGameVisibility);
                            }

                            @Override
                            public void showGiftBox(UserInfoBean userInfoBean) {
                                FullScreenRoomFragment.this.showGiftBoxDialogForUser(userInfoBean);
                            }

                            @Override
                            public void showUserInfo(String s) {
                                getUserInfoDialog().show(s);
                            }


                        })
                        .setMultiStub(rootView.findViewById(R.id.multi_indicate_stub))
                        .setLottieGameViewStub(rootView.findViewById(R.id.lottile_pk_anim_layout))
                        .setSvgaView(rootView.findViewById(R.id.svga_pk_anim_layout))
                        .create(pkLayout, false);
            }
        } finally {
            Trace.endSection();
        }
    }

    // Shown only in show rooms that are not match rooms, and hidden again while the player is in
    // state 1.
    public final void updateAnchorFollowView() {
        LogUtils.dToFile(TAG, "setAnchorFollowView--->RoomTypeUtil.isShowRoom()==" + RoomTypeUtil.isShowRoom());
        if (!RoomTypeUtil.isShowRoom() || mWrapRoomInfo == null || RoomTypeUtil.isMatchRoom(mWrapRoomInfo.getTplType())) {
            showRoomAnchorView.setVisibility(View.GONE);
        } else {
            showRoomAnchorView.setVisibility(View.VISIBLE);
            if (playerViewModel != null) {
                Integer playerState = playerViewModel.getCurPlayerState().getValue();
                LogUtils.dToFile(TAG, "setAnchorFollowView--->playerState==" + playerState);
                LogUtils.dToFile(TAG, "setAnchorFollowView--->playerState==" + playerState);
                if (null !=playerState && 1 == playerState) {
                    showRoomAnchorView.setVisibility(View.GONE);
                }
            }
        }
    }

    // The dialog handle is made once. The keyboard listener object is also made once and is handed
    // to the handle at each call; release removes it.
    public final void initPublicChatDialog() {
        if (mPublicChatDialogHandle == null) {
            mPublicChatDialogHandle = mRoomChatHandleProvider.createPublicChatDialogHandle();
            mPublicChatDialogHandle.setLifeCycleOwner(this)
                    .setViewModelStoreOwner(this)
                    .setRoomInputDialogListener(new RoomInputDialogListener() {
                        @Override
                        public boolean isMultiVideo() {
                            return false;
                        }

                        @Override
                        public void refreshChat() {
                            if (accessPublicChatHandle(FullScreenRoomFragment.this) != null) {
                                accessPublicChatHandle(FullScreenRoomFragment.this).setSelection();
                            }
                        }
                    })
                    .setInputListener(new RoomInputListener() {
                        @Override
                        public void show() {
                            if (accessPublicChatHandle(FullScreenRoomFragment.this) != null) {
                                accessPublicChatHandle(FullScreenRoomFragment.this).setSelection();
                            }
                            dismissPrivateChatDialog();
                        }

                        @Override
                        public void changeState(KeyboardState keyboardState) {
                        }

                        @Override
                        public void dismiss() {
                            if (accessPublicChatHandle(FullScreenRoomFragment.this) != null) {
                                accessPublicChatHandle(FullScreenRoomFragment.this).setSelection();
                            }
                        }
                    })
                    .create(activity);
        }
        if (keyBoardListener == null) {
            keyBoardListener = (isShow, keyBoardMaxHeight) -> onInputShowChanged(isShow, keyBoardMaxHeight);
        }
        mPublicChatDialogHandle.addOnGlobalLayoutListener(keyBoardListener);
    }

    // Order: the wrapper height first, then the chat metrics, then the offsets that depend on
    // them.
    public final void refreshRoomViews() {
        resetBottomWrapper();
        initChatHeights();
        updateChatOffset();
    }

    public final void observeQuickSendGift() {
        // Activity scoped. Each tip updates the quick gift visibility and the strip's content.
        mQuickSendGiftViewModel = new ViewModelProvider(requireActivity()).get(QuickSendGiftViewModel.class);
        mQuickSendGiftViewModel.getMShortCutSendGiftTip().observe(this, new Observer<ShortCutSendGiftTip>() {
            @Override
            public void onChanged(final ShortCutSendGiftTip shortCutSendGiftTip) {
                FullScreenRoomFragment.accessShowShortCutSendGiftTip(FullScreenRoomFragment.this, shortCutSendGiftTip);
                if (quickGiftView != null) {
                    quickGiftView.upDateQuickSendGiftTip(shortCutSendGiftTip);
                }
            }
        });
        mQuickSendGiftViewModel.registerQuickSendGiftMsg();
    }

    public final void resetBottomWrapper() {
        // The bottom wrapper gets the public chat height at the parent bottom and becomes visible
        // together with the placeholder.
        if (ll_bottom_wrapper == null) {
            return;
        }

        int height = getPublicChatHeight();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ll_bottom_wrapper.setLayoutParams(params);
        ll_bottom_wrapper.setVisibility(View.VISIBLE);
        bottomPlaceholderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void receiveImGuide(ImGuideBean imGuideBean) {
        if (mGuidePresenter != null)
            mGuidePresenter.checkServerGuideQueue(imGuideBean);
    }

    // SofaView 榜单更新
    public void receiveSofaUpdated(SofaBean info) {
        if (sofaPresenter != null)
            sofaPresenter.updateSofa(info);
        if (sofaViewModel != null) {
            sofaViewModel.updateSofa(info);
        }
    }

    // Each observer is attached once. A GiftBoxEvent of type "0" opens the gift box, passing the
    // event along when its send count is above 0. A LoginEvent refreshes login-dependent views and
    // state. A RoomChatEvent refreshes the bubble's speak state.
    public final void registerEventReceiver() {
        if (eventObserverOne == null) {
            eventObserverOne = new EventObserver() {
                @Override
                public void onEventChange(Object obj, String type) {
                    if (obj instanceof GiftBoxEvent) {
                        GiftBoxEvent event = (GiftBoxEvent) obj;
                        if ("0".equals(type)) {
                            if (event.getSendNum() > 0) {
                                FullScreenRoomFragment.accessCreateGiftBoxDialogForEvent(FullScreenRoomFragment.this, event.getUserInfoBean(),
                                        event.getGiftId(), event, false);
                            } else {
                                FullScreenRoomFragment.accessCreateGiftBoxDialog(FullScreenRoomFragment.this, event.getUserInfoBean(),
                                        event.getGiftId(), false);
                            }
                        }
                    }
                }
            };
            EventManager.getDefault().attach(eventObserverOne, GiftBoxEvent.class);
        }
        if (eventObserverTwo == null) {
            eventObserverTwo = new EventObserver() {
                @Override
                public void onEventChange(Object obj, String type) {
                    if (obj instanceof LoginEvent) {
                        if (FullScreenRoomFragment.accessRoomLoginBridging(FullScreenRoomFragment.this) != null) {
                            FullScreenRoomFragment.accessRoomLoginBridging(FullScreenRoomFragment.this).closeLoginDialog();
                        }
                        FullScreenRoomFragment.refreshLoginState(FullScreenRoomFragment.this);
                        if (FullScreenRoomFragment.rankGameViewOf(FullScreenRoomFragment.this) != null) {
                            FullScreenRoomFragment.rankGameViewOf(FullScreenRoomFragment.this).reLoadUrl();
                        }
                        if (UserInfoUtils.getUserBean() != null && mWrapRoomInfo != null) {
                            mRoomTitleView.getFollowStatus();
                            FullScreenRoomFragment.showRoomAnchorViewOf(FullScreenRoomFragment.this).getAnchorFollowStatus();
                            if (UserInfoUtils.getUserBean().getCoin6all() != null) {
                                // Users with 10 or more coins may speak again after 1500 ms and
                                // others after 6000 ms, so "25" gives 1500 and "3" gives 6000. A
                                // user with no coin value gets no message.
                                if (Long.parseLong(UserInfoUtils.getUserBean().getCoin6all()) >= 10L) {
                                    FullScreenRoomFragment.handlerOf(FullScreenRoomFragment.this)
                                            .sendEmptyMessageDelayed(6, 1500L);
                                } else {
                                    FullScreenRoomFragment.handlerOf(FullScreenRoomFragment.this)
                                            .sendEmptyMessageDelayed(6, 6000L);
                                }
                            }
                        }
                        if (FullScreenRoomFragment.accessPublicChatHandle(FullScreenRoomFragment.this) != null) {
                            FullScreenRoomFragment.accessPublicChatHandle(FullScreenRoomFragment.this).setFastSpeakView();
                        }
                        FullScreenRoomFragment.refreshLoginViews(FullScreenRoomFragment.this);
                        V6RxBus.INSTANCE.postEvent(new PkEvent("connect"));
                        if (FullScreenRoomFragment.moreDialogOf(FullScreenRoomFragment.this) != null
                                && FullScreenRoomFragment.moreDialogOf(FullScreenRoomFragment.this).isShowing()) {
                            FullScreenRoomFragment.moreDialogOf(FullScreenRoomFragment.this).updateDate();
                        }
                        if (roomRemindViewModel != null) {
                            roomRemindViewModel.getRoomUserRemind(ruid);
                        }
                        updateAliasLogistic();
                        mRoomBusinessViewModel.resetSpecialGiftTipData();
                        mRoomBusinessViewModel.getSpecialGiftTipData();
                    }
                }
            };
            EventManager.getDefault().attach(eventObserverTwo, LoginEvent.class);
        }
        if (chatEventObserver == null) {
            chatEventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object obj, String type) {
                    if (obj instanceof RoomChatEvent) {
                        if (((RoomChatEvent) obj).isQuickSpeak()) {
                            FullScreenRoomFragment.roomBubbleManagerOf(FullScreenRoomFragment.this).refreshQuickSpeckState();
                        } else {
                            FullScreenRoomFragment.roomBubbleManagerOf(FullScreenRoomFragment.this).refreshChatState();
                        }
                        mRoomBusinessViewModel.resetSpecialGiftTipData();
                    }
                }
            };
            EventManager.getDefault().attach(chatEventObserver, RoomChatEvent.class);
        }
    }

    // Runs once per room, guarded by isReleased. Pending handler messages are removed so that a
    // delayed message 6 does not arrive afterwards, and the activity reference is dropped.
    public final void release() {
        if (isReleased) {
            return;
        }
        isReleased = true;
        if (roomLoginBridging != null) {
            roomLoginBridging = null;
        }
        if (mRoomTitleView != null) {
            mRoomTitleView.onDestroyView();
        }
        if (quickGiftView != null) {
            quickGiftView.release();
        }
        if (inRoomTimeViewModel != null) {
            inRoomTimeViewModel.stopTimer();
        }
        if (showRoomAnchorView != null) {
            showRoomAnchorView.onDestroyView();
        }
        releaseSubViews();
        if (shareDialogHandle != null) {
            shareDialogHandle.destroy();
        }
        if (shopRiskWarnProxy != null) {
            shopRiskWarnProxy.onDestroyView();
        }
        if (mPublicChatDialogHandle != null) {
            mPublicChatDialogHandle.removeOnGlobalLayoutListener(keyBoardListener);
            mPublicChatDialogHandle.dismiss();
        }
        if (pkHandle != null) {
            LogUtils.d("PkHandleImpl", "FullScreen--pkHandle.onDestroy()");
            pkHandle.onDestroy();
            pkHandle = null;
        }
        if (rankGameView != null) {
            rankGameView.onDestroy();
            rankGameView = null;
        }
        if (recommendAnchorView != null) {
            recommendAnchorView.onDestroy();
        }
        if (bubbleManager != null) {
            bubbleManager.release();
        }
        if (mRoomGestureDetectorService != null) {
            mRoomGestureDetectorService.onDestroy();
            mRoomGestureDetectorService = null;
        }
        unregisterEventReceiver();
        fragmentHandler.removeCallbacksAndMessages(null);
        releaseRoomResources();
        activity = null;
        if (mPlayAttentionLottieSerivce != null) {
            mPlayAttentionLottieSerivce.onDestroy();
        }
        if (giftBoxLottiePlayManager != null) {
            giftBoxLottiePlayManager.onDestroy();
        }
        RoomFromModule.getInstance().cleanRoomFromModuleInfo();
        if (fansCardGuideManager != null) {
            fansCardGuideManager = null;
        }
        if (ivSofaCrownPic != null) {
            ivSofaCrownPic.clear();
        }
        if (chatAnimIcon != null) {
            privateMsgIconView.clearAnim(chatAnimIcon);
        }
        if (giftGroupView != null) {
            giftGroupView.release();
        }
        IMTabGuidePop.Companion.releaseInRoom();
        SayHiPop.Companion.releasePop();
        SayHiTextPop.Companion.releasePop();
        if (roomInviteViewModel != null) {
            roomInviteViewModel.stopCounter();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        FateTextPop.Companion.releasePop();
    }

    // Needs the duration statistic for the watched time; without it, no report is sent.
    public void reportLeaveRoomInfo() {
        if (durationStatistic != null) {
            new ViewModelProvider(this).get(LeaveRoomViewModel.class).getInfo(this, ruid, durationStatistic.getLookTime());
        }
    }

    /**
     * 初始化推荐老铁
     */
    public final void initRecommendAnchor() {
        // A ViewStub inflates only once, so this must run only while recommendAnchorView is null,
        // as setRecommendAnchorVisible checks.
        ViewStub stub = rootView.findViewById(R.id.recommend_anchor_view);
        recommendAnchorView = (RecommendAnchorView) stub.inflate();
        ClearScreenLayout layout = clearScreenLayout;
        if (layout != null) {
            layout.addClearViews(recommendAnchorView);
        }
        recommendAnchorView.setOnItemClickListener((liveBean) -> onLiveRecommendClick(liveBean));
    }

    public final void refreshBottomShadow() {
        // isFullScreen and isCommon34Room rooms get the shadow drawable, other rooms a transparent
        // background. Family rooms hide the lottery icon and its time.
        if (bottomPlaceholderView != null) {
            // 游戏、普通模式、全屏(包括审核)，刷新容器防遮罩效果显示
            if (RoomTypeUtil.isFullScreen() || RoomTypeUtil.isCommon34Room()) {
                bottomPlaceholderView.setBackgroundResource(R.drawable.room_bottom_shadow);
            } else {
                bottomPlaceholderView.setBackgroundResource(R.color.transparent_background);
            }
        }
        RoomVisibilityUtil.setLocalVisibility(iv_lottery, RoomTypeUtil.isFamilyRoom() ? View.GONE : View.VISIBLE);
        RoomVisibilityUtil.setLocalVisibility(tv_lottery_time, RoomTypeUtil.isFamilyRoom() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setImChatIcon(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                chatAnimIcon.setImageResource(R.drawable.icon_room_bottom_private_msg);
            } else {
                chatAnimIcon.setImageURI(url);
                if (isAdded()) {
                    IMTabGuidePop.Companion.showInRoomImGuidPop(requireActivity(), chatAnimIcon, "\u65b0\u6d88\u606f");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPkLayoutForMode() {
        if (mPkGameMode == 1 || mPkGameMode == 2) {
            showPkLayout(mPkGameMode);
        } else {
            showDefaultLayout();
        }
    }

    @Override
    public void setRoomBusiness(RoomActivityBusinessable roomBusiness) {
        roomActivityBusiness = roomBusiness;
        super.setRoomBusiness(roomBusiness);
    }

    @Override
    public void showDebugLiveInfoDialog() {
        String address = V6IjkPlayerConfig.getPlayerAddress(playerViewModel.getRtmpAddress().getValue(),
                playerViewModel.getCurrentFlv());

        LiveInfoDebugDialogFragment.Companion.newInstance(address)
                .showSafe(getChildFragmentManager(), "LiveInfoDebugDialogFragment");
    }

    public void showInviteView() {
        // Needs the view, an added fragment and a fate room from the view model. The tip follows
        // 1000 ms later, unless it was already shown today.
        if(bottomView!=null &&isAdded()){
            FateRoomBean fateRewardConfig = roomInviteViewModel.getShowViewFate();
            if (fateRewardConfig != null){
                boolean showToday = TimeUtils.checkIsSameDay("room_fate_show" + UserInfoUtils.getLoginUID());
                if (!showToday) {
                    bottomView.postDelayed(() -> showFateTip(fateRewardConfig), 1000);
                    fateRewardView.setOnClickListener(view -> onFateRewardClick(view));
                }
            }
        }
    }

    // Show rooms post the new target uid (empty without a mic) and set the lottery target.
    // pendingGiftUid follows the mic, and an open gift box gets either the mic or an empty bean.
    public void showMainMic(ChatMicBean mic) {
        mChatMicBean = mic;
        if (RoomTypeUtil.isShowRoom()) {
            V6RxBus.INSTANCE.postEvent(new UpdateTargetUidEvent(mChatMicBean == null ? "" : mChatMicBean.getUid()));
            if (lotteryHandle != null) {
                lotteryHandle.setTargetUid(mChatMicBean != null ? mChatMicBean.getUid() : "");
            }
        }

        //若onLine主持变更，通知礼物箱界面变更
        if (mic != null) {
            pendingGiftUid = mChatMicBean.getUid();
        } else {
            pendingGiftUid = null;
        }

        BaseGiftBoxDialogV2 giftBox = getGiftBox();
        if (giftBox != null) {
            if (mic != null) {
                giftBox.updateOnlineAnchor(mic);
            } else {
                giftBox.updateOnlineAnchor(new ChatMicBean());
            }
        }
    }

    @Override
    public void showPrivateChatView(UserInfoBean userInfoBean) {
        if (!UserInfoUtils.isLogin()) {
            if (mWrapRoomInfo != null && mWrapRoomInfo.getRoominfoBean() != null && touristMsgList != null && touristMsgList.size() > 0) {
                // 游客进入私聊
                TouristIMDialogFragment.Companion.newInstance(false).showSafe(getChildFragmentManager(), "TouristSayHalloDialogFragment");
                return;
            }
        }
        // 先判断是否有登录
        if (!UserInfoUtils.isLogin()) {
            showRoomLoginDialog();
            return;
        }
        // 隐藏im icon
        IMTabGuidePop.Companion.dismissImInRoomPop();
        IMTabGuidePop.Companion.dismissImPop();

        privateMsgIconView.clearAnim(chatAnimIcon);
        boolean isShake = (boolean) LocalKVDataStore.get("key_room_private_chat_shake", false);
        if (!isShake) {
            LocalKVDataStore.put("key_room_private_chat_shake", true);
        }

        if ("1".equals((String) LocalKVDataStore.get("key_im_replace_private_chat", "0"))) {
            if (userInfoBean != null) {
                openImConversation(userInfoBean);
            } else {
                openImPage(null);
            }
        } else {
            if (userInfoBean == null) {
                if (mPrivateChatDialogHandle != null) {
                    mPrivateChatDialogHandle.show();
                }
            } else {
                if (mPrivateChatDialogHandle != null) {
                    mPrivateChatDialogHandle.showConversationAndInputDialog(userInfoBean);
                }
            }
        }
    }

    @Override
    public void showPublicChatView(UserInfoBean userInfoBean) {
        showPublicInputDialog(userInfoBean);
    }

    public void showPublicInputDialog(UserInfoBean userInfoBean) {
        // The input dialog is built on first use, and opening it removes running effects.
        if (!UserInfoUtils.isLogin()) {
            showRoomLoginDialog();
            return;
        }
        initPublicChatDialog();
        if (mPublicChatDialogHandle != null) {
            mPublicChatDialogHandle.setCurrentUserInfoBean(userInfoBean);
            mPublicChatDialogHandle.show();
        }
        if (effectsCommunicationViewModel != null) {
            effectsCommunicationViewModel.getRemoveEffects().setValue(null);
        }
    }

    @Override
    public void showRoomLoginDialog() {
        if (roomLoginBridging != null) {
            roomLoginBridging.showLoginDialog();
        }
    }

    // The statistic is made once per room with the player state text of that moment, and restarted
    // on each call; without ruid nothing is timed.
    public void startTiming() {
        if (!TextUtils.isEmpty(ruid)) {
            if (durationStatistic == null) {
                durationStatistic = new RxDurationStatistic(this, StatisticValue.getInstance().getCurrentPage(), "live", getPlayerStateText());
            }
            durationStatistic.startTimer(ruid, StatisticValue.getInstance().getFromPageId(), StatisticValue.getInstance().getRoomFromPageModule());
        }
    }

    public void stopTiming() {
        if (durationStatistic != null) {
            durationStatistic.stopTimer();
        }
    }

    @Override
    public void onSofaChanged(SofaBean sofaBean) {
        if (ivSofaCrownPic == null) {
            return;
        }
        if (RoomTypeUtil.isShowRoom()) {
            ivSofaCrownPic.setVisibility(View.GONE);
            return;
        }

        if (sofaViewModel != null
                && sofaViewModel.getSofaStatus() == 2
                && !TextUtils.isEmpty(ruid)) {
            // 重新拉取沙发列表并停止倒计时
            sofaViewModel.refreshSofaList(ruid);
            sofaViewModel.stopCountDown();
        }

        if (sofaBean != null && TextUtils.equals("3", sofaBean.getEid())) {
            if (sofaViewModel != null && sofaViewModel.getSofaStatus() == 1 && CharacterUtils.isNumericAll(sofaBean.getEndtm())) {
                sofaViewModel.startCountDown(Long.parseLong(sofaBean.getEndtm()));
            }
        }
        ivSofaCrownPic.setVisibility(View.VISIBLE);
        ivSofaCrownPic.updateOuterShowLevel(sofaBean, sofaViewModel.getSofaStatus());
    }

    public final void initRemainTimeHandle() {
        // Built once, and only when isRemainTimeShown holds.
        if (isRemainTimeShown() && mRemainTimeHandleProvider != null && remainTimeHandle == null) {
            remainTimeHandle = mRemainTimeHandleProvider.createRemainTimeHandle();
            remainTimeHandle.setLifeCycleOwner(this)
                    .setViewModelStoreOwner(this)
                    .setActivity((BaseFragmentActivity) activity)
                    .setRootView((ViewGroup) rootView.findViewById(cn.v6.garnetro.R.id.remain_time_view))
                    .commit();
        }
    }

    public final void checkCallUserState() {
        // Resets the flag, then in call and connect rooms reloads the user list. When the player
        // is not in state 1 and at least 2 users are listed, it marks the current user.
        this.mIsCallUser = false;

        // 封麦频道、pk频道需要检测连麦
        if (RoomTypeUtil.isCallRoom() || RoomTypeUtil.isConnectRoom()) {
            if (mRoomBusinessViewModel != null) {
                mCallUserListBeans = mRoomBusinessViewModel.getCallUserListForAll();
            }
            if (playerViewModel == null || playerViewModel.getCurPlayerState().getValue() != 1) {
                if (mCallUserListBeans != null && !mCallUserListBeans.isEmpty() && mCallUserListBeans.size() >= 2) {
                    markCallUser();
                }
            }
        }
    }

    public final void initRoomInviteViewModel() {
        // A fate room is requested when RoomFateManager's viewed rooms are full and no fate dialog
        // has shown today. The observers use the view lifecycle; RadioIMVoiceRequest is subscribed
        // here as well.
        prepareRoomInviteViewModel();
        boolean checkIsSameDay = TimeUtils.checkIsSameDay("room_fate_dialog_show3" + UserInfoUtils.getLoginUID());
        if (RoomFateManager.getInstance().isWatchRoomsFull() && !checkIsSameDay) {
            roomInviteViewModel.getFateRoom(RoomFateManager.getInstance().getViewedRooms());
        }
        roomInviteViewModel.getViewedData().observe(getViewLifecycleOwner(), bean -> showFateRoomDialog(bean));
        toObservable(RadioIMVoiceRequest.class, request -> onRadioIMVoiceRequest(request));
        roomInviteViewModel.getCounterTimeData().observe(getViewLifecycleOwner(), time -> updateFateCountdown(time));
        roomInviteViewModel.getFateAwardData().observe(getViewLifecycleOwner(), bean -> showFateRewardDialog(bean));
    }

    public final void updateChatOffset() {
        // Needs the effects view model from onActivityCreated. The chat and gift offsets are
        // redone, the effects layer gets the bottom margin for the public chat height, and the
        // chat layout follows.
        if (effectsCommunicationViewModel == null) {
            return;
        }
        this.updateChatAndGiftOffset();
        int outLimitHeightOffset = this.getPublicChatHeight();
        effectsCommunicationViewModel.getSetOffset().setValue(getMarginBottom(outLimitHeightOffset));
        updateChatLayout();
    }

    public final void unregisterEventReceiver() {
        EventManager.getDefault().detach(eventObserverOne, GiftBoxEvent.class);
        EventManager.getDefault().detach(eventObserverTwo, LoginEvent.class);
        EventManager.getDefault().detach(chatEventObserver, RoomChatEvent.class);
    }

    public void updateData(WrapRoomInfo wrapInfo, int splitType) {
        // Posted so the fill runs after pending layout; the split type becomes the room type.
        rootView.post(() -> fillDataDelayed(wrapInfo, splitType));
    }

    @Override
    public void updateOutSideMoreIcon() {
        updateMoreIcon();
    }

    public final void startRecommendationTimer() {
        // Needs the root view. Fires once after 10 s and is bound to lifecycleOwner.
        if (rootView == null) {
            return;
        }
        View moreRecommendLayout = rootView.findViewById(cn.v6.garnetro.R.id.more_recommendations);
        // 10秒后执行一次
        Observable.interval(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleOwner))
                .subscribe(aLong -> onMoreTipsTimer(moreRecommendLayout, aLong));
    }

    /**
     * 更新聊天层布局
     */
    public final void updateChatLayout() {
        // Typing collapses the gift layer to its hidden height; otherwise the height is
        // recomputed.
        if (isInputShow) {
            resetGiftLayer(true);
        } else {
            resetGiftLayer(false);
            getContentOffsetHeight();
        }
        updateChatMargin();
    }

    public final void observeSayHi() {
        // Hi texts go to showSayHiText, and successful sends scroll the public chat.
        mSayHiViewModel.getSayHiTextData().observe(getViewLifecycleOwner(), bean -> showSayHiText(bean));
        mSayHiViewModel.getSaySuccessData().observe(getViewLifecycleOwner(), bean -> onSayHiBeanReceived(bean));
    }

    public final void loadPrivateMessages() {
        // Feeds each private message that has content to the dialog handle, then creates the
        // default conversation; this runs once.
        if (defaultConversationCreated) {
            return;
        }
        List<RoommsgBean> privateRoommsgBeans = mWrapRoomInfo.getPrivateRoommsgBeans();
        for (RoommsgBean privateMessage : privateRoommsgBeans) {
            if (TextUtils.isEmpty(privateMessage.getContent())) {
                continue;
            }
            if (mPrivateChatDialogHandle != null) {
                mPrivateChatDialogHandle.notifyDataSetChanged(privateMessage);
            }
        }

        if (mPrivateChatDialogHandle != null) {
            mPrivateChatDialogHandle.createDefaultConversation();
        }
        defaultConversationCreated = true;
    }

    public final void initLifecycleOwner() {
        // Falls back to the fragment while the view lifecycle owner is not yet published.
        lifecycleOwner = this;
        LiveData<LifecycleOwner> ownerLiveData = getViewLifecycleOwnerLiveData();
        if (ownerLiveData.getValue() != null) {
            lifecycleOwner = ownerLiveData.getValue();
        }
    }

    public final void showPublicMessages(WrapRoomInfo wrapInfo) {
        // The chat is built from the first room's messages; later fills keep the existing chat.
        if (chatContainer != null && publicChatHandle == null) {
            List<RoommsgBean> publicMsgList = wrapInfo.getPublicRoommsgBeans();
            initPublicChat(activity, publicMsgList, ruid, rid);
        }
    }

    public final void initVoiceConnect() {
        // Built once from the ARouter provider, into voice_connect_drag_view.
        if (roomVoiceConnectHandle == null) {
            RoomVoiceConnectHandleProvider roomVoiceConnectHandleProvider = ARouter.getInstance().navigation(RoomVoiceConnectHandleProvider.class);
            roomVoiceConnectHandle = roomVoiceConnectHandleProvider.create();
            roomVoiceConnectHandle.setLifeCycleOwner(FullScreenRoomFragment.this)
                    .setViewModelStoreOwner(FullScreenRoomFragment.this)
                    .setActivity(activity)
                    .setUid(ruid)
                    .setRid(rid)
                    .setFragment(FullScreenRoomFragment.this)
                    .isLivePort(false)
                    .create((RelativeLayout) rootView.findViewById(cn.v6.garnetro.R.id.voice_connect_drag_view), true);
        }
    }

    public final void updateChatMargin() {
        // Typing puts the chat at the top (margin 0). Otherwise it gets the default top margin,
        // plus gameOffsetY during PK, for example 40 + 100 = 140 px.
        if (chatContainer == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chatContainer.getLayoutParams();
        if (isInputShow) {
            layoutParams.topMargin = 0;
            LogUtils.d("chatView", "isInputShow topMargin: " + layoutParams.topMargin);
            chatContainer.setLayoutParams(layoutParams);
        } else {
            if (isPkLayoutShow()) {
                layoutParams.topMargin = DensityUtil.getResourcesDimension(cn.v6.garnetro.R.dimen.room_chat_default_top_margin) + gameOffsetY;
            } else {
                layoutParams.topMargin = DensityUtil.getResourcesDimension(cn.v6.garnetro.R.dimen.room_chat_default_top_margin);
            }
            LogUtils.d("chatView", "topMargin: " + layoutParams.topMargin);
            chatContainer.setLayoutParams(layoutParams);
        }
    }

    public final void refreshRoomGuides() {
        // After a new follow: the bubble, the attention animation and the follow guide, which gets
        // true.
        if (bubbleManager != null) {
            bubbleManager.refreshAttentionState();
        }
        if (mPlayAttentionLottieSerivce != null) {
            mPlayAttentionLottieSerivce.playAnimation(attentionLottie);
        }
        if (followGuideViewModel != null) {
            followGuideViewModel.refreshFollowStatus(true);
        }
    }

    public final void initWonderfulVideo() {
        // Built once. The status bar height is taken from roomViewLayout's top padding, so that
        // padding must already be applied.
        if (wonderfulVideoProvider == null && wonderfulVideoHandle == null) {
            wonderfulVideoProvider = ARouter.getInstance().navigation(WonderfulVideoProvider.class);
            wonderfulVideoHandle = wonderfulVideoProvider.createWonderfulVideo();
            wonderfulVideoHandle
                    .setActivity((BaseFragmentActivity) requireActivity())
                    .setLifeCycleOwner(this)
                    .setViewModelStoreOwner(this)
                    .setStatusBarHeight(roomViewLayout.getPaddingTop())
                    .setVideoView((ViewGroup) rootView.findViewById(cn.v6.garnetro.R.id.wonderful_video_layout))
                    .commit();
        }
    }

    public final void updateSofaInfo() {
        // Needs room params. The sofa map goes to the presenter, along with the anchor uid, and to
        // the view model.
        Map<String, SofaBean> sofa = mWrapRoomInfo.getRoomParamInfoBean().getSofa();
        SofaPresenter sofaPresenter = this.sofaPresenter;
        if (sofaPresenter != null) {
            sofaPresenter.setSofaMap(sofa);
            this.sofaPresenter.setRuid(ruid);
        }
        if (sofaViewModel != null) {
            sofaViewModel.updateSofa(sofa);
        }
    }

    @Override
    public void clearGiftList() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    @Deprecated
    public void updateRed(RedInfoBean redInfoBean) {

    }

    @Override
    @Deprecated
    public void updateRedTm(String booleanRed) {
    }

    // ---------------------------------------------------------------- steps the pieces call by name

    public static void runDelayedInit(FullScreenRoomFragment fragment) {
        // Queued by initView with a 250 ms delay.
        invokeOnRoomEntered(fragment);
    }

    public static void showGift(FullScreenRoomFragment fragment) {
        fragment.startGiftBoxAnimation();
    }

    // Creates the room's user card ahead of its first use.
    public static void initUserInfoCard(FullScreenRoomFragment fragment) {
        fragment.getUserInfoDialog();
    }

    private void onShowPopBindPhone(UserBindPhoneStateBean bean) {
        onBindPhoneState(bean);
    }

    // After a login: the unread counts and the room's middle and bottom views follow the new user.
    public static void refreshLoginState(FullScreenRoomFragment fragment) {
        fragment.updateMsgRedDot();
        fragment.setMoreUnReadCountVisibility();
        invokeRefreshRoomUi(fragment);
    }

    // After the socket's first auth of a login: the layout and the chat area are measured again.
    public static void refreshLoginViews(FullScreenRoomFragment fragment) {
        invokeRefreshLayoutState(fragment);
        accessRefreshRoomViews(fragment);
    }

    public static void initGiftGroupView(FullScreenRoomFragment fragment) {
        // Gives the gift group a change listener without a gift box dialog, 200 ms into fillData.
        if (fragment.giftGroupView != null && fragment.mRoomBusinessViewModel != null) {
            fragment.giftGroupView.setOnGiftChangeListener(new GiftChangeListenerImpl(null, fragment.mRoomBusinessViewModel));
        }
    }

    // The follow guide starts from the room's follow state; a user who does not follow yet gets
    // the attention animation.
    public static void initRoomGuide(FullScreenRoomFragment fragment) {
        if (fragment.mWrapRoomInfo == null) {
            return;
        }
        // isFav "1" counts as followed; any other value also plays the attention animation.
        boolean followed = "1".equals(fragment.mWrapRoomInfo.getIsFav());
        if (fragment.followGuideViewModel == null) {
            fragment.initFollowGuideViewModel();
        }
        fragment.followGuideViewModel.refreshFollowStatus(followed);
        if (!followed && fragment.mPlayAttentionLottieSerivce != null) {
            fragment.mPlayAttentionLottieSerivce.playAnimation(fragment.attentionLottie);
        }
    }

    // The title's marks (fans group, programme) follow the newly loaded room.
    public static void initRoomTitleMarkView(FullScreenRoomFragment fragment) {
        // Queued 175 ms into fillData, together with the rain subscription.
        if (fragment.mRoomTitleView != null) {
            fragment.mRoomTitleView.changeRoomType(fragment.mRoomType);
        }
    }

    // An activity rain sent through the room socket drops over the room while it lasts.
    public static void subscribeActivityRain(FullScreenRoomFragment fragment, WrapRoomInfo wrapRoomInfo) {
        // Any earlier subscription is disposed first, so a refill does not double the rain. A
        // message's tm is in seconds: tm 5 rains for 5000 ms.
        if (fragment.rainViewGroup == null || wrapRoomInfo == null) {
            return;
        }
        if (fragment.activityRainDisposable != null) {
            fragment.activityRainDisposable.dispose();
        }
        fragment.activityRainDisposable = TcpPipeBus.getInstance().toObservable(RainViewGroup.ActivityRainMsg.TYPE_ID, RainViewGroup.ActivityRainMsg.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(fragment.getViewLifecycleOwner()))
                .subscribe(msg -> {
                    if (fragment.rainViewGroup != null) {
                        fragment.rainViewGroup.startRain(msg.getNum(), msg.getTm() * 1000L);
                    }
                }, Throwable::printStackTrace);
    }

    // The enter-room effects show only while the input box is closed.
    public static void registerEnterRoomAnimObserver(FullScreenRoomFragment fragment) {
        if (fragment.effectsCommunicationViewModel != null) {
            // Read once, when the task runs; updateInputState keeps it current afterwards.
            fragment.effectsCommunicationViewModel.getEntranceVisible().setValue(fragment.isInputShow ? View.GONE : View.VISIBLE);
        }
    }

    // Effects are placed above the public chat.
    public static void observeRoomEffect(FullScreenRoomFragment fragment) {
        // Runs 300 ms into initRoom; before onActivityCreated it returns early.
        fragment.updateChatOffset();
    }

    // The effects layer starts following the public input: its entrances hide while the input shows.
    public static void activatePrivateEffectObserver(FullScreenRoomFragment fragment) {
        if (fragment.effectsCommunicationViewModel != null) {
            // Called once per room fill, 300 ms into initRoom.
            fragment.effectsCommunicationViewModel.registerEvent();
        }
    }

    public final void initRoomTitle(boolean isInit) {
        // Landscape full screen hides the title layout. With isInit false, the title view also
        // takes the room type.
        View titleLayout = rootView == null ? null : rootView.findViewById(R.id.layout_title);
        if (titleLayout != null) {
            titleLayout.setVisibility(RoomTypeUtil.isLandScapeFullScreen() ? View.GONE : View.VISIBLE);
        }
        if (!isInit && mRoomTitleView != null) {
            mRoomTitleView.changeRoomType(mRoomType);
        }
    }

    // The bottom banner is hidden in family rooms.
    public final void initRoomBanner() {
        RoomVisibilityUtil.setLocalVisibility(bottomCenterBannerLayout, RoomTypeUtil.isFamilyRoom() ? View.GONE : View.VISIBLE);
    }

    // Audiences get the guard tip once a day after a minute in the room.
    public final void initGuardView() {
        // Anchors never get the tip. The day mark is set when the tip fires, so a user who leaves
        // within the minute can still get it later that day.
        String key = "room_guard_tip" + UserInfoUtils.getLoginUID();
        if (isRoomAnchor() || TimeUtils.checkIsSameDay(key)) {
            return;
        }
        runnableDelayedTaskProcessor.addTask(() -> {
            TimeUtils.setDataMark(key);
            showGuardTip();
        }, 60_000L);
    }

    // Per-room state before the room is counted as entered.
    public final void prepareRoom() {
        isReleased = false;
        if (mWrapRoomInfo != null && mWrapRoomInfo.getRoomParamInfoBean() != null) {
            updateSofaInfo();
        }
        refreshRoomUi();
    }

    public final void showErrorDialog(String msg) {
        // Empty messages and a detached fragment show nothing; the dialog helper is shared with
        // showConfirmDialog.
        if (TextUtils.isEmpty(msg) || getActivity() == null) {
            return;
        }
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(getActivity(), this);
        }
        dialogUtils.createDiaglog(msg).show();
    }

    public final void updateChatAndGiftOffset() {
        // The named step for updateChatOffset; the gift layer is recomputed for the case where it
        // is not hidden.
        resetGiftLayer(false);
    }

    // Without shortcut gifts the quick gift views are hidden and forget their listener.
    public final void resetQuickGift() {
        if (quickGiftView != null) {
            quickGiftView.setOnGiftChangeListener(null);
            quickGiftView.setVisibility(View.GONE);
        }
        if (quickContinuousNumView != null) {
            quickContinuousNumView.setVisibility(View.GONE);
        }
    }

    // ---------------------------------------------------------------- steps called by name

    private final CompositeDisposable subscriptions = new CompositeDisposable();

    // Kept so that subscribeActivityRain can dispose the rain subscription before subscribing
    // again.
    private Disposable activityRainDisposable;

    // A task the fragment runs itself is disposed with the fragment.
    protected void addSubscribe(Disposable disposable) {
        // subscriptions is cleared in onDestroy.
        subscriptions.add(disposable);
    }

    // Gift list dialog handle, built on first use by showGiftList.
    private FunListDialogHandle funListDialogHandle;

    // The title bar's 贡献榜 opens the room's fans and gift lists, made once for the room's type.
    public static void showGiftList(FullScreenRoomFragment fragment, UserInfoBean user) {
        // The handle is made once, with the activity as its view model store owner, and committed
        // before use.
        if (fragment.funListDialogHandle == null) {
            fragment.funListDialogHandle = new GiftListDialogHandleImpl().setActivity((BaseFragmentActivity) fragment.requireActivity())
                    .setLifeCycleOwner(fragment).setViewModelStoreOwner(fragment.requireActivity());
            fragment.funListDialogHandle.commit();
        }
        fragment.funListDialogHandle.showFansDialog();
    }

    // The fans list's time changed. The room page holds no fans list of its own (the fans ranking
    // page loads its list when it opens), so the change is only noted.
    public void receiveFansTm(String fansTm) {
        LogUtils.d(TAG, "receiveFansTm: " + fansTm);
    }

    // The room's video-link queue: made once the socket is up, then asked again.
    public final void getCallSequence() {
        // The manager is made on first use once connectSeatViewModel exists; each socket init then
        // rechecks the call status.
        if (mCallSequenceManager == null && connectSeatViewModel != null) {
            mCallSequenceManager = new CallSequenceManager(connectSeatViewModel);
        }
        if (mCallSequenceManager != null) {
            mCallSequenceManager.checkCallStatus();
        }
    }

    // A user already on a seat who taps the call entry leaves the seat.
    public final void handleCallUserClick() {
        exitVoiceConnect();
    }

    // Asking for a seat needs the camera and the microphone; with both, the video-link queue opens.
    public final void checkCameraAndRecordPermission() {
        PermissionManager.checkCameraAndRecordPermission(requireActivity(), new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                if (maixuListvatarHandle != null) {
                    maixuListvatarHandle.showCallSequenceDialog(false);
                }
            }

            @Override
            public void onDenied() {
            }
        });
    }

    // A follow made from one of the room's modules is counted for that module.
    public final void onModuleEvent(String moduleName) {
        // The event carries the follow-success name, the anchor uid and the module.
        V6StatisticProxy.Companion.sendV6StatisticsEvent(RoomStatisticEvents.Companion.roomCommonClick("room_follow_success", ruid, moduleName));
    }

    // After a login in the room, a user who still has no nickname of his own (empty, or his uid)
    // is asked to choose one.
    public final void updateAliasLogistic() {
        // Needs a user bean and an activity that is not finishing; the dialog gets the current
        // alias and picture.
        UserBean userBean = UserInfoUtils.getUserBean();
        if (userBean == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(userBean.getAlias()) || userBean.getAlias().equals(userBean.getId())) {
            new UpdateAliasDialog(activity, this, this, userBean.getAlias(), userBean.getPicuser()).show();
        }
    }

    // A multi or team PK (1570) that is running with a gemstone prop sends the gemstone instead of
    // opening the gift box.
    public final boolean checkIs1570TaoPking(V6ConnectPk1570Bean bean) {
        return bean != null && bean.getState() == 1 && bean.getGemstoneConfig() != null
                && !TextUtils.isEmpty(bean.getGemstoneConfig().getPropid());
    }

    // The same for a running gift PK (1527, state "1").
    public final boolean checkIs1527TaoPking(GiftPkBean bean) {
        return bean != null && "1".equals(bean.getState()) && bean.getGemstoneConfig() != null
                && !TextUtils.isEmpty(bean.getGemstoneConfig().getPropid());
    }

    // ---------------------------------------------------------------- lottery (as the legacy BaseRoomFragment)

    private LotteryBeginDialog lotteryBeginDialog;
    private LotteryWinDialog lotteryWinDialog;
    private LotteryInvolveDialog lotteryInvolveDialog;
    // The running lotteries; contains and remove rely on LotteryGameBean's equals.
    private final List<LotteryGameBean> lotteryGameList = new ArrayList<>();
    // The user asked for the room's lotteries: the next list the room sends opens the involve dialog.
    private boolean isClickLotteryIcon;

    // The room's lottery messages come on the socket's thread and are handled on the UI thread
    // while the page is added.
    private final LotteryGameListener lotteryGameListener = new LotteryGameListener() {
        @Override
        public void onLotteryGame(LotteryGameBean bean) {
            // doOnUiThread moves the message off the socket thread, and a detached page drops it.
            RxSchedulersUtil.doOnUiThread((Runnable) () -> {
                if (isAdded()) {
                    onLotteryGameMessage(bean);
                }
            });
        }

        @Override
        public void onLotteryGameList(LotteryGameGetBean bean) {
            RxSchedulersUtil.doOnUiThread((Runnable) () -> {
                if (isAdded()) {
                    FullScreenRoomFragment.this.onLotteryGameList(bean);
                }
            });
        }
    };

    // The anchor in his own room starts a lottery on the room's prizes, winner counts and
    // conditions (both modes use the turntable's begin dialog, the only one there is); anyone else
    // gets the room's running lotteries.
    public final void showLotteryBeginDialog(int lotteryMode) {
        // The anchor path also needs a BaseRoomActivity host and lottery game info in the room;
        // without them, the anchor sees nothing.
        LogUtils.d(TAG, "showLotteryBeginDialog: " + lotteryMode);
        if (!TextUtils.equals(UserInfoUtils.getLoginUID(), ruid)) {
            onLotteryIconClick();
            return;
        }
        if (activity instanceof BaseRoomActivity && mWrapRoomInfo != null && mWrapRoomInfo.getLotteryGameInfo() != null) {
            lotteryBeginDialog = new LotteryBeginDialog((BaseRoomActivity) activity, mWrapRoomInfo.getLotteryGameInfo());
            lotteryBeginDialog.show();
        }
    }

    // The bottom lottery icon asks the room for its running lotteries; their list opens the
    // involve dialog.
    public final void onLotteryIconClick() {
        // Tourists get the login dialog. The flag makes the next list that arrives open the
        // dialog.
        if (!UserInfoUtils.isLogin()) {
            showRoomLoginDialog();
            return;
        }
        if (activity instanceof BaseRoomActivity) {
            isClickLotteryIcon = true;
            ((BaseRoomActivity) activity).sendGetLotteryGame();
        }
    }

    // One lottery began or was drawn: the anchor's begin dialog closes on his own, the dot marks
    // an unseen one, a winner gets the win dialog, an open list follows the room.
    final void onLotteryGameMessage(LotteryGameBean bean) {
        // The anchor's own newly started lottery (isEnd "0") closes his begin dialog and shows a
        // toast.
        if (lotteryBeginDialog != null && lotteryBeginDialog.isShowing()
                && TextUtils.equals(bean.getUid(), UserInfoUtils.getLoginUID()) && "0".equals(bean.getIsEnd())) {
            lotteryBeginDialog.dismiss();
            ToastUtils.showToast("发起房间抽奖成功");
        }
        // A new lottery lights the dot, unless the involve dialog is open.
        if (!lotteryGameList.contains(bean)) {
            lotteryGameList.add(bean);
            if (lotteryInvolveDialog == null || !lotteryInvolveDialog.isShowing()) {
                iv_lottery_dot.setVisibility(View.VISIBLE);
            }
        }
        if ("1".equals(bean.getIsEnd())) {
            // An ended lottery leaves the list. The winner check appends a comma so the last uid
            // also matches: the list ",123,456" with login 456 tests ",123,456," for ",456,".
            lotteryGameList.remove(bean);
            // The winners are listed with a comma before each uid, e.g. ",123,456".
            if (UserInfoUtils.isLogin() && bean.getUserList() != null && (bean.getUserList() + ",").contains("," + UserInfoUtils.getLoginUID() + ",")
                    && activity instanceof BaseRoomActivity) {
                if (lotteryWinDialog == null) {
                    lotteryWinDialog = new LotteryWinDialog((BaseRoomActivity) activity);
                }
                lotteryWinDialog.addPrize(bean.getPrize());
                if (!lotteryWinDialog.isShowing()) {
                    lotteryWinDialog.show();
                }
            }
        }
        // An open involve dialog closes once no lottery is running; otherwise it asks for a fresh
        // list.
        if (lotteryInvolveDialog != null && lotteryInvolveDialog.isShowing()) {
            if (lotteryGameList.isEmpty()) {
                lotteryInvolveDialog.dismiss();
            } else if (activity instanceof BaseRoomActivity) {
                ((BaseRoomActivity) activity).sendGetLotteryGame();
            }
        }
    }

    // The room's running lotteries: an open involve dialog shows them, and so does the one the
    // user asked for. An empty list is ignored, so the current one is kept.
    final void onLotteryGameList(LotteryGameGetBean bean) {
        if (bean.getContent() == null || bean.getContent().isEmpty()) {
            return;
        }
        // The list is replaced as a whole.
        lotteryGameList.clear();
        lotteryGameList.addAll(bean.getContent());
        if (lotteryInvolveDialog == null) {
            lotteryInvolveDialog = new LotteryInvolveDialog(activity, this, this);
        }
        // An open dialog takes the new data, and so does a dialog the user has just asked for.
        if (lotteryInvolveDialog.isShowing() || isClickLotteryIcon) {
            lotteryInvolveDialog.setData(lotteryGameList);
        }
        // The click flag is consumed once, so only a tap opens the dialog.
        if (isClickLotteryIcon) {
            isClickLotteryIcon = false;
            iv_lottery_dot.setVisibility(View.GONE);
            lotteryInvolveDialog.show();
        }
    }
}
