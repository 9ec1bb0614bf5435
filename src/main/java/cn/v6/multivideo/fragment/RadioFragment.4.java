package cn.v6.multivideo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.api.hall.HotTaskHandlerProvider;
import cn.v6.chat.event.PublicChatVoiceToTextStateEvent;
import cn.v6.multivideo.bean.RadioLoveHandSuccessBean;
import cn.v6.multivideo.bean.RadioLoveOverBean;
import cn.v6.multivideo.bean.RadioLoveStartBean;
import cn.v6.multivideo.iprovider.RadioMaiHandle;
import cn.v6.multivideo.util.RadioSeatFactory;
import cn.v6.multivideo.util.room.RoomRadioHelper;
import cn.v6.multivideo.util.room.RoomRadioMicUseCase;
import cn.v6.multivideo.utils.FloatRoomViewManager;
import cn.v6.sixroom.sglistmodule.bean.RadioRankChangedBean;
import cn.v6.sixroom.sglistmodule.event.RadioRankChangedEvent;
import cn.v6.sixroom.sglistmodule.usecase.InfoUseCase;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.avsolution.common.PlayStateListener;
import cn.v6.garnetro.bean.AutoSwitchAccResultBean;
import cn.v6.garnetro.bean.RadioGiftListBean;
import cn.v6.garnetro.dialogfragment.RoomRecommendDialogFragment;
import cn.v6.garnetro.event.GRVideoPlayEvent;
import cn.v6.garnetro.event.RoomPublicInputShowHideEvent;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.login.beans.UserBindPhoneStateBean;
import cn.v6.garnetro.login.manager.OnLoginSuccessHandle;
import cn.v6.garnetro.login.utils.RoomLoginBridging;
import cn.v6.garnetro.manager.GrabGiftManager;
import cn.v6.garnetro.manager.RoomBannerManager;
import cn.v6.garnetro.manager.RoomBubbleManager;
import cn.v6.garnetro.pk.dialog.radio.RadioPkLaunchDialog;
import cn.v6.garnetro.ui.fragment.RoomGameDialogFullFragment;
import cn.v6.garnetro.ui.fragment.RoomGameDialogHalfFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatBaseFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatLove2Fragment;
import cn.v6.garnetro.ui.phone.call.RadioCallSequence;
import cn.v6.garnetro.ui.view.RadioBottomView;
import cn.v6.garnetro.ui.view.RoomTitleView;
import cn.v6.garnetro.ui.view.VerticalMarqueeView;
import cn.v6.garnetro.usecase.RadioMsgUseCase;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.MiniGameBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.MuteRoomVoiceEvent;
import cn.v6.garnetro.v6library.event.ReportConsumingDenyEvent;
import cn.v6.garnetro.v6library.event.RoomChatEvent;
import cn.v6.garnetro.v6library.request.usecase.UploadTraceUseCase;
import cn.v6.garnetro.v6library.statistic.RxDurationStatistic;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.AutoSwitchAccDialog;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.PipModeCache;
import cn.v6.garnetro.v6library.utils.SendBroadcastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.viewmodel.HFIMSettingViewModel;
import cn.v6.garnetro.viewmodel.BindPhoneViewModel;
import cn.v6.garnetro.viewmodel.GRPublishVideoViewModel;
import cn.v6.garnetro.viewmodel.InRoomTimeViewModel;
import cn.v6.garnetro.viewmodel.RadioDataViewModel;
import cn.v6.garnetro.viewmodel.RadioMicViewModel;
import cn.v6.garnetro.viewmodel.RioLiveViewModel;
import cn.v6.garnetro.widgets.radioroom.RadioRoomTitleView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.bus.BaseMsg;
import com.common.bus.V6RxBus;
import com.v6.room.api.GiftLayerHandle;
import com.v6.room.api.PublicChatDialogHandle;
import com.v6.room.api.PublicChatHandle;
import com.v6.room.util.RoomTypeHelper;

import io.reactivex.Observable;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import tv.danmaku.ijk.media.example.mediaplay.IV6Player;
import tv.danmaku.ijk.media.example.mediaplay.V6PlayerHolder;

/**
 * 声聊页
 */
@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 2, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class RadioFragment extends MultiBaseRoomFragment<ViewDataBinding> implements View.OnClickListener, RadioBottomView.OnRadioBottomViewListener, RoomTitleView.OnClickTitleViewListener, RoomFragmentBusinessable, RadioActivityBusiness, V6PlayerHolder {
    public RadioSeatFactory seatFactory;
    public RioLiveViewModel rioLiveViewModel;
    public boolean giftBoxPending;
    public RadioDataViewModel radioDataViewModel;
    public RadioRoomTitleView titleView;
    public RadioMicViewModel radioMicViewModel;
    public RadioBottomView radioBottomView;
    public RadioSeatBaseFragment seatFragment;
    public GRPublishVideoViewModel grPublishVideoViewModel;
    public RoomLoginBridging roomLoginBridging;
    public ImageView closeRoomView;
    public String pendingTag;
    public VerticalMarqueeView marqueeView;
    public InRoomTimeViewModel inRoomTimeViewModel;
    public BindPhoneViewModel bindPhoneViewModel;
    public RadioMaiHandle maiHandle;
    public RadioCallSequence radioCallSequence;
    public boolean giftBoxVisible;
    public RxDurationStatistic mRxDurationStatistic;
    public IV6Player player;
    public PlayStateListener.PlayState playState;
    public GrabGiftManager grabGiftManager;
    public RoomBannerManager roomBannerManager;
    public RoomBubbleManager bubbleManager;
    public GiftLayerHandle giftLayerHandle;
    public PublicChatHandle publicChatHandle;
    public PublicChatDialogHandle publicChatDialogHandle;
    public boolean fromSmallView;
    public InfoUseCase infoUseCase;
    public RoomRadioMicUseCase radioMicUseCase;
    public RadioMsgUseCase radioMsgUseCase;
    public boolean floatShowing = false;
    public String gameUrl = "";
    public String gameId = "";
    public MiniGameBean miniGameBean = null;
    public RoomGameDialogFullFragment fullGameDialog = null;
    public RoomGameDialogHalfFragment halfGameDialog = null;
    // Read once from PipModeCache when the fragment is created; switchToSmallWindow stores it
    // back.
    public String audioPlayerHolderId = PipModeCache.INSTANCE.getAudioPlayerHolderId();

    public final void refreshAfterLogin() {
        SendBroadcastUtils.sendUserInfoBroadcast(requireContext());
        LocalKVDataStore.remove("garnetro_data", "app_event_pop");
        EventManager.getDefault().nodifyObservers(new LoginEvent(), "login");
        V6RxBus.INSTANCE.postEvent(new LoginEvent());
        // Queued post-login tasks run after the login event has been posted on both buses.
        OnLoginSuccessHandle.Companion.getInstance().executeAllTask();
        obtainUseCase(UploadTraceUseCase.class).upTraceData();
        // Requires the application context to implement ViewModelStoreOwner; otherwise the cast
        // throws ClassCastException.
        new ViewModelProvider((ViewModelStoreOwner) ContextHolder.getContext()).get(HFIMSettingViewModel.class).initData();
        // 刷新悬浮按钮
        ARouter.getInstance().navigation(HotTaskHandlerProvider.class).refreshHotTaskState(requireActivity(), null);
    }

    public final void showRecommendDialog(FragmentActivity activity) {
        RoomRecommendDialogFragment.Companion.newInstance(true)
                .showSafe(activity.getSupportFragmentManager(), "LiveRecommendDialogFragment");
    }

    public final void dealRechargeDialogDismiss() {
        // Nothing is shown once the activity is finishing.
        if (isActivityFinish()) {
            return;
        }
        LogUtils.d("reshowGiftBox", "--dealRechargeDialogDismiss---" + giftBoxVisible + "---" + giftBoxPending);
        // Reopen the gift box only if it was left pending and is not already visible. The
        // arguments are all null or false.
        if (!giftBoxVisible && giftBoxPending) {
            showGiftBox(null, null, false, null, null);
        }
    }

    public final void updateGiftLayerRadioData() {
        // Skipped while no gift layer handle is attached.
        if (giftLayerHandle != null)
            giftLayerHandle.setRadioData(seatFragment, radioBottomView.getBoxLocation());
    }

    public final void startMiniGame() {
        // miniGameBean starts as null and must be set before this is called.
        openRoomGame(true, miniGameBean.getGame_config());
    }

    public final void switchToSmallWindow(boolean checkBack) {
        boolean isShow = FloatRoomViewManager.getInstance().showFloatView(ruid, mWrapRoomInfo.getRoominfoBean().getUoption().getPicuser(), mWrapRoomInfo.getRoominfoBean().getAlias(), RoomTypeHelper.isVideoConvertRadioRoom(mWrapRoomInfo));
        LogUtils.d("FloatSmallWindowView", "onClickChangeSmall " + audioPlayerHolderId);
        // The player holder id is written back to PipModeCache only when the float view was
        // actually shown.
        if (isShow) { PipModeCache.INSTANCE.setAudioPlayerHolderId(audioPlayerHolderId); }
        if (checkBack) {
            // floatShowing is only updated when checkBack is set, and the activity is then
            // finished in either case.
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
        if (bubbleManager != null) {
            if (event.isQuickSpeak()) {
                bubbleManager.refreshQuickSpeckState();
            } else {
                bubbleManager.refreshChatState();
            }
        }
    }

    public final void showHalfGameDialog(Long l) {
        // The dialog is created once with its URL in arguments. Later calls reuse it and pass the
        // current URL to showDialog.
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

    public final void onRefreshSignal(Unit unit) {
        refreshState();
    }

    public final void handleClose() {
        // Close an open chat keyboard dialog before closing or asking to exit.
        if (publicChatDialogHandle != null && publicChatDialogHandle.isKeyBoardShow()) {
            publicChatDialogHandle.dismiss();
        }
        // Without room info there is no exit dialog to show, so the activity is finished directly.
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
        initAudiencePlayer();
        // With no stream address yet, request the watch address and return. Playback does not
        // start in this call.
        if (TextUtils.isEmpty(pendingTag)) {
            LogUtils.d("mytest2", "startPlayAudioRtmp mRtmpURL== null");
            rioLiveViewModel.getWatchIpAddress(mWrapRoomInfo.getRoominfoBean().getId(), true);
            return;
        }
        LogUtils.d("mytest2", "startPlayAudioRtmp=" + pendingTag);
        // Guard against restarting a stream that is already playing. Only this method sets
        // playState to PLAYING, so repeated calls do not call play() again on the same player.
        if(playState==PlayStateListener.PlayState.PLAYING) return;

        player.play(pendingTag);
        player.start();
        // Set after start() because stopPlayerMuteState only unmutes while playState is PLAYING.
        playState = PlayStateListener.PlayState.PLAYING;
        LogUtils.d("mytest2", "startPlayAudioRtmp  playerMuteStatus= " + player.getMuteStatus());
        // Unmute after the delay given by radioMicViewModel. The delayed callback checks player
        // and playState again, so it does nothing if either no longer holds when it fires.
        schedulePlayerUnmute();
    }

    public final void onMuteRoomVoiceEvent(MuteRoomVoiceEvent event) {
        if (player != null && player.isPlaying() && !player.isReleased()) {
            // Passes true only for a non-null event whose mute value is "1". stopPlayerMuteState
            // passes false to end muting, so a null event or any other value unmutes.
            player.setVolume(event != null && TextUtils.equals(event.getMuteValue(), "1"));
        }
    }

    public final void showFullGameDialog(Long l) {
        if (fullGameDialog == null) {
            fullGameDialog = new RoomGameDialogFullFragment();
            Bundle bundle = new Bundle();
            bundle.putString("gid", gameId);
            // An empty play URL is passed both on creation and on reuse.
            bundle.putString("PlayUrl", "");
            bundle.putString("LoadUrl", gameUrl);
            fullGameDialog.setArguments(bundle);
            fullGameDialog.showSafe(getChildFragmentManager(), "RoomGameDialogActivity");
        } else {
            fullGameDialog.showDialog(gameUrl, "", gameId);
        }
    }

    public final void onReloadSignal(Unit unit) {
        reloadState();
    }

    // Each step releases one helper. The call sequence, mic handle and bubble manager are nulled,
    // so a second call skips them. The banner and grab-gift managers stay referenced and are
    // called again.
    public final void releaseHandlers() {
        //停止连麦播放器
        if (radioCallSequence != null) {
            radioCallSequence.destroy();
            radioCallSequence = null;
        }
        //清除连麦队列
        if (maiHandle != null) {
            maiHandle.onDestroy();
            maiHandle = null;
        }
        if (roomBannerManager != null) {
            roomBannerManager.onDestroy();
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
        radioBottomView.updateRadioGameUI(RoomRadioHelper.gameType(gameMode));
        mWrapRoomInfo.getLiveinfoBean().setVoiceGameMode(gameMode);

        // Compares the mode stored on the line above. Love mode swaps in the love seat fragment;
        // any other mode refreshes the existing seats.
        if (RoomTypeHelper.INSTANCE.getGameModeLove().equals(mWrapRoomInfo.getLiveinfoBean().getVoiceGameMode())) {
            showLoveSeatFragment("1");
        } else {
            refreshSeatFragment();
        }
        reloadAfterRtcChange(true);
        // Runs after the seat fragment may have been replaced above, so the game start bean
        // reaches the current fragment. Skipped when msg is null, as onRadioLoveStart can pass a
        // null bean.
        if(msg!=null) seatFragment.setGameStartBean(msg);
    }

    public final void onVoiceToTextStateEvent(PublicChatVoiceToTextStateEvent event) {
        setVoiceToTextEnabled(event != null && event.getOpen());
    }

    public final void onAutoSwitchAccResult(AutoSwitchAccResultBean bean) {
        // On success, show the switched accounts and run the same refresh as after login. On
        // failure, users on the list get the anchor prompt and others get the switch-account
        // dialog with the server's message.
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
        if (event instanceof LoginEvent) {
            scheduleDelayedSpeakTimer();
            refreshUserState();

            startCreateSocket(mWrapRoomInfo);
            titleView.getFollowStatus();
            if (publicChatHandle != null) {
                publicChatHandle.setFastSpeakView();
            }
            //关闭登录弹框
            if (roomLoginBridging != null) {
                roomLoginBridging.closeLoginDialog();
            }
            updateAliasLogistic();
            // Reset before fetching so tip data from before login is not kept.
            mRoomBusinessViewModel.resetSpecialGiftTipData();
            mRoomBusinessViewModel.getSpecialGiftTipData();
        } else if (event instanceof RadioRankChangedEvent) {
            // Rank changes are dropped while no seat fragment exists.
            if (seatFragment == null) {
                return;
            }
            RadioRankChangedEvent rankChangedEvent = (RadioRankChangedEvent) event;
            // One runway entry per changed user, in list order, all with the event's type.
            for (RadioRankChangedBean bean : rankChangedEvent.getChangedList()) {
                addRankingRunway(rankChangedEvent.getType(), bean.getNickName(), bean.getRank(), bean.getUid());
            }
        }
    }

    public final void destroyTitleAndBottomViews() {
        if (titleView != null) {
            titleView.onDestroyView();
        }

        if (radioBottomView != null) {
            radioBottomView.onDestoryView();
        }
    }

    public final void startDurationStatistic(String ruid) {
        // Needs both a room id and room info. Otherwise no statistic is started.
        if (TextUtils.isEmpty(ruid) || getWrapRoomInfo()==null)
            return;
        // Created on first use and reused by later calls.
        if (mRxDurationStatistic == null) {
            mRxDurationStatistic = new RxDurationStatistic(this, StatisticValue.getInstance().getCurrentPage(), "live", "1");
        }

        if (requireActivity() != null && !requireActivity().isFinishing()) {
            mRxDurationStatistic.startTimer(ruid, StatisticValue.getInstance().getFromPageId(), StatisticValue.getInstance().getRoomFromPageModule(), "0");
        }
    }

    public final void scheduleDelayedSpeakTimer() {
        if (!UserInfoUtils.isLogin()) { return; }
        // Only for logged-in users. The timer is disposed on ON_DESTROY, so it cannot fire after
        // the fragment is destroyed.
        Observable.timer(RoomRadioHelper.delaySpeakTime(), TimeUnit.MILLISECONDS).as(bindLifecycle(Lifecycle.Event.ON_DESTROY)).subscribe(delay -> enableSpeakAfterDelay(delay));
    }

    public final void onRadioGiftList(RadioGiftListBean bean) {
        infoUseCase.setCharmRank(getCurrentCharmRankList());
        // The mic charm list is updated from the gift list only while the radio room is not
        // playing. The charm rank is always set.
        if (!mRoomBusinessViewModel.isRadioRoomPlaying()) {
            radioMicViewModel.onGetMicCharmList(bean.getContent());
        }
    }

    public final void onGRVideoPlayEvent(GRVideoPlayEvent event) {
        if (grPublishVideoViewModel != null) {
            grPublishVideoViewModel.grAdd();
        }
    }

    public final void setInputVisibility(boolean isShowKeyBoard, int height) {
        // INVISIBLE keeps the title and close button's layout space while the keyboard is up.
        int visibility = isShowKeyBoard ? View.INVISIBLE : View.VISIBLE;
        if (isShowKeyBoard) {
            if (marqueeView != null) {
                marqueeView.setVisibility(View.INVISIBLE);
            }
        } else {
            // On keyboard hide the marquee is not shown directly. The left corner data is
            // requested again instead.
            radioDataViewModel.getRoomLeftCorner(ruid);
        }
        setViewsVisibility(visibility, titleView, closeRoomView);
        V6RxBus.INSTANCE.postEvent(new RoomPublicInputShowHideEvent(isShowKeyBoard, height));
    }

    public final void schedulePlayerUnmute() {
        long delayMillis = radioMicViewModel.audiencePlayerDelayMilliSeconds();
        LogUtils.d("mytest2", "stopMuteSecondsDelay =" + delayMillis);
        // Posted on the root view and never cancelled here. The callback must handle a player that
        // has since stopped.
        mRootView.postDelayed(() -> stopPlayerMuteState(), delayMillis);
    }

    public final void stopDurationTimer() {
        if (mRxDurationStatistic != null) { mRxDurationStatistic.destrotyTimer(); }
    }

    public final void onRadioLoveStart(RadioLoveStartBean bean) {
        // The game mode and seats are applied first. The background changes only when the bean
        // carries a background URL.
        applyRadioGameMode(bean, RoomTypeHelper.INSTANCE.getGameModeLove());
        if (bean != null && bean.getContent() != null && bean.getContent().getBackgroundUrl() != null) {
            updateRoomBackground(bean.getContent().getBackgroundUrl());
        }
    }

    public final void onReportConsumingDeny(ReportConsumingDenyEvent event) {
        if (isOwnExistsForList()) {
            HandleErrorUtils.showAnchorConsumeLimitPrompt(event.getMsg(), getContext());
        } else {
            HandleErrorUtils.showConsumeLimitSwitchAccDialog(event.getMsg(), getContext(), getActivity(), true);
        }
    }

    public void showAttentionConfirmDialog(String message) {
        if (mDialogUtils == null) {
            mDialogUtils = new DialogUtils(getActivity(), this);
        }
        // Confirm dialog with id 10000. Only the positive button acts, and it rechecks attention
        // through the title view if one exists.
        mDialogUtils.createConfirmDialog(10000, "\u63d0\u793a", message, "\u53d6\u6d88", "\u786e\u5b9a",
                new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int id) {
                        if (RadioFragment.titleViewOf(RadioFragment.this) != null) {
                            RadioFragment.titleViewOf(RadioFragment.this).checkAttention();
                        }
                    }

                    @Override
                    public void negative(int id) {
                    }
                }).show();
    }

    public final void stopAudioPlayback() {
        LogUtils.d("mytest2", "stopPlayAudioRtmp");
        releaseIjkPlayer();
    }

    // A user on mic sends a close with their seat. A user only in the apply list sends a refuse.
    // Anyone else sends nothing.
    public final void sendVoiceCloseOrRefuse() {
        if (isOwnExistsForList()) {
            // The seat number is sent as a string.
            radioMsgUseCase.sendVoiceClose(UserInfoUtils.getLoginUID(), String.valueOf(radioMicUseCase.getUserSeat(UserInfoUtils.getLoginUID())));
        } else if (radioMicUseCase.isOwnExitsForApplyList()) {
            radioMsgUseCase.sendVoiceRefuseCommand(UserInfoUtils.getLoginUID());
        }
    }

    public final void onRadioLoveOver(RadioLoveOverBean bean) {
        radioMicViewModel.clearLoveList();
        resetLoveMode();
        if (bean != null && bean.getContent() != null && bean.getContent().getBackground() != null) {
            updateRoomBackground(bean.getContent().getBackground());
        }
    }

    public final void onInRoomTimeReached(Boolean reached) {
        // The timer is stopped first, so this runs once per timer. The bind-phone check is made
        // only for logged-in users.
        inRoomTimeViewModel.stopTimer();
        if (UserInfoUtils.isLogin()) {
            if (bindPhoneViewModel == null) {
                // Created lazily the first time it is needed.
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
        if (player != null && playState == PlayStateListener.PlayState.PLAYING) {
            LogUtils.d("mytest2", "stopPlayerMuteState  playerMuteStatus= " + player.getMuteStatus());
            player.setVolume(false);
            LogUtils.d("mytest2", "stopPlayerMuteState2  playerMuteStatus= " + player.getMuteStatus());
        }
    }

    // The old seat fragment is destroyed before it is replaced. The cast relies on createProduct
    // returning the class it was given.
    public final void showLoveSeatWithCountdown(long countTime) {
        if (seatFragment != null) {
            seatFragment.destory();
        }
        seatFragment = seatFactory.createProduct(RadioSeatLove2Fragment.class);
        ((RadioSeatLove2Fragment) seatFragment).setCountTime(countTime);
        replaceFragment(cn.v6.garnetro.R.id.radio_seat_container, seatFragment);
        // The gift layer holds the seat fragment, so it must be given the new one after every
        // replacement.
        if (giftLayerHandle != null) {
            giftLayerHandle.setRadioData(seatFragment, radioBottomView.getBoxLocation());
        }
    }

    public final void onLoveHandSuccess(RadioLoveHandSuccessBean bean) {
        showLoveHandSuccess(bean);
    }

    public final void onBindPhoneState(UserBindPhoneStateBean bean) {
        handleBindPhoneState(bean);
    }

    public final void updateStatusText(String message) {
        playGameAnim(message, false);
    }
}
