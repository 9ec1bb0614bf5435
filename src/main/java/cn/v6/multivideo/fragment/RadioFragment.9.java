package cn.v6.multivideo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import cn.v6.chat.event.OpenRoomGameEvent;
import cn.v6.infocard.util.UserInfoDialog;
import cn.v6.multivideo.adapter.MarqueeAdapter;
import cn.v6.multivideo.bean.RadioLoveOverBean;
import cn.v6.multivideo.bean.RadioTeamFightStartBean;
import cn.v6.multivideo.converter.MakeVoiceRequestCommandConverter;
import cn.v6.multivideo.event.RadioGameAnimEvent;
import cn.v6.multivideo.event.RadioSendTcpEvent;
import cn.v6.multivideo.iprovider.RadioMaiHandle;
import cn.v6.multivideo.util.RadioConcreteSeatFactory;
import cn.v6.multivideo.util.RadioSeatFactory;
import cn.v6.multivideo.view.NamingTitleView;
import cn.v6.multivideo.view.RadioGameStartView;
import cn.v6.multivideo.view.TouchRelativeLayout;
import cn.v6.room.layer.effects.EffectsCommunicationViewModel;
import cn.v6.room.layer.flyscreen.viewmode.FlyCommunicationViewModel;
import cn.v6.sixroom.sglistmodule.event.SendLightEvent;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.avsolution.common.PlayStateListener;
import cn.v6.garnetro.bean.RedEnvelopeConvertBean;
import cn.v6.garnetro.bean.RoomBubbleBean;
import cn.v6.garnetro.event.ClickRoomNameEvent;
import cn.v6.garnetro.gift.HoldHandAnimHelp;
import cn.v6.garnetro.impl.PlayVideoAnimFromH5Manager;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.login.utils.RoomLoginBridging;
import cn.v6.garnetro.manager.RadioOverlayManager;
import cn.v6.garnetro.manager.RoomBubbleManager;
import cn.v6.garnetro.socket.converter.SendRedEnvelopeConverter;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatBaseFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatBlindDataFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatLoveFragment;
import cn.v6.garnetro.ui.view.RadioBottomView;
import cn.v6.garnetro.ui.view.RoomTitleView;
import cn.v6.garnetro.ui.view.VerticalMarqueeView;
import cn.v6.garnetro.usecase.RadioCommonUseCase;
import cn.v6.garnetro.usecase.RadioMsgUseCase;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment;
import cn.v6.garnetro.v6library.event.FinishIMHalfPageEvent;
import cn.v6.garnetro.v6library.event.RadioVoiceRequest;
import cn.v6.garnetro.v6library.event.ShowLoginDialogEvent;
import cn.v6.garnetro.v6library.event.SwitchLoginTypeEvent;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.PipModeCache;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.viewmodel.InRoomTimeViewModel;
import cn.v6.garnetro.viewmodel.MoreViewModel;
import cn.v6.garnetro.viewmodel.RadioDataViewModel;
import cn.v6.garnetro.viewmodel.RadioMicViewModel;
import cn.v6.garnetro.viewmodel.RoomWatchTimeViewModel;
import cn.v6.garnetro.widgets.radioroom.RankingRoseView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.bus.BaseMsg;
import com.common.bus.V6RxBus;
import com.selnoro.PhoneEmotionParser;
import com.v6.core.sdk.V6ManyAudioManager;
import com.v6.room.api.HotTaskFinishProvider;
import com.v6.room.api.PublicChatDialogHandle;
import com.v6.room.api.PublicChatHandle;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.RadioOverlayHeadBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.event.ClearCharmEvent;
import com.v6.room.event.FinishRoomEvent;
import com.v6.room.util.RoomTypeHelper;
import com.v6lottie.LottieUtlis;

import java.lang.ref.WeakReference;

import tv.danmaku.ijk.media.example.mediaplay.IV6Player;
import tv.danmaku.ijk.media.example.mediaplay.V6PlayerHolder;

@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 2, subscribeType = {ActivitiesElementType.POPUP,
        ActivitiesElementType.CHARTLET})
public class RadioFragment extends MultiBaseRoomFragment<ViewDataBinding> implements View.OnClickListener, RadioBottomView.OnRadioBottomViewListener,
        RoomTitleView.OnClickTitleViewListener, RoomFragmentBusinessable, RadioActivityBusiness, V6PlayerHolder {
    public static final String TAG = RadioFragment.class.getSimpleName();

    public NamingTitleView namingTitleView;
    public VerticalMarqueeView marqueeView;
    public RadioMicViewModel radioMicViewModel;
    public RadioDataViewModel radioDataViewModel;
    public RadioSeatBaseFragment seatFragment;
    public MoreViewModel moreViewModel;
    public RadioMsgUseCase radioMsgUseCase;
    public FlyCommunicationViewModel flyCommunicationViewModel;
    public RoomWatchTimeViewModel roomWatchTimeViewModel;//用户在当前房间停留时长统计
    public InRoomTimeViewModel inRoomTimeViewModel;//用于计算用户在当前房间停留的实时时长
    public EffectsCommunicationViewModel effectsViewModel;
    public RadioMaiHandle maiHandle;
    public RadioGameStartView gameStartView;
    public PublicChatHandle publicChatHandle;
    public PublicChatDialogHandle publicChatDialogHandle;
    public PlayStateListener.PlayState playState;

    public IV6Player player;
    public TouchRelativeLayout touchLayout;
    public RoomBubbleManager bubbleManager;
    public TextView bubbleTextView;
    public boolean fromSmallView;
    public RoomLoginBridging roomLoginBridging;
    public UserInfoDialog userInfoDialog;
    public RadioSeatFactory seatFactory;
    public PlayVideoAnimFromH5Manager playVideoAnimManager;
    public HoldHandAnimHelp holdHandAnimHelp;

    public RankingRoseView rankingRoseView;
    public View contentView;

    public SimpleRoomBean mSimpleRoomBean;

    public boolean isAutoMic = false;
    public SafeDialogFragment safeDialog;
    // The holder id is taken from PipModeCache when the fragment is constructed, and
    // releaseIjkPlayer() clears it.
    public String audioPlayerHolderId = PipModeCache.INSTANCE.getAudioPlayerHolderId();

    public final void onFinishRoomEvent(FinishRoomEvent event) {
        finishRoom();
    }

    public final void bindShowLoginEvents() {

        toObservable(ShowLoginDialogEvent.class, this::handleShowLoginDialog);
        toObservable(SwitchLoginTypeEvent.class, this::handleSwitchLoginType);
    }

    @Autowired
    protected HotTaskFinishProvider finishHotTaskProvider;

    public final void initHotTaskFinishView() {
        if (finishHotTaskProvider != null) {
            // The fly-screen handle is tied to this fragment as both lifecycle owner and ViewModel
            // store owner.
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
        // The popup is shown only when the room-name uid is non-empty and equals the sender fid of
        // the message; any other message is ignored.
        if (!TextUtils.isEmpty(radioMicViewModel.getRoomNameUid())
                && TextUtils.equals(radioMicViewModel.getRoomNameUid(), roommsgBean.getFid())) {
            // The overlay manager is created once and reused. Its blind-data flag comes from the
            // seat fragment type at that moment, so a later change of seat fragment does not
            // update it.
            if (overlayManager == null) {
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
        toObservable(OpenRoomGameEvent.class, this::openRoomGame);
    }

    public final void initViewModels() {
        flyCommunicationViewModel = new ViewModelProvider(this).get(FlyCommunicationViewModel.class);

        // registerEvent() is called on the instance returned by the provider. That instance is
        // scoped to this fragment.
        effectsViewModel = new ViewModelProvider(this).get(EffectsCommunicationViewModel.class);
        effectsViewModel.registerEvent();
    }

    public boolean canSendRoomNameGift = false;

    public RadioOverlayManager overlayManager = null;

    //tcp event
    public final void onTeamFightStart(RadioTeamFightStartBean msg) {
        // The PK game mode is applied even when msg is null. The border-fail Lottie and the
        // background are handled only when the message carries them.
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
        // The game state is reset before the optional background change, whatever the message
        // holds.
        resetGameState();
        if (msg != null && msg.getContent() != null) {
            if (msg.getContent().getBackground() != null) {
                setVoiceBackgroundImage(msg.getContent().getBackground());
            }
        }
    }

    public final void onSendTcpEvent(RadioSendTcpEvent event) {
        MakeVoiceRequestCommandConverter make = new MakeVoiceRequestCommandConverter(event.getSex(), event.getSeat());
        // The request is sent flagged as video-converted when the current room is a radio room
        // converted from video.
        make.setIsVideoConvertRadio(RoomTypeHelper.isVideoConvertRadioRoom(mWrapRoomInfo));

        sendTcpCmd(make);
    }

    // Does nothing when no player is held, so calling it repeatedly is harmless. A real release
    // also clears fromSmallView and the holder id and marks the state as STOP.
    public final void releaseIjkPlayer() {
        LogUtils.d("mytest2", "releaseIjkPlayer start mV6Player= " + player);
        if (player != null) {
            LogUtils.d("mytest2", "releaseIjkPlayer");
            player.release();
            player = null;
            fromSmallView = false;
            audioPlayerHolderId = null;
            playState = PlayStateListener.PlayState.STOP;
        }
    }

    // This guard makes the setup run once. A second call would otherwise attach another adapter
    // and register another LiveData observer.
    public final void initMarqueeView() {
        if (marqueeView != null) {
            return;
        }
        MarqueeAdapter marqueeAdapter = new MarqueeAdapter(mBaseActivity);
        marqueeView = mRootView.findViewById(R.id.marquee_layout);
        marqueeView.setAdapter(marqueeAdapter);
        marqueeView.setOnItemClickListener(this::onMarqueeItemClick);
        radioDataViewModel.getMarqueeListDates().observe(this, marqueeListBean -> updateMarquee(marqueeAdapter, marqueeListBean));
        // The request comes after the observer is registered, so the marquee receives the result
        // it produces.
        radioDataViewModel.getRoomLeftCorner(ruid);


    }

    public final void onTeamFightProgress(BaseMsg msg) {
        if (msg != null) {
            LogUtils.e("teamfight_log", "teamFightViewModel.getStartProgressBean().observe");
            applyRadioGameMode(msg, RoomTypeHelper.INSTANCE.getGameModePk());
        }

    }

    public final void onGameAnimEvent(RadioGameAnimEvent event) {
        if (gameStartView != null) {
            gameStartView.setLifecycleOwner(this);
            gameStartView.playGameStartAnim(event.getUrl());
        }
    }

    public final void setVoiceToTextEnabled(boolean enabled) {
        WrapRoomInfo wrapRoomInfo = this.mWrapRoomInfo;
        if (wrapRoomInfo != null) {
            // The flag is stored as the string "1" or "0". Nothing is stored while room info is
            // null.
            wrapRoomInfo.setIsCanUseVoiceToText(enabled ? "1" : "0");
        }
    }

    public final void initMoreViewModel() {
        moreViewModel = new ViewModelProvider(this).get(MoreViewModel.class);
        moreViewModel.registerSocket();
    }

    /**
     * 灯牌
     */
    public final void onSendLightEvent(SendLightEvent event) {
        if (event != null) {
            radioMsgUseCase.sendLight(event.getUid());
        }
    }

    public final void onClickRoomName(ClickRoomNameEvent event) {
        RadioCommonUseCase useCase = obtainUseCase(RadioCommonUseCase.class);
        useCase.getRoomNameInfo(canSendRoomNameGift, event.getBean());
    }

    public final void sendRedEnvelope(String coins, final String uid) {
        // An empty amount or exactly "0" returns without a toast or a request.
        if (TextUtils.isEmpty(coins) || "0".equals(coins)) {
            return;
        }
        LogUtils.i(TAG, " redpacket send=" + coins);

        int coinCount = SafeNumberSwitchUtils.switchIntValue(coins);
        // A negative parsed amount, or missing room info, shows the not-enough toast instead of
        // sending.
        if (coinCount >= 0 && mWrapRoomInfo != null) {
            String roomId = mWrapRoomInfo.getRoominfoBean().getId();
            TcpRequestConverter tcpRequest = new SendRedEnvelopeConverter();
            tcpRequest.setContent(new RedEnvelopeConvertBean(roomId, coinCount));
            TcpPipeBus.getInstance()
                    .sendTcpCmd(tcpRequest)
                    .doOnDispose(RadioFragment::onDisposeSendRedSocket)
                    .as(this.bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(response -> handleLotteryResponse(uid, response));
        } else {
            ToastUtils.showToast(mBaseActivity.getString(R.string.red_packet_not_enough));
        }
    }

    public void observerSocket5048Msg() {
        mRoomBusinessViewModel.getStockGiftRemindMSGLiveData().observe(this, this::showGiftBoxTips);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The user info dialog is reopened for the same uid whatever resultCode was returned.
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
        if (v.getId() == R.id.tv_room_bubble) {
            if (bubbleManager == null) {
                return;
            }
            // The countdown is stopped before the tag is checked, so a click stops it even when
            // the bubble has no bean.
            bubbleManager.stopCountDown();
            RoomBubbleBean roomBubbleBean = (RoomBubbleBean) bubbleTextView.getTag();
            if (roomBubbleBean == null) {
                return;
            }
            // Only the charge_chat_pop bubble opens private chat, and only once room info is
            // loaded.
            if ("charge_chat_pop".equals(roomBubbleBean.getStatisicName())) {
                if (mWrapRoomInfo == null) {
                    return;
                }
                showPrivateChatLayout(null);
            }
        }
    }

    @Override
    public void onImNotifyDataSetChanged() {
        super.onImNotifyDataSetChanged();
    }

    public void onClickCall(String seat) {
        // A user who is not logged in gets the login dialog, and no call request is made.
        if (!UserInfoUtils.isLogin()) {
            showRoomLoginDialog();
            return;
        }

        // True only when the seat fragment is the love fragment and its current step is "1".
        boolean isLoveStep = seatFragment instanceof RadioSeatLoveFragment && "1".equals(((RadioSeatLoveFragment) seatFragment).getCurStep());


        // Ordinary rooms go through maiHandle's record-permission check, which silently does
        // nothing when maiHandle is null. Rooms converted from video use checkPermissionAndCall
        // instead.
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
        // This fills the @Autowired finishHotTaskProvider. It must run before
        // initHotTaskFinishView(), which skips its work while the provider is null.
        ARouter.getInstance().inject(this);

        Bundle args = getArguments();
        if (args != null) {
            // A failure while reading arguments is only logged. Whatever was not yet assigned
            // keeps its default: isAutoMic stays false and mSimpleRoomBean stays null.
            try {
                isAutoMic = args.getBoolean("isAutoMic");
                mSimpleRoomBean = (SimpleRoomBean) args.getSerializable("mSimpleRoomBean");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        seatFactory = new RadioConcreteSeatFactory<>();
        // The activity is held through a WeakReference, so the login bridge does not keep it
        // alive.
        roomLoginBridging = new RoomLoginBridging(new WeakReference<Activity>(getActivity()), 1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_radio, container, false);
        return mRootView;
    }

    /**
     * mark 退出房间
     */
    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView(), so the refuse-voice command goes out ahead of
        // whatever the base class tears down.
        sendRefuseVoiceCommand();

        super.onDestroyView();

        if (playVideoAnimManager != null) {
            playVideoAnimManager.onDestroy();
        }

        showRegimentalWarfareTip(false);

        if (mWrapRoomInfo != null && mWrapRoomInfo.getRoominfoBean() != null) {
            mRoomBusinessViewModel.requestLeaveRoom(mWrapRoomInfo.getRoominfoBean().getId(), String.valueOf(roomWatchTimeViewModel.getDuration()));
        }
        if (roomWatchTimeViewModel != null && mWrapRoomInfo != null && mWrapRoomInfo.getLiveinfoBean() != null) {
            // An empty ruid is sent as "0".
            roomWatchTimeViewModel.sendEvent(TextUtils.isEmpty(ruid) ? "0" : ruid, mWrapRoomInfo.getLiveinfoBean().getId());
        }
        // The PK mode status is set to null so that observers do not see the old room's value.
        if (radioMicViewModel != null) {
            radioMicViewModel.getPkModeStatus().setValue(null);
        }
        // 结束IM半屏
        V6RxBus.INSTANCE.postEvent(new FinishIMHalfPageEvent());
        LogUtils.wToFile(TAG, "onDestroyView -- isNeedSmall -- " + floatShowing + " ----rtmpMode:" + radioMicViewModel.isAudioRtmpMode());

        // When no floating window is showing, the player and the multi-audio manager are both
        // released. When one is showing, the player is kept only in audio RTMP mode, so the
        // floating window can keep playing; in any other mode it is still released.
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

        // The listener is removed before the reference is dropped, so the layout no longer calls
        // back into this fragment.
        if (touchLayout != null) {
            touchLayout.removeListener();
            touchLayout = null;
        }
        unregisterEvents();


        if (seatFragment != null) {
            seatFragment.destory();
        }

        // Nothing after this line may use mBaseActivity, so any step that needs the activity must
        // stay above it.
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
        safeDialog = null;
        // Page statistics are reset, and the source vid is cleared, on leaving the room.
        StatisticValue.getInstance().resumeCurrentPageOfRadio();
        PhoneEmotionParser.getInstance().resumeData();
        StatisticValue.getInstance().setFrom_vid("");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a finishing activity stops the chat socket and destroys the seat fragment here.
        // Nulling seatFragment afterwards keeps the later onDestroyView from calling destory() on
        // it a second time.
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
        super.onPause();
        if (holdHandAnimHelp != null) {
            holdHandAnimHelp.onPause();
        }
        stopDurationTimer2();

    }

    public void onReceiveSpeakState(AuthKeyBean bean) {
        performSpeakState(bean);

        intAuthKeyInfo(bean);

    }


    @Override
    public void onResume() {
        super.onResume();
        if (holdHandAnimHelp != null) {
            holdHandAnimHelp.onResume();
        }
        StatisticValue.getInstance().setCurrentPageOfVoiceRoom(isPersonRadio());
        startDurationStatistic(ruid);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The watch-time parameters are saved before super.onSaveInstanceState(). An empty ruid is
        // stored as "0", the same fallback onDestroyView uses when it sends the event.
        if (roomWatchTimeViewModel != null && mWrapRoomInfo != null && mWrapRoomInfo.getLiveinfoBean() != null) {
            roomWatchTimeViewModel.saveEventParams(TextUtils.isEmpty(ruid) ? "0" : ruid, mWrapRoomInfo.getLiveinfoBean().getId());
        }
        super.onSaveInstanceState(outState);
    }

    public boolean floatShowing = false;

}
