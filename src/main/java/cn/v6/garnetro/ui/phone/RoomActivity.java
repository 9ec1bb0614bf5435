/*
 * Runs a live-room screen: it picks a hardware or software player fragment, loads the room through
 * InroomPresenter, and turns the room info and the chat socket's pushes into a playing stream, a
 * room layout and several animation layers. Room info flows into setWrapRoomInfo, which sets
 * flvSource and calls checkRoomType; a change of room type swaps the full-screen page through
 * requestType and, after any orientation change, applyRoomType. Stream addresses arrive through
 * setRtmpURL and are played by playRtmpUrl and playStart, whose playUrl, playPaused and playEnded
 * fields decide whether a call starts, restarts or skips playback. Live-state and call-state
 * pushes run as UI-thread tasks kept in one CompositeDisposable, and resetData switches to another
 * room inside the same activity by clearing this state before loading again. Small static nested
 * classes hold the listeners and tasks, each keeping the activity and working on its fields.
 */
package cn.v6.garnetro.ui.phone;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.avsolution.common.IPlayer;
import cn.v6.garnetro.avsolution.common.SixPlayer;
import cn.v6.garnetro.bean.AdvancedBean;
import cn.v6.garnetro.bean.AnchorPrompt;
import com.v6.room.bean.AuthKeyBean;
import cn.v6.garnetro.bean.BecomeGodBean;
import cn.v6.garnetro.bean.BlackScreenBean;
import cn.v6.garnetro.bean.BroadcastBean;
import cn.v6.garnetro.bean.CallStateBean;
import cn.v6.garnetro.v6library.bean.CallUserListBean;
import com.v6.room.bean.ChatMicBean;
import cn.v6.garnetro.bean.FlyTextBean;
import cn.v6.garnetro.bean.GuardStausBean;
import com.v6.room.bean.LiveStateBean;
import com.v6.room.bean.LiveinfoBean;
import cn.v6.garnetro.bean.PublicNoticeBean;
import cn.v6.garnetro.bean.RoomUpgradeMsg;
import com.v6.room.bean.RoominfoBean;
import cn.v6.garnetro.bean.RunwayBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.bean.SmallFlyTextBean;
import cn.v6.garnetro.bean.SubLiveListBean;
import cn.v6.garnetro.bean.SuperFireworksBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import com.v6.room.bean.WrapRoomInfo;
import cn.v6.garnetro.engine.OperatorFlowEngine;
import cn.v6.garnetro.event.QQSharedEvent;
import cn.v6.garnetro.event.RoomFinishEvent;
import cn.v6.garnetro.gift.AdvancedSceneFactory;
import cn.v6.garnetro.gift.BecomeGodSceneFactory;
import cn.v6.garnetro.gift.ConfessionSceneFactory;
import cn.v6.garnetro.gift.FlyTextScreenSceneFactory;
import cn.v6.garnetro.gift.GiftPoseFactory;
import cn.v6.garnetro.gift.GiftSceneFactory;
import cn.v6.garnetro.gift.NotificationSceneFactory;
import cn.v6.garnetro.gift.SmaillFlyScreenSceneFactory;
import cn.v6.garnetro.gift.SpecialSceneFactory;
import cn.v6.garnetro.gift.SpecialenterFactory;
import cn.v6.garnetro.gift.SuperFireworksSceneFactory;
import cn.v6.garnetro.manager.IM.IMMessageLastManager;
import cn.v6.garnetro.pojo.HistroyWatch;
import cn.v6.garnetro.presenter.InroomPresenter;
import cn.v6.garnetro.presenter.LaunchNotificationPresenter;
import cn.v6.garnetro.v6library.presenter.PropListPresenter;
import cn.v6.garnetro.presenter.RoomSlidePresenter;
import cn.v6.garnetro.surfaceanim.AnimRenderConfig;
import cn.v6.garnetro.surfaceanim.AnimViewControl;
import cn.v6.garnetro.surfaceanim.animinterface.IOnAnimDrawListener;
import cn.v6.garnetro.surfaceanim.specialframe.poseframe.PoseConfig;
import cn.v6.garnetro.surfaceanim.view.AnimSurfaceView;
import cn.v6.garnetro.surfaceanim.view.AnimSurfaceViewMedia;
import cn.v6.garnetro.surfaceanim.view.AnimSurfaceViewTouch;
import cn.v6.garnetro.ui.fragment.FullScreenRoomFragment;
import cn.v6.garnetro.ui.fragment.HardwarePlayerFragment;
import cn.v6.garnetro.ui.fragment.PlayerFragment;
import cn.v6.garnetro.utils.GiftAnimQueue;
import cn.v6.garnetro.utils.phone.CallFlvManager;
import cn.v6.garnetro.utils.phone.FlvInterface;
import cn.v6.garnetro.utils.phone.HistoryDbTool;
import cn.v6.garnetro.utils.phone.LiveFlvManager;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.bean.WelcomeBean;
import cn.v6.garnetro.v6library.constants.GiftIdConstants;
import cn.v6.garnetro.v6library.event.ActivityEvent;
import cn.v6.garnetro.v6library.event.DialogDismissEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.event.ShareSuccessEvent;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.bean.OperatorFlowBean;
import cn.v6.garnetro.gift.FlowersSceneFactory;
import cn.v6.garnetro.socket.chat.FlowerSeaListener;
import cn.v6.garnetro.surfaceanim.OnFinishAnimListener;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatisticManager;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.CheckRoomTypeUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.GlobleValue;
import cn.v6.garnetro.v6library.utils.ImageLoaderUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.NetWorkUtil;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.IOnBackPressedListener;
import cn.v6.garnetro.view.interfaces.IOnKeyDownListener;
import cn.v6.garnetro.view.interfaces.IRoomPlayerContral;
import cn.v6.garnetro.view.interfaces.IRoomPlayerViewStateListener;
import cn.v6.garnetro.view.interfaces.OnRoomTypeChangeListener;
import cn.v6.garnetro.view.interfaces.RoomTypeable;
import cn.v6.garnetro.widgets.phone.GiftWebview;
import cn.v6.garnetro.widgets.phone.RelativeLayoutGift;
import cn.v6.garnetro.widgets.phone.RoomSlideLayout;
import cn.v6.garnetro.widgets.phone.ShowGuardPopWindow;
import cn.v6.garnetro.widgets.phone.SurfaceViewGift;
import cn.v6.smallvideo.widget.RecControllerView;
import cn.v6.xiuchang.R;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements the presenter's room, player and socket callbacks itself, plus the draw listener of
 * the special-effect layer and the room-type query used by the gift layout; the nested classes at
 * the end carry the other callbacks.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class RoomActivity extends BaseRoomActivity implements View.OnClickListener, InroomPresenter.Inroomable, InroomPresenter.Playerabel, InroomPresenter.Socketable, IOnAnimDrawListener, IRoomPlayerContral, IRoomPlayerViewStateListener, RoomTypeable {
    /**
     * Values of pushed state strings: LiveStateTask treats a live-state content of "0" as the end
     * of a show and anything else as a start, LiveTypeChangeTask treats publish type "2" as a
     * call, and setWrapRoomInfo compares the video list state with PUBLISH_LIVE.
     */
    public static final String LIVE_PUBLISH_CHANGE = "2";
    public static final String LIVE_OVER = "0";
    public static final String LIVE_START = "10";
    public static final String PUBLISH_LIVE = "1";
    public static final String PUBLISH_CALL = "2";
    public static final String PUBLISH_OVER = "0";
    /**
     * Compared with the room's livetype in setWrapRoomInfo; a match sets isLotteryRoom, which
     * makes checkRoomType pick room type 2 ahead of every map lookup.
     */
    public static final String SERVER_LOTTERY_ROOM = "52";
    static final String TAG = RoomActivity.class.getSimpleName();
    /**
     * Key of the gift-clean choice in the "gift_anim" preferences; onCreate reads it and the first
     * click on the clean icon writes true.
     */
    public static final String KEY_ANIM_CLEAN = "key_anim_clean";
    /**
     * videoType holds one of these; VIDEOTYPE_UNKNOWN marks a room whose first layout has not been
     * made, which makes checkRoomType show the poster loading layer.
     */
    public static final String VIDEOTYPE_COMMON = "1";
    public static final String VIDEOTYPE_PORTRAIT = "5";
    public static final String VIDEOTYPE_LANDSCAPE = "6";
    public static final String VIDEOTYPE_UNKNOWN = "-1";
    /**
     * tplType values; arrangePlayerSource picks person, family or show from the publish type and
     * ruid, and checkRoomType looks them up in tplTypeRoomMap before trying the video type.
     */
    public static final String TPLTYPE_PERSON = "1";
    public static final String TPLTYPE_FAMILY = "2";
    public static final String TPLTYPE_SHOW = "44";
    public static final String TPLTYPE_UNKNOWN = "-1";

    /**
     * Lookup tables from template type and from video type to room type, filled once in the static
     * block at the end.
     */
    private final static HashMap<String, Integer> videoTypeRoomMap;
    private final static HashMap<String, Integer> tplTypeRoomMap;
    /**
     * Static, so it outlives each activity instance; onCreate resets it and changeToNormalPlayer
     * sets it when the hardware player gives way to the software one.
     */
    private static boolean softDecodeSelected = false;

    String sourceRid, sourceRuid;
    /**
     * Both start unknown, change only when checkRoomType changes the room type, and are put back
     * to unknown by resetData for the next room.
     */
    String videoType = VIDEOTYPE_UNKNOWN;
    String tplType = TPLTYPE_UNKNOWN;

    FrameLayout rootLayout;

    /**
     * Gift layer for scrolling gifts, entry mounts, fly texts, notices and other scenes that bring
     * their own factory; GiftAnimControlCallback gates what it accepts.
     */
    private AnimViewControl giftAnimControl;
    /**
     * Special-effect layer for pose, 3D and firework gifts, drawn at 30 fps; its draw states reach
     * onDrawState, which shows and hides the clean icon.
     */
    AnimViewControl specialAnimControl;

    /**
     * Path of the deep-link URI, read once in onCreate to override ruid and then cleared.
     */
    private String pendingRoomPath;
    private AnimSurfaceViewTouch giftSurfaceView;
    /**
     * Exists only when H5 gifts are on; it hands gifts to the web view one at a time and waits for
     * completeNative before the next one.
     */
    GiftAnimQueue giftAnimQueue;
    private boolean useH5Gift;
    AnimSurfaceViewMedia videoGiftSurface;
    /**
     * Made on first use by addSubscribe; unSubscribe clears it, cancelling every task it holds.
     */
    private CompositeDisposable subscriptions;
    private OperatorFlowEngine operatorFlowEngine;
    ShowGuardPopWindow guardPopWindow;
    Bitmap blurBitmap;
    RelativeLayout videoLayout;
    private View loadingProgressBar;
    RelativeLayoutGift giftLayout;
    /**
     * Kept so a page built later can show the list at once in switchFullScreenRoom.
     */
    private List<SubLiveListBean> songMenuList = new ArrayList<>();
    /**
     * Either a HardwarePlayerFragment or a PlayerFragment hosted in video_layout; isSoftPlayer and
     * showRecView tell the two apart by class.
     */
    IPlayer player = null;
    /**
     * Set after a restore from saved state so onStart reapplies the saved room type.
     */
    private boolean restoredFromState = false;
    /**
     * True while the app is in the background; processSocketRed drops red packets while it holds.
     */
    boolean redPacketPaused = false;
    /**
     * A share result waiting until speaking is allowed; processSpeakStateChange sends
     * pendingShareText and clears the flag.
     */
    boolean needShareOnSpeak = false;
    String pendingShareText = "";

    /**
     * Size of the video area measured by RoomTypeLayoutTask, stored by initAnimHeight before the
     * gift layer recomputes its render space.
     */
    int animHeight;
    int animWidth;

    private LinearLayout loadingContainer;
    LinearLayout roomLoadingLayout;
    /**
     * Users of the current call, from the room info's video list or a call-state push; resetData
     * clears it.
     */
    List<CallUserListBean> callUserList;

    boolean isLotteryRoom = false;

    InroomPresenter inroomPresenter;
    PropListPresenter propListPresenter;  //道具列表
    /**
     * Only one manager is used at a time; initPlayerSource points flvSource at the call manager
     * for a call and at the live manager otherwise.
     */
    CallFlvManager callFlvManager = new CallFlvManager();
    private LiveFlvManager liveFlvManager = new LiveFlvManager();
    /**
     * Stream source whose current title the next rtmp address is combined with; checkRoomType also
     * reads it to decide whether a room type can be computed.
     */
    FlvInterface flvSource;
    /**
     * Built on the first upgrade message and released in onDestroy.
     */
    RoomUpgradeWindowManager upgradeWindowManager;
    FullScreenRoomFragment fullScreenFragment;
    RelativeLayout playerLoadingLayout;
    ImageView backgroundImage;
    /**
     * Room info of the current room; fetchPropList needs its id and skips the request while it is
     * null.
     */
    RoominfoBean roominfoBean;
    private String rtmpServer;

    /**
     * Recording mode counts as shown only while the controller view is visible.
     */
    public boolean isRecViewShow() {
        return recController != null && recController.getVisibility() == View.VISIBLE;
    }

    protected void unSubscribe() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    /**
     * Keeps a UI-thread task from a push so unSubscribe in onDestroy can cancel it; the composite
     * is made on first use.
     */
    protected void addSubscribe(Disposable subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
        }
        // Tasks added before stay alive, so a live-state task still runs when a type-change task
        // follows it before either has run. unSubscribe cancels them all.
        subscriptions.add(subscription);
    }

    final void initDialogUtils() {
        mDialogUtils = new DialogUtils(this);
    }

    /**
     * Builds the room in a fixed order: views and the slide layout, the network receiver and event
     * observers, the player fragment, the gift layers and the presenter, and only after the
     * presenter exists are the room info and, on mobile data, the operator flow requested.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent uriintent = getIntent();
        Uri data = uriintent.getData();
        if (data != null) {
            // A path such as "/123" later becomes ruid "123", since every slash is removed.
            pendingRoomPath = data.getPath();
        }

        ImageLoaderUtil.clearMemoryCache();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phone_activity_room);
        rootLayout = (FrameLayout) findViewById(R.id.activity_root_view);
        roomLoadingLayout = (LinearLayout) findViewById(R.id.room_loading_ll);
        swipeLayout = (RoomSlideLayout) findViewById(R.id.swip_root);
        // Sliding up or down asks roomSlidePresenter for the next or previous room, which comes
        // back through RoomSlideLoadCallback into resetData.
        swipeLayout.create(findViewById(R.id.root_view), findViewById(R.id.swip_view), new RoomSlideCallback(this));
        swipeLayout.setEnableSlideBottom(true);
        roomSlidePresenter = new RoomSlidePresenter(new RoomSlideLoadCallback(this));
        networkReceiver = new NetworkReceiver();
        // Connectivity changes reach NetworkReceiver, which acts only while the activity is
        // resumed; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
        logoutObserver = new LogoutObserver(this);
        loginObserver = new LoginObserver(this);
        // Each attach here has a matching detach in onDestroy; the share and app-state observers
        // are field initialisers, so they exist already at this point.
        EventManager.getDefault().attach(logoutObserver, LogoutEvent.class);
        EventManager.getDefault().attach(loginObserver, LoginEvent.class);
        EventManager.getDefault().attach(shareSuccessObserver, ShareSuccessEvent.class);
        EventManager.getDefault().attach(foregroundObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().attach(foregroundObserver, ToAppBackgroundEvent.class);
        initDialogUtils();

        if (savedInstanceState != null) {
            // The saved type is only stored here; onStart applies it through requestType because
            // restoredFromState is set.
            mClientRoomType = savedInstanceState.getInt("Room_Type", -1);
            restoredFromState = true;
        }

        if (transparentDrawable == null) {
            transparentDrawable = getResources().getDrawable(R.drawable.transparent);
        }

        setWindow(WindowColor.TRANSPARENT);
        playerLoadingLayout = (RelativeLayout) findViewById(R.id.player_loading);
        backgroundImage = (ImageView) findViewById(R.id.iv_bg);
        loadingContainer = (LinearLayout) playerLoadingLayout.findViewById(R.id.loading_ll);
        loadingProgressBar = playerLoadingLayout.findViewById(R.id.progressBar);
        if (videoLayout == null) {
            videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
        }
        mBlackScreenTv = (TextView) findViewById(R.id.tv_black_screen);

        // Hardware decoding needs the native library to load, SixPlayer.isSupport() to return 1
        // and the "hard_codec" setting to be on; otherwise the software PlayerFragment is used.
        boolean isHardDecode = SharedPreferencesUtils.getBooleanSettings(this, "hard_codec"); // 配置中的硬解码信息
        softDecodeSelected = false; // 重设软解码标志
        FragmentTransaction fragmentTransaction;
        // Recorded as 1 for hardware and 2 for software, only for the statistic below.
        int decodeType = 0; // 解码方式
        if (SixPlayer.loadLibrary() && SixPlayer.isSupport() == 1 && !softDecodeSelected && isHardDecode) {
            // 硬解码
            LogUtils.w(TAG, "------硬解---");
            HardwarePlayerFragment playerFragment = new HardwarePlayerFragment();
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.video_layout, playerFragment);
            fragmentTransaction.commitAllowingStateLoss();
            player = (IPlayer) playerFragment;
            decodeType = 1;
        } else {
            // 软解码
            LogUtils.w(TAG, "不支持硬解,---软解---");
            PlayerFragment playerFragment = new PlayerFragment();
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.video_layout, playerFragment);
            fragmentTransaction.commitAllowingStateLoss();
            player = (IPlayer) playerFragment;
            decodeType = 2;
        }

        // The stored value defaults to 0, which matches neither 1 nor 2, so the first run always
        // reports; afterwards a report goes out only when the decoder differs from the last run,
        // for example stored 1 and now 2.
        int lastDecodeType = (Integer) SharedPreferencesUtils.get(this, "video_decode_type", 0, "decode_type", 0);
        if (lastDecodeType != decodeType) {
            // 解码方式变化时才统计，并保存本次的解码方式作为以后比较
            StatisticManager.getInstance().decodeStatistic(decodeType);
            SharedPreferencesUtils.put(this, "video_decode_type", 0, "decode_type", decodeType);
        }

        if (videoGiftSurface == null) {
            videoGiftSurface = (AnimSurfaceViewMedia) findViewById(R.id.video_gift);
        }

        // The preference defaults to "1", so H5 gifts are on unless another value was stored.
        useH5Gift = "1".equals(SharedPreferencesUtils.get("h5gift", 0, "h5key", "1"));
        if (useH5Gift) {
            giftAnimQueue = new GiftAnimQueue(new GiftAnimQueueCallback(this));
        }

        giftLayout = (RelativeLayoutGift) findViewById(R.id.gift);
        giftLayout.setRoomTypeable(this);
        // The gift layout hears every room type change made by applyRoomType.
        mTypeChangeListeners.add(giftLayout);

        // webview礼物
        if (useH5Gift) {
            mGiftWebview = (GiftWebview) findViewById(R.id.gift_webview);
            mGiftWebview.setCallback(new GiftWebviewCallback(this));
        }

        // the chat socket's welcomes (typeID 123) come on the bus
        toObservable(WelcomeBean.class, this::processWelcome);
        // The presenter delivers room info, rtmp addresses and socket callbacks to this activity
        // through the three interfaces registered here.
        inroomPresenter = new InroomPresenter();
        inroomPresenter.registerInroom(this);
        inroomPresenter.registerPlayer(this);
        inroomPresenter.registerSocket(this);

        // Set before any request so NetworkReceiver reacts during the first load.
        activityResumed = true;
        Intent intent = getIntent();
        SimpleRoomBean simpleRoomBean = (SimpleRoomBean) intent.getSerializableExtra("simple_room");
        rid = intent.getStringExtra("rid");
        ruid = intent.getStringExtra("ruid");

        // A deep-link path wins over the ruid extra.
        if (!TextUtils.isEmpty(pendingRoomPath)) {
            ruid = pendingRoomPath.replace("/", "");
            pendingRoomPath = null;
        }

        // When the list entry carries full stream data, playback and the layout start before the
        // room info request returns.
        arrangePlayerSource(simpleRoomBean);

        // The reply reaches setWrapRoomInfo.
        inroomPresenter.getNetRoomInfo("common", rid, Provider.readEncpass(), UserInfoUtils.getLoginUID(), ruid);
        // 读取运营商流量
        if (PhoneApplication.isGetOperatorFlow && NetWorkUtil.isMobileNetwork(this)) {
            // Runs only while PhoneApplication.isGetOperatorFlow is true; every
            // OperatorFlowCallback outcome clears that flag, so later rooms skip the query after a
            // reply.
            if (operatorFlowEngine == null) {
                operatorFlowEngine = new OperatorFlowEngine(new OperatorFlowCallback(this));
            }
            // 请求运营商流量信息
            operatorFlowEngine.getOperatorFlow(UserInfoUtils.getLoginUID(), Provider.readEncpass(PhoneApplication.mContext));
        }

        // Kept across rooms and launches; while true, SpecialAnimControlCallback blocks new
        // special effects.
        giftAnimCleaned = (Boolean) SharedPreferencesUtils.get("gift_anim", Context.MODE_PRIVATE, KEY_ANIM_CLEAN, false);

        // 礼物清除图标
        giftCleanIcon = (ImageView) findViewById(R.id.iv_gift_clean);
        if (giftAnimCleaned) {
            giftCleanIcon.setImageResource(R.drawable.room_gift_clean_selector);
        } else {
            giftCleanIcon.setImageResource(R.drawable.room_special_gift_text_clear);
        }
        giftCleanIcon.setOnClickListener(this);
        giftSurfaceView = (AnimSurfaceViewTouch) findViewById(R.id.anim_surface_view);

        // A tap on a banner opens a web page or switches rooms through resetData.
        giftSurfaceView.setOnAnimCallback(new GiftSurfaceAnimCallback(this));

        giftAnimControl = new AnimViewControl(giftSurfaceView, new GiftSceneFactory(), new GiftAnimViewListener(this));
        giftAnimControl.setAnimControlCallback(new GiftAnimControlCallback(this));

        AnimSurfaceView specialSurfaceView = (AnimSurfaceView) findViewById(R.id.anim_surface_view2);
        AnimRenderConfig specialAnimRenderConfig = new AnimRenderConfig.Builder()
                .setFPS(30)
                .setAnimSceneFactory(new SpecialSceneFactory())
                .build();
        specialAnimControl = new AnimViewControl(specialSurfaceView, specialAnimRenderConfig);
        specialAnimControl.addAnimDrawListener(this);
        specialAnimControl.setAnimControlCallback(new SpecialAnimControlCallback(this));

        // Positions the clean icon for the current orientation; onConfigurationChanged repeats it.
        updateGiftCleanLayout();

        recController = (RecControllerView) findViewById(R.id.room_rec_controller);
        recController.setOnRecControllerListener(new RecControllerListener(this));
    }

    private boolean giftAnimCleaned;
    ImageView giftCleanIcon;

    /**
     * A click on the clean icon stops the special effects on screen and the H5 gifts; the first
     * click also stores the cleaned flag, hides the icon and switches its image, which turns
     * special effects off from then on.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_gift_clean:
                if (specialAnimControl != null) {
                    //重置
                    specialAnimControl.resetAnimFrame();
                }
                cleanGiftAnim();
                if (!giftAnimCleaned) {
                    giftAnimCleaned = true;
                    giftCleanIcon.setVisibility(View.GONE);
                    SharedPreferencesUtils.put(this, "gift_anim", Context.MODE_PRIVATE, KEY_ANIM_CLEAN, true);
                    giftCleanIcon.setImageResource(R.drawable.room_gift_clean_selector);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 清除礼物动画
     */
    private void cleanGiftAnim() {
        // Empties the queue of waiting H5 gifts and stops what the web view shows; either part may
        // be absent when H5 gifts are off.
        if (giftAnimQueue != null) {
            giftAnimQueue.clean();
        }

        if (mGiftWebview != null) {
            mGiftWebview.cleanLoadGiftAnimation();
        }
    }

    /**
     * State 1 means the special layer started drawing, so the clean icon appears; states 2 and 3
     * fall through together, hiding the icon and letting the H5 queue play its next gift. Other
     * values change nothing.
     */
    @Override
    public void onDrawState(int state) {
        switch (state) {
            case 1:
                // draw
                giftCleanIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                //paused
            case 3:
                //ended
                resetGiftCleanIcon();
                // 通知队列做好播放下一个动画的准备
                if (giftAnimQueue != null) {
                    giftAnimQueue.completeNative();
                }
                break;
        }
    }

    final void resetGiftCleanIcon() {
        // View.post runs the hide on the UI thread whichever thread calls this.
        giftCleanIcon.post(new GiftCleanIconResetTask(this));
    }


    /**
     * Runs after the orientation change requestType asked for; both layers reset their frames for
     * the new size, and a pending room type is applied only now, once the window has turned, then
     * set back to -1 so it is not applied twice.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateGiftCleanLayout();
        LogUtils.d(TAG, "onConfigurationChanged---requesetMode---" + pendingRequestType);
        if (specialAnimControl != null) {
            //重置
            specialAnimControl.resetAnimFrame();
        }

        if (giftAnimControl != null) {
            //重置
            giftAnimControl.resetAnimFrame();
        }


        if (pendingRequestType != -1) {
            applyRoomType(pendingRequestType);
            pendingRequestType = -1;
        }

        cleanGiftAnim();
    }

    /**
     * Does nothing once the activity is finishing or when no page exists; otherwise the page also
     * stops getting chat socket messages, and the field is cleared so switchFullScreenRoom builds
     * a new one.
     */
    private void removeFullScreenRoom() {
        // 清除当前fragment
        if (!isFinishing()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (fullScreenFragment != null) {
                transaction.remove(fullScreenFragment);
                removeChatMsgSocketListener(fullScreenFragment);
                fullScreenFragment = null;
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Shifts the gift layer vertically by vo; the horizontal offset stays 0.
     */
    public void setGiftOffset(int vo) {
        if (giftAnimControl != null) {
            giftAnimControl.setOffset(0, vo);
        }
    }

    /**
     * 调整视频礼物层高度，state 为 0 时加高 54dp
     */
    void resizeVideoGift(RelativeLayout.LayoutParams params, int state) {
        // With a 1080-pixel wide root and type 0, RoomTypeLayoutTask passes height 810, so the
        // gift layer gets 810 plus 54dp in pixels; for full-screen types params.height is
        // MATCH_PARENT (-1) and passes through unchanged.
        int height = params.height;
        int giftHeight = state == 0 ? params.height + DensityUtil.dip2px(54.0F) : height;
        RelativeLayout.LayoutParams giftParams = new RelativeLayout.LayoutParams(-1, giftHeight);
        videoGiftSurface.setLayoutParams(giftParams);
    }

    /**
     * Sets the window's full-screen flag for types 2, 3 and 6 and clears it for 0, 1, 4, 5 and 7,
     * leaving it for other values. It reuses the existing page or builds one, shows it, and pushes
     * state the activity already holds: fans time, the song menu, a cleared gift list and the
     * unread message count.
     */
    private void switchFullScreenRoom(int roomType) {
        switch (roomType) {
            case 0:
            case 1:
            case 4:
            case 5:
            case 7:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case 2:
            case 3:
            case 6:
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }

        // A new page gets its room business, the chat socket listener and both callbacks, then
        // processChatSocketReconnect runs, which also refetches the prop list.
        if (fullScreenFragment == null) {
            fullScreenFragment = FullScreenRoomFragment.newInstance(rid, ruid, roomType);
            fullScreenFragment.setRoomBusiness(this);
            addChatMsgSocketListener(fullScreenFragment);

            fullScreenFragment.setFullPopShowListener(new FullPopShowListener(this));

            fullScreenFragment.setRoomLiveCallBack(new RoomLiveCallback(this));
            processChatSocketReconnect();
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FullScreenRoomFragment next = fullScreenFragment;

        // Adding a page that is already added throws, so an attached page is only shown again.
        if (!next.isAdded()) {
            transaction.add(R.id.content_layout, next);
        }

        transaction.show(next);
        transaction.commitAllowingStateLoss();
        fullScreenFragment = next;
        if (!TextUtils.isEmpty(mFanstime)) {
            fullScreenFragment.receiveFansTm(mFanstime);
        }
        if (songMenuList.size() != 0) {
            fullScreenFragment.showSongMenuList(songMenuList);
        }
        // 清除礼物列表
        fullScreenFragment.clearGiftList();

        // 更新私信未读数
        fullScreenFragment.onIMMsgNumChange(IMMessageLastManager.getInstance().getNewMsgCount());
    }

    /**
     * Room type waiting for an orientation change; -1 means none.
     */
    private int pendingRequestType = -1;
    RoomSlidePresenter roomSlidePresenter;
    RoomSlideLayout swipeLayout;
    RecControllerView recController;

    /**
     * Refuses with a toast while the player is the software PlayerFragment; otherwise shows the
     * controller and blocks room sliding until RecControllerListener completes or cancels.
     */
    public boolean showRecView() {
        if (recController != null) {
            /** 硬解码才显示 */
            if (player != null && player instanceof PlayerFragment) {
                ToastUtils.showToast(R.string.string_rec_error_soft);
                return false;
            }
            recController.setVisibility(View.VISIBLE);
            swipeLayout.setEnableSlide(false);
            return true;
        }
        return false;
    }

    public void hideRecView() {
        if (recController != null) {
            recController.setVisibility(View.GONE);
        }
    }

    public List<CallUserListBean> getCallRoomList() {
        return callUserList;
    }

    /**
     * 设置全屏时的横屏或竖屏
     */
    public void requestType(int roomType) {
        // Example: in portrait, type 2 stores pendingRequestType 2, asks for landscape and shows
        // the page, and onConfigurationChanged then applies type 2. In landscape the same type is
        // applied at once, as is a non-full-screen type when already in portrait.
        if (DisPlayUtil.isLandscape()) {//横屏
            switch (roomType) {
                case 2://全屏
                case 3:
                case 6:
                    switchFullScreenRoom(roomType);
                    applyRoomType(roomType);
                    break;
                default://横竖屏
                    pendingRequestType = roomType;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    switchFullScreenRoom(roomType);
                    break;
            }
        } else {
            switch (roomType) {
                case 2://全屏
                case 3:
                case 6:
                    pendingRequestType = roomType;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    switchFullScreenRoom(roomType);
                    break;
                default://横竖屏
                    switchFullScreenRoom(roomType);
                    applyRoomType(roomType);
                    break;
            }
        }
    }

    /**
     * Stores the client room type and brings every layer in line: flowers are re-evaluated, the
     * video area is resized after layout, the loading indicator moves, and the gift layer and each
     * registered listener get the new type.
     */
    private void applyRoomType(int roomType) {
        mClientRoomType = roomType;
        refreshFlowerGift();
        // Posted so the root layout's width and height are known when the task reads them.
        rootLayout.post(new RoomTypeLayoutTask(this, roomType));

        RelativeLayout.LayoutParams loadingParams = (RelativeLayout.LayoutParams) loadingContainer.getLayoutParams();

        // Types other than 2 and 3 center the loading indicator; 2 and 3 put it 200dp from the
        // top, centered horizontally. On SDK above 17 the opposite rule is removed first; below
        // that the new rule is only added.
        if (mClientRoomType != 2 && mClientRoomType != 3) {
            if (Build.VERSION.SDK_INT > 17) {
                loadingParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            if (Build.VERSION.SDK_INT > 17) {
                loadingParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            }
            loadingParams.topMargin = DensityUtil.dip2px(200);
            loadingParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        if (giftAnimControl != null) {
            giftAnimControl.setRoomType(roomType);
        }

        for (OnRoomTypeChangeListener listener : mTypeChangeListeners) {
            listener.onRoomTypeChange(roomType);
        }
    }

    /**
     * Poster for the loading layer; resetData empties it, arrangePlayerSource fills it from the
     * list entry and setWrapRoomInfo fills it only while it is still empty.
     */
    private String posterUrl;


    /**
     * Starts playback from a list entry before room info arrives, but only when the entry has a
     * video type, a poster and a publish type, ruid is set, and at least one stream title is
     * present; otherwise only the poster is recorded.
     */
    private void arrangePlayerSource(SimpleRoomBean simpleRoom) {
        if (simpleRoom != null) {
            String protocol = "";
            String liveFlv = "";
            String callFlv = "";

            protocol = simpleRoom.getVideotype();
            liveFlv = simpleRoom.getFlvtitle();
            callFlv = simpleRoom.getSecflvtitle();
            String publishType = simpleRoom.getLtype();
            posterUrl = simpleRoom.getPospic();

            if (!TextUtils.isEmpty(protocol) && !TextUtils.isEmpty(ruid) && !TextUtils.isEmpty(posterUrl)
                    && !TextUtils.isEmpty(publishType) && (!TextUtils.isEmpty(liveFlv) || !TextUtils.isEmpty(callFlv))) {
                // playPrepare asks for the rtmp address; setRtmpURL later combines it with
                // flvSource, which initPlayerSource sets next.
                playPrepare();
                initPlayerSource(false, liveFlv, callFlv);

                // This local tplType, not the field, goes to checkRoomType; publish type "3" picks
                // family or show by ruid, any other value picks person.
                String tplType = TPLTYPE_PERSON;
                if ("3".equals(publishType)) {
                    if (CheckRoomTypeUtils.isFamilyRoomType(ruid)) {
                        tplType = TPLTYPE_FAMILY;
                    } else if (CheckRoomTypeUtils.isShowRoomTyp(ruid)) {
                        tplType = TPLTYPE_SHOW;
                    }
                }
                checkRoomType(false, protocol, tplType); // 默认不是Call
            }
        }
    }

    /**
     * 设置切换默认播放器到软解
     */
    public void changeToNormalPlayer() {
        // Swaps a hardware player for a software one that gets the current playUrl as its "url"
        // argument; when the player is already software only the static flag changes.
        softDecodeSelected = true;
        LogUtils.w(TAG, "不支持硬解,---软解---");
        if (player instanceof HardwarePlayerFragment) {
            PlayerFragment playerFragment = new PlayerFragment();
            if (playUrl != null) {
                Bundle args = new Bundle();
                args.putString("url", playUrl);
                playerFragment.setArguments(args);
            }

            FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                    .beginTransaction();
            fragmentTransaction.replace(R.id.video_layout, playerFragment);
            fragmentTransaction.commitAllowingStateLoss();

            player = (IPlayer) playerFragment;
        }
    }

    /**
     * 当前是否使用软解播放器
     */
    boolean isSoftPlayer() {
        return player != null && !(player instanceof HardwarePlayerFragment);
    }


    /**
     * Lets a page built by checkRoomType receive the room info once it exists, since
     * setWrapRoomInfo fills the page directly only when the room type stayed the same.
     */
    public void onFragmentCreated() {
        if (mWrapRoomInfo != null) {
            fullScreenFragment.fillData(mWrapRoomInfo);
        }
    }

    private EventObserver logoutObserver;
    private EventObserver loginObserver;
    private EventObserver shareSuccessObserver = new ShareSuccessObserver(this);
    private EventObserver foregroundObserver = new AppStateObserver(this);

    private NetworkReceiver networkReceiver;
    private Drawable transparentDrawable;

    /**
     * Needs a logged-in user and room info; it runs after room info arrives and after each chat
     * socket reconnect, so a login change refreshes the list.
     */
    private void fetchPropList() {
        UserBean userBean = UserInfoUtils.getUserBean();
        if (userBean != null && roominfoBean != null) {
            if (propListPresenter == null) {
                propListPresenter = PropListPresenter.getInstance();
            }
            propListPresenter.getNetData(userBean.getId(), Provider.readEncpass(), roominfoBean.getId());
        }
    }

    public void processSongMenuList(List<SubLiveListBean> songMenuList) {
        this.songMenuList = songMenuList;
    }

    @Override
    public void processChatSocketReconnect() {
        super.processChatSocketReconnect();
        // 重新请求道具列表
        fetchPropList();
    }

    @Override
    public void processSpeakStateChange(AuthKeyBean bean, boolean speakAllowed) {
        if (needShareOnSpeak) {
            sendShareRequest(pendingShareText);
            needShareOnSpeak = false;
        }
    }

    /**
     * Gift type "5" is ignored. Cool-effect and firework gifts go only to the special layer or H5
     * queue. Others also go there when type "1" has a pose for its count or the type is "3" or
     * "4", and are added to the scrolling layer while the page shows gifts; a type "2" gift, for
     * example, only scrolls.
     */
    public void processSocketGift(Gift gift) {
        // 处理socket传过来的礼物数据
        if (gift != null && !gift.getGtype().equals("5")) {
            if (!gift.isShowCoolEffect() && !GiftIdConstants.FIREWORKS_IDS.contains(gift.getId())) {
                if (gift.getGtype().equals("1") && PoseConfig.getInstance(PhoneApplication.mContext).getPose(gift.getNum()) != null) {
                    addGiftAnim(gift, true);
                }
                // 滚屏，
                if (gift.getGtype().equals("3") || gift.getGtype().equals("4")) {
                    addGiftAnim(gift, false);
                }

                if (fullScreenFragment.getGiftVisibility() && giftAnimControl != null) {
                    // 添加滚屏礼物
                    giftAnimControl.addAnimScene(gift);
                }
            } else {
                // 3d动画礼物和焰火礼物添加到礼物动画列表
                addGiftAnim(gift, false);
            }
        }
    }

    /**
     * With H5 gifts on, every gift is queued for the web view and the pose flag is ignored;
     * otherwise pose gifts use a new GiftPoseFactory and the rest the special layer's own factory.
     */
    private void addGiftAnim(Gift gift, boolean pose) {
        // 增加礼物动画
        if (useH5Gift) {
            giftAnimQueue.putGift(gift);
            return;
        }

        if (pose) {
            specialAnimControl.addAnimScene(gift, new GiftPoseFactory());
        } else {
            specialAnimControl.addAnimScene(gift);
        }

    }

    private SpecialenterFactory specialEnterFactory;

    /**
     * Only welcomes whose sf is "1" add an entry animation, built by a factory made on first use
     * and reused.
     */
    public void processWelcome(WelcomeBean welcomeBean) {
        if (specialEnterFactory == null) {
            specialEnterFactory = new SpecialenterFactory();
        }
        //用户进入动画
        if (giftAnimControl != null && welcomeBean != null) {
            // 动画
            if ("1".equals(welcomeBean.getSf())) {
                // 添加座驾动画
                giftAnimControl.addAnimScene(welcomeBean, specialEnterFactory);
            }
        }
    }

    @Override
    public void processliveState(LiveStateBean liveStateBean) {
        if (liveStateBean != null) {
            addSubscribe(RxSchedulersUtil.doOnUiThread(new LiveStateTask(this, liveStateBean)));
        }
    }

    @Override
    public void processBlackScreen(BlackScreenBean blackScreenBean) {
        super.processBlackScreen(blackScreenBean);
        if (blackScreenBean != null) {
            if (TextUtils.isEmpty(blackScreenBean.getUid())) {
                startBlackScreen(playEnded, blackScreenBean.getMsg(), blackScreenBean.getEndtm());
            }
        }
    }

    private AdvancedSceneFactory advancedFactory;

    public void processAdvanced(AdvancedBean advancedBean) {
        if (advancedFactory == null) {
            advancedFactory = new AdvancedSceneFactory();
        }
        giftAnimControl.addAnimScene(advancedBean, advancedFactory);
    }

    /**
     * An end time that is not numeric is ignored; otherwise the message and timer are set and the
     * text is shown unless fromPause is true.
     */
    private void startBlackScreen(boolean fromPause, String msg, String endTime) {
        if (CharacterUtils.isNumeric(endTime)) {
            mBlaceScreenMsg = msg;
            startBlackScreenTimer(Long.parseLong(endTime));
            updateBlackScreenView(!fromPause);
        }
    }

    void updateBlackScreenView(boolean show) {
        // The text shows only while mBlaceScreenRemainTm is above zero and show is true; every
        // other case hides it.
        if (mBlaceScreenRemainTm > 0 && show) {
            mBlackScreenTv.setText(mBlaceScreenMsg);
            mBlackScreenTv.setVisibility(View.VISIBLE);
        } else {
            mBlackScreenTv.setVisibility(View.GONE);
        }
    }

    /**
     * 直播结束
     */
    void onLiveOver() {
        // Stops the player, tells the page, shows the finished player state and hides the black
        // screen text.
        playOver();
        if (fullScreenFragment != null) {
            fullScreenFragment.liveOver();
        }
        playerviewFinished();
        updateBlackScreenView(false);
    }

    /**
     * 直播开始，按新的流地址重新播放
     */
    void onLiveStart(LiveStateBean liveStateBean) {
        // Keeps the current tplType; checkRoomType changes the room type only if the pushed video
        // type maps to a different one.
        initPlayerSource(false, liveStateBean.getFlvtitle(), liveStateBean.getSecflvtitle());
        checkRoomType(false, liveStateBean.getVideotype(), tplType);
        playerviewLoading();
        playPrepare();
        if (fullScreenFragment != null) {
            fullScreenFragment.liveStartPlay();
        }
    }

    /**
     * 通话房间切回直播
     */
    void switchCallToLive(CallStateBean callStateBean) {
        // Acts only when the room currently shows type 7; a non-call push in any other room
        // changes nothing.
        if (mClientRoomType == 7) {
            initPlayerSource(false, callStateBean.getFlvtitle(), callStateBean.getSecflvtitle());
            checkRoomType(false, callStateBean.getVideotype(), tplType);
            playerviewLoading();
            playPrepare();
        }
    }

    /**
     * 通话中流地址变化时重新播放
     */
    void updateCallStream(CallStateBean callStateBean) {
        // The stream restarts only when checkFlvTitle reports the pushed title differs; the same
        // title keeps the current playback.
        if (!flvSource.checkFlvTitle(callStateBean.getFlvtitle(), "")) {
            initPlayerSource(true, callStateBean.getFlvtitle(), "");
            playerviewLoading();
            playPrepare();
        }
    }

    /**
     * 直播切换到通话
     */
    void switchLiveToCall(CallStateBean callStateBean) {
        // isCall true makes checkRoomType pick type 7 as long as the new stream title is not
        // empty, while the current video and template types are kept.
        initPlayerSource(true, callStateBean.getFlvtitle(), "");
        callUserList = callStateBean.getUserlist();
        checkRoomType(true, videoType, tplType);
        playerviewLoading();
        playPrepare();
    }

    @Override
    public void processLiveTypeChange(CallStateBean callStateBean) {
        if (callStateBean != null) {
            // Same handling as live-state pushes: a cancellable UI-thread task.
            addSubscribe(RxSchedulersUtil.doOnUiThread(new LiveTypeChangeTask(this, callStateBean)));
        }
    }

    private FlyTextScreenSceneFactory flyTextFactory;

    public void processSocketFlyText(FlyTextBean bean) {
        if (flyTextFactory == null) {
            flyTextFactory = new FlyTextScreenSceneFactory();
        }
        giftAnimControl.addAnimScene(bean, flyTextFactory);
    }

    @Override
    public void processMainMic(ChatMicBean chatMicBean) {
        super.processMainMic(chatMicBean);
        // An empty stream title stops the player; any other title becomes the live stream and a
        // new rtmp address is requested through playPrepare.
        String flvtitle = chatMicBean.getFlvtitle();
        if (TextUtils.isEmpty(flvtitle)) {
            playerviewFinished();
            playOver();
        } else {
            initPlayerSource(false, flvtitle, "");
            playerviewLoading();
            playPrepare();
        }
    }

    public void chatChange() {

    }

    public void showSpeakOverquick() {
        if (fullScreenFragment != null) {
            fullScreenFragment.showSpeakOverquick();
        }
    }

    public void showChatLengthy() {
        if (fullScreenFragment != null) {
            fullScreenFragment.showChatLengthy();
        }
    }

    public void refreshChat() {
        if (fullScreenFragment != null) {
            fullScreenFragment.refreshChat();
        }
    }

    public List<UserInfoBean> initChatListData() {
        if (fullScreenFragment != null) {
            return fullScreenFragment.initChatListData();
        }
        return null;
    }

    public void showOpenGuardPage() {
        if (fullScreenFragment != null) {
            fullScreenFragment.showOpenGuardPage();
        }
    }

    public void processAnchorPrompt(AnchorPrompt bean) {
    }


    @Override
    protected void onStart() {
        super.onStart();
        // restoredFromState stays true once set, so every later onStart of this instance repeats
        // the saved type.
        if (restoredFromState) {
            requestType(mClientRoomType);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the loading layer and tries playStart, which does nothing without a playUrl or
        // while playPaused is set.
        if (playerLoadingLayout != null) {
            playerLoadingLayout.setVisibility(View.VISIBLE);
        }
        playStart();
        activityResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // playPause clears playPaused so the next playStart can hand the URL to the player again.
        playPause();
        activityResumed = false;
    }

    @Override
    protected void onStop() {
        // Closes a visible guard window and clears H5 gifts before the activity stops.
        if (guardPopWindow != null && guardPopWindow.isShowing()) {
            guardPopWindow.onDesdory();
            guardPopWindow = null;
        }
        cleanGiftAnim();
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back as "Room_Type" in onCreate.
        outState.putInt("Room_Type", mClientRoomType);
    }

    @Override
    public void finish() {
        // After finish, isFinishing is true, so any later playStart only marks playback ended.
        playPaused = false;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isRecViewShow()) {
            recController.performRecordcomplete(false);
        }

        if (giftAnimControl != null) {
            giftAnimControl.release();
        }
        if (specialAnimControl != null) {
            specialAnimControl.release();
        }

        if (flowerAnimControl != null) {
            flowerAnimControl.release();
        }
        saveWatchHistory();
        activityResumed = false;
        playOver();
        unSubscribe();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        EventManager.getDefault().detach(logoutObserver, LogoutEvent.class);
        EventManager.getDefault().detach(loginObserver, LoginEvent.class);
        EventManager.getDefault().detach(foregroundObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().detach(foregroundObserver, ToAppBackgroundEvent.class);
        EventManager.getDefault().detach(shareSuccessObserver, ShareSuccessEvent.class);

        // Removes every task still posted to the handler, such as the upgrade, guardian and reset
        // tasks, so none runs after destruction.
        handler.removeCallbacksAndMessages(null);

        PhoneApplication.flag = false;
        transparentDrawable.setCallback(null);
        releasePresenters();

        if (upgradeWindowManager != null) {
            upgradeWindowManager.release();
            upgradeWindowManager = null;
        }

        clearPlayerViewStateListeners();

        if (blurBitmap != null) {
            blurBitmap.recycle();
            blurBitmap = null;
        }

        if (giftAnimQueue != null) {
            giftAnimQueue.onDesdory();
        }


        if (flowerGiftDisposable != null) {
            flowerGiftDisposable.dispose();
        }

        //重置页面的节目id，供下一次用
        StatisticValue.ROOM_FROM_RECID = "";
        EventManager.getDefault().nodifyObservers(new RoomFinishEvent(), "");

    }

    /**
     * Each presenter is nulled after being destroyed, so a second call only reaches the
     * notification presenter again.
     */
    private void releasePresenters() {
        if (inroomPresenter != null) {
            inroomPresenter.onDestroy();
            inroomPresenter = null;
        }
        if (propListPresenter != null) {
            propListPresenter.onDestroy();
            propListPresenter = null;
        }

        LaunchNotificationPresenter.getInstance().onDestroy();
    }

    /**
     * Set by playOver and by playStart while finishing, cleared when playRtmpUrl switches to a new
     * address; while true, playStart does nothing.
     */
    boolean playEnded = false;
    /**
     * Set once playStart has handed the URL to the player, so repeated calls don't restart it;
     * playPause, playOver, finish and a new address clear it, and isPlayPause reports its inverse.
     */
    private boolean playPaused = false;

    /**
     * This switches rooms inside the same activity. Room and client types are reset to -1 so the
     * next checkRoomType always rebuilds the layout. The old stream and fragment are torn down
     * before the new source is set up.
     */
    public void resetData(String rid, String ruid, SimpleRoomBean simpleRoom) {
        if (isFinishing()) {
            return;
        }
        // History is saved while mWrapRoomInfo still describes the room being left.
        saveWatchHistory();
        mWrapRoomInfo = null;
        cleanGiftVoice();

        this.rid = rid;
        this.ruid = ruid;

        posterUrl = "";

        if (simpleRoom != null) {
            // A recommendation id from the list entry is kept for statistics; an entry without one
            // leaves the previous value.
            if (!TextUtils.isEmpty(simpleRoom.getRecid())) {
                StatisticValue.ROOM_FROM_RECID = simpleRoom.getRecid();
            }
        }

        videoType = VIDEOTYPE_UNKNOWN;
        tplType = TPLTYPE_UNKNOWN;

        // 清空播放器需要的地址参数
        callFlvManager.init("");
        liveFlvManager.init("", "");
        flvSource = null;
        callUserList = null;
        mMoodUid = "";

        activityResumed = true;
        roominfoBean = null;
        mBasePublicChatItem.clear();
        mBasePrivateChatItem.clear();
        mClientRoomType = -1;
        mServiceRoomType = -1;
        mLiveType = "";
        isLotteryRoom = false;
        giftSurfaceView.cleanData();
        isInputShow = false;
        isChatQuietly = false;
        currentUserInfoBean = null;
        tempUserInfoBean = null;
        mFistFansUid = "";
        flowerLevel = "";
        // Posted, so the views reset on the UI thread after this method returns.
        handler.post(new ResetRoomViewsTask(this));
        clearViews();
        // Playback stops and the chat socket closes before the page is removed and the new source
        // arranged, so the old room's stream and messages end first.
        playOver();
        stopChatMsgSocket();
        removeFullScreenRoom();
        arrangePlayerSource(simpleRoom);
        // The reply reaches setWrapRoomInfo, where mServiceRoomType at -1 makes checkRoomType
        // compute a type.
        inroomPresenter.getNetRoomInfo("common", rid, Provider.readEncpass(), UserInfoUtils.getLoginUID(), ruid);
    }

    /**
     * Dismisses open dialogs through an event and empties each animation layer and the H5 gifts.
     */
    public void clearViews() {
        EventManager.getDefault().nodifyObservers(new DialogDismissEvent(), "");
        cleanGiftAnim();
        if (giftAnimControl != null) {
            giftAnimControl.cleanAllAnim();
        }
        if (specialAnimControl != null) {
            specialAnimControl.cleanAllAnim();
        }
        if (flowerAnimControl != null) {
            flowerAnimControl.cleanAllAnim();
        }

    }

    private void saveWatchHistory() {
        // Needs room info and a page that allows history; the old entry for the rid is deleted
        // before the new one is added, so each room keeps one entry with the latest time.
        if (mWrapRoomInfo != null && fullScreenFragment.addHistory()) {
            RoominfoBean roominfoBean = mWrapRoomInfo.getRoominfoBean();
            HistroyWatch histroyWatch = new HistroyWatch(null, roominfoBean.getRid(), roominfoBean.getUoption().getPicuser(), roominfoBean.getAlias(), roominfoBean.getWealthrank(), System.currentTimeMillis(), roominfoBean.getId());
            HistoryDbTool.delete(this, histroyWatch.getRid());
            HistoryDbTool.add(this, histroyWatch);
        }

    }

    @Override
    public void setWindow(WindowColor color) {
        if (color == null) {
            return;
        }
        super.setWindow(color);
        switch (color) {
            case WHITE:
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                getWindow().setBackgroundDrawableResource(R.drawable.window_bg_white);
                break;
            case TRANSPARENT:
                getWindow().setBackgroundDrawable(transparentDrawable);
                break;
            default:
                break;
        }

    }

    @Override
    public void error(int error) {
        showErrorToast(error);
        finish();
    }

    @Override
    public void handlerError(String eventType, String error) {
        showToast(error);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (isRecViewShow()) {
            recController.onBackPressed();
        } else if (fullScreenFragment != null && fullScreenFragment instanceof IOnBackPressedListener) {
            fullScreenFragment.onBackPressed();
        } else {
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //判断 回退操作是点击手机返回或点击界面返回按钮
        StatisticValue.onKeyBackRoom = true;
        if (fullScreenFragment == null || !(fullScreenFragment instanceof IOnKeyDownListener)) {
            return super.onKeyDown(keyCode, event);
        }

        if (((IOnKeyDownListener) fullScreenFragment).onKeyDown(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Called by RoomTypeLayoutTask with the measured video area.
     */
    public void initAnimHeight(int animWidth, int animHeight) {
        this.animWidth = animWidth;
        this.animHeight = animHeight;

        // 重新计算礼物动画的渲染区域
        if (giftAnimControl != null) {
            giftAnimControl.resetRenderSpace();
        }
    }


    @Override
    public void setWrapRoomInfo(WrapRoomInfo wrapRoomInfo) {
        mWrapRoomInfo = wrapRoomInfo;

        roominfoBean = wrapRoomInfo.getRoominfoBean();
        mBasePublicChatItem = wrapRoomInfo.getPublicRoommsgBeans();
        mBasePrivateChatItem = wrapRoomInfo.getPrivateRoommsgBeans();
        ruid = wrapRoomInfo.getRoominfoBean().getId();
        // a room opened by its anchor's uid (the start ad) takes its number from the room info
        rid = wrapRoomInfo.getRoominfoBean().getRid();
        // the gift box sends to the room's anchor by this uid
        HandleErrorUtils.RUID = ruid;

        LiveinfoBean liveinfoBean = wrapRoomInfo.getLiveinfoBean();

        boolean isCall = false;
        // videoList 的 state 为 1 时是通话
        if (wrapRoomInfo.getVideoList() != null) {
            isCall = PUBLISH_LIVE.equals(wrapRoomInfo.getVideoList().getState());
            callUserList = wrapRoomInfo.getVideoList().getUserlist();
        }

        // flvSource must be set before checkRoomType, which reads its current title.
        initPlayerSource(isCall, liveinfoBean.getFlvtitle(), liveinfoBean.getSecflvtitle());

        Provider.writeRoomId(rid);
        fetchPropList();

        RoominfoBean roominfoBean = wrapRoomInfo.getRoominfoBean();

        mLiveType = wrapRoomInfo.getRoominfoBean().getUoption().getLivetype();
        // isLotteryRoom must be set before checkRoomType, which checks it right after calls.
        isLotteryRoom = SERVER_LOTTERY_ROOM.equals(mLiveType);

        String videotype = liveinfoBean.getVideotype();
        String tplType = wrapRoomInfo.getTplType();
        String posterUrl = liveinfoBean.getLargepic();

        String picuser = null;
        if (roominfoBean != null) {
            picuser = roominfoBean.getUoption().getPicuser();
        }

        // A poster from the list entry wins; otherwise the large picture, and without that the
        // user picture.
        if (TextUtils.isEmpty(this.posterUrl)) {
            this.posterUrl = (!TextUtils.isEmpty(posterUrl)) ? posterUrl : picuser;
        }

        // A true result means the room type stayed the same, so the existing page is filled now; a
        // false result built a new page, which is filled through onFragmentCreated.
        if (checkRoomType(isCall, videotype, tplType)) {
            fullScreenFragment.fillData(mWrapRoomInfo);
        }
        // 检查黑屏
        if (mWrapRoomInfo.getBlackScreenInfo() != null) {
            // The notice counts as from a pause when both stream titles are empty, so its text
            // stays hidden in a room that is not streaming.
            startBlackScreen(TextUtils.isEmpty(mWrapRoomInfo.getLiveinfoBean().getFlvtitle())
                    && TextUtils.isEmpty(mWrapRoomInfo.getLiveinfoBean().getSecflvtitle()), mWrapRoomInfo.getBlackScreenInfo().getMsg(), mWrapRoomInfo.getBlackScreenInfo().getEndtm());
        }

        roomSlidePresenter.addHistroy(roominfoBean, liveinfoBean, videotype, this.posterUrl);
    }

    /**
     * 根据是否通话、tplType 和 videotype 确定房间类型，类型变化时切换房间界面
     *
     * @param isCall
     * @param protocol videotype
     * @param tplType
     * @return 房间类型没有变化时返回 true
     */
    boolean checkRoomType(boolean isCall, String protocol, String tplType) {
        int roomType;
        // A type is computed when none is known yet or the source has a current title; with a
        // known type and no title the method returns true and changes nothing.
        if (-1 == mServiceRoomType || !TextUtils.isEmpty(flvSource.getCurrentFlv())) {

            // Order of checks: call 7, lottery 2, family 1, then the template map, then the
            // video-type map, and 0 when nothing matches; a lottery room that is also a family
            // room therefore gets 2.
            if (isCall) {
                roomType = 7;
            } else if (isLotteryRoom) {
                roomType = 2;
            } else if (CheckRoomTypeUtils.isFamilyRoomType(ruid)) {
                // 家族房间
                roomType = 1;
            } else if (tplTypeRoomMap.get(tplType) != null) {
                // 根据tplType 来确定房间类型
                roomType = tplTypeRoomMap.get(tplType);
            } else if (videoTypeRoomMap.get(protocol) != null) {
                // 根据videotype 来确定房间类型。
                roomType = videoTypeRoomMap.get(protocol);
            } else {
                roomType = 0;
            }
        } else {
            return true;
        }

        LogUtils.e(TAG, "checkRoomType() ---- roomType : " + roomType + "   mClientRoomType : " + mClientRoomType);

        // Only a change of type rebuilds the page: the old page goes and requestType adds a new
        // one.
        if (mServiceRoomType != roomType) {
            mServiceRoomType = roomType;

            removeFullScreenRoom(); // 清除之前的

            requestType(roomType); // 替换新的

            // The first layout for a room shows the loading layer and fetches the poster as a
            // bitmap; without a poster the layer hides. Later type changes only show the
            // background image.
            if (this.videoType.equals(VIDEOTYPE_UNKNOWN)) {

                roomLoadingLayout.setVisibility(View.VISIBLE);
                final String posterUrl = this.posterUrl;
                if (!TextUtils.isEmpty(posterUrl)) {
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(posterUrl))
                            .setProgressiveRenderingEnabled(true)
                            .build();
                    Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null).subscribe(new PosterBitmapSubscriber(this), CallerThreadExecutor.getInstance());
                } else {
                    roomLoadingLayout.setVisibility(View.GONE);
                }
            } else {
                backgroundImage.setVisibility(View.VISIBLE);
            }
            // The new types are stored after the check above, so it still saw VIDEOTYPE_UNKNOWN
            // for the first layout.
            videoType = protocol;
            this.tplType = tplType;

            return false;
        } else {
            return true;
        }
    }

    @Override
    public void setPriv(String str) {
        this.mWrapRoomInfo.setIsUserSafe(str);
    }

    @Override
    public void createSocket(WrapRoomInfo wri) {
        // The chat socket is created only while none exists, for the visitor-aware uid and this
        // room's ruid.
        if (mChatMsgSocket == null) {
            createChatMsgSocket(UserInfoUtils.getUidWithVisitorId(), Provider.readEncpass(), ruid);
        }

    }

    @Override
    public void processSocketListenerSet() {
        // Once the socket exists, flower-sea level changes arrive through RoomFlowerSeaListener.
        if (mChatMsgSocket != null) {
            // 添加花儿海
            mChatMsgSocket.addFlowerSeaListener(new RoomFlowerSeaListener(this));
        }
    }

    private Disposable flowerGiftDisposable;

    /**
     * Waits 500 ms, then decides on the main thread whether to show or clear flowers for the
     * level; the Disposable is stored so onDestroy can cancel the latest one.
     */
    public void showFlowerGift(String level) {
        flowerGiftDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowerGiftConsumer(this, level));
    }

    /**
     * 是否可以显示花儿海动画
     */
    boolean canShowFlowers(String level) {
        // Flowers need a level isShowFlowers accepts, a player not in PLAYEND, and
        // checkApiVersions to pass.
        return isShowFlowers(level) && playerState != PlayerState.PLAYEND && checkApiVersions();
    }

    /**
     * Built on the first flower show, so it stays null until then.
     */
    AnimViewControl flowerAnimControl;


    /**
     * Resets the flower frames and re-evaluates the last known level, so flowers follow layout and
     * player changes.
     */
    final void refreshFlowerGift() {
        if (flowerAnimControl != null) {
            flowerAnimControl.resetAnimFrame();
        }
        showFlowerGift(flowerLevel);
    }

    /**
     * For a call only liveFlv is used, as the call stream; for a live room both titles go to the
     * live manager.
     */
    final void initPlayerSource(boolean isCall, String liveFlv, String callFlv) {
        if (isCall) {
            callFlvManager.init(liveFlv);
            flvSource = callFlvManager;
        } else {
            liveFlvManager.init(liveFlv, callFlv);
            flvSource = liveFlvManager;
        }
    }

    @Override
    public void setRtmpURL(String rtmpServerUrl) {
        String currentFlv = "";
        if (flvSource != null) {
            currentFlv = flvSource.getCurrentFlv();
        }
        LogUtils.e(TAG, "setRtmpURL -> " + currentFlv);
        /* 有rtmp地址，也有currentFlv,是播放 */
        if (TextUtils.isEmpty(rtmpServerUrl) || TextUtils.isEmpty(currentFlv)) {
            playerviewFinished();
            playOver();
        } else {
            rtmpServer = rtmpServerUrl;
            playRtmpUrl(currentFlv);
            player.setPlayerParameter(currentFlv, rtmpServer);
        }
    }

    /**
     * 播放或者切换播放流
     *
     * @param rtmpFlv
     */
    void playRtmpUrl(String rtmpFlv) {
        if (!TextUtils.isEmpty(rtmpFlv)) {
            String newUrl = "rtmp://" + rtmpServer + "/liverepeater" + "/" + rtmpFlv; /*servername固定为“liverepeater”*/
            if (!newUrl.equals(playUrl)) {
                if (!TextUtils.isEmpty(playUrl)) {
                    player.release();
                }/* else 第一次开始播放 */
                playUrl = newUrl;
                playPaused = false;
                playEnded = false;
                playStart();
            }
        }
    }


    public void showEnterRoomDialog(String status) {
        showEnterRoomDialog(status, "");
    }

    public void showEnterRoomDialog(String status, String logoText) {
        mDialogUtils.createConfirmDialog(9288, "要进入该房间吗?", new EnterRoomDialogListener(this, status, logoText)).show();
    }

    @Override
    public void playPrepare() {
        /* 准备playRoomInfo,获取rmpt地址 */
        if (inroomPresenter != null) {
            inroomPresenter.getRtmp(ruid);
        }
    }

    @Override
    public void playStart() {
        if (isFinishing()) {
            playEnded = true;
        } else if (!playEnded && !playPaused && !TextUtils.isEmpty(playUrl)) {
            playPaused = true;
            player.play(playUrl);

            playerviewLoading();
        }
    }

    @Override
    public void playPause() {
        playPaused = false;
    }

    String playUrl;

    @Override
    public void playOver() {
        playUrl = null;
        playPaused = false;
        playEnded = true;
        player.release();
    }

    @Override
    public void playing() {
    }

    /**
     * Set by the three player view callbacks below and read by canShowFlowers and
     * getCurPlayerState.
     */
    public enum PlayerState {
        PLAYEND, // 播放结束，屏幕全黑，
        PLAYLOADING, // 显示菊花
        PLAYING // 在播放，有动画
    }

    PlayerState playerState = PlayerState.PLAYLOADING;
    private List<IRoomPlayerViewStateListener> playerViewStateListeners = new ArrayList<>();

    public void addPlayerViewStateListener(IRoomPlayerViewStateListener listener) {
        playerViewStateListeners.add(listener);
    }

    public void removePlayerViewStateListener(IRoomPlayerViewStateListener listener) {
        playerViewStateListeners.remove(listener);
    }

    public void clearPlayerViewStateListeners() {
        playerViewStateListeners.clear();
    }

    @Override
    public void playerviewPlaying() {
        playerState = PlayerState.PLAYING;
        if (playerViewStateListeners != null) {
            for (IRoomPlayerViewStateListener l : playerViewStateListeners) {
                l.playerviewPlaying();
            }
        }

        playerLoadingLayout.setVisibility(View.GONE);
        roomLoadingLayout.setVisibility(View.GONE);
        refreshFlowerGift();
    }

    @Override
    public void playerviewLoading() {
        playerLoadingLayout.setVisibility(View.VISIBLE);
        loadingProgressBar.setVisibility(View.VISIBLE);
        playerState = PlayerState.PLAYLOADING;
        if (playerViewStateListeners != null) {
            for (IRoomPlayerViewStateListener l : playerViewStateListeners) {
                l.playerviewLoading();
            }
        }

    }

    @Override
    public void playerviewFinished() {
        playerLoadingLayout.setVisibility(View.VISIBLE);
        loadingProgressBar.setVisibility(View.GONE);
        playerState = PlayerState.PLAYEND;
        if (playerViewStateListeners != null) {
            for (IRoomPlayerViewStateListener l : playerViewStateListeners) {
                l.playerviewFinished();
            }
        }
        refreshFlowerGift();
    }

    public PlayerState getCurPlayerState() {
        return playerState;
    }

    @Override
    public boolean isPlayPause() {
        return !playPaused;
    }

    @Override
    public boolean isPlayOver() {
        return playEnded;
    }

    /**
     * Red packets are dropped while the app is in the background or animations are paused;
     * otherwise one is added to the gift layout's surface if it has one. isTimer is not used.
     */
    public void processSocketRed(RoommsgBean roommsgBean, final boolean isTimer) {
        if (redPacketPaused) {
            return;
        }

        if (mPauseAnimation) {
            return;
        }
        SurfaceViewGift.InterfaceSurfaceAnimation interfaceSurfaceAnimation = giftLayout.getInterfaceSurfaceAnimation();
        if (interfaceSurfaceAnimation != null) {
            interfaceSurfaceAnimation.addRedPackage();
        }

    }

    @Override
    public int getRoomType() {
        return mClientRoomType;
    }

    /**
     * These moderation calls pass the room number rid beside the target and expect the chat socket
     * to exist.
     */
    public void stopMessage(String ruid) {
        mChatMsgSocket.stopMessage(ruid, rid);
    }

    public void addManager(String ruid) {
        mChatMsgSocket.addManager(ruid, rid);
    }

    public void revokeManager(String ruid) {
        mChatMsgSocket.revokeManager(ruid, rid);
    }

    /**
     * Here the parameter named rid is the target and this.rid is the room.
     */
    public void revokeAdmin(String rid) {
        mChatMsgSocket.revokeAdmin(rid, this.rid);
    }

    public void addAdmin(String rid) {
        mChatMsgSocket.addAdmin(rid, this.rid);
    }

    public void recoverMessage(String euid) {
        mChatMsgSocket.recoverMessage(euid, rid);
    }

    public void kickRoom(String euid, long length) {
        mChatMsgSocket.kickRoom(euid, rid, length);
    }

    public void processUpgradeMessage(RoomUpgradeMsg roomUpgradeMsg) {
        // Posted to the handler; the window manager is built on the first message.
        handler.post(new UpgradeMessageTask(this, roomUpgradeMsg));
    }

    public void showOpenGuardianAnimation(GuardStausBean gsb) {
        // Skipped while animations are paused; otherwise a posted task replaces any open guard
        // window.
        if (mPauseAnimation) {
            return;
        }
        handler.post(new GuardianAnimationTask(this, gsb));
    }

    /**
     * Read by NetworkReceiver; onResume and resetData set it, onPause and onDestroy clear it.
     */
    private boolean activityResumed = false;

    /**
     * Aligns the clean icon to the right with landscape or portrait margins from dimension
     * resources, and does nothing while the icon does not exist.
     */
    private void updateGiftCleanLayout() {
        if (giftCleanIcon != null) {
            Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
            int ori = mConfiguration.orientation; //获取屏幕方向
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                //当前屏幕为横屏，设置全屏时候的y坐标
                RelativeLayout.LayoutParams flowerParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                flowerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                flowerParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.room_o_margin_right);
                flowerParams.topMargin = getResources().getDimensionPixelSize(R.dimen.room_o_margin_top);
                giftCleanIcon.setLayoutParams(flowerParams);
            } else {
                //当前屏幕为竖屏，设置竖屏时候的y坐标
                RelativeLayout.LayoutParams flowerParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                flowerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                flowerParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.room_p_margin_right);
                flowerParams.topMargin = getResources().getDimensionPixelSize(R.dimen.room_p_margin_top);
                giftCleanIcon.setLayoutParams(flowerParams);

            }
        }

    }

    /**
     * 网络变化时提示使用移动网络
     */
    public class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Changes while the activity is not resumed are ignored.
            if (!activityResumed) {
                return;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            boolean isWifiConnect = false;
            boolean isMobileConnect = false;
            // Without a connection a warning shows and both flags stay false, which takes the else
            // branch below and marks the next switch to mobile data as a change.
            if (activeNetInfo != null && activeNetInfo.isConnected()) {
                isWifiConnect = activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
                isMobileConnect = activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE;
            } else {
                ToastUtils.showToast(getString(R.string.app_room_net_warn));
            }
            // Example: on Wi-Fi networkRoomChange becomes true, and moving to mobile data shows
            // the warning once and clears it. Entering on mobile data without such a change shows
            // it only while networkRoomHint is false, then sets it.
            if (!isWifiConnect && isMobileConnect) {
                if (GlobleValue.networkRoomChange) {
                    //房间提醒处于Wi-Fi换使用流量的提醒一次
                    ToastUtils.showToast(getString(R.string.app_room_net_toast_warn));
                    GlobleValue.networkRoomChange = false;
                } else if (!GlobleValue.networkRoomHint) {
                    ToastUtils.showToast(getString(R.string.app_room_net_toast_warn));
                    GlobleValue.networkRoomHint = true;
                }

            } else {
                GlobleValue.networkRoomChange = true;
            }
        }
    }

    @Override
    public void OnKeyBoardChange(boolean isKeyboardShow, int keyboardHeight) {
        super.OnKeyBoardChange(isKeyboardShow, keyboardHeight);
    }


    @Override
    public void showPrivateChatView(UserInfoBean privateBean) {
        // The private chat target is passed on to the page after the base handling.
        super.showPrivateChatView(privateBean);
        /*将私聊传递至直播间中去*/
        if (fullScreenFragment != null) {
            fullScreenFragment.showPrivateChatView(privateBean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ分享的回调
        if (requestCode == 10103) {
            QQSharedEvent qqSharedEvent = new QQSharedEvent();
            qqSharedEvent.setRequestCode(requestCode);
            qqSharedEvent.setResultCode(resultCode);
            qqSharedEvent.setData(data);
            EventManager.getDefault().nodifyObservers(qqSharedEvent, "QQShared");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showPublicChatView(UserInfoBean publicBean) {
        super.showPublicChatView(publicBean);
        if (fullScreenFragment != null) {
            fullScreenFragment.showPublicChatView(publicBean);
        }
    }

    public void hidePublicChatView() {
    }

    private BecomeGodSceneFactory becomeGodFactory;

    /**
     * Like the scene handlers around it, it makes its factory on first use and reuses it for later
     * events of the same kind.
     */
    public void processBecomeGod(BecomeGodBean bean) {
        if (becomeGodFactory == null) {
            becomeGodFactory = new BecomeGodSceneFactory();
        }
        giftAnimControl.addAnimScene(bean, becomeGodFactory);
    }

    private SmaillFlyScreenSceneFactory smallFlyTextFactory;

    public void processSocketSmallFlyText(SmallFlyTextBean smFlyTxtBean) {
        if (smallFlyTextFactory == null) {
            smallFlyTextFactory = new SmaillFlyScreenSceneFactory();
        }
        giftAnimControl.addAnimScene(smFlyTxtBean, smallFlyTextFactory);
    }

    private SuperFireworksSceneFactory superFireworksFactory;

    @Override
    public void processSuperFireworks(SuperFireworksBean superFireworksBean) {
        if (superFireworksFactory == null) {
            superFireworksFactory = new SuperFireworksSceneFactory();
        }
        giftAnimControl.addAnimScene(superFireworksBean, superFireworksFactory);
    }

    private ConfessionSceneFactory confessionFactory;

    public void processPublicNotice(PublicNoticeBean publicNoticeBean) {
        if (confessionFactory == null) {
            confessionFactory = new ConfessionSceneFactory();
        }
        giftAnimControl.addAnimScene(publicNoticeBean, confessionFactory);
    }


    //系统通知（带动画特效）
    private NotificationSceneFactory notificationFactory;

    public void processBroadcast(BroadcastBean broadcastBean) {
        if (notificationFactory == null) {
            notificationFactory = new NotificationSceneFactory();
        }
        giftAnimControl.addAnimScene(broadcastBean, notificationFactory);
    }

    @Override
    protected void onActivityEvent(ActivityEvent event, String tag) {
        super.onActivityEvent(event, tag);

        // Only the "activity_room" tag matters: no data closes this room, and a UserBean whose rid
        // or id differs from this room closes it and releases the presenters, while the same room
        // stays open.
        if ("activity_room".equals(tag)) {
            if (event.getData() == null) {
                finish();
            } else if (event.getData() instanceof UserBean) {
                UserBean userBean = (UserBean) event.getData();
                if (!userBean.getRid().equals(rid) || !userBean.getId().equals(ruid)) {
                    finish();
                    releasePresenters();
                }
            }
        }
    }


    protected void addFragmentRunway(RunwayBean runwayBean) {
        if (fullScreenFragment != null) {
            fullScreenFragment.addRunway(runwayBean);
        }
    }

    protected boolean isHideRunway() {
        // True only with a page and a room notice, when the page hid the runway or the notice is
        // "0".
        return fullScreenFragment != null && mWrapRoomInfo != null && mWrapRoomInfo.getRoomNotice() != null && (fullScreenFragment.runwayIsHide() || mWrapRoomInfo.getRoomNotice().equals("0"));
    }

    static {
        // The static block runs when the class loads, so both maps exist before any checkRoomType
        // call.
        videoTypeRoomMap = new VideoTypeRoomTypeMap();
        tplTypeRoomMap = new TplTypeRoomTypeMap();
    }

    // The room's listeners and tasks: each holds the activity and works on its fields.

    /**
     * 上下滑动: 向上去下一个房间, 向下回上一个
     */
    static final class RoomSlideCallback implements RoomSlideLayout.SlideCallback {
        private final RoomActivity activity;

        RoomSlideCallback(RoomActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSlideTop() {
            activity.roomSlidePresenter.loadNext();
        }

        @Override
        public void onSlideBottom() {
            activity.roomSlidePresenter.loadPrevious();
        }
    }

    static final class RoomSlideLoadCallback implements RoomSlidePresenter.RoomSlideLoadListener {
        private final RoomActivity activity;

        RoomSlideLoadCallback(RoomActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoadRoom(SimpleRoomBean room) {
            // The loaded room replaces the current one in place through resetData.
            activity.resetData(room.getRid(), room.getUid(), room);
        }

        @Override
        public void onNoRoom() {
            ToastUtils.showToast("没有更多房间了");
        }
    }

    /**
     * 登录、退出后用新的身份重新连接房间
     */
    static class LogoutObserver implements EventObserver {
        private final RoomActivity activity;

        LogoutObserver(RoomActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onEventChange(Object event, String tag) {
            // The reconnect runs on the UI thread whichever thread sends the event, and also
            // refetches props for the new identity.
            activity.runOnUiThread(activity::processChatSocketReconnect);
        }
    }

    /**
     * Reuses the logout behaviour as a separate instance registered for LoginEvent.
     */
    static final class LoginObserver extends LogoutObserver {
        LoginObserver(RoomActivity activity) {
            super(activity);
        }
    }

    /**
     * 分享成功: 微博的马上报给房间, 其他的等进房认证(能发言)后报
     */
    static final class ShareSuccessObserver implements EventObserver {
        private final RoomActivity activity;

        ShareSuccessObserver(RoomActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onEventChange(Object event, String tag) {
            // The share type is stored and marked pending; only "wb" is sent at once and the flag
            // cleared, other types wait for processSpeakStateChange.
            activity.pendingShareText = ((ShareSuccessEvent) event).getStype();
            activity.needShareOnSpeak = true;
            if ("wb".equals(activity.pendingShareText)) {
                activity.sendShareRequest(activity.pendingShareText);
                activity.needShareOnSpeak = false;
            }
        }
    }

    /**
     * 回到前台重新取房间信息(随后重连); 到后台断开聊天 socket, 红包也不再落
     */
    static final class AppStateObserver implements EventObserver {
        private final RoomActivity activity;

        AppStateObserver(RoomActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onEventChange(Object event, String tag) {
            if (event instanceof ToAppForegroundEvent) {
                // Red packets resume and room info is fetched again; the reply reaches
                // setWrapRoomInfo.
                activity.redPacketPaused = false;
                if (activity.inroomPresenter != null) {
                    activity.inroomPresenter.getNetRoomInfo("common", activity.rid, Provider.readEncpass(), UserInfoUtils.getLoginUID(), activity.ruid);
                }
            } else if (event instanceof ToAppBackgroundEvent) {
                activity.redPacketPaused = true;
                activity.stopChatMsgSocket();
            }
        }
    }

    /**
     * H5 礼物动画: 队列轮到的礼物交给页面, 页面放完后队列放下一个
     */
    static final class GiftAnimQueueCallback implements GiftAnimQueue.GiftAnimCallback {
        private final RoomActivity activity;

        GiftAnimQueueCallback(RoomActivity activity) {
            this.activity = activity;
        }

        @Override
        public void playGiftAnim(Gift gift) {
            // Runs on the UI thread; without a web view the gift is completed at once so the queue
            // moves on.
            activity.runOnUiThread(() -> {
                if (activity.mGiftWebview != null) {
                    activity.mGiftWebview.loadGiftAnimation(gift);
                } else {
                    activity.giftAnimQueue.completeNative();
                }
            });
        }
    }

    static final class GiftWebviewCallback implements GiftWebview.Callback {
        private final RoomActivity activity;

        GiftWebviewCallback(RoomActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGiftAnimEnd() {
            if (activity.giftAnimQueue != null) {
                activity.giftAnimQueue.completeNative();
            }
        }
    }

    /**
     * 运营商流量活动: 有活动时提示, 确认后打开活动页
     */
    static final class OperatorFlowCallback implements OperatorFlowEngine.CallBack {
        private final RoomActivity activity;

        OperatorFlowCallback(RoomActivity activity) {
            this.activity = activity;
        }

        @Override
        public void result(OperatorFlowBean operatorFlowBean) {
            // Every result and error clears the global flag, so later rooms skip the query.
            PhoneApplication.isGetOperatorFlow = false;
            if (activity.isFinishing()) {
                return;
            }
            activity.mDialogUtils.createConfirmDialog(0, operatorFlowBean.getMsg(), new DialogUtils.DialogListener() {
                @Override
                public void positive(int id) {
                    IntentUtils.gotoEvent(activity, operatorFlowBean.getActivityUrl(), "");
                }

                @Override
                public void negative(int id) {
                    LogUtils.d(TAG, "operator flow declined");
                }
            }).show();
        }

        @Override
        public void error(int result) {
            PhoneApplication.isGetOperatorFlow = false;
        }

        @Override
        public void handleErrorInfo(String flag, String result) {
            PhoneApplication.isGetOperatorFlow = false;
        }
    }

    /**
     * 点礼物横幅: 打开它的网页或进它的房间
     */
    static final class GiftSurfaceAnimCallback implements AnimSurfaceViewTouch.AnimCallback {
        private final RoomActivity activity;

        GiftSurfaceAnimCallback(RoomActivity activity) {
            this.activity = activity;
        }

        @Override
        public void goWeb(String url, String typeFrom) {
            IntentUtils.gotoEvent(activity, url, typeFrom);
        }

        @Override
        public void goRoom(String rid, String ruid, String typeFrom) {
            activity.resetData(rid, ruid, null);
        }
    }

    /**
     * 滚屏礼物放完: 清除图标回到原样
     */
    static final class GiftAnimViewListener implements OnFinishAnimListener {
        private final RoomActivity activity;

        GiftAnimViewListener(RoomActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFinish() {
            activity.resetGiftCleanIcon();
        }
    }

    /**
     * 礼物层在后台、房间页没有显示礼物(清屏)时不接新的礼物
     */
    static final class GiftAnimControlCallback implements AnimViewControl.AnimControlCallback {
        private final RoomActivity activity;

        GiftAnimControlCallback(RoomActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean isAnimEnabled() {
            // New gift scenes are accepted only while animations are not paused and either no page
            // exists yet or the page shows gifts.
            return !activity.mPauseAnimation && (activity.fullScreenFragment == null || activity.fullScreenFragment.getGiftVisibility());
        }
    }

    /**
     * 特效礼物: 用户清除过(关掉了)特效或房间在后台时不放
     */
    static final class SpecialAnimControlCallback implements AnimViewControl.AnimControlCallback {
        private final RoomActivity activity;

        SpecialAnimControlCallback(RoomActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean isAnimEnabled() {
            // Once the clean icon was clicked, giftAnimCleaned stays true and no new special
            // effect is accepted.
            return !activity.mPauseAnimation && !activity.giftAnimCleaned;
        }
    }

    /**
     * 录屏: 硬解播放器录下正在放的流
     */
    static final class RecControllerListener implements RecControllerView.OnRecControllerListener {
        private final RoomActivity activity;

        RecControllerListener(RoomActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onStart() {
            // A missing player or recCreate returning 0 counts as failure; the file goes to the
            // cache directory as rec_ plus the current milliseconds, for example rec_1000.mp4.
            if (activity.player == null || activity.player.recCreate(activity.playUrl,
                    activity.getCacheDir() + "/rec_" + System.currentTimeMillis() + ".mp4") == 0) {
                ToastUtils.showToast(R.string.string_rec_error_soft);
                return false;
            }
            activity.player.recStart();
            return true;
        }

        @Override
        public int onStop() {
            activity.player.recStop();
            return 0;
        }

        @Override
        public int onComplete(boolean autoBegin) {
            // autoBegin false passes true to recDestory; completion and cancel both hide the view
            // and allow sliding again.
            activity.player.recDestory(!autoBegin);
            activity.hideRecView();
            activity.swipeLayout.setEnableSlide(true);
            return 0;
        }

        @Override
        public void onCance() {
            activity.player.recDestory(true);
            activity.hideRecView();
            activity.swipeLayout.setEnableSlide(true);
        }
    }

    /**
     * 没有动画在放: 收起清除图标
     */
    static final class GiftCleanIconResetTask implements Runnable {
        private final RoomActivity activity;

        GiftCleanIconResetTask(RoomActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.giftCleanIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 按展示类型摆视频区: 横屏全屏(2、3、6)铺满, 其他为屏宽 3:4 的区域; 礼物层和动画区跟着
     */
    static final class RoomTypeLayoutTask implements Runnable {
        private final RoomActivity activity;
        private final int roomType;

        RoomTypeLayoutTask(RoomActivity activity, int roomType) {
            this.activity = activity;
            this.roomType = roomType;
        }

        @Override
        public void run() {
            // Example: a root 1080 wide gives a 810-high area for non-full-screen types, while
            // types 2, 3 and 6 use MATCH_PARENT and report the root's height to initAnimHeight.
            int width = activity.rootLayout.getWidth();
            boolean fullScreen = roomType == 2 || roomType == 3 || roomType == 6;
            int height = fullScreen ? activity.rootLayout.getHeight() : width * 3 / 4;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    fullScreen ? RelativeLayout.LayoutParams.MATCH_PARENT : height);
            activity.videoLayout.setLayoutParams(params);
            activity.resizeVideoGift(params, roomType);
            activity.initAnimHeight(width, height);
        }
    }

    /**
     * 房间页的输入框打开时不能上下滑换房间
     */
    static final class FullPopShowListener implements FullScreenRoomFragment.OnFullPopShowListener {
        private final RoomActivity activity;

        FullPopShowListener(RoomActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFullPopShow(boolean show) {
            // Sliding stays off while a pop-up is shown or recording is on.
            activity.swipeLayout.setEnableSlide(!show && !activity.isRecViewShow());
        }
    }

    /**
     * 房间页要去另一个房间: 在这个页面里换过去
     */
    static final class RoomLiveCallback implements FullScreenRoomFragment.RoomLiveCallBack {
        private final RoomActivity activity;

        RoomLiveCallback(RoomActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onEnterRoom(String rid, String ruid, SimpleRoomBean simpleRoomBean) {
            activity.resetData(rid, ruid, simpleRoomBean);
        }
    }

    /**
     * 开播/下播
     */
    static final class LiveStateTask implements Runnable {
        private final RoomActivity activity;
        private final LiveStateBean liveStateBean;

        LiveStateTask(RoomActivity activity, LiveStateBean liveStateBean) {
            this.activity = activity;
            this.liveStateBean = liveStateBean;
        }

        @Override
        public void run() {
            // Content "0" ends the show; any other content is treated as a start with the stream
            // titles in the push.
            if (LIVE_OVER.equals(liveStateBean.getContent())) {
                activity.onLiveOver();
            } else {
                activity.onLiveStart(liveStateBean);
            }
        }
    }

    /**
     * 连麦开始、换人、结束
     */
    static final class LiveTypeChangeTask implements Runnable {
        private final RoomActivity activity;
        private final CallStateBean callStateBean;

        LiveTypeChangeTask(RoomActivity activity, CallStateBean callStateBean) {
            this.activity = activity;
            this.callStateBean = callStateBean;
        }

        @Override
        public void run() {
            // A non-call publish type returns a call room to live, a call push in a type-7 room
            // updates the call stream, and a call push in any other room switches live to call.
            if (!PUBLISH_CALL.equals(callStateBean.getPublishtype())) {
                activity.switchCallToLive(callStateBean);
            } else if (activity.mClientRoomType == 7) {
                activity.updateCallStream(callStateBean);
            } else {
                activity.switchLiveToCall(callStateBean);
            }
        }
    }

    /**
     * 封面取到后盖在房间上, 直到开始播放
     */
    static final class PosterBitmapSubscriber extends BaseBitmapDataSubscriber {
        private final RoomActivity activity;

        PosterBitmapSubscriber(RoomActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onNewResultImpl(Bitmap bitmap) {
            // A null bitmap is handled like a failure and hides the loading layer.
            if (bitmap == null) {
                onFailureImpl(null);
                return;
            }
            // Fresco may release its bitmap once this callback returns, so a copy is kept; it
            // becomes blurBitmap and is recycled in onDestroy.
            Bitmap copy = bitmap.copy(bitmap.getConfig(), false);
            activity.runOnUiThread(() -> {
                activity.blurBitmap = copy;
                activity.backgroundImage.setImageBitmap(copy);
                activity.backgroundImage.setVisibility(View.VISIBLE);
            });
        }

        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            activity.runOnUiThread(() -> activity.roomLoadingLayout.setVisibility(View.GONE));
        }
    }

    /**
     * 确认进房: status 是要进的主播 uid, logoText 是他的房间号
     */
    static final class EnterRoomDialogListener implements DialogUtils.DialogListener {
        private final RoomActivity activity;
        private final String status;
        private final String logoText;

        EnterRoomDialogListener(RoomActivity activity, String status, String logoText) {
            this.activity = activity;
            this.status = status;
            this.logoText = logoText;
        }

        @Override
        public void positive(int id) {
            // When showEnterRoomDialog got no room number, rid is empty here and setWrapRoomInfo
            // later takes it from the room info.
            activity.resetData(logoText, status, null);
        }

        @Override
        public void negative(int id) {
            LogUtils.d(TAG, "stay in room " + activity.rid);
        }
    }

    /**
     * 花海等级变了
     */
    static final class RoomFlowerSeaListener implements FlowerSeaListener {
        private final RoomActivity activity;

        RoomFlowerSeaListener(RoomActivity activity) {
            this.activity = activity;
        }

        @Override
        public void showFlowerSeaLevel(String level) {
            // The level is remembered so refreshFlowerGift can re-evaluate it after layout or
            // player changes.
            activity.flowerLevel = level;
            activity.showFlowerGift(level);
        }
    }

    /**
     * 放或收起花海
     */
    static final class FlowerGiftConsumer implements Consumer<Long> {
        private final RoomActivity activity;
        private final String level;

        FlowerGiftConsumer(RoomActivity activity, String level) {
            this.activity = activity;
            this.level = level;
        }

        @Override
        public void accept(Long tick) {
            // Builds the flower layer on first need at 30 fps with the flowers factory; a level
            // that can't show clears any flowers already playing.
            if (activity.canShowFlowers(level)) {
                if (activity.flowerAnimControl == null) {
                    activity.flowerAnimControl = new AnimViewControl((AnimSurfaceView) activity.findViewById(R.id.flower_surface_view),
                            new AnimRenderConfig.Builder().setFPS(30).setAnimSceneFactory(new FlowersSceneFactory()).build());
                }
                activity.flowerAnimControl.addAnimScene(level);
            } else if (activity.flowerAnimControl != null) {
                activity.flowerAnimControl.cleanAllAnim();
            }
        }
    }

    static final class UpgradeMessageTask implements Runnable {
        private final RoomActivity activity;
        private final RoomUpgradeMsg roomUpgradeMsg;

        UpgradeMessageTask(RoomActivity activity, RoomUpgradeMsg roomUpgradeMsg) {
            this.activity = activity;
            this.roomUpgradeMsg = roomUpgradeMsg;
        }

        @Override
        public void run() {
            // The manager attaches to the root layout on first use and is reused for later
            // messages.
            if (activity.upgradeWindowManager == null) {
                activity.upgradeWindowManager = new RoomUpgradeWindowManager(activity.rootLayout);
            }
            activity.upgradeWindowManager.show(roomUpgradeMsg);
        }
    }

    static final class GuardianAnimationTask implements Runnable {
        private final RoomActivity activity;
        private final GuardStausBean guardStausBean;

        GuardianAnimationTask(RoomActivity activity, GuardStausBean guardStausBean) {
            this.activity = activity;
            this.guardStausBean = guardStausBean;
        }

        @Override
        public void run() {
            // An open guard window is destroyed before the new one is shown, so this task leaves
            // only one on screen.
            if (activity.guardPopWindow != null) {
                activity.guardPopWindow.onDesdory();
            }
            activity.guardPopWindow = new ShowGuardPopWindow(activity, guardStausBean);
            activity.guardPopWindow.show(activity.rootLayout);
        }
    }

    /**
     * 换房间: 封面、黑屏和清除图标收起, 播放器回到加载中
     */
    static final class ResetRoomViewsTask implements Runnable {
        private final RoomActivity activity;

        ResetRoomViewsTask(RoomActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.backgroundImage.setVisibility(View.GONE);
            activity.updateBlackScreenView(false);
            activity.giftCleanIcon.setVisibility(View.GONE);
            // playerviewLoading also tells each player view state listener that loading began.
            activity.playerviewLoading();
        }
    }
}
