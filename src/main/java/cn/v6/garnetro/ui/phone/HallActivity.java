package cn.v6.garnetro.ui.phone;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.window.layout.FoldingFeature;

import cn.v6.api.hall.HallInterface;
import cn.v6.api.hall.HotTaskHandlerProvider;
import cn.v6.api.third.ThirdCheckUpdateService;
import cn.v6.api.third.ThirdCooperationEndsService;
import cn.v6.api.third.ThirdOnBackPressedService;
import cn.v6.dynamic.bean.DynamicOnRefreshEvent;
import cn.v6.monitor.lifcycle.MonitorMethod;
import cn.v6.multivideo.bean.InviteUserBean;
import cn.v6.multivideo.dialog.RadioInviteAllUserDialogFragment;
import cn.v6.multivideo.event.CloseRadioSmallEvent;
import cn.v6.multivideo.manager.UserInfoSettingDataManager;
import cn.v6.multivideo.utils.FloatRoomViewManager;
import cn.v6.multivideo.viewmodel.RadioSmallViewModel;
import cn.v6.push.event.PushEvent;
import cn.v6.push.request.PushViewModel;
import cn.v6.push.utils.NotificationPushUtils;
import cn.v6.push.utils.PushCommonUtils;
import cn.v6.push.utils.PushOperateUtils;
import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.manager.AdSystem;
import cn.v6.garnetro.bean.HallGuideBean;
import cn.v6.garnetro.bean.HallPageExitBean;
import cn.v6.garnetro.bean.TouristIMMsgListData;
import cn.v6.garnetro.bean.VivoDeepLinkBean;
import cn.v6.garnetro.bean.im.CoupleOrderStateBean;
import cn.v6.garnetro.bean.im.VideoChatOrderbean;
import cn.v6.garnetro.bean.voicechat.PrettyBannerBean;
import cn.v6.garnetro.bean.voicechat.PrettyBean;
import cn.v6.garnetro.db.IM.IMUnreadDbTool;
import cn.v6.garnetro.dialog.NotificationOpenDialog;
import cn.v6.garnetro.dialog.hall.HallYoungerDialogActivity;
import cn.v6.garnetro.engine.MobileStarsStatusEngine;
import cn.v6.garnetro.engine.SmallVideoUnreadCountEngine;
import cn.v6.garnetro.event.ConfigureInfoUpdateEvent;
import cn.v6.garnetro.event.CoupleEvent;
import cn.v6.garnetro.event.CurrentFragmentEvent;
import cn.v6.garnetro.event.DyGuidePopEvent;
import cn.v6.garnetro.event.EnterRoomEvent;
import cn.v6.garnetro.event.FinishHallActivityEvent;
import cn.v6.garnetro.event.FloatSmallWindowPlayerVolumeEvent;
import cn.v6.garnetro.event.GetInfoSuccessEvent;
import cn.v6.garnetro.event.GoVoiceFragmentEvent;
import cn.v6.garnetro.event.HallAutoInRoomEvent;
import cn.v6.garnetro.event.HallBottomNavigationEvent;
import cn.v6.garnetro.event.HallFloatEvent;
import cn.v6.garnetro.event.HallSwitchTabEvent;
import cn.v6.garnetro.event.LocationPermissionGrantedEvent;
import cn.v6.garnetro.event.MyAttentionMigrateGuidePopEvent;
import cn.v6.garnetro.event.ShowGuideViewEvent;
import cn.v6.garnetro.event.SmallVideoUnreadEvent;
import cn.v6.garnetro.event.TouristImDataEvent;
import cn.v6.garnetro.event.YoungerChangeEvent;
import cn.v6.garnetro.hfbridge.params.PlayVideoAnimationParam;
import cn.v6.garnetro.login.event.BindPhoneSuccessEvent;
import cn.v6.garnetro.login.event.QQAuthorEvent;
import cn.v6.garnetro.login.utils.RoomLoginBridging;
import cn.v6.garnetro.login.viewmodel.HallLoginViewModel;
import cn.v6.garnetro.manager.CoupleManager;
import cn.v6.garnetro.manager.IndicateManager;
import cn.v6.garnetro.manager.ShareTraceManager;
import cn.v6.garnetro.presenter.GetInfoPresenter;
import cn.v6.garnetro.presenter.VivoDeepLinkPresenter;
import cn.v6.garnetro.presenter.runnable.UpdateInfoable;
import cn.v6.garnetro.remind.RemindResManager;
import cn.v6.garnetro.router.RouterDispatcher;
import cn.v6.garnetro.service.IMService;
import cn.v6.garnetro.sls.AliyunSLS;
import cn.v6.garnetro.socket.IM.IMListener;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.ui.fragment.hall.FindFragment;
import cn.v6.garnetro.ui.fragment.hall.FindFragmentV3;
import cn.v6.garnetro.ui.fragment.hall.HallFragment;
import cn.v6.garnetro.ui.fragment.hall.HotBackTop;
import cn.v6.garnetro.ui.fragment.hall.VideoFragment;
import cn.v6.garnetro.usecase.DynamicLoadSoUseCase;
import cn.v6.garnetro.usecase.NotificationBadgeNumUseCase;
import cn.v6.garnetro.usecase.RoomInfoUseCase;
import cn.v6.garnetro.usecase.TabUseCase;
import cn.v6.garnetro.usecase.TouristIMUseCase;
import cn.v6.garnetro.user.activity.YoungerProtectionActivity;
import cn.v6.garnetro.user.event.MyCenterEvent;
import cn.v6.garnetro.user.fragment.MineFragment;
import cn.v6.garnetro.user.fragment.v2.MineFragmentV2;
import cn.v6.garnetro.user.fragment.v3.MineFragmentV3;
import cn.v6.garnetro.utils.AppInitializationUtils;
import cn.v6.garnetro.utils.AppUsageTrackerHolder;
import cn.v6.garnetro.utils.ConfigUpdataDispatcher;
import cn.v6.garnetro.utils.MineEventHandler;
import cn.v6.garnetro.utils.PopEventMananger;
import cn.v6.garnetro.utils.ShowNewIMMessageDialog;
import cn.v6.garnetro.utils.ShowNewNoticeMessage;
import cn.v6.garnetro.utils.ShowSpecialNoticeMessage;
import cn.v6.garnetro.utils.phone.GameClickListenerUtil;
import cn.v6.garnetro.utils.phone.MessageAlertManager;
import cn.v6.garnetro.v6library.ActivityEventManager;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.Manage;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.base.PagerView;
import cn.v6.garnetro.v6library.base.StatedButtonBar;
import cn.v6.garnetro.v6library.bean.AppUpdateBean;
import cn.v6.garnetro.v6library.bean.ConfigureInfoBean;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.PrivacyDataBean;
import cn.v6.garnetro.v6library.bean.PushBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.config.ApplicationConfig;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.constants.MultiVideoConstant;
import cn.v6.garnetro.v6library.dialogfragment.OpenNoticeDialogFragment;
import cn.v6.garnetro.v6library.effect.BeautyEffectResPresenter;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.event.AppUpdateEvent;
import cn.v6.garnetro.v6library.event.DynamicRemindRefreshEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.ExitAppEvent;
import cn.v6.garnetro.v6library.event.FBDirectInRoomEvent;
import cn.v6.garnetro.v6library.event.FindDynamicPageEvent;
import cn.v6.garnetro.v6library.event.HallShowHalfLoginEvent;
import cn.v6.garnetro.v6library.event.IndicateEvent;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.event.MainPageSelectEvent;
import cn.v6.garnetro.v6library.event.NotifyPlayerAnchorEvent;
import cn.v6.garnetro.v6library.event.PrivacyAgreedEvent;
import cn.v6.garnetro.v6library.event.ReceiveKickedEvent;
import cn.v6.garnetro.v6library.event.SwitchLoginTypeEvent;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent;
import cn.v6.garnetro.v6library.event.UnReadCountEvent;
import cn.v6.garnetro.v6library.net.NetworkState;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.packageconfig.PackageConfigUtils;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.usecase.AppUpdateUseCase;
import cn.v6.garnetro.v6library.roomplayerdata.RioLiveUseCase;
import cn.v6.garnetro.v6library.roomplayerdata.RoomTypeUseCase;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.ActivityManagerUtils;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.ChannelUtil;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogFragmentUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.GetInfoCache;
import cn.v6.garnetro.v6library.utils.GlobleValue;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.HevcCodeUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.NotificationUtils;
import cn.v6.garnetro.v6library.utils.PipModeCache;
import cn.v6.garnetro.v6library.utils.PipModeSwitch;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UpdateManager;
import cn.v6.garnetro.v6library.utils.UpgradeServiceChecker;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.VideoWallConfigKV;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;
import cn.v6.garnetro.v6library.utils.bitmap.BitmapLruCache;
import cn.v6.garnetro.v6library.utils.bitmap.FileHelper;
import cn.v6.garnetro.v6library.utils.bitmap.FileStoragePathConfig;
import cn.v6.garnetro.v6library.widget.CancelLogoutDialogFragment;
import cn.v6.garnetro.v6library.widget.DisplayListener;
import cn.v6.garnetro.v6library.widget.HallCenterBannerLayout;
import cn.v6.garnetro.v6streamer.StreamerConfiguration;
import cn.v6.garnetro.v6streamer.viewmodel.BeautyParamViewModel;
import cn.v6.garnetro.view.interfaces.VivoDeeplinkViewable;
import cn.v6.garnetro.viewmodel.HallAutoInRoomViewModel;
import cn.v6.garnetro.viewmodel.HallViewModel;
import cn.v6.garnetro.viewmodel.HallWatchTimeViewModel;
import cn.v6.garnetro.viewmodel.PrettyViewModel;
import cn.v6.garnetro.viewmodel.RoomWatchTimeViewModel;
import cn.v6.garnetro.viewmodel.SearchViewModel;
import cn.v6.garnetro.widgets.GuideViewProcessor;
import cn.v6.garnetro.widgets.HallAutoInRoomLayout;
import cn.v6.garnetro.widgets.HallBottomBarDelegate;
import cn.v6.garnetro.widgets.PlayAnimFromH5VideoView;
import cn.v6.smallvideo.viewmodel.VideoViewModel;
import cn.v6.smallwindow.FloatSmallWindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.autodispose.CommonObserver;
import com.common.base.image.hf.HFImageViewGroup;
import com.common.base.model.usecase.CloseableUseCase;
import com.common.base.model.usecase.UseCase;
import com.common.base.ui.BaseBindingActivity;
import com.common.base.ui.BaseBindingFragment;
import com.common.base.util.DeviceFilterUtils;
import com.common.bus.V6RxBus;
import com.selnoro.PhoneEmotionParser;
import com.hf.imhfmodule.bean.GroupCallIMBean;
import com.hf.imhfmodule.bean.SmallWindowRadioUserUpdateState;
import com.hf.imhfmodule.event.BackGroundCallEvent;
import com.hf.imhfmodule.event.GroupCallEvent;
import com.hf.imhfmodule.manager.HFIMUnreadCountViewModel;
import com.hf.imhfmodule.utils.ShowNewMessageUtils;
import com.v6.core.gift.download.V6DownloadManager;
import com.v6.core.sdk.V6ManyAudioManager;
import com.v6.room.bean.RecommendRoomBean;
import com.v6lottie.LottieUtlis;
import com.xlog.OssUploadViewModel;
import com.xlog.XLogProxy;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import tv.danmaku.ijk.media.example.mediaplay.V6PlayerFlyweightFactory;

/**
 * Registered with ARouter under this path so other modules can open the hall by route; onCreate
 * also calls ARouter's inject on this instance.
 */
@Route(path = "/garnetro/hall_activity")
public class HallActivity extends BaseFragmentActivity implements UpdateInfoable {
    /**
     * Saved-state key. onSaveInstanceState stores the current pager item under it, and
     * initFragments reads it back to check the matching bar button after recreation.
     */
    public static final String BOTTOM_INDEX = "BOTTOM_INDEX";
    public static final String TAG = "HallActivity";
    /**
     * Static, so it outlives any single activity instance: once handleOpScene has consumed the
     * stored op-scene config, later instances in the same process skip it.
     */
    public static boolean opSceneHandled;

    /**
     * Containers for the two navigation bars. handleOrientation and updateBottomMargins show at
     * most one of them: the left one in landscape, the bottom one otherwise, and neither while
     * young-user mode is open.
     */
    public View buttonBarLayout,buttonBarLeftLayout;
    public View rootView;
    /**
     * Two bars share the same fragments and pager, each with its own delegate. Every call that
     * changes the checked tab picks one of them with isTabletLandscapeMode.
     */
    public StatedButtonBar buttonBar,buttonBarLeft;
    /**
     * Divider line between the pager and the bar. Its size, gravity and margin are switched
     * between a vertical left line and a horizontal bottom line.
     */
    public View separateView;
    /**
     * Guard for requestMobileGiftPrivilege. It is set after the request is sent and cleared only
     * by initMobileStars, so each engine instance gets one request.
     */
    public boolean mobileGiftRequested = false;
    /**
     * Filled from the default display in onCreate.
     */
    public DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * Set in onCreate and onResume and cleared in onPause. NetworkReceiver returns at once while
     * it is false.
     */
    public boolean isResumedState = false;
    /**
     * Set the first time the optional-update button starts a download. After that, further taps on
     * that button do nothing.
     */
    public boolean isDownloadingApp = false;

    public DialogUtils dialogUtils;

    /**
     * Tracks the binding made in startIMService so onDestroy unbinds only when a connection was
     * actually established.
     */
    public boolean isServiceBound = false;

    /**
     * Last stranger unread total from UnReadCountEvent with action "Stranger_Proxy".
     * refreshImRedDot subtracts it from every total it shows.
     */
    public int strangerUnreadCount = 0;

    /**
     * Index last reported by either bar's checked listener. handleOrientation re-applies it to the
     * newly visible bar after a rotation.
     */
    public int selectedBottomIndex = 0;

    public HallAutoInRoomLayout autoInRoomLayout;
    public RelativeLayout inviteTipsLayout;
    public HFImageViewGroup inviteAvatar;
    public TextView inviteTitle, inviteContent, acceptInviteButton;
    /**
     * Countdown for the recommended-room tip. It is cancelled before a new tip starts, when the
     * tip is entered, and in onDestroy.
     */
    public CountDownTimer countDownTimer;

    public PagerView pagerView;
    /**
     * The HallFragment created in initFragments. createFragmentsFromConfig adds it as a page only
     * when the hot flag is "1", but it is still given to both bar delegates and receives
     * younger-mode and key selections.
     */
    public HallInterface liveFragment;
    public HallBottomBarDelegate bottomBarDelegate,leftBottomBarDelegate;
    /**
     * Pages of the pager, in the same order as the bar buttons. The index lookups in switchTab,
     * gotoPushVideo and onHallPageChanged depend on that alignment. Null until initFragments runs.
     */
    public BaseBindingFragment[] fragments = null;

    public HFImageViewGroup prettyFrame;
    public HallCenterBannerLayout prettyBannerLayout;
    public View prettyLayout;
    //当前显示的炫彩
    public PrettyBean currentPretty;

    /**
     * Created lazily by initPrettyBanner the first time it finds no pretty layout.
     */
    public PrettyViewModel prettyViewModel;

    /**
     * A second view model named HallViewModel from the presenter package, separate from
     * hallViewModel. onFoldingFeatureChanged pushes fold state into it.
     */
    public cn.v6.garnetro.presenter.HallViewModel presenterHallViewModel;
    public HallLoginViewModel hallLoginViewModel;
    public VideoViewModel videoViewModel;
    public HallWatchTimeViewModel hallWatchTimeViewModel;
    public PushViewModel pushViewModel;
    public OssUploadViewModel ossUploadViewModel;
    public SearchViewModel searchViewModel;
    public ThirdCheckUpdateService checkUpdateService;
    public HallViewModel hallViewModel;
    public HFIMUnreadCountViewModel hfImUnreadCountViewModel;

    public MessageAlertManager messageAlertManager;

    public IndicateManager indicateManager;

    public MineEventHandler mineEventHandler;

    public GuideViewProcessor guideViewProcessor;

    /**
     * Created when fetched user info has status "-10". The logout branch dismisses it and drops
     * the reference.
     */
    public CancelLogoutDialogFragment cancelLogoutDialog;

    public NotificationOpenDialog notificationOpenDialog;

    public NotificationManager notificationManager;

    public HotTaskHandlerProvider hotTaskHandlerProvider;

    public ThirdCooperationEndsService cooperationEndsService;

    public ThirdOnBackPressedService onBackPressedService;

    public RoomWatchTimeViewModel roomWatchTimeViewModel;

    public MobileStarsStatusEngine mobileStarsEngine;

    public RoomLoginBridging roomLoginBridging;

    public NetworkReceiver networkReceiver;

    public ShowNewIMMessageDialog newIMMessageDialog;

    public ShowNewNoticeMessage newNoticeMessage;

    public ShowSpecialNoticeMessage specialNoticeMessage;

    /**
     * Obtained through the inherited obtainUseCase at the start of onCreate, before the view
     * models and fragments that rely on them.
     */
    public RoomInfoUseCase roomInfoUseCase;
    public NotificationBadgeNumUseCase notificationBadgeUseCase;

    public RioLiveUseCase rioLiveUseCase;

    public RoomTypeUseCase roomTypeUseCase;

    public HallAutoInRoomViewModel hallAutoInRoomViewModel;

    public DynamicLoadSoUseCase dynamicLoadSoUseCase;

    public TouristIMUseCase touristIMUseCase;

    /**
     * Set by enterRoomGuide when it launches a room and cleared on logout. While true,
     * enterRoomGuide, handleAnchorCard and checkHallAutoInRoom start no further jumps.
     */
    public boolean roomJumpPending;

    /**
     * Video that was showing in the VideoFragment when the user left that page. onHallPageChanged
     * uses its picture and play URLs for the guide pop on the hall page.
     */
    public SmallVideoBean currentSmallVideo;

    /**
     * When the bound binder is an IMService binder, it marks the service bound, has the service
     * register its listener, then creates the socket with this activity's listener. Any other
     * binder is ignored.
     */
    public ServiceConnection imServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if(service != null && service instanceof IMService.IMServiceBinder){
                isServiceBound = true;
                IMService imSerVice = ((IMService.IMServiceBinder)service).getService();
                imSerVice.registIMListener();
                createIMSocket();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isServiceBound = false;
        }
    };
    /**
     * Set only when startIMService found no running IMService and bound a new one. onDestroy stops
     * the service only in that case.
     */
    public Intent imServiceIntent;

    /**
     * Attached to the IM socket by createIMSocket. Only the string-reserve overload acts on
     * messages; the other two callbacks just log.
     */
    public IMListener imListener = new IMListener() {
        @Override
        public void onContentReceive(int msgType, long toId, String smsdata, String reserve) {

            LogUtils.e(TAG, "2 typeId:" + msgType + "_____" + reserve);
            // Type 306 is handled even while the activity is stopped, because showVideoChatNotice
            // runs its own timer. Type 351 opens an invite dialog only while the activity is not
            // stopped.
            if (306 == msgType) {//视频订单通知
                showVideoChatNotice(reserve);
            } else if (351 == msgType) {

                if (!isStopped) {
                    postImMessageToUi(msgType, reserve);
                }

            }

        }

        @Override
        public void onContentReceive(int typeId, long toId, String content, JSONObject attach) {
            LogUtils.e("im", "1 typeId:" + typeId);
        }

        @Override
        public void onActionReceive(int actionType, long toid, String reserve) {
            LogUtils.e("im", "3 typeId:" + actionType);
        }
    };

    /**
     * Starts true and is cleared in onResume and set again in onStop. It gates the 351 invite
     * dialog and showPrivacyUpdate.
     */
    public boolean isStopped = true;

    /**
     * Raw list from the last TouristImDataEvent. For a guest, an UnReadCountEvent clears the IM
     * badge only while this list is empty, so tourist unread counts are not wiped.
     */
    public List touristMessages = new ArrayList<>();

    /**
     * Set when a HallAutoInRoomEvent of type 1002 arrives. It blocks the guide, anchor-card and
     * video-wall jumps and makes onResume offer the notification dialog.
     */
    public boolean autoInRoomTriggered = false;

    public EventObserver eventObserver;
    public EventObserver goVoiceObserver;

    /**
     * Last isHot value given to processHotButton while a bar was visible. processScrollHotButton
     * refreshes the hot button only while it is true.
     */
    public boolean hotTabEnabled = true;

    public PushOperateUtils pushOperateUtils;

    // 保存最后一次的用户id
    public String lastUserId = "";
    /**
     * Created when the activity is constructed, which happens on the main thread, so posted
     * runnables run on the main looper. onDestroy removes all its callbacks and messages.
     */
    public Handler mainHandler = new Handler();

    /**
     * First back press clears this and schedules resetFirstBackPressed in 2500 ms. A second press
     * inside that window exits.
     */
    public boolean firstBackPressed = true;
    /**
     * Set by exitOnBack. onDestroy checks it last and calls System.exit(0).
     */
    public boolean exitRequested = false;
    /**
     * Holds the pending video-chat timer. showVideoChatNotice clears it first, so only the newest
     * order notice fires; onDestroy clears it too.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Attached for both foreground and background events. Coming forward resets an expired couple
     * timer and refreshes push state; going back flushes logs and refreshes gift config.
     */
    public EventObserver foregroundObserver = (obj, eventType) -> {

        if (obj instanceof ToAppForegroundEvent) {//由后台切入前台
            LogUtils.e(TAG, "ToAppForegroundEvent");
            // When the couple timer has expired, it is reset and observers on channel "2123" get a
            // CoupleEvent with an empty state bean.
            if (CoupleManager.getInstance().isTiemOut()) {
                CoupleManager.getInstance().resetTime();
                EventManager.getDefault().nodifyObservers(new CoupleEvent(new CoupleOrderStateBean()), String.valueOf(2123));
            }
            YoungerModeHelp.getInstance().onResume();
            getOrCreatePushOperateUtils().changePush();
            String topActivity = ActivityManagerUtils.getTopActivity();
            LogUtils.e(TAG,"topActivity:"+topActivity);
            // Audio focus is requested on return to foreground unless the top activity's name
            // contains the live-room activity's simple name. A null top activity also requests
            // focus.
            if (topActivity == null || !topActivity.contains(LiveRoomActivity.class.getSimpleName())) {
                requestAudioFocus();
            }
        }else if(obj instanceof ToAppBackgroundEvent){//由前台切入后台
            YoungerModeHelp.getInstance().onPause();
            XLogProxy.appenderFlush();
            LogUtils.iToFile("giftConfig","0 HallActivity ToAppBackgroundEvent ConfigUpdataDispatcher.updateGiftConfig()");
            ConfigUpdataDispatcher.updateGiftConfig();
        }
    };

    /**
     * Uses two event systems: the inherited toObservable helper for bus events, and EventManager
     * attach for the rest. The attach list must stay in step with unregisterEventObservers, which
     * detaches the same observer and class pairs in onDestroy.
     */
    private void registerEventObservers() {
        toObservable(FBDirectInRoomEvent.class, this::onFbDirectInRoom);
        toObservable(HallSwitchTabEvent.class, this::onSwitchTabEvent);
        //监听userInfo数据返回的广播
        eventObserver = new EventObserver() {
            @Override
            public void onEventChange(Object obj, String actionName) {
                // On login, it closes any open login dialog and reconnects IM under the new
                // account. It then refreshes info, the anchor-card test, small-video unread and
                // push binding, reloads indicators and drops guest IM data.
                if(obj instanceof LoginEvent){
                    if (roomLoginBridging != null) {
                        roomLoginBridging.closeLoginDialog();
                    }
                    LogUtils.e(TAG, "InnerReceiver -----------注册或成功广播");
                    handleIMConnection();
                    GetInfoPresenter.getInstance().getInfo();
                    requestInRoomAbTest();
                    SmallVideoUnreadCountEngine.getInstance().getSmallVideoUnreadCount();
                    getOrCreatePushOperateUtils().changePush();
                    if(indicateManager != null){
                        indicateManager.getIndicateMessage(true, "");
                    }
                    touristIMUseCase.clearData();

                    // Stores false for the radio invite key, then schedules the
                    // attention-migration check for the new account.
                    LocalKVDataStore.put("radio_inivate_user", false);
                    scheduleAttentionGuide();
                } else if(obj instanceof LogoutEvent){
                    LogUtils.e(TAG, "InnerReceiver -----------注销广播");
                    // Logout clears unread data, the notification and keep-screen-on, then
                    // refreshes info. It cancels a pending room jump, zeroes small-video unread
                    // and unbinds push for the logged-out uid.
                    handleUserLogout();
                    GetInfoPresenter.getInstance().getInfo();
                    roomJumpPending = false;
                    if(cancelLogoutDialog != null){
                        cancelLogoutDialog.dismissAllowingStateLoss();
                        cancelLogoutDialog = null;
                    }
                    LogUtils.d("cancelDialog","HallActivity----->DialogFragmentUtil.dismissSafe");
                    LocalKVDataStore.setSmallVideoUnreadCount(0);
                    EventManager.getDefault().nodifyObservers(new SmallVideoUnreadEvent(), null);
                    getOrCreatePushOperateUtils().changePushLogOut(((LogoutEvent) obj).uid);
                    if(indicateManager != null){
                        indicateManager.getIndicateMessage(true, "");
                    }
                    // If the pager is on page index 2 at logout, selection moves back to the first
                    // button of the active bar.
                    if (pagerView.getCurrentItem() == 2) {
                        if (isTabletLandscapeMode()) {
                            buttonBarLeft.setChecked(0);
                        } else {
                            buttonBar.setChecked(0);
                        }
                    }
                    // Drops account-specific local state: search records, the pretty banner, the
                    // saved search key and any floating room or radio window.
                    deleteSearchRecords();
                    clearPretty();
                    LocalKVDataStore.put("local_search_key", "");
                    FloatRoomViewManager.getInstance().closeFloatView(true);
                    closeRadioSmallWindow(FloatRoomViewManager.getInstance().getCurRuid(), false);
                } else if (obj instanceof ExitAppEvent) {
                    MonitorMethod.monitor(TAG, this, "registerEventReceiver", "ExitAppEvent-----finish--start--");
                    finish();
                } else if (obj instanceof UnReadCountEvent) {
                    // For a logged-in user, "Total" updates the badge and "Stranger_Proxy" only
                    // stores the stranger count. Example: stranger 3 is stored, then Total 7 gives
                    // a badge of 4 in refreshImRedDot.
                    if (UserInfoUtils.isLogin()) {
                        UnReadCountEvent event = (UnReadCountEvent) obj;
                        if ("Total".equals(actionName)) {
                            //收到未读消息总和
                            LogUtils.dToFile(TAG, "refreshImRedDot " + "UNREADCOUNT_TOTAL");
                            refreshImRedDot(event.getUnReadCount());
                        } else if ("Stranger_Proxy".equals(actionName)) {
                            //收到陌生人未读消息总和
                            LogUtils.dToFile(TAG, "refreshImRedDot " + "UNREADCOUNT_STRANGER");
                            strangerUnreadCount = event.getUnReadCount();
                        }
                    } else {
                        if (touristMessages.isEmpty()) {
                            refreshImRedDot(0);
                        }
                    }
                } else if(obj instanceof IndicateEvent || obj instanceof DynamicRemindRefreshEvent){
                    refreshIndicateButtons();
                }
            }
        };
        goVoiceObserver = new EventObserver() {
            @Override
            public void onEventChange(Object data, String eventType) {
                if (data instanceof GoVoiceFragmentEvent) {
                    // The bar change is posted to the UI thread before checking page 1 on
                    // whichever bar is active.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isTabletLandscapeMode()) {
                                buttonBarLeft.setChecked(1);
                            } else {
                                buttonBar.setChecked(1);
                            }
                        }
                    });
                }
            }
        };
        EventManager.getDefault().attach(eventObserver, LoginEvent.class);
        EventManager.getDefault().attach(eventObserver, LogoutEvent.class);
        EventManager.getDefault().attach(eventObserver, SmallVideoUnreadEvent.class);
        EventManager.getDefault().attach(eventObserver, ExitAppEvent.class);
        EventManager.getDefault().attach(eventObserver, UnReadCountEvent.class);
        EventManager.getDefault().attach(goVoiceObserver, GoVoiceFragmentEvent.class);
        EventManager.getDefault().attach(foregroundObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().attach(foregroundObserver, ToAppBackgroundEvent.class);
        EventManager.getDefault().attach(eventObserver, IndicateEvent.class);
        EventManager.getDefault().attach(eventObserver, DynamicRemindRefreshEvent.class);

        // Bus subscriptions made through the base-class helper. Unlike the EventManager observers,
        // they are not detached in unregisterEventObservers.
        toObservable(FinishHallActivityEvent.class, this::onFinishHallEvent);
        toObservable(HallShowHalfLoginEvent.class, this::onShowHalfLogin);
        toObservable(SwitchLoginTypeEvent.class, this::onSwitchLoginType);
        toObservable(GetInfoSuccessEvent.class, this::onGetInfoSuccess);
        toObservable(BindPhoneSuccessEvent.class, this::onBindPhoneSuccess);
    }

    /**
     * 绑定手机号后重取用户信息，用户的绑定状态随之更新
     */
    public final void onBindPhoneSuccess(BindPhoneSuccessEvent event) {
        new UserInfoEngine(new UserInfoEngine.CallBack() {
            @Override
            public void handleInfo(UserBean userBean) {
                if (userBean != null) {
                    UserInfoUtils.setUserBean(userBean);
                }
            }

            @Override
            public void error(int errorCode) {
                LogUtils.e(TAG, "user info after binding a phone: " + errorCode);
            }

            @Override
            public void handleErrorInfo(String errorCode, String errorMsg) {
                HandleErrorUtils.handleErrorResult(errorCode, errorMsg, HallActivity.this);
            }
        }).getUserInfo(Provider.readEncpass(), UserInfoUtils.getLoginUID());
    }

    /**
     * Reloaded config or info may change whether the user is an anchor, so the beauty parameters
     * are checked again.
     */
    public final void onGetInfoSuccess(GetInfoSuccessEvent event) {
        checkAnchorBeauty();
    }

    /**
     * Ignored while finishing, because the login bridging is about to be dropped in onDestroy.
     */
    public final void onSwitchLoginType(SwitchLoginTypeEvent switchLoginTypeEvent) {
        if (isFinishing()) {
            return;
        }
        if (roomLoginBridging != null) {
            roomLoginBridging.dealShowHide(switchLoginTypeEvent);
        }
    }

    /**
     * Opens the login dialog of the type carried by the event, through showLoginDialog(int).
     */
    public final void onShowHalfLogin(HallShowHalfLoginEvent event) {
        showLoginDialog(event.getQqloginFrom());
    }

    public final void onFinishHallEvent(FinishHallActivityEvent event) {
        finish();
    }

    public final void onSwitchTabEvent(HallSwitchTabEvent event){
        if (!isFinishing() && event != null) {
            switchTab(event);
        }
    }

    /**
     * Handles only bar item type 1004. It looks for the first page that is a VideoFragment when
     * the small-video test is on, or a FindFragmentV3 otherwise, which matches
     * createMessageFragment's choice. It then shows that page and checks its button. With no match
     * nothing changes, and any exception, such as fragments still null, is printed and swallowed.
     */
    public final void switchTab(HallSwitchTabEvent event) {
        try {
            if (event.getBarItemType() != 1004) {
                return;
            }
            int barIndex = -1;
            for (int i = 0; i < fragments.length; i++) {
                BaseBindingFragment fragment = fragments[i];
                if (LocalKVDataStore.getShiLiuDynamicSmallVedioABTest() ? fragment instanceof VideoFragment
                        : fragment instanceof FindFragmentV3) {
                    barIndex = i;
                    break;
                }
            }
            if (barIndex != -1) {
                pagerView.gotoPage(barIndex, false);
                if (isTabletLandscapeMode()) {
                    buttonBarLeft.setChecked(barIndex);
                } else {
                    buttonBar.setChecked(barIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a guided room entry from the bean in the event, subject to the same flags as other
     * automatic jumps.
     */
    public final void onFbDirectInRoom(FBDirectInRoomEvent event) {
        if(event != null && event.getSimpleRoomBean() != null){
            enterRoomGuide(event.getSimpleRoomBean());
        }
    }


    /**
     * Delays the room entry by 300 ms through the pager's handler. No autoInRoomTriggered or
     * roomJumpPending check applies on this path.
     */
    public final void onEnterRoomEvent(EnterRoomEvent event) {
        if(event != null && event.getSimpleRoomBean() != null){
            pagerView.postDelayed(() -> enterRoomEvent(event), 300);
        }
    }

    /**
     * Only type 1002 sets autoInRoomTriggered. Once set it is never cleared in this class, so
     * later automatic jumps stay blocked for this activity.
     */
    public final void onHallAutoInRoomEvent(HallAutoInRoomEvent event){
        if(event.getEventType() == 1002){
            autoInRoomTriggered = true;
        }
    }

    /**
     * Undoes acquireWakeLock. It is called on logout and in onDestroy.
     */
    private void clearKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void acquireWakeLock() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Refreshes the aircraft count on button type 1003 of whichever bar matches the current
     * layout.
     */
    public final void onIndicateEvent(IndicateEvent event){
        refreshAircraftNum(1003,isTabletLandscapeMode());
    }

    /**
     * Counts messages with status "0" as unread and shows the count on the IM badge. Example:
     * statuses "0", "1", "0" give a badge of 2, before stranger subtraction. Each element is cast
     * to TouristIMMsgListData.
     */
    public final void onTouristImData(TouristImDataEvent event){
        touristMessages = event.getMsgList();
        int unReadCount = 0;
        for (int i = 0; i < touristMessages.size(); i++) {
            TouristIMMsgListData messageData = (TouristIMMsgListData) touristMessages.get(i);
            String status = messageData.getStatus();
            if ("0".equals(status)) {
                unReadCount++;
            }
        }
        refreshImRedDot(unReadCount);
    }

    /**
     * Acts only while a floating radio view is visible and the action is non-empty. Action "1"
     * stops publishing and closes the view; "2" enables sound when the value is "1" and disables
     * it for any other value.
     */
    public final void onSmallWindowRadioState(SmallWindowRadioUserUpdateState smallWindowRadioUserUpdateState) {
        LogUtils.d(TAG, "dealRadioUserInSmallWindowState  isFloatViewVisible:" + FloatRoomViewManager.getInstance().isFloatViewVisible);
        if (!FloatRoomViewManager.getInstance().isFloatViewVisible || smallWindowRadioUserUpdateState == null) {
            return;
        }
        String act = smallWindowRadioUserUpdateState.getAct();
        if (TextUtils.isEmpty(act)) {
            return;
        }
        LogUtils.d(TAG, "dealRadioUserInSmallWindowState  act:" + act + " value:" + smallWindowRadioUserUpdateState.getValue());
        switch (act) {
            case "1":
                //下麦
                V6ManyAudioManager.stopPublish(false);
                FloatRoomViewManager.getInstance().closeFloatView(true);
                break;
            case "2":
                //禁麦
                V6ManyAudioManager.setSoundEnabled(TextUtils.equals("1", smallWindowRadioUserUpdateState.getValue()));
                break;
        }
    }

    /**
     * Once privacy terms are accepted, it checks the video-wall info again with false passed in.
     */
    public final void onPrivacyAgreed(PrivacyAgreedEvent event) {
        if(hallViewModel != null){
            hallViewModel.checkVideoWallInfo(false);

        }
    }

    /**
     * Lays out for the current orientation. In landscape the pager gets a 49.5 dp left margin and
     * the divider becomes a 0.5 dp vertical line at 49 dp from the start. In portrait the same
     * values move to the bottom. Young-user mode only hides the bar and leaves margins unchanged.
     * The bar is re-checked at selectedBottomIndex 200 ms later without paging, so the newly
     * visible bar shows the current tab.
     */
    public final void handleOrientation() {
        final boolean isDeviceTablet = DeviceFilterUtils.isDeviceTablet(this);
        final boolean isDeviceLandScape = DeviceFilterUtils.isDeviceLandScape(this);
        LogUtils.d(TAG, "handleOrientation---deviceLandScape=" + isDeviceLandScape + "  isDeviceTablet="+isDeviceTablet);
        ViewGroup.MarginLayoutParams pagerLayoutParams = (ViewGroup.MarginLayoutParams) pagerView.getLayoutParams();
        FrameLayout.LayoutParams lineParams = (FrameLayout.LayoutParams) separateView.getLayoutParams();
        if (isDeviceLandScape) {
            buttonBarLayout.setVisibility(View.GONE);
            if (YoungerModeHelp.getInstance().isOpen()) {
                buttonBarLeftLayout.setVisibility(View.GONE);
            } else {
                buttonBarLeftLayout.setVisibility(View.VISIBLE);
                pagerLayoutParams.setMargins(DensityUtil.dip2px(49.5F), 0, 0, 0);
                lineParams.width = DensityUtil.dip2px(0.5F);
                lineParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lineParams.setMargins(DensityUtil.dip2px(49f), 0, 0, 0);
                lineParams.gravity = Gravity.START;
                buttonBarLeft.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        buttonBarLeft.setCheckedWithoutPageChange(selectedBottomIndex);
                    }
                },200);
            }
        } else {
            buttonBarLeftLayout.setVisibility(View.GONE);
            if (YoungerModeHelp.getInstance().isOpen()) {
                buttonBarLayout.setVisibility(View.GONE);
            } else {
                buttonBarLayout.setVisibility(View.VISIBLE);
                pagerLayoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(49.5F) );
                lineParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lineParams.height = DensityUtil.dip2px(0.5F);
                lineParams.setMargins(0, 0, 0, DensityUtil.dip2px(49f));
                lineParams.gravity = Gravity.BOTTOM;
                buttonBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        buttonBar.setCheckedWithoutPageChange(selectedBottomIndex);
                    }
                },200);
            }
        }
        // 重新设置参数
        pagerView.setLayoutParams(pagerLayoutParams);
        separateView.setLayoutParams(lineParams);
    }

    /**
     * An intent with a non-empty "go_to_im_activity" opens an IM conversation; otherwise it may
     * switch tabs.
     */
    public final void handleIntent(Intent intent) {
        if (!TextUtils.isEmpty(intent.getStringExtra("go_to_im_activity"))) {
            handleImConversationIntent(intent);
        } else {
            handleTabIntent(intent);
        }
    }

    /**
     * 显示炫彩动画
     */
    public final void showHomeAnimation(PlayVideoAnimationParam param) {
        if (param != null && !TextUtils.isEmpty(param.getUrl())) {
            PlayAnimFromH5VideoView playAnimFromH5VideoView = new PlayAnimFromH5VideoView(HallActivity.this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) findViewById(R.id.rootView)).addView(playAnimFromH5VideoView,layoutParams);
            playAnimFromH5VideoView.setData(param, HallActivity.this);
            playAnimFromH5VideoView.startPlay();
        }
    }

    /**
     * Adjusts only the side matching the current layout: left margins for tablet landscape, bottom
     * margins otherwise. Young-user mode hides that bar and sets the margins to 0; otherwise they
     * are 49.5 dp for the pager and 49 dp for the divider.
     */
    public final void updateBottomMargins(){
        FrameLayout.LayoutParams pagerLayoutParams = (FrameLayout.LayoutParams) pagerView.getLayoutParams();
        FrameLayout.LayoutParams lineParams = (FrameLayout.LayoutParams) separateView.getLayoutParams();
        if (isTabletLandscapeMode()) {
            if (YoungerModeHelp.getInstance().isOpen()) {
                buttonBarLeftLayout.setVisibility(View.GONE);
                pagerLayoutParams.leftMargin = DensityUtil.dip2px(0);
                lineParams.gravity = Gravity.START;
                lineParams.leftMargin = DensityUtil.dip2px(0);
            } else {
                buttonBarLeftLayout.setVisibility(View.VISIBLE);
                pagerLayoutParams.leftMargin = DensityUtil.dip2px(49.5F);
                lineParams.gravity = Gravity.START;
                lineParams.leftMargin = DensityUtil.dip2px(49f);
            }
        }else{
            if (YoungerModeHelp.getInstance().isOpen()) {
                buttonBarLayout.setVisibility(View.GONE);
                pagerLayoutParams.bottomMargin = DensityUtil.dip2px(0);
                lineParams.gravity = Gravity.BOTTOM;
                lineParams.bottomMargin = DensityUtil.dip2px(0);
            } else {
                buttonBarLayout.setVisibility(View.VISIBLE);
                pagerLayoutParams.bottomMargin = DensityUtil.dip2px(49.5F);
                lineParams.gravity = Gravity.BOTTOM;
                lineParams.bottomMargin = DensityUtil.dip2px(49f);
            }
        }
    }

    /**
     * Starts the hall with a plain intent. checkYoungerStatus calls it when the mode changes.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, HallActivity.class);
        context.startActivity(intent);
    }

    /**
     * 获取App退出数据
     */
    private void requestAppExitInfo() {
        if (hallViewModel != null){
            hallViewModel.getAppExitInfo();
        }
    }
    /**
     * onNewIntent reads both extras: "key" selects a sub-tab of the hall fragment, and
     * "location_hall" moves to page 0.
     */
    public static void restart(Context context, String key) {
        Intent intent = new Intent(context, HallActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("location_hall", true);
        context.startActivity(intent);
    }

    /**
     * Activity-scoped view models are created and their LiveData observed with this activity as
     * lifecycle owner. The unread-count view model is instead scoped to the application context
     * cast to a ViewModelStoreOwner, so its counts are shared beyond this activity.
     */
    private void initViewModel() {
        videoViewModel = new ViewModelProvider(this).get(VideoViewModel.class);
        hallWatchTimeViewModel = new ViewModelProvider(this).get(HallWatchTimeViewModel.class);
        hallWatchTimeViewModel.getTipEventData().observe(this, this::onRecommendRoomTip);
        hallLoginViewModel = new ViewModelProvider(this).get(HallLoginViewModel.class);
        // Starts the operator pre-login step early so a quick login can be offered later.
        hallLoginViewModel.jVerificationPreLogin(this);
        pushViewModel = new ViewModelProvider(this).get(PushViewModel.class);
        hallViewModel = new ViewModelProvider(this).get(HallViewModel.class);
        hallAutoInRoomViewModel = new ViewModelProvider(this).get(HallAutoInRoomViewModel.class);
        presenterHallViewModel = new ViewModelProvider(this).get(cn.v6.garnetro.presenter.HallViewModel.class);
        hallViewModel.getMAppExitInfo().observe(this, this::onAppExitInfo);
        hallViewModel.getMAppExitInfoError().observe(this, this::onExitAppError);
        hallViewModel.getGotoVideoWallLiveData().observe(this, this::onVideoWallGoto);
        //new user's guide
        hallViewModel.getNewUserGuideInfo().observe(this, this::enterRoomGuide);
        hallViewModel.getAnchorCardLiveData().observe(this, this::handleAnchorCard);
        hallViewModel.getHomeAnimateInfoLiveData().observe(this, this::onHomeAnimateInfo);

        hfImUnreadCountViewModel = new ViewModelProvider((ViewModelStoreOwner) ContextHolder.getContext()).get(HFIMUnreadCountViewModel.class);
        // Each unread-count update goes through refreshImRedDot, so the stranger subtraction and
        // audit-channel skip apply.
        hfImUnreadCountViewModel.getUnreadCountLiveData().observe(this, (count) -> refreshImRedDot((int) count));
    }

    public final void onHomeAnimateInfo(PlayVideoAnimationParam param) {
        LogUtils.d(TAG, "collectHomeAnimateInfo " + Thread.currentThread().getName());
        showHomeAnimation(param);
    }

    /**
     * Fetches user info only with a network connection and a stored pass, and requests the
     * anchor-card test only with a network. A user with status "-10" gets the cancel-logout dialog
     * instead of an IM connection. A coded error logs the user out, and a numeric failure is
     * ignored.
     */
    private void initData() {
        UserInfoEngine userInfoEngine = new UserInfoEngine(new UserInfoEngine.CallBack() {
            @Override
            public void error(int failCount) {
            }

            @Override
            public void handleInfo(UserBean userBean) {
                if (userBean != null) {
                    UserInfoUtils.setUserBean(userBean);
                    if("-10".equals(userBean.getStatus())){
                        cancelLogoutDialog = new CancelLogoutDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("account", userBean.getAlias()+" ("+userBean.getRid()+") \n");
                        cancelLogoutDialog.setArguments(bundle);
                        if(mActivity != null){
                            DialogFragmentUtil.showDialog(mActivity,cancelLogoutDialog);
                        }
                    }else {
                        handleIMConnection();
                    }
                }
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                HandleErrorUtils.logout();
            }
        });
        if (NetworkState.checkNet(this)) {
            String passport = Provider.readEncpass();
            if (!TextUtils.isEmpty(passport)) {
                userInfoEngine.getUserInfo(passport, "");
            }
            requestInRoomAbTest();
        }
        // These steps run with or without a network: settings data, hot task state, login bridging
        // and the anchor beauty check.
        UserInfoSettingDataManager.getInstance().init();

        hotTaskHandlerProvider.refreshHotTaskState(this, null);
        initRoomLoginBridging();
        checkAnchorBeauty();

    }

    /**
     * Local cleanup for logout. It deletes unread records, cancels notification id 0 and drops the
     * keep-screen-on flag.
     */
    public final void handleUserLogout() {
        LogUtils.i(TAG, "用户注销");
        clearUnreadAndNotification();
        clearKeepScreenOn();
    }

    /**
     * 处理从服务跳转过来的播放提示
     */
    public final void handleIntentAlertData() {
        Intent intent = getIntent();
        BaseBundle bundle = intent.getBundleExtra("data");
        if (bundle != null) {
            String tag = bundle.getString("tag");// tag请求分类
            String rid  = bundle.getString("rid");
            String uid = bundle.getString("uid");// 主播id

            if ("alert_play".equals(tag)) {//播放提示
                String tip = bundle.getString("tip");// 弹窗提示
                LogUtils.i(TAG, "从服务跳转过来 "+"tag:" + tag + "   rid:" + rid + "  uid:" + uid);
                if (dialogUtils == null) {
                    dialogUtils = new DialogUtils(this);
                }
                dialogUtils.createConfirmDialog(0, getString(R.string.notification_dialog_title), tip, getString(R.string.notification_dialog_cancel), getString(R.string.notification_dialog_enter), new DialogUtils.DialogListener() {

                    @Override
                    public void positive(int which) {
                        // Confirming does nothing while PhoneApplication.flag is set; otherwise it
                        // marks the entry source as notification and opens the room.
                        if (PhoneApplication.flag) {
                            return;
                        }
                        StatiscProxy.setEventTrackOfNotificationModule();
                        StatisticValue.getInstance().setEnterRoomSource("notification");
                        SimpleRoomBean bean = new SimpleRoomBean(uid, rid);
                        IntentUtils.gotoRoomForOutsideRoom(HallActivity.this, bean);
                    }

                    @Override
                    public void negative(int which) {

                    }
                }).show();
            }
        }
    }

    /**
     * Stops any existing IM socket, then creates a new one for the current user when a user bean
     * and encrypted pass exist. If the stored id differs from lastUserId, it sets up message
     * alerts and the mobile-star request again. createIMSocket then attaches this activity's
     * listener.
     */
    public final void handleIMConnection() {
        IMMsgSocket.stopIMSocket();
        String encpass = Provider.readEncpass();
        if (UserInfoUtils.getUserBean()!=null && !TextUtils.isEmpty(encpass)) {
            try {
                IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(), encpass);
            } catch (IllegalArgumentException e) {
            }
        }
        if (!Provider.readId().equals(lastUserId)) {
            initMessageAlert();
            initMobileStars();
        }
        createIMSocket();
    }

    /**
     * Only for a logged-in anchor: obtains the beauty view model and requests the uploaded beauty
     * parameters.
     */
    public final void checkAnchorBeauty() {
        if (UserInfoUtils.checkLoginUserIsAnchor()) {
            BeautyParamViewModel beautyParamViewModel = new ViewModelProvider(this).get(BeautyParamViewModel.class);
            beautyParamViewModel.getUploadBeautyParam("");
        }
    }

    /**
     * "go_to_im_fragment" maps to page 2 and "go_to_dynamic_fragment" to page 3; without either,
     * nothing changes. Page 3 also posts a FindDynamicPageEvent after 500 ms, once the switched
     * page has had time to show.
     */
    public final void handleTabIntent(Intent intent) {
        int barIndex = -1;
        if (!TextUtils.isEmpty(intent.getStringExtra("go_to_im_fragment"))) {
            barIndex = 2;
        } else if (!TextUtils.isEmpty(intent.getStringExtra("go_to_dynamic_fragment"))) {
            barIndex = 3;
        }
        if (barIndex > 0) {
            pagerView.gotoPage(barIndex, false);

            if (isTabletLandscapeMode()) {
                buttonBarLeft.setChecked(barIndex);
            } else {
                buttonBar.setChecked(barIndex);
            }
            if(barIndex == 3){
                pagerView.postDelayed(() -> postFindDynamicPageEvent(), 500);
            }

        }

    }

    /**
     * Exit order: finish, the inherited editApp, stop usage tracking, exit managed activities,
     * mark exitRequested, then shut down the download manager. onDestroy later sees the flag and
     * ends the process.
     */
    public final void exitOnBack() {
        MonitorMethod.monitor(TAG, this, "onBackPressed", "finish()--start--");
        finish();
        editApp();
        AppUsageTrackerHolder.INSTANCE.stopApp();
        Manage.getInstance().exit();
        exitRequested = true;
        V6DownloadManager.getProxy(this).shutdown();
    }


    /**
     * Only "private" and "group" message types open a conversation with the target id; any other
     * type does nothing.
     */
    public final void handleImConversationIntent(Intent intent) {
        String msgType = intent.getStringExtra("go_to_im_activity_msg_type");
        String id = intent.getStringExtra("go_to_im_activity_targetid");
        Conversation conversation = new Conversation();
        conversation.setTargetId(id);
        if ("private".equals(msgType)) {//私聊
            IntentUtils.goToIMPrivateConversation(this, id);
        } else if ("group".equals(msgType)) {//群聊
            IntentUtils.goToIMGroupChatConversation(this, id);
        }
    }

    /**
     * Waits one second on a timer bound to this activity's destroy. It then checks notification
     * permission: when enabled it parses the order JSON and opens the accept screen, otherwise it
     * shows one lazily created dialog. Clearing disposables first cancels any earlier pending
     * notice.
     */
    public final void showVideoChatNotice(final String order) {
        disposables.clear();
        Observable<Long> timer = Observable.timer(1, TimeUnit.SECONDS).take(1);
        timer.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(bindLifecycle(Lifecycle.Event.ON_DESTROY)).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Long aLong) {
                NotificationPushUtils.OpenNotificationSetting(HallActivity.this, new NotificationPushUtils.OnNextLitener() {
                    @Override
                    public void onNext() {
                        VideoChatOrderbean videoChatOrderbean = JsonParseUtils.json2Obj(order, VideoChatOrderbean.class);
                        Intent intent = new Intent(HallActivity.this, VideoChatAcceptActivity.class);
                        intent.putExtra("videorder", videoChatOrderbean);
                        startActivity(intent);
                    }

                    @Override
                    public void onSetting() {
                        if (notificationOpenDialog == null) {
                            notificationOpenDialog = new NotificationOpenDialog(HallActivity.this, HallActivity.this.getResources().getString(R.string.notic_video_chat_tips));
                        }
                        if (!notificationOpenDialog.isShowing()) {
                            notificationOpenDialog.show();
                        }
                    }
                });

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * The value is not used; any emission starts the auto-in-room check.
     */
    public final void onVideoWallGoto(Boolean goto_video_wall) {
        checkHallAutoInRoom();
    }

    /**
     * When no auto-in-room event or guided jump has happened, the video wall opens 500 ms later,
     * and jumpToVideoWall checks again that the hall is on top.
     */
    public final void checkHallAutoInRoom(){
        if(!autoInRoomTriggered && !roomJumpPending){
            findViewById(R.id.rootView).postDelayed(() -> jumpToVideoWall(),500);
        }
    }

    /**
     * Skipped on the audit channel. Otherwise it subtracts the stored stranger count and clamps at
     * 0, then updates the badge use case and button type 1003. Example: total 2 with 5 strangers
     * shows 0.
     */
    public final void refreshImRedDot(int unReadCount){
        LogUtils.d(TAG, "refreshImRedDot num=" + unReadCount);
        if(ChannelUtil.isShiLiuSpecialChannelAuditVersion()) return;
        int num = unReadCount - strangerUnreadCount;
        if (num < 0) {
            num = 0;
        }
        notificationBadgeUseCase.setMImRedDot(num);
        setButtonMsg(1003,num);
    }

    /**
     * Reads the "data" bundle. Only target "event" with a non-empty router string runs the router;
     * other targets are ignored.
     */
    public final void handleRouterIntent(Intent intent) {
        BaseBundle bundle = intent.getBundleExtra("data");
        if (bundle == null) {
            return;
        }
        String router = bundle.getString("router");
        String target = bundle.getString("target");
        if(TextUtils.isEmpty(target)){
            return;
        }
        switch (target) {
            case "event":
                if (!TextUtils.isEmpty(router)) {
                    RouterDispatcher.getInstance().executeRouter(this, router);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 刷新消息下标
     */
    public final void refreshIndicateButtons() {
        if (isTabletLandscapeMode()) {
            if(buttonBarLeft != null){
                if(IndicateManager.isHideIndicate(IndicateManager.getIdenti("home_follow"))){
                    buttonBarLeft.cancelRedRound(1002);
                }else{
                    buttonBarLeft.setRedRound(1002);
                }
                if(IndicateManager.isHideMyIndicate()){
                    buttonBarLeft.cancelRedRound(1005);
                }else{
                    buttonBarLeft.setRedRound(1005);
                }
                if(IndicateManager.isHideDynamicIndicate()){
                    buttonBarLeft.cancelRedRound(1004);
                }else{
                    buttonBarLeft.setRedRound(1004);
                }
            }
        }else{
            if(buttonBar != null){
                if(IndicateManager.isHideIndicate(IndicateManager.getIdenti("home_follow"))){
                    buttonBar.cancelRedRound(1002);
                }else{
                    buttonBar.setRedRound(1002);
                }
                if(IndicateManager.isHideMyIndicate()){
                    buttonBar.cancelRedRound(1005);
                }else{
                    buttonBar.setRedRound(1005);
                }
                if(IndicateManager.isHideDynamicIndicate()){
                    buttonBar.cancelRedRound(1004);
                }else{
                    buttonBar.setRedRound(1004);
                }
            }
        }
    }

    /**
     * 隐藏底部下方的间隔
     */
    public final void hideBottomBarMargins() {
        if (isTabletLandscapeMode()) {
            buttonBarLeftLayout.setVisibility(View.GONE);
            ((FrameLayout.LayoutParams)pagerView.getLayoutParams()).leftMargin = 0;
            ((FrameLayout.LayoutParams)separateView.getLayoutParams()).leftMargin = 0;
        } else {
            buttonBarLayout.setVisibility(View.GONE);
            ((FrameLayout.LayoutParams)pagerView.getLayoutParams()).bottomMargin = 0;
            ((FrameLayout.LayoutParams)separateView.getLayoutParams()).bottomMargin = 0;
        }
    }

    /**
     * 神柳定制版 热点tab点击引导处理
     */
    public final void initHotTabGuide() {
        if(LocalKVDataStore.getShiLiuDynamicSmallVedioABTest()) {
            V6RxBus.INSTANCE.toObservable("HotTabGuideView", ShowGuideViewEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(event -> onShowGuideView(event));

        }
    }

    /**
     * Request 1001 with an "issucceed" true result ends the cooperation. Every result is forwarded
     * as a QQAuthorEvent. Request 1003 returning OK finishes the hall, and 1110 returning OK
     * refreshes the dynamic feed. Request 44 shows the floating window if overlay permission is
     * now granted, or releases its player if not.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && cooperationEndsService != null && data != null && data.getBooleanExtra("issucceed", false)) {
            cooperationEndsService.cooperationEnds(this);
        }
        LogUtils.e(YoungerModeHelp.TAG, "onActivityResult()--- requestCode : " + requestCode + "  resultCode : " + resultCode);
        V6RxBus.INSTANCE.postEvent(new QQAuthorEvent(requestCode, resultCode, data));
        if (resultCode == RESULT_OK) {
            if (requestCode == 1003) {
                MonitorMethod.monitor(TAG, this, "onActivityResult", "未成年人模式退出-----finish--start--");
                finish();
            } else if (requestCode == 1110) {
                V6RxBus.INSTANCE.postEvent(new DynamicOnRefreshEvent());
            }
        }
        // 悬浮窗权限申请返回
        if (requestCode == 44) {
            if (PermissionManager.checkPermissionForAlertWindow(getApplicationContext())) {
                LogUtils.eToFile("FloatSmallWindowManager", "申请权限成功 == 大厅页打开小窗");
                FloatSmallWindowManager.getInstance().showFloatView();
            } else {
                FloatSmallWindowManager.getInstance().releaseV6Player();
            }
        }
    }

    /**
     * Tears down in this order: audio focus, floating windows and their stored flags, info
     * presenter, receivers and observers, IM service and socket, handler callbacks, push, alerts,
     * guides and caches. The process exit comes last so this cleanup runs first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelAudioFocus();
        // 关闭悬浮窗口
        FloatRoomViewManager.getInstance().closeFloatView(true);
        closeRadioSmallWindow(FloatRoomViewManager.getInstance().getCurRuid(),false);
        LocalKVDataStore.put("isSmallRadioShow", false);
        LocalKVDataStore.put("isSmallVideoShow", false);
        //销毁同步调整音量的标识
        LocalKVDataStore.put(0, "soundSwitch", "0");
        GetInfoPresenter.getInstance().onDestroy();
        unregisterNetworkReceiver();
        unregisterEventObservers();
        if (roomLoginBridging != null) {
            roomLoginBridging = null;
        }

        // Unbinds only when a connection was established, avoiding an unbind of a service that was
        // never bound.
        if (isServiceBound) {
            unbindService(imServiceConnection);
            isServiceBound = false;
        }

        if (imServiceIntent != null) {
            stopService(imServiceIntent);
        }

        if(imListener != null){
            IMMsgSocket.removeImListener(imListener);
        }
        IMMsgSocket.stopIMSocket();

        //删除handler里的事件
        mainHandler.removeCallbacksAndMessages(null);
        if (pushOperateUtils != null) {
            pushOperateUtils.destory();
        }
        if (messageAlertManager!=null) {
            messageAlertManager.onDestroy();
        }

        if(guideViewProcessor != null){
            if(LocalKVDataStore.getShiLiuDynamicSmallVedioABTest()) {
                guideViewProcessor.stopHotTabClickGuide();
                guideViewProcessor.removeHotTabClickGuideView();
            }
        }

        BeautyEffectResPresenter.destroy();
        YoungerModeHelp.getInstance().destroy();
        LocalKVDataStore.put("rtmp_address", "");
        clearKeepScreenOn();
        disposables.clear();
        if (indicateManager != null) {
            indicateManager.onDestory();
            indicateManager = null;
        }
        /**移除图片内存缓存*/
        BitmapLruCache.clearCache();
        IndicateManager.clear();
        if(countDownTimer != null){
            countDownTimer.cancel();
        }

        XLogProxy.destroy();
        if (exitRequested) {
            System.exit(0);
        }
    }

    /**
     * Publishes the new fold state to the presenter view model before the base class handles it,
     * then logs the device type.
     */
    @Override
    public void onFoldingFeatureChanged(@NonNull FoldingFeature foldingFeature) {
        presenterHallViewModel.deviceFoldStateLiveData.setValue(foldingFeature);
        super.onFoldingFeatureChanged(foldingFeature);
        LogUtils.d(TAG, "onFoldingFeatureChanged state:" + getMCurFoldState());
        uploadClientInfo();
    }

    /**
     * Sends whether the device is a tablet and whether it is foldable to the SLS log; failures are
     * printed and ignored.
     */
    public final void uploadClientInfo() {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("isPad", "" + DeviceFilterUtils.isDeviceTablet(this));
            map.put("isFoldableDevice", "" + DeviceFilterUtils.isFoldableDevice);
            AliyunSLS.INSTANCE.addLog(map, "UploadClientInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a reused hall: op scene and push first, then the router and tab or IM intent. An
     * "upGradeTag" of -1 exits managed activities. "key" selects a hall sub-tab, and
     * "location_hall" returns to page 0.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleOpSceneAndPush(intent);
        handleRouterIntent(intent);
        handleIntent(intent);
        int upGradeCloseTag = intent.getIntExtra("upGradeTag", 0);
        if (upGradeCloseTag == -1) {
            Manage.getInstance().exit();
        }
        String key = intent.getStringExtra("key");
        LogUtils.d(TAG, "onNewIntent key=" + key);
        if (liveFragment != null && !TextUtils.isEmpty(key)) {
            liveFragment.select(key);
        }
        if (intent.getBooleanExtra("location_hall",false)) {
            pagerView.gotoPage(0, false);
            if (isTabletLandscapeMode()) {
                buttonBarLeft.setChecked(0);
            } else {
                buttonBar.setChecked(0);
            }
        }
    }

    public final void handleOpSceneAndPush(Intent intent) {
        handleOpScene();
        PushCommonUtils.hallToPushDetial(this, intent);
    }

    /**
     * Reads the op-scene JSON at most once per process. Action 2 enters the room in its info, and
     * action 3 opens its URL with the title added as search key, keeping the raw URL if that
     * fails. Once parsed, the stored JSON is emptied and the flag set whatever the action; a null
     * parse leaves both for a later try.
     */
    public final void handleOpScene() {
        if (opSceneHandled) {
            return;
        }
        ConfigureInfoBean.OpSceneBean opSceneBean = JsonParseUtils.json2Obj(
                LocalKVDataStore.get("opscene_config_json", "").toString(), ConfigureInfoBean.OpSceneBean.class);
        if (opSceneBean == null) {
            return;
        }
        LogUtils.i(TAG, "opSceneBean:" + opSceneBean);
        int action = opSceneBean.getAction();
        if (action == 2) {
            IntentUtils.gotoRoomForOutsideRoom(this,
                    IntentUtils.generateSimpleRoomBean(opSceneBean.getInfo().getUid(), opSceneBean.getInfo().getRid()));
        } else if (action == 3) {
            String title = opSceneBean.getInfo().getTitle();
            String url = opSceneBean.getInfo().getUrl();
            try {
                url = UrlUtils.getSearchKeyUrl(url, title);
            } catch (Exception e) {
                e.printStackTrace();
            }
            IntentUtils.gotoEventWithTitle(this, url, title);
        }
        LocalKVDataStore.put("opscene_config_json", "");
        opSceneHandled = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumedState = false;
    }

    /**
     * Creating the socket again on restart restores the listener attachment after the activity was
     * stopped.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        createIMSocket();
    }

    /**
     * Marks the activity visible, stores room id "0" and clears the personal-page return marker.
     * It then refreshes red dots and the pretty banner, and reports push state. In young-user mode
     * a shown radio small window is destroyed. The notification dialog is offered only after an
     * auto-in-room event.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        isStopped = false;
        isResumedState = true;
        Provider.writeRoomId("0");
        if(!TextUtils.isEmpty(GlobleValue.RESULT_BACK_FROM_PERSONAL)){
            GlobleValue.RESULT_BACK_FROM_PERSONAL = null;
        }

        ActivityEventManager.getInstance().sendCurrentActivityEvent(this);

        refreshIndicateButtons();
        if (YoungerModeHelp.getInstance().isOpen() && MultiVideoConstant.isRadioSmallViewShow){
            V6ManyAudioManager.destroy();
            V6RxBus.INSTANCE.postEvent(new CloseRadioSmallEvent());
        }
        //update pretty banner
        initPrettyBanner();

        pushViewModel.reportHoneymoonPushState(this);

        if(autoInRoomTriggered){
            showOpenNoticeDialog();
        }
        reportWifiInfo();
    }

    /**
     * Logs Wi-Fi and SIM state only when something changed. A new SSID other than "<unknown ssid>"
     * counts, and so does a new BSSID that is non-empty and not 02:00:00:00:00:00. Example: same
     * SSID but a new BSSID sends; an unknown SSID with a blank BSSID sends nothing. Quotes are
     * stripped from the SSID, and any exception is printed and ignored.
     */
    public final void reportWifiInfo() {
        try {
            WifiInfo connectionInfo = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                    .getConnectionInfo();
            int simState = ((TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
            LogUtils.i(TAG, "simState:" + simState);
            if (connectionInfo != null) {
                String ssid = connectionInfo.getSSID();
                String bssid = connectionInfo.getBSSID();
                LogUtils.i(TAG, "ssid:" + ssid + ", bssid:" + bssid);
                boolean ssidChanged = false;
                if (!TextUtils.equals(ssid, "<unknown ssid>")
                        && !TextUtils.equals((String) LocalKVDataStore.get("wifi_ssid", ""), ssid)) {
                    LocalKVDataStore.put("wifi_ssid", ssid);
                    ssidChanged = true;
                }
                boolean needSend;
                if (!TextUtils.isEmpty(bssid) && !TextUtils.equals(bssid, "02:00:00:00:00:00")
                        && !TextUtils.equals((String) LocalKVDataStore.get("wifi_bssid", ""), bssid)) {
                    LocalKVDataStore.put("wifi_bssid", bssid);
                    needSend = true;
                } else {
                    needSend = ssidChanged;
                }
                LogUtils.d(TAG, "need send wifi info :" + needSend);
                if (needSend) {
                    String cleanSsid = ssid != null ? ssid.replaceAll("\"", "") : ssid;
                    Map<String, String> map = new HashMap<>();
                    map.put("ssid", cleanSsid);
                    map.put("bssid", bssid);
                    map.put("simState", String.valueOf(simState));
                    AliyunSLS.INSTANCE.addLog(map, "UploadSSID");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports push-open stats, then shows the open-notification dialog only while notifications
     * are disabled and no show time was stored before. Once the time is stored, the dialog never
     * shows again.
     */
    public final void showOpenNoticeDialog(){
        NotificationUtils.upPushOpenStatics(this);
        if (NotificationUtils.isNotificationDisable(this)) {
            long lastTime = (long) LocalKVDataStore.get("push_setting_check_show_time", 0L);
            if(lastTime == 0){
                LocalKVDataStore.put("push_setting_check_show_time", System.currentTimeMillis());
                OpenNoticeDialogFragment openNoticeDialogFragment = OpenNoticeDialogFragment.Companion.newHallInstance();
                openNoticeDialogFragment.show(getSupportFragmentManager(), "OpenNoticeDialogFragment");
            }
        }
    }


    /**
     * Saves the current page so initFragments can restore the checked button.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pagerView != null) {
            outState.putInt(BOTTOM_INDEX, pagerView.getCurrentItem());
        }
    }

    /**
     * Registers IM notice and dialog events on every start. The group-call subscription is bound
     * to ON_STOP, so it is made again here each time.
     */
    @Override
    public void onStart() {
        super.onStart();
        newNoticeMessage.registerNoticeEventOfIM(this);
        newIMMessageDialog.registerDialogEvent(this);
        registerGroupCallEvent();
    }



    /**
     * Marks the activity stopped and releases app initialization only when finishing. In the
     * small-video test it removes the hot-tab guide and records the switch-away key as true.
     */
    @Override
    public void onStop() {
        super.onStop();
        isStopped = true;
        if (isFinishing()) {
            AppInitializationUtils.getInstance().release();
        }
        PopEventMananger.getInstance().release();

        // 页面切走后移除小视频热点按钮上的引导
        if(guideViewProcessor != null) {
            if(LocalKVDataStore.getShiLiuDynamicSmallVedioABTest()) {
                guideViewProcessor.stopHotTabClickGuide();
                guideViewProcessor.removeHotTabClickGuideView();
                LocalKVDataStore.put("shiliu_switch_without_dynamic_video_tab", true);
            }
        }

    }

    /**
     * On the first launch recorded in the "startApp" store, it deletes any leftover show.apk under
     * the package download path, then stores false so later launches skip this.
     */
    public final void clearPreviousApk() {
        boolean isFirst = (boolean) LocalKVDataStore.get(this, "startApp", 0, "isFirst", true);
        if (isFirst) {
            String tempPath = FileStoragePathConfig.getPackageRootFilePath() + "show/down/show.apk";
            File apk = new File(tempPath);
            if (apk.exists()) {
                apk.delete();
            }
            LocalKVDataStore.put(this, "startApp", 0, "isFirst", false);
        }
    }

    public final void onShowGuideView(ShowGuideViewEvent event) {
        showHotTabGuide(event);
    }

    /**
     * Runs only when the privacy dialog is allowed and the activity is not stopped. It reads the
     * stored policy and compares its version with the saved one. Example: saved 3 and latest 4
     * opens the dialog activity with type 2; latest 3, 0 or an unparsable version does nothing.
     */
    public final void showPrivacyUpdate(){
        if (ApplicationConfig.Companion.getCanShowPrivacyPolicyDialog() && !isStopped){
            PrivacyDataBean privacyDataBean = null;
            try {
                privacyDataBean  =(PrivacyDataBean)LocalKVDataStore.getObject("privacy_policy_info");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            LogUtils.d("PrivacyPolicyUpdate","privacyDataBean==="+privacyDataBean);
            if (privacyDataBean == null){
                return;
            }
            Object localVersion = LocalKVDataStore.get("Privacy_Policy_Version", 0);
            int privacyVersion = 0;
            if (localVersion instanceof Integer){
                privacyVersion = (int) localVersion;
            }
            LogUtils.d("PrivacyPolicyUpdate","privacyVersion==="+privacyVersion);
            LogUtils.d("PrivacyPolicyUpdate","privacyDataBean.getVer()==="+privacyDataBean.getVer());
            int lastestVersion = CharacterUtils.convertToIntAll(privacyDataBean.getVer());
            if (lastestVersion <= 0 || lastestVersion == privacyVersion){
                return;
            }
            PrivacyDataBean dataBean = privacyDataBean;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(HallActivity.this, HallYoungerDialogActivity.class);
                    intent.putExtra("Type", 2);
                    intent.putExtra("PrivacyDataBean", dataBean);
                    startActivity(intent);
                }
            });
        }else {
            LogUtils.d("PrivacyPolicyUpdate","getCanShowPrivacyPolicyDialog==="+ isStopped);
        }
    }

    //刷新底部按钮上的飞机图标数量
    public final void refreshAircraftNum(int msgType, boolean isLandscape){
        if(isLandscape){
            if(buttonBarLeft != null) {
                int num = 0;
                if(msgType == 1003){
                    num = IndicateManager.getIndicateNumber("plane_msg");
                }
                buttonBarLeft.setAircraftNum(msgType,num,"0");
            }
        }else{
            if(buttonBar != null){
                int num = 0;
                if(msgType == 1003){
                    num = IndicateManager.getIndicateNumber("plane_msg");
                }
                buttonBar.setAircraftNum(msgType,num,"0");
            }
        }
    }

    /**
     * Both bars report into selectedBottomIndex, then the layout is set for the current
     * orientation.
     */
    public final void initBottomBars() {
        buttonBar.setOnBarCheckedListener(index -> setLeftBarIndex(index));
        buttonBarLeft.setOnBarCheckedListener(index -> setRightBarIndex(index));
        handleOrientation();
    }

    public final void setLeftBarIndex(int index) {
        selectedBottomIndex = index;
    }

    public final void setRightBarIndex(int index) {
        selectedBottomIndex = index;
    }



    /**
     * Logs every finish through the monitor after the base call.
     */
    @Override
    public void finish() {
        super.finish();
        MonitorMethod.monitor(TAG, this, "finish");
    }


    /**
     * Ignores empty or non-JSON push data and a parse that yields null. Otherwise it marks the
     * install source, handles sub-message videos at once, then after 500 ms either opens the find
     * page for types "21" and "22" or an empty router, or runs the router. Ability "1" sets the
     * deep-link flag first. A finishing activity skips the delayed step.
     */
    public final void registerPushEvent() {
        V6RxBus.INSTANCE.toObservable(getHolderId(), PushEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        String pushJson = ((PushEvent) o).getPushJson();
                        LogUtils.iToFile(TAG,"registePushVideoEvent "+pushJson);
                        if (TextUtils.isEmpty(pushJson)) {
                            return;
                        }

                        final PushBean pushBean;
                        if (!TextUtils.isEmpty(pushJson) && JsonParseUtils.isJson(pushJson)) {
                            pushBean = JsonParseUtils.json2Obj(pushJson, PushBean.class);
                        } else {
                            pushBean = null;
                        }
                        if (pushBean == null) {
                            return;
                        }
                        StatisticValue.getInstance().setRoomFromInstall();
                        handlePushMessage(pushBean);// 根据推送数据跳转到不同的页面
                        pagerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }
                                if(TextUtils.equals("1",pushBean.ability)){
                                    LogUtils.dToFile(TAG,"registePushVideoEvent enterRoom router "+pushBean.router);
                                    StatisticValue.getInstance().setDeepLinkFlag(true);
                                }
                                if ("21".equals(pushBean.type) || "22".equals(pushBean.type) || TextUtils.isEmpty(pushBean.router)) {
                                    gotoPushFindPage(pushBean);
                                } else {
                                    LogUtils.dToFile(TAG,"registePushVideoEvent "+pushBean.router);
                                    RouterDispatcher.getInstance().executeRouter(HallActivity.this, pushBean.router);
                                }
                            }
                        }, 500);
                    }
                });
    }

    /**
     * Only a sub-message of type 1 leads to gotoPushVideo with its video id.
     */
    public final void handlePushMessage(PushBean pushBean) {
        if (pushBean.getSubMsg() != null && pushBean.getSubMsg().getType() == 1) {
            try {
                if (pushBean.getSubMsg().getType() != 1) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            gotoPushVideo(pushBean.getSubMsg().getVid());
        }
    }

    /**
     * Uses the last FindFragment index, not the first. The video id is set on the shared view
     * model before the page changes, so the page can read it when shown. An empty id does nothing.
     */
    public final void gotoPushVideo(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        int barIndex = -1;
        for (int i=0;i<fragments.length;i++) {
            if (fragments[i] instanceof FindFragment) { //发现
                barIndex = i;
            }
        }
        videoViewModel.getPushVideoId().setValue(videoId);
        pagerView.gotoPage(barIndex, false);

        if (isTabletLandscapeMode()) {
            buttonBarLeft.setChecked(barIndex);
        } else {
            buttonBar.setChecked(barIndex);
        }
    }

    /**
     * 点击推送跳转到发现Fragment
     * @param pushBean 推送实体
     */
    public final void gotoPushFindPage(PushBean pushBean) {
        if (isFinishing()) {
            return;
        }

        if ("21".equals(pushBean.type) || "22".equals(pushBean.type)) {
            int barIndex = -1;
            for (int i=0;i<fragments.length;i++) {
                if (fragments[i] instanceof FindFragment) { //发现
                    barIndex = i;
                }
            }
            pagerView.gotoPage(barIndex, false);

            if (isTabletLandscapeMode()) {
                buttonBarLeft.setChecked(barIndex);
            } else {
                buttonBar.setChecked(barIndex);
            }
            videoViewModel.getPushValue().setValue(pushBean);

        }
    }
    /**
     * Routes "edit", "processLive", "contract_status" and "checkExternalStoragePermission" flags
     * to the mine event handler and ignores others. It also refreshes the active bar on
     * bottom-navigation events; both subscriptions end at destroy.
     */
    public final void registerMyCenterEvent() {
        V6RxBus.INSTANCE.toObservable(getHolderId(), MyCenterEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        MyCenterEvent myCenterEvent = (MyCenterEvent) o;
                        switch (myCenterEvent.getFlag()) {
                            case "edit":
                                mineEventHandler.editUserInfo();
                                break;
                            case "processLive":
                                mineEventHandler.processLive();
                                break;
                            case "contract_status":
                                mineEventHandler.getUserContractStatus();
                                break;
                            case "checkExternalStoragePermission":
                                mineEventHandler.checkExternalStoragePermission();
                                break;
                            default:
                                break;
                        }
                    }
                });

        V6RxBus.INSTANCE.toObservable(getHolderId(), HallBottomNavigationEvent.class)
                       .observeOn(AndroidSchedulers.mainThread())
                       .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                       .subscribe(this::onBottomNavigationEvent);
    }

    public final void onBottomNavigationEvent(HallBottomNavigationEvent event) {
        if(isTabletLandscapeMode()) {
            if(buttonBarLeft != null) {
                buttonBarLeft.update();
            }
        }else{
            if(buttonBar != null) {
                buttonBar.update();
            }
        }
    }

    /**
     * Creates the small-video "video" directory under the package root and logs whether it worked.
     */
    public final void createVideoDirectory() {
        String rootPath = FileStoragePathConfig.getPackageRootFilePath() + PackageConfigUtils.getSmallVideoPath() + "video";
        boolean result = FileHelper.createDirectory(rootPath);
        LogUtils.e(TAG,"directory : "+result);
    }

    public final void initOssUpload() {
        ossUploadViewModel = new ViewModelProvider(this).get(OssUploadViewModel.class);
        ossUploadViewModel.init();

    }

    /**
     * Creates and initializes push handling 500 ms after onCreate, through the shared lazy getter.
     */
    public final void initPushTimer() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getOrCreatePushOperateUtils().init();
            }
        }, 500);
    }

    /**
     * Lazy single instance built on the application context. The foreground, login, logout and
     * younger-mode paths all share it, so onDestroy can release one object.
     */
    public final PushOperateUtils getOrCreatePushOperateUtils() {
        if(pushOperateUtils != null) {
            return pushOperateUtils;
        }
        pushOperateUtils = new PushOperateUtils(ContextHolder.getContext());
        return pushOperateUtils;
    }

    public final void initRoomWatchTime() {
        roomWatchTimeViewModel = new ViewModelProvider(this).get(RoomWatchTimeViewModel.class);
        roomWatchTimeViewModel.checkLocalEvent();
    }

    /**
     * Creates the alert manager once and asks it for hall system alerts on every call, including
     * after an account change.
     */
    public final void initMessageAlert() {

        if (messageAlertManager==null) {
            messageAlertManager = new MessageAlertManager(this, this, this);
        }

        messageAlertManager.getSystemMessageAlertForHall();

    }

    /**
     * Binds the bar and pager views and finishes at once if the bottom bar or pager is missing. It
     * builds the pages with liveFragment created first so config can include it, and keeps up to
     * five offscreen pages alive. Both bars get delegates with the tab config. In the small-video
     * test the VideoFragment page is shown and checked. Young-user mode hides the bar and tells a
     * live hall fragment 500 ms later.
     */
    public final void initFragments(Bundle savedInstanceState) {

        buttonBarLayout = findViewById(R.id.layout_buttonBar);
        buttonBarLeftLayout = findViewById(R.id.layout_buttonBar_left);
        buttonBar = (StatedButtonBar) findViewById(R.id.buttonBar);
        buttonBarLeft = (StatedButtonBar) findViewById(R.id.buttonBar_left);
        separateView = findViewById(R.id.view_seperate);

        pagerView = (PagerView) findViewById(R.id.pagerView);
        int savedPageIndex =0;
        if (savedInstanceState != null) {
            savedPageIndex = savedInstanceState.getInt(BOTTOM_INDEX, 0);
        }
        if (buttonBar == null || pagerView == null) {
            MonitorMethod.monitor(TAG, this, "initFragments", "findViewById return null -----finish--start--");
            finish();
            LogUtils.e(TAG, "findViewById return null finish ");
            return;
        }
        pagerView.setOffscreenPageLimit(5);

        liveFragment = HallFragment.newInstance();

        fragments =createFragmentsFromConfig();
        pagerView.setFragmentPages(getSupportFragmentManager(), fragments);
        pagerView.setPageChangeListener(position -> onHallPageChanged(position));
        pagerView.setScrollable(false);

        bottomBarDelegate =   new HallBottomBarDelegate(this, liveFragment, pagerView);
        leftBottomBarDelegate = new HallBottomBarDelegate(this, liveFragment, pagerView);

        TabUseCase tabUseCase = obtainUseCase(TabUseCase.class);

        if (tabUseCase.getConfig() != null) {
            LogUtils.i("TabUseCase", "tabUseCase with config");
            bottomBarDelegate.setConfig(tabUseCase.getConfig());
            leftBottomBarDelegate.setConfig(tabUseCase.getConfig());
        }

        buttonBar.setStatedButtonBarDelegate(bottomBarDelegate);
        buttonBarLeft.setStatedButtonBarDelegate(leftBottomBarDelegate);

        //小视频活动开启后 自动跳到小视频页
        if (LocalKVDataStore.getShiLiuDynamicSmallVedioABTest()) {
            for (int i = 0; i < fragments.length; i++) {
                if (fragments[i] instanceof VideoFragment) {
                    pagerView.gotoPage(i, false);
                    savedPageIndex =  i;
                    break;
                }
            }
        }

        if (isTabletLandscapeMode()) {
            buttonBarLeft.setChecked(savedPageIndex);
        } else {
            buttonBar.setChecked(savedPageIndex);
        }

        if(YoungerModeHelp.getInstance().isOpen()){
            hideBottomBarMargins();
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(liveFragment != null && liveFragment.getCurrentFragment()!= null  && liveFragment.getCurrentFragment().isAdded()){
                        liveFragment.youngerChanged();
                    }
                }
            },500);
        }

    }

    /**
     * Chooses the third-slot page: a VideoFragment marked as coming from the hall when the
     * small-video test is on, otherwise FindFragmentV3.
     */
    public final BaseBindingFragment createMessageFragment() {
        if (LocalKVDataStore.getShiLiuDynamicSmallVedioABTest()) {
            VideoFragment videoFragment = VideoFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("from_page_to_video", "hallActivity");
            videoFragment.setArguments(bundle);
            return videoFragment;

        } else {
            return  FindFragmentV3.Companion.getInstance();
        }
    }

    /**
     * Shiliu special channel gets MineFragment, the second Lianyun special channel gets V3, and
     * every other channel V2.
     */
    public final BaseBindingFragment createMineFragment() {
        if (ChannelUtil.isShiLiuSpecialChannel()) {
            return  MineFragment.newInstance();
        } else if (ChannelUtil.isLianYunSpecialChannel2()) {
            return MineFragmentV3.Companion.getInstance();
        } else {
            return MineFragmentV2.Companion.newInstance();
        }
    }



    /**
     * Adds pages for each bottom flag equal to "1", in the order hot, IM, message, mine. A missing
     * config, a missing bottom config or any exception falls back to the four default pages. If
     * every flag is off the array is empty.
     */
    public final BaseBindingFragment[] createFragmentsFromConfig() {
        List list = new ArrayList();
        try {
            ConfigureInfoBean configureInfoBean = GetInfoCache.getConfigureInfoBean();
            LogUtils.e(TAG, "configureInfoBean == " + configureInfoBean);
            if (configureInfoBean == null) {
                return createDefaultFragments();
            }

            ConfigureInfoBean.HallBottomConfigBean configBean = configureInfoBean.getAndroidBottom();
            if (configBean == null) {
                return createDefaultFragments();
            }
            LogUtils.e(TAG, "configBean == " + configBean.toString());

            if ("1".equals(configBean.hot)) {
                list.add((BaseBindingFragment) liveFragment);
            }

            if ("1".equals(configBean.im)) {
                list.add((BaseBindingFragment) ARouter.getInstance().build("/im6/home").navigation());

            }

            if ("1".equals(configBean.message)) {
                list.add(createMessageFragment());
            }

            if ("1".equals(configBean.my)) {
                list.add(createMineFragment());
            }


        } catch (Exception e) {
            return createDefaultFragments();
        }

        return (BaseBindingFragment[]) list.toArray(new BaseBindingFragment[0]);
    }

    /**
     * Fallback with all four pages: hall, the routed IM home, the message or video page, and the
     * mine page.
     */
    public final BaseBindingFragment[] createDefaultFragments() {
        return new BaseBindingFragment[]{
                (BaseBindingFragment) liveFragment,
                (BaseBindingFragment) ARouter.getInstance().build("/im6/home").navigation(),
                createMessageFragment(),
                createMineFragment()
        };
    }

    public final void initInviteViews() {
        inviteTipsLayout = findViewById(R.id.rl_invite_tips);
        inviteAvatar = findViewById(R.id.iv_invite_avatar);
        inviteTitle = findViewById(R.id.tv_invite_title);
        inviteContent = findViewById(R.id.tv_invite_content);
        acceptInviteButton = findViewById(R.id.tv_accept_invite);
    }



    /**
     * Sets up both floating-window managers. A close click on the room window closes the radio
     * small window, and bus events for radio user state or being kicked are handled here.
     */
    public final void initFloatWindows() {
        FloatSmallWindowManager.getInstance().init(this);
        FloatRoomViewManager.getInstance().init(this, new FloatRoomViewManager.ClickListener() {
            @Override
            public void onClickClose(String rid, boolean isClean) {
                closeRadioSmallWindow(rid, isClean);
            }
        });
        toObservable(SmallWindowRadioUserUpdateState.class, this::onSmallWindowRadioState);
        toObservable(ReceiveKickedEvent.class, this::onReceiveKicked);
    }


    public final void initAutoInRoomLayout() {
        autoInRoomLayout = findViewById(R.id.layout_auto_in_room);
        autoInRoomLayout.init(this, this);
    }


    /**
     * A background group-call IM with a bean shows the background-style special notice for the
     * whole activity lifetime.
     */
    public final void registerBackGroundCallEvent() {
        V6RxBus.INSTANCE.toObservable(getHolderId(), BackGroundCallEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        BackGroundCallEvent backGroundCallEvent = (BackGroundCallEvent) o;
                        GroupCallIMBean bean = backGroundCallEvent.getBean();
                        if (bean != null) {
                            LogUtils.e(TAG, "后台收到IM--------328");
                            specialNoticeMessage.showSpecialNoticeOfImBackGround(HallActivity.this,ShowNewMessageUtils.INSTANCE.getNewMessageDisplayBean(bean));
                        }
                    }
                });
    }

    /**
     * Listens for connectivity changes restricted by the app's permission; onDestroy unregisters
     * it and clears the field.
     */
    public final void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkReceiver();
        this.registerReceiver(networkReceiver, filter, CommonStrs.SIXRROOMS_PERMISSION, null);
    }

    /**
     * Shows the foreground special notice only while the app is in the foreground. The
     * subscription ends at ON_STOP and onStart makes it again.
     */
    public final void registerGroupCallEvent() {
        V6RxBus.INSTANCE.toObservable(getHolderId(), GroupCallEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_STOP))
                .subscribe(new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        GroupCallEvent backGroundCallEvent = (GroupCallEvent) o;
                        GroupCallIMBean bean = backGroundCallEvent.getBean();
                        if (bean != null) {
                            if(!ActivityManagerUtils.isAppForeground()) return;
                            LogUtils.e(TAG, "前台收到IM--------328" + bean.toString());
                            specialNoticeMessage
                                    .showSpecialNoticeOfImForGround(HallActivity.this, ShowNewMessageUtils.INSTANCE.getNewMessageDisplayBean(bean), null);
                        }
                    }
                });
    }

    /**
     * Once location permission is granted, Wi-Fi info is reported again, since it may now be
     * readable.
     */
    public final void registerLocationPermissionEvent() {
       V6RxBus.INSTANCE.toObservable(getHolderId(), LocationPermissionGrantedEvent.class)
               .observeOn(AndroidSchedulers.mainThread())
               .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
               .subscribe(new Consumer() {

                   @Override
                   public void accept(Object o) {
                       reportWifiInfo();
                   }
               });
    }

    /**
     * Rotation is handled in place by redoing the bar layout.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleOrientation();
    }

    /**
     * Phones are fixed to portrait; tablets may rotate. Ads are initialized if not already, except
     * on the audit channel. Use cases and view models come before the content view, and the title
     * feature is requested before setContentView as Android requires. Fragments are built before
     * the bars and young-user mode that refer to them, and the launch intent is handled after the
     * pages exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!DeviceFilterUtils.isDeviceTablet(this)) {
            // 非平板设备固定竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        LogUtils.d(TAG,"onCreate");
        MonitorMethod.monitor(TAG, this, "onCreate", "start");

        LogUtils.eToFile(TAG, "AdSystem isHasInit = " + AdSystem.isHasInit());
        if (!ChannelUtil.isShiLiuSpecialChannelAuditVersion() && !AdSystem.isHasInit()) {
            LogUtils.eToFile(TAG, "AdSystem 重新初始化");
            AdSystem.init();
            AdSystem.getInstance().initData();
        }

        PhoneEmotionParser.getInstance().init();

        roomInfoUseCase = obtainUseCase(RoomInfoUseCase.class);
        notificationBadgeUseCase = obtainUseCase(NotificationBadgeNumUseCase.class);
        rioLiveUseCase = obtainUseCase(RioLiveUseCase.class);
        roomTypeUseCase = obtainUseCase(RoomTypeUseCase.class);
        dynamicLoadSoUseCase = obtainUseCase(DynamicLoadSoUseCase.class);
        touristIMUseCase = obtainUseCase(TouristIMUseCase.class);
        initOssUpload();
        initViewModel();
        initRoomWatchTime();
        ARouter.getInstance().inject(this);
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogUtils = new DialogUtils(this);
        GlobleValue.status = true;
        // 获得屏幕尺寸密度，像素矩阵的缩放因子
        GlobleValue.density = getResources().getDisplayMetrics().density;
        LogUtils.i(TAG, "scale:" + GlobleValue.density);
        setContentView(R.layout.phone_activity_hall);
        rootView = findViewById(R.id.rootView);
        registerNetworkReceiver();
        registerEventObservers();
        isResumedState = true;
        clearPreviousApk();
        initData();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        startIMService();
        initMessageAlert();
        initMobileStars();
        handleIntentAlertData();
        ConfigUpdataDispatcher.updateGiftConfig();
        GetInfoPresenter.getInstance().register(this);
        RemindResManager.getInstance().preloadRes();
        mineEventHandler = new MineEventHandler(this);
        initAutoInRoomLayout();
        initInviteViews();
        initFragments(savedInstanceState);
        initBottomBars();
        initYoungerMode();
        checkThirdUpdate();
        StreamerConfiguration.init();
        GameClickListenerUtil.init();
        createVideoDirectory();
        initPushTimer();
        handleAdJump();
        newIMMessageDialog = new ShowNewIMMessageDialog();
        newNoticeMessage = new ShowNewNoticeMessage();
        //cooperate
        if(cooperationEndsService != null){
            cooperationEndsService.cooperationEnds(this);
        }
        // On the vivo channel, fetches a deep link for this package. Target "event" opens
        // extraParam0 as URL with extraParam1 as title, and "room" enters the room for uid
        // extraParam0. Other or empty targets do nothing.
        if(ChannelUtil.isVivoChannel()){
          new VivoDeepLinkPresenter(new VivoDeeplinkViewable() {
                @Override
                public void getVivoDeeplink(VivoDeepLinkBean vivoDeepLinkBean) {
                    if(vivoDeepLinkBean!=null && vivoDeepLinkBean.getData() !=null){
                        VivoDeepLinkBean.VivoDataBean vivoDataBean = vivoDeepLinkBean.getData();
                        if(TextUtils.isEmpty(vivoDataBean.getDeeplink()))return;
                        Uri data = Uri.parse(vivoDataBean.getDeeplink());
                        String target = data.getQueryParameter("target");
                        if(!TextUtils.isEmpty(target)){
                            switch (target){
                                case "event":
                                    IntentUtils.gotoEventWithTitle(HallActivity.this, data.getQueryParameter("extraParam0"), data.getQueryParameter("extraParam1"));
                                    break;
                                case "room":
                                    IntentUtils.gotoRoomForOutsideRoom(HallActivity.this, IntentUtils.generateSimpleRoomBean(data.getQueryParameter("extraParam0"),""));
                                    break;
                            }
                        }

                    }
                }
           }).getVivoDeepLink(getPackageName());
        }

        indicateManager = new IndicateManager(this);
        indicateManager.getIndicateMessage(true, "");
        if (getIntent() != null) {
            handleIntent(getIntent());
        }
        LottieUtlis.reSetLottieCompositionCahe(3);
        specialNoticeMessage = new ShowSpecialNoticeMessage();
        registerAppUpdateEvent();
        registerBackGroundCallEvent();
        registerMyCenterEvent();
        registerLocationPermissionEvent();
        registerPushEvent();
        initHotTabGuide();
        checkUpgradeService();
        //判断在直播间时 是否需要销毁窗口
        if((boolean) LocalKVDataStore.get("isSmallRadioShow",false)){
            V6ManyAudioManager.destroy();
        }
        if((boolean)LocalKVDataStore.get("isSmallVideoShow",firstBackPressed)){
            PipModeSwitch.resetSupportPipMode();
        }
        initFloatWindows();
        MonitorMethod.monitor(TAG, this, "onCreate", "end");
        // These bus subscriptions come after the pager exists, since their handlers use it or the
        // bars.
        toObservable(IndicateEvent.class, this::onIndicateEvent);
        toObservable(TouristImDataEvent.class, this::onTouristImData);
        if (!UserInfoUtils.isLogin()) {
            touristIMUseCase.getIMData();
        }
        HevcCodeUtils.preLoadHevc();
        toObservable(PrivacyAgreedEvent.class, this::onPrivacyAgreed);
        toObservable(HallAutoInRoomEvent.class, this::onHallAutoInRoomEvent);
        toObservable(EnterRoomEvent.class, this::onEnterRoomEvent);
        scheduleAttentionGuide();
        hallViewModel.getFollowPushGuideAbtestConfig();
        handleOpSceneAndPush(getIntent());
        hallAutoInRoomViewModel.checkFbDirectInRoom();
    }



    /**
     * When share tracing holds a closeable use case with an inner use case, it is treated as the
     * app-update use case. Its update info is loaded and then closed, and the common upgrade check
     * runs either way.
     */
    public final void checkUpgradeService() {
        CloseableUseCase shareTraceCloseableUseCase = ShareTraceManager.INSTANCE.getCloseableUseCase();
        if (shareTraceCloseableUseCase != null) {
            UseCase useCaseShareTrace = shareTraceCloseableUseCase.useCase;
            if (useCaseShareTrace != null) {
                AppUpdateUseCase appUpdateUseCase = (AppUpdateUseCase) useCaseShareTrace;
                appUpdateUseCase.loaderAppUpdateInfo();
                shareTraceCloseableUseCase.close();
            }
        }
        UpgradeServiceChecker.comonCheckeUpGrade(this);
    }

    /**
     * Both checks are needed: phones are locked to portrait, so only a tablet turned sideways uses
     * the left bar.
     */
    public final boolean isTabletLandscapeMode() {
        return DeviceFilterUtils.isDeviceTablet(this) && DeviceFilterUtils.isDeviceLandScape(this);
    }

    /**
     * Writes the count to the active bar, then refreshes that bar's aircraft number for the same
     * type.
     */
    public final void setButtonMsg(int msgType, int msgValue) {
        if (isTabletLandscapeMode()) {
            if (buttonBarLeft != null) {
                buttonBarLeft.setMsg(msgType, msgValue);
                refreshAircraftNum(msgType,true);
            }
        } else {
            if(buttonBar != null) {
                buttonBar.setMsg(msgType, msgValue);
                refreshAircraftNum(msgType,false);
            }
        }
    }

    /**
     * Needs a user bean. It gets or creates the socket for the user's id and stored pass and sets
     * this activity's listener; an IllegalArgumentException is printed and skipped.
     */
    public final void createIMSocket() {
        if(UserInfoUtils.getUserBean() != null){
            try {
                IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(), Provider.readEncpass()).setImListener(imListener);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    public final void checkThirdUpdate() {
        LogUtils.i("thirdCheckUpdate","mThirdCheckUpdateService===="+checkUpdateService);
        if(checkUpdateService != null){
            LogUtils.i("thirdCheckUpdate","走了这里");
            checkUpdateService.checkUpdate(this);
        }
    }

    /**
     * Update events show a dialog for the whole activity lifetime.
     */
    public final void registerAppUpdateEvent() {
        V6RxBus.INSTANCE.toObservable(getHolderId(), AppUpdateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(this::onAppUpdateEvent);
    }

    public final void onAppUpdateEvent(AppUpdateEvent event) {
        AppUpdateBean updateBean = event.getUpdateBean();
        if (updateBean != null) {
            showAppUpdateDialog(updateBean);
        }

    }

    /**
     * Compares the installed code with the server code. Example: installed 120 and server "121"
     * shows a dialog; server "120" does nothing. A non-numeric server code makes Integer.parseInt
     * throw. isForce "0" offers cancel or update, "1" offers exit or forced update, and any other
     * value shows nothing. The dialog shows only while the activity is running.
     */
    public final void showAppUpdateDialog(AppUpdateBean updateBean) {
        UpdateManager updateManager = UpdateManager.getUpdateManager();
        int appCode = AppInfoUtils.getAppCode();
        String newAppCode = updateBean.getAppCode();
        String appUrl = updateBean.getAppURL();
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(this);
        }
        if (appCode < Integer.parseInt(newAppCode)) {
            String isForce = updateBean.getIsForce();
            Dialog dialog;
            if ("0".equals(isForce)) {
                // 非强制升级
                dialog = dialogUtils.createLeftMessageWithTwoButtonsInvalidBack(9, updateBean.getTitle(),
                        updateBean.getDescription(), getResources().getString(R.string.cancel),
                        getResources().getString(R.string.app_update), new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int which) {
                        if (!isDownloadingApp) {
                            isDownloadingApp = true;
                            updateManager.startDownloadDialog(HallActivity.this, appUrl, false);
                        }
                    }

                    @Override
                    public void negative(int which) {
                    }
                });
            } else if ("1".equals(isForce)) {
                // 强制升级
                dialog = dialogUtils.createLeftMessageWithTwoButtonsInvalidBack(22, updateBean.getTitle(),
                        updateBean.getDescription(), "退出", "升级", new DialogUtils.DialogListener() {
                    @Override
                    public void negative(int which) {
                        MonitorMethod.monitor(TAG, this, "updateAppEvent", "强制升级退出-----finish--start--");
                        finish();
                    }

                    @Override
                    public void positive(int which) {
                        updateManager.startDownloadDialog(HallActivity.this, appUrl, true);
                    }
                });
            } else {
                dialog = null;
            }
            if (dialog != null && getSelfProxy().isActivityRunning()) {
                dialog.show();
            }
        }
    }

    /**
     * Being kicked closes the floating room view and the radio small window, with fromUser false.
     */
    public final void onReceiveKicked(ReceiveKickedEvent event) {
        LogUtils.d("FloatRoomViewManager", "hall receive 203");
        FloatRoomViewManager.getInstance().closeFloatView(true);
        closeRadioSmallWindow(FloatRoomViewManager.getInstance().getCurRuid(),false);
    }

    /**
     * Skipped after an auto-in-room event, during a pending jump or in young-user mode. Card info
     * "3", "2" or "1" opens the matching anchor-card stack; other values do nothing.
     */
    public final void handleAnchorCard(String cardInfo){
        if(!autoInRoomTriggered && !roomJumpPending) {
            if(YoungerModeHelp.getInstance().isOpen()){
                return;
            }
            if (TextUtils.equals(cardInfo, "3")) {
                IntentUtils.goToAnchorCardV3Stack();
            } else if (TextUtils.equals(cardInfo, "2")) {
                IntentUtils.goToAnchorCardV2Stack();
            } else if (TextUtils.equals(cardInfo, "1")) {
                IntentUtils.goToAnchorCardStack();
            }
        }
    }

    /**
     * Registered for connectivity changes. It ignores broadcasts while not resumed and otherwise
     * only makes sure dialogUtils exists.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isResumedState) {
                return;
            }
            if(dialogUtils == null){
                dialogUtils = new DialogUtils(context);
            }
        }
    }

    /**
     * Replaces the engine and clears the request guard, then sends the request. Success and error
     * both mark the request done and show the floating layer; error records no mobile star.
     */
    public final void initMobileStars() {
        mobileGiftRequested = false;
        mobileStarsEngine = new MobileStarsStatusEngine(new MobileStarsStatusEngine.StatusCallBack() {
            @Override
            public void result(boolean open, String msg) {
                PopEventMananger.getInstance().setRequestStarDone();
                PopEventMananger.getInstance().setHasMobileStar(open);
                PopEventMananger.getInstance().showFloatingLayer(null);
            }

            @Override
            public void error(int errCode) {
                PopEventMananger.getInstance().setRequestStarDone();
                PopEventMananger.getInstance().setHasMobileStar(false);
                PopEventMananger.getInstance().showFloatingLayer(null);
            }
        });
        requestMobileGiftPrivilege();
    }

    public final void requestMobileGiftPrivilege() {
        requestMobileGiftPrivilege(null, null);
    }

    /**
     * Sends at most once per engine. It records the current id in lastUserId, which
     * handleIMConnection compares to spot an account change. Latitude and longitude may be null.
     */
    public final void requestMobileGiftPrivilege(String lng, String lat) {
        LogUtils.d(TAG, "getMobileGiftPrivilege----lng-" + lng);
        if (!mobileGiftRequested) {
            LogUtils.i(TAG, "发送：lng/lat = " + lng + "," + lat);
            lastUserId = Provider.readId(this);
            mobileStarsEngine.getMobileGiftPrivilege(lastUserId, Provider.readEncpass(), lng, lat);
            mobileGiftRequested = true;
        }
    }

    public final void requestInRoomAbTest() {
        LogUtils.d(TAG, "---getInRoomABTestConfig---");
        if (hallViewModel != null) {
            hallViewModel.getAnchorCardABTest();
        }
    }

    /**
     * A guide message turns the first back press into the exit-guide dialog; without one, a toast
     * asks for a second press.
     */
    public final void onAppExitInfo(HallPageExitBean bean){
        if(bean != null && bean.getRcGuideInfo() != null && !TextUtils.isEmpty(bean.getRcGuideInfo().getMsg())) {
            showExitGuideDialog(bean.getRcGuideInfo());
        }else{
            ToastUtils.showToast("再按一次退出应用!");
        }
    }

    /**
     * Does nothing without dialogUtils. "Exit" runs the full exit, and "claim" opens the guide URL
     * when it is non-empty.
     */
    public final void showExitGuideDialog(HallGuideBean guideBean) {
        if (dialogUtils == null) {
            return;
        }
        dialogUtils.createConfirmDialog(1111, "确认退出APP吗？", guideBean.getMsg(), "退出", "去领取", new DialogUtils.DialogListener() {
            @Override
            public void negative(int which) {
                exitOnBack();
            }

            @Override
            public void positive(int which) {
                String url = guideBean.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    IntentUtils.gotoEvent(HallActivity.this, url);
                }
            }
        }).show();
    }

    /**
     * When exit info fails to load, the first back press exits right away.
     */
    public final void onExitAppError(Boolean error) {
        exitOnBack();
    }



    /**
     * 在UI线程中弹出邀请对话框
     */
    public final void postImMessageToUi(final int msgType, final String msg) {
        try {
            RxSchedulersUtil.doOnUiThreadBySubscriber(() -> showInviteFromMessage(msg, msgType));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 解析消息并显示邀请对话框
     */
    public final void showInviteFromMessage(String message, int poptype) {
        InviteUserBean inviteUserBean = JsonFormatUtils.formatMessageBean(message,
                poptype, InviteUserBean.class);
        showInviteUserDialog(inviteUserBean);
    }

    /**
     * Passes the bean as serializable "data" and uses the dialog's safe show with a fixed tag.
     */
    public final void showInviteUserDialog(InviteUserBean inviteUserBean) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        RadioInviteAllUserDialogFragment mDialogFrament = RadioInviteAllUserDialogFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", inviteUserBean);
        mDialogFrament.setArguments(bundle);
        mDialogFrament.showSafe(fragmentManager, "radio_invite_all_user_dialog_fragment");
    }

    /**
     * Views, view model and observer are set up once, when prettyLayout is still null. Each update
     * shows the layout, sets the frame, and builds banner events in which only openType 1 carries
     * a URL. Clicks open the pretty screen for that item and clear the banner. loadBanner then
     * runs on every call.
     */
    public final void initPrettyBanner() {
        if (prettyLayout == null) {
            prettyBannerLayout = findViewById(R.id.pretty_banner);
            prettyBannerLayout.setHidePoints(true);
            prettyLayout = findViewById(R.id.fl_pretty);
            prettyFrame = findViewById(R.id.pretty_frame);
            prettyViewModel = new ViewModelProvider(this).get(PrettyViewModel.class);

            prettyViewModel.liveData.observe(this, new androidx.lifecycle.Observer<PrettyBean>() {
                @Override
                public void onChanged(PrettyBean prettyBean) {
                    LogUtils.i(TAG, "pretty onChanged");
                    currentPretty = prettyBean;
                    prettyLayout.setVisibility(View.VISIBLE);
                    prettyFrame.setImageURI(prettyBean.getImgFrameUrl());
                    List<PrettyBannerBean> prettyBeans = prettyBean.getList();
                    List<EventBean> prettyEvents = new ArrayList<>(prettyBeans.size());
                    for (PrettyBannerBean bean : prettyBeans) {
                        EventBean eventBean = new EventBean();
                        eventBean.setBannerimg(bean.getImgUrl());
                        if (bean.getOpenType() == 1) {
                            eventBean.setUrl(bean.getAndroidOpenAddr());
                        }
                        prettyEvents.add(eventBean);
                    }

                    prettyBannerLayout.initBannerView(prettyEvents, 10);
                    prettyBannerLayout.onResume();
                    prettyBannerLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Tracker.onItemClick(parent, view, position, id);
                            if (currentPretty == null) {
                                return;
                            }
                            PrettyBannerBean bean = currentPretty.getList().get(position);
                            PrettyActivity.start(HallActivity.this, currentPretty.getUids(), bean.getUid());
                            clearPretty();
                            StatiscProxy.setEventTrackOfClickEvent("yanYuEnterClick");
                        }
                    });

                    prettyBannerLayout.setDisplayListener(new DisplayListener() {
                        @Override
                        public void onShow(int index) {
                            LogUtils.i(TAG, "pretty onShow index=" + index + (prettyLayout.getVisibility() == View.VISIBLE));
                            Lifecycle.State currentState = getLifecycle().getCurrentState();
                            LogUtils.e(TAG, "currentState : " + currentState);
                            int bottomTitleIndex = StatisticValue.getInstance().getBottomTitleIndex();
                            // The show event is tracked only while resumed and when the statistics
                            // bottom index is 1, 2 or 3.
                            boolean withPage = (bottomTitleIndex == 1 || bottomTitleIndex ==2 || bottomTitleIndex==3);
                            if (Lifecycle.State.RESUMED == currentState && withPage) {
                                StatiscProxy.setEventTrackOfShowBtnEvent("yanYuEnterShow");
                            }
                        }
                    });
                }
            });
        }
        //每次调用都重新请求，保证最新
        prettyViewModel.loadBanner();
    }

    /**
     * Runs 2500 ms after a first back press, so a later press starts the two-step exit again.
     */
    public final void resetFirstBackPressed() {
        firstBackPressed = true;
    }

    /**
     * Applies the current mode once without reopening the hall, then listens for changes. Each
     * change reapplies the mode with reopening, tells the hall fragment, notifies players when the
     * mode is open and posts a change event.
     */
    public final void initYoungerMode(){
        LogUtils.e(YoungerModeHelp.TAG, "HallActivity ---  initYoungerMode()  ----getYoungerModeState() -- : " + YoungerModeHelp.getInstance().getYoungerModeState());
        checkYoungerStatus(YoungerModeHelp.getInstance().getYoungerModeState(),false);
        YoungerModeHelp.getInstance().setModeChangedListener(new YoungerModeHelp.YoungerModeChangedListener() {
            @Override
            public void onModeChanged(int status) {
                LogUtils.e(YoungerModeHelp.TAG, "HallActivity --- onModeChanged() --- status:" + status);
                checkYoungerStatus(status,true);
                if (liveFragment != null) {
                    liveFragment.youngerChanged();
                }
                if (YoungerModeHelp.getInstance().isOpen()) {
                    V6RxBus.INSTANCE.postEvent(new NotifyPlayerAnchorEvent(true,null));
                }
                V6RxBus.INSTANCE.postEvent(new YoungerChangeEvent());

            }
        });
    }

    /**
     * Statuses 2 and 3 open the protection screen with request 1003; onActivityResult finishes the
     * hall when it returns OK. Statuses 0, 1 and 4 only reopen the hall when called from a change.
     * Then an open mode pauses push, returns to page 0 and hides the bar; a closed mode resumes
     * push and restores margins.
     */
    public final void checkYoungerStatus(int status,boolean isRequest) {
        LogUtils.e(YoungerModeHelp.TAG, "HallActivity ---  checkYoungerStatus()  : " + status);
        switch (status) {
            case 2:
            case 3:
                //未成年，担保未成年,跳转到健康提示框页
                if(isRequest){
                    open(HallActivity.this);
                }
                Intent youngerIntent = new Intent(HallActivity.this, YoungerProtectionActivity.class);
                startActivityForResult(youngerIntent, 1003);
                break;
            case 0:
            case 1:
            case 4:
                if(isRequest){
                    open(HallActivity.this);
                }
                break;
        }
        if (YoungerModeHelp.getInstance().isOpen()) {
            getOrCreatePushOperateUtils().pausePush();
            EventManager.getDefault().nodifyObservers(new HallFloatEvent(), HallFloatEvent.BOTTOM);
            if (pagerView != null) {
                pagerView.setCurrentItem(0);
                if (isTabletLandscapeMode()) {
                    buttonBarLeft.setChecked(0);
                    hideBottomBarMargins();
                } else {
                    buttonBar.setChecked(0);
                    hideBottomBarMargins();
                }
            }
        } else {
            getOrCreatePushOperateUtils().resumePush();
           if(pagerView != null){
               updateBottomMargins();
           }
        }
    }

    /**
     * Handles guide type 3 only. It needs a non-empty bottom bar whose first button is type 1001,
     * creates the guide processor on the window's decor view if needed, anchors it to that button
     * once, then starts the guide. Errors are logged.
     */
    public final void showHotTabGuide(ShowGuideViewEvent event) {
        try {
            if (event != null) {
                int viewType = event.getGuideViewType();
                if (viewType == 3) {
                    if (GuideViewProcessor.canShowHotTabClickGuideView()) {
                        return;
                    }

                    if (buttonBar == null || buttonBar.getChildCount() <= 0) {
                        return;
                    }
                    StatedButtonBar.BarItem hotTabButton = buttonBar.getButton(0);
                    if (hotTabButton == null || hotTabButton.getDelegate().getType() != 1001) { //首页切换tab不是hot，退出
                        return;
                    }

                    if (guideViewProcessor == null) {
                        View decorView = this.getWindow().getDecorView();
                        if (decorView instanceof ViewGroup) {
                            guideViewProcessor = new GuideViewProcessor((ViewGroup) decorView, this);
                        }
                    }

                    if (!guideViewProcessor.hasHotTabGuideAnchorView()) {
                        guideViewProcessor.setClickHotTabGuideAnchorView(buttonBar.getButton(0));
                    }
                    guideViewProcessor.startHotTabClickGuide();
             }
        }
        } catch (Exception e) {
            LogUtils.printErrStackTrace("showHallHotTabClickError", e);
        }
    }

    public final void onRecommendRoomTip(RecommendRoomBean recommendRoomBean) {
        showRecommendRoomTip(recommendRoomBean);
        LogUtils.i(TAG, "getTipEventData:" + recommendRoomBean);
    }

    /**
     * Needs the tip views from initInviteViews. It marks the tip shown for this time and user,
     * fills and animates the tip, vibrates 200 ms, then restarts the countdown. Example: duration2
     * 5 runs 5000 ms; with 4999 ms left the button reads text (5). At the end the room is entered
     * automatically.
     */
    public final void showRecommendRoomTip(RecommendRoomBean recommendRoomBean) {
        if (inviteTipsLayout == null) {
            return;
        }
        TimeUtils.setDataMark("room_fate_tip_show" + recommendRoomBean.getTime() + UserInfoUtils.getLoginUID());
        inviteTipsLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_top_in);
        inviteAvatar.placeholder(R.drawable.default_avatar);
        inviteAvatar.setImageURI(recommendRoomBean.getPic());
        inviteTitle.setText(recommendRoomBean.getTitle());
        inviteContent.setText(recommendRoomBean.getMsg());
        acceptInviteButton.setText(recommendRoomBean.getBtnText());
        inviteTipsLayout.setOnClickListener(view -> onRecommendTipClick(recommendRoomBean, view));
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        inviteTipsLayout.startAnimation(animation);
        // 倒计时结束后自动进入推荐房间
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(recommendRoomBean.getDuration2() * 1000L, 1000) {
            @Override
            public void onFinish() {
                enterRecommendRoom(recommendRoomBean);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                acceptInviteButton.setText(String.format(Locale.SIMPLIFIED_CHINESE, "%s（%d）",
                        recommendRoomBean.getBtnText(), millisUntilFinished / 1000 + 1));
            }
        };
        countDownTimer.start();
        StatiscProxy.setHallTipsLoadEvent("IndexRecRoomShow" + recommendRoomBean.getStep());
    }

    public final void onRecommendTipClick(RecommendRoomBean recommendRoomBean, View view) {
        Tracker.onClick(view);
        enterRecommendRoom(recommendRoomBean);
    }

    /**
     * Cancels the countdown so a click and the timer's finish cannot both route, then runs the
     * route and hides the tip.
     */
    public final void enterRecommendRoom(RecommendRoomBean recommendRoomBean) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        RouterDispatcher.getInstance().executeRouter(this, recommendRoomBean.getRoute());
        StatiscProxy.setEventTrackOfClickEvent("IndexRecRoomClick" + recommendRoomBean.getStep());
        inviteTipsLayout.setVisibility(View.GONE);
    }

    /**
     * Skipped after an auto-in-room event, while a jump is pending or in young-user mode.
     * Otherwise it marks the jump pending before leaving, so later automatic paths stay quiet.
     */
    public final void enterRoomGuide(SimpleRoomBean simpleRoomBean){
        if(!autoInRoomTriggered && !roomJumpPending){
            if(YoungerModeHelp.getInstance().isOpen()){
                return;
            }
            roomJumpPending = true;
            StatisticValue.getInstance().setEnterRoomSource("userGuide");
            IntentUtils.gotoRoomForOutsideRoom(HallActivity.this,simpleRoomBean);
        }
    }

    /**
     * Waits 2000 ms before checking, using the pager's handler.
     */
    public final void scheduleAttentionGuide() {
        pagerView.postDelayed(HallActivity::checkMyAttentionMigrateTips, 2000);
    }

    /*
     * 检测是否需要展示我的关注迁移引导
     */
    public static void checkMyAttentionMigrateTips() {
        boolean hasShow = (boolean) LocalKVDataStore.get("my_attention_migrated_guide_pop_show", false);
        LogUtils.e(TAG,"checkMyAttentionMigrateTips hasShow = "+hasShow+";isNewUser7 = "+UserInfoUtils.isNewUser7());
        if (!hasShow) {
            boolean isShowTip = UserInfoUtils.isLogin() && !UserInfoUtils.isNewUser7();
            if (isShowTip) {
                V6RxBus.INSTANCE.postEvent(new MyAttentionMigrateGuidePopEvent());
            }
        }
    }

    public static void postFindDynamicPageEvent(){
        V6RxBus.INSTANCE.postEvent(new FindDynamicPageEvent());
    }

    /**
     * 大厅处于栈顶时跳转视频墙
     */
    public static void jumpToVideoWall() {
        if (BaseBindingActivity.topActivityProxy.getTopActivity() != null && BaseBindingActivity.topActivityProxy.getTopActivity() instanceof HallActivity) {
            ARouter.getInstance().build("/garnetro/video_wall_activity").withString("module", "video_wall_auto_new").navigation();
            VideoWallConfigKV.Companion.updateMainCanJump();
        }
    }

    /**
     * Enters the event's room directly, with no flag checks.
     */
    public final void enterRoomEvent(EnterRoomEvent event) {
        SimpleRoomBean simpleRoomBean = event.getSimpleRoomBean();
        IntentUtils.gotoRoomForOutsideRoom(this, simpleRoomBean);
    }

    /**
     * Binds only when no IMService is running; with one running, no intent is kept and onDestroy
     * neither unbinds nor stops it.
     */
    public final void startIMService(){
        if(!ActivityManagerUtils.isServiceWorked(IMService.class.getName())){
            LogUtils.i(TAG,"后台无IMService,新启动service");
            imServiceIntent = new Intent(this, IMService.class);
            bindService(imServiceIntent, imServiceConnection, BIND_AUTO_CREATE);
        }

    }

    /**
     * Mirrors the attach list in registerEventObservers one for one; a pair added there must be
     * removed here.
     */
    private void unregisterEventObservers() {

        EventManager.getDefault().detach(eventObserver, LoginEvent.class);
        EventManager.getDefault().detach(eventObserver, LogoutEvent.class);
        EventManager.getDefault().detach(eventObserver, SmallVideoUnreadEvent.class);
        EventManager.getDefault().detach(eventObserver, ExitAppEvent.class);
        EventManager.getDefault().detach(eventObserver, UnReadCountEvent.class);
        EventManager.getDefault().detach(goVoiceObserver, GoVoiceFragmentEvent.class);
        EventManager.getDefault().detach(foregroundObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().detach(foregroundObserver, ToAppBackgroundEvent.class);
        EventManager.getDefault().detach(eventObserver, IndicateEvent.class);
        EventManager.getDefault().detach(eventObserver, DynamicRemindRefreshEvent.class);

    }

    public final void unregisterNetworkReceiver() {
        if(networkReceiver != null){
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }

    }

    /**
     * Keeps only a weak reference to this activity, with type 6.
     */
    public final void initRoomLoginBridging() {
        roomLoginBridging = new RoomLoginBridging(new WeakReference<Activity>(this), 6);
    }

    /**
     * Creates the search view model on first use, then deletes the stored records.
     */
    public final void deleteSearchRecords() {
        if (searchViewModel == null) {
            searchViewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        }
        searchViewModel.deleteRecord();
    }

    /**
     * Destroys the many-audio manager, and when PiP cache holds an audio player id, cleans that
     * player and the cached audio data. A logged-in user with a non-empty ruid also has the radio
     * view closed through its view model.
     */
    public final void closeRadioSmallWindow(String ruid, boolean fromUser) {
        LogUtils.d("FloatRoomViewManager", "hall onCloseRadioSmallWindow :" + ruid);
        V6ManyAudioManager.destroy();
        LogUtils.d("FloatSmallWindowView", "onCloseRadioSmallWindow ruid  " + ruid);
        String holderId = PipModeCache.INSTANCE.getAudioPlayerHolderId();
        if (!TextUtils.isEmpty(holderId)) {
            LogUtils.d("FloatRoomViewManager", "hall onCloseRadioSmallWindow playerId: " + holderId);
            LogUtils.d("FloatSmallWindowView", "onCloseRadioSmallWindow holderId  " + holderId);
            V6PlayerFlyweightFactory.INSTANCE.cleanV6Player(holderId);
            PipModeCache.INSTANCE.cleanAudioData();
        }
        if (UserInfoUtils.isLogin() && !TextUtils.isEmpty(ruid)) {
            RadioSmallViewModel radioSmallViewModel = new ViewModelProvider(this).get(RadioSmallViewModel.class);
            radioSmallViewModel.closeView(ruid, fromUser);
        }
    }



    /**
     * Deletes every IM unread record and cancels notification id 0.
     */
    public final void clearUnreadAndNotification(){
        IMUnreadDbTool.deleteAll(this);
        notificationManager.cancel(0);
    }

    /**
     * Hides the pretty layout, destroys the banner if it exists and drops the current pretty, so a
     * click cannot use a cleared list.
     */
    public final void clearPretty() {
        LogUtils.i(TAG, "pretty clearPretty");
        if (prettyLayout != null) {
            prettyLayout.setVisibility(View.GONE);
        }
        if (prettyBannerLayout != null) {
            prettyBannerLayout.onDestroy();
        }
        currentPretty = null;
    }

    @Override
    public void updateInfoSuccess(ConfigureInfoBean configureInfoBean) {
        mineEventHandler.setConfigureInfoBean(configureInfoBean);
        V6RxBus.INSTANCE.postEvent(new ConfigureInfoUpdateEvent(configureInfoBean));
        showPrivacyUpdate();
    }

    @Override
    public void updateInfoFailed(int netResultCode) {

    }

    /**
     * Guarded against finishing and against a missing bridging, which is null before initData and
     * after onDestroy.
     */
    public final void showLoginDialog() {
        if (isFinishing()) {
            return;
        }
        if (roomLoginBridging != null) {
            roomLoginBridging.showLoginDialog();
        }
    }

    public final void showLoginDialog(int type) {
        if (isFinishing()){
            return;
        }
        if(roomLoginBridging != null){
            roomLoginBridging.showLoginDialog(type);
        }
    }

    /**
     * 根据当前是否在热点页刷新底部热点按钮状态
     */
    public void processHotButton(boolean isHot){
        boolean isHotEnable = false;
        if (isTabletLandscapeMode() ) {
            if (buttonBarLeft != null && buttonBarLeft.getVisibility() != View.GONE){
                hotTabEnabled = isHot;
                if(liveFragment != null && isHot){
                    LogUtils.d("hallFragment"," processHotButton");
                    Fragment futureFragment = liveFragment.getCurrentFragment();
                    if(futureFragment instanceof HotBackTop){
                        isHotEnable = ((HotBackTop) futureFragment).showBack();
                    }
                }
                if(leftBottomBarDelegate != null){
                    leftBottomBarDelegate.switchHot(isHotEnable);
                }
                if(buttonBarLeft != null) {
                    buttonBarLeft.updateDelegate();
                }
            }
        }else{
            if(buttonBar != null && buttonBar.getVisibility() != View.GONE){
                hotTabEnabled = isHot;
                if(liveFragment != null && isHot){
                    LogUtils.d("hallFragment"," processHotButton");
                    Fragment futureFragment = liveFragment.getCurrentFragment();
                    if(futureFragment instanceof HotBackTop){
                        isHotEnable = ((HotBackTop) futureFragment).showBack();
                    }
                }
                if(bottomBarDelegate != null){
                    bottomBarDelegate.switchHot(isHotEnable);
                }
                if(buttonBar != null){
                    buttonBar.updateDelegate();
                }
            }
        }
    }


    /**
     * 热点页滚动时刷新热点按钮
     */
    public void processScrollHotButton(){
        if(hotTabEnabled){
            processHotButton(true);
        }
    }


    /**
     * Except on vivo, it refreshes the hot button for page 0. The bottom bar's button at this
     * position gives the type: 1001 restarts watch time, and any other type stops it. In the
     * small-video test, entering the video page resumes it; leaving it pauses the video, keeps its
     * current item and may post the hall guide pop. Page-select and auto-in-room events are then
     * posted with the type.
     */
    public final void onHallPageChanged(int position){
        boolean isVivo = ChannelUtil.isVivo();
        if(!isVivo) {
            processHotButton(position == 0);
        }
        StatedButtonBar.BarItem currentButton = buttonBar.getButton(position);
        LogUtils.d(TAG,"setPageChangeListener"+position+"--"+currentButton.getDelegate().getType());
        final int buttonBarIndex = currentButton.getDelegate().getType();
        if(buttonBarIndex == 1001){//热点
            hallWatchTimeViewModel.restart();
        }else{
            hallWatchTimeViewModel.stopTime();
        }

        if (LocalKVDataStore.getShiLiuDynamicSmallVedioABTest()) {
            Fragment currentFragment = fragments[position];
            if (currentFragment.getActivity() != null) {
                //小视频时
                if (fragments[position] instanceof VideoFragment) {
                    VideoFragment fragment = (VideoFragment) currentFragment;
                    fragment.resumePlayVideo();
                    V6RxBus.INSTANCE.postEvent(new CurrentFragmentEvent(true));
                    V6RxBus.INSTANCE.postEvent(new FloatSmallWindowPlayerVolumeEvent(true));
                } else {
                    V6RxBus.INSTANCE.postEvent(new CurrentFragmentEvent(false));
                    V6RxBus.INSTANCE.postEvent(new FloatSmallWindowPlayerVolumeEvent(false));
                    LocalKVDataStore.put("shiliu_switch_without_dynamic_video_tab", true);
                    for (int count = 0; count < fragments.length; count ++) {
                        if (fragments[count] instanceof VideoFragment) {
                            VideoFragment videoFragment = (VideoFragment) fragments[count];
                            currentSmallVideo = videoFragment.getCurrentVideoData();
                            videoFragment.onPause();
                            break;
                        }
                    }
                    if (currentFragment instanceof HallFragment) {
                        Boolean canGetSmallVideoPopData = (Boolean) LocalKVDataStore.get("dunamic_small_video_pop_show", true);
                        if (canGetSmallVideoPopData && currentSmallVideo != null && !YoungerModeHelp.getInstance().isOpen()) {
                            V6RxBus.INSTANCE.postEvent(new DyGuidePopEvent(currentSmallVideo.getPicurl(), currentSmallVideo.getPlayurl(), 1));
                        }
                    }
                    //移除热点点击引导
                    if (guideViewProcessor != null) {
                        guideViewProcessor.stopHotTabClickGuide();
                        guideViewProcessor.removeHotTabClickGuideView();
                    }
                }
            }
        }

        V6RxBus.INSTANCE.postEvent(new MainPageSelectEvent(buttonBarIndex));
        V6RxBus.INSTANCE.postEvent(new HallAutoInRoomEvent(1001,buttonBarIndex));
    }

    /**
     * Reads the "ad_jump" bundle. An empty uid or "0" opens the URL as an event; any other uid
     * opens that room with template type "1".
     */
    public final void handleAdJump(){
        Intent intent = getIntent();
        BaseBundle bundle = intent.getBundleExtra("ad_jump");
        if(bundle != null){
            String uid = bundle.getString("toUid");
            String title = bundle.getString("title");
            String url = bundle.getString("toUrl");
            if(TextUtils.isEmpty(uid)){
                openEventWithCheck(title,url);
            }else {
                if("0".equals(uid)){
                    openEventWithCheck(title,url);
                }else{
                    SimpleRoomBean room = new SimpleRoomBean();
                    room.setTplType("1");
                    room.setUid(uid);
                    IntentUtils.gotoRoomForOutsideRoom(this,room);
                }
            }
        }
    }

    /**
     * Opens only URLs starting with "http"; anything else is logged and dropped.
     */
    public final void openEventWithCheck(String title,String url){
        if(!TextUtils.isEmpty(url) && url.startsWith("http")){
            IntentUtils.gotoEventWithTitle(this,url,title);
        }else{
            LogUtils.e(TAG,"toEventWithCheck url:"+url);
        }
    }

    @Override
    public void onBackPressed() {
        if (onBackPressedService != null){
            onBackPressedService.onBackPressed(this);
        }else{
            if(firstBackPressed){
                firstBackPressed = false;
                mainHandler.postDelayed(this::resetFirstBackPressed,2500);
                requestAppExitInfo();
            }else{
                exitOnBack();
            }
        }
    }
}
