package cn.v6.garnetro.ui.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.os.Message;
import android.os.Trace;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.lifecycle.LifecycleOwner;
import cn.v6.callv2.bean.OutdoorPreviewUserState;
import cn.v6.callv2.bean.V6ConnectSeat865Bean;
import cn.v6.chat.event.DefenseMsgEvent;
import cn.v6.chat.viewmodel.RoomFollowGuideViewModel;
import cn.v6.giftanim.view.GiftStaticView;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.dialog.baseroom.MoreDialog;
import cn.v6.garnetro.event.ChangeScreenTypeClickEvent;
import cn.v6.garnetro.event.DurationActivitiesEvent;
import cn.v6.garnetro.event.GiftBoxStateEvent;
import cn.v6.garnetro.event.ShowCommonTipsEvent;
import cn.v6.garnetro.gift.GiftGroupView;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.manager.RoomBubbleManager;
import cn.v6.garnetro.pk.event.PkEvent;
import cn.v6.garnetro.presenter.ServerGuidePresenter;
import cn.v6.garnetro.ui.view.ShowRoomAnchorView;
import cn.v6.garnetro.v6library.base.WeakHandler;
import cn.v6.garnetro.v6library.bean.CallUserListBean;
import cn.v6.garnetro.v6library.bean.ConfigureInfoBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.ShortCutSendGiftTip;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.event.ExitRoomEvent;
import cn.v6.garnetro.v6library.event.ReportConsumingDenyEvent;
import cn.v6.garnetro.v6library.event.ShowLoginDialogEvent;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.RoomTypeUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.GiftIconView;
import cn.v6.garnetro.view.interfaces.RedViewable;
import cn.v6.garnetro.viewmodel.BindPhoneViewModel;
import cn.v6.garnetro.viewmodel.InRoomTimeViewModel;
import cn.v6.garnetro.viewmodel.RoomWatchTimeViewModel;
import cn.v6.garnetro.widgets.phone.RankGameView;
import cn.v6.garnetro.widgets.phone.RecommendAnchorView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.v6.room.api.GiftLayerHandle;
import com.v6.room.api.GiftLayerHandleProvider;
import com.v6.room.api.PublicChatHandle;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.ChatMicBean;
import com.v6.room.bean.H5VisibileEvent;
import com.v6.room.bean.InitGrabGiftEvent;
import com.v6.room.bean.RecommendAnchorUserInfo;
import com.v6.room.bean.ShowEnterRoom;
import com.v6.room.callback.PublicChatListener;
import com.v6.room.manager.GiftBoxLottiePlayManager;
import com.v6.room.viewmodel.RoomInviteViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/*
 * 全屏直播間
 */
@ActivitiesShowPage(page = ActivitiesPageType.ROOM,subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET},userType = 1)
public class FullScreenRoomFragment extends BaseRoomBusinessFragment implements View.OnClickListener, RedViewable, ServerGuidePresenter.ServerGuideCallback {
    public static final String TAG = FullScreenRoomFragment.class.getSimpleName();

    public ImageView changeScreenIcon;
    public LifecycleOwner lifecycleOwner;
    public InRoomTimeViewModel inRoomTimeViewModel;
    public GiftIconView giftIconView;
    public GiftGroupView giftGroupView;
    public LottieAnimationView giftBoxLottieView;
    public MoreDialog mMoreDialog;
    public FrameLayout chatContainer;
    public RankGameView rankGameView;
    public ShowRoomAnchorView showRoomAnchorView;
    public RecommendAnchorView recommendAnchorView;
    public TextView tipTextView;
    public RoomBubbleManager roomBubbleManager;
    public GiftLayerHandle giftLayerHandle;
    public GiftBoxLottiePlayManager giftBoxLottiePlayManager;
    public RoomActivityBusinessable roomActivityBusinessable;
    public PublicChatHandle publicChatHandle;
    public RoomFollowGuideViewModel followGuideViewModel;
    public RoomWatchTimeViewModel watchTimeViewModel;
    public BindPhoneViewModel bindPhoneViewModel;
    @Autowired
    public GiftLayerHandleProvider giftLayerHandleProvider;
    public RoomInviteViewModel roomInviteViewModel;
    public int chatHeight;
    public int currentChatHeight;
    public int chatBottomMargin;
    public View contentView;
    public FragmentHandler fragmentHandler = new FragmentHandler(this);
    public boolean isAnchor;

    public static class FragmentHandler extends WeakHandler<FullScreenRoomFragment>{

        public FragmentHandler(FullScreenRoomFragment t) {
            super(t);
        }

        @Override
        public void onHandleMessage(FullScreenRoomFragment fullScreenRoomFragment, Message msg) {
            FullScreenRoomFragment.invokeHandleMessage(fullScreenRoomFragment, msg);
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

    // Posts a bus event instead of switching the screen here, so subscribers decide how to change
    // the screen type.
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

    private void onRoomTypeChanged(Integer roomType) {
        LogUtils.e(TAG, "roomType : " + roomType);
        // A value of -1 skips the restore.
        if (roomType.intValue() != -1) {
            if (clearScreenLayout != null) {
                clearScreenLayout.restoreWithoutAnim();
            }
        }
    }

    public static FullScreenRoomFragment newInstance() {
        return new FullScreenRoomFragment();
    }

    public static FrameLayout chatContainerOf(FullScreenRoomFragment fragment) {
        return fragment.chatContainer;
    }

    /**
     * 沙发为空且今天未提示过时，显示沙发提示
     */
    private void showSofaPrompt(ConfigureInfoBean.SuperSeatPopConfig superSeatPopConfig) {
        // The day-only format makes the comparison per calendar day, not per 24 hours.
        String todayDate = DateUtil.getStringDate("yyyy-MM-dd");
        String localDate = (String) LocalKVDataStore.get("show_sofa_prompt", "");
        // Shown at most once per calendar day, and only while the sofa is empty and a config is
        // present. Until a date has been stored, the stored value never equals today.
        if (sofaViewModel != null && sofaViewModel.isSofaEmpty() && !TextUtils.equals(todayDate, localDate) && superSeatPopConfig != null) {
            ShowCommonTipsEvent showCommonTipsEvent = new ShowCommonTipsEvent();
            showCommonTipsEvent.setCommon(true);
            showCommonTipsEvent.setTips(superSeatPopConfig.getTxt());
            showCommonTipsEvent.setLocation("5");
            showCommonTipsEvent.setShowTm(superSeatPopConfig.getShowTm());
            V6RxBus.INSTANCE.postEvent(showCommonTipsEvent);
            // The date is written only after the tip is posted, so a day when the sofa was
            // occupied does not use up that day's tip.
            LocalKVDataStore.put("show_sofa_prompt", todayDate);
        }
    }

    public static MoreDialog moreDialogOf(FullScreenRoomFragment fragment) {
        return fragment.mMoreDialog;
    }

    private void onOneMinuteTimeout(Boolean isShowingBindDialog) {
        LogUtils.dToFile("BindPhoneProcess", "---进房一分钟--");
        // The timer is stopped before the login check, so it stops even for a user who is not
        // logged in.
        inRoomTimeViewModel.stopTimer();
        if (UserInfoUtils.isLogin()) {
            // The bind-phone view model is created lazily, on the first timeout that finds a
            // logged-in user.
            if(bindPhoneViewModel==null){
                initBindPhoneViewModel();
            }
            LogUtils.dToFile("BindPhoneProcess","---isShowBindPhoneDialog--");
            bindPhoneViewModel.isShowBindPhoneDialog();
        }
    }

    public static RoomBubbleManager roomBubbleManagerOf(FullScreenRoomFragment fragment) {
        return fragment.roomBubbleManager;
    }

    private void onPlayerStateChanged(Integer curPlayerState) {
        LogUtils.e(TAG, "curPlayerState : " + curPlayerState);

        // Case 3 starts the watch timer and case 1 stops it. Other values change no timer, but
        // updateAnchorFollowView still runs for every state.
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

    private void onChatMicChanged(ChatMicBean chatMicBean) {
        LogUtils.d(TAG, "getChatMicLiveData---->chatMicBean==" + chatMicBean);
        if (chatMicBean != null) {
            // An empty uid or "0" clears the main mic view. A null bean leaves the view unchanged.
            if (!TextUtils.isEmpty(chatMicBean.getUid()) && !TextUtils.equals("0", chatMicBean.getUid())) {
                showMainMic(chatMicBean);
            } else {
                showMainMic(null);
            }
        }
    }

    public static void invokeUpdateOutdoorPreviewState(FullScreenRoomFragment fragment, OutdoorPreviewUserState state) {
        fragment.updateOutdoorPreviewState(state);
    }

    private void playGiftBoxLottie() {
        if (giftBoxLottiePlayManager != null && getContext() != null) {
            // 动画播放期间隐藏礼物盒子图标
            giftBoxLottieView.addAnimatorListener(new Animator.AnimatorListener() {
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
            giftBoxLottiePlayManager.playAnimation(giftBoxLottieView, getViewLifecycleOwner());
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

    public static void invokeInitRoomViews(FullScreenRoomFragment fragment) {
        fragment.initRoomViews();
    }

    private void onExitRoomEvent(ExitRoomEvent event) throws Exception {
        exitRoom();
    }

    public static void invokeRefreshLayoutState(FullScreenRoomFragment fragment) {
        fragment.refreshLayoutState();
    }

    private void onGiftBoxStateEvent(GiftBoxStateEvent event) throws Exception {
        // isGiftBoxShow is set before setPkLayoutForMode and resetGiftLayer because both read it.
        // The two branches differ only in the flag and in closing the private chat dialog when the
        // box opens.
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

    private void onReportConsumingDenyEvent(ReportConsumingDenyEvent event) throws Exception {
        // The anchor and connected users get the anchor prompt; everyone else gets the
        // switch-account dialog.
        if (isAnchorOrConnecting()) {
            HandleErrorUtils.showAnchorConsumeLimitPrompt(event.getMsg(), getContext());
        } else {
            HandleErrorUtils.showConsumeLimitSwitchAccDialog(event.getMsg(), getContext(), getActivity(), true);
        }
    }

    public static TextView tipTextViewOf(FullScreenRoomFragment fragment) {
        return fragment.tipTextView;
    }

    private void onInitGrabGiftEvent(InitGrabGiftEvent event) throws Exception {
        // The running event is fetched only when the event says one exists.
        if (event.getHasRunningEvent()) {
            mGrabGiftManager.getRunningEvent();
        }
    }

    private void onShowLoginDialogEvent(ShowLoginDialogEvent event) throws Exception {
        showRoomLoginDialog();
    }

    public final void refreshFollowStatus() {
        if (followGuideViewModel  != null) {
            followGuideViewModel.refreshFollowStatus(false);
        }
    }

    public final void initGiftLayerView() {
        try {
            // The finally block keeps beginSection/endSection balanced even if creating the layer
            // throws.
            Trace.beginSection("FullScreenRoomFragment_initGiftLayerView");
            // The layer is built once. Later calls do nothing, even if the room type has changed.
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

    public final void onRoomEntered() {
        // prepareRoom runs before the PV event and the timer start. The PV event is sent only when
        // ruid is non-empty.
        prepareRoom();
        if (!TextUtils.isEmpty(ruid)) {
            StatiscProxy.setEventTrackOfLiveRoomPvEvent(ruid);
        }
        startTiming();
    }

    public final void refreshRoomTypeView() {
        // Room size is recomputed first so the title, layout and UI refreshes that follow all use
        // the new size.
        calcRoomSize();
        if (mRoomTitleView != null) {
            mRoomTitleView.changeRoomType(mRoomType);
        }
        refreshLayoutState();
        refreshRoomUi();
    }

    public final boolean isRemainTimeShown() {
        // Requires mWrapRoomInfo to be non-null. True only for a show room whose official room
        // type is not "0" and whose config has showRemainTime "1".
        return RoomTypeUtil.isShowRoom() && !"0".equals(mWrapRoomInfo.getOfficialRoomType())
                && mWrapRoomInfo.getOfficialRoomConf() != null
                && "1".equals(mWrapRoomInfo.getOfficialRoomConf().getShowRemainTime());
    }

    public final void connectChatSocket() {
        roomActivityBusinessable.getChatSocket();
    }

    public final void updateChangeScreenIcon(boolean isShow) {
        if (changeScreenIcon == null) {
            return;
        }
        if (isShow) {
            changeScreenIcon.setVisibility(View.VISIBLE);

            // The flag is stored per anchor. It reads false until set, which selects the _p icon.
            boolean boolType = (Boolean) LocalKVDataStore.get(mRoomBusinessViewModel.getAnchorUid() + "_changeScreenType", Boolean.FALSE);
            LogUtils.dToFile(TAG,"ChangeScreenIconEvent : " + boolType);
            changeScreenIcon.setImageResource(boolType ? cn.v6.garnetro.R.drawable.icon_change_screen_l : cn.v6.garnetro.R.drawable.icon_change_screen_p);
        } else {
            changeScreenIcon.setVisibility(View.GONE);
        }
    }

    public final boolean isAnchorOrConnecting() {
        // True for the anchor, and for any user while a seat connection is active.
        return (connectSeatViewModel != null && connectSeatViewModel.isConnecting()) || isAnchor;
    }

    public final void resetGiftLayer(boolean isGONE) {
        // Runs before the branches, so any heights it sets are in place before currentChatHeight
        // is derived.
        initChatHeights();
        if (isGONE) {
            // Only the hidden case moves chatBottomMargin; both fields then take hiddenChatHeight.
            // If the gift box and the PK layout are both off, currentChatHeight keeps whatever
            // value it had after initChatHeights().
            chatBottomMargin = currentChatHeight = hiddenChatHeight;
        } else if (isGiftBoxShow) {
            // With the PK layout showing, the gift layer sits giftToChatOffset above the gift box.
            // For example, a 400px gift box and a 20px offset give 420px.
            currentChatHeight = isPkLayoutShow() ? mGiftHeight + giftToChatOffset : mGiftHeight;
        } else if (isPkLayoutShow()) {
            // PK layout without the gift box: chat height minus gameOffsetY plus the offset. For
            // example, 600 - 100 + 20 = 520px.
            currentChatHeight = getPublicChatHeight() - gameOffsetY + giftToChatOffset;
        }
        if (giftLayerHandle != null) {
            giftLayerHandle.reset(currentChatHeight);
        }
    }

    //标记当前登录用户是否在连麦用户列表中
    public final void markCallUser() {
        if (UserInfoUtils.isLogin() && (RoomTypeUtil.isCallRoom() || RoomTypeUtil.isConnectRoom())) {
            // Entries need a non-null uid. The loop only ever sets mIsCallUser to true and never
            // clears it, so a true from an earlier call stays.
            for (CallUserListBean callUserListBean : mCallUserListBeans) {
                if (callUserListBean.getUid().equals(UserInfoUtils.getLoginUID())) {
                    mIsCallUser = true;
                }
            }
        }
    }

    public final boolean hasShortcutGiftConfigs(ShortCutSendGiftTip tip) {
        // An empty config list counts as having no shortcut gifts.
        return tip != null && tip.getGiftConfigs() != null && tip.getGiftConfigs().size() > 0;
    }

    public final void setModuleSocketListener(AuthKeyBean authKeyBean) {
        LogUtils.d(TAG, "=====setModuleSocketListener===");
        if (mRoomTitleView != null) {
            mRoomTitleView.setSocketListener(authKeyBean);
        }
        if (mCallSequenceManager != null) {
            mCallSequenceManager.addSocketListener();
        }
        // Posted after the title and call-sequence listeners are attached.
        V6RxBus.INSTANCE.postEvent(new PkEvent("connect"));
    }

    public final void startDelayedTimer() {
        // Emits a single tick 30 seconds later. lifecycleOwner must be set before this call. If
        // that lifecycle ends first, the tips are not dismissed by this timer.
        Observable.interval(30L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())//在子线程调度
                .observeOn(AndroidSchedulers.mainThread())//在UI线程运行
                .take(1L)//只发送一次
                .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleOwner))
                .subscribe(tick -> dismissChartletTips(tick));
    }

    public final void showPkLayout(int mode) {
        if (pkLayout != null && pkBaseLine != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(1.0F));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            int item1 = isGiftBoxShow ? mGiftHeight : getPublicChatHeight();
            // With the gift box open, 43dp is used in every mode. With it closed, mode 1 uses 47dp
            // and every other mode uses 97dp.
            int item2 = isGiftBoxShow ? DensityUtil.dip2px(43.0F) : DensityUtil.dip2px(mode == 1 ? 47.0F : 97.0F);
            layoutParams.bottomMargin = item1 - item2 + (mode == 2 ? DensityUtil.dip2px(142.0F) :
                    (mode == 4 ? DensityUtil.dip2px(134.0F) : DensityUtil.dip2px(90.0F)));

            pkBaseLine.setLayoutParams(layoutParams);
        }
    }

    public final void initPublicChat(Activity activity, List<RoommsgBean> list, String uid, String rid) {
        // Created once. Later calls ignore their arguments, including a new message list.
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
                            // Fast repeated taps are dropped, so share opens once.
                            if (FastDoubleClickUtil.isFastDoubleClick()) {
                                return;
                            }
                            FullScreenRoomFragment.invokeShare(FullScreenRoomFragment.this);
                        }

                        @Override
                        public void onSetClickableSpan(UserInfoBean userInfoBean, String isLongClick) {
                            if (FastDoubleClickUtil.isFastDoubleClick()) {
                                return;
                            }
                            FullScreenRoomFragment.invokeSetClickableSpan(FullScreenRoomFragment.this, userInfoBean, false);
                            StatiscProxy.setEventTrackOfFupRofileModule();
                        }

                        @Override
                        public void onShowEnterRoomDialog(String targetUid, String targetRid) {
                            // Clears the in-room event data before the switch to another room is
                            // requested.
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

    public final void showDefaultLayout() {
        if (pkLayout == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(1.0F));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        int distance = isGiftBoxShow ? mGiftHeight : getPublicChatHeight();
        int layoutHeight = isGiftBoxShow ? DensityUtil.dip2px(41.0F) : DensityUtil.dip2px(92.0F);
        // Same formula as showPkLayout but with fixed heights of 41dp and 92dp. For example, with
        // the gift box closed this gives chatHeight - 92dp.
        layoutParams.bottomMargin = distance - layoutHeight;
        // The lift reads mPkGameMode, not a parameter: 142dp for mode 2, 134dp for mode 4, 90dp
        // for every other mode.
        layoutParams.bottomMargin += (mPkGameMode == 2 ? DensityUtil.dip2px(142.0F) :
                (mPkGameMode == 4 ? DensityUtil.dip2px(134.0F) : DensityUtil.dip2px(90.0F)));
        pkBaseLine.setLayoutParams(layoutParams);
    }
}
