package cn.v6.multivideo.fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import cn.v6.frameworks.recharge.event.RechargeDialogDismissEvent;
import cn.v6.multivideo.event.RadioCallCloseDialogEvent;
import cn.v6.multivideo.util.room.RoomRadioHelper;
import cn.v6.multivideo.util.room.RoomRadioMicUseCase;
import cn.v6.multivideo.view.TouchRelativeLayout;
import cn.v6.multivideo.viewmodel.RoomPluginViewModel;
import cn.v6.room.layer.effects.EffectsCommunicationViewModel;
import cn.v6.sixroom.sglistmodule.event.ChangeWheatModeEvent;
import cn.v6.sixroom.sglistmodule.event.SendGetRadioDazzleListCommandEvent;
import cn.v6.sixroom.sglistmodule.event.SendLightEvent;
import cn.v6.sixroom.sglistmodule.event.SendVoiceChangeSoundEvent;
import cn.v6.sixroom.sglistmodule.event.SendVoiceGameCommandEvent;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.avsolution.common.PlayStateListener;
import cn.v6.garnetro.bean.AnchorPrompt;
import cn.v6.garnetro.dialogfragment.FocusOnSmallWindowDialogFragment;
import cn.v6.garnetro.event.AuthKeyEvent;
import cn.v6.garnetro.event.GiftBoxStateEvent;
import cn.v6.garnetro.event.RadioRoomPwdChangeEvent;
import cn.v6.garnetro.event.ShouldReOpenGiftBoxEvent;
import cn.v6.garnetro.gift.GiftGroupView;
import cn.v6.garnetro.impl.PlayVideoAnimFromH5Manager;
import cn.v6.garnetro.impl.RadioPkHandleImpl;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.pk.impl.RadioPkHandle;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.chat.RadioMsgSocket;
import cn.v6.garnetro.ui.phone.call.CallSequenceManager;
import cn.v6.garnetro.ui.phone.call.RadioCallSequence;
import cn.v6.garnetro.ui.view.RadioBottomView;
import cn.v6.garnetro.ui.view.RoomTitleView;
import cn.v6.garnetro.usecase.RadioMsgUseCase;
import cn.v6.garnetro.v6library.bean.RadioMICListBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.event.IndicateEvent;
import cn.v6.garnetro.v6library.event.OpenHalfIMFragmentEvent;
import cn.v6.garnetro.v6library.event.RadioIMVoiceRequest;
import cn.v6.garnetro.v6library.event.UpdateMoreBtnRedNumEvent;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.PipModeCache;
import cn.v6.garnetro.v6library.utils.PipModeSwitch;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.viewmodel.GRPublishVideoViewModel;
import cn.v6.garnetro.viewmodel.RadioMicViewModel;
import cn.v6.garnetro.viewmodel.RadioTeamFightViewModel;
import cn.v6.garnetro.viewmodel.RioLiveViewModel;
import cn.v6.garnetro.viewmodel.RoomGameViewModel;
import cn.v6.garnetro.viewmodel.VideoConvertRadioViewModel;
import cn.v6.garnetro.widgets.radioroom.RankingRoseView;
import com.common.bus.V6RxBus;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.ConsumeRemind;
import com.v6.room.bean.RoomLayoutChangeEvent;
import com.v6.room.bean.ShowEnterRoom;
import com.v6.room.bean.SpecialGiftIdBeanV2;
import com.v6.room.usecase.RoomPluginBean;
import com.v6.room.util.RoomTypeHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import tv.danmaku.ijk.media.example.mediaplay.V6PlayerHolder;

@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 2, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class RadioFragment extends MultiBaseRoomFragment<ViewDataBinding> implements View.OnClickListener, RadioBottomView.OnRadioBottomViewListener, RoomTitleView.OnClickTitleViewListener, RoomFragmentBusinessable, RadioActivityBusiness, V6PlayerHolder {
    public static final String TAG = RadioFragment.class.getSimpleName();
    public boolean isInitialized = false;
    public boolean isAutoMic = false;// 是否自动上麦
    public String gameId = "";
    public RecyclerView privateList;
    public CallSequenceManager callSequenceManager;
    public RadioCallSequence callSequence;
    public View overlayView = null;

    public boolean giftBoxVisible;

    public boolean giftBoxPending;

    @Override
    public RadioMsgSocket getChatSocket() {
        return (RadioMsgSocket) mChatMsgSocket;
    }

    public ChatSocketCallBackImpl chatSocketCallBack = new RadioSocketCallback(this);

    // Read from the PiP cache once, when the fragment is constructed, and returned as the player
    // holder id.
    public String audioPlayerHolderId = PipModeCache.INSTANCE.getAudioPlayerHolderId();

    public RadioPkHandle radioPkHandle;
    public RadioMicViewModel radioMicViewModel;
    public RoomGameViewModel roomGameViewModel;
    public RioLiveViewModel rioLiveViewModel;
    public RadioMsgUseCase radioMsgUseCase;
    public RoomPluginViewModel roomPluginViewModel;
    public VideoConvertRadioViewModel videoConvertRadioViewModel;
    public GRPublishVideoViewModel grPublishVideoViewModel;
    public RoomRadioMicUseCase radioMicUseCase;
    public GiftGroupView giftGroupView;
    public TouchRelativeLayout touchLayout;
    public SimpleRoomBean mSimpleRoomBean;


    public final void initViewModels2() {
        // These view models are scoped to the activity and shared with other fragments; those
        // created with this fragment as provider further down are private to it.
        rioLiveViewModel = new ViewModelProvider(requireActivity()).get(RioLiveViewModel.class);
        radioMicViewModel = new ViewModelProvider(requireActivity()).get(RadioMicViewModel.class);
        // Uses ruid and rid as they are at this call, so both must already be set before
        // initViewModels2 runs.
        radioPkHandle = new RadioPkHandleImpl()
                .setActivity(requireActivity())
                .setLifeCycleOwner(getViewLifecycleOwner())
                .setViewModelStoreOwner(this)
                .setFragmentManager(getChildFragmentManager())
                .setUid(ruid)
                .setRid(rid)
                .commit();

        radioMicViewModel.getPkModeStatus().observe(getViewLifecycleOwner(), isInPkMode -> {
            // A null PK state is ignored; otherwise the mic state is updated before the
            // layout-change event is posted, so listeners see the new state.
            if (isInPkMode == null) {
                return;
            }
            setMicState(this, isInPkMode);
            V6RxBus.INSTANCE.postEvent(new RoomLayoutChangeEvent());
        });

        videoConvertRadioViewModel = new ViewModelProvider(requireActivity()).get(VideoConvertRadioViewModel.class);

        // 监听切流结果
        rioLiveViewModel.getWatchIpStateLiveData().observe(this, liveStateBean -> updatePlayerAddress( liveStateBean));

        videoConvertRadioViewModel.getStopResult().observe(getViewLifecycleOwner(), s -> finishActivity(s));

        radioMicViewModel.getMicListSync().observe(getViewLifecycleOwner(), radioMICListBean -> updateMicList(radioMICListBean));

        grPublishVideoViewModel = new ViewModelProvider(this)
                .get(GRPublishVideoViewModel.class);
        grPublishVideoViewModel.getPlayVideoLiveData()
                .observe(this, videoId -> showSmallVideo(videoId));

        roomPluginViewModel = new ViewModelProvider(this).get(RoomPluginViewModel.class);
        roomPluginViewModel
                .getRoomPluginLD()
                .observe(getViewLifecycleOwner(), new Observer<RoomPluginBean>() {
                    @Override
                    public void onChanged(RoomPluginBean roomPluginBean) {
                        // A null plugin bean leaves the bottom and title views unchanged.
                        if (roomPluginBean != null) {
                            getBottomView(RadioFragment.this).setRoomPlugin(roomPluginBean);
                            getRoomTitleView(RadioFragment.this).setRoomPlugin(roomPluginBean);
                        }
                    }
                });

    }

    public DialogUtils dialogUtils;

    public final void onRadioRoomPwdChange(RadioRoomPwdChangeEvent radioRoomPwdChangeEvent) {
        // The password change is dropped if room info has not arrived yet.
        if (mWrapRoomInfo != null) {
            mWrapRoomInfo.getRoomParamInfoBean().setVoicePassword(radioRoomPwdChangeEvent.getPwdValue());
        }
    }

    public final void onGiftBoxStateChange(GiftBoxStateEvent event) {
        // Visibility is the inverse of the event's hidden flag.
        giftBoxVisible = !event.getHidden();
    }

    public final void updateSpecialGiftIds2() {
        // Popup gift ids are pushed only when both the gift view and the id are present; otherwise
        // the view keeps its previous ids.
        if (Objects.nonNull(giftGroupView)) {
            SpecialGiftIdBeanV2 value = (mRoomBusinessViewModel.getSpecialGiftIdLiveDataV2()).getValue();
            if (Objects.nonNull(value) && Objects.nonNull(value.getPopupGiftId())) {
                giftGroupView.setSpecialGiftIdsV2(value.getPopupGiftId());
            }
        }
    }

    public RankingRoseView rankingRoseView;


    public final void sendAutoMicRequest() {
        // The auto-mic request is one-shot: the flag is cleared even when no room bean is set, so
        // a later call sends nothing.
        if (isAutoMic && null != mSimpleRoomBean) {
            V6RxBus.INSTANCE.postEvent(new RadioIMVoiceRequest(mSimpleRoomBean.getInviteId(), "", false, mSimpleRoomBean));
        }
        // Cleared on every call, whether or not a request was posted.
        isAutoMic = false;
    }


    public final void observeRoomGameViewModel() {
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
        // Nothing happens for an event without a bean. With one, the speak state is applied before
        // the auth key info is stored.
        if (authKeyEvent != null && authKeyEvent.getAuthKeyBean() != null) {
            AuthKeyBean bean = authKeyEvent.getAuthKeyBean();
            performSpeakState(bean);
            updateAuthKeyInfo(bean);
        }
    }

    public final void onRechargeDialogDismissEvent(RechargeDialogDismissEvent event) {
        onRechargeDialogDismiss();
    }

    public final void setViewsVisibility(int i, View... views) {
        // Null views are skipped; i is applied as the View visibility value to the rest.
        for (View view : views) {
            if (null != view) {
                view.setVisibility(i);
            }
        }
    }


    /**
     * 用图片替换语音房背景
     */
    public final void setVoiceBackgroundImage(String url) {
        // Assumes room info and its voice background are present. The video, alias and time are
        // cleared so only the image is used.
        mWrapRoomInfo.getVoiceBackground().setAppimg(url);
        mWrapRoomInfo.getVoiceBackground().setMp4url("");
        mWrapRoomInfo.getVoiceBackground().setAlias("");
        mWrapRoomInfo.getVoiceBackground().setTime("0");
        // Called after all fields are set, so the background is applied from the updated values.
        setVoiceBackground();
    }

    /**
     * 处理团战逻辑
     */
    public final void observeRadioTeamFight() {
        RadioTeamFightViewModel radioTeamFightViewModel = new ViewModelProvider(this).get(RadioTeamFightViewModel.class);
        radioTeamFightViewModel.registerSocketMessage(true, this);
        radioTeamFightViewModel.getStartBean().observe(this, radioTeamFightStartBean -> onTeamFightStart(radioTeamFightStartBean));
        radioTeamFightViewModel.getOverBean().observe(this, radioLoveOverBean -> onLoveOver(radioLoveOverBean));
        radioTeamFightViewModel.getStartProgressBean().observe(this, baseMsg -> onTeamFightProgress(baseMsg));
    }

    public final void onDazzleListCommand(SendGetRadioDazzleListCommandEvent event) {
        // A null event sends no command.
        if (event != null) {
            radioMsgUseCase.sendGetRadioDazzleListCommand();
        }
    }

    public final void onShouldReOpenGiftBox(ShouldReOpenGiftBoxEvent event) {
        // Only sets the pending flag; nothing here clears it.
        giftBoxPending = true;
    }

    public final void showFocusOnSmallWindowDialog() {
        // The fixed tag lets the fragment manager find this dialog later.
        FocusOnSmallWindowDialogFragment dialogFragment = FocusOnSmallWindowDialogFragment.Companion.newInstance(2);
        dialogFragment.showSafe(getChildFragmentManager(), "FocusOnSmallWindowDialogFragment");
    }

    /**
     * 检查录音权限并发起通话
     *
     * @param callType 通话类型
     */
    public final void checkPermissionAndCall(String callType, boolean isAutoCall) {
        PermissionManager.checkRecordPermission(getActivity(), new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                // The manager is looked up when the grant arrives, not when the request starts,
                // and the call is skipped if it is null then.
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

    public final void registerEventObservers2() {
        // Each bus event type is routed to its handler for this fragment.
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

    public int lastLayoutTop;

    public final void onLayoutChangeOffset(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (effectsViewModel != null) {
            // 只有 top 变化时才更新 offset
            if (lastLayoutTop != top) {
                lastLayoutTop = top;
                int chatHeight = getChatBarHeight();
                // Worked example: with chatHeight 300, a bottom margin of 60, a top margin of 20
                // and dip2px(22f) at 66, the offset is 300 - 60 + 10 + 33 = 283. Each halved term
                // is truncated on its own by integer division.
                int offset = chatHeight
                        - DensityUtil.getResourcesDimension(R.dimen.room_special_enter_default_margin_buttom)
                        + DensityUtil.getResourcesDimension(R.dimen.room_chat_default_top_margin)/2
                        + DensityUtil.dip2px(22f) / 2;
                effectsViewModel.getSetOffset().setValue(offset);
            }
        }
        // The rose view margin is reapplied on every layout pass, not only when top changes, and
        // stays 10dp above the chat bar.
        if (rankingRoseView != null) {
            rankingRoseView.setMarginBottom(getChatBarHeight() + DensityUtil.dip2px(10));
        }
    }

    public final void onOpenHalfIMFragment(OpenHalfIMFragmentEvent openHalfIMFragmentEvent) {
        showPrivateChatView(null);
    }

    public final void checkRegimentalWarfare() {
        // Once the stored flag is true, the user's mic state is never checked again.
        Boolean isRegimentalWarfareShow = (Boolean) LocalKVDataStore.get("key_is_regimental_warfare_is_show", false);
        if (isRegimentalWarfareShow) return;

        RadioMICListBean.RadioMICContentBean myselfMICBean = radioMicUseCase.getMyselfMICBean();

        // With flag "2" the tip is never shown; only seat "99" also stores a flag and posts
        // IndicateEvent. It writes a different key from the one read above.
        if (myselfMICBean != null && "2".equals(myselfMICBean.getFlag())) {
            if (TextUtils.equals("99", myselfMICBean.getSeat())) {
                LocalKVDataStore.put("key_is_regimental_warfare", true);
                V6RxBus.INSTANCE.postEvent(new IndicateEvent());
            }
            return;
        }

        // The tip is shown only after the fragment is marked initialized.
        if (isInitialized) {
            showRegimentalWarfareTip(true);
        }
    }

    /**
     * 返回时处理画中画逻辑
     */
    public final void onBackPressedForPip() {

        // Only the owner of a video-converted radio room is asked to confirm ending the live;
        // everyone else goes through the picture-in-picture decision below.
        boolean isVideoConvertRadioRoom = RoomTypeHelper.isVideoConvertRadioRoom(mWrapRoomInfo);
        boolean isRoomOwner = !TextUtils.isEmpty(ruid) && ruid.equals(UserInfoUtils.getLoginUID());

        if (isVideoConvertRadioRoom && isRoomOwner) {
            showEndLiveConfirm();
        } else {
            // The back-pressed state is recorded before any branch, so it is set even when the
            // room is simply left.
            PipModeSwitch.setBackPressedState(true);
            // 判断回退时的权限状态
            boolean isPipModeAvailable = PipModeSwitch.isOpenPictureInPictureMode();
            boolean hasOverlayPermission = PermissionManager.checkPermissionForRadioAlertWindow(getActivity());
            boolean hasRefuseOverlayPermission = PermissionManager.hasRefuseRadioDrawOverlay();

            // Order of checks: no PiP support leaves at once; no overlay permission after an
            // earlier refusal also leaves; a granted permission switches to the small window;
            // otherwise the user is asked for the permission and stays in the room.
            if (!isPipModeAvailable) {
                // 当前房间不支持画中画，直接退房
                leaveRoom();
            } else {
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

    public PlayStateListener.PlayState playState;

    public final void initPlayAnim() {
        // Returns without creating the manager when there is no activity or root view yet.
        if (getActivity() == null || mRootView == null) {
            return;
        }
        playVideoAnimManager = new PlayVideoAnimFromH5Manager();
        View webViewContainer = mRootView.findViewById(R.id.fullWebViewContainer);
        // A touch layout that is already set is reused rather than looked up again.
        if (touchLayout == null) {
            touchLayout = mRootView.findViewById(R.id.rl_radio_layout);
        }
        playVideoAnimManager.initPlayAnim(
                requireActivity(),
                getViewLifecycleOwner(),
                touchLayout,
                webViewContainer);
    }

    public String currentPlayUrl;

    public PlayVideoAnimFromH5Manager playVideoAnimManager;

    public EffectsCommunicationViewModel effectsViewModel;


    @Override
    public RecyclerView getPrivateMicRecyclerView() {
        return privateList;
    }

    public final void updateEffectOffsetOnLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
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
        // No dialog is shown when the reminder, its content or the money limit is missing or
        // empty.
        if (consumeRemind != null && consumeRemind.getContent() != null) {
            if (TextUtils.isEmpty(consumeRemind.getContent().getSetMoneyLimit())) {
                return;
            }
            HandleErrorUtils.showGiftConsumeNoticeDialog(consumeRemind.getContent()
                    .getSetMoneyLimit(), getActivity());
        }
    }

    public final void showClearCharmDialog() {
        // Created on first use and reused for later dialogs.
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(getActivity());
        }

        // 99999 is passed back to the listener as invokId.
        dialogUtils.createVerticalConfirmDialogForNotify(99999,
                getResources().getString(R.string.clear_charm_dialog_content),
                "取消",
                "确定", new DialogUtils.DialogListener() {
            @Override
            public void positive(int invokId) {
                // Confirming clears the love house for the room owner uid, then posts an event to
                // close the call dialog.
                getRadioFunctionViewModel(RadioFragment.this).clearLoveHouse(RadioFragment.this, ruid);
                V6RxBus.INSTANCE.postEvent(new RadioCallCloseDialogEvent());
            }

            @Override
            public void negative(int invokId) {
            }
        }).show();
    }

    public final void scheduleDelayedUpdate() {
        // One-shot timer that fires once, 10 seconds after the call, on the main thread. It is
        // disposed on ON_DESTROY, so dismissFansDialog is not called after that.
        Observable.timer(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(aLong -> dismissFansDialog(aLong));
    }

    public final void initCallSequence() {
        // The sequence and its manager are created together and only once; later calls keep the
        // existing pair.
        if (callSequence == null) {
            callSequence = new RadioCallSequence(this);
            callSequenceManager = new CallSequenceManager(getActivity(), callSequence, this);
        }
    }

    public final void updateLoginUserInOwnRoom(AuthKeyBean bean) {
        LogUtils.e("viewModel--" + TAG, "mRoomBusinessViewModel.getAuthKeyBean() : " + bean);
        // A null bean clears the flag; only a utype of exactly 9 sets it to true.
        if (bean == null) {
            mRoomBusinessViewModel.setLoginUserInOwnRoom(false);
        } else {
            mRoomBusinessViewModel.setLoginUserInOwnRoom(9 == bean.getUtype());
        }
    }

    /**
     * 显示切换房间确认弹窗
     *
     * @param room 要切换的房间信息
     */
    public final void showSwitchRoomConfirmDialog(ShowEnterRoom room) {
        // Without dialog utils no dialog is shown and the user stays on the mic.
        if (mRoomDialogUtils != null) {
            mRoomDialogUtils.createConfirmDialog(1, getResources()
                            .getString(R.string.InfoAbout), "当前正在麦上，确认下麦跳转房间吗?", "取消", "确认",
                    new DialogUtils.DialogListener() {
                        @Override
                        public void positive(int invokId) {
                            // State is reset first and the room switch runs 500ms later on the
                            // root view.
                            resetState(RadioFragment.this);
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
        return null;
    }

}
