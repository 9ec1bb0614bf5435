package cn.v6.garnetro.ui.fragment;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import cn.v6.api.room.RoomPlayAttentionLottieSerivce;
import cn.v6.chat.viewmodel.RoomFollowGuideViewModel;
import cn.v6.player.viewmodel.RoomPlayerViewModel;
import cn.v6.room.layer.effects.EffectsCommunicationViewModel;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.bean.RedInfoBean;
import cn.v6.garnetro.bean.TouristIMMsgListData;
import cn.v6.garnetro.fragment.TouristIMDialogFragment;
import cn.v6.garnetro.login.utils.RoomLoginBridging;
import cn.v6.garnetro.manager.RoomBubbleManager;
import cn.v6.garnetro.manager.RoomFateManager;
import cn.v6.garnetro.presenter.ServerGuidePresenter;
import cn.v6.garnetro.presenter.SofaPresenter;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.base.WeakHandler;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.GiftBoxEvent;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.RadioIMVoiceRequest;
import cn.v6.garnetro.v6library.event.RoomChatEvent;
import cn.v6.garnetro.v6library.statistic.RxDurationStatistic;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.RoomTypeUtil;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.RoomPrivateMsgIconView;
import cn.v6.garnetro.view.interfaces.RedViewable;
import cn.v6.garnetro.widgets.IMTabGuidePop;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.image.V6ImageView;
import com.common.base.util.RxLifecycleUtilsKt;
import com.v6.room.api.PublicChatHandle;
import com.v6.room.api.RemainTimeHandle;
import com.v6.room.api.RemainTimeHandleProvider;
import com.v6.room.api.RoomVoiceConnectHandle;
import com.v6.room.api.RoomVoiceConnectHandleProvider;
import com.v6.room.api.WonderfulVideoHandle;
import com.v6.room.api.WonderfulVideoProvider;
import com.v6.room.bean.SofaBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.viewmodel.RoomInviteViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 全屏房间
 */
@ActivitiesShowPage(page = ActivitiesPageType.ROOM, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET}, userType = 1)
public class FullScreenRoomFragment extends BaseRoomBusinessFragment implements View.OnClickListener, RedViewable, ServerGuidePresenter.ServerGuideCallback {

    public LifecycleOwner lifecycleOwner;
    public RoomPlayerViewModel playerViewModel;
    public FragmentActivity activity;
    public V6ImageView chatAnimIcon;
    public EventObserver eventObserverOne;
    public EventObserver eventObserverTwo;
    public EventObserver chatEventObserver;
    public FrameLayout chatContainer;
    public RemainTimeHandle remainTimeHandle;
    public RoomBubbleManager bubbleManager;
    public RxDurationStatistic durationStatistic;
    public LottieAnimationView attentionLottie;
    public EffectsCommunicationViewModel effectsCommunicationViewModel;
    public RoomPrivateMsgIconView privateMsgIconView;
    public PublicChatHandle publicChatHandle;
    public RoomFollowGuideViewModel followGuideViewModel;
    public RoomInviteViewModel roomInviteViewModel;
    public RoomLoginBridging roomLoginBridging;
    public int stateCode;
    // Filled by ARouter injection. Callers check it for null before use.
    @Autowired
    public RoomPlayAttentionLottieSerivce mPlayAttentionLottieSerivce;
    @Autowired
    public RemainTimeHandleProvider mRemainTimeHandleProvider;
    public FrameLayout chatContainer2;
    public View bottomView;
    public RoomVoiceConnectHandle roomVoiceConnectHandle;
    public WonderfulVideoProvider wonderfulVideoProvider;
    public WonderfulVideoHandle wonderfulVideoHandle;
    // Set by loadPrivateMessages to stop a second replay.
    public boolean defaultConversationCreated = false;
    public List<TouristIMMsgListData> touristMsgList = new ArrayList<>();

    @Override
    public void showPrivateChatView(UserInfoBean userInfoBean) {
        if (!UserInfoUtils.isLogin()) {
            // A guest with a room loaded and at least one tourist message gets the tourist dialog.
            // Any other guest falls through to the login dialog below.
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
        // The shake flag is written to true only once. After that the stored value stays true and
        // no further writes happen.
        boolean isShake = (boolean) LocalKVDataStore.get("key_room_private_chat_shake", false);
        if (!isShake) {
            LocalKVDataStore.put("key_room_private_chat_shake", true);
        }

        // A stored value of "1" sends private chat to the IM pages. The default "0" and any other
        // value keep the in-room private chat dialog.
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
        if (!UserInfoUtils.isLogin()) {
            showRoomLoginDialog();
            return;
        }
        // The handle is checked after init, so show is skipped if it is still null.
        initPublicChatDialog();
        if (mPublicChatDialogHandle != null) {
            mPublicChatDialogHandle.setCurrentUserInfoBean(userInfoBean);
            mPublicChatDialogHandle.show();
        }
        if (effectsCommunicationViewModel != null) {
            // The null value only notifies observers of removeEffects; it carries no data.
            effectsCommunicationViewModel.getRemoveEffects().setValue(null);
        }
    }

    @Override
    public void showRoomLoginDialog() {
        if (roomLoginBridging != null) {
            roomLoginBridging.showLoginDialog();
        }
    }

    public void startTiming() {
        if (!TextUtils.isEmpty(ruid)) {
            // Created once, so the page and player state text are taken from the first call. Later
            // calls only restart the timer. An empty ruid skips timing entirely.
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
        // Show rooms always hide the crown and ignore the sofa update.
        if (RoomTypeUtil.isShowRoom()) {
            ivSofaCrownPic.setVisibility(View.GONE);
            return;
        }

        // Sofa status 2 triggers a list refresh and stops the countdown before the event itself is
        // handled.
        if (sofaViewModel != null
                && sofaViewModel.getSofaStatus() == 2
                && !TextUtils.isEmpty(ruid)) {
            // 重新拉取沙发列表并停止倒计时
            sofaViewModel.refreshSofaList(ruid);
            sofaViewModel.stopCountDown();
        }

        if (sofaBean != null && TextUtils.equals("3", sofaBean.getEid())) {
            // A countdown starts only for eid "3" while status is 1. The end time must be all
            // digits before Long.parseLong is applied.
            if (sofaViewModel != null && sofaViewModel.getSofaStatus() == 1 && CharacterUtils.isNumericAll(sofaBean.getEndtm())) {
                sofaViewModel.startCountDown(Long.parseLong(sofaBean.getEndtm()));
            }
        }
        ivSofaCrownPic.setVisibility(View.VISIBLE);
        ivSofaCrownPic.updateOuterShowLevel(sofaBean, sofaViewModel.getSofaStatus());
    }

    public final void initRemainTimeHandle() {
        // Built at most once, and only when the remain-time view is shown and ARouter injected the
        // provider. The host activity must be a BaseFragmentActivity for the cast.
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
        // The flag is cleared first so it stays false unless markCallUser runs below, including in
        // rooms that are neither call nor connect rooms.
        this.mIsCallUser = false;

        // 封麦频道、pk频道需要检测连麦
        if (RoomTypeUtil.isCallRoom() || RoomTypeUtil.isConnectRoom()) {
            if (mRoomBusinessViewModel != null) {
                mCallUserListBeans = mRoomBusinessViewModel.getCallUserListForAll();
            }
            // Runs only when there is no player view model or the current player state is not 1,
            // and at least two call users are listed. The state value is unboxed straight from the
            // LiveData, so it must already hold a value here.
            if (playerViewModel == null || (Integer) playerViewModel.getCurPlayerState().getValue() != 1) {
                if (mCallUserListBeans != null && !mCallUserListBeans.isEmpty() && mCallUserListBeans.size() >= 2) {
                    markCallUser();
                }
            }
        }
    }

    public final void initRoomInviteViewModel() {
        prepareRoomInviteViewModel();
        // The day check key is per logged-in uid. A fate room is requested only when the
        // viewed-rooms list is full and the check reports a different day.
        boolean checkIsSameDay = TimeUtils.checkIsSameDay("room_fate_dialog_show3" + UserInfoUtils.getLoginUID());
        if (RoomFateManager.getInstance().isWatchRoomsFull() && !checkIsSameDay) {
            roomInviteViewModel.getFateRoom(RoomFateManager.getInstance().getViewedRooms());
        }
        // All observers use the view lifecycle, so this must run after the view is created, and
        // they stop with the view.
        roomInviteViewModel.getViewedData().observe(getViewLifecycleOwner(), bean -> onViewedFateRoom(bean));
        toObservable(RadioIMVoiceRequest.class, request -> onRadioIMVoiceRequest(request));
        roomInviteViewModel.getCounterTimeData().observe(getViewLifecycleOwner(), time -> onCounterTime(time));
        roomInviteViewModel.getFateAwardData().observe(getViewLifecycleOwner(), bean -> onFateAward(bean));
    }

    public final void updateChatOffset() {
        if (effectsCommunicationViewModel == null) {
            return;
        }
        this.updateChatAndGiftOffset();
        // Chat and gift offsets are updated first, so the height read here reflects them.
        int outLimitHeightOffset = this.getPublicChatHeight();
        effectsCommunicationViewModel.getSetOffset().setValue(getMarginBottom(outLimitHeightOffset));
        updateChatLayout();
    }

    public final void unregisterEventReceiver() {
        // Detach uses the same observer fields that were attached. Replacing a field before this
        // call would leave the old observer registered.
        EventManager.getDefault().detach(eventObserverOne, GiftBoxEvent.class);
        EventManager.getDefault().detach(eventObserverTwo, LoginEvent.class);
        EventManager.getDefault().detach(chatEventObserver, RoomChatEvent.class);
    }

    public void updateData(WrapRoomInfo wrapInfo, int splitType) {
        // The fill is deferred to a later main-thread message through the root view. wrapInfo and
        // splitType are captured as passed.
        rootView.post(() -> fillDataDelayed(wrapInfo, splitType));
    }

    @Override
    public void updateOutSideMoreIcon() {
        updateMoreIcon();
    }

    public final void startRecommendationTimer() {
        if (rootView == null) {
            return;
        }
        // Looked up before the timer starts. The same view reference, which may be null, is handed
        // to showMoreTipsDelayed.
        View moreRecommendLayout = rootView.findViewById(cn.v6.garnetro.R.id.more_recommendations);
        // 10秒后执行一次
        Observable.interval(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleOwner))
                .subscribe(aLong -> showMoreTipsDelayed(moreRecommendLayout, aLong));
    }

    /**
     * 更新聊天层布局
     */
    public final void updateChatLayout() {
        // The content offset height is recomputed only while the input is hidden.
        if (isInputShow) {
            resetGiftLayer(true);
        } else {
            resetGiftLayer(false);
            getContentOffsetHeight();
        }
        updateChatMargin();
    }

    public final void observeSayHi() {
        mSayHiViewModel.getSayHiTextData().observe(getViewLifecycleOwner(), bean -> onSayHiText(bean));
        mSayHiViewModel.getSaySuccessData().observe(getViewLifecycleOwner(), bean -> onSayHiSuccess(bean));
    }

    public final void loadPrivateMessages() {
        // Private messages are replayed and the default conversation is created only once per
        // fragment instance. The flag is set even when the handle is null, so nothing is replayed
        // later.
        if (defaultConversationCreated) {
            return;
        }
        // Requires mWrapRoomInfo to be set. Messages with empty content are skipped.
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
        // Falls back to the fragment itself while no view lifecycle owner exists yet. The owner is
        // fixed at call time and does not follow later view changes.
        lifecycleOwner = this;
        LiveData<LifecycleOwner> ownerLiveData = getViewLifecycleOwnerLiveData();
        if (ownerLiveData.getValue() != null) {
            lifecycleOwner = ownerLiveData.getValue();
        }
    }

    public final void showPublicMessages(WrapRoomInfo wrapInfo) {
        // Public chat is set up once, and only when the chat container exists.
        if (chatContainer != null && publicChatHandle == null) {
            List<RoommsgBean> publicMsgList = wrapInfo.getPublicRoommsgBeans();
            initPublicChat(activity, publicMsgList, ruid, rid);
        }
    }

    public final void initVoiceConnect() {
        // Resolved through ARouter and built once per fragment.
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
        if (chatContainer == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chatContainer.getLayoutParams();
        // With the input showing, the chat sits at the top. Otherwise it uses the default margin,
        // plus gameOffsetY when the PK layout is shown. For example, 100 px plus 40 px gives 140
        // px.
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
        // Built once. The status bar height is taken from chatContainer2's top padding, so that
        // padding must already be applied.
        if (wonderfulVideoProvider == null && wonderfulVideoHandle == null) {
            wonderfulVideoProvider = ARouter.getInstance().navigation(WonderfulVideoProvider.class);
            wonderfulVideoHandle = wonderfulVideoProvider.createWonderfulVideo();
            wonderfulVideoHandle
                    .setActivity((BaseFragmentActivity) requireActivity())
                    .setLifeCycleOwner(this)
                    .setViewModelStoreOwner(this)
                    .setStatusBarHeight(chatContainer2.getPaddingTop())
                    .setVideoView((ViewGroup) rootView.findViewById(cn.v6.garnetro.R.id.wonderful_video_layout))
                    .commit();
        }
    }

    public final void updateSofaInfo() {
        // Requires mWrapRoomInfo and its room param info to be non-null. The same sofa map goes to
        // both the presenter and the view model.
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
        // Returns false so key events are never consumed here.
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

    /**
     * 将消息转交给 Fragment 处理
     */
    public static class FragmentHandler extends WeakHandler<FullScreenRoomFragment> {
        public FragmentHandler(FullScreenRoomFragment fragment) {
            super(fragment);
        }

        @Override
        public void onHandleMessage(FullScreenRoomFragment object, Message msg) {
            FullScreenRoomFragment.handleFragmentMessage(object, msg);
        }
    }
}
