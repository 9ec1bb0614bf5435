package cn.v6.garnetro.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Trace;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import cn.v6.callv2.bean.OutdoorPreviewUserState;
import cn.v6.callv2.bean.V6ConnectSeatUserInfo;
import cn.v6.callv2.event.ExitRoomConnectCloseEvent;
import cn.v6.callv2.viewmodel.MaiXuListViewModel;
import cn.v6.chat.event.DefenseMsgEvent;
import cn.v6.multivideo.util.GiftChangeListenerImpl;
import cn.v6.player.viewmodel.RoomPlayerViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.bean.LiveRecommendAnchorBean;
import cn.v6.garnetro.dialog.ShopRiskWarnProxy;
import cn.v6.garnetro.dialog.V6H5CommonDialogFragment;
import cn.v6.garnetro.dialog.baseroom.MoreDialog;
import cn.v6.garnetro.dialog.baseroom.RoomGiftBoxDialog;
import cn.v6.garnetro.event.ChangeScreenIconEvent;
import cn.v6.garnetro.event.DurationActivitiesEvent;
import cn.v6.garnetro.event.GiftBoxStateEvent;
import cn.v6.garnetro.fragment.LiveRecommendDialogFragment;
import cn.v6.garnetro.presenter.ServerGuidePresenter;
import cn.v6.garnetro.presenter.SofaPresenter;
import cn.v6.garnetro.share.ShareDialogHandle;
import cn.v6.garnetro.share.ShareDialogHandleProvider;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.ShortCutSendGiftTip;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.config.V6IjkPlayerConfig;
import cn.v6.garnetro.v6library.dialog.FeedbackInformationDialog;
import cn.v6.garnetro.v6library.event.ExitRoomEvent;
import cn.v6.garnetro.v6library.event.RoomLayoutChangedEvent;
import cn.v6.garnetro.v6library.manager.AppDebugManager;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.RoomTypeUtil;
import cn.v6.garnetro.v6library.utils.VideoWallConfigKV;
import cn.v6.garnetro.v6library.widget.GiftIconView;
import cn.v6.garnetro.view.interfaces.RedViewable;
import cn.v6.garnetro.viewmodel.AttentionStatusVM;
import cn.v6.garnetro.viewmodel.AutoSwitchAccViewModel;
import cn.v6.garnetro.widgets.QuickGiftGroupView;
import cn.v6.garnetro.widgets.QuickSendGiftNumView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.bus.V6RxBus;
import com.v6.room.api.DressHandle;
import com.v6.room.api.DressHandleProvider;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.RoominfoBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.manager.GiftBoxLottiePlayManager;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@ActivitiesShowPage(page = ActivitiesPageType.ROOM, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET}, userType = 1)
public class FullScreenRoomFragment extends BaseRoomBusinessFragment implements View.OnClickListener, RedViewable, ServerGuidePresenter.ServerGuideCallback {

    public static final String TAG = FullScreenRoomFragment.class.getSimpleName();
    public FragmentActivity activity;
    public RelativeLayout previewLayout;
    public OutDoorPreViewFragment outDoorPreViewFragment;
    public FeedbackInformationDialog feedbackDialog;

    @Autowired
    public ShareDialogHandleProvider shareDialogHandleProvider;
    public GiftIconView giftIconView;
    public ShareDialogHandle shareDialogHandle;

    public MoreDialog moreDialog;
    public RelativeLayout rlChatIcon;
    public DressHandle dressHandle;
    @Autowired
    public DressHandleProvider dressHandleProvider;

    public GiftBoxLottiePlayManager giftBoxLottiePlayManager;

    public ShopRiskWarnProxy shopRiskWarnProxy;
    // Any value above 0 keeps the voice connect entry hidden in both update paths.
    public int bottomExtraHeight = 0;

    public String durationActivitiesUrl;
    public boolean durationActivitiesCanPick;
    public MaiXuListViewModel maiXuListViewModel;

    public View voiceConnectLl;
    public TextView voiceConnectTv;

    public QuickGiftGroupView quickGiftView;
    public QuickSendGiftNumView quickContinuousNumView;
    public LottieAnimationView giftBoxAnimationView;

    public AutoSwitchAccViewModel autoSwitchAccViewModel;
    public RoomPlayerViewModel playerViewModel;

    @SuppressLint("SetTextI18n")
    public Runnable delayedRefreshTask = null;

    @NotNull
    public final String getPlayerStateText() {
        String res;
        // Returns "0" when the player state is 1 or no room info is loaded yet. It returns "2"
        // when room info exists and the live info's isvideo is anything but "0". Every other case
        // returns "1".
        if (playerViewModel != null && playerViewModel.getCurPlayerState().getValue() == 1) {
            res = "0";
        } else if (mWrapRoomInfo == null) {
            res = "0";
        } else if (mWrapRoomInfo.getRoominfoBean() != null && !"0".equals(mWrapRoomInfo.getLiveinfoBean().getIsvideo())) {
            res = "2";
        } else {
            res = "1";
        }
        return res;
    }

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
        return showGiftBoxDialogWithEvent(userInfo, user_role, null, isWarn);
    }

    public final void calcRoomSize() {
        View rootView = this.rootView;
        if (rootView == null) {
            return;
        }
        int h = rootView.getHeight();
        int w = rootView.getWidth();
        // As a worked example, a 1080x2340 portrait view gives 2340. A 2340x1080 view that is not
        // landscape full screen gives 2340 minus the status bar height, so 2260 for an 80 px bar.
        // If this runs before layout, both sides are 0 and roomSize becomes 0 (or a negative value
        // on the non-full-screen path).
        if (RoomTypeUtil.isLandScapeFullScreen()) {
            //横屏全屏，取短边
            roomSize = Math.min(h, w);
        } else {
            //非横屏全屏，竖屏时为当前view高度；横屏时为当前view宽度减去状态栏高度
            roomSize = h <= w ? w - DisPlayUtil.getStatusHeight(ContextHolder.getContext()) : h;
        }
    }

    public final void showMoreDialog() {
        if (mWrapRoomInfo == null) {
            return;
        }

        String app_rmore_rl = (String) LocalKVDataStore.get("app_rmore_rl", "");
        // The H5 more panel is used only when the native debug switch is off and a URL has been
        // stored. The client room type is appended to that URL. Otherwise the native MoreDialog is
        // created once and reused.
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
            // The native dialog is shown only while the activity is alive and the dialog is not
            // already open. The bottom height is read at show time, so it reflects the current
            // layout.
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
        // The event track is recorded on every call, even when neither dialog ends up being shown.
        StatiscProxy.setEventTrackOfRmoreModule();
    }

    public final void showGiftBoxDialogForUser(UserInfoBean user) {
        showGiftBoxDialog(user, null, false);
    }

    public final void openVideoWall(String module) {
        if (mRoomBusinessViewModel.getWrapRoomInfo().getValue() != null) {
            RoominfoBean roominfoBean = mRoomBusinessViewModel.getWrapRoomInfo().getValue().getRoominfoBean();
            if (roominfoBean != null) {
                LiveItemBean liveItemBean = new LiveItemBean();
                liveItemBean.setUid(roominfoBean.getId());
                liveItemBean.setRid(roominfoBean.getRid());
                liveItemBean.setProvinceName(roominfoBean.getProvince());
                if (maiXuListViewModel == null) {
                    // The view model is created lazily and scoped to this fragment, so repeated
                    // calls share one instance.
                    maiXuListViewModel = new ViewModelProvider(this).get(MaiXuListViewModel.class);
                }
                List<V6ConnectSeatUserInfo> list = maiXuListViewModel.getConnectUserList().getValue();
                // The lianmai flag is "1" only when the connect list is non-null and non-empty.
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
                // The room is finished right after navigating to the video wall. Nothing here runs
                // once the room is gone.
                finishRoom();
            }
        }
    }

    public final void startGiftBoxAnimation() {
        if (giftBoxLottiePlayManager == null) {
            giftBoxLottiePlayManager = new GiftBoxLottiePlayManager();
        }
        // The animation is scheduled only when the room has no custom gift box icon. It plays 2500
        // ms after this call.
        if (giftBoxAnimationView != null && mWrapRoomInfo != null && TextUtils.isEmpty(mWrapRoomInfo.getGiftBoxIcon())) {
            giftBoxAnimationView.postDelayed(() -> {
                playGiftBoxAnimation();
            }, 2500);
        }
    }

    public final void showLiveRecommendDialog(LiveRecommendAnchorBean anchorBean) {
        LiveRecommendDialogFragment liveRecommendDialogFragment = LiveRecommendDialogFragment.Companion.newInstance(anchorBean);
        liveRecommendDialogFragment.showSafe(getChildFragmentManager(), "LiveRecommendDialogFragment");
    }

    public final void handleDurationActivities(@NonNull DurationActivitiesEvent event) {
        // Only the value "1" enables picking, and the more-button red dot mirrors that flag. An
        // open dialog is updated in place.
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

    public final void exitVoiceConnect() {
        // While connected, closing is delegated to an event. Otherwise the seat is closed locally,
        // and only when a call sequence manager exists.
        if (connectSeatViewModel.isConnecting()) {
            V6RxBus.INSTANCE.postEvent(new ExitRoomConnectCloseEvent());
        } else if (mCallSequenceManager != null) {
            connectSeatViewModel.closeVoiceConnect();
            mCallSequenceManager.checkCallStatus();
        }
    }

    public final void showPreviewWindow(OutdoorPreviewUserState state) {
        LogUtils.eToFile(TAG, "showPreviewWindow");
        // 布局尚未创建时不处理
        if (previewLayout == null) {
            return;
        }
        previewLayout.setVisibility(View.VISIBLE);
        // The child preview fragment is added only once. Later calls only re-show the container,
        // and the new state is ignored until the fragment has been removed.
        // commitAllowingStateLoss lets this run after the host's state has been saved.
        if (outDoorPreViewFragment == null) {
            outDoorPreViewFragment = OutDoorPreViewFragment.Companion.newInstance(state);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.preview_outdoor_layout, outDoorPreViewFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public final void hidePreviewWindow(OutdoorPreviewUserState state) {
        if (previewLayout == null) {
            return;
        }
        LogUtils.eToFile(TAG, "hidPreviewWindow");
        if (outDoorPreViewFragment != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.remove(outDoorPreViewFragment);
            fragmentTransaction.commitAllowingStateLoss();
            // The field is cleared so the next showPreviewWindow builds a fresh fragment. The
            // start-publish dialog for state "2" appears only if a preview fragment was actually
            // present.
            outDoorPreViewFragment = null;
            if ("2".equals(state.getState())) {
                showStartPublishDialog();
            }
        }
        previewLayout.setVisibility(View.GONE);
    }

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
            // The text "语音连麦" means the entry stays hidden. Any other hint text asks for it to be
            // shown.
            int visibility = "语音连麦".equals(connectHintText) ? View.GONE : View.VISIBLE;
            // The layout-changed event is posted whenever the computed visibility differs from the
            // current one. It is posted before the new visibility is applied.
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

    public final void showShareDialog() {

        // The share handle is created once and cached. If the provider was not injected, no handle
        // exists and nothing is shown.
        if (shareDialogHandle == null) {
            if (shareDialogHandleProvider != null) {
                shareDialogHandle = shareDialogHandleProvider.createHandle(activity, mWrapRoomInfo, false, "1", null);
            }
        }
        if (shareDialogHandle != null) {
            shareDialogHandle.show();
        }
    }

    // The try/finally ensures Trace.endSection always pairs with beginSection, even if a step
    // throws partway through initialisation.
    public final void initRoom() {
        try {
            Trace.beginSection("FullScreenRoomFragment_init");
            calcRoomSize();
            // Re-running initRoom destroys the previous SofaPresenter before replacing it, so two
            // presenters never stay live at once.
            if (sofaPresenter != null) {
                sofaPresenter.onDestroy();
            }
            sofaPresenter = new SofaPresenter(activity, this);
            sofaPresenter.setLifecycleOwner(this);

            initView();

            initRoomData();

            initDressUp();

            // The enter-room animation observer and the room effect observers are queued on the
            // delayed task processor instead of being registered inline. They get 400 ms and 300
            // ms delays.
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

            mGuidePresenter.initLocationView(giftIconView, iv_more);
        } finally {
            Trace.endSection();
        }
    }

    public final void updateVoiceConnectVisibility() {
        // A positive bottom extra height always forces the voice entry hidden. Only a zero or
        // negative value re-evaluates it from the hint text.
        if (bottomExtraHeight > 0) {
            if (voiceConnectLl != null) {
                voiceConnectLl.setVisibility(View.GONE);
            }
        } else {
            updateVoiceConnectView();
        }
    }

    public final void showRiskWarnDialog() {
        // The proxy is created once with the room info available at that moment, then reused.
        if (shopRiskWarnProxy == null) {
            shopRiskWarnProxy = new ShopRiskWarnProxy(activity, mWrapRoomInfo);
        }
        shopRiskWarnProxy.showRiskWarnDialog();
    }

    public final void initAttentionStatus() {
        AttentionStatusVM attentionStatusVM = new ViewModelProvider(this).get(AttentionStatusVM.class);
        attentionStatusVM.registerAttentionSocketMsg();
    }

    public final void observeDefenseMsg() {
        toObservable(DefenseMsgEvent.class, this::onDefenseMsg);
    }

    public final void showStartPublishDialog() {
        LogUtils.eToFile(TAG, "showStartPublishDialog");
        // getActivity is checked first because requireActivity throws when the fragment is not
        // attached.
        if (getActivity() == null || requireActivity().isFinishing()) {
            return;
        }
        if (feedbackDialog == null) {
            feedbackDialog = new FeedbackInformationDialog(requireActivity());
        }
        feedbackDialog.show(true, "连麦成功", "您已上麦，请开始精彩表演！", "我知道了");
    }

    public final void initAutoSwitchAcc() {
        autoSwitchAccViewModel = new ViewModelProvider(this).get(AutoSwitchAccViewModel.class);
        autoSwitchAccViewModel.getAutoSwitchUserLiveData().observe(this, this::onAutoSwitchAccResult);
    }

    public final void observeDurationActivities() {
        toObservable(DurationActivitiesEvent.class, this::onDurationActivitiesEvent);
    }

    public final void showHiAnimation() {
        if (mWrapRoomInfo == null) {
            return;
        }

        // Only an isShowHi value of 1 shows the icon. The say-hi info is requested at 3 s and the
        // guide pop shows at 5 s.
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
        // Dress-up is set up at most once and needs the injected provider. The activity must be a
        // BaseFragmentActivity, or the cast throws.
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
        if (iv_more == null) {
            return;
        }
        // A non-empty specifyUrl overrides the default more icon.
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
        boolean hasShortCutGifts = hasShortCutGifts(shortCutSendGiftTip);
        // The quick gift bar and the bottom centre banner are mutually exclusive. Whenever one is
        // shown, the other is hidden.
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

    @Override
    public void onAuthKeyLoaded(AuthKeyBean authKeyBean) {
        // Fragment 里面有缓存，避免二次初始化
        if (quickGiftView == null) {
            // quickContinuousNumView is looked up only together with quickGiftView. That keeps the
            // two in step across repeated auth key loads.
            quickGiftView = rootView.findViewById(R.id.quick_gift_view);
            quickContinuousNumView = rootView.findViewById(R.id.quick_continuous_num_view);
        }

        if (bottomCenterBannerLayout == null) {
            bottomCenterBannerLayout = rootView.findViewById(R.id.bottom_center_banner_layout);
        }

        // Visibility is updated before the quick gift data is applied. When there are no shortcut
        // gifts, the quick gift state is reset.
        updateQuickGiftVisibility(authKeyBean.getShortCutSendGiftTip());
        if (hasShortCutGifts(authKeyBean.getShortCutSendGiftTip())) {
            // quick gift
            quickGiftView.setOnGiftChangeListener(new GiftChangeListenerImpl(null, mRoomBusinessViewModel));
            quickGiftView.setShortCutSendGiftTip(authKeyBean.getShortCutSendGiftTip());
        } else {
            resetQuickGift();
        }
    }
}
