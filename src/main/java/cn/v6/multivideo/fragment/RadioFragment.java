/*
 * Runs the voice (radio) room screen. It builds the title bar, bottom bar, seat area, public chat
 * and gift layers, then keeps them in step with TCP socket messages, RxBus and EventManager
 * events, and view-model LiveData. Setup happens in onViewCreated, which obtains use cases and
 * view models, finds views and subscribes to events. Room data arrives later through
 * setWrapRoomInfoData, which chooses the seat page, background, chat, stream address and socket.
 * refreshSeatFragment swaps the page held in seatFragment whenever PK mode, the voice game mode,
 * the template or the seat count changes. Audience audio plays through one lazily created
 * IV6Player, and onDestroyView releases it unless a floating small window keeps RTMP audio going.
 */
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
import cn.v6.garnetro.ui.phone.call.VideoCallSequenceDialog;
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
import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import androidx.lifecycle.Lifecycle;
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
import cn.v6.multivideo.event.VideoTeamFightMvpEvent;
import cn.v6.multivideo.event.RoomExitEvent;
import cn.v6.garnetro.R;
import cn.v6.garnetro.dialogfragment.WechatGuideDialogFragment;
import cn.v6.garnetro.event.ClickRoomNameEvent;
import cn.v6.garnetro.event.GetRoomNameInfoEvent;
import cn.v6.garnetro.event.GiftBoxStateEvent;
import cn.v6.garnetro.event.RadioSelectFunnyEvent;
import cn.v6.garnetro.event.ShouldReOpenGiftBoxEvent;
import cn.v6.garnetro.manager.IndicateManager;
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
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.StatusUtils;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentManager;
import cn.v6.api.weight.V6H5DialogFragmentService;
import cn.v6.multivideo.util.GiftChangeListenerImpl;
import cn.v6.multivideo.util.room.RoomRadioHelper;
import cn.v6.garnetro.bean.im.RoomGameInviteContent;
import cn.v6.garnetro.dialog.baseroom.RadioGiftBoxDialog;
import cn.v6.garnetro.dialog.baseroom.giftbox_v2.BaseGiftBoxDialogV2;
import cn.v6.garnetro.dialog.baseroom.giftbox_v3.BaseGiftBoxDialogV3;
import cn.v6.garnetro.dialog.baseroom.giftbox_v3.RadioGiftBoxDialogV3;
import cn.v6.garnetro.dialog.liveroom.LiveFansCardDialog;
import cn.v6.garnetro.dialogfragment.RoomGameBattleInviteDialogFragment;
import cn.v6.garnetro.dialogfragment.RoomGameInviteDialogFragment;
import cn.v6.garnetro.login.beans.UserBindPhoneStateBean;
import cn.v6.garnetro.popupwindow.GiftBoxTipsPopUtil;
import cn.v6.garnetro.user.bean.FansCard;
import cn.v6.garnetro.v6library.config.V6IjkPlayerConfig;
import cn.v6.garnetro.v6library.event.EmojiUpdateEvent;
import cn.v6.garnetro.v6library.event.SwitchLoginTypeEvent;
import cn.v6.garnetro.v6library.statistic.V6StatisticProxy;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.GiftIconView;
import cn.v6.garnetro.volcanoengine.event.RoomStatisticEvents;
import com.v6.room.bean.LiveStateBean;
import com.v6.room.bean.SpecialGiftIdBeanV2;
import com.v6.room.bean.StockGiftRemindMSGData;
import io.reactivex.Observable;
import java.util.concurrent.TimeUnit;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import cn.v6.api.hall.HotTaskHandlerProvider;
import cn.v6.multivideo.bean.RadioLoveHandSuccessBean;
import cn.v6.multivideo.bean.RadioLoveOverBean;
import cn.v6.multivideo.bean.RadioLoveStartBean;
import cn.v6.sixroom.sglistmodule.bean.RadioRankChangedBean;
import cn.v6.garnetro.bean.AutoSwitchAccResultBean;
import cn.v6.garnetro.bean.RadioGiftListBean;
import cn.v6.garnetro.dialogfragment.RoomRecommendDialogFragment;
import cn.v6.garnetro.event.GRVideoPlayEvent;
import cn.v6.garnetro.event.RoomPublicInputShowHideEvent;
import cn.v6.garnetro.login.manager.OnLoginSuccessHandle;
import cn.v6.garnetro.pk.dialog.radio.RadioPkLaunchDialog;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatLove2Fragment;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.event.ReportConsumingDenyEvent;
import cn.v6.garnetro.v6library.request.usecase.UploadTraceUseCase;
import cn.v6.garnetro.v6library.utils.AutoSwitchAccDialog;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.SendBroadcastUtils;
import cn.v6.garnetro.v6library.viewmodel.HFIMSettingViewModel;
import com.common.bus.BaseMsg;
import com.v6.room.util.RoomTypeHelper;
import kotlin.Unit;
import androidx.lifecycle.Observer;
import cn.v6.chat.event.OpenRoomGameEvent;
import cn.v6.multivideo.bean.RadioGrabHatFinishBean;
import cn.v6.multivideo.bean.RadioGrabHatFinishPunishBean;
import cn.v6.multivideo.bean.RadioGrabHatGameProgressBean;
import cn.v6.multivideo.bean.RadioGrabHatProgressPunishBean;
import cn.v6.multivideo.bean.RadioLoveProgressBean;
import cn.v6.multivideo.bean.RaidoGrabHatGameStartBean;
import cn.v6.multivideo.dialog.RadioGrabHatFinishDialog;
import cn.v6.garnetro.bean.FansCardApplyBean;
import cn.v6.garnetro.bean.RadioHeartbeatBean;
import cn.v6.garnetro.bean.RadioPlayIntroBean;
import cn.v6.garnetro.bean.RadioTemplateBean;
import cn.v6.garnetro.bean.RoomMoreGameBean;
import cn.v6.garnetro.event.CancelAnimEvent;
import cn.v6.garnetro.ui.fragment.radio.PersonalConvertRadioFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioConnectPKFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioNineSeatFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioPersonalFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatBlindDataFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatDynamicFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatGrabHatFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatLoveFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatOpationFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatPaiPaiFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioTeamFightFragment;
import cn.v6.garnetro.utils.RoomGameBeanFormat;
import cn.v6.garnetro.utils.phone.GameClickListenerUtil;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.RadioMICListBean;
import cn.v6.garnetro.v6library.event.ShowLoginDialogEvent;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import com.bytedance.applog.tracker.Tracker;
import com.google.gson.reflect.TypeToken;
import com.v6.room.bean.ResetData;
import com.v6.room.bean.RoomNameInfoBean;
import cn.v6.infocard.util.UserInfoDialogBridging;
import cn.v6.multivideo.adapter.MarqueeAdapter;
import cn.v6.multivideo.bean.MarqueeListBean;
import cn.v6.multivideo.bean.RadioProgrssContent;
import cn.v6.multivideo.converter.RadioGameControlConverter;
import cn.v6.multivideo.viewmodel.RadioSmallViewModel;
import cn.v6.sixroom.lotterygame.event.LotterRealSendGiftEvent;
import cn.v6.garnetro.bean.radio.PaiPaiRoundEndSocketInfo;
import cn.v6.garnetro.bean.radio.RadioPaiMaiGameStartBean;
import cn.v6.garnetro.event.RadioIntroChangedEvent;
import cn.v6.garnetro.event.RadioLoveProgressEvent;
import cn.v6.garnetro.router.RouterDispatcher;
import cn.v6.garnetro.v6library.event.IndicateEvent;
import cn.v6.garnetro.v6library.utils.IdPropertyUtil;
import cn.v6.garnetro.v6library.utils.VideoWallConfigKV;
import com.common.base.util.RxLifecycleUtilsKt;
import com.v6.core.sdk.V6ManyAudioManager;
import com.v6.room.bean.RadioRoomInfoBean;
import com.v6.room.bean.WrapRoomInfo;
import java.util.HashSet;
import java.util.Set;
import android.graphics.Color;
import android.view.ViewStub;
import cn.v6.multivideo.converter.MultiSendGiftConverter;
import cn.v6.garnetro.bean.RadioLiveStateBean;
import cn.v6.garnetro.bean.RoomBubbleBean;
import cn.v6.garnetro.usecase.V6PlayerCacheUseCase;
import cn.v6.garnetro.v6library.bean.RoomGameConfig;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.widgets.GRPublishSmallVideoView;
import com.common.base.util.ViewClickKt;
import com.v6.room.bean.MicRoomNameBean;
import java.util.ArrayList;
import java.util.UUID;
import tv.danmaku.ijk.media.example.mediaplay.V6PlayerFlyweightFactory;
import tv.danmaku.ijk.media.example.widget.media.IjKPlayerStatusListener;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import cn.v6.multivideo.dialog.VideoTeamFightMvpDialog;
import cn.v6.sixroom.sglistmodule.bean.CharmRankBean;
import cn.v6.garnetro.dialog.room.WelcomeSetUpDialog;
import cn.v6.garnetro.event.OpenRoomGameActivityEvent;
import cn.v6.garnetro.follow.FollowResultEvent;
import cn.v6.garnetro.fragment.HFCommonWebViewFragment;
import cn.v6.garnetro.listener.HFWebViewFragmentCallbackImpl;
import cn.v6.garnetro.v6library.bean.RadioUser;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.event.InfoCardPrivateChatEvent;
import cn.v6.garnetro.viewmodel.AttentionStatusVM;
import cn.v6.garnetro.viewmodel.RadioLoveViewModel;
import io.reactivex.functions.Consumer;
import android.content.Intent;
import android.view.LayoutInflater;
import androidx.annotation.Nullable;
import cn.v6.multivideo.bean.RadioTeamFightStartBean;
import cn.v6.multivideo.converter.MakeVoiceRequestCommandConverter;
import cn.v6.multivideo.util.RadioConcreteSeatFactory;
import cn.v6.sixroom.sglistmodule.event.SendLightEvent;
import cn.v6.garnetro.bean.RedEnvelopeConvertBean;
import cn.v6.garnetro.socket.converter.SendRedEnvelopeConverter;
import cn.v6.garnetro.usecase.RadioCommonUseCase;
import cn.v6.garnetro.v6library.event.FinishIMHalfPageEvent;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.RadioOverlayHeadBean;
import com.v6lottie.LottieUtlis;
import java.lang.ref.WeakReference;
import cn.v6.sixroom.lotterygame.event.LotteryJoinEvent;
import cn.v6.sixroom.sglistmodule.event.ChangeWheatModeEvent;
import cn.v6.sixroom.sglistmodule.event.SendVoiceChangeSoundEvent;
import cn.v6.sixroom.sglistmodule.event.SendVoiceGameCommandEvent;
import cn.v6.garnetro.dialog.SendRoomNameGiftDialog;
import cn.v6.garnetro.dialogfragment.ShakeSettingDialogFragment;
import cn.v6.garnetro.event.ToNextRoomEvent;
import cn.v6.garnetro.v6library.bean.ColourfulNickInfoBean;
import cn.v6.garnetro.v6library.bean.RoomNameInfoSocketBean;
import cn.v6.garnetro.v6library.utils.RoomTypeUtil;
import com.common.base.autodispose.CommonObserver;
import com.v6.room.bean.UoptionBean;
import com.v6.room.callback.KeyboardState;
import com.v6.room.callback.RoomInputDialogListener;
import com.v6.room.callback.RoomInputListener;
import cn.v6.giftanim.utils.MultiGiftWhiteListManager;
import cn.v6.garnetro.dialog.baseroom.giftbox_v2.GiftReadViewModel;
import cn.v6.garnetro.socket.chat.RadioMsgSocket;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import com.v6.room.bean.RoominfoBean;
import com.v6.room.bean.VoiceBackgroundBean;
import android.view.MotionEvent;
import cn.v6.multivideo.event.RadioCallCloseDialogEvent;
import cn.v6.sixroom.sglistmodule.event.SendGetRadioDazzleListCommandEvent;
import cn.v6.garnetro.bean.AnchorPrompt;
import cn.v6.garnetro.dialogfragment.FocusOnSmallWindowDialogFragment;
import cn.v6.garnetro.event.AuthKeyEvent;
import cn.v6.garnetro.event.RadioRoomPwdChangeEvent;
import cn.v6.garnetro.impl.RadioPkHandleImpl;
import cn.v6.garnetro.v6library.event.RadioIMVoiceRequest;
import cn.v6.garnetro.viewmodel.RadioTeamFightViewModel;
import com.v6.room.bean.RoomLayoutChangeEvent;
import com.v6.room.usecase.RoomPluginBean;
import java.util.Objects;
import androidx.recyclerview.widget.LinearLayoutManager;
import cn.v6.garnetro.dialog.UpdateAliasDialog;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.multivideo.viewmodel.GiftBoxABTestViewModel;
import cn.v6.multivideo.viewmodel.RadioActivityViewModel;

/**
 * Registers the fragment with the activities layer as a room page of type 2 that receives POPUP
 * and CHARTLET elements. It implements the title-view, bottom-bar, room-business and player-holder
 * callbacks, so those views and the seat pages call straight back into this instance, which
 * initSeatFragment passes as all four callback arguments.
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
    // Holds the most recent grab-hat punish dialog or team-fight MVP dialog. scheduleDelayedUpdate
    // closes it ten seconds after it opens, through dismissFansDialog. Each new dialog overwrites
    // the reference, and onDestroyView sets it back to null.
    public SafeDialogFragment safeDialogFragment;
    public RadioGameStartView gameStartView;
    // Created in onCreate. refreshSeatFragment and the two love-seat methods ask it for every seat
    // page, either by class or by class plus a seat count.
    public RadioSeatFactory seatFactory;
    public RioLiveViewModel rioLiveViewModel;
    // Set to 0 in onViewCreated, which also passes 0 to RoomTypeUtil.init and pushes the value
    // into the room business view model.
    public int roomType;
    public RePlayViewModel rePlayViewModel;
    // True when the room's voice template counts as new (set in setWrapRoomInfoData). It chooses
    // between gift white-list and black-list setup and is handed to gift boxes, hat-list requests,
    // lover gifts, MVP dialogs and room-name gift dialogs. isTransitioning also reports it.
    public boolean canSendRoomNameGift;
    public RadioDataViewModel radioDataViewModel;
    public RadioRoomTitleView roomTitleView;
    public RadioMicViewModel radioMicViewModel;
    public RadioBottomView radioBottomView;
    public RoomPluginViewModel roomPluginViewModel;
    // The seat page currently in radio_seat_container. The old page's destory() is called before
    // most replacements. applyRadioGameMode, handleLoveHandSuccess, reloadAfterRtcChange and
    // showGrabHatFinishDialog dereference it without a null check, so they depend on
    // setWrapRoomInfoData having already created a page.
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
    // Stream address built by V6IjkPlayerConfig.getPlayerAddress from the watch IP and the flv
    // title. startAudioPlayback plays it, and while it is empty asks for the watch IP instead of
    // playing.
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
    // Routes LoginEvent, RadioRankChangedEvent and UnReadCountEvent from EventManager to
    // onRxBusEvent. It is created once as a method reference so that unregisterEvents detaches the
    // same instance that was attached.
    public EventObserver eventObserver;
    public RadioMaiHandleProvider maiHandleProvider;
    public CallSequenceManager callSequenceManager;
    public RadioMaiHandle maiHandle;
    public RadioCallSequence callSequence;
    public H5BridgeViewModel h5BridgeViewModel;
    // Last fragment placed by replaceFragment, which every seat page swap goes through.
    public Fragment currentFragment;
    // Set by playGameAnim and never cleared in this class. After the first animation, only callers
    // that force playback with checkPlayed true get another one.
    public boolean isAnimPlayed;
    public RxDurationStatistic durationStatistic;
    // Audience audio player. It is null until initAudiencePlayer runs and becomes null again after
    // releaseIjkPlayer.
    public IV6Player player;
    public HoldHandAnimHelp holdHandAnimHelp;
    // Becomes PLAYING when startAudioPlayback starts the player and STOP when releaseIjkPlayer
    // runs. startAudioPlayback returns early while it is PLAYING, and stopPlayerMuteState unmutes
    // only in that state.
    public PlayStateListener.PlayState playState;
    public int lastLayoutBottom;
    // Watch IP from the latest live-state result. updatePlayerAddress and onLiveStateChanged
    // combine it with the flv title to rebuild pendingTag.
    public String currentPlayUrl;
    public GrabGiftManager grabGiftManager;
    public RadioPkHandle radioPkHandle;
    public RecyclerView recyclerView;
    public View contentView;
    public RoomBannerManager bannerManager;
    public HFIMUnreadCountViewModel unreadCountViewModel;
    // This field and the other @Autowired providers are filled by ARouter's inject call in
    // onCreate. They stay null if no route provides them.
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
    // Read from the arguments in onCreate. sendAutoMicRequest sends its invite id and the bean
    // itself in the automatic mic request.
    public SimpleRoomBean mSimpleRoomBean;
    public GiftGroupView giftGroupView;
    public PublicChatHandle publicChatHandle;
    public PublicChatDialogHandle publicChatDialogHandle;
    public boolean fromSmallView;
    public InfoUseCase infoUseCase;
    public RadioPaiMaiGameViewModel paiMaiGameViewModel;
    public FlyCommunicationViewModel flyCommunicationViewModel;
    public RoomRadioMicUseCase radioMicUseCase;
    // Pending stock-gift tip timer. showGiftBoxTips disposes the previous timer before starting a
    // new one, so at most one tip is waiting at a time.
    public Disposable disposable;
    public RoomRadioFunctionViewModel radioFunctionViewModel;
    // Reacts to the app moving to the foreground or the background. It is created once in
    // attachEventObservers and detached in unregisterEvents.
    public EventObserver appStateObserver;
    public EffectsCommunicationViewModel effectsViewModel;
    public MoreShieldSettingDialog moreShieldSettingDialog;
    public FansCardUserDialog fansCardUserDialog;
    public RadioMsgUseCase radioMsgUseCase;
    public ChangeWheatModeUseCase changeWheatModeUseCase;
    // Turns true the first time updateMicList finds the user's own mic entry with flag "2". It
    // then guards the one-time mic popup and video check, and allows checkRegimentalWarfare to
    // show its tip.
    public boolean isInitialized = false;
    // Set when the room is left through switchToSmallWindow(true) and records whether the floating
    // window actually appeared. onDestroyView keeps the player alive only when this is true and
    // the room is in RTMP audio mode.
    public boolean floatShowing = false;
    // Set by ShouldReOpenGiftBoxEvent and cleared at the start of every showGiftBox call. When a
    // recharge dialog closes while the gift box is hidden, dealRechargeDialogDismiss reopens the
    // box because of it.
    public boolean giftBoxPending = false;
    // Mirrors GiftBoxStateEvent: true while the gift box is not hidden.
    public boolean giftBoxVisible = false;
    public RadioOverlayManager overlayManager = null;
    public boolean isRadioMicOn = false;
    // Taken from the isAutoMic argument. sendAutoMicRequest clears it after one call, so the
    // automatic mic request goes out at most once.
    public boolean isAutoMic = false;
    // gameUrl and gameId are written by onOpenRoomGameActivity and read when the half-screen or
    // full-screen game dialog is opened or reopened.
    public String gameUrl = "";
    public String gameId = "";
    // Mini game taken from live info. While it is set, the back-to-game taps and openRoomGame
    // restore the game through the room game view model instead of opening gameUrl.
    public MiniGameBean miniGameBean = null;
    // Reused across openings. The dialog-cancel LiveData calls onFullGameDialogDismissed, which
    // sets it back to null, so the next opening builds a new dialog. halfGameDialog below follows
    // the same rule through onHalfGameDialogDismissed.
    public RoomGameDialogFullFragment fullGameDialog = null;
    // Full-screen back-to-game entry, inflated once from stub_back_game by updateBackGameViews.
    public View overlayView = null;
    public RoomGameDialogHalfFragment halfGameDialog = null;
    public View halfGameView = null;
    // Passed to each RadioMsgSocket that startCreateSocket creates.
    public ChatSocketCallBackImpl chatSocketCallBack = new RadioSocketCallback(this);
    // Starts from the holder id cached for picture-in-picture, so a room reopened from the small
    // window can get the same player back from the flyweight factory. releaseIjkPlayer clears it,
    // and initAudiencePlayer then generates a fresh UUID.
    public String audioPlayerHolderId = PipModeCache.INSTANCE.getAudioPlayerHolderId();
    public RecyclerView privateList;
    public RecyclerView mEventListView;
    public GiftBoxABTestViewModel giftBoxABTestViewModel;
    public RadioActivityViewModel mActivityViewModel;
    // Half-screen back-to-game entry, inflated once from a stub inside the chat container.
    public View halfBackGameView = null;

    // The common H5 web view fragment. openHfCommonWebView creates a second one only when this one
    // has no parent fragment.
    public Fragment childFragment;
    public View cachedView = null;

    // Shared by both layout listeners, so the effects offset is recomputed only when the observed
    // top differs from the last top either listener saw.
    public int lastLayoutTop;

    // A flag of "001" in the response means the user took part in the lottery successfully
    public static void onLotteryGiftResponse(String lotteryId, TcpResponse response) throws JSONException {
        String tag = RadioFragment.TAG;
        LogUtils.d(tag, "response" + response);
        // A malformed response body throws JSONException out of this method, which sendRedEnvelope
        // calls from its subscriber.
        JSONObject object = new JSONObject(response.getContent());
        if (object.has("flag") && "001".equals(object.getString("flag"))) {
            LogUtils.d(tag, "sendGift flag = 001");
            // Shows a fixed success toast and then tells lottery listeners which id succeeded.
            // sendRedEnvelope passes its uid argument as lotteryId, and the red-packet router case
            // fills that argument from the event's gid.
            ToastUtils.showToast("\u5df2\u6210\u529f\u53c2\u4e0e\u798f\u5229");
            V6RxBus.INSTANCE.postEvent(new LotterySendRedPacketEvent(true, lotteryId));
        }
    }

    // A null or empty list leaves the current anchor emoji configuration as it is.
    public static void updateEmojiConfig(List list) {
        if (list != null && !list.isEmpty()) {
            PhoneEmotionParser.getInstance().updateAnchorConfig(list);
        }
    }

    // Static accessors like this one let anonymous listeners and the static helpers reach fields
    // through an explicit fragment argument. They return the field as it is, including null before
    // setup.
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

    // Stops the chat service and drops the reference, so the next startCreateSocket builds a new
    // RadioMsgSocket. A second call in a row does nothing.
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

    // On-mic users converted to RadioUser. Gift boxes, the title view and the user card each
    // receive this list.
    private List getMicList() {
        return radioMicUseCase.getConvertOnLineList();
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

    public static void sendAutoMicRequest(RadioFragment fragment) {
        fragment.sendAutoMicRequest();
    }

    // Shows the result only when the ARouter route returns a SafeDialogFragment. Any other result,
    // null included, is ignored.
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

    // The two observers are built only once, but the attach calls and the bus subscriptions in
    // registerEventListeners and bindOpenRoomGameEvent run on every call. onViewCreated calls this
    // once.
    private void attachEventObservers() {
        if (appStateObserver == null) {
            appStateObserver = new EventObserver() {
                @Override
                public void onEventChange(Object event, String key) {
                    // Coming back to the foreground closes the floating room window if it is
                    // showing.
                    if (event instanceof ToAppForegroundEvent) {
                        LogUtils.e(RadioFragment.getLogTag(), "\u5207\u6362\u5230\u524d\u53f0");
                        if (FloatRoomViewManager.getInstance().isFloatViewVisible) {
                            FloatRoomViewManager.getInstance().closeFloatView(false);
                        }
                    } else if (event instanceof ToAppBackgroundEvent) {
                        // Going to the background closes the chat input dialog. Then, if the
                        // activity is alive and the overlay permission is granted, it marks the
                        // back-pressed state and, when picture-in-picture is open, turns the room
                        // into a small window without finishing the activity.
                        LogUtils.e(RadioFragment.getLogTag(), "\u8bed\u97f3\u623f \u5207\u6362\u5230\u540e\u53f0");
                        if (publicChatDialogHandle != null) {
                            publicChatDialogHandle.dismiss();
                        }
                        if (!isActivityFinish()
                                && PermissionManager.checkPermissionForRadioAlertWindow(mBaseActivity)) {
                            PipModeSwitch.setBackPressedState(true);
                            if (PipModeSwitch.isOpenOutPipMode()) {
                                // With checkBack false, switchToSmallWindow only shows the
                                // floating view and caches the holder id. It neither finishes the
                                // activity nor sets floatShowing.
                                RadioFragment.setVoiceMode(RadioFragment.this, false);
                            }
                        }
                    }
                }
            };
        }
        if (eventObserver == null) {
            eventObserver = this::onRxBusEvent;
        }
        // Both observers are registered per event class. unregisterEvents detaches exactly these
        // five pairs.
        EventManager.getDefault().attach(eventObserver, LoginEvent.class);
        EventManager.getDefault().attach(eventObserver, RadioRankChangedEvent.class);
        EventManager.getDefault().attach(eventObserver, UnReadCountEvent.class);
        EventManager.getDefault().attach(appStateObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().attach(appStateObserver, ToAppBackgroundEvent.class);
        registerEventListeners();
        bindOpenRoomGameEvent();
    }

    // Records that the exit came from the room itself before finishing. When checkActivityEnable
    // fails, only the statistic flag is set.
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
        fragment.requestRadioGameProgress();
    }

    // Reads rid, ruid and isFromSmallView from the arguments. onViewCreated calls this after
    // initView and initListener but before any room data arrives, and many handlers later compare
    // incoming uids with ruid. It also starts loading VAP resources.
    private void initData() {
        if (getArguments() != null) {
            rid = getArguments().getString("rid");
            ruid = getArguments().getString("ruid");
            fromSmallView = getArguments().getBoolean("isFromSmallView", false);
        }
        DownloadVideoManager.INSTANCE.loadVapResources();
    }

    private void initListener() {
        // 给title添加点击回调
        roomTitleView.setOnClickTitleViewListener(this);
        // 给底部添加点击回调
        radioBottomView.setOnRadioBottomViewListener(this);
        // The bottom view receives whatever callSequence holds at this moment; initCallSequence
        // hands it the sequence again once it is made.
        radioBottomView.setICallSequence(callSequence);
        // The close icon goes through handleTrackedClick, which records the click with Tracker and
        // then runs handleClose. The invite text works the same way through onActivityClick, which
        // opens the recommend dialog.
        closeRoomView.setOnClickListener(this::handleTrackedClick);
        inviteTextView.setOnClickListener(this::onActivityClick);
        bubbleTextView.setOnClickListener(this);
        // A left slide on the touch layout opens the recommend dialog, the same dialog as the
        // invite text.
        setTouchViewListener();
    }

    private void initView() {
        gameStartView = mRootView.findViewById(R.id.game_start_view);
        mEventListView = mRootView.findViewById(R.id.rv_drawer_list);
        v6ExoVideoView = mRootView.findViewById(R.id.iv_multi_video_dynamic_bg);
        // Ties the dynamic background video view to this fragment's lifecycle, so it follows pause
        // and destroy without extra calls.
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
        radioBottomView.setFragment(this);
        // radioMicUseCase must already be obtained. onViewCreated does this before calling
        // initView, otherwise the bottom bar would receive null.
        radioBottomView.setUseCase(radioMicUseCase);
        bottomContainer = mRootView.findViewById(R.id.fl_chat);
        publishLayout = mRootView.findViewById(R.id.fragment_publish);
        initAnimSurfaceView();
        rankingRoseView = mRootView.findViewById(R.id.rankingRoseView);
        privateList = mRootView.findViewById(R.id.rl_private_list);
        bubbleTextView = mRootView.findViewById(R.id.tv_room_bubble);

        backgroundImageView = mRootView.findViewById(R.id.iv_multi_video_bg);
        contentView = mRootView.findViewById(R.id.view_pk_bg);

        // When the status bar overlaps the layout, the publish layout and the touch layout are
        // each pushed down by the status bar height. The margins are added to, so calling this a
        // second time would push them down twice.
        if (StatusUtils.isStatusBarEnabled()) {
            ((ViewGroup.MarginLayoutParams) publishLayout.getLayoutParams()).topMargin += DensityUtil.getStatusBarHeight();
            ((ViewGroup.MarginLayoutParams) touchLayout.getLayoutParams()).topMargin += DensityUtil.getStatusBarHeight();
        }
        // bannerManager comes from initManagers, which onViewCreated runs before initView, so the
        // bottom bar's two banners can be handed over here.
        if (bannerManager != null) {
            bannerManager.setFifthBanner(radioBottomView.getBottomCenterBanner());
            bannerManager.setSixthBanner(radioBottomView.getV6AdsBanner());
        }
        // Keeps the touch layout from intercepting touches that land on the title view.
        addNoInterceptView();

        // Chat container layout changes update the effects offset and the ranking view's bottom
        // margin.
        bottomContainer.addOnLayoutChangeListener((v1, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            onLayoutChangeOffset(v1, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        });

        // Publish layout changes update only the effects offset. Both listeners share
        // lastLayoutTop, so a top value one listener has already handled is skipped by the other.
        publishLayout.addOnLayoutChangeListener((v1, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            updateEffectOffsetOnLayoutChange(v1, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        });
    }

    public static boolean checkPkMode(RadioFragment fragment) {
        return fragment.isPkMode();
    }

    public static boolean checkOwnExistsForList(RadioFragment fragment) {
        return fragment.isOwnExistsForList();
    }

    public static void dispatchSmallWindow(RadioFragment fragment, boolean smallWindow) {
        fragment.switchToSmallWindow(smallWindow);
    }

    // Each toObservable call subscribes one handler to one RxBus event type through the base
    // fragment's helper. The handlers run on whatever thread that helper delivers on.
    private void registerEventListeners() {
        toObservable(VideoWallEvent.class, this::handleVideoWallEvent);
        toObservable(RoomChatEvent.class, this::handleRoomChatEvent);
        toObservable(RadioIntroChangedEvent.class, this::onRadioIntroEdited);
        toObservable(PublicChatVoiceToTextStateEvent.class, this::onVoiceToTextStateEvent);
        toObservable(MuteRoomVoiceEvent.class, this::onMuteRoomVoiceEvent);
        toObservable(GiftBoxEvent.class, this::onGiftBoxEvent);
        // GiftInfo events carry a tapped gift link, which handleGiftLink routes by link type.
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
        toObservable(VideoTeamFightMvpEvent.class, this::showTeamFightMvpDialog);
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
        toObservable(RechargeDialogDismissEvent.class, this::onRechargeDialogDismissEvent);
        toObservable(ShouldReOpenGiftBoxEvent.class, this::onShouldReOpenGiftBox);
        //表情配置更新
        toObservable(EmojiConfigUpdateEvent.class, this::onEmojiConfigUpdate);
        toObservable(AnchorEmojiRequestEvent.class, this::handleAnchorEmojiRequest);
        //开启房间消息半屏事件
        toObservable(OpenHalfIMFragmentEvent.class, this::onOpenHalfIMFragment);
        // IM content events are filtered down to game invites (type 121) in onGameInviteReceived.
        toObservable(IMContentReceiveEvent.class, this::onGameInviteReceived);
    }

    public static void dispatchSocketMessage(RadioFragment fragment, RemoteMsgReceiver receiver) {
        fragment.handleSocketResponse(receiver);
    }

    // Each manager is created only when absent. The banner manager registers under this fragment's
    // holder id and is tied to the activity.
    private void initManagers() {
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

    public static void dispatchStopChatSocket(RadioFragment fragment) {
        fragment.stopChatSocket();
    }

    public static void dispatchEnterRoom(RadioFragment fragment, ShowEnterRoom data) {
        fragment.handleShowEnterRoom(data);
    }

    public static void dispatchRoomRouter(RadioFragment fragment, RoomRouterEvent event) {
        fragment.postRouterGiftEvent(event);
    }

    // Filters the TCP pipe down to the radio message types that handleSocketResponse switches on.
    // Messages are read on the computation scheduler, delivered on the main thread, and the
    // subscription ends at ON_DESTROY.
    private void registerSocketMessage() {
        TcpPipeBus
                .getInstance().filterObservable(Arrays.asList(905, 908, 4908, 904, 907, 1845, 910, 3372))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).as(bindLifecycle(Lifecycle.Event.ON_DESTROY)).subscribe(remoteMsgReceiver -> {
            dispatchSocketMessage(this, remoteMsgReceiver);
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

    // An empty count leaves the more-button badge untouched. A non-empty count refreshes the
    // "more_btn" indicator source.
    public static void onUpdateMoreBtnRedNum(UpdateMoreBtnRedNumEvent event) {
        LogUtils.d("updateMoreBtnRedNum", "收到事件回调 event = " + event.toString());
        if (!TextUtils.isEmpty(event.getNum())) {
            IndicateManager.refreshSource("more_btn", event.getNum());
        }
    }

    // Uses postValue, so this works from any thread. Observers see the new stock list on a later
    // main-thread pass.
    private void updateGiftNum(UpdateGiftNumBean data) {
        mRoomBusinessViewModel.getRepertoryBeanData().postValue(data.getGiftNumBeans());
    }

    public static void onDisposeSendRedSocket() {
        LogUtils.d(TAG, "doOnDispose ---sendRedSocket");
    }

    // Builds the public chat only once. It returns at once when a handle already exists or when
    // the chat container has not been found yet. The listener below answers the chat module's
    // questions using this fragment's state.
    public final void initPublicChat(Activity activity, List roomMsgBeans, String uid, String rid) {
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
                            // Answers from isKeyboardDisallowChatPageRefresh, which checks the
                            // input dialog's keyboard status.
                            return isKeyboardDisallowChatPageRefresh();
                        }

                        @Override
                        public boolean isNewRadio() {
                            // Reports canSendRoomNameGift through isTransitioning, that is,
                            // whether the room uses a new voice template.
                            return RadioFragment.isTransitioning(RadioFragment.this);
                        }

                        @Override
                        public void onClickableShareItem() {
                            // FastDoubleClickUtil drops a second tap that arrives too soon after
                            // the first. The same guard protects the name-span tap below.
                            if (FastDoubleClickUtil.isFastDoubleClick()) {
                                return;
                            }
                            if (RadioFragment.getRadioBottomView(RadioFragment.this) != null) {
                                RadioFragment.getRadioBottomView(RadioFragment.this).showShareDialog();
                            }
                        }

                        @Override
                        public void onSetClickableSpan(UserInfoBean chatUserInfo, String uid) {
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

                        @Override
                        public boolean isRadio() {
                            return true;
                        }

                        @Override
                        public void showPublicDialog(UserInfoBean userInfoBean) {
                            if (RadioFragment.getBottomContainer(RadioFragment.this) != null) {
                                // Opens the input dialog 200 ms after the request rather than
                                // right away. Nothing happens if the chat container is missing.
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
        // Creates the handle only once, and only after initView has set radioBottomView.
        // onViewCreated calls this after initView.
        if (giftLayerHandle == null && radioBottomView != null) {
            LogUtils.e(TAG, "intGiftLayerVIew 初始化礼物浮层");
            giftLayerHandle = giftLayerHandleProvider.createGiftLayerHandle();
            giftGroupView = mRootView.findViewById(R.id.giftGroupView);
            GiftStaticView staticView = mRootView.findViewById(R.id.gift_static_view);
            if (staticView != null) {
                // Posting to the static view defers setup until the view is in the layout. That
                // way getCurrentSeatCount can read the seat container's bottom edge as the draw
                // height instead of 0.
                staticView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped when the fragment is no longer attached by the time the post
                        // runs.
                        if (getFragmentManager() != null) {
                            // The handle is configured as a single layer in radio mode, with an
                            // empty ruid, the gift group view as the box view and the bottom bar's
                            // gift icon as the open target.
                            RadioFragment.getGiftLayerHandle(RadioFragment.this)
                                    .setContentView(staticView)
                                    .setLifeCycleOwner(RadioFragment.this)
                                    .setViewModelStoreOwner(RadioFragment.this)
                                    .setRuid("")
                                    .setGiftBoxView(RadioFragment.getGiftGroupView(RadioFragment.this))
                                    .setOpenGiftBoxIconView(RadioFragment.getRadioBottomView(RadioFragment.this).getIvGift())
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
        // Opens the guide each time the attention view model emits, whatever value it carries.
        WechatGuideDialogFragment wechatGuideDialogFragment = new WechatGuideDialogFragment();
        wechatGuideDialogFragment.showSafe(getChildFragmentManager(), "WechatGuideDialogFragment");
    }

    /**
     * 在麦上时，确认下麦并跳转到极速查房
     */
    public final void showVideoWallConfirmDialog() {
        // Nothing happens when the base fragment has no room dialog helper. On confirm, the chat
        // socket stops first and the video wall opens 500 ms later with the "video_wall_auto_old"
        // module.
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
                            RadioFragment.dispatchStopChatSocket(RadioFragment.this);
                            RadioFragment.this.mRootView.postDelayed(() -> notifyVideoWallAuto(), 500);
                        }

                        @Override
                        public void negative(int type) {

                        }
                    }).show();
        }
    }

    // Reacts only while the fragment is added and only to requests for this room's anchor.
    // getRoomInit is passed on as the initial-load flag.
    public final void handleAnchorEmojiRequest(AnchorEmojiRequestEvent event) {
        LogUtils.d("emojiUpdate", "---dealAnchorEmojiRequest--" + event.getRoomUid() + "-----ruid:" + ruid);
        if (isAdded() && TextUtils.equals(event.getRoomUid(), ruid)) {
            initAnchorEmojiViewModel();
            anchorEmojiViewModel.getAnchorEmojiConfig(event.getRoomInit(), ruid);
        }
    }

    // False while the mic view model is missing.
    public final boolean isRtmpAudioMode() {
        return radioMicViewModel != null && radioMicViewModel.isAudioRtmpMode();
    }

    // The bean is not used. updateSpecialGiftIds reads the latest value straight from the
    // LiveData.
    public final void onSpecialGiftTip(SpecialGiftTipBean bean) {
        updateSpecialGiftIds();
    }

    /**
     * 软键盘弹出/收起时调整容器布局
     */
    public final void updateSeatLayout(boolean open, int keyHeight) {
        // New full-size params are built on each call, so no rule from the previous keyboard state
        // carries over.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        if (open) {
            int[] location = new int[2];
            radioBottomView.getLocationInWindow(location);
            int y = radioBottomView.getHeight();
            // The bottom bar is hidden, not removed, while typing, so its space stays reserved.
            radioBottomView.setVisibility(View.INVISIBLE);

            // The chat area is pinned to the top with a band about 140 dp tall above the keyboard.
            // For example, on a 2000 px screen at density 3 with an 800 px keyboard, the bottom
            // margin is 800 + 15 = 815 px and the top margin is 2000 - 800 - 420 = 780 px, which
            // leaves 405 px.
            params.bottomMargin = keyHeight + DensityUtil.dip2px(5);
            // Anchor 0 clears the BELOW rule, and -1 is RelativeLayout.TRUE for ALIGN_PARENT_TOP.
            params.addRule(RelativeLayout.BELOW, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            params.topMargin = DensityUtil.getScreenHeight() - keyHeight - DensityUtil.dip2px(140);
            params.leftMargin = DensityUtil.dip2px(5);
            bottomContainer.setLayoutParams(params);
        } else {
            // Keyboard closed: the bottom bar comes back and the chat area sits below the seat
            // container and above the bottom bar, with the default top margin.
            radioBottomView.setVisibility(View.VISIBLE);
            params.topMargin = DensityUtil.getResourcesDimension(R.dimen.room_chat_default_top_margin);
            params.bottomMargin = 0;
            params.leftMargin = DensityUtil.dip2px(5);
            params.addRule(RelativeLayout.BELOW, R.id.radio_seat_container);
            params.addRule(RelativeLayout.ABOVE, R.id.radio_bottom_view);
            bottomContainer.setLayoutParams(params);
        }
        // Also hides or shows the title and close views and broadcasts the keyboard state with its
        // height.
        setInputVisibility(open, keyHeight);
    }

    /**
     * 关闭直播确认
     */
    public final void showEndLiveConfirm() {
        // On confirm, sends the end-live statistic with "0" and asks the view model to stop the
        // live. Its stop result is observed in initViewModels2, which then finishes the activity.
        mRoomDialogUtils.createConfirmDialog(0, "是否关闭直播", new DialogUtils.DialogListener() {
            @Override
            public void positive(int id) {
                V6StatisticProxy.Companion.sendV6StatisticsEvent(RoomStatisticEvents.Companion.endLiveEvent("0"));
                RadioFragment.getVideoConvertRadioViewModel(RadioFragment.this).stopRadioLive();
            }

            @Override
            public void negative(int id) {
            }
        }).show();
    }

    /**
     * 刷新切换账号列表
     */
    public final void refreshSwitchAccount() {
        // A user who is on a mic skips the refresh entirely.
        if (isOwnExistsForList()) {
            return;
        }
        if (null != autoSwitchAccViewModel) {
            autoSwitchAccViewModel.getUids();
            autoSwitchAccViewModel.getSwitchAccStateList();
        }
    }

    // A null LiveData value counts as not in PK. onDestroyView resets the value to null.
    public final boolean isPkMode() {
        return null != radioMicViewModel && null != radioMicViewModel.getPkModeStatus().getValue()
                && radioMicViewModel.getPkModeStatus().getValue();
    }


    /**
     * shellNum 变化回调
     */
    public final void onShellNumChanged(Integer shellNum) {
        // The unread count passed in is not used. updatePrivateMsgUnread reads the LiveData again.
        updatePrivateMsgUnread();
    }

    /**
     * 特殊礼物ID更新
     */
    public final void onSpecialGift(SpecialGiftIdBeanV2 specialGiftIdBean) {

        // The bean is not used. updatePopupGiftIds reads the latest value from the LiveData.
        updatePopupGiftIds();
    }

    /**
     * 进入粉丝房间监听
     */
    public final void enterFansRoom(FansCard fansCard) {
        // A live room ("1") is entered without a confirm step through the shared ShowEnterRoom
        // LiveData. Otherwise the user card opens for the card's uid.
        if ("1".equals(fansCard.isLive())) {
            StatiscProxy.claerInRoomEventDate();
            ShowEnterRoom showEnterRoom = new ShowEnterRoom(fansCard.getRid(), fansCard.getUid());
            showEnterRoom.setConfirm(false);
            mRoomBusinessViewModel.getShowEnterRoom().postValue(showEnterRoom);
        } else {
            getUserInfoDialog().show(fansCard.getUid());
        }
    }


    /**
     * 显示礼物盒
     */
    public final Fragment showGiftBox(UserInfoBean catUserInfoBean, String eventPosition,
                                      boolean showGiftBoxTab, final List selectUserBeans,
                                      GiftBoxEvent giftBoxEvent) {
        // Clears the pending flag first, so any reopen request is used up whichever way the method
        // exits, including the login return.
        giftBoxPending = false;
        if (!UserInfoUtils.isLogin()) {
            showRoomLoginDialog();
            return null;
        }
        // The AB test chooses the V3 or the V2 dialog. The two branches run the same steps with
        // their own class and fragment tag.
        if (giftBoxABTestViewModel.isBTest()) {
            FragmentManager fragmentManager = getChildFragmentManager();
            //从cat弹出为true
            Fragment tmpReferFragment = fragmentManager.findFragmentByTag(BaseGiftBoxDialogV3.FRAGMENT_TAG);
            RadioGiftBoxDialogV3 giftBoxDialog = null;
            // A new dialog is built when none is attached under the tag or when the shell count
            // changed. Otherwise the attached dialog is reused.
            if (tmpReferFragment == null || mRoomBusinessViewModel.isChangeShellNum()) {
                giftBoxDialog = RadioGiftBoxDialogV3.getInstance(canSendRoomNameGift);
                giftBoxDialog.show(fragmentManager, BaseGiftBoxDialogV3.FRAGMENT_TAG);
            } else {
                giftBoxDialog = (RadioGiftBoxDialogV3) tmpReferFragment;
                // A reused dialog is dismissed and rebuilt when the caller asks for the tab view
                // or when another child fragment sits above it, so the new dialog ends up on top.
                // Otherwise it is simply shown again.
                if (showGiftBoxTab || shouldReOpenGiftDialog()) {
                    //关闭礼物盒子
                    giftBoxDialog.dismiss();
                    giftBoxDialog = RadioGiftBoxDialogV3.getInstance(canSendRoomNameGift);
                    giftBoxDialog.show(fragmentManager, BaseGiftBoxDialogV3.FRAGMENT_TAG);
                } else {
                    giftBoxDialog.show();
                }
            }
            final RadioGiftBoxDialogV3 finalDialog = giftBoxDialog;
            // Receivers and the gift position are filled on a later main-thread pass through the
            // bottom bar's queue, not inside this call.
            radioBottomView.post(() -> fillGiftBoxDataV3(finalDialog, catUserInfoBean, selectUserBeans, eventPosition, giftBoxEvent));
            if (giftGroupView != null) {
                // Gift group changes are wired to the dialog that is being shown, replacing any
                // listener from an earlier opening.
                giftGroupView.setOnGiftChangeListener(new GiftChangeListenerImpl(finalDialog, mRoomBusinessViewModel));
            }
            // Resets the shell-change flag, so the next call reuses this dialog unless the count
            // changes again.
            mRoomBusinessViewModel.reSetShellChange();
            // The dialog is returned so router callers can set a gift position. The method returns
            // null only when the user is not logged in.
            return giftBoxDialog;
        } else {
            FragmentManager fragmentManager = getChildFragmentManager();
            //从cat弹出为true
            Fragment tmpReferFragment = fragmentManager.findFragmentByTag(BaseGiftBoxDialogV2.FRAGMENT_TAG);
            RadioGiftBoxDialog giftBoxDialog = null;
            // Same flow as the V3 branch above, using the V2 tag and class.
            if (tmpReferFragment == null || mRoomBusinessViewModel.isChangeShellNum()) {
                giftBoxDialog = RadioGiftBoxDialog.getInstance(canSendRoomNameGift);
                giftBoxDialog.show(fragmentManager, BaseGiftBoxDialogV2.FRAGMENT_TAG);
            } else {
                giftBoxDialog = (RadioGiftBoxDialog) tmpReferFragment;
                if (showGiftBoxTab || shouldReOpenGiftDialog()) {
                    //关闭礼物盒子
                    giftBoxDialog.dismiss();
                    giftBoxDialog = RadioGiftBoxDialog.getInstance(canSendRoomNameGift);
                    giftBoxDialog.show(fragmentManager, BaseGiftBoxDialogV2.FRAGMENT_TAG);
                } else {
                    giftBoxDialog.show();
                }
            }
            final RadioGiftBoxDialog finalDialog = giftBoxDialog;
            radioBottomView.post(() -> fillGiftBoxData(finalDialog, catUserInfoBean, selectUserBeans, eventPosition, giftBoxEvent));
            if (giftGroupView != null) {
                giftGroupView.setOnGiftChangeListener(new GiftChangeListenerImpl(finalDialog, mRoomBusinessViewModel));
            }
            mRoomBusinessViewModel.reSetShellChange();
            return giftBoxDialog;
        }
    }

    /**
     * 绑定手机状态处理
     */
    public final void dealBindPhoneStatus(final UserBindPhoneStateBean userBindPhoneStateBean) {
        // Opens the bind-phone H5 dialog when is_remind is anything but "0" and an H5 URL is
        // present. For example, is_remind "1" with a URL opens that URL + "?params=" + the bind
        // parameters. Same steps as handleBindPhoneState.
        if (getActivity() != null && isAdded() && userBindPhoneStateBean != null) {
            LogUtils.dToFile("BindPhoneProcess", "----dealBindPhoneStatus------" + userBindPhoneStateBean.toString());
            if (!TextUtils.equals(userBindPhoneStateBean.getIs_remind(), "0")
                    && !TextUtils.isEmpty(userBindPhoneStateBean.getH5_url())) {
                Object h5Service = ARouter.getInstance().build("/garnetro/v6_h5_common_dialog_fragment_service").navigation();
                if (h5Service instanceof V6H5DialogFragmentService) {
                    String bindPhoneH5Url = userBindPhoneStateBean.getH5_url() + "?params=" + H5UrlUtil.getBindPhoneUrlParams();
                    LogUtils.dToFile("BindPhoneProcess", "----showH5DialogFragment------" + bindPhoneH5Url);
                    ((V6H5DialogFragmentService) h5Service).showH5DialogFragment(getChildFragmentManager(), H5UrlUtil.generateH5URL(bindPhoneH5Url));
                }
            }
        }
    }

    // False while room info is missing. Otherwise true only for template type "4", which selects
    // the personal seat page.
    public final boolean isTplTypeFour() {
        if (mWrapRoomInfo == null) {
            return false;
        }
        return TextUtils.equals(mWrapRoomInfo.getTplType(), "4");
    }

    /**
     * 填充礼物盒数据
     */
    public final void fillGiftBoxData(RadioGiftBoxDialog giftBoxDialog, UserInfoBean catUserInfoBean, final List selectUserBeans,
                                      String eventPosition, GiftBoxEvent giftBoxEvent) {
        // Resets the receiver and the selected users first, so nothing from the previous opening
        // survives. Then it sets the on-mic list, the tapped user and the selected users when they
        // are given.
        giftBoxDialog.setGiftReceiver(null);
        giftBoxDialog.clearReceiverGiftViewSelectUserBean();
        giftBoxDialog.updateOnlineAnchor(getMicList());
        if (catUserInfoBean != null) {
            giftBoxDialog.setGiftReceiver(catUserInfoBean);
        }
        if (selectUserBeans != null) {
            giftBoxDialog.setSelectUserBeans(selectUserBeans);
        }
        // 指定礼物位置
        if (!TextUtils.isEmpty(eventPosition)) {
            giftBoxDialog.setGiftBoxEvent(giftBoxEvent);
            giftBoxDialog.setGiftPosition(eventPosition);
        } else {
            // 礼物盒子引导
            if (GiftIconView.isShowGiftBoxGuide()) {
                giftBoxDialog.toGiftGuide();
            }
        }
    }

    // Same steps as fillGiftBoxData, for the V3 dialog.
    public final void fillGiftBoxDataV3(RadioGiftBoxDialogV3 giftBoxDialog, UserInfoBean catUserInfoBean, final List selectUserBeans,
                                        String eventPosition, GiftBoxEvent giftBoxEvent) {
        giftBoxDialog.setGiftReceiver(null);
        giftBoxDialog.clearReceiverGiftViewSelectUserBean();
        giftBoxDialog.updateOnlineAnchor(getMicList());
        if (catUserInfoBean != null) {
            giftBoxDialog.setGiftReceiver(catUserInfoBean);
        }
        if (selectUserBeans != null) {
            giftBoxDialog.setSelectUserBeans(selectUserBeans);
        }
        // 指定礼物位置
        if (!TextUtils.isEmpty(eventPosition)) {
            giftBoxDialog.setGiftBoxEvent(giftBoxEvent);
            giftBoxDialog.setGiftPosition(eventPosition);
        } else {
            // 礼物盒子引导
            if (GiftIconView.isShowGiftBoxGuide()) {
                giftBoxDialog.toGiftGuide();
            }
        }
    }


    /**
     * 显示举手动画
     */
    public final void showHoldHandAnim(List mList) {
        // The helper is created once, on the SVGA view, and reused for every pair of hands.
        if (holdHandAnimHelp == null) {
            holdHandAnimHelp = new HoldHandAnimHelp(radioSvgaView);
        }
        holdHandAnimHelp.showHoldHandAnim(mList);
    }


    /**
     * 容器 containerId 里换上页面 fragment (麦位页面), 记为当前的页面
     */
    public final void replaceFragment(int containerId, Fragment fragment) {
        // Ignores a null fragment and calls made after the fragment is detached.
        // commitAllowingStateLoss lets the swap go through even after state has been saved.
        if (fragment == null || !isAdded()) {
            return;
        }
        currentFragment = fragment;
        getChildFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * 初始化麦位
     */
    public final void initSeatFragment(boolean isInit) {
        // isInit is not read. Chooses the seat page, initialises it with this fragment as all four
        // callbacks and the room's RTC type, then applies the background.
        refreshSeatFragment();

        if (seatFragment != null && mWrapRoomInfo != null) {
            seatFragment.initData(getActivity(), this, this, this, this,
                    fromSmallView, mWrapRoomInfo.getVoiceRtcType());
        }

        setVoiceBackground();
    }

    // Asks the mic use case whether the logged-in user is in the on-mic list.
    public final boolean isOwnExistsForList() {
        return radioMicUseCase.isOwnExitsForList();
    }


    // Only non-initial updates for this room's anchor are rebroadcast as EmojiUpdateEvent.
    public final void onAnchorEmojiRequest(AnchorEmojiRequestEvent event) {
        LogUtils.dToFile("emojiUpdate", "---anchorEmojiUpdate--" + event.getRoomUid() + "----" + event.getRoomInit());
        if (!event.getRoomInit() && TextUtils.equals(event.getRoomUid(), ruid)) {
            V6RxBus.INSTANCE.postEvent(new EmojiUpdateEvent());
        }
    }

    /**
     * 表情配置更新
     */
    public final void onEmojiConfigUpdate(EmojiConfigUpdateEvent event) {
        // Update type "anchor" reloads the anchor's emoji config and "default" reloads the general
        // one. Other types and missing socket data are ignored.
        initAnchorEmojiViewModel();
        if (event != null && event.getSocket165Bean() != null
                && !TextUtils.isEmpty(event.getSocket165Bean().getUpdateType())) {
            LogUtils.dToFile("emojiUpdate", "----emojiConfigUpdate " + event);
            String updateType = event.getSocket165Bean().getUpdateType();
            if ("anchor".equals(updateType)) {
                anchorEmojiViewModel.getAnchorEmojiConfig(false, ruid);
            } else if ("default".equals(updateType)) {
                anchorEmojiViewModel.getEmojiConfig(false, ruid);
            }
        }
    }

    /**
     * 直播状态变化
     */
    public final void onLiveStateChanged(LiveStateBean liveStateBean) {
        // Content "0" stops audio. Any other value restarts it, and content "10" also stores the
        // flv title and asks for the upload IP address.
        if (!"0".equals(liveStateBean.getContent())) {
            if ("10".equals(liveStateBean.getContent())) {
                if (null != rioLiveViewModel) {
                    rioLiveViewModel.setFlv(liveStateBean.getFlvtitle());
                    rioLiveViewModel.getUploadIpAddress(ruid, false);
                }
            }

            // A non-empty flv title rebuilds pendingTag from the current watch IP, so the restart
            // below plays the new stream.
            if (null != rioLiveViewModel && !TextUtils.isEmpty(liveStateBean.getFlvtitle())) {
                rioLiveViewModel.setFlv(liveStateBean.getFlvtitle());
                pendingTag = V6IjkPlayerConfig.getPlayerAddress(currentPlayUrl, rioLiveViewModel.getFlv());
                LogUtils.d("mytest2", "---105消息下发后，获取的播放地址为：" + pendingTag);
            }

            // Stop then start: stopAudioPlayback releases the player and clears its holder id, so
            // startAudioPlayback builds a new player under a fresh id.
            stopAudioPlayback();
            startAudioPlayback();
        } else {
            stopAudioPlayback();
        }
    }

    /**
     * 关闭麦位弹窗
     */
    public final void dismissPopup(PopupWindow pw, Long aLong) {
        // Dismisses only a popup that is still showing and only while the activity can be used, so
        // a popup closed earlier by the user is left alone.
        if (checkActivityEnable() && pw != null) {
            if (pw.isShowing()) {
                pw.dismiss();
            }
        }
    }

    /**
     * 显示麦位弹窗
     */
    public final void showMicPopup() {
        // Needs a live, added fragment, a visible voice-connect entry and a visible mic button.
        Activity activity = getActivity();
        boolean hasValidActivity = !(activity == null || activity.isFinishing() || activity.isDestroyed() ||
                !isAdded());
        if (hasValidActivity) {
            if (radioBottomView.voiceConnectShow()) {
                if (radioBottomView.getMicView().getVisibility() == View.VISIBLE) {
                    // The popup drops down from the mic button, shifted 50 dp to the left.
                    PopupWindow pw = RoomRadioHelper.buildPopupWindow(activity);
                    pw.showAsDropDown(radioBottomView.getMicView(), -DensityUtil.dip2px(50), 0);
                    // Closes the popup after 3 seconds. The timer is dropped at ON_DESTROY.
                    Observable.timer(3, TimeUnit.SECONDS).
                            observeOn(AndroidSchedulers.mainThread()).
                            as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                            .subscribe(aLong -> dismissPopup(pw, aLong));
                }
            }
        }

    }


    /**
     * 登录类型切换事件
     */
    public final void onSwitchLoginType(SwitchLoginTypeEvent switchLoginTypeEvent) {
        if (roomLoginBridging != null) {
            roomLoginBridging.dealShowHide(switchLoginTypeEvent);
        }
    }

    /**
     * 开放发言
     */
    public final void enableSpeak(Long aLong) {
        if (publicChatDialogHandle != null) {
            publicChatDialogHandle.setCanSpeak(true);
        }
    }

    /**
     * 显示粉丝卡入口
     */
    public final void showFansCard(boolean isVisitor) {
        // A room that is not a signed anchor's ("0") only shows a toast. Otherwise, with no stored
        // fans-brand URL or for a visitor, the fans card dialog opens; with a URL, the apply flow
        // in showFansCardApply runs.
        if ("0".equals(mWrapRoomInfo.getIsAnchor())) {
            ToastUtils.showToast("您还不是签约主播");
        } else {
            String url = (String) LocalKVDataStore.get("key_fans_brand_url", "");
            if (TextUtils.isEmpty(url) || isVisitor) {
                new LiveFansCardDialog(mBaseActivity, this, this).show(isVisitor);
            } else {
                showFansCardApply(isVisitor, url);
            }
        }
    }


    /**
     * 关闭弹窗
     */
    public final void dismissFansDialog(Long aLong) {
        // Runs ten seconds after a grab-hat or MVP dialog opens. dismissAllowingStateLoss also
        // works after state has been saved.
        if (null != safeDialogFragment) {
            safeDialogFragment.dismissAllowingStateLoss();
            getChildFragmentManager().beginTransaction().remove(safeDialogFragment);
            safeDialogFragment = null;
        }
    }

    public final void showStockGiftTips(StockGiftRemindMSGData msgData, Long aLong) {
        if (getContext() == null || radioBottomView == null) {
            return;
        }
        // Shows the tip on the gift icon, then records the notify type for the red dot, storing
        // "0" when it is empty.
        GiftBoxTipsPopUtil.showTips(getContext(), msgData.getMsg(), radioBottomView.getIvGift());
        String notifyType = msgData.getNotifyType();
        LocalKVDataStore.put("gift_box_stock_red_point", TextUtils.isEmpty(notifyType) ? "0" : notifyType);
        // Turns on the stock red dot and notifies the stock props listeners.
        mRoomBusinessViewModel.getGiftBoxStockRedPointLiveData().setValue(true);
        mRoomBusinessViewModel.stockGiftPropNotify();
    }

    public final void showOnActivity() {
        // Skipped while the activity is finishing.
        if (isActivityFinish()) {
            return;
        }
        showRecommendDialog(requireActivity());
    }

    // Only IM messages of type 121 with JSON content that parses into an invite open a dialog.
    // Everything else returns quietly.
    public final void onGameInviteReceived(IMContentReceiveEvent event) {
        if (event == null) {
            return;
        }
        // 121: 游戏邀请消息
        if (event.getTypeId() != 121) {
            return;
        }
        if (event.getContent() == null || !JsonParseUtils.isJson(event.getContent())) {
            return;
        }

        RoomGameInviteContent content = JsonParseUtils.json2Obj(event.getContent(), RoomGameInviteContent.class);
        if (content == null) {
            return;
        }

        // An invite with battle data opens the battle invite dialog. Any other invite opens the
        // plain one.
        if (content.getBattle() != null) {
            RoomGameBattleInviteDialogFragment.Companion.getInstance(content).showSafe(getChildFragmentManager(), "RoomGameBattleInviteDialogFragment");
        } else {
            RoomGameInviteDialogFragment.Companion.getInstance(content).showSafe(getChildFragmentManager(), "RoomGameInviteDialogFragment");
        }
    }


    // Charm ranks always go to the info use case. The mic charm list is updated only while the
    // radio room is not playing.
    public final void onCharmRankUpdated(List dynamicHeadList) {
        infoUseCase.setCharmRank(getCurrentCharmRankList());
        radioMicViewModel.setDynamicHeadUrlList(dynamicHeadList);
        if (!mRoomBusinessViewModel.isRadioRoomPlaying()) {
            radioMicViewModel.onGetMicCharmList(dynamicHeadList);
        }

    }

    // Runs after an automatic account switch succeeds. It broadcasts user info, clears the cached
    // popup flag, signals login on both EventManager and RxBus, runs queued login tasks, uploads
    // trace data, and reloads IM settings and the hot task button.
    public final void refreshAfterLogin() {
        SendBroadcastUtils.sendUserInfoBroadcast(requireContext());
        LocalKVDataStore.remove("garnetro_data", "app_event_pop");
        EventManager.getDefault().nodifyObservers(new LoginEvent(), "login");
        V6RxBus.INSTANCE.postEvent(new LoginEvent());
        OnLoginSuccessHandle.Companion.getInstance().executeAllTask();
        obtainUseCase(UploadTraceUseCase.class).upTraceData();
        // Uses the application context as the ViewModelStoreOwner, so this IM settings view model
        // is shared across the app. The cast needs the context holder to implement
        // ViewModelStoreOwner.
        new ViewModelProvider((ViewModelStoreOwner) ContextHolder.getContext()).get(HFIMSettingViewModel.class).initData();
        // 刷新悬浮按钮
        ARouter.getInstance().navigation(HotTaskHandlerProvider.class).refreshHotTaskState(requireActivity(), null);
    }

    public final void showRecommendDialog(FragmentActivity activity) {
        RoomRecommendDialogFragment.Companion.newInstance(true)
                .showSafe(activity.getSupportFragmentManager(), "LiveRecommendDialogFragment");
    }

    // Reopens the gift box only when a reopen was requested and the box is hidden. For example,
    // pending true and visible false calls showGiftBox, which clears the pending flag again.
    public final void dealRechargeDialogDismiss() {
        if (isActivityFinish()) {
            return;
        }
        LogUtils.d("reshowGiftBox", "--dealRechargeDialogDismiss---" + giftBoxVisible + "---" + giftBoxPending);
        if (!giftBoxVisible && giftBoxPending) {
            showGiftBox(null, null, false, null, null);
        }
    }

    // Gives the gift layer the current seat page and the gift box location so it can place
    // animations.
    public final void updateGiftLayerRadioData() {
        if (giftLayerHandle != null)
            giftLayerHandle.setRadioData(seatFragment, radioBottomView.getBoxLocation());
    }

    // Needs miniGameBean to be set. openRoomGame then restores that game through
    // scheduleGameEnter.
    public final void startMiniGame() {
        openRoomGame(true, miniGameBean.getGame_config());
    }

    public final void switchToSmallWindow(boolean checkBack) {
        // Shows the floating window with the anchor picture, alias and the video-convert flag.
        // Only when it appears is the player holder id cached for the next room instance.
        boolean isShow = FloatRoomViewManager.getInstance().showFloatView(ruid, mWrapRoomInfo.getRoominfoBean().getUoption().getPicuser(), mWrapRoomInfo.getRoominfoBean().getAlias(), RoomTypeHelper.isVideoConvertRadioRoom(mWrapRoomInfo));
        LogUtils.d("FloatSmallWindowView", "onClickChangeSmall " + audioPlayerHolderId);
        if (isShow) { PipModeCache.INSTANCE.setAudioPlayerHolderId(audioPlayerHolderId); }
        // With checkBack, floatShowing records whether the window appeared and the room activity
        // finishes. onDestroyView reads the flag to decide whether to keep audio.
        if (checkBack) {
            floatShowing = isShow;
            if (mBaseActivity != null && !mBaseActivity.isFinishing()) {
                mBaseActivity.finish();
            }
        }
    }

    public final void showPkLaunchDialog() {
        new RadioPkLaunchDialog(ruid).showSafe(getChildFragmentManager(), "RadioPkLaunchDialog");
    }

    public final void onRoomChatEvent(RoomChatEvent event) {
        // A quick-speak chat refreshes the quick-speak bubble state. Any other chat refreshes the
        // chat bubble state.
        if (bubbleManager != null) {
            if (event.isQuickSpeak()) {
                bubbleManager.refreshQuickSpeckState();
            } else {
                bubbleManager.refreshChatState();
            }
        }
    }

    // The first call builds the dialog with gameUrl as LoadUrl. Later calls reuse it with the
    // current URL until onHalfGameDialogDismissed clears the field.
    public final void showHalfGameDialog(Long l) {
        if (halfGameDialog == null) {
            halfGameDialog = new RoomGameDialogHalfFragment();
            Bundle bundle = new Bundle();
            bundle.putString("LoadUrl", gameUrl);
            halfGameDialog.setArguments(bundle);
            halfGameDialog.showSafe(getChildFragmentManager(), "RoomGameDialogHalfFragment");
        } else {
            halfGameDialog.showDialog(gameUrl);
        }
    }

    // Tap on the half-screen back-to-game entry: re-enters the half-screen game.
    public final void onRefreshSignal(Unit unit) {
        scheduleGameEnter();
    }

    public final void handleClose() {
        // Closes the input dialog first when the keyboard is up.
        if (publicChatDialogHandle != null && publicChatDialogHandle.isKeyBoardShow()) {
            publicChatDialogHandle.dismiss();
        }
        // Without room info there is nothing to confirm, so the activity just finishes. Otherwise
        // the exit confirmation decides.
        if (mWrapRoomInfo == null) {
            Activity activity = mBaseActivity;
            if (activity != null && !activity.isFinishing()) {
                mBaseActivity.finish();
            }
            return;
        }
        showExitRoomDialog();
    }

    public final void startAudioPlayback() {
        LogUtils.d("mytest2", "startPlayAudioRtmp isFromSmallView=" + fromSmallView);
        // Creates the player only if none exists.
        initAudiencePlayer();
        // With no address yet, it asks for the watch IP and returns. updatePlayerAddress only
        // stores the new address, so a later call is what actually plays it.
        if (TextUtils.isEmpty(pendingTag)) {
            LogUtils.d("mytest2", "startPlayAudioRtmp mRtmpURL== null");
            rioLiveViewModel.getWatchIpAddress(mWrapRoomInfo.getRoominfoBean().getId(), true);
            return;
        }
        LogUtils.d("mytest2", "startPlayAudioRtmp=" + pendingTag);
        // Already playing: the player is not started twice.
        if(playState==PlayStateListener.PlayState.PLAYING) return;

        player.play(pendingTag);
        player.start();
        playState = PlayStateListener.PlayState.PLAYING;
        LogUtils.d("mytest2", "startPlayAudioRtmp  playerMuteStatus= " + player.getMuteStatus());
        // After the view model's audience delay, stopPlayerMuteState calls setVolume(false), the
        // same value onMuteRoomVoiceEvent uses for unmuted.
        schedulePlayerUnmute();
    }

    public final void onMuteRoomVoiceEvent(MuteRoomVoiceEvent event) {
        // Only a playing, unreleased player is touched. Mute value "1" passes true; anything else,
        // or a null event, passes false.
        if (player != null && player.isPlaying() && !player.isReleased()) {
            player.setVolume(event != null && TextUtils.equals(event.getMuteValue(), "1"));
        }
    }

    public final void showFullGameDialog(Long l) {
        // The first call builds the dialog with gid, an empty play URL and gameUrl. Later calls
        // reuse it until onFullGameDialogDismissed clears the field.
        if (fullGameDialog == null) {
            fullGameDialog = new RoomGameDialogFullFragment();
            Bundle bundle = new Bundle();
            bundle.putString("gid", gameId);
            bundle.putString("PlayUrl", "");
            bundle.putString("LoadUrl", gameUrl);
            fullGameDialog.setArguments(bundle);
            fullGameDialog.showSafe(getChildFragmentManager(), "RoomGameDialogActivity");
        } else {
            fullGameDialog.showDialog(gameUrl, "", gameId);
        }
    }

    // Tap on the full-screen back-to-game entry: re-enters the full-screen game.
    public final void onReloadSignal(Unit unit) {
        scheduleGameEnterCallback();
    }

    public final void releaseHandlers() {
        //停止连麦播放器
        if (callSequence != null) {
            callSequence.destroy();
            callSequence = null;
        }
        //清除连麦队列
        if (maiHandle != null) {
            maiHandle.onDestroy();
            maiHandle = null;
        }
        if (bannerManager != null) {
            bannerManager.onDestroy();
        }
        if (bubbleManager != null) {
            bubbleManager.release();
            bubbleManager = null;
        }
        if (grabGiftManager != null) {
            grabGiftManager.cancelRequest();
        }
    }

    public final void applyRadioGameMode(BaseMsg msg, String gameMode) {
        // Shared step for game starts and progress. It updates the bottom bar, stores the mode in
        // live info, swaps the seat page, reinitialises it and hands it the message.
        radioBottomView.updateRadioGameUI(RoomRadioHelper.gameType(gameMode));
        mWrapRoomInfo.getLiveinfoBean().setVoiceGameMode(gameMode);

        // Love mode gets a fresh love page at step "1", because refreshSeatFragment returns early
        // for love mode and would leave the page unchanged.
        if (RoomTypeHelper.INSTANCE.getGameModeLove().equals(mWrapRoomInfo.getLiveinfoBean().getVoiceGameMode())) {
            showLoveSeatFragment("1");
        } else {
            refreshSeatFragment();
        }
        reloadAfterRtcChange(true);
        // Needs seatFragment to exist here. reloadAfterRtcChange above already dereferences it.
        if(msg!=null) seatFragment.setGameStartBean(msg);
    }

    public final void onVoiceToTextStateEvent(PublicChatVoiceToTextStateEvent event) {
        // A null event turns voice-to-text off.
        setVoiceToTextEnabled(event != null && event.getOpen());
    }

    public final void onAutoSwitchAccResult(AutoSwitchAccResultBean bean) {
        // Success shows the switch dialog and refreshes everything that depends on the login. On
        // failure, a user on a mic gets a fixed limit prompt, and anyone else gets the
        // switch-account dialog with the server's message.
        if (bean.getResult()) {
            new AutoSwitchAccDialog(getContext(), bean.getAccName1(), bean.getAccName2()).show();
            refreshAfterLogin();
        } else if (isOwnExistsForList()) {
            HandleErrorUtils.showAnchorConsumeLimitPrompt("\u60a8\u7684\u8d26\u53f7\u4eca\u65e5\u5df2\u8fbe\u9650\u989d\uff0c\u8bf7\u5207\u6362\u8d26\u53f7\u7ee7\u7eed\u4f7f\u7528\uff01", getContext());
        } else {
            HandleErrorUtils.showConsumeLimitSwitchAccDialog(bean.getErrPrompt(), getActivity(), getActivity(), true);
        }
    }

    public final void onRxBusEvent(Object event, String tag) {
        // After login: schedule the mic hint, refresh mic and follow state, open the socket if
        // none exists, reload follow status and quick speak, close the login dialog, ask for a
        // nickname if needed, and fetch special-gift tips again.
        if (event instanceof LoginEvent) {
            scheduleDelayedSpeakTimer();
            refreshUserState();

            // startCreateSocket builds a socket only when none is stored.
            startCreateSocket(mWrapRoomInfo);
            roomTitleView.getFollowStatus();
            if (publicChatHandle != null) {
                publicChatHandle.setFastSpeakView();
            }
            //关闭登录弹框
            if (roomLoginBridging != null) {
                roomLoginBridging.closeLoginDialog();
            }
            updateAliasLogistic();
            mRoomBusinessViewModel.resetSpecialGiftTipData();
            mRoomBusinessViewModel.getSpecialGiftTipData();
        } else if (event instanceof RadioRankChangedEvent) {
            // Rank changes are ignored until a seat page exists.
            if (seatFragment == null) {
                return;
            }
            RadioRankChangedEvent rankChangedEvent = (RadioRankChangedEvent) event;
            // Each changed entry is passed to addRankingRunway, which drops entries whose second
            // argument is empty.
            for (RadioRankChangedBean bean : rankChangedEvent.getChangedList()) {
                addRankingRunway(rankChangedEvent.getType(), bean.getNickName(), bean.getRank(), bean.getUid());
            }
        }
    }

    public final void destroyTitleAndBottomViews() {
        if (roomTitleView != null) {
            roomTitleView.onDestroyView();
        }

        if (radioBottomView != null) {
            radioBottomView.onDestoryView();
        }
    }

    public final void startDurationStatistic(String ruid) {
        // Needs a non-empty ruid and room info. The timer is built once and reused on every
        // resume.
        if (TextUtils.isEmpty(ruid) || getWrapRoomInfo()==null)
            return;
        if (durationStatistic == null) {
            durationStatistic = new RxDurationStatistic(this, StatisticValue.getInstance().getCurrentPage(), "live", "1");
        }

        if (requireActivity() != null && !requireActivity().isFinishing()) {
            durationStatistic.startTimer(ruid, StatisticValue.getInstance().getFromPageId(), StatisticValue.getInstance().getRoomFromPageModule(), "0");
        }
    }

    public final void scheduleDelayedSpeakTimer() {
        // Only for logged-in users. After RoomRadioHelper.delaySpeakTime milliseconds,
        // enableSpeakAfterDelay may show the mic hint. Observable.timer emits on the computation
        // scheduler, which is why that method posts to handler.
        if (!UserInfoUtils.isLogin()) { return; }
        Observable.timer(RoomRadioHelper.delaySpeakTime(), TimeUnit.MILLISECONDS).as(bindLifecycle(Lifecycle.Event.ON_DESTROY)).subscribe(delay -> enableSpeakAfterDelay(delay));
    }

    public final void onRadioGiftList(RadioGiftListBean bean) {
        // Same rule as onCharmRankUpdated: the gift-list content feeds the mic charm list only
        // while the radio room is not playing.
        infoUseCase.setCharmRank(getCurrentCharmRankList());
        if (!mRoomBusinessViewModel.isRadioRoomPlaying()) {
            radioMicViewModel.onGetMicCharmList(bean.getContent());
        }
    }

    public final void onGRVideoPlayEvent(GRVideoPlayEvent event) {
        // Counts a played video in the publish view model when one exists.
        if (publishVideoViewModel != null) {
            publishVideoViewModel.grAdd();
        }
    }

    public final void setInputVisibility(boolean isShowKeyBoard, int height) {
        int visibility = isShowKeyBoard ? View.INVISIBLE : View.VISIBLE;
        // With the keyboard up, the marquee is hidden. With it down, the left-corner data is
        // requested again, and updateMarquee shows the marquee once it arrives.
        if (isShowKeyBoard) {
            if (marqueeView != null) {
                marqueeView.setVisibility(View.INVISIBLE);
            }
        } else {
            radioDataViewModel.getRoomLeftCorner(ruid);
        }
        // The title and the close icon follow the keyboard, and the state is broadcast together
        // with the keyboard height.
        setViewsVisibility(visibility, roomTitleView, closeRoomView);
        V6RxBus.INSTANCE.postEvent(new RoomPublicInputShowHideEvent(isShowKeyBoard, height));
    }

    public final void schedulePlayerUnmute() {
        // The delay comes from the mic view model. The unmute runs on the root view's queue, so it
        // needs mRootView.
        long delayMillis = radioMicViewModel.audiencePlayerDelayMilliSeconds();
        LogUtils.d("mytest2", "stopMuteSecondsDelay =" + delayMillis);
        mRootView.postDelayed(() -> stopPlayerMuteState(), delayMillis);
    }

    public final void stopDurationTimer() {
        // Destroys the duration timer. pauseDurationTimer only stops it.
        if (durationStatistic != null) { durationStatistic.destrotyTimer(); }
    }

    public final void onRadioLoveStart(RadioLoveStartBean bean) {
        // Switches to love mode before the background is applied from the start content.
        applyRadioGameMode(bean, RoomTypeHelper.INSTANCE.getGameModeLove());
        if (bean != null && bean.getContent() != null && bean.getContent().getBackgroundUrl() != null) {
            updateRoomBackground(bean.getContent().getBackgroundUrl());
        }
    }

    public final void onReportConsumingDeny(ReportConsumingDenyEvent event) {
        // A user on a mic gets the anchor-style limit prompt. Anyone else gets the switch-account
        // dialog.
        if (isOwnExistsForList()) {
            HandleErrorUtils.showAnchorConsumeLimitPrompt(event.getMsg(), getContext());
        } else {
            HandleErrorUtils.showConsumeLimitSwitchAccDialog(event.getMsg(), getContext(), getActivity(), true);
        }
    }

    // The confirm button re-checks the attention state through the title view. The dialog helper
    // is built once and reused.
    public void showAttentionConfirmDialog(String message) {
        if (mDialogUtils == null) {
            mDialogUtils = new DialogUtils(getActivity(), this);
        }
        mDialogUtils.createConfirmDialog(10000, "\u63d0\u793a", message, "\u53d6\u6d88", "\u786e\u5b9a",
                new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int id) {
                        if (RadioFragment.getRoomTitleView(RadioFragment.this) != null) {
                            RadioFragment.getRoomTitleView(RadioFragment.this).checkAttention();
                        }
                    }

                    @Override
                    public void negative(int id) {
                    }
                }).show();
    }

    public final void stopAudioPlayback() {
        // Stopping means releasing: the next start builds a new player.
        LogUtils.d("mytest2", "stopPlayAudioRtmp");
        releaseIjkPlayer();
    }

    public final void sendVoiceCloseOrRefuse() {
        // A user on a mic sends voice close with their own uid and seat. A user in the apply queue
        // sends a refuse instead. Anyone else sends nothing.
        if (isOwnExistsForList()) {
            radioMsgUseCase.sendVoiceClose(UserInfoUtils.getLoginUID(), String.valueOf(radioMicUseCase.getUserSeat(UserInfoUtils.getLoginUID())));
        } else if (radioMicUseCase.isOwnExitsForApplyList()) {
            radioMsgUseCase.sendVoiceRefuseCommand(UserInfoUtils.getLoginUID());
        }
    }

    public final void onRadioLoveOver(RadioLoveOverBean bean) {
        // Clears the love list, stops the hand animation, resets the game state and then applies
        // the end background.
        radioMicViewModel.clearLoveList();
        resetLoveMode();
        if (bean != null && bean.getContent() != null && bean.getContent().getBackground() != null) {
            updateRoomBackground(bean.getContent().getBackground());
        }
    }

    public final void onInRoomTimeReached(Boolean reached) {
        // Stops the one-minute timer so this runs once. A logged-in user is then checked for the
        // bind-phone prompt, building the view model if it is missing.
        inRoomTimeViewModel.stopTimer();
        if (UserInfoUtils.isLogin()) {
            if (bindPhoneViewModel == null) {
                initBindPhoneViewModel();
            }
            LogUtils.dToFile("BindPhoneProcess", "---isShowBindPhoneDialog--");
            bindPhoneViewModel.isShowBindPhoneDialog();
        }
    }

    public final void playGiftLottieAnimation() {
        if (radioBottomView != null) {
            radioBottomView.playGiftLottieAnimation();
        }
    }

    public final void stopPlayerMuteState() {
        LogUtils.d("mytest2", "stopPlayerMuteState=");
        // Unmutes only a player that still exists and is in the PLAYING state. A player released
        // during the delay is skipped.
        if (player != null && playState == PlayStateListener.PlayState.PLAYING) {
            LogUtils.d("mytest2", "stopPlayerMuteState  playerMuteStatus= " + player.getMuteStatus());
            player.setVolume(false);
            LogUtils.d("mytest2", "stopPlayerMuteState2  playerMuteStatus= " + player.getMuteStatus());
        }
    }

    public final void showLoveSeatWithCountdown(long countTime) {
        // Progress "5" uses the second love page with a countdown of countTime. The old page is
        // destroyed first.
        if (seatFragment != null) {
            seatFragment.destory();
        }
        seatFragment = seatFactory.createProduct(RadioSeatLove2Fragment.class);
        ((RadioSeatLove2Fragment) seatFragment).setCountTime(countTime);
        replaceFragment(cn.v6.garnetro.R.id.radio_seat_container, seatFragment);
        // The gift layer learns about the new page so gift animations target its seats.
        if (giftLayerHandle != null) {
            giftLayerHandle.setRadioData(seatFragment, radioBottomView.getBoxLocation());
        }
    }

    public final void onLoveHandSuccess(RadioLoveHandSuccessBean bean) {
        handleLoveHandSuccess(bean);
    }

    public final void onBindPhoneState(UserBindPhoneStateBean bean) {
        handleBindPhoneState(bean);
    }

    public final void updateStatusText(String message) {
        // Not forced: the animation plays only if no game animation has played yet.
        playGameAnim(message, false);
    }


    public final void sendGiftFromRouter(final RoomRouterEvent event) {
        // Events without a gift id, with a count that is empty or "0", without a gid, or with an
        // unknown gift id are dropped and only logged.
        if (TextUtils.isEmpty(event.getParamId())) {
            LogUtils.dToFile("BaseRoomFragment", "toRealSendGift--->" + event.getParamId());
            return;
        }
        if (TextUtils.isEmpty(event.getNum()) || "0".equals(event.getNum())) {
            LogUtils.dToFile("BaseRoomFragment", "toRealSendGift--->" + event.getNum());
            return;
        }
        if (TextUtils.isEmpty(event.getGid())) {
            LogUtils.dToFile("BaseRoomFragment", "toRealSendGift--->" + event.getGid());
            return;
        }
        Gift giftBeanById = GiftJsonParser.getInstance().getGiftBeanById(event.getParamId());
        if (giftBeanById == null) {
            return;
        }
        String title = giftBeanById.getTitle();
        final int danjia = SafeNumberSwitchUtils.switchIntValue(giftBeanById.getPrice());
        final int num = SafeNumberSwitchUtils.switchIntValue(event.getNum());
        // A total price above 500 asks for confirmation first. For example, price 100 × count 6 =
        // 600 confirms, while 100 × 5 = 500 is sent at once.
        if (danjia * num > 500) {
            new DialogUtils(getActivity(),this).createConfirmDialog(0, "提示",
                    String.format("确认要送出%s吗？", title), "取消", "确认",
                    new DialogUtils.DialogListener() {
                        @Override
                        public void positive(int type) {
                            dispatchRoomRouter(RadioFragment.this, event);
                        }

                        @Override
                        public void negative(int type) {
                        }
                    }).show();
        } else {
            postRouterGiftEvent(event);
        }
    }

    public final void handleShowLoginDialog(ShowLoginDialogEvent showLoginDialogEvent) {
        showRoomLoginDialog();
    }

    public final void openRoomGame(OpenRoomGameEvent openRoomGameEvent) {
        // Converts the game bean using the current bottom height and opens it through
        // GameClickListenerUtil while the activity is alive.
        if (mBaseActivity != null && !mBaseActivity.isFinishing()) {
            RoomMoreGameBean roomGameBean = RoomGameBeanFormat.formatRoomGamBean(openRoomGameEvent.getGameBean(),
                    getBottomHeight());
            GameClickListenerUtil.clickGameItem(mBaseActivity, roomGameBean);
        }
    }

    public final void handleShowEnterRoom(ShowEnterRoom showEnterRoom) {
        // Switching rooms works by posting ResetData with the rid, the uid and the replay source
        // and flag. Whatever observes getResetData performs the actual switch.
        if (mRoomBusinessViewModel == null) {
            return;
        }
        LogUtils.d("replayGift", "RadioFragment-showEnterRoomDialog-positive-");
        SimpleRoomBean simpleRoomBean = new SimpleRoomBean();
        simpleRoomBean.setRepeatFrom(showEnterRoom.getReplayFrom());
        simpleRoomBean.setRepeatEffects(showEnterRoom.isReplay());
        LogUtils.d("replayGift", "repeatFrom=>" + showEnterRoom.getReplayFrom() + " ,isReplay" +
                showEnterRoom.isReplay());
        mRoomBusinessViewModel.getResetData().setValue(new ResetData(showEnterRoom.getRid(),
                showEnterRoom.getUid(), simpleRoomBean));
    }

    public final void handleVideoWallEvent(VideoWallEvent videoWallEvent) {
        // The event's module decides between the video-wall confirm dialog (when the user is on a
        // mic) and an immediate jump.
        refreshAudienceState(videoWallEvent.getModule());
    }


    public final void pauseDurationTimer() {
        if (durationStatistic != null) {
            durationStatistic.stopTimer();
        }
    }

    public final void handleSwitchLoginType(final SwitchLoginTypeEvent event) {
        onSwitchLoginType(event);
    }

    public final void initBindPhoneViewModel() {
        // Fragment-scoped: repeated calls return the same view model instance.
        bindPhoneViewModel = new ViewModelProvider(this).get(BindPhoneViewModel.class);
    }

    public final int getChatBarHeight(){
        // Before the chat container exists, returns the default chat height. Afterwards, returns
        // the measured container height plus the bottom bar height, for example 300 + 50 = 350 px.
        if(bottomContainer == null){
            return DensityUtil.getResourcesDimension(R.dimen.radio_public_chat_height);
        }
            return bottomContainer.getMeasuredHeight() + DensityUtil.getResourcesDimension(R.dimen.room_bottom_bar_height);
    }

    public final void handleGrabHatStart(RaidoGrabHatGameStartBean raidoGrabHatGameStartBean){
        // Forces the start animation (checkPlayed true) and applies the hat background only when a
        // URL is present.
        if (raidoGrabHatGameStartBean != null && raidoGrabHatGameStartBean.getContent() != null){
            applyRadioGameMode(raidoGrabHatGameStartBean,RoomTypeHelper.INSTANCE.getGameModeHat());
            if (raidoGrabHatGameStartBean.getContent().getContent() != null) {
                playGameAnim(raidoGrabHatGameStartBean.getContent().getContent().getAnimateUrl(),true);
            }
            if (raidoGrabHatGameStartBean.getContent().getContent() != null && !TextUtils.isEmpty(raidoGrabHatGameStartBean.getContent().getContent().getBackgroundUrl())){
                setVoiceBackgroundImage(raidoGrabHatGameStartBean.getContent().getContent().getBackgroundUrl());
            }
        }
    }

    public final void handleGrabHatProgress(BaseMsg baseMsg){
        if (baseMsg != null) {
            if (baseMsg instanceof RadioGrabHatGameProgressBean) {
                RadioGrabHatGameProgressBean bean = (RadioGrabHatGameProgressBean) baseMsg;
                if (bean.getContent() != null && bean.getContent().getContent() != null) {
                    String duration = bean.getContent().getContent().getDuration();
                    // Progress with an empty or "0" duration returns before applyRadioGameMode, so
                    // that message does not reapply the mode. Punish progress always reapplies it.
                    if (TextUtils.isEmpty(duration) || "0".equals(duration)) {
                        return;
                    }
                    updateStatusText(bean.getContent().getContent().getAnimateUrl());
                }
            } else if (baseMsg instanceof RadioGrabHatProgressPunishBean) {
                RadioGrabHatProgressPunishBean bean = (RadioGrabHatProgressPunishBean) baseMsg;
                if (bean.getContent() != null && bean.getContent().getContent() != null) {
                    updateStatusText(bean.getContent().getContent().getAnimateUrl());
                }
            }
            applyRadioGameMode(baseMsg, RoomTypeHelper.INSTANCE.getGameModeHat());
        }
    }

    public final void handleGrabHatFinish(RadioGrabHatFinishBean grabHatFinishBean){
        if (grabHatFinishBean != null && grabHatFinishBean.getContent() != null){
            // Cancels running game animations, clears the hat LiveData and returns to normal seats
            // before the end background and tips are applied.
            V6RxBus.INSTANCE.postEvent(new CancelAnimEvent());
            grabHatGameViewModel.clearAllLiveData();
            resetGameState();
            RadioGrabHatFinishBean.ContentBean.InnerContentBean innerContentBean = grabHatFinishBean.getContent().getContent();
            if (innerContentBean != null){
                if (!TextUtils.isEmpty(innerContentBean.getBackground())){
                    setVoiceBackgroundImage(innerContentBean.getBackground());
                }

                if (!TextUtils.isEmpty(innerContentBean.getTips())){
                    ToastUtils.showToast(innerContentBean.getTips());
                }
            }
        }
    }

    // seatFragment must already exist when a punish result arrives. The dialog is kept in
    // safeDialogFragment.
    public final void showGrabHatFinishDialog(RadioGrabHatFinishPunishBean radioGrabHatFinishPunishBean){
        if (radioGrabHatFinishPunishBean != null && radioGrabHatFinishPunishBean.getContent() != null && radioGrabHatFinishPunishBean.getContent().getContent() != null){
            // The dialog is kept in safeDialogFragment, and scheduleDelayedUpdate closes it after
            // ten seconds.
            safeDialogFragment = new RadioGrabHatFinishDialog(radioGrabHatFinishPunishBean);
            safeDialogFragment.show(getChildFragmentManager(),"RadioGrabHatFinishDialog");
            scheduleDelayedUpdate();
            seatFragment.setGameStartBean(radioGrabHatFinishPunishBean);
        }
    }

    public final void handleLoveHandSuccess(RadioLoveHandSuccessBean radioLoveHandSuccessBean){
        // Hands are grouped into pairs. Only groups of exactly two hearts animate.
        List<List<RadioHeartbeatBean>> beans = RoomRadioHelper.convertToHandAnimBean(rid,
                radioLoveHandSuccessBean.getContent().getHandList());
        if (beans != null && beans.size() > 0){
            for (List<RadioHeartbeatBean> bean : beans) {
                if (bean != null && bean.size() == 2){
                    showHoldHandAnim(bean);
                }
            }
        }
        // Updates the love total on the love page, reloads the seats, stores the game users and
        // records the round id on the page.
        updateLoveTotal(radioLoveHandSuccessBean.getContent().getTotal());
        reloadAfterRtcChange(true);
        radioMicViewModel.setLoveGameUserList(radioLoveHandSuccessBean.getContent().getUserList());
        seatFragment.setGameId(radioLoveHandSuccessBean.getContent().getRoundId());
    }

    public final void showLoveSeatFragment(String curStep){
        // Always destroys the current page and builds a new love page at the given step. It does
        // not check whether a love page is already showing.
        if (seatFragment != null){
            seatFragment.destory();
        }
        seatFragment = seatFactory.createProduct(RadioSeatLoveFragment.class);
        ((RadioSeatLoveFragment) seatFragment).setCurStep(curStep);
        replaceFragment(R.id.radio_seat_container, seatFragment);
        if (giftLayerHandle != null){
            giftLayerHandle.setRadioData(seatFragment,radioBottomView.getBoxLocation());
        }
    }

    public final void playGameAnim(String url, boolean checkPlayed) {
        // isAnimPlayed is never cleared in this class, so unforced animations play only once per
        // fragment. An empty URL still sets the flag.
        if (!isAnimPlayed || checkPlayed) {
            isAnimPlayed = true;
            if (!TextUtils.isEmpty(url)) {
                V6RxBus.INSTANCE.postEvent(new RadioGameAnimEvent(url));
            }

        }
    }

    /**
     * 重置游戏状态
     */
    public final void resetGameState() {
        // Clears the game mode in both the bottom bar and live info, so refreshSeatFragment picks
        // the normal seat page. Then it clears game status, reinitialises the seats and fetches
        // the hat list again.
        radioBottomView.updateRadioGameUI(RoomRadioHelper.gameType(""));
        mWrapRoomInfo.getLiveinfoBean().setVoiceGameMode("");
        refreshSeatFragment();
        radioMicUseCase.clearGameStatus();
        reloadAfterRtcChange(false);
        radioFunctionViewModel.resetHatFlag();
        radioFunctionViewModel.getHatList(this, mWrapRoomInfo.getRoominfoBean().getId(), canSendRoomNameGift);
    }

    public final void refreshSeatFragment() {

        // PK is checked first, whatever the room type, and always replaces the page with the
        // connect-PK page.
        if (isPkMode()) {
            if (seatFragment != null) {
                seatFragment.destory();
            }
            seatFragment = seatFactory.createProduct(RadioConnectPKFragment.class);

        } else {
            // The connect layout is shown again unless pai-pai mode hides it below.
            radioBottomView.hideConnectLayout(false);
            if (RoomTypeHelper.isGameRoom(mWrapRoomInfo)) {
                String voiceGameMode = mWrapRoomInfo.getLiveinfoBean().getVoiceGameMode();
                if (RoomTypeHelper.INSTANCE.getGameModeLove().equals(voiceGameMode)) {
                    // Love mode returns before any replacement. showLoveSeatFragment or
                    // showLoveSeatWithCountdown places the love page instead.
                    return;
                } else if (RoomTypeHelper.INSTANCE.getGameModePk().equals(voiceGameMode)) {
                    // For game modes, a page already of the right class is kept rather than
                    // rebuilt, so repeated progress messages do not reset it. replaceFragment
                    // still commits it again below.
                    if (!(seatFragment instanceof RadioTeamFightFragment)) {
                        if (seatFragment != null) {
                            seatFragment.destory();
                        }
                        seatFragment = seatFactory.createProduct(RadioTeamFightFragment.class);
                    }
                } else if (RoomTypeHelper.INSTANCE.getGameModeHat().equals(voiceGameMode)) {
                    if (!(seatFragment instanceof RadioSeatGrabHatFragment)) {
                        if (seatFragment != null) {
                            seatFragment.destory();
                        }
                        seatFragment = seatFactory.createProduct(RadioSeatGrabHatFragment.class);
                    }
                } else if (RoomTypeHelper.INSTANCE.getGameModeLove().equals(voiceGameMode)) {
                    if (!(seatFragment instanceof RadioSeatLoveFragment)) {
                        if (seatFragment != null) {
                            seatFragment.destory();
                        }
                        seatFragment = seatFactory.createProduct(RadioSeatLoveFragment.class);
                    }
                } else if (RoomTypeHelper.INSTANCE.getGameConnectPK().equals(voiceGameMode)) {
                    if (!(seatFragment instanceof RadioConnectPKFragment)) {
                        if (seatFragment != null) {
                            seatFragment.destory();
                        }
                        seatFragment = seatFactory.createProduct(RadioConnectPKFragment.class);
                    }
                } else if (RoomTypeHelper.INSTANCE.getGameModePaiPai().equals(voiceGameMode)) {
                    if (!(seatFragment instanceof RadioSeatPaiPaiFragment)) {
                        if (seatFragment != null) {
                            seatFragment.destory();
                        }
                        seatFragment = seatFactory.createProduct(RadioSeatPaiPaiFragment.class);
                    }
                    radioBottomView.hideConnectLayout(true);
                } else {
                    // No game mode: 8 seats use the nine-seat page, and any other count uses the
                    // option page sized to that count.
                    int siteNumber = RoomTypeHelper.getSiteNumber(getWrapRoomInfo());
                    if (siteNumber == 8) {
                        seatFragment = seatFactory.createProduct(RadioNineSeatFragment.class);
                    } else {
                        seatFragment = seatFactory.createProduct(RadioSeatOpationFragment.class, siteNumber);
                    }
                }
            } else {
                // Non-game rooms always destroy the old page and build a new one.
                if (seatFragment != null) {
                    seatFragment.destory();
                }
                if (RoomTypeHelper.isDynamicDateType(getWrapRoomInfo())) {
                    // Arriving in a dynamic date room from a different page type restarts the H5
                    // web view 100 ms later.
                    if(seatFragment != null && !(seatFragment instanceof RadioSeatDynamicFragment)){
                        radioBottomView.postDelayed(()->{
                            postRestartWebViewEvent();
                        },100);

                    }
                    seatFragment = seatFactory.createProduct(RadioSeatDynamicFragment.class);
                }else if (RoomTypeHelper.isBlindDateType(getWrapRoomInfo())) {
                    seatFragment = seatFactory.createProduct(RadioSeatBlindDataFragment.class);
                } else if (isPersonConvertRadio()) {
                    seatFragment = seatFactory.createProduct(PersonalConvertRadioFragment.class);
                } else if (isTplTypeFour()){
                    seatFragment = seatFactory.createProduct(RadioPersonalFragment.class);
                } else {
                    int siteNumber = RoomTypeHelper.getSiteNumber(getWrapRoomInfo());
                    if (siteNumber == 8) {
                        seatFragment = seatFactory.createProduct(RadioNineSeatFragment.class);
                    } else {
                        seatFragment = seatFactory.createProduct(RadioSeatOpationFragment.class, siteNumber);
                    }
                }
            }
        }
        // Love mode never gets here, and a failed factory call leaves the container unchanged.
        if (seatFragment == null) {
            return;
        }
        replaceFragment(R.id.radio_seat_container, seatFragment);
        // 300 ms after the swap, the gift layer gets the new page and the gift box location.
        radioBottomView.postDelayed(() -> updateGiftLayerRadioData(),300);
    }


    public final void showFansCardApply(boolean isLiveShow, final String newUrl) {
        // Activity-scoped. The observer is removed and added again, so repeated calls leave
        // exactly one observer.
        if (fansCardApplyViewModel == null) {
            fansCardApplyViewModel = new ViewModelProvider(requireActivity()).get(FansCardApplyViewModel.class);
        }
        fansCardApplyViewModel.getFansCardApplyBean().removeObservers(this);
        fansCardApplyViewModel.getFansCardApplyBean().observe(this, new Observer<FansCardApplyBean>(){
            @Override
            public void onChanged(FansCardApplyBean fansCardApplyBean) {
                // A non-empty cur opens the apply page with "&a-uid=" + the login uid appended.
                // Otherwise the fans card dialog opens in visitor mode.
                if (!TextUtils.isEmpty(fansCardApplyBean.getCur())) {
                    String url = newUrl + formatText(RadioFragment.this, UserInfoUtils.getLoginUID());
                    IntentUtils.showH5DialogFragment(mBaseActivity, url);
                } else {
                    new LiveFansCardDialog(mBaseActivity, RadioFragment.this,RadioFragment.this).show(true);
                }
            }
        });
        fansCardApplyViewModel.getFansCardApplyStatus();
    }

    /**
     * Dispatches radio socket messages by their type id.
     */
    public final void handleSocketResponse(RemoteMsgReceiver receiver) {
        // A missing receiver or type 0 is ignored. Unhandled types are only logged.
        if (receiver == null || receiver.getTypeId() == 0) {
            return;
        }
        int typeId = receiver.getTypeId();
        LogUtils.e("processSocketResponse", typeId + " ---- " + receiver.getMsg());
        switch (typeId) {
            case 905:
                // Dynamic date pages do not take mic list updates from this socket path.
                if (!(seatFragment instanceof RadioSeatDynamicFragment)) {
                    updateMicList(receiver.getRemoteMsgValue(RadioMICListBean.class));
                }
                break;
            case 907:
                updateRoomInfo(receiver.getRemoteMsgValue(RadioPlayIntroBean.class).getContent());
                break;
            case 908:
            // 908 and 4908 carry the same gift list body and share one handler.
            case 4908:
                onRadioGiftList(receiver.getRemoteMsgValue(RadioGiftListBean.class));
                break;
            case 910: {
                RadioTemplateBean templateBean = receiver.getRemoteContentValue(RadioTemplateBean.class);
                // The type id is stored on the template bean before it is applied.
                templateBean.setTypeId(typeId);
                applyVoiceTemplate(templateBean);
                break;
            }
            case 1845: {
                // The type id goes on the single bean, and the message list is parsed with Gson as
                // the seat name list.
                RoomNameInfoBean roomNameInfoBean = receiver.getRemoteContentValue(RoomNameInfoBean.class);
                roomNameInfoBean.setTypeId(typeId);
                updateRoomNameInfo(roomNameInfoBean,
                        (List) receiver.getRemoteMsgList(new TypeToken<List<RoomNameInfoBean>>() {}.getType()));
                break;
            }
            case 3372:
                handleLoveProgress(receiver.getRemoteContentValue(RadioLoveProgressBean.class));
                break;
            default:
                break;
        }
    }

    public final boolean isVoiceToTextAvailable() {
        // Requires login, an existing input dialog, the user not being on a mic, and the room flag
        // "1".
        if (checkVoiceToTextCondition() && !radioMicViewModel.isSelfOnMic()) {
            if (mWrapRoomInfo != null && TextUtils.equals(mWrapRoomInfo.getIsCanUseVoiceToText(), "1")) {
                return true;
            }
        }
        return false;
    }

    public final void handleTrackedClick(View view) {
        Tracker.onClick(view);
        handleClose();
    }
    
    public final void handleRoomChatEvent(RoomChatEvent roomChatEvent) {
        onRoomChatEvent(roomChatEvent);
    }

    public final void leaveRoom() {
        // While the video wall allows a jump, leaving goes to the video wall instead, through the
        // same mic check as a video wall event.
        if (VideoWallConfigKV.Companion.isRoomCanJump()) {
            refreshAudienceState("video_wall_auto_old");
            return;
        }
        // A logged-in user closes the small-window state first. Then the pai-pai room closes, the
        // user leaves or refuses the mic, publishing stops and the activity finishes.
        if (UserInfoUtils.isLogin()) {
            RadioSmallViewModel radioSmallViewModel = new ViewModelProvider(this)
                    .get(RadioSmallViewModel.class);
            radioSmallViewModel.closeView(ruid, RoomTypeHelper.isVideoConvertRadioRoom(mWrapRoomInfo));
        }
        if (paiMaiGameViewModel != null) {
            paiMaiGameViewModel.closeRoom();
        }
        sendVoiceCloseOrRefuse();
        V6ManyAudioManager.stopPublish(false);
        finishRoom();
    }

    public final String buildRuidParam(String anchorUid) {
        // For example, "123" gives "&a-ruid=123".
        return "&a-ruid=" + anchorUid;
    }

    public final void onActivityClick(View view) {
        Tracker.onClick(view);
        showOnActivity();
    }

    public final void handleGiftLink(GiftInfo giftInfo) {
        // Link type "1" asks to enter the link user's room. Type "2" opens the link as an event
        // page. Other types are ignored.
        if ("1".equals(giftInfo.getLinktype())) {
            //房间链接
            showEnterRoomDialog(new ShowEnterRoom("", giftInfo.getLinktuid()));
        } else if ("2".equals(giftInfo.getLinktype())) {
            //URL链接
            IntentUtils.gotoEvent(requireActivity(), giftInfo.getLink());
        }
    }

    public final void handleLoveProgress(RadioLoveProgressBean radioLoveProgressBean) {
        // An empty or "0" progress means the game ended: reset, stop the hand animation, and apply
        // the background when given.
        if (radioLoveProgressBean == null || radioLoveProgressBean.getContent() == null) {
            return;
        }
        RadioProgrssContent content = radioLoveProgressBean.getContent();
        //Progress为空或为0时游戏结束，重置游戏状态
        if (TextUtils.isEmpty(content.getProgress()) || "0".equals(content.getProgress())) {
            resetGameState();
            if (holdHandAnimHelp != null) {
                holdHandAnimHelp.onPause();
            }
            if (content.getBackgroundUrl() != null) {
                setVoiceBackgroundImage(content.getBackgroundUrl());
            }
        } else {
            // isFirstCreate is true only when no seat page exists yet. The start animation below
            // depends on it.
            boolean isFirstCreate = true;
            String currentGameId = null;
            if (seatFragment == null) {
                isFirstCreate = true;
            } else {
                isFirstCreate = false;
                currentGameId = seatFragment.getGameId();
            }
            //如果游戏信息改变，重新创建游戏界面
            if (!(seatFragment instanceof RadioSeatLoveFragment || seatFragment instanceof RadioSeatLove2Fragment)
                    || TextUtils.isEmpty(content.getRoundId()) || !(content.getRoundId().equals(currentGameId))) {
                // Progress "5" uses the countdown page with the content duration. Other steps use
                // the love page at that step.
                if ("5".equals(content.getProgress())) {
                    showLoveSeatWithCountdown(content.getDuration());
                } else {
                    showLoveSeatFragment(content.getProgress());
                }
                reloadAfterRtcChange(true);
                radioMicViewModel.setLoveGameUserList(radioLoveProgressBean.getContent().getUserList());
                // Storing the round id means the next progress of the same round takes the update
                // branch instead.
                seatFragment.setGameId(content.getRoundId());
                if (isFirstCreate) {
                    V6RxBus.INSTANCE.postEvent(new RadioGameAnimEvent(content.getAnimateUrl()));
                }
            } else {
                //如果游戏信息没有变，更新游戏界面
                V6RxBus.INSTANCE.postEvent(new RadioLoveProgressEvent(content));
            }
        }
    }

    public final void updatePrivateMsgUnread() {
        // A null count counts as 0.
        int unreadCount = unreadCountViewModel.getUnreadCountLiveData().getValue() == null ?
                0 : unreadCountViewModel.getUnreadCountLiveData().getValue();
        radioBottomView.updatePrivateMsgUnreadCount(unreadCount);
    }

    /**
     * 请求当前语音游戏的进度
     */
    public final void requestRadioGameProgress() {
        WrapRoomInfo mWrapRoomInfo = this.mWrapRoomInfo;
        // Sends a "progress" control command for the current voice game mode and room. Nothing is
        // sent when no mode is set.
        if (mWrapRoomInfo != null && mWrapRoomInfo.getLiveinfoBean() != null
                && !TextUtils.isEmpty(this.mWrapRoomInfo.getLiveinfoBean().getVoiceGameMode())) {
            sendTcpCmd(new RadioGameControlConverter(this.mWrapRoomInfo.getLiveinfoBean().getVoiceGameMode(), "progress", rid));
        }
    }

    public final void updateMarquee(final MarqueeAdapter pagerAdapter, MarqueeListBean marqueeListBean) {
        // A null or empty list hides the marquee and stops it.
        if (marqueeListBean == null || marqueeListBean.getList() == null || marqueeListBean.getList().size() <= 0) {
            marqueeView.setVisibility(View.GONE);
            marqueeView.stopFlipping();
        } else {
            marqueeView.stopFlipping();
            // The interval is rotation seconds × 1000 ms, for example 5 becomes 5000. Flipping
            // starts only with more than one item.
            marqueeView.setFlipInterval(marqueeListBean.getRotationSecond() * 1000);
            pagerAdapter.setData(marqueeListBean.getList());
            pagerAdapter.notifyDataSetChanged();
            marqueeView.setVisibility(View.VISIBLE);
            if (marqueeListBean.getList().size() > 1) {
                marqueeView.startFlipping();
            }
        }

    }

    /**
     * WebView事件通知
     */
    public final void handleJavascriptEvent(JavascriptEvent event) {
        LogUtils.dToFile(TAG, "registerRxEvent--javascriptEvent==" + event);
        // Only two JS methods are handled: opening a profile card and entering another room.
        // Malformed JSON is caught and printed.
        if (TextUtils.equals(event.getMethod(),
                "method_open_profile_card")) {
            try {
                JSONObject jsonObject = new JSONObject(event.getParameters());
                //开始解析
                String uid = JsonParseUtils.getString(new JSONObject(event.getParameters()), "uid");
                String type = null;
                if (jsonObject.has("type")) {
                    type = JsonParseUtils.getString(new JSONObject(event.getParameters()), "type");
                }
                // Special identities cannot be viewed, so only a toast appears.
                if (IdPropertyUtil.isNotClickableWithShowWealth(uid)) {
                    // 特殊身份不可查看个人详情
                    ToastUtils.showToast(this.getString(cn.v6.garnetro.R.string.special_identify_cannot_check_info));
                } else {
                    String sourceId = jsonObject.optString("sourceId", "");
                    // A type other than "room" opens the card in IM group mode. A missing type or
                    // "room" opens the room card with sourceId.
                    if (!TextUtils.isEmpty(type) && !TextUtils.equals(type, "room")) {
                        ((UserInfoDialogBridging) getUserInfoDialog()).showInImGroup(uid, "", true, "3");
                    } else {
                        getUserInfoDialog().show(uid, false, sourceId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(event.getMethod(), "appEnterRoom_gotoRoomForInsideRoom")) {
            // Parameters that do not parse into a room bean are ignored. Otherwise the enter
            // request is posted with the confirm flag.
            SimpleRoomBean simpleRoomBean = JsonParseUtils.json2Obj(event.getParameters(), SimpleRoomBean.class);
            if (simpleRoomBean == null) {
                return;
            }
            String rid = simpleRoomBean.getRid();
            String uid = simpleRoomBean.getUid();
            boolean isConfirm = simpleRoomBean.isConfirm();
            if (mRoomBusinessViewModel != null) {
                ShowEnterRoom showEnterRoom = new ShowEnterRoom(rid, uid);
                showEnterRoom.setConfirm(isConfirm);
                mRoomBusinessViewModel.getShowEnterRoom().postValue(showEnterRoom);
            }
        }
    }

    public final void updateMicList(RadioMICListBean radioMICListBean) {
        // The list is parsed even when no seat page exists yet.
        boolean isAudioMode = isRtmpAudioMode();
        radioMicViewModel.parseMIClist(radioMICListBean, isAudioMode);

        if (seatFragment == null) {
            return;
        }

        //麦位数量变化时重新布局
        int currentMicSize = RoomTypeHelper.getSiteNumber(getWrapRoomInfo());
        int newMicSize = SafeNumberSwitchUtils.switchIntValue(radioMICListBean.getWheatNum());
        // When the seat count changes, the new count is stored, the page is rebuilt and
        // initialised, and the list is parsed again for the new page. For example, going from 8 to
        // 4 seats swaps the nine-seat page for the option page.
        if (currentMicSize != newMicSize) {
            mWrapRoomInfo.getVoiceInfo().setWheatNum(newMicSize);

            refreshSeatFragment();
            if (seatFragment != null) {
                seatFragment.initData(getActivity(), this, this, this, this, fromSmallView, getWrapRoomInfo().getVoiceRtcType());
            }

            radioMicViewModel.parseMIClist(radioMICListBean, isAudioMode);

        }

        // A user on a mic stops the audience stream. Others start it only in RTMP audio mode.
        if (radioMicUseCase.isMyselfOnMic()) {
            stopAudioPlayback();
        } else {
            if (isAudioMode) {
                startAudioPlayback();
            }
        }

        // The call sequence receives all mic entries, the user's own entry, the apply queue and
        // the real on-line list.
        if (callSequence != null) {
            callSequence.updateCallStatus(radioMicUseCase.getAllMIClist());
            callSequence.updateLoginUserOnline(radioMicUseCase.getMyselfMICBean());
            callSequence.updateRadioCallSequence(radioMicUseCase.getApplyingMIClist());
            callSequence.updateRadioOnLineMicList(radioMicUseCase.getRealOnLineList());
        }

        // Video-convert rooms show the apply-queue size as a badge on the call button.
        if (RoomTypeHelper.isVideoConvertRadioRoom(mWrapRoomInfo)) {
            //更新电话排麦按钮的数字角标
            radioBottomView.updateCallCount(radioMicUseCase.getApplyingMIClist().size());
        }
        //获取游戏帽子
        radioFunctionViewModel.getHatList(this, mWrapRoomInfo.getRoominfoBean().getId(),
                canSendRoomNameGift);
        //更新麦上用户列表
        if (roomTitleView != null) {
            roomTitleView.setOnlineMIClist(getMicList());
        }
        //房间消息过滤麦上用户
        if (publicChatHandle != null) {
            // Video-convert rooms with zero seats subscribe to an empty set. Otherwise the chat
            // subscribes to on-mic uids plus the room-name holder.
            if (RoomTypeHelper.isVideoConvertRadioRoom(mWrapRoomInfo)
                    && RoomTypeHelper.getSiteNumber(mWrapRoomInfo) == 0) {
                publicChatHandle.subscribeRoomMsg(new HashSet<>());
            } else {
                Set<String> micUidSet = radioMicUseCase.getMicUidList();
                //过滤的人群加一个房间名人员
                if (!TextUtils.isEmpty(radioMicViewModel.getRoomNameUid())) {
                    micUidSet.add(radioMicViewModel.getRoomNameUid());
                }
                publicChatHandle.subscribeRoomMsg(micUidSet);
            }
        }

        if (publicChatDialogHandle != null) {
            publicChatDialogHandle.canVoiceToText(isVoiceToTextAvailable());
        }
        // The user's on-mic state goes to the activity view model and to the bottom bar, together
        // with their apply state.
        boolean isOnMic = isOwnExistsForList();
        mActivityViewModel.isGetMic.setValue(isOnMic);

        if (radioBottomView != null) {
            radioBottomView.onMicChange(isOnMic);
            //排麦发生变化更新按钮状态
            radioBottomView.updateCallIcon(radioMicUseCase.mySelfIsApplying());

        }

        //仅在首次满足条件时执行一次
        if (!isInitialized) {
            // Only the first list that shows the user's own entry with flag "2" sets
            // isInitialized, shows the mic popup and checks for a video.
            RadioMICListBean.RadioMICContentBean radioMICContentBean = radioMicUseCase.getMyselfMICBean();
            if (radioMICContentBean != null && "2".equals(radioMICContentBean.getFlag())) {
                isInitialized = true;
                showMicPopup();
                publishVideoViewModel.grIsPlayVideo();
            }
        }

        // Dynamic date pages check whether the regimental warfare tip is due.
        if (seatFragment != null && seatFragment instanceof RadioSeatDynamicFragment) {
            checkRegimentalWarfare();
        }
        mRoomBusinessViewModel.setCurRadioMicList(radioMicUseCase.getRealOnLineList());
    }


    public final void showRegimentalWarfareTip(boolean isReserveVolume) {
        // Shows the tip at most once: the pending flag is cleared and the shown flag set, so
        // checkRegimentalWarfare returns early from then on. IndicateEvent is posted only when
        // asked.
        Boolean isRegimentalWarfare = (Boolean) LocalKVDataStore.get("key_is_regimental_warfare", false);
        //显示过一次这个小条即可
        if (isRegimentalWarfare) {
            LocalKVDataStore.put("key_is_regimental_warfare", false);
            LocalKVDataStore.put("key_is_regimental_warfare_is_show", true);
            if (isReserveVolume) {
                V6RxBus.INSTANCE.postEvent(new IndicateEvent());
            }
        }
    }


    public final void openVideoWall(String module) {
        // Clears the picture-in-picture cache, opens the video wall with the module, marks the
        // jump, leaves or refuses the mic, stops publishing and finishes the room.
        Bundle bundle = new Bundle();
        bundle.putString("module", module);
        PipModeCache.INSTANCE.clean();
        ARouter.getInstance().build("/garnetro/video_wall_activity").with(bundle).navigation();
        VideoWallConfigKV.Companion.updateRoomCanJump();
        sendVoiceCloseOrRefuse();
        V6ManyAudioManager.stopPublish(false);
        finishRoom();
    }

    public final void postRouterGiftEvent(RoomRouterEvent event) {
        // Hands the gift to the lottery path as LotterRealSendGiftEvent with all router fields.
        V6RxBus.INSTANCE.postEvent(new LotterRealSendGiftEvent(event.getRouter(),
                event.getParamId(),
                event.getNum(),
                event.getGid(),
                event.getAttach(),
                event.getTuid(),
                event.getFrom()));
    }

    public final void onGiftBoxEvent(GiftBoxEvent event) {
        // Several users open the box for that group. Otherwise it opens for the single user, which
        // may be null.
        if (event.getUserInfoBeans() != null && event.getUserInfoBeans().size() > 0) {
            showGiftBox(null, event.getGiftId(), false, event.getUserInfoBeans(),event);
        } else {
            showGiftBox(event.getUserInfoBean(), event.getGiftId(), false,null, event);
        }
    }

    public final void unregisterEvents() {
        // Only EventManager observers are detached here. Bus and socket subscriptions end through
        // their lifecycle bindings.
        EventManager.getDefault().detach(eventObserver, LoginEvent.class);
        EventManager.getDefault().detach(eventObserver, RadioRankChangedEvent.class);
        EventManager.getDefault().detach(eventObserver, UnReadCountEvent.class);
        EventManager.getDefault().detach(appStateObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().detach(appStateObserver, ToAppBackgroundEvent.class);
    }



    public final void onMarqueeItemClick(int position, View view) {
        MarqueeListBean marqueeListBean = radioDataViewModel.getMarqueeListDates().getValue();
        // A missing list or an out-of-range position is ignored.
        if (marqueeListBean == null || marqueeListBean.getList() == null || position >= marqueeListBean.getList().size()) {
            return;
        }

        MarqueeListBean.ItemBean itemBean = marqueeListBean.getList().get(position);

        // Assumes the item view lives in a FragmentActivity.
        FragmentActivity context = (FragmentActivity) view.getContext();

        // Type "1" starts an event page, "2" an H5 dialog and "3" an app route. Other types do
        // nothing.
        if (TextUtils.equals(itemBean.getType(), "1")) {
            IntentUtils.startEventActivity(itemBean.getUrl());
        } else if (TextUtils.equals(itemBean.getType(), "2")) {
            IntentUtils.showH5DialogFragment(context, itemBean.getUrl());
        } else if (TextUtils.equals(itemBean.getType(), "3")) {
            RouterDispatcher.getInstance().executeRouter(context, itemBean.getAndroidRoute());
        }
    }

    public final void scheduleGameEnter() {
        // A mini game is restored. With no game URL, the back-to-game views are hidden. Otherwise
        // the half-screen dialog opens after a delay.
        if (miniGameBean != null) {
            roomGameViewModel.restoreGame(ruid);
        } else {
            if (TextUtils.isEmpty(gameUrl)) {
                updateBackGameViews(false, null);
            } else {
                // interval(600).take(1) emits once, after 600 ms. It is bound to the view
                // lifecycle, so it is dropped if the view is destroyed first.
                Observable.interval(600, TimeUnit.MILLISECONDS)
                        .take(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(RxLifecycleUtilsKt.bindLifecycle(getViewLifecycleOwner(), Lifecycle.Event.ON_DESTROY))
                        .subscribe(aLong -> showHalfGameDialog(aLong),
                                Throwable::printStackTrace);
            }
        }
    }

    public final void scheduleGameEnterCallback() {
        // Same as scheduleGameEnter, but it opens the full-screen dialog and passes no error
        // handler.
        if (miniGameBean != null) {
            roomGameViewModel.restoreGame(ruid);
        } else {
            if (TextUtils.isEmpty(gameUrl)) {
                updateBackGameViews(false, null);
            } else {
                Observable.interval(600, TimeUnit.MILLISECONDS)
                        .take(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(RxLifecycleUtilsKt.bindLifecycle(getViewLifecycleOwner(), Lifecycle.Event.ON_DESTROY))
                        .subscribe(aLong -> showFullGameDialog(aLong));
            }
        }
    }

    public final Unit onPaiMaiGameStart(RadioPaiMaiGameStartBean radioPaiMaiGameStartBean) {
        // Returns Unit because it is used as a Kotlin flow collector. The background is applied
        // only when the content has a non-empty URL.
        this.applyRadioGameMode(radioPaiMaiGameStartBean, RoomTypeHelper.INSTANCE.getGameModePaiPai());
        if (radioPaiMaiGameStartBean != null
                && radioPaiMaiGameStartBean.getContent().getContent() != null
                && !radioPaiMaiGameStartBean.getContent().getContent().getBackgroundUrl().isEmpty()) {
            this.setVoiceBackgroundImage(radioPaiMaiGameStartBean.getContent().getContent().getBackgroundUrl());
        }
        return Unit.INSTANCE;
    }

    public final Unit onPaiPaiRoundEnd(PaiPaiRoundEndSocketInfo paiPaiRoundEndSocketInfo) {
        // A round end always resets to normal seats, then applies the background when one is
        // given.
        this.resetGameState();
        if (paiPaiRoundEndSocketInfo != null
                && paiPaiRoundEndSocketInfo.getContent().getContent() != null
                && paiPaiRoundEndSocketInfo.getContent().getContent().getBackground() != null) {
            this.setVoiceBackgroundImage(paiPaiRoundEndSocketInfo.getContent().getContent().getBackground());
        }
        return Unit.INSTANCE;
    }

    public final void onOpenGiftBox(OpenGiftBoxEvent openGiftBoxEvent) {
        UserInfoBean userInfoBean = null;
        // A receiver is built only when both uid and alias are set. Otherwise the box opens
        // without one.
        if (!TextUtils.isEmpty(openGiftBoxEvent.getUid()) && !TextUtils.isEmpty(openGiftBoxEvent.getAlias())) {
            userInfoBean = new UserInfoBean();
            userInfoBean.setUid(openGiftBoxEvent.getUid());
            userInfoBean.setUname(openGiftBoxEvent.getAlias());
            userInfoBean.setUserpic(openGiftBoxEvent.getUserPic());
        }
        showGiftBox(userInfoBean, openGiftBoxEvent.getGiftId(), false, null, null);
    }

    /**
     * 房间的标题/简介修改了
     *
     * @param rchangeBean
     */
    public final void onRadioRoomInfoChanged(RadioRoomInfoBean rchangeBean) {
        //更新标题
        if (mWrapRoomInfo.getRoomParamInfoBean() != null) {
            // The new bean is stored only when room parameter info exists, and the title is
            // redrawn from it.
            mWrapRoomInfo.getRoomParamInfoBean().setRadioRoomInfoBean(rchangeBean);
            updateRadioTitle();
        }
        // Status 1 tells listeners that the change is applied.
        V6RxBus.INSTANCE.postEvent(new RadioIntroChangedEvent(1));
    }

    /**
     * 设置页提交了新的标题和简介 (0): 发给服务端, 成功后房间更新标题和简介并通知 (1)
     */
    public final void onRadioIntroEdited(RadioIntroChangedEvent event) {
        // Only status 0, an edit that has not been sent yet, is handled, and only while room info
        // exists.
        if (event.getCurrentStatus() != 0 || mWrapRoomInfo == null) {
            return;
        }
        // The callback runs after the server accepts the edit. It updates the stored bean, or a
        // new one when none exists.
        radioMsgUseCase.sendRadioRoomInfo(event.getTitle(), event.getIntro(), () -> {
            RadioRoomInfoBean bean = mWrapRoomInfo.getRoomParamInfoBean() == null ? null
                    : mWrapRoomInfo.getRoomParamInfoBean().getRadioRoomInfoBean();
            if (bean == null) {
                bean = new RadioRoomInfoBean();
            }
            bean.setTitle(event.getTitle());
            bean.setPlayIntro(event.getIntro());
            onRadioRoomInfoChanged(bean);
        });
    }

    public final void sendRefuseVoiceCommand() {
        // Only a user waiting in the apply queue sends a refuse. onDestroyView calls this first.
        if (radioMicUseCase.isOwnExitsForApplyList()) {
            radioMsgUseCase.sendVoiceRefuseCommand(UserInfoUtils.getLoginUID());

        }
    }

    public final void onOpenGiftBoxEvent(OpenGiftBoxFromBottomViewEvent event) {
        // The receiver is whoever sits in pai-pai seat 1. An empty bean is used when there is no
        // such seat, and the empty position leads to the guide branch.
        UserInfoBean bean = new UserInfoBean();
        RadioPaiMaiGameViewModel paiMaiGameViewModel = this.paiMaiGameViewModel;
        if (paiMaiGameViewModel != null) {
            RadioMICListBean.RadioMICContentBean seat1Bean = paiMaiGameViewModel.getSeat1Bean();
            if (seat1Bean != null) {
                bean.setUid(seat1Bean.getUid());
                bean.setUname(seat1Bean.getAlias());
                bean.setUserpic(seat1Bean.getPicuser());
            }
        }
        showGiftBox(bean, "", false, null, null);
    }

    public final void postMicListOnUiThread(final List<RadioMICListBean.RadioMICContentBean> adapterData) {
        // Moves the charm update onto the UI thread.
        RxSchedulersUtil.doOnUiThreadBySubscriber(() -> RadioFragment.this.onCharmRankUpdated(adapterData));
    }

    public final void refreshAudienceState(String ruid) {
        // A user on a mic must confirm before the video wall opens. Others jump at once.
        if (isOwnExistsForList()) {
            showVideoWallConfirmDialog();
        } else {
            openVideoWall(ruid);
        }
    }

    public final void updateRoomControls(boolean isLandScape, int currentOrientation) {
        // The first argument is the keyboard-open flag from the input dialog's layout listener.
        // The effects entrance gets 8 (View.GONE) when it is true and 0 (View.VISIBLE) otherwise.
        postRefresh(isLandScape, currentOrientation);
        this.flyCommunicationViewModel.getMKeyboardBounceState().setValue(!isLandScape);
        this.effectsViewModel.getEntranceVisible().setValue(isLandScape ? 8 : 0);
    }

    public final void showUserInfoDialog(ShowUserDialogEvent event) {
        // An empty uid is ignored.
        if (!TextUtils.isEmpty(event.getUid())) {
            getUserInfoDialog().show(event.getUid());
        }
    }

    public final void applyVoiceTemplate(RadioTemplateBean templateBean) {
        // Stores the new template, rebuilds the seat page for it and initialises the page.
        if (templateBean == null) {
            return;
        }
        WrapRoomInfo wrapRoomInfo = this.mWrapRoomInfo;
        if (wrapRoomInfo != null && wrapRoomInfo.getRoomParamInfoBean() != null) {
            this.mWrapRoomInfo.getRoomParamInfoBean().setVoiceTemplate(templateBean.getTemplate());
        }
        refreshSeatFragment();
        this.seatFragment.initData(getActivity(), this, this, this, this, this.fromSmallView, getWrapRoomInfo().getVoiceRtcType());
    }

    @Override
    public void addNoInterceptView() {
        // Touches on the title view pass through without being intercepted.
        this.touchLayout.addNoInterceptView(this.roomTitleView);
    }

    public void addRankingRunway(int level, String url, int remainTime, String giftRuleNums) {
        // Entries without a URL are dropped. Items sit 10 dp above the chat bar.
        if (this.rankingRoseView == null || TextUtils.isEmpty(url)) {
            return;
        }
        this.rankingRoseView.addItem(level, url, remainTime, giftRuleNums, getChatBarHeight() + DensityUtil.dip2px(10.0f));
    }

    public final void initAnchorEmojiViewModel() {
        if (this.anchorEmojiViewModel == null) {
            this.anchorEmojiViewModel = new ViewModelProvider(this).get(AnchorEmojiViewModel.class);
        }
    }

    public final void requestApplyVoiceNum(Boolean aBoolean) {
        // Requests the apply count for the anchor uid returned by getUid.
        this.callRoomViewModel.getApplyVoiceNumInfo(getUid());
    }

    public final void sendLoverGift(ClickLoverEvent event) {
        // Needs an open chat socket. The gift is built from the lover event and this room's ruid.
        if (getChatSocket() == null || event == null) {
            return;
        }
        MultiSendGiftConverter converter = new MultiSendGiftConverter("", false, RoomRadioHelper.buildSendGiftBean(event, this.ruid), this.canSendRoomNameGift);
        sendTcpCmd(converter);
    }

    public final void updateRoomNameInfo(RoomNameInfoBean roomNameInfoBean, List<MicRoomNameBean> seatInfoBeanList) {
        // Stores the naming data, shares it with the business view model and bumps the room list
        // LiveData so observers refresh.
        this.radioMicViewModel.setRoomNameInfoBean(roomNameInfoBean);
        this.radioMicViewModel.setRoomNameSeatInfoBeanList(seatInfoBeanList);
        this.mRoomBusinessViewModel.setRoomNameInfoBean(this.radioMicViewModel.getRoomNameBean().getValue());
        this.radioMicViewModel.getRoomList().setValue(1);
        // The chat subscribes to on-mic uids, the room-name holder and every non-empty uid in the
        // naming seat list.
        if (this.publicChatHandle != null) {
            Set<String> uidList = this.radioMicUseCase.getMicUidList();
            if (!TextUtils.isEmpty(this.radioMicViewModel.getRoomNameUid())) {
                uidList.add(this.radioMicViewModel.getRoomNameUid());
            }
            if (this.radioMicUseCase.getRoomNameSeatInfoBeanList() != null && this.radioMicUseCase.getRoomNameSeatInfoBeanList().size() > 0) {
                ArrayList<MicRoomNameBean> roomNameSeatInfoBeanList = this.radioMicUseCase.getRoomNameSeatInfoBeanList();
                for (int i = 0; i < roomNameSeatInfoBeanList.size(); i++) {
                    if (!TextUtils.isEmpty(roomNameSeatInfoBeanList.get(i).getUid())) {
                        uidList.add(roomNameSeatInfoBeanList.get(i).getUid());
                    }
                }
            }
            this.publicChatHandle.subscribeRoomMsg(uidList);
        }
    }

    public final void initAnimSurfaceView() {
        AnimSurfaceViewTouch animSurfaceViewTouch = (AnimSurfaceViewTouch) this.mRootView.findViewById(R.id.has_touch_surface);
        this.animSurfaceView = animSurfaceViewTouch;
        animSurfaceViewTouch.setOnAnimCallback(new AnimSurfaceViewTouch.AnimCallback() {
            @Override
            public void goWeb(String url, String typeFrom) {
                LogUtils.e("devlog", "url= " + url + " rtype= " + typeFrom);
                // Only animations tagged "u8" or "u9" react to taps, and an empty URL is ignored.
                if ("u8".equals(typeFrom) || "u9".equals(typeFrom)) {
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    IntentUtils.gotoEvent(RadioFragment.this.getActivity(), url, "eventUrlFrom");
                }
            }

            @Override
            public void goRoom(String rid, String ruid, String typeFrom) {
                LogUtils.e("devlog", "rid= " + rid + " uid= " + ruid + " rtype= " + typeFrom);
                // Room taps ask to enter the room only when it is not the current anchor's room.
                if ("u8".equals(typeFrom) || "u9".equals(typeFrom)) {
                    // already in the target room
                    if (RadioFragment.this.mWrapRoomInfo == null || !RadioFragment.this.ruid.equals(ruid)) {
                        RadioFragment.this.showEnterRoomDialog(new ShowEnterRoom(rid, ruid));
                    }
                }
            }
        });
    }

    public final void updatePlayerAddress(RadioLiveStateBean radioLiveStateBean) {
        // Stores the watch IP. The address is rebuilt only when an flv title is known.
        this.currentPlayUrl = radioLiveStateBean.getWatchIp();
        if (!TextUtils.isEmpty(this.rioLiveViewModel.getFlv())) {
            this.pendingTag = V6IjkPlayerConfig.getPlayerAddress(this.currentPlayUrl, this.rioLiveViewModel.getFlv());
            LogUtils.d("mytest2", "---获取的播放地址为：" + this.pendingTag);
        }
    }

    public final void onPrivateChatClick(ClickPrivateChatEvent event) {
        // A null event is ignored.
        if (event != null) {
            showPrivateChatLayout(event.getBean());
        }
    }

    public final void reloadAfterRtcChange(boolean isCallChange) {
        // Reinitialises the current seat page and refills the mic list LiveData after clearing
        // charm data. isCallChange is not read.
        this.seatFragment.initData(getActivity(), this, this, this, this, this.fromSmallView, getWrapRoomInfo().getVoiceRtcType());
        this.radioMicViewModel.clearCharmList();
        // the seats take the mic users as the mic list gives them (getMicList's are the gift box's RadioUser)
        this.radioMicViewModel.getMicList().setValue(radioMicUseCase.getRealOnLineList());
    }

    public void clickShieldSetting() {
        // The shield dialog is built once, and each call records the click statistic.
        if (this.moreShieldSettingDialog == null) {
            this.moreShieldSettingDialog = new MoreShieldSettingDialog(this);
        }
        this.moreShieldSettingDialog.show();
        StatiscProxy.setEventTrackOfRoomModule("rmore_setting_sheild");
    }

    public final void initAudiencePlayer() {
        // An existing player is kept as it is.
        if (this.player != null) {
            return;
        }
        LogUtils.d("FloatSmallWindowView", "initAudiencePlayer " + PipModeCache.INSTANCE.getAudioPlayerHolderId() + "    " + this.audioPlayerHolderId);
        // a new holder id means a fresh player has to be created
        boolean shouldCreate = true;
        // Without a cached id a new UUID is generated. A cached id lets the factory hand back the
        // player that is already running.
        if (TextUtils.isEmpty(this.audioPlayerHolderId)) {
            this.audioPlayerHolderId = UUID.randomUUID().toString();
        } else {
            shouldCreate = false;
        }
        this.player = V6PlayerFlyweightFactory.INSTANCE.createV6Player(this.audioPlayerHolderId, this);
        this.player.addIjKPlayerStatusListener(new IjKPlayerStatusListener() {
            @Override
            public void onPlaying() {
                LogUtils.d("mytest2", "onPlaying");
            }

            @Override
            public void onRecError(int type) {
                LogUtils.d("mytest2", "onRecError" + type);
            }

            @Override
            public void onPlayComplete() {
                LogUtils.d("mytest2", "onPlayComplete");
            }

            @Override
            public void onVideoSizeChange(int width, int height) {
                LogUtils.d("mytest2", "onVideoSizeChange");
            }

            @Override
            public void onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                LogUtils.d("mytest2", "onError");
            }
        });
        obtainUseCase(V6PlayerCacheUseCase.class).setIv6player(this.player);
        // Releases every other cached player, so only this holder's player remains.
        V6PlayerFlyweightFactory.INSTANCE.cleanV6PlayerExceptOneself(getV6PlayerHolderId());
    }

    public final void finishActivity(String msg) {
        // The message is not read. The activity finishes when it is still alive.
        Activity activity = this.mBaseActivity;
        if (activity != null && !activity.isFinishing()) {
            this.mBaseActivity.finish();
        }
    }

    public final void onPublicChatClick(ClickPublickChatEvent event) {
        // A null event is ignored.
        if (event != null) {
            showPublicInputDialog(event.getBean());
        }
    }

    public final void checkMiniGameEntry() {
        // The confirm dialog appears only for a logged-in user listed among the game's players,
        // when the game has a title. It is posted to the chat container so it shows after layout.
        if (this.miniGameBean != null && this.miniGameBean.getPlayers() != null && !this.miniGameBean.getPlayers().isEmpty() && this.miniGameBean.getGame_config() != null && !TextUtils.isEmpty(this.miniGameBean.getGame_config().getTitle()) && UserInfoUtils.isLogin() && this.miniGameBean.getPlayers().contains(UserInfoUtils.getLoginUID())) {
            this.mRootView.findViewById(R.id.fl_chat).post(new Runnable() {
                @Override
                public final void run() {
                    RadioFragment.this.showGameConfigDialog();
                }
            });
        }
    }

    public final void initAutoSwitchAccViewModel() {
        // Fragment-scoped. Results go to onAutoSwitchAccResult.
        AutoSwitchAccViewModel autoSwitchAccViewModel = new ViewModelProvider(this).get(AutoSwitchAccViewModel.class);
        this.autoSwitchAccViewModel = autoSwitchAccViewModel;
        autoSwitchAccViewModel.getAutoSwitchUserLiveData().observe(this, bean -> RadioFragment.this.onAutoSwitchAccResult(bean));
    }

    public final void showSmallVideo(String liveId) {
        // Does nothing without the small video view. A video already counted only resets the
        // aspect ratio.
        GRPublishSmallVideoView publishSmallVideoView = (GRPublishSmallVideoView) this.mRootView.findViewById(R.id.gr_small_video);
        if (publishSmallVideoView == null) {
            return;
        }
        if (!this.publishVideoViewModel.isGrAdd()) {
            publishSmallVideoView.showSmallVideoView(liveId);
        } else {
            publishSmallVideoView.resetAspectRatio();
        }
    }

    public final void onGoRoomClick(ClickGoRoomEvent event) {
        // Taps on the current anchor do nothing, and a user on a mic gets a toast. Otherwise the
        // switch is posted without replay data.
        if (this.ruid.equals(event.uid)) {
            return;
        }
        if (isOwnExistsForList()) {
            ToastUtils.showToast("您在麦上不可跳转房间~");
            return;
        }
        if (this.mRoomBusinessViewModel != null) {
            this.mRoomBusinessViewModel.getResetData().setValue(new ResetData(event.rid, event.uid, null));
        }
    }

    public final void updateBackGameViews(boolean backGame, RoomGameConfig config) {
        // The full-screen overlay is inflated only when showing a game whose target is not "half".
        if (this.overlayView == null && backGame && !TextUtils.equals("half", config != null ? config.getTarget() : null)) {
            try {
                ViewStub stubBackGame = (ViewStub) this.mRootView.findViewById(R.id.stub_back_game);
                this.overlayView = stubBackGame.inflate();
                ViewClickKt.singleClick(this.overlayView, unit -> {
                    RadioFragment.this.onReloadSignal(unit);
                    return Unit.INSTANCE;
                });
            } catch (Exception e) {
            }
        }
        View view = this.overlayView;
        if (view != null) {
            // The label becomes a vertical column of characters.
            if (config != null && config.getTitle() != null) {
                String backText = "返回" + config.getTitle();
                // one character per line
                ((TextView) this.overlayView.findViewById(R.id.tv_show_player)).setText(backText.replace("", "\n").trim());
            }
            // The view is only touched when its state actually has to change. With backGame true
            // and a "half" target this branch leaves the overlay as it is.
            if (backGame && this.overlayView.getVisibility() != View.VISIBLE && !TextUtils.equals("half", config != null ? config.getTarget() : null)) {
                this.overlayView.setVisibility(View.VISIBLE);
            } else if (!backGame && this.overlayView.getVisibility() == View.VISIBLE) {
                this.overlayView.setVisibility(View.GONE);
            }
        }
        // The half-screen entry is inflated only for a "half" target and only when the stub exists
        // inside the chat container.
        if (this.halfBackGameView == null && backGame && TextUtils.equals("half", config != null ? config.getTarget() : null)) {
            try {
                ViewStub stubHalfGame = (ViewStub) this.mRootView.findViewById(R.id.fl_chat).findViewById(R.id.stub_back_half_game);
                if (stubHalfGame != null) {
                    this.halfBackGameView = stubHalfGame.inflate();
                    ViewClickKt.singleClick(this.halfBackGameView, unit -> {
                        RadioFragment.this.onRefreshSignal(unit);
                        return Unit.INSTANCE;
                    });
                }
            } catch (Exception e) {
            }
        }
        if (this.halfBackGameView != null) {
            // The name, icon and background come from the config. A missing color or one that
            // Color.parseColor rejects falls back to white.
            if (config != null) {
                TextView tvName = (TextView) this.halfBackGameView.findViewById(R.id.tv_game_name);
                HFImageView ivIcon = (HFImageView) this.halfBackGameView.findViewById(R.id.iv_game_icon);
                HFImageView tvBg = (HFImageView) this.halfBackGameView.findViewById(R.id.tv_bg);
                if (tvName != null) {
                    String title = config.getTitle() != null ? config.getTitle() : "";
                    tvName.setText(title + "对战中");
                    try {
                        tvName.setTextColor(Color.parseColor(config.getColor() != null ? config.getColor() : "#ffffff"));
                    } catch (Exception e) {
                        tvName.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
                if (ivIcon != null) {
                    ivIcon.setImageURI(config.getIcon() != null ? config.getIcon() : "");
                }
                if (tvBg != null) {
                    tvBg.setImageURI(config.getBgimg() != null ? config.getBgimg() : "");
                }
            }
            // It shows only for a "half" target and hides whenever backGame is false.
            if (backGame && this.halfBackGameView.getVisibility() != View.VISIBLE && TextUtils.equals("half", config != null ? config.getTarget() : null)) {
                this.halfBackGameView.setVisibility(View.VISIBLE);
            } else if (!backGame && this.halfBackGameView.getVisibility() == View.VISIBLE) {
                this.halfBackGameView.setVisibility(View.GONE);
            }
        }
    }

    public final void initRoomBubbleManager() {
        // Built once. Each shown bubble's bean goes into the view tag, which onClick reads.
        if (this.bubbleManager != null) {
            return;
        }
        this.bubbleManager = new RoomBubbleManager(new RoomBubbleManager.OnBubbleShowListener() {
            @Override
            public void onBubbleShow(RoomBubbleBean roomBubbleBean) {
                RadioFragment.getBubbleTextView(RadioFragment.this).setVisibility(View.VISIBLE);
                RadioFragment.getBubbleTextView(RadioFragment.this).setText(roomBubbleBean.getMsg());
                RadioFragment.getBubbleTextView(RadioFragment.this).setTag(roomBubbleBean);
            }

            @Override
            public void onBubbleDismiss() {
                RadioFragment.getBubbleTextView(RadioFragment.this).setVisibility(View.GONE);
            }
        });
    }

    public final void openH5Dialog(String url) {
        // Opens the URL in an H5 dialog on the activity.
        IntentUtils.showH5DialogFragment(requireActivity(), url);
    }

    public final void onInitGrabGift(InitGrabGiftEvent event) {
        // Fetches running events only when the event says one exists.
        if (event.getHasRunningEvent()) {
            this.grabGiftManager.getRunningEvent();
        }
    }

    public final void openHfCommonWebView() {
        // Skips creation while the previous web fragment is still attached to a parent.
        if (childFragment != null && childFragment.getParentFragment() != null) {
            return;
        }
        childFragment = (Fragment) ARouter.getInstance().build("/garnetro/hf_common_webview_fragmet").navigation();
        if (childFragment instanceof HFCommonWebViewFragment) {
            HFCommonWebViewFragment hfCommonWebViewFragment = (HFCommonWebViewFragment) childFragment;
            hfCommonWebViewFragment.setHFCommonWebViewCallBack(new HFWebViewFragmentCallbackImpl() {

                @Override
                public String getPage() {
                    // Reports a different page name for personal radio rooms.
                    return isPersonRadio() ? "room_voice_personal" : "room_voice";
                }

                @Override
                public Integer getRoomChatAreaRight() {
                    // The right edge of the chat area is its screen x plus its width. Null when it
                    // is not found.
                    if (getBottomContainer(RadioFragment.this) != null) {
                        View decorView = getBottomContainer(RadioFragment.this).findViewById(R.id.ll_root_layout);
                        if (decorView != null) {
                            int[] location = new int[2];
                            decorView.getLocationOnScreen(location);
                            return location[0] + decorView.getWidth();
                        }
                    }
                    return null;
                }

                @Override
                public Integer getRoomChatAreaTop() {
                    // The chat area's top relative to the title. Both read 0 when either view is
                    // missing.
                    int[] chatArea = new int[2];
                    int[] titleArea = new int[2];
                    if (getBottomContainer(RadioFragment.this) != null && getRoomTitleView(RadioFragment.this) != null) {
                        getBottomContainer(RadioFragment.this).getLocationOnScreen(chatArea);
                        getRoomTitleView(RadioFragment.this).getLocationOnScreen(titleArea);
                    }
                    LogUtils.wToFile(RadioFragment.getLogTag(), "chatView y = " + chatArea[1] + "; roomTitleView y = " + titleArea[1]);
                    return chatArea[1] - titleArea[1];
                }

                @Override
                public Integer getRoomMoreLiveButtonTopHeight() {
                    // The title height plus the invite text's top margin. Null when the title is
                    // not found.
                    View roomTitleView = mRootView.findViewById(R.id.room_title_view);
                    if (roomTitleView != null) {
                        return roomTitleView.getHeight() +
                                ((ViewGroup.MarginLayoutParams) getInviteTextView(RadioFragment.this).getLayoutParams()).topMargin;
                    }
                    return null;
                }

                @Override
                public Integer getRoomMoreLiveButtonBottomHeight() {
                    View roomTitleView = mRootView.findViewById(R.id.room_title_view);
                    if (roomTitleView != null) {
                        return roomTitleView.getHeight() +
                                ((ViewGroup.MarginLayoutParams) getInviteTextView(RadioFragment.this).getLayoutParams()).topMargin +
                                getInviteTextView(RadioFragment.this).getHeight();
                    }
                    return null;
                }

                @Override
                public Integer getRoomHeaderHeight() {
                    View roomHeaderView = mRootView.findViewById(R.id.room_title_view);
                    if (roomHeaderView != null) {
                        return roomHeaderView.getHeight();
                    }
                    return null;
                }

                // Returns the first seat-container child's top and bottom relative to the title.
                // For example, a player at screen y 400 with the title at 80 and a height of 600
                // gives [320, 920]. Missing views give [0, 0].
                @Override
                public int[] getRoomPlayerTopAndBottom() {
                    int top = 0;
                    int height = 0;
                    Activity activity = getActivity();
                    if (activity != null) {
                        ViewGroup mSeatContainer = activity.findViewById(R.id.radio_seat_container);
                        if (mSeatContainer != null && mSeatContainer.getChildCount() > 0) {
                            View roomPlayerView = mSeatContainer.getChildAt(0);
                            int[] location1 = new int[2];
                            int[] location2 = new int[2];
                            roomPlayerView.getLocationOnScreen(location1);
                            getRoomTitleView(RadioFragment.this).getLocationOnScreen(location2);
                            top = location1[1] - location2[1];
                            height = roomPlayerView.getHeight();
                        }
                    }
                    int[] topAndBottom = new int[]{top, top + height};
                    return topAndBottom;
                }

                @Override
                public int getWhetherShowChartletTenAndTwelve() {
                    // Returns 1 when the room is not in PK mode and 0 when it is.
                    boolean isInPkMode = isChatOpened(RadioFragment.this);
                    LogUtils.d(RadioFragment.getLogTag(), "isInPkMode = " + isInPkMode);
                    return !isInPkMode ? 1 : 0;
                }

                @Override
                public JSONObject getSyncData(String protocol, JSONObject syncArgs) throws JSONException {
                    // Sync and layout calls go to the dynamic date seat page when it is showing.
                    // Otherwise the default callback handles them.
                    if (getSeatFragment(RadioFragment.this) instanceof RadioSeatDynamicFragment) {
                        return ((RadioSeatDynamicFragment) getSeatFragment(RadioFragment.this)).getSyncData(syncArgs);
                    } else {
                        return super.getSyncData(protocol, syncArgs);
                    }
                }

                @Override
                public boolean registerSyncPullInfoCallbackMethod(String version, JSONObject localSyncArgs) {
                    if (getSeatFragment(RadioFragment.this) instanceof RadioSeatDynamicFragment) {
                        return ((RadioSeatDynamicFragment) getSeatFragment(RadioFragment.this)).registerSyncPullInfoCallbackMethod(version, localSyncArgs);
                    } else {
                        return super.registerSyncPullInfoCallbackMethod(version, localSyncArgs);
                    }
                }

                @Override
                public boolean registerPLayoutOnClickCallbackMethod(String version) {
                    if (getSeatFragment(RadioFragment.this) instanceof RadioSeatDynamicFragment) {
                        return ((RadioSeatDynamicFragment) getSeatFragment(RadioFragment.this)).registerPLayoutOnClickCallbackMethod(version);
                    } else {
                        return super.registerPLayoutOnClickCallbackMethod(version);
                    }
                }

                @Override
                public JSONObject invokeProomLayoutMethods(String version, JSONObject requestArgs) throws JSONException {
                    if (getSeatFragment(RadioFragment.this) instanceof RadioSeatDynamicFragment) {
                        return ((RadioSeatDynamicFragment) getSeatFragment(RadioFragment.this)).invokeProomLayoutMethods(requestArgs);
                    } else {
                        return super.invokeProomLayoutMethods(version, requestArgs);
                    }
                }
            });
            // The web fragment fills fullWebViewContainer and is committed even after state has
            // been saved.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fullWebViewContainer, hfCommonWebViewFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 打开游戏界面事件
     */
    public final void onOpenRoomGameActivity(OpenRoomGameActivityEvent event) {
        // Events without a game config are ignored.
        if (event.getGameConfig() == null) {
            return;
        }
        gameUrl = event.getUrl();
        gameId = event.getGameConfig().getGid();
        // A jump opens the game at once, half or full screen according to its target.
        if (event.isJump()) {
            if (TextUtils.equals("half", event.getGameConfig().getTarget())) {
                scheduleGameEnter();
            } else {
                scheduleGameEnterCallback();
            }
        }
        // A player event drops the mini game and shows the back-to-game entry.
        if (event.isPlayer()) {
            miniGameBean = null;
            updateBackGameViews(true, event.getGameConfig());
        }
    }

    /**
     * 显示团战MVP弹窗
     */
    public final void showTeamFightMvpDialog(VideoTeamFightMvpEvent event) {
        // The dialog opens only when the event carries an MVP. Each dialog replaces the previous
        // safeDialogFragment reference, and canSendRoomNameGift is read once when it is created.
        if (event.getMvp() != null) {
            // Logs the MVP before showing the dialog.
            LogUtils.e("lqsir", event.getMvp().toString());
            safeDialogFragment = new VideoTeamFightMvpDialog(event.getWin(), event.getMvp(), canSendRoomNameGift);
            safeDialogFragment.show(getChildFragmentManager(), "mvpdialog");
            scheduleDelayedUpdate();
        }
    }

    public final void subscribeReportConsumingDeny() {
        // Routes consume-deny reports to the mic-aware prompt.
        toObservable(ReportConsumingDenyEvent.class, event -> onReportConsumingDeny(event));
    }


    @Override
    public int getBottomHeight() {
        // getBottomHeight needs both views to exist, since it reads their layout params and
        // heights.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomContainer.getLayoutParams();
        // This sums the container's top margin, laid-out height and bottom margin plus the bottom
        // view's current height. For example, 10 + 200 + 10 + 120 = 340.
        return layoutParams.topMargin + bottomContainer.getHeight() + layoutParams.bottomMargin + radioBottomView.getHeight();
    }

    @NonNull
    @Override
    public List<CharmRankBean> getCurrentCharmRankList() {
        return radioMicUseCase.getCharmRankBeanList();
    }

    public RadioGiftBoxDialogV3 getGiftBox() {
        // Returns the attached V3 gift box or null. A V2 box is not looked up.
        Fragment radioGiftBoxDialogV3 = getChildFragmentManager()
                .findFragmentByTag(BaseGiftBoxDialogV3.FRAGMENT_TAG);
        return radioGiftBoxDialogV3 != null ? (RadioGiftBoxDialogV3) radioGiftBoxDialogV3 : null;
    }

    @Override
    public UserInfoDialog getUserInfoDialog() {
        // Expects room parameter info to be loaded, since the log reads the voice template.
        LogUtils.d(TAG, "getUserInfo VoiceTemplate:" + mWrapRoomInfo.getRoomParamInfoBean().getVoiceTemplate());
        if (userInfoDialog == null) {
            // Built once per fragment. Each call passes the current on-mic list to it when the
            // list is not empty.
            userInfoDialog = new UserInfoDialogBridging(getChildFragmentManager(), this, getWrapRoomInfo());
        }
        List<RadioUser> micList = radioMicUseCase.getConvertOnLineList();
        if (micList.size() > 0) {
            userInfoDialog.setOnlineMIClist(micList);
        }
        return userInfoDialog;
    }

    public final void initRadioFunctionViewModel() {
        // Gift lists from this view model go through the same path as socket gift lists.
        radioFunctionViewModel = new ViewModelProvider(this).get(RoomRadioFunctionViewModel.class);
        radioFunctionViewModel.getRadioGiftListBean().observe(this, bean -> onRadioGiftList(bean));
    }

    /**
     * 游戏界面关闭后，更新返回游戏相关的View
     */
    public final void onGameStopped(Boolean b) {
        updateBackGameViews(false, null);
    }

    /**
     * 打开玩法说明的h5
     */
    public final void showGameIntro(RadioGameIntroEvent event) {
        IntentUtils.showH5DialogFragment(getActivity(), event.getUrl());
    }

    public final void observeTimeAndBindPhone() {
        // Both observers follow the view lifecycle. bindPhoneViewModel must already exist, as
        // onViewCreated ensures.
        inRoomTimeViewModel.getOneMinuteTimeLiveData().observe(getViewLifecycleOwner(), this::onInRoomTimeReached);

        bindPhoneViewModel.isShowPopBindPhoneLiveData()
                .observe(getViewLifecycleOwner(), this::onBindPhoneState);
    }

    public final void initRadioLove() {
        // Registers socket handling for love games and maps start, over and hand-success messages
        // to this fragment.
        RadioLoveViewModel radioLoveViewModel = new ViewModelProvider(this).get(RadioLoveViewModel.class);
        radioLoveViewModel.registerSocketMessage(true);
        radioLoveViewModel.getStartBean().observe(this, this::onRadioLoveStart);
        radioLoveViewModel.getOverBean().observe(this, this::onRadioLoveOver);
        radioLoveViewModel.getHandSuccessBean().observe(this, this::onLoveHandSuccess);
    }

    /**
     * 处理 全屏游戏dialog消失事件
     */
    public final void onFullGameDialogDismissed(Boolean aBoolean) {
        // Cleared so the next opening builds a new dialog.
        fullGameDialog = null;
    }

    /**
     * 处理 半屏游戏dialog消失事件
     */
    public final void onHalfGameDialogDismissed(Boolean aBoolean) {
        halfGameDialog = null;
    }

    public final void handleRoomMoreEvent(RoomMoreEvent event) {
        // The origin and tag pairs choose the action: a camera permission check, the welcome setup
        // dialog, or the clear-charm dialog.
        if ("RadioBottom".equals(event.getFrom()) && 100 == event.getTag()) {
            PermissionManager.checkCameraPermission(requireActivity(), new RadioCameraPermissionCallback(this));
        } else if ("RadioSetting".equals(event.getFrom()) && event.getTag() == 26) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            WelcomeSetUpDialog.newInstance().showSafe(childFragmentManager, "WelcomeSetUpDialog");
        } else if ("RadioSetting".equals(event.getFrom()) && event.getTag() == 32) {
            showClearCharmDialog();
        } else if ("RoomSetting".equals(event.getFrom()) && event.getTag() == 18) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            WelcomeSetUpDialog.newInstance().showSafe(childFragmentManager, "WelcomeSetUpDialog");
        }
    }

    public final void subscribeInfoCardPrivateChat() {
        // Chat type 0 opens a private chat. Any other type opens the public input for that user.
        // Missing data is ignored.
        toObservable(InfoCardPrivateChatEvent.class, new Consumer<InfoCardPrivateChatEvent>() {
            @Override
            public void accept(InfoCardPrivateChatEvent event) {
                if (event == null) {
                    return;
                }
                if (event.getUserInfoBean() == null) {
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

    public void initRoomNameView() {
        // Built once. The title updates each time the room-name bean changes, and a tap posts
        // ClickRoomNameEvent when a bean exists.
        if (namingTitleView != null) {
            return;
        }
        namingTitleView = mRootView.findViewById(R.id.room_name_view);
        MicRoomNameBean roomNameBean = radioMicViewModel.getRoomNameBean().getValue();
        namingTitleView.showNameViewInfo(mRoomBusinessViewModel.getWrapRoomInfo().getValue(), roomNameBean);
        namingTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRadioMicViewModel(RadioFragment.this).getRoomNameBean().getValue() != null) {
                    V6RxBus.INSTANCE.postEvent(new ClickRoomNameEvent(getRadioMicViewModel(RadioFragment.this).getRoomNameBean().getValue()));
                }
            }
        });
        radioMicViewModel.getRoomNameBean().observe(this, new Observer<MicRoomNameBean>() {
            @Override
            public void onChanged(MicRoomNameBean micRoomNameBean) {
                getNamingTitleView(RadioFragment.this).showNameViewInfo(mRoomBusinessViewModel.getWrapRoomInfo().getValue(), micRoomNameBean);
            }
        });
        // Room messages may open a room-name chat popup.
        toObservable(RoommsgBean.class, event -> showRoomNamePopup(event));
    }

    @Override
    public void initViewModelObserve() {
        // The base setup runs first, then the room-level observers are added.
        super.initViewModelObserve();
        // Activity-scoped, so the activity and its other pages share the on-mic, owner and
        // room-master flags.
        mActivityViewModel = new ViewModelProvider(requireActivity()).get(RadioActivityViewModel.class);
        h5BridgeViewModel = new ViewModelProvider(this).get(H5BridgeViewModel.class);
        // Each auth key update refreshes the owner and room-master flags.
        mRoomBusinessViewModel.getAuthKeyBean().observe(this, bean -> updateLoginUserInOwnRoom(bean));
        AttentionStatusVM model = new ViewModelProvider(this).get(AttentionStatusVM.class);
        model.getShowWechatGuideLiveData().observe(getViewLifecycleOwner(), this::showWechatGuide);
        model.registerAttentionSocketMsg();

        followViewModel = new ViewModelProvider(this).get(FollowViewModelV2.class);
        // Following this anchor with a valid result refreshes the bubble's attention state right
        // away.
        followViewModel.subscribeFollowStatus().observe(this, new Observer<FollowResultEvent>() {
            @Override
            public void onChanged(FollowResultEvent followResultEvent) {
                if (followResultEvent.isFollowResultEnable() && followResultEvent.isFollow() && TextUtils.equals(ruid, followResultEvent.getUid())) {
                    if (getBubbleManager(RadioFragment.this) != null) {
                        //关注主播立即更新关注按钮
                        getBubbleManager(RadioFragment.this).refreshAttentionState();
                    }
                }
            }
        });
        // Special-gift data is observed and then requested at once.
        mRoomBusinessViewModel.getSpecialGiftTipLiveData().observe(this, bean -> onSpecialGiftTip(bean));
        mRoomBusinessViewModel.getSpecialGiftIdLiveDataV2().observe(this, bean -> onSpecialGift(bean));
        //获取特殊礼物索引
        mRoomBusinessViewModel.getSpecialGiftTipData();

        initAnchorEmojiViewModel();
        anchorEmojiViewModel.getAnchorEmojiLiveData().observe(getViewLifecycleOwner(), RadioFragment::updateEmojiConfig);
        anchorEmojiViewModel.getAnchorEmojiUpdateLiveData().observe(getViewLifecycleOwner(), this::onAnchorEmojiRequest);

        // App-scoped through the context holder, so unread counts are shared across the app.
        unreadCountViewModel = new ViewModelProvider((ViewModelStoreOwner) ContextHolder.getContext()).get(HFIMUnreadCountViewModel.class);
        unreadCountViewModel.getUnreadCountLiveData().observe(getViewLifecycleOwner(), this::onShellNumChanged);
    }

    public boolean isKeyboardDisallowChatPageRefresh() {
        // Status 2 from the input dialog blocks chat page refreshes.
        return publicChatDialogHandle != null && publicChatDialogHandle.getKeyboardStatus() == 2;
    }

    /**
     * 是否是当前房间的主播
     */
    @Override
    public boolean isLoginUserInOwnRoom() {
        // Reads the base fragment's auth key bean, the same test updateLoginUserInOwnRoom applies.
        return 9 == getAuthKeyBean().getUtype();
    }

    /**
     * 是否是个人电台
     */
    public boolean isPersonRadio() {
        // Decided by RoomTypeHelper from the current room info.
        return RoomTypeHelper.isPersonRadioRoom(getWrapRoomInfo());
    }

    /**
     * 是否是个人转电台
     */
    public boolean isPersonConvertRadio() {
        return RoomTypeHelper.isPersonConvertRadioRoom(getWrapRoomInfo());
    }

    public final void initHatGame() {
        // Built once. It registers socket handling and maps start, progress, punish and finish to
        // this fragment.
        if (grabHatGameViewModel == null) {
            grabHatGameViewModel = new ViewModelProvider(this).get(RaidoGrabHatGameViewModel.class);
            grabHatGameViewModel.registerSocket();
            grabHatGameViewModel.getStartHatGameBean().observe(this, this::handleGrabHatStart);
            grabHatGameViewModel.getProgressHatGameLiveData().observe(this, this::handleGrabHatProgress);
            grabHatGameViewModel.getPunishHatGameBean().observe(this, this::showGrabHatFinishDialog);
            grabHatGameViewModel.getFinishHatGameLiveData().observe(this, this::handleGrabHatFinish);
        }
    }

    public final void onFinishRoomEvent(FinishRoomEvent event) {
        // Same path as the room's own finish.
        finishRoom();
    }

    public final void bindShowLoginEvents() {

        // Login dialog and login-type switch requests from other pages land here.
        toObservable(ShowLoginDialogEvent.class, this::handleShowLoginDialog);
        toObservable(SwitchLoginTypeEvent.class, this::handleSwitchLoginType);
    }

    public final void initHotTaskFinishView() {
        // Nothing happens when no provider was injected.
        if (finishHotTaskProvider != null) {
            finishHotTaskProvider
                    .createSmallFlyScreenHandle()
                    .setLifeCycleOwner(this)
                    .setViewModelStoreOnwner(this)
                    .commit(mRootView.findViewById(R.id.fl_hot_task_finish_fly_screen));
        }
    }

    /**
     * 显示（大厂）房名弹窗
     *
     * @param roommsgBean (大厂)房名消息
     */
    public final void showRoomNamePopup(RoommsgBean roommsgBean) {
        // Only messages sent by the current room-name holder open the popup.
        if (!TextUtils.isEmpty(radioMicViewModel.getRoomNameUid())
                && TextUtils.equals(radioMicViewModel.getRoomNameUid(), roommsgBean.getFid())) {
            if (overlayManager == null) {
                // The overlay manager is built once, with the blind-date flag as it is at that
                // moment.
                overlayManager = new RadioOverlayManager(mBaseActivity, this, seatFragment instanceof RadioSeatBlindDataFragment, false);
            }
            RadioOverlayHeadBean headBean = new RadioOverlayHeadBean();
            headBean.setHeadView(namingTitleView);
            headBean.setHeadViewPosition(-1);
            headBean.setSeatPos(111);
            overlayManager.showRoomNameChatPopupWindow(roommsgBean, headBean);
        }
    }

    public final void onClearCharmEvent(ClearCharmEvent event) {
        showClearCharmDialog();
    }

    /**
     * bindOpenRoomGameEvent <br>
     * 点击【玩游戏】的监听
     *
     */
    public final void bindOpenRoomGameEvent() {
        // Play-game taps from the chat open the game through openRoomGame.
        toObservable(OpenRoomGameEvent.class, this::openRoomGame);
    }

    public final void initViewModels() {
        // Fragment-scoped. The effects view model registers for its events here.
        flyCommunicationViewModel = new ViewModelProvider(this).get(FlyCommunicationViewModel.class);

        effectsViewModel = new ViewModelProvider(this).get(EffectsCommunicationViewModel.class);
        effectsViewModel.registerEvent();
    }

    //tcp event
    public final void onTeamFightStart(RadioTeamFightStartBean msg) {
        // Switches to team-fight seats, preloads the fail border animation and applies the
        // background.
        applyRadioGameMode(msg, RoomTypeHelper.INSTANCE.getGameModePk());
        if (msg != null && msg.getContent() != null) {
            if (msg.getContent().getBorderFail() != null) {
                LottieUtlis.preCacheUrlLottieRes(msg.getContent().getBorderFail());
            }
            if (msg.getContent().getBackground() != null) {
                setVoiceBackgroundImage(msg.getContent().getBackground());
            }
        }
    }

    public final void onVoiceRequest(RadioVoiceRequest event) {
        //请求连麦
        onClickCall(event.getSeat());
    }

    public final void onLoveOver(RadioLoveOverBean msg) {
        // Team fight over: back to normal seats, with the end background when given.
        resetGameState();
        if (msg != null && msg.getContent() != null) {
            if (msg.getContent().getBackground() != null) {
                setVoiceBackgroundImage(msg.getContent().getBackground());
            }
        }
    }

    public final void onSendTcpEvent(RadioSendTcpEvent event) {
        // The request carries sex and seat, and is flagged for video-convert rooms.
        MakeVoiceRequestCommandConverter make = new MakeVoiceRequestCommandConverter(event.getSex(), event.getSeat());
        make.setIsVideoConvertRadio(RoomTypeHelper.isVideoConvertRadioRoom(mWrapRoomInfo));

        sendTcpCmd(make);
    }

    public final void releaseIjkPlayer() {
        LogUtils.d("mytest2", "releaseIjkPlayer start mV6Player= " + player);
        // Besides releasing, it clears fromSmallView and the holder id, so the next start builds a
        // new player.
        if (player != null) {
            LogUtils.d("mytest2", "releaseIjkPlayer");
            player.release();
            player = null;
            fromSmallView = false;
            audioPlayerHolderId = null;
            playState = PlayStateListener.PlayState.STOP;
        }
    }

    public final void initMarqueeView() {
        // Built once. The left-corner data is requested at once, and updateMarquee shows or hides
        // the view.
        if (marqueeView != null) {
            return;
        }
        MarqueeAdapter marqueeAdapter = new MarqueeAdapter(mBaseActivity);
        marqueeView = mRootView.findViewById(R.id.marquee_layout);
        marqueeView.setAdapter(marqueeAdapter);
        marqueeView.setOnItemClickListener(this::onMarqueeItemClick);
        radioDataViewModel.getMarqueeListDates().observe(this, marqueeListBean -> updateMarquee(marqueeAdapter, marqueeListBean));
        radioDataViewModel.getRoomLeftCorner(ruid);


    }

    public final void onTeamFightProgress(BaseMsg msg) {
        // A null message is ignored. Otherwise team-fight mode is applied again.
        if (msg != null) {
            LogUtils.e("teamfight_log", "teamFightViewModel.getStartProgressBean().observe");
            applyRadioGameMode(msg, RoomTypeHelper.INSTANCE.getGameModePk());
        }

    }

    public final void onGameAnimEvent(RadioGameAnimEvent event) {
        // The start animation plays on gameStartView, tied to this fragment's lifecycle.
        if (gameStartView != null) {
            gameStartView.setLifecycleOwner(this);
            gameStartView.playGameStartAnim(event.getUrl());
        }
    }

    public final void setVoiceToTextEnabled(boolean enabled) {
        WrapRoomInfo wrapRoomInfo = this.mWrapRoomInfo;
        // Stored on room info as "1" or "0". isVoiceToTextAvailable reads it.
        if (wrapRoomInfo != null) {
            wrapRoomInfo.setIsCanUseVoiceToText(enabled ? "1" : "0");
        }
    }

    public final void initMoreViewModel() {
        // Fragment-scoped. It registers its socket handling once onViewCreated calls this.
        moreViewModel = new ViewModelProvider(this).get(MoreViewModel.class);
        moreViewModel.registerSocket();
    }

    /**
     * 灯牌
     */
    public final void onSendLightEvent(SendLightEvent event) {
        // Sends a light-up command for the uid. A null event is ignored.
        if (event != null) {
            radioMsgUseCase.sendLight(event.getUid());
        }
    }

    public final void onClickRoomName(ClickRoomNameEvent event) {
        // Fetches room-name info with the template flag and the clicked bean.
        RadioCommonUseCase useCase = obtainUseCase(RadioCommonUseCase.class);
        useCase.getRoomNameInfo(canSendRoomNameGift, event.getBean());
    }

    public final void sendRedEnvelope(String coins, final String uid) {
        // An empty or "0" amount is ignored.
        if (TextUtils.isEmpty(coins) || "0".equals(coins)) {
            return;
        }
        LogUtils.i(TAG, " redpacket send=" + coins);

        int coinCount = SafeNumberSwitchUtils.switchIntValue(coins);
        // Needs room info. The command is sent with the room id and the coin count, and the
        // response is checked by onLotteryGiftResponse.
        if (coinCount >= 0 && mWrapRoomInfo != null) {
            String roomId = mWrapRoomInfo.getRoominfoBean().getId();
            TcpRequestConverter tcpRequest = new SendRedEnvelopeConverter();
            tcpRequest.setContent(new RedEnvelopeConvertBean(roomId, coinCount));
            TcpPipeBus.getInstance()
                    .sendTcpCmd(tcpRequest)
                    .doOnDispose(RadioFragment::onDisposeSendRedSocket)
                    .as(this.bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(response -> onLotteryGiftResponse(uid, response));
        } else {
            // Without room info, a not-enough-coins toast appears.
            ToastUtils.showToast(mBaseActivity.getString(R.string.red_packet_not_enough));
        }
    }

    public void observerSocket5048Msg() {
        // Socket 5048 stock reminders are scheduled as tips by showGiftBoxTips.
        mRoomBusinessViewModel.getStockGiftRemindMSGLiveData().observe(this, this::showGiftBoxTips);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1002 reopens the user card for the same uid when one exists.
        switch (requestCode) {
            case 1002:
                if (userInfoDialog != null) {
                    getUserInfoDialog().show(userInfoDialog.getUid());
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // A bubble tap stops its countdown. A charge-chat bubble then opens the private chat list,
        // provided room info exists.
        if (v.getId() == R.id.tv_room_bubble) {
            if (bubbleManager == null) {
                return;
            }
            bubbleManager.stopCountDown();
            RoomBubbleBean roomBubbleBean = (RoomBubbleBean) bubbleTextView.getTag();
            if (roomBubbleBean == null) {
                return;
            }
            if ("charge_chat_pop".equals(roomBubbleBean.getStatisicName())) {
                if (mWrapRoomInfo == null) {
                    return;
                }
                showPrivateChatLayout(null);
            }
        }
    }

    public void onClickCall(String seat) {
        // Calling requires login.
        if (!UserInfoUtils.isLogin()) {
            showRoomLoginDialog();
            return;
        }

        // True when the love page is at step "1".
        boolean isLoveStep = seatFragment instanceof RadioSeatLoveFragment && "1".equals(((RadioSeatLoveFragment) seatFragment).getCurStep());


        // Ordinary radio rooms go through the mic handle's permission check. Video-convert rooms
        // go through the call sequence manager.
        if (!RoomTypeHelper.isVideoConvertRadioRoom(mRoomBusinessViewModel.getWrapRoomInfo().getValue())) {
            if (maiHandle != null) {
                maiHandle.checkRecordPermission(seat, isLoveStep);
            }
        } else {
            checkPermissionAndCall(seat, isLoveStep);
        }
    }

    @Override
    public void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Autowired providers before anything uses them.
        ARouter.getInstance().inject(this);

        Bundle args = getArguments();
        if (args != null) {
            // Unreadable arguments are caught and printed, leaving the defaults in place.
            try {
                isAutoMic = args.getBoolean("isAutoMic");
                mSimpleRoomBean = (SimpleRoomBean) args.getSerializable("mSimpleRoomBean");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        seatFactory = new RadioConcreteSeatFactory<>();
        // Login bridging keeps only a weak reference to the activity.
        roomLoginBridging = new RoomLoginBridging(new WeakReference<Activity>(getActivity()), 1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in mRootView, which every find call in this class uses.
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_radio, container, false);
        return mRootView;
    }

    /**
     * mark 退出房间
     */
    @Override
    public void onDestroyView() {
        // The apply-queue refuse is sent before the base teardown.
        sendRefuseVoiceCommand();

        super.onDestroyView();

        if (playVideoAnimManager != null) {
            playVideoAnimManager.onDestroy();
        }

        showRegimentalWarfareTip(false);

        if (mWrapRoomInfo != null && mWrapRoomInfo.getRoominfoBean() != null) {
            // Reports leaving the room together with the watch duration.
            mRoomBusinessViewModel.requestLeaveRoom(mWrapRoomInfo.getRoominfoBean().getId(), String.valueOf(roomWatchTimeViewModel.getDuration()));
        }
        if (roomWatchTimeViewModel != null && mWrapRoomInfo != null && mWrapRoomInfo.getLiveinfoBean() != null) {
            roomWatchTimeViewModel.sendEvent(TextUtils.isEmpty(ruid) ? "0" : ruid, mWrapRoomInfo.getLiveinfoBean().getId());
        }
        if (radioMicViewModel != null) {
            radioMicViewModel.getPkModeStatus().setValue(null);
        }
        // 结束IM半屏
        V6RxBus.INSTANCE.postEvent(new FinishIMHalfPageEvent());
        LogUtils.wToFile(TAG, "onDestroyView -- isNeedSmall -- " + floatShowing + " ----rtmpMode:" + radioMicViewModel.isAudioRtmpMode());

        // Without a floating window, the player and the audio manager are destroyed. With a
        // floating window, the player survives only in RTMP audio mode.
        if (!floatShowing) {
            releaseIjkPlayer();
            V6ManyAudioManager.destroy();
        } else {
            if (!radioMicViewModel.isAudioRtmpMode()) {
                //如果不是这种情况，就释放音频播放
                releaseIjkPlayer();
            }
        }
        releaseHandlers();

        destroyTitleAndBottomViews();

        if (marqueeView != null) {
            marqueeView.setVisibility(View.GONE);
            marqueeView.stopFlipping();
        }

        if (gameStartView != null) {
            gameStartView.removeVideoView();
        }

        if (touchLayout != null) {
            touchLayout.removeListener();
            touchLayout = null;
        }
        unregisterEvents();


        if (seatFragment != null) {
            seatFragment.destory();
        }

        // Clearing mBaseActivity makes later callbacks that check it stop early.
        mBaseActivity = null;
        stopDurationTimer();
        if (rankingRoseView != null) {
            rankingRoseView.onDestroy();
        }

        if (userInfoDialog != null) {
            userInfoDialog.onDestroy();
        }
        if (publicChatDialogHandle != null) {
            publicChatDialogHandle.onDestroy();
        }
        if (publicChatHandle != null) {
            publicChatHandle.onDestroy();
        }
        if (inRoomTimeViewModel != null) {
            inRoomTimeViewModel.stopTimer();
        }
        safeDialogFragment = null;
        // Restores page statistics and emotion data and clears the from-vid value.
        StatisticValue.getInstance().resumeCurrentPageOfRadio();
        PhoneEmotionParser.getInstance().resumeData();
        StatisticValue.getInstance().setFrom_vid("");
    }

    @Override
    public void onStop() {
        super.onStop();
        // When the activity is finishing, the socket closes and the seat page is destroyed here,
        // before onDestroyView.
        if (getActivity().isFinishing()) {
            stopChatSocket();
            if (seatFragment != null) {
                seatFragment.destory();
                seatFragment = null;
            }
        }
    }

    @Override
    public void onPause() {
        // Pauses the hand animation and stops the duration timer without destroying it.
        super.onPause();
        if (holdHandAnimHelp != null) {
            holdHandAnimHelp.onPause();
        }
        pauseDurationTimer();

    }

    public void onReceiveSpeakState(AuthKeyBean bean) {
        // Applies the speaking state and shares the auth key with other pages.
        performSpeakState(bean);

        updateAuthKeyInfo(bean);

    }


    @Override
    public void onResume() {
        // Resumes the hand animation, sets the page statistic and restarts the duration timer.
        super.onResume();
        if (holdHandAnimHelp != null) {
            holdHandAnimHelp.onResume();
        }
        StatisticValue.getInstance().setCurrentPageOfVoiceRoom(isPersonRadio());
        startDurationStatistic(ruid);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the watch-time event parameters before state is written.
        if (roomWatchTimeViewModel != null && mWrapRoomInfo != null && mWrapRoomInfo.getLiveinfoBean() != null) {
            roomWatchTimeViewModel.saveEventParams(TextUtils.isEmpty(ruid) ? "0" : ruid, mWrapRoomInfo.getLiveinfoBean().getId());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The order below matters: use cases come before the views that receive them, managers
        // before initView, views before listeners, and the bind-phone view model before
        // observeTimeAndBindPhone.
        super.onViewCreated(view, savedInstanceState);
        LogUtils.dToFile(TAG, "Interactive_layer: Radio Room enter");
        h5BridgeViewModel.onStartLoadInteractiveLayer();
        roomType = 0;
        RoomTypeUtil.init(0);
        // Room type 0 is pushed to the business view model.
        mRoomBusinessViewModel.getRoomType().setValue(roomType);
        roomWatchTimeViewModel = new ViewModelProvider(RadioFragment.this).get(RoomWatchTimeViewModel.class);
        rePlayViewModel = new ViewModelProvider(RadioFragment.this).get(RePlayViewModel.class);
        inRoomTimeViewModel = new ViewModelProvider(RadioFragment.this).get(InRoomTimeViewModel.class);
        // The in-room timer starts here and stops after one minute in onInRoomTimeReached.
        inRoomTimeViewModel.startTimer();
        bindPhoneViewModel = new ViewModelProvider(RadioFragment.this).get(BindPhoneViewModel.class);
        // InfoUseCase is scoped to the activity, not to this fragment.
        infoUseCase = mBaseActivity.obtainUseCase(InfoUseCase.class);
        radioMicUseCase = obtainUseCase(RoomRadioMicUseCase.class);
        radioMicUseCase.onInit();
        radioMsgUseCase = obtainUseCase(RadioMsgUseCase.class);
        changeWheatModeUseCase = obtainUseCase(ChangeWheatModeUseCase.class);
        radioDataViewModel = new ViewModelProvider(this).get(RadioDataViewModel.class);
        // Clears the pending regimental warfare flag for this room.
        LocalKVDataStore.put("key_is_regimental_warfare", Boolean.FALSE);
        registerSocketMessage();

        initManagers();
        initView();
        observeRoomGameViewModel();

        initListener();
        initData();
        initRadioMaiHandle();
        // Needs requireActivity and the view lifecycle, which are both available at this point.
        initViewModels2();
        initEventListViewModel();
        initViewModels();
        initGiftLayer();
        initRadioFunctionViewModel();
        initHatGame();
        observeRadioTeamFight();
        observePaiMaiGameFlows();
        initRadioLove();
        attachEventObservers();
        subscribeBusEvents();
        registerResetRoomInfoData();

        initAutoSwitchAccViewModel();
        subscribeReportConsumingDeny();
        observeTimeAndBindPhone();
        //语音房视频播放事件监听
        registerGRVideoPlayEvent();
        observerSocket5048Msg();
        updateSpecialGiftIds();
        initMoreViewModel();
    }

    /**
     * radio 房间点击礼物入口
     */
    @Override
    public void onsShowGiftList() {
        // The gift icon opens the box with no receiver or position.
        showGiftBox(null, null, false, null, null);
    }

    //摇一摇
    public void openShakeSettingDialog() {
        // Opens the shake settings dialog.
        new ShakeSettingDialogFragment().showSafe(this.getChildFragmentManager(), "ShakeSettingDialogFragment");
    }

    public final void observePaiMaiGameFlows() {
        // Fragment-scoped. The start and round-end flows are collected along with the lifecycle.
        paiMaiGameViewModel = new ViewModelProvider(this).get(RadioPaiMaiGameViewModel.class);
        collectWithLifecycle(paiMaiGameViewModel.getGameStartInfoFlow(), this::onPaiMaiGameStart);
        collectWithLifecycle(paiMaiGameViewModel.getRoundEndInfoFlow(), this::onPaiPaiRoundEnd);
    }

    public final void handleVoiceGameCommand(SendVoiceGameCommandEvent sendVoiceGameCommandEvent) {
        // Sends the game command type and eid.
        if (sendVoiceGameCommandEvent != null) {
            radioMsgUseCase.sendVoiceGameCommand(sendVoiceGameCommandEvent.getType(),
                    sendVoiceGameCommandEvent.getEid());
        }
    }

    //显示房间名礼物弹窗
    public final void showRoomNameGiftDialog(GetRoomNameInfoEvent event) {
        // Nothing happens without socket data. The dialog gets totals, the on-line list and the
        // template and convert flags.
        RoomNameInfoSocketBean infoSocketBean = event.getBean();
        if (infoSocketBean != null) {
            new SendRoomNameGiftDialog(getActivity(),
                    event.getRoomNameBean(),
                    infoSocketBean.getAll(),
                    infoSocketBean.getGive(),
                    infoSocketBean,
                    radioMicUseCase.getRealOnLineList(),
                    canSendRoomNameGift,
                    isPersonConvertRadio()
            ).show();
        }
    }

    public final void updatePkModeStatus() {
        // Only turns PK on. A state other than "1" leaves the value untouched.
        if (mWrapRoomInfo != null && mWrapRoomInfo.getVoiceSpanRoomGiftPk() != null && TextUtils.equals("1", mWrapRoomInfo.getVoiceSpanRoomGiftPk().getState())) {
            radioMicViewModel.getPkModeStatus().setValue(true);
        }
    }

    @Override
    public void processliveState(LiveStateBean liveStateBean) {
        // Runs the base handling, then handles the state on the UI thread.
        super.processliveState(liveStateBean);
        RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
            onLiveStateChanged(liveStateBean);
        });
    }

    public final void setupPublicChat(WrapRoomInfo wrapRoomInfo) {
        // The intro message is added before the chat is built, so it is part of the initial list.
        if (null != bottomContainer && publicChatHandle == null) {
            appendPlayIntroMsg(wrapRoomInfo);
            initPublicChat(getActivity(), wrapRoomInfo.getPublicRoommsgBeans(), ruid, rid);
        }
    }

    public final void handleVoiceChangeSound(SendVoiceChangeSoundEvent sendVoiceChangeSoundEvent) {
        if (sendVoiceChangeSoundEvent != null && mActivityViewModel != null && mActivityViewModel.isOwner != null) {
            // A change aimed at the user themselves with a seat first asks for the record
            // permission. Otherwise only the owner sends it directly.
            if (UserInfoUtils.getLoginUID().equals(sendVoiceChangeSoundEvent.getTuid()) && !TextUtils.isEmpty(sendVoiceChangeSoundEvent.getSeat())) {
                PermissionManager.checkRecordPermission(getActivity(), new RecordPermissionCallback(this, sendVoiceChangeSoundEvent));
            } else if (mActivityViewModel.isOwner.getValue()) {
                radioMsgUseCase.sendVoiceChangeSound(sendVoiceChangeSoundEvent.getSeat(), sendVoiceChangeSoundEvent.getState(), sendVoiceChangeSoundEvent.getTuid());
            }
        }
    }

    public final void handleSelectFunny(RadioSelectFunnyEvent radioSelectFunnyEvent) {
        // Sends the selected item and closes the user card if it is open.
        radioDataViewModel.sendSelectFunny(ruid, radioSelectFunnyEvent.getId(), radioSelectFunnyEvent.getTuid());
        if (userInfoDialog != null && userInfoDialog.isShowing()) {
            userInfoDialog.dismiss();
        }
    }

    public final void updateRoomNameInfo() {
        // Needs room parameter info. The naming data is stored and shared with the business view
        // model.
        radioMicViewModel.setRoomNameInfoBean(mWrapRoomInfo.getNaming());
        radioMicViewModel.setRoomNameSeatInfoBeanList(mWrapRoomInfo.getRoomParamInfoBean().getNamingList());
        //保存房间名信息
        mRoomBusinessViewModel.setRoomNameInfoBean(radioMicViewModel.getRoomNameBean().getValue());
    }

    public final void initPublicChatDialog() {
        // The dialog is built once. Its listeners move the chat selection on show, on dismiss and
        // on refresh.
        if (publicChatDialogHandle == null) {
            publicChatDialogHandle = mRoomChatHandleProvider.createPublicChatDialogHandle();
            publicChatDialogHandle.setLifeCycleOwner(this)
                    .setViewModelStoreOwner(this)
                    .setRoomInputDialogListener(new RoomInputDialogListener() {
                        @Override
                        public void refreshChat() {
                            if (publicChatHandle != null) {
                                publicChatHandle.setSelection();
                            }
                        }
                        @Override
                        public boolean isMultiVideo() {
                            return false;

                        }
                    }).setInputListener(new RoomInputListener() {
                @Override
                public void changeState(KeyboardState state) {
                }

                @Override
                public void dismiss() {
                    if (publicChatHandle != null) {
                        publicChatHandle.setSelection();
                    }
                }

                @Override
                public void show() {
                    if (publicChatHandle != null) {
                        publicChatHandle.setSelection();
                    }

                }
            }).create(getActivity());
            // Keyboard changes re-layout the room through updateRoomControls.
            publicChatDialogHandle.addOnGlobalLayoutListener((isOpen, softKeyboardHeight) -> {
                updateRoomControls(isOpen, softKeyboardHeight);
            });
        }
        // This line runs on every call, not only when the handle is first created, so each call
        // sets the voice-to-text flag again.
        publicChatDialogHandle.canVoiceToText(isVoiceToTextAvailable());
    }

    public final void handleChangeWheatMode(ChangeWheatModeEvent changeWheatModeEvent) {
        // Sends the wheat mode change with the activity and the convert flag.
        if (changeWheatModeEvent != null) {
            changeWheatModeUseCase.sendChangeWheatMode(changeWheatModeEvent.getUid(), changeWheatModeEvent.getWheatMode(),
                    requireActivity(), RoomTypeHelper.isVideoConvertRadioRoom(mWrapRoomInfo));
        }
    }

    public final void handleShowFansGroup(ShowFansGroupEvent showFansGroupEvent) {
        // The fans group event reuses the fans card dialog.
        showFansCardDialog();
    }

    public final void updateRadioTitle() {
        // Needs a title, and adds the colorful-nick info when the room info has it.
        if (roomTitleView != null && mWrapRoomInfo.getRoomParamInfoBean() != null
                && mWrapRoomInfo.getRoomParamInfoBean().getRadioRoomInfoBean() != null
                && !TextUtils.isEmpty(mWrapRoomInfo.getRoomParamInfoBean().getRadioRoomInfoBean().getTitle())) {
            ColourfulNickInfoBean titleColourful = null;
            if (mWrapRoomInfo.getRoominfoBean() != null) {
                UoptionBean uoptionBean = mWrapRoomInfo.getRoominfoBean().getUoption();
                if (uoptionBean != null) {
                    titleColourful = uoptionBean.getCnInfo();
                }
            }
            roomTitleView.setTitle(mWrapRoomInfo.getRoomParamInfoBean().getRadioRoomInfoBean().getTitle(), titleColourful);
        }
    }

    public void registerGRVideoPlayEvent() {
        // Scoped to this fragment's holder id and ended at ON_DESTROY.
        V6RxBus.INSTANCE.toObservable(getHolderId(), GRVideoPlayEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(grVideoPlayEvent -> {
                    onGRVideoPlayEvent(grVideoPlayEvent);
                });
    }

    public void registerResetRoomInfoData() {
        // Next-room events carry ShowEnterRoom as JSON and are ignored while the activity
        // finishes.
        V6RxBus.INSTANCE.toObservable(getHolderId(), ToNextRoomEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this.getViewLifecycleOwner(),
                        Lifecycle.Event.ON_DESTROY))
                .subscribe(new CommonObserver<Object>() {
                    @Override
                    public void onNext(Object event) {
                        ToNextRoomEvent toNextRoomEvent = (ToNextRoomEvent) event;
                        if (getActivity() != null && !getActivity().isFinishing()
                                && toNextRoomEvent.getShowEnterRoom() != null) {
                            showEnterRoomDialog(JsonParseUtils.json2Obj(toNextRoomEvent.getShowEnterRoom(), ShowEnterRoom.class));
                        }
                    }

                });

    }

    public final void observeCallRoom() {
        // Fragment-scoped. Old observers are removed first, so repeated calls do not stack them.
        callRoomViewModel = new ViewModelProvider(this).get(RadioCallRoomViewModel.class);
        callRoomViewModel.getUpdateApplyNum().removeObservers(this);
        callRoomViewModel.getMNewCount().removeObservers(this);
        callRoomViewModel.getUpdateApplyNum().observe(this, updateApplyNum -> {
            requestApplyVoiceNum(updateApplyNum);
        });
        callRoomViewModel.getMNewCount().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                onCallCountChanged(s);
            }

            //更新呼人上麦消息
            private void onCallCountChanged(String s) {
                // An empty or null count shows 0.
                int callCnt = 0;
                if (!TextUtils.isEmpty(s)) {
                    callCnt = Integer.parseInt(s);
                }
                radioBottomView.updateCallCount(callCnt);
            }
        });
    }

    public final void handleIndicateEvent(IndicateEvent indicateEvent) {
        // Refreshes the more-button count when the bottom bar exists.
        if (indicateEvent != null && radioBottomView != null) {
            radioBottomView.refreshMoreCountVisibility();
        }
    }

    public final void handleRoomRouterEvent(RoomRouterEvent roomRouterEvent) {
        LogUtils.dToFile(TAG, "registerRxEvent--->roomRouterEvent==" + roomRouterEvent);
        if (roomRouterEvent == null) {
            return;
        }
        // Routes more-menu and in-app router URLs to bottom-bar actions, dialogs and gift sends.
        // Most cases need the bottom bar and do nothing without it. Unknown routes are ignored.
        switch (roomRouterEvent.getRouter()) {
            case "router://ad/acivity/module/rmore_voice_lock_room":   //锁定房间
                if (radioBottomView != null) {
                    radioBottomView.onClickLockRoom();
                }
                break;
            case "router://ad/acivity/module/rmore_voice_close_radio":     //关闭房间
                if (radioBottomView != null) {
                    radioBottomView.onClickCloseRoom();
                }
                break;
            case "router://ad/acivity/module/rmore_voice_radio_open":          //开启电台模式
                if (radioBottomView != null) {
                    radioBottomView.onClickControlRadio(17);
                }
                break;
            case "router://ad/acivity/module/rmore_voice_radio_close":         //关闭电台模式
                if (radioBottomView != null) {
                    radioBottomView.onClickControlRadio(16);
                }
                break;
            case "router://ad/acivity/module/rmore_voice_love_game":
                if (radioBottomView != null) {
                    radioBottomView.onClickRadioGame(17);
                }
                break;
            case "router://ad/acivity/module/rmore_voice_paipai_game":
                if (radioBottomView != null) {
                    radioBottomView.onClickRadioGame(18);
                }
                break;
            case "router://ad/acivity/module/rmore_voice_hat_game":
                if (radioBottomView != null) {
                    radioBottomView.onClickRadioGame(16);
                }
                break;
            case "router://ad/acivity/module/rmore_voice_room_black":       //直播黑名单打开
                if (radioBottomView != null) {
                    radioBottomView.onClickRoomBlack();
                }
                break;
            case "router://ad/acivity/module/rmore_voice_pk_game":       //电台模式pk
                if (radioBottomView != null) {
                    radioBottomView.onClickRadioGame(15);
                }
                break;
            case "router://ad/acivity/module/rmore_voice_publish_control_close"://关闭直播控制
                if (radioBottomView != null) {
                    radioBottomView.onClickPublishControl(true);
                }
                break;
            case "router://ad/acivity/module/rmore_voice_publish_control_open"://打开直播控制
                if (radioBottomView != null) {
                    radioBottomView.onClickPublishControl(false);
                }
                break;
            case "router://ad/acivity/module/rmore_choujiang":
                if (radioBottomView != null) {
                    radioBottomView.openLottery();
                }
                break;
            case "router://ad/acivity/module/rmore_voice_upload_pos":
                //上传主播海报
                if (mBaseActivity != null && isAdded() && !mBaseActivity.isFinishing() && !mBaseActivity.isDestroyed()) {
                    IntentUtils.gotoEventWithTitle(mBaseActivity, H5UrlUtil.generateH5Url("https://m.liveroom.example/operations/anchor/poster"), getString(cn.v6.garnetro.R.string.upload_poster));
                }
                break;
            case "router://ad/acivity/module/rmore_welcome_info":
                // The welcome entry becomes a RoomMoreEvent that handleRoomMoreEvent turns into
                // the welcome setup dialog.
                V6RxBus.INSTANCE.postEvent(new RoomMoreEvent("RoomSetting", 18));
                break;
            case "router://ad/acivity/module/rmore_voice_connect_pk":
                V6StatisticProxy.Companion.sendV6StatisticsEvent(RoomStatisticEvents.Companion.roomCommonClick("Voice_PK_click",
                        ruid, "Voice_PK"));
                showPkLaunchDialog();
                break;
            case "router://ad/acivity/module/room_open_shake_setting":
                //房间打开摇一摇设置
                openShakeSettingDialog();
                break;
            case "router://ad/acivity/module/rmore_fansbrand"://房间打开粉丝牌
                showFansCardDialog();
                break;
            case "router://ad/acivity/module/fans_group_name_setting"://粉丝团名称设置
                showFansCard(true);
                break;
            case "router://ad/acivity/module/fans_group_badge_setting"://房间打开粉丝牌佩戴设置
                showFansCardSetting();
                break;
            case "router://ad/acivity/implicit/send_gift":
                // Gift sends go through the checks and the price confirmation in
                // sendGiftFromRouter.
                sendGiftFromRouter(roomRouterEvent);
                break;
            case "router://ad/acivity/module/follow_anchor":
                // The route's paramId is used as the confirm message.
                showAttentionConfirmDialog(roomRouterEvent.getParamId());
                break;
            case "router://ad/acivity/module/rmore_attention_dialog":
                showFocusOnSmallWindowDialog();
                break;
            case "router://ad/acivity/module/choujiang":
                V6RxBus.INSTANCE.postEvent(new LotteryJoinEvent());
                break;
            case "router://ad/acivity/module/rmore_switch_account":  //切换账号
                clickSwitchAccount();
                break;
            case "router://ad/acivity/module/rmore_shield_setting":
                clickShieldSetting();
                break;
            case "router://ad/acivity/module/fgift": {  //打开礼物框并定位礼物
                // Opens the box in tab mode and then selects the gift with the route's paramId.
                Fragment giftBox = showGiftBox(null, null, true, null, null);
                if (giftBox instanceof BaseGiftBoxDialogV2) {
                    ((BaseGiftBoxDialogV2) giftBox).setGiftPosition(roomRouterEvent.getParamId());
                } else if (giftBox instanceof BaseGiftBoxDialogV3) {
                    ((BaseGiftBoxDialogV3) giftBox).setGiftPosition(roomRouterEvent.getParamId());
                }
                break;
            }
            case "router://ad/acivity/implicit/send_red_packet": //发送红包
                // The red packet uses the route's num as coins and its gid as the lottery id.
                sendRedEnvelope(roomRouterEvent.getNum(), roomRouterEvent.getGid());
                break;
            case "router://ad/acivity/module/fshare": //打开分享框
                if (radioBottomView != null) {
                    radioBottomView.showShareDialog();
                }
                break;
            case "router://ad/acivity/module/openNaming":
                V6RxBus.INSTANCE.postEvent(new ClickRoomNameEvent(radioMicViewModel.getRoomNameBean().getValue()));
                break;
            case "router://ad/acivity/module/fvangle": {
                RoomTitleView titleView = roomTitleView;
                if (titleView != null) {
                    titleView.showGuardDialog();
                }
                StatiscProxy.setEventTrackOfFvangleModule();
                break;
            }
            default:
                break;
        }

    }

    public final void postRefresh(final boolean isOpen, final int position) {
        // The layout change runs on the touch layout's queue, so it happens after the current
        // layout pass.
        if (touchLayout != null) {
            touchLayout.post(() -> updateSeatLayout(isOpen, position));
        }
    }

    public void setChatClickable(UserInfoBean userInfo) {
        // Named users open the card of the naming uid. Supreme mystery "1" uses the "supMystery"
        // source. Others use "roomPubChat".
        if (userInfo.getIsNaming()) {
            getUserInfoDialog().show(userInfo.getNickType().getUid(), false, "roomPubChat");
        } else if ("1".equals(userInfo.getSupremeMystery())) {
            getUserInfoDialog().show(userInfo.getUid(), false, "supMystery");
        } else {
            getUserInfoDialog().show(userInfo.getUid(), false, "roomPubChat");
        }
    }

    public void setTouchViewListener() {
        // Only a left slide does something: it opens the recommend dialog.
        touchLayout.setLoveTouchListener(new TouchRelativeLayout.SlideListener() {
            @Override
            public void leftSlide() {
                refreshGiftState(RadioFragment.this);
            }

            @Override
            public void rightSlide() {

            }
        });
    }

    @Override
    public void setVoiceBackground() {
        // PK shows its own background and skips the room image.
        if (isPkMode()) {
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        VoiceBackgroundBean voiceBackgroundBean = mWrapRoomInfo.getVoiceBackground();
        if (voiceBackgroundBean != null) {
            String appimg = voiceBackgroundBean.getAppimg();
            if (!TextUtils.isEmpty(appimg)) {
                if (backgroundImageView != null) {
                    String tag = (String) backgroundImageView.getTag();
                    // The view tag holds the last image URL, so the same URL is not loaded twice.
                    if (TextUtils.isEmpty(tag) || !tag.equals(appimg)) {
                        // 首次设置或背景图变化时才更新
                        backgroundImageView.setImageURI(appimg);
                        backgroundImageView.setTag(appimg);
                    }
                }
            }

            // The dynamic background also comes from the same bean.
            setDynamicBackground(voiceBackgroundBean);
        }
    }

    @Override
    public void setWrapRoomInfoData() {
        // Everything below needs room info.
        if (mWrapRoomInfo == null) {
            return;
        }
        // Shares ruid and rid with the PK handle and the mic view model.
        setIds();

        radioPkHandle.setUid(ruid).setRid(rid);

        radioMicViewModel.setMRuid(ruid);
        radioMicViewModel.setMRid(rid);

        initAnchorEmojiViewModel();
        anchorEmojiViewModel.getEmojiConfig(true, ruid);
        String voiceTemplate = mWrapRoomInfo.getRoomParamInfoBean().getVoiceTemplate();
        radioMicViewModel.setVoiceRoomWatchMode(mWrapRoomInfo.getVoiceRoomWatchMode());

        updatePkModeStatus();

        // The template decides the gift white-list or black-list setup below.
        canSendRoomNameGift = RoomTypeHelper.isNewTemplate(voiceTemplate);

        GiftReadViewModel giftReadViewModel = new ViewModelProvider(requireActivity()).get(GiftReadViewModel.class);
        if (mWrapRoomInfo.getRoominfoBean() != null) {
            giftReadViewModel.preLoadGiftData();
        }
        if (canSendRoomNameGift) {
            MultiGiftWhiteListManager.getInstance().initRadioGiftData();
        } else {
            MultiGiftWhiteListManager.getInstance().initRadioBlackList(this, ruid);
        }
        // 跑马灯
        initMarqueeView();
        //设置背景
        setVoiceBackground();
        //处理麦序
        refreshSeatFragment();
        if (seatFragment != null) {
            seatFragment.initData(getActivity(), this, this, this, this, fromSmallView, mWrapRoomInfo.getVoiceRtcType());
        }

        if (rioLiveViewModel == null) {
            rioLiveViewModel = new ViewModelProvider(requireActivity()).get(RioLiveViewModel.class);
        }
        LogUtils.d("mytest2", "setWrapRoomInfoData===");
        rioLiveViewModel.setFlv(mWrapRoomInfo.getLiveinfoBean().getFlvtitle());

        // Asks for the watch IP, and updatePlayerAddress then builds pendingTag.
        rioLiveViewModel.getWatchIpAddress(ruid, false);
        //标题
        roomTitleView.setViewModelStoreOwner(this);
        roomTitleView.setLifeCycleOwner(this);
        roomTitleView.init(this, this);
        roomTitleView.getFollowStatus();
        updateRadioTitle();

        //底部布局
        radioBottomView.setRadioActivityBusiness(this, canSendRoomNameGift);
        // The bottom bar shows the game UI when a mode is already running.
        if (!TextUtils.isEmpty(mWrapRoomInfo.getLiveinfoBean().getVoiceGameMode())) {
            radioBottomView.updateRadioGameUI(RoomRadioHelper.gameType(mWrapRoomInfo.getLiveinfoBean().getVoiceGameMode()));
        }
        //礼物动画
        if (giftLayerHandle != null) {
            giftLayerHandle.clearAnim(ruid);
        }
        //公屏
        setupPublicChat(mWrapRoomInfo);
        // 电台 迷你游戏入口逻辑
        miniGameBean = mWrapRoomInfo.getLiveinfoBean().getZegoMinigame();
        checkMiniGameEntry();
        updateRoomNameInfo();
        initRoomNameView();
        initRoomBubbleManager();

        if (followViewModel != null) {
            followViewModel.getFollow(ruid);
        }
        if (radioMsgUseCase != null) {
            radioMsgUseCase.setIsVideoConvertRadio(RoomTypeHelper.isVideoConvertRadioRoom(mWrapRoomInfo));
        }
        initHotTaskFinishView();
        // The old socket is stopped before a new one is built with this room's data.
        stopChatSocket();
        startCreateSocket(mWrapRoomInfo);

        playGiftLottieAnimation();
        // 公聊区引导
        checkSendGiftGuide();
        //统计相关
        StatisticValue.getInstance().setCurrentPageOfVoiceRoom(isPersonRadio());
        StatiscProxy.setEventTrackOfLiveRadioModule(ruid);

        //房间加载成功上报统计
        if(mWrapRoomInfo != null && mWrapRoomInfo.getRoominfoBean() != null) {
            RoominfoBean roominfoBean = mWrapRoomInfo.getRoominfoBean();
            V6StatisticProxy.Companion.sendV6StatisticsEvent(RoomStatisticEvents.Companion.roomLoadSuccessEvent(
                    "live",
                    roominfoBean.getId(),
                            roominfoBean.getWealthrank(),
                            roominfoBean.getAnchor_area()
            ));
            roomWatchTimeViewModel.initStatisticValue();
        }

        startDurationStatistic(ruid);
        if (roomWatchTimeViewModel != null) {
            roomWatchTimeViewModel.startTimer();
        }

        LogUtils.d("replayGift", "RadioFragment--isReply==>" + mWrapRoomInfo.isReplay());
        // Only a replay from source "2" loads replay gifts.
        if (mWrapRoomInfo.isReplay() && "2".equals(mWrapRoomInfo.getRepeatFrom())) {
            // 如果是回放，则拉取回放礼物消息
            rePlayViewModel.getEventRePlayData(ruid);
        }

        // 麦序
        observeCallRoom();
        // The call sequence needs the bottom bar and the call room view model above.
        initCallSequence();

        // H5 通用
        openHfCommonWebView();

        // 初始化各种动画
        initPlayAnim();

        // 开播
        PipModeSwitch.setPlayerPlaying(true);
    }

    @Override
    public void showEnterRoomDialog(final ShowEnterRoom showEnterRoom) {
        LogUtils.d("MyTestClickView", "showEnterRoomDialog--" + showEnterRoom.getRid() + "----" + showEnterRoom.getUid());
        // The checks run in order: an invalid room, the user in their own room, the user on a mic,
        // a confirm request, and finally a direct enter.
        boolean isRoomInvalid = isEnterRoomInvalid(showEnterRoom.getRid(), showEnterRoom.getUid());
        if (isRoomInvalid) {
            LogUtils.d("viewOthersClick", "房间号不合法");
        } else if (isLoginUserInOwnRoom()) {
            ToastUtils.showToast("当前不支持跳转房间");
        } else if (isOwnExistsForList()) {
            //如果在麦上列表，不能去其他房间，只能点击当前房间
            if (showEnterRoom.getRadioJmp()) {
                showSwitchRoomConfirmDialog(showEnterRoom);
            } else {
                ToastUtils.showToast("在麦上不支持跳转房间~");
            }
        } else if (showEnterRoom.isConfirm()) {
            mRoomDialogUtils.createConfirmDialog(0, "要进入该房间吗?", new DialogUtils.DialogListener() {
                @Override
                public void positive(int requestCode) {
                    dispatchEnterRoom(RadioFragment.this, showEnterRoom);
                }

                @Override
                public void negative(int requestCode) {
                }
            }).show();
        } else {
            handleShowEnterRoom(showEnterRoom);
        }
    }

    @Override
    public void showFansCardDialog() {
        // Needs login and a fans brand in room info.
        if (!UserInfoUtils.isLogin()) {
            showRoomLoginDialog();
            return;
        }
        if (TextUtils.isEmpty(mWrapRoomInfo.getRoomParamInfoBean().getFb())) {
            ToastUtils.showToast("主播暂未开通粉丝团");
            return;
        }
        String fansCardUrl = (String) LocalKVDataStore.get("key_fans_brand_url", "");
        // Without a brand URL, the native dialog opens. Otherwise the H5 page opens with the room
        // id as a-ruid.
        if (TextUtils.isEmpty(fansCardUrl)) {
            fansCardUserDialog = new FansCardUserDialog((BaseFragmentActivity) getActivity(), this, this);
            fansCardUserDialog.show();
        } else {
            if (mWrapRoomInfo != null && !TextUtils.isEmpty(mWrapRoomInfo.getRoominfoBean().getId())) {
                fansCardUrl += buildRuidParam(mWrapRoomInfo.getRoominfoBean().getId());
                IntentUtils.showH5DialogFragment(mBaseActivity, fansCardUrl);
            }
        }
    }

    public void showFansCardSetting() {
        // Built once. Choosing a card enters that fan's room or opens their card.
        if (fansCardSettingDialog == null) {
            fansCardSettingDialog = new FansCardSettingDialog(mBaseActivity, card -> enterFansRoom(card));
        }
        fansCardSettingDialog.show();
    }

    @Override
    public void showGiftBoxById(String id) {
        // Opens the box and selects the gift with the given id, for either dialog version.
        Fragment giftBoxFragment = showGiftBox(null, null, false, null, null);
        if (giftBoxFragment instanceof BaseGiftBoxDialogV2) {
            ((BaseGiftBoxDialogV2) giftBoxFragment).setGiftPosition(id);
        } else if (giftBoxFragment instanceof BaseGiftBoxDialogV3) {
            ((BaseGiftBoxDialogV3) giftBoxFragment).setGiftPosition(id);
        }
    }

    public void showGiftBoxTips(StockGiftRemindMSGData data) {
        if (data == null) {
            return;
        }
        // Needs a numeric delay and a message.
        if (CharacterUtils.isNumeric(data.getDelay()) && !TextUtils.isEmpty(data.getMsg())) {
            if (disposable != null) {
                disposable.dispose();
            }
            long time = Long.parseLong(data.getDelay());
            // intervalRange(0, 1, time, time) emits a single value after time seconds. For
            // example, "30" shows the tip after 30 s.
            disposable = Observable.intervalRange(0, 1, time, time, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(aLong -> RadioFragment.this.showStockGiftTips(data, aLong));

        }
    }

    public void showPrivateChatLayout(UserInfoBean userBean) {
        // Needs login. A user opens their IM conversation, and null opens the IM list.
        if (!UserInfoUtils.isLogin()) {
            StatiscProxy.setEventTrackOfRegisterCurrentModule("pchat");
            showRoomLoginDialog();
            return;
        }
        if (null != userBean) {
            buildPrivateLayout(userBean);
        } else {
            showPrivateChatList(userBean);
        }
    }

    @Override
    public void showPrivateChatView(UserInfoBean userBean) {
        // Same as showPrivateChatLayout.
        showPrivateChatLayout(userBean);
    }

    @Override
    public void showPublicChatView(UserInfoBean userBean) {
        // Opens the input 200 ms later when the chat container exists.
        if (bottomContainer != null) {
            bottomContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPublicInputDialog(userBean);
                }
            }, 200);
        }
    }

    public void showPublicInputDialog(UserInfoBean userBean) {
        // Needs login. The dialog is built if missing, targeted at the user and shown, and running
        // effects are cleared.
        if (!UserInfoUtils.isLogin()) {
            showRoomLoginDialog();
            StatiscProxy.setEventTrackOfRegisterCurrentModule("chat");
            return;
        }

        initPublicChatDialog();
        if (publicChatDialogHandle != null) {
            publicChatDialogHandle.setCurrentUserInfoBean(userBean);
            publicChatDialogHandle.show();
        }
        if (effectsViewModel != null) {
            effectsViewModel.getRemoveEffects().setValue(null);
        }
    }

    public void showRoomLoginDialog() {
        // Does nothing without login bridging.
        if (roomLoginBridging != null) {
            roomLoginBridging.showLoginDialog();
        }
    }

    @Override
    public void startCreateSocket(WrapRoomInfo mWrapRoomInfo) {
        // Needs a usable activity and room info. A socket is built only when none exists.
        if (!checkActivityEnable() || mWrapRoomInfo == null) {
            return;
        }
        if (mChatMsgSocket == null) {
            mChatMsgSocket = new RadioMsgSocket(chatSocketCallBack, mWrapRoomInfo.getRoominfoBean().getRtype(), ruid);
        }

        roomTitleView.setSocketListener(null);
    }

    public final void initRadioMaiHandle() {
        // The handle is built when either the provider or the handle is missing.
        if (maiHandleProvider == null || maiHandle == null) {
            maiHandleProvider = (RadioMaiHandleProvider) ARouter.getInstance().build("/radio/mai").navigation();
            maiHandle = maiHandleProvider.createRadioMaiHandle(this, this, getActivity());
        }
    }

    public final void onRoomExitEvent(RoomExitEvent roomExitEvent) {
        // Room exit goes through the picture-in-picture back logic.
        onBackPressedForPip();
    }

    public final void updateSpecialGiftIds() {
        // Needs the gift group view. Empty ids are dropped from the tip config keys.
        if (giftGroupView != null) {
            List<String> specialIds = new ArrayList<>();
            SpecialGiftTipBean specialGiftTip = mRoomBusinessViewModel.getSpecialGiftTipLiveData().getValue();
            if (specialGiftTip != null && specialGiftTip.getGiftIdConfig() != null) {
                for (String giftId : specialGiftTip.getGiftIdConfig().keySet()) {
                    if (!TextUtils.isEmpty(giftId)) {
                        specialIds.add(giftId);
                    }
                }
            }
            giftGroupView.setSpecialGiftIds(specialIds);
        }
    }

    public final void appendPlayIntroMsg(WrapRoomInfo roomInfo) {
        // Needs a non-empty play intro. The message is appended in place to the room's public list
        // as type "102" in orange.
        if (roomInfo.getRoomParamInfoBean() == null ||
                roomInfo.getRoomParamInfoBean().getRadioRoomInfoBean() == null) {
            return;
        }
        String playIntro = roomInfo.getRoomParamInfoBean().getRadioRoomInfoBean().getPlayIntro();
        if (TextUtils.isEmpty(playIntro)) {
            return;
        }
        List<RoommsgBean> list = roomInfo.getPublicRoommsgBeans();
        RoommsgBean bean = new RoommsgBean();
        bean.setContent(getResources().getString(cn.v6.garnetro.R.string.public_chat_play_intro_msg, roomInfo.getRoominfoBean().getRid(), playIntro));
        bean.setItemViewType(0);
        bean.setTypeID("102");
        bean.setColor("#FF8A3B");
        list.add(bean);
    }

    @Override
    public RadioMsgSocket getChatSocket() {
        // The stored socket is always a RadioMsgSocket, because startCreateSocket builds that
        // class.
        return (RadioMsgSocket) mChatMsgSocket;
    }


    public final void initViewModels2() {
        // The live and mic view models are activity-scoped, so other pages share them.
        rioLiveViewModel = new ViewModelProvider(requireActivity()).get(RioLiveViewModel.class);
        radioMicViewModel = new ViewModelProvider(requireActivity()).get(RadioMicViewModel.class);
        radioPkHandle = new RadioPkHandleImpl()
                .setActivity(requireActivity())
                .setLifeCycleOwner(getViewLifecycleOwner())
                .setViewModelStoreOwner(this)
                .setFragmentManager(getChildFragmentManager())
                .setUid(ruid)
                .setRid(rid)
                .commit();

        // A null PK value, as set in onDestroyView, is ignored. Otherwise the seat page swaps and
        // a layout change is broadcast.
        radioMicViewModel.getPkModeStatus().observe(getViewLifecycleOwner(), isInPkMode -> {
            if (isInPkMode == null) {
                return;
            }
            setMicState(this, isInPkMode);
            V6RxBus.INSTANCE.postEvent(new RoomLayoutChangeEvent());
        });

        videoConvertRadioViewModel = new ViewModelProvider(requireActivity()).get(VideoConvertRadioViewModel.class);

        // 监听切流结果
        rioLiveViewModel.getWatchIpStateLiveData().observe(this, liveStateBean -> updatePlayerAddress( liveStateBean));

        // A stop result finishes the activity.
        videoConvertRadioViewModel.getStopResult().observe(getViewLifecycleOwner(), s -> finishActivity(s));

        // Synced mic lists go through updateMicList.
        radioMicViewModel.getMicListSync().observe(getViewLifecycleOwner(), radioMICListBean -> updateMicList(radioMICListBean));

        publishVideoViewModel = new ViewModelProvider(this)
                .get(GRPublishVideoViewModel.class);
        publishVideoViewModel.getPlayVideoLiveData()
                .observe(this, videoId -> showSmallVideo(videoId));

        roomPluginViewModel = new ViewModelProvider(this).get(RoomPluginViewModel.class);
        // Plugins are passed to both bars when present.
        roomPluginViewModel
                .getRoomPluginLD()
                .observe(getViewLifecycleOwner(), new Observer<RoomPluginBean>() {
                    @Override
                    public void onChanged(RoomPluginBean roomPluginBean) {
                        if (roomPluginBean != null) {
                            getRadioBottomView(RadioFragment.this).setRoomPlugin(roomPluginBean);
                            getRoomTitleView(RadioFragment.this).setRoomPlugin(roomPluginBean);
                        }
                    }
                });

    }

    public final void onRadioRoomPwdChange(RadioRoomPwdChangeEvent radioRoomPwdChangeEvent) {
        // Stores the new room password when room info exists.
        if (mWrapRoomInfo != null) {
            mWrapRoomInfo.getRoomParamInfoBean().setVoicePassword(radioRoomPwdChangeEvent.getPwdValue());
        }
    }

    public final void onGiftBoxStateChange(GiftBoxStateEvent event) {
        // The hidden flag is inverted.
        giftBoxVisible = !event.getHidden();
    }

    public final void updatePopupGiftIds() {
        // Needs the gift group view and popup ids.
        if (Objects.nonNull(giftGroupView)) {
            SpecialGiftIdBeanV2 value = (mRoomBusinessViewModel.getSpecialGiftIdLiveDataV2()).getValue();
            if (Objects.nonNull(value) && Objects.nonNull(value.getPopupGiftId())) {
                giftGroupView.setSpecialGiftIdsV2(value.getPopupGiftId());
            }
        }
    }


    public final void sendAutoMicRequest() {
        // Sends the invite request only when asked and a room bean exists, then clears the flag.
        if (isAutoMic && null != mSimpleRoomBean) {
            V6RxBus.INSTANCE.postEvent(new RadioIMVoiceRequest(mSimpleRoomBean.getInviteId(), "", false, mSimpleRoomBean));
        }
        isAutoMic = false;
    }


    public final void observeRoomGameViewModel() {
        // Fragment-scoped. It maps open, back-gone, dialog-cancel and play-URL events to handlers.
        roomGameViewModel = new ViewModelProvider(this).get(RoomGameViewModel.class);

        roomGameViewModel.getOpenRoomGameLiveData()
                .observe(getViewLifecycleOwner(), openRoomGameActivityEvent -> onOpenRoomGameActivity(openRoomGameActivityEvent));
        roomGameViewModel.getBackGameGoneLiveData()
                .observe(getViewLifecycleOwner(), aBoolean -> onGameStopped(aBoolean));
        roomGameViewModel.getGameDialogCancelEvent()
                .observe(getViewLifecycleOwner(), aBoolean -> onFullGameDialogDismissed(aBoolean));
        roomGameViewModel.getHalfGameDialogCancelEvent()
                .observe(getViewLifecycleOwner(), aBoolean -> onHalfGameDialogDismissed(aBoolean));
        roomGameViewModel.getPlayUrlLiveData()
                .observe(getViewLifecycleOwner(), playUrl -> openH5Dialog(playUrl));

        roomGameViewModel.observerOpenRoomGameActivity();
    }

    public final void onAuthKeyEvent(AuthKeyEvent authKeyEvent) {
        // The JSON auth key is parsed and applied like a fresh bean.
        if (authKeyEvent != null && authKeyEvent.getAuthKeyBean() != null) {
            AuthKeyBean bean = JsonParseUtils.json2Obj(authKeyEvent.getAuthKeyBean(), AuthKeyBean.class);
            performSpeakState(bean);
            updateAuthKeyInfo(bean);
        }
    }

    public final void onRechargeDialogDismissEvent(RechargeDialogDismissEvent event) {
        // Reopens the gift box if it was pending.
        dealRechargeDialogDismiss();
    }

    public final void setViewsVisibility(int visibility, View... views) {
        // Null views are skipped; visibility is applied as the View visibility value to the rest.
        for (View view : views) {
            if (null != view) {
                view.setVisibility(visibility);
            }
        }
    }


    /**
     * 用图片替换语音房背景
     */
    public final void setVoiceBackgroundImage(String url) {
        // Clears the video, alias and time so only the image shows. Needs a voice background on
        // room info.
        mWrapRoomInfo.getVoiceBackground().setAppimg(url);
        mWrapRoomInfo.getVoiceBackground().setMp4url("");
        mWrapRoomInfo.getVoiceBackground().setAlias("");
        mWrapRoomInfo.getVoiceBackground().setTime("0");
        setVoiceBackground();
    }

    /**
     * 处理团战逻辑
     */
    public final void observeRadioTeamFight() {
        // Registers team-fight sockets and maps start, over and progress messages.
        RadioTeamFightViewModel radioTeamFightViewModel = new ViewModelProvider(this).get(RadioTeamFightViewModel.class);
        radioTeamFightViewModel.registerSocketMessage(true, this);
        radioTeamFightViewModel.getStartBean().observe(this, radioTeamFightStartBean -> onTeamFightStart(radioTeamFightStartBean));
        radioTeamFightViewModel.getOverBean().observe(this, radioLoveOverBean -> onLoveOver(radioLoveOverBean));
        radioTeamFightViewModel.getStartProgressBean().observe(this, baseMsg -> onTeamFightProgress(baseMsg));
    }

    public final void onDazzleListCommand(SendGetRadioDazzleListCommandEvent event) {
        // Asks for the dazzle list.
        if (event != null) {
            radioMsgUseCase.sendGetRadioDazzleListCommand();
        }
    }

    public final void onShouldReOpenGiftBox(ShouldReOpenGiftBoxEvent event) {
        // The next recharge-dialog close reopens the gift box.
        giftBoxPending = true;
    }

    public final void showFocusOnSmallWindowDialog() {
        // Opens the dialog with type 2.
        FocusOnSmallWindowDialogFragment dialogFragment = FocusOnSmallWindowDialogFragment.Companion.newInstance(2);
        dialogFragment.showSafe(getChildFragmentManager(), "FocusOnSmallWindowDialogFragment");
    }

    /**
     * 检查录音权限并发起通话
     *
     * @param callType 通话类型
     */
    public final void checkPermissionAndCall(String callType, boolean isAutoCall) {
        // The call starts only when the permission is granted and the manager exists.
        PermissionManager.checkRecordPermission(getActivity(), new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                if (getCallSequenceManager(RadioFragment.this) != null) {
                    getCallSequenceManager(RadioFragment.this).clickCall(callType, isAutoCall); // 发起通话
                }
            }

            @Override
            public void onDenied() {
                // 权限被拒绝，无需额外处理
            }
        });
    }

    public final void subscribeBusEvents() {
        // Wires command events and the AB test view model, then the info-card chat and login
        // events.
        toObservable(SendGetRadioDazzleListCommandEvent.class, event -> onDazzleListCommand(event));
        toObservable(SendLightEvent.class, sendLightEvent -> onSendLightEvent(sendLightEvent));
        toObservable(SendVoiceGameCommandEvent.class, sendVoiceGameCommandEvent ->
                handleVoiceGameCommand(sendVoiceGameCommandEvent));
        toObservable(SendVoiceChangeSoundEvent.class, sendVoiceChangeSoundEvent ->
                handleVoiceChangeSound(sendVoiceChangeSoundEvent));
        toObservable(ChangeWheatModeEvent.class, changeWheatModeEvent ->
                handleChangeWheatMode(changeWheatModeEvent));
        toObservable(IndicateEvent.class, indicateEvent -> handleIndicateEvent(indicateEvent));
        toObservable(UpdateMoreBtnRedNumEvent.class, updateMoreBtnRedNumEvent -> onUpdateMoreBtnRedNum(updateMoreBtnRedNumEvent));
        toObservable(RadioRoomPwdChangeEvent.class, radioRoomPwdChangeEvent -> onRadioRoomPwdChange(radioRoomPwdChangeEvent));
        toObservable(AuthKeyEvent.class, authKeyEvent -> onAuthKeyEvent(authKeyEvent));

        registerTestEvent();

        subscribeInfoCardPrivateChat();

        LogUtils.dToFile(TAG, "V6RxBus.INSTANCE--->IndicateEvent");
        bindShowLoginEvents();
    }

    public final void onLayoutChangeOffset(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Offset example: a chat height of 350, a bottom margin of 40, a top margin of 20 and 22
        // dp equal to 66 px give 350 - 40 + 10 + 33 = 353.
        if (effectsViewModel != null) {
            // 只有 top 变化时才更新 offset
            if (lastLayoutTop != top) {
                lastLayoutTop = top;
                int chatHeight = getChatBarHeight();
                int offset = chatHeight
                        - DensityUtil.getResourcesDimension(R.dimen.room_special_enter_default_margin_buttom)
                        + DensityUtil.getResourcesDimension(R.dimen.room_chat_default_top_margin)/2
                        + DensityUtil.dip2px(22f) / 2;
                effectsViewModel.getSetOffset().setValue(offset);
            }
        }
        if (rankingRoseView != null) {
            // The ranking view moves with the chat on every layout change.
            rankingRoseView.setMarginBottom(getChatBarHeight() + DensityUtil.dip2px(10));
        }
    }

    public final void onOpenHalfIMFragment(OpenHalfIMFragmentEvent openHalfIMFragmentEvent) {
        // The half IM page opens the chat list.
        showPrivateChatView(null);
    }

    public final void checkRegimentalWarfare() {
        // Skipped once the tip has been shown.
        Boolean isRegimentalWarfareShow = (Boolean) LocalKVDataStore.get("key_is_regimental_warfare_is_show", false);
        if (isRegimentalWarfareShow) return;

        RadioMICListBean.RadioMICContentBean myselfMICBean = radioMicUseCase.getMyselfMICBean();

        // On seat "99" with flag "2", the tip is marked pending. Any flag "2" entry returns here.
        if (myselfMICBean != null && "2".equals(myselfMICBean.getFlag())) {
            if (TextUtils.equals("99", myselfMICBean.getSeat())) {
                LocalKVDataStore.put("key_is_regimental_warfare", true);
                V6RxBus.INSTANCE.postEvent(new IndicateEvent());
            }
            return;
        }

        // Otherwise, once isInitialized is set, the pending tip shows with an indicate refresh.
        if (isInitialized) {
            showRegimentalWarfareTip(true);
        }
    }

    /**
     * 返回时处理画中画逻辑
     */
    public final void onBackPressedForPip() {

        // The anchor of a video-convert room is asked to end the live instead of leaving.
        boolean isVideoConvertRadioRoom = RoomTypeHelper.isVideoConvertRadioRoom(mWrapRoomInfo);
        boolean isRoomOwner = !TextUtils.isEmpty(ruid) && ruid.equals(UserInfoUtils.getLoginUID());

        if (isVideoConvertRadioRoom && isRoomOwner) {
            showEndLiveConfirm();
        } else {
            PipModeSwitch.setBackPressedState(true);
            // 判断回退时的权限状态
            boolean isPipModeAvailable = PipModeSwitch.isOpenPictureInPictureMode();
            boolean hasOverlayPermission = PermissionManager.checkPermissionForRadioAlertWindow(getActivity());
            boolean hasRefuseOverlayPermission = PermissionManager.hasRefuseRadioDrawOverlay();

            // Without picture-in-picture the room is left at once.
            if (!isPipModeAvailable) {
                // 当前房间不支持画中画，直接退房
                leaveRoom();
            } else {
                // Without the overlay permission and after a refusal, the room is left. With the
                // permission, the room shrinks to a small window. Without a refusal, the
                // permission dialog opens.
                if (!hasOverlayPermission && hasRefuseOverlayPermission) {
                    // 无权限且已拒绝授权，直接退房
                    LogUtils.e("FloatSmallWindowManager", "无悬浮窗权限且已拒绝授权，直接退出");
                    leaveRoom();
                } else {
                    if (hasOverlayPermission) {
                        // 有权限且支持画中画，切换到小窗模式
                        if (isPipModeAvailable) {
                            switchToSmallWindow(true);
                        } else {
                            leaveRoom();
                        }
                    } else {
                        // 无权限但未拒绝授权过，显示权限申请弹窗
                        RoomRadioHelper.showAskOverlayPermissionDialog(getActivity());
                    }
                }
            }
        }
    }

    public final void initPlayAnim() {
        // Needs an activity and a root view, and finds the touch layout again if it was cleared.
        if (getActivity() == null || mRootView == null) {
            return;
        }
        playVideoAnimManager = new PlayVideoAnimFromH5Manager();
        View webViewContainer = mRootView.findViewById(R.id.fullWebViewContainer);
        if (touchLayout == null) {
            touchLayout = mRootView.findViewById(R.id.rl_radio_layout);
        }
        playVideoAnimManager.initPlayAnim(
                requireActivity(),
                getViewLifecycleOwner(),
                touchLayout,
                webViewContainer);
    }


    @Override
    public RecyclerView getPrivateMicRecyclerView() {
        return privateList;
    }

    public final void updateEffectOffsetOnLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Same offset rule as onLayoutChangeOffset, without the ranking margin.
        if (effectsViewModel != null) {
            // 只有 top 变化时才更新 offset
            if (lastLayoutTop != top) {
                lastLayoutTop = top;
                int chatHeight = getChatBarHeight();
                int offset = chatHeight
                        - DensityUtil.getResourcesDimension(R.dimen.room_special_enter_default_margin_buttom)
                        + DensityUtil.getResourcesDimension(R.dimen.room_chat_default_top_margin)/2
                        + DensityUtil.dip2px(22f) / 2;
                effectsViewModel.getSetOffset().setValue(offset);
            }
        }
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    /**
     * 显示礼物消耗提醒
     *
     * @param consumeRemind 消耗提醒
     */
    public final void showGiftConsumeNotice(ConsumeRemind consumeRemind) {
        // An empty limit is ignored. Otherwise a dialog shows the limit.
        if (consumeRemind != null && consumeRemind.getContent() != null) {
            if (TextUtils.isEmpty(consumeRemind.getContent().getSetMoneyLimit())) {
                return;
            }
            HandleErrorUtils.showGiftConsumeNoticeDialog(consumeRemind.getContent()
                    .getSetMoneyLimit(), getActivity());
        }
    }

    public final void showClearCharmDialog() {
        // The helper is built once. Confirming clears the love house and closes the call dialogs.
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(getActivity());
        }

        dialogUtils.createVerticalConfirmDialogForNotify(99999,
                getResources().getString(R.string.clear_charm_dialog_content),
                "取消",
                "确定", new DialogUtils.DialogListener() {
            @Override
            public void positive(int invokId) {
                getRadioFunctionViewModel(RadioFragment.this).clearLoveHouse(RadioFragment.this, ruid);
                V6RxBus.INSTANCE.postEvent(new RadioCallCloseDialogEvent());
            }

            @Override
            public void negative(int invokId) {
            }
        }).show();
    }

    public final void scheduleDelayedUpdate() {
        // Ten seconds later the dialog held in safeDialogFragment closes, bound to ON_DESTROY.
        Observable.timer(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(aLong -> dismissFansDialog(aLong));
    }

    public final void initCallSequence() {
        // Built once. The call sequence gets its dialog and manager and is handed to the bottom
        // bar.
        if (callSequence == null) {
            callSequence = new RadioCallSequence(this);
            callSequence.setCallSequenceView(new VideoCallSequenceDialog(getActivity(), callSequence));
            callSequenceManager = new CallSequenceManager(getActivity(), callSequence, this);
            radioBottomView.setICallSequence(callSequence);
        }
    }

    public final void updateLoginUserInOwnRoom(AuthKeyBean bean) {
        LogUtils.e("viewModel--" + TAG, "mRoomBusinessViewModel.getAuthKeyBean() : " + bean);
        // A null bean clears the owner flag. Otherwise utype 9 sets it, and the room-master flag
        // follows the compere state.
        if (bean == null) {
            mRoomBusinessViewModel.setLoginUserInOwnRoom(false);
        } else {
            mRoomBusinessViewModel.setLoginUserInOwnRoom(9 == bean.getUtype());
        }
        mActivityViewModel.isOwner.setValue(mRoomBusinessViewModel.isLoginUserInOwnRoom());
        mActivityViewModel.isRoomMaster.setValue(bean != null && bean.isRadioCompere());
    }

    /**
     * 显示切换房间确认弹窗
     *
     * @param room 要切换的房间信息
     */
    public final void showSwitchRoomConfirmDialog(ShowEnterRoom room) {
        // Confirming stops the socket and enters the room 500 ms later.
        if (mRoomDialogUtils != null) {
            mRoomDialogUtils.createConfirmDialog(1, getResources()
                            .getString(R.string.InfoAbout), "当前正在麦上，确认下麦跳转房间吗?", "取消", "确认",
                    new DialogUtils.DialogListener() {
                        @Override
                        public void positive(int invokId) {
                            dispatchStopChatSocket(RadioFragment.this);
                            // 延迟 500ms 后进入房间
                            mRootView.postDelayed(() -> dispatchEnterRoom(RadioFragment.this, room), 500);
                        }

                        @Override
                        public void negative(int invokId) {
                            // 用户取消，不执行任何操作
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onActivityFinish() {
        // Radio房间不需要处理
    }

    @Override
    public String getUid() {
        return ruid;
    }

    @Override
    public void onChangeRoom() {
        // Radio房间不需要处理换房逻辑
    }

    @Override
    public void onClickFansGroup() {
        // RadioFragment不需要处理此事件
    }

    @NonNull
    @Override
    public String getV6PlayerHolderId() {
        return audioPlayerHolderId;
    }

    @Override
    public boolean onTopLayoutInterceptTouchEvent(MotionEvent event) {
        // RadioFragment不需要拦截触摸事件
        return false;
    }

    @Override
    public void processAnchorPrompt(AnchorPrompt prompt) {
        // RadioFragment不需要处理主播提示
    }

    @Override
    public TouchRelativeLayout getTouchRelativeLayout() {
        return touchLayout;
    }

    /**
     * 节目详情: 语音房标题栏的节目链接在 H5 弹窗里打开
     */
    @Override
    public void onClickProgrammeDetail(String detailUrl) {
        // An empty URL is ignored. The page opens only when the H5 service route resolves.
        if (TextUtils.isEmpty(detailUrl)) {
            return;
        }
        Object service = ARouter.getInstance().build("/garnetro/v6_h5_common_dialog_fragment_service").navigation();
        if (service instanceof V6H5DialogFragmentService) {
            ((V6H5DialogFragmentService) service).showH5DialogFragment(getChildFragmentManager(), H5UrlUtil.generateH5URL(detailUrl));
        }
    }

    /**
     * 节目列表: 语音房没有节目单, 打开房间的更多推荐
     */
    @Override
    public void onClickProgramList() {
        // The invite text is passed in for click tracking.
        onActivityClick(inviteTextView);
    }

    /**
     * 切到后台时转成小窗继续听 (不关房间)
     */
    public static void setVoiceMode(RadioFragment fragment, boolean checkBack) {
        // checkBack true also finishes the activity.
        fragment.switchToSmallWindow(checkBack);
    }

    /**
     * 新电台模板 (10, 11, 12) 的房间
     */
    public static boolean isTransitioning(RadioFragment fragment) {
        return fragment.canSendRoomNameGift;
    }

    /**
     * 礼物浮层可画的高度: 到麦位区的底边 (还没布局时为 0, 浮层保持原高)
     */
    public static int getCurrentSeatCount(RadioFragment fragment) {
        View seats = fragment.mRootView.findViewById(R.id.radio_seat_container);
        return seats == null ? 0 : seats.getBottom();
    }

    /**
     * 房间在 PK 模式
     */
    public static boolean isChatOpened(RadioFragment fragment) {
        return fragment.isPkMode();
    }

    /**
     * 粉丝卡申请页的用户参数
     */
    public static String formatText(RadioFragment fragment, String uid) {
        return "&a-uid=" + uid;
    }

    /**
     * PK 模式变了: 换成 PK 或普通的麦位页面
     */
    public static void setMicState(RadioFragment fragment, Boolean isInPkMode) {
        // Needs a seat page and room info. It rebuilds the page for the PK state and reloads it.
        if (fragment.seatFragment == null || fragment.mWrapRoomInfo == null) {
            return;
        }
        fragment.refreshSeatFragment();
        fragment.reloadAfterRtcChange(false);
    }

    /**
     * 礼物盒已打开但上面又盖了别的弹窗时, 重新打开礼物盒让它在最上面
     */
    protected boolean shouldReOpenGiftDialog() {
        // Example: the child list [giftBox, userCard] gives index 0 with size 2, so true.
        // [userCard, giftBox] gives false, and with no box the index is -1, also false.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        int index = -1;
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof BaseGiftBoxDialogV3 || fragments.get(i) instanceof BaseGiftBoxDialogV2) {
                index = i;
            }
        }
        return index != -1 && index != fragments.size() - 1;
    }

    /**
     * 退出房间的确认
     */
    public void showExitRoomDialog() {
        // Confirming leaves the room.
        mRoomDialogUtils.createConfirmDialog(2, getString(R.string.InfoAbout), "确定退出房间吗?", "取消", "确定",
                new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int invokId) {
                        leaveRoom();
                    }

                    @Override
                    public void negative(int invokId) {
                    }
                }).show();
    }

    /**
     * 登录后: 自己在麦上、排麦的状态和关注状态按新用户显示
     */
    public void refreshUserState() {
        // Refreshes the mic and apply buttons and reloads the follow state for the anchor.
        if (radioBottomView != null && radioMicUseCase != null) {
            radioBottomView.onMicChange(isOwnExistsForList());
            radioBottomView.updateCallIcon(radioMicUseCase.mySelfIsApplying());
        }
        if (followViewModel != null && !TextUtils.isEmpty(ruid)) {
            followViewModel.getFollow(ruid);
        }
    }

    /**
     * 没有昵称(或昵称还是 uid)的用户先改昵称
     */
    public void updateAliasLogistic() {
        // Needs a user and a live activity. An empty alias, or one equal to the id, asks for a new
        // nickname.
        UserBean userBean = UserInfoUtils.getUserBean();
        if (userBean == null || mBaseActivity == null || mBaseActivity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(userBean.getAlias()) || userBean.getAlias().equals(userBean.getId())) {
            new UpdateAliasDialog(mBaseActivity, this, this, userBean.getAlias(), userBean.getPicuser()).show();
        }
    }

    /**
     * 玩法带来的房间背景
     */
    public void updateRoomBackground(String url) {
        // An empty URL is ignored. The tag is stored so setVoiceBackground detects the change.
        if (backgroundImageView != null && !TextUtils.isEmpty(url)) {
            backgroundImageView.setImageURI(url);
            backgroundImageView.setTag(url);
        }
    }

    /**
     * 相亲结束: 回到普通麦位
     */
    public void resetLoveMode() {
        // Stops the hand animation and returns to normal seats.
        if (holdHandAnimHelp != null) {
            holdHandAnimHelp.onPause();
        }
        resetGameState();
    }

    /**
     * 提醒绑定手机: 服务端要提醒且给了页面时, 在 H5 弹窗里打开
     */
    public void handleBindPhoneState(UserBindPhoneStateBean bean) {
        // Needs an added fragment and a bean.
        if (getActivity() == null || !isAdded() || bean == null) {
            return;
        }
        if (!TextUtils.equals(bean.getIs_remind(), "0") && !TextUtils.isEmpty(bean.getH5_url())) {
            Object service = ARouter.getInstance().build("/garnetro/v6_h5_common_dialog_fragment_service").navigation();
            if (service instanceof V6H5DialogFragmentService) {
                String url = bean.getH5_url() + "?params=" + H5UrlUtil.getBindPhoneUrlParams();
                ((V6H5DialogFragmentService) service).showH5DialogFragment(getChildFragmentManager(), H5UrlUtil.generateH5URL(url));
            }
        }
    }

    /**
     * 房间的玩法介绍变了 (907): 记下, 公屏上再显示一次
     */
    public void updateRoomInfo(String playIntro) {
        // Needs radio room info. The new intro is stored and status 1 is posted.
        if (mWrapRoomInfo == null || mWrapRoomInfo.getRoomParamInfoBean() == null
                || mWrapRoomInfo.getRoomParamInfoBean().getRadioRoomInfoBean() == null) {
            return;
        }
        mWrapRoomInfo.getRoomParamInfoBean().getRadioRoomInfoBean().setPlayIntro(playIntro);
        V6RxBus.INSTANCE.postEvent(new RadioIntroChangedEvent(1));
    }

    /**
     * 相亲的牵手总数显示在相亲麦位的标题上
     */
    public void updateLoveTotal(String total) {
        // Only the first love page shows the total.
        if (seatFragment instanceof RadioSeatLoveFragment) {
            ((RadioSeatLoveFragment) seatFragment).setLoveTotal(total);
        }
    }

    /**
     * 礼物盒的 AB 实验分组
     */
    public void registerTestEvent() {
        // Fragment-scoped AB test view model, read by showGiftBox.
        giftBoxABTestViewModel = new ViewModelProvider(this).get(GiftBoxABTestViewModel.class);
    }

    /**
     * 登录一会儿后还没在麦上也没在排麦: 在上麦按钮下提示上麦
     */
    public void enableSpeakAfterDelay(Long delay) {
        // 计时器在计算线程上到点, 提示要在主线程上弹出
        handler.post(() -> {
            // Only users neither on a mic nor queued see the hint.
            if (radioMicUseCase != null && !isOwnExistsForList() && !radioMicUseCase.mySelfIsApplying()) {
                showMicPopup();
            }
        });
    }

    /**
     * 语音转文字的前提: 登录了, 公聊输入框已建好
     */
    public boolean checkVoiceToTextCondition() {
        // Requires login and an input dialog.
        return UserInfoUtils.isLogin() && publicChatDialogHandle != null;
    }

    /**
     * 进房认证后的发言身份: 是不是主播本人
     */
    public void performSpeakState(AuthKeyBean bean) {
        // Base handling, with false as its second argument.
        processSpeakStateChange(bean, false);
    }

    /**
     * 认证信息给房间的其他页面
     */
    public void updateAuthKeyInfo(AuthKeyBean bean) {
        // Shares the bean through the business view model, which updateLoginUserInOwnRoom
        // observes.
        mRoomBusinessViewModel.getAuthKeyBean().setValue(bean);
    }

    /**
     * 活动列表: 竖排
     */
    public void initEventListViewModel() {
        // A layout manager is set only when none exists yet.
        if (mEventListView != null && mEventListView.getLayoutManager() == null) {
            mEventListView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    /**
     * 第一次进语音房的用户: 在礼物按钮上提示送礼
     */
    public void checkSendGiftGuide() {
        // Shown once: the stored value "0" turns into "1" after the tip.
        if (getContext() == null || radioBottomView == null
                || !"0".equals(LocalKVDataStore.get("key_radio_send_gift_guide", "0"))) {
            return;
        }
        LocalKVDataStore.put("key_radio_send_gift_guide", "1");
        GiftBoxTipsPopUtil.showTips(getContext(), getString(R.string.radio_send_gift_guide), radioBottomView.getIvGift());
    }

    /**
     * 打开私聊 (IM 会话)
     */
    public void buildPrivateLayout(UserInfoBean userBean) {
        // Opens the IM conversation with the user's uid.
        IntentUtils.goToIMPrivateConversation(requireActivity(), userBean.getUid());
    }

    /**
     * 打开私聊列表 (消息首页)
     */
    public void showPrivateChatList(UserInfoBean userBean) {
        // Opens the IM main page from the "room" entry.
        IntentUtils.gotoIM6Main("room");
    }

    /**
     * 迷你游戏的确认: 列在玩家里的用户确认后进游戏
     */
    public void showGameConfigDialog() {
        // Needs a game config. Confirming starts the mini game.
        if (miniGameBean == null || miniGameBean.getGame_config() == null) {
            return;
        }
        mRoomDialogUtils.createConfirmDialog(3, miniGameBean.getGame_config().getTitle(), "游戏已开始, 进入游戏吗?", "取消", "进入",
                new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int invokId) {
                        startMiniGame();
                    }

                    @Override
                    public void negative(int invokId) {
                    }
                }).show();
    }

    /**
     * 进迷你游戏: 先恢复保存的游戏, 房间 socket 再打开它的游戏页
     */
    public final void openRoomGame(boolean isPlayer, MiniGameBean.Game_configBean gameConfig) {
        // The config is only logged. scheduleGameEnter restores the game while miniGameBean is
        // set.
        LogUtils.d(TAG, "openRoomGame " + gameConfig.getTitle() + " player=" + isPlayer);
        scheduleGameEnter();
    }
}
