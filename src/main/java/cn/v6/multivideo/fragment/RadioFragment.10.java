package cn.v6.multivideo.fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import cn.v6.infocard.util.UserInfoDialog;
import cn.v6.multivideo.util.room.RoomRadioMicUseCase;
import cn.v6.multivideo.viewmodel.RadioCallRoomViewModel;
import cn.v6.sixroom.lotterygame.event.LotteryJoinEvent;
import cn.v6.sixroom.sglistmodule.event.ChangeWheatModeEvent;
import cn.v6.sixroom.sglistmodule.event.SendVoiceChangeSoundEvent;
import cn.v6.sixroom.sglistmodule.event.SendVoiceGameCommandEvent;
import cn.v6.sixroom.sglistmodule.usecase.InfoUseCase;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.avsolution.common.PlayStateListener;
import cn.v6.garnetro.dialog.SendRoomNameGiftDialog;
import cn.v6.garnetro.dialog.baseroom.giftbox_v2.BaseGiftBoxDialogV2;
import cn.v6.garnetro.dialog.baseroom.giftbox_v3.BaseGiftBoxDialogV3;
import cn.v6.garnetro.dialogfragment.ShakeSettingDialogFragment;
import cn.v6.garnetro.event.ClickRoomNameEvent;
import cn.v6.garnetro.event.GRVideoPlayEvent;
import cn.v6.garnetro.event.GetRoomNameInfoEvent;
import cn.v6.garnetro.event.RadioSelectFunnyEvent;
import cn.v6.garnetro.event.ToNextRoomEvent;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.ui.view.RadioBottomView;
import cn.v6.garnetro.ui.view.RoomTitleView;
import cn.v6.garnetro.usecase.ChangeWheatModeUseCase;
import cn.v6.garnetro.usecase.RadioMsgUseCase;
import cn.v6.garnetro.v6library.bean.ColourfulNickInfoBean;
import cn.v6.garnetro.v6library.bean.RoomNameInfoSocketBean;
import cn.v6.garnetro.v6library.event.IndicateEvent;
import cn.v6.garnetro.v6library.event.RoomMoreEvent;
import cn.v6.garnetro.v6library.event.ShowFansGroupEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.V6StatisticProxy;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.RoomTypeUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.viewmodel.BindPhoneViewModel;
import cn.v6.garnetro.viewmodel.H5BridgeViewModel;
import cn.v6.garnetro.viewmodel.InRoomTimeViewModel;
import cn.v6.garnetro.viewmodel.MoreViewModel;
import cn.v6.garnetro.viewmodel.RadioDataViewModel;
import cn.v6.garnetro.viewmodel.RadioMicViewModel;
import cn.v6.garnetro.viewmodel.RadioPaiMaiGameViewModel;
import cn.v6.garnetro.viewmodel.RePlayViewModel;
import cn.v6.garnetro.viewmodel.RoomWatchTimeViewModel;
import cn.v6.garnetro.volcanoengine.event.RoomStatisticEvents;
import cn.v6.garnetro.widgets.radioroom.RadioRoomTitleView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.common.base.autodispose.CommonObserver;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.v6.room.api.PublicChatDialogHandle;
import com.v6.room.api.PublicChatHandle;
import com.v6.room.api.RoomChatHandleProvider;
import com.v6.room.bean.LiveStateBean;
import com.v6.room.bean.MicRoomNameBean;
import com.v6.room.bean.UoptionBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.callback.KeyboardState;
import com.v6.room.callback.RoomInputDialogListener;
import com.v6.room.callback.RoomInputListener;
import com.v6.room.event.RoomRouterEvent;
import com.v6.room.util.RoomTypeHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.danmaku.ijk.media.example.mediaplay.V6PlayerHolder;

/**
 * 语音房
 */
@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 2, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class RadioFragment extends MultiBaseRoomFragment<ViewDataBinding> implements
                          View.OnClickListener,
                          RadioBottomView.OnRadioBottomViewListener,
                          RoomTitleView.OnClickTitleViewListener,
                          RoomFragmentBusinessable,
        RadioActivityBusiness, V6PlayerHolder {

    public static final String TAG = "RadioFragment";

    public RadioRoomTitleView roomTitleView;         //房间名称
    public RadioBottomView radioBottomView;
    public RoomWatchTimeViewModel roomWatchTimeViewModel;
    public FrameLayout bottomContainer;

    public RadioCallRoomViewModel callRoomViewModel;
    public InRoomTimeViewModel inRoomTimeViewModel;
    public PlayStateListener.PlayState playState;
    public BindPhoneViewModel bindPhoneViewModel;
    public RadioMsgUseCase radioMsgUseCase;
    public MoreViewModel moreViewModel;

    @Autowired
    protected RoomChatHandleProvider mRoomChatHandleProvider;

    public PublicChatHandle publicChatHandle;
    public PublicChatDialogHandle publicChatDialogHandle;
    public InfoUseCase infoUseCase;

    // Created with the fragment instance and holds a reference to it for the fragment's whole
    // life.
    public ChatSocketCallBackImpl chatSocketCallBack = new RadioSocketCallback(this);

    public RadioMicViewModel radioMicViewModel;

    public UserInfoDialog userInfoDialog;

    public H5BridgeViewModel h5BridgeViewModel;

    public int roomType;
    // Starts false and is passed as is to the room name gift dialog.
    public boolean canSendRoomNameGift = false;
    public View cachedView = null;

    public RadioDataViewModel radioDataViewModel;
    public RoomRadioMicUseCase radioMicUseCase;
    public ChangeWheatModeUseCase changeWheatModeUseCase;
    public RadioPaiMaiGameViewModel paiMaiGameViewModel;
    public RePlayViewModel rePlayViewModel;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.dToFile(TAG, "Interactive_layer: Radio Room enter");
        h5BridgeViewModel.onStartLoadInteractiveLayer();
        // The room type is fixed at 0 and RoomTypeUtil is given the same value before it is
        // published to the shared business view model, so readers of either see one value.
        roomType = 0;
        RoomTypeUtil.init(0);
        mRoomBusinessViewModel.getRoomType().setValue(roomType);
        // These view models are scoped to this fragment, so they live and are cleared with it
        // rather than with the activity.
        roomWatchTimeViewModel = new ViewModelProvider(RadioFragment.this).get(RoomWatchTimeViewModel.class);
        rePlayViewModel = new ViewModelProvider(RadioFragment.this).get(RePlayViewModel.class);
        inRoomTimeViewModel = new ViewModelProvider(RadioFragment.this).get(InRoomTimeViewModel.class);
        inRoomTimeViewModel.startTimer();
        bindPhoneViewModel = new ViewModelProvider(RadioFragment.this).get(BindPhoneViewModel.class);
        // InfoUseCase comes from the activity, so it is shared with the activity; the other use
        // cases come from this fragment.
        infoUseCase = (InfoUseCase) mBaseActivity.obtainUseCase(InfoUseCase.class);
        radioMicUseCase = obtainUseCase(RoomRadioMicUseCase.class);
        // onInit runs right after obtaining the mic use case, before the init steps below that use
        // it, such as the room name gift dialog.
        radioMicUseCase.onInit();
        radioMsgUseCase = obtainUseCase(RadioMsgUseCase.class);
        changeWheatModeUseCase = obtainUseCase(ChangeWheatModeUseCase.class);
        radioDataViewModel = new ViewModelProvider(this).get(RadioDataViewModel.class);
        // The flag is reset to false each time this room's view is created.
        LocalKVDataStore.put("key_is_regimental_warfare", Boolean.FALSE);
        // Socket messages are registered before views and view models are initialised.
        registerSocketMessage();

        initManagers();
        initView();
        observeRoomGameViewModel();

        initListener();
        initData();
        initRadioMaiHandle();
        initViewModels2();
        initEventListViewModel();
        initViewModels();
        initGiftLayer();
        initRadioFunctionViewModel();
        initHatGame();
        observeRadioTeamFight();
        observePaiMaiGameFlows();
        initRadioLove();
        registerEventObservers();
        registerEventObservers2();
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
        // Opens the gift box with no preset target; the router gift route opens it with true
        // instead so it can set a gift position.
        showGiftBox(null, null, false, null, null);
    }

    //摇一摇
    public void openShakeSettingDialog() {
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        new ShakeSettingDialogFragment().showSafe(this.getChildFragmentManager(), "ShakeSettingDialogFragment");
    }

    public final void observePaiMaiGameFlows() {
        // The flows are collected with lifecycle binding, so the start and round-end handlers stop
        // when the lifecycle ends.
        paiMaiGameViewModel = new ViewModelProvider(this).get(RadioPaiMaiGameViewModel.class);
        collectWithLifecycle(paiMaiGameViewModel.getGameStartInfoFlow(), this::onPaiMaiGameStart);
        collectWithLifecycle(paiMaiGameViewModel.getRoundEndInfoFlow(), this::onPaiPaiRoundEnd);
    }

    public final void handleVoiceGameCommand(SendVoiceGameCommandEvent sendVoiceGameCommandEvent) {
        // A null event is ignored.
        if (sendVoiceGameCommandEvent != null) {
            radioMsgUseCase.sendVoiceGameCommand(sendVoiceGameCommandEvent.getType(),
                    sendVoiceGameCommandEvent.getEid());
        }
    }

    //显示房间名礼物弹窗
    public final void showRoomNameGiftDialog(GetRoomNameInfoEvent event) {
        RoomNameInfoSocketBean infoSocketBean = event.getBean();
        // With no socket bean nothing is shown; the event itself must not be null.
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
        // Only sets the PK status to true when the gift PK state is "1"; no path here sets it back
        // to false.
        if (mWrapRoomInfo != null && mWrapRoomInfo.getVoiceSpanRoomGiftPk() != null && TextUtils.equals("1", mWrapRoomInfo.getVoiceSpanRoomGiftPk().getState())) {
            radioMicViewModel.getPkModeStatus().setValue(true);
        }
    }

    @Override
    public void processliveState(LiveStateBean liveStateBean) {
        super.processliveState(liveStateBean);
        // The live-state update is moved onto the UI thread, after the base class has processed
        // it, so view changes are made on the main thread.
        RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
            onLiveStateChanged(liveStateBean);
        });
    }

    public final void setupPublicChat(WrapRoomInfo wrapRoomInfo) {
        // Public chat is set up only once and only after the bottom container exists; later calls
        // are no-ops while the handle is set.
        if (null != bottomContainer && publicChatHandle == null) {
            appendPlayIntroMsg(wrapRoomInfo);
            initPublicChat(getActivity(), wrapRoomInfo.getPublicRoommsgBeans(), ruid, rid);
        }
    }

    public final void handleVoiceChangeSound(SendVoiceChangeSoundEvent sendVoiceChangeSoundEvent) {
        // Does nothing unless the event and the owner flag both exist.
        if (sendVoiceChangeSoundEvent != null && mActivityViewModel != null && mActivityViewModel.isOwner != null) {
            // When the target is the logged-in user and a seat is given, the record permission is
            // checked first and the callback carries the event on; otherwise only the room owner
            // sends the change directly.
            if (UserInfoUtils.getLoginUID().equals(sendVoiceChangeSoundEvent.getTuid()) && !TextUtils.isEmpty(sendVoiceChangeSoundEvent.getSeat())) {
                PermissionManager.checkRecordPermission(getActivity(), new RecordPermissionCallback(this, sendVoiceChangeSoundEvent));
            } else if (mActivityViewModel.isOwner.getValue()) {
                radioMsgUseCase.sendVoiceChangeSound(sendVoiceChangeSoundEvent.getSeat(), sendVoiceChangeSoundEvent.getState(), sendVoiceChangeSoundEvent.getTuid());
            }
        }
    }

    // The choice is sent first, then an open user info dialog is closed.
    public final void handleSelectFunny(RadioSelectFunnyEvent radioSelectFunnyEvent) {
        radioDataViewModel.sendSelectFunny(ruid, radioSelectFunnyEvent.getId(), radioSelectFunnyEvent.getTuid());
        if (userInfoDialog != null && userInfoDialog.isShowing()) {
            userInfoDialog.dismiss();
        }
    }

    // Expects mWrapRoomInfo and its room param info to be non-null; the room name bean saved to
    // the business view model is the one just read back from radioMicViewModel.
    public final void updateRoomNameInfo() {
        radioMicViewModel.setRoomNameInfoBean(mWrapRoomInfo.getNaming());
        radioMicViewModel.setRoomNameSeatInfoBeanList(mWrapRoomInfo.getRoomParamInfoBean().getNamingList());
        //保存房间名信息
        mRoomBusinessViewModel.setRoomNameInfoBean((MicRoomNameBean) radioMicViewModel.getRoomNameBean().getValue());
    }

    public final void initPublicChatDialog() {
        // The dialog handle is built once and reused; later calls skip straight to the shared
        // setup below.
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
        }
        // These lines run on every call, not only when the handle is first created, so each call
        // sets the voice-to-text flag again and adds another layout listener.
        publicChatDialogHandle.canVoiceToText(canUseVoiceToText());
        publicChatDialogHandle.addOnGlobalLayoutListener((isOpen, softKeyboardHeight) -> {
            updateRoomControls(isOpen, softKeyboardHeight);
        });
    }

    public final void handleChangeWheatMode(ChangeWheatModeEvent changeWheatModeEvent) {
        // A null event is ignored; the mode change also passes whether this room was converted
        // from a video room.
        if (changeWheatModeEvent != null) {
            changeWheatModeUseCase.sendChangeWheatMode(changeWheatModeEvent.getUid(), changeWheatModeEvent.getWheatMode(),
                    requireActivity(), RoomTypeHelper.isVideoConvertRadioRoom(mWrapRoomInfo));
        }
    }

    public final void handleShowFansGroup(ShowFansGroupEvent showFansGroupEvent) {
        showFansCardDialog();
    }

    public final void updateRadioTitle() {
        // The title is set only when a non-empty radio title exists; colour info is optional and
        // stays null when the room info or option bean is missing.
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

    // Bound to the fragment lifecycle until ON_DESTROY, unlike the reset-room stream below, which
    // follows the view lifecycle; events are delivered on the main thread.
    public void registerGRVideoPlayEvent() {
        V6RxBus.INSTANCE.toObservable(getHolderId(), GRVideoPlayEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(grVideoPlayEvent -> {
                    onGrVideoPlayEvent(grVideoPlayEvent);
                });
    }

    // Bound to the view lifecycle owner, not the fragment, so this must run after the view exists
    // (it is called from onViewCreated) and is disposed when the view is destroyed.
    public void registerResetRoomInfoData() {
        V6RxBus.INSTANCE.toObservable(getHolderId(), ToNextRoomEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this.getViewLifecycleOwner(),
                        Lifecycle.Event.ON_DESTROY))
                .subscribe(new CommonObserver<Object>() {
                    @Override
                    public void onNext(Object obj) {
                        // Every event on this stream is cast to ToNextRoomEvent, so nothing else
                        // may be posted under this holder id with that class.
                        ToNextRoomEvent toNextRoomEvent = (ToNextRoomEvent) obj;
                        // The enter-room dialog is shown only while the host activity is alive and
                        // not finishing, and only when the event carries enter-room data.
                        if (getActivity() != null && !getActivity().isFinishing()
                                && toNextRoomEvent.getShowEnterRoom() != null) {
                            showEnterRoomDialog(toNextRoomEvent.getShowEnterRoom());
                        }
                    }

                });

    }

    public final void observeCallRoom() {
        callRoomViewModel = new ViewModelProvider(this).get(RadioCallRoomViewModel.class);
        // Observed with the fragment as owner, so updates continue for the fragment's life, not
        // only while the view exists.
        callRoomViewModel.getUpdateApplyNum().observe(this, Boolean -> {
            requestApplyVoiceNum(Boolean);
        });
        callRoomViewModel.getMNewCount().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                onCallCountChanged(s);
            }

            //更新呼人上麦消息
            private void onCallCountChanged(String s) {
                // An empty or null count shows as 0 on the bottom view.
                int callCnt = 0;
                if (!TextUtils.isEmpty(s)) {
                    callCnt = Integer.parseInt(s);
                }
                radioBottomView.updateCallCount(callCnt);
            }
        });
    }

    // The more-count visibility refreshes only when the event is present and the bottom view
    // exists.
    public final void handleIndicateEvent(IndicateEvent indicateEvent) {
        if (indicateEvent != null && radioBottomView != null) {
            radioBottomView.refreshMoreCountVisibility();
        }
    }

    public final void handleRoomRouterEvent(RoomRouterEvent roomRouterEvent) {
        LogUtils.dToFile(TAG, "registerRxEvent--->roomRouterEvent==" + roomRouterEvent);
        // A null event is logged above and then dropped.
        if (roomRouterEvent == null) {
            return;
        }
        // Each branch that uses the bottom view does nothing when it has not been created yet.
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
            // The close route passes true and the open route passes false.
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
                V6RxBus.INSTANCE.postEvent(new RoomMoreEvent("RoomSetting", 18));
                break;
            case "router://ad/acivity/module/rmore_voice_connect_pk":
                V6StatisticProxy.Companion.sendV6StatisticsEvent(RoomStatisticEvents.Companion.roomCommonClick("Voice_PK_click",
                        ruid, "Voice_PK"));
                showVoiceConnectPk();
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
                sendGiftFromRouter(roomRouterEvent);
                break;
            case "router://ad/acivity/module/follow_anchor":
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
                // The gift position is applied only if the returned box is a V2 or V3 dialog; any
                // other result, including null, is ignored.
                Fragment giftBox = showGiftBox(null, null, true, null, null);
                if (giftBox instanceof BaseGiftBoxDialogV2) {
                    ((BaseGiftBoxDialogV2) giftBox).setGiftPosition(roomRouterEvent.getParamId());
                } else if (giftBox instanceof BaseGiftBoxDialogV3) {
                    ((BaseGiftBoxDialogV3) giftBox).setGiftPosition(roomRouterEvent.getParamId());
                }
                break;
            }
            case "router://ad/acivity/implicit/send_red_packet": //发送红包
                sendRedEnvelope(roomRouterEvent.getNum(), roomRouterEvent.getGid());
                break;
            case "router://ad/acivity/module/fshare": //打开分享框
                if (radioBottomView != null) {
                    radioBottomView.showShareDialog();
                }
                break;
            case "router://ad/acivity/module/openNaming":
                V6RxBus.INSTANCE.postEvent(new ClickRoomNameEvent((MicRoomNameBean) radioMicViewModel.getRoomNameBean().getValue()));
                break;
            case "router://ad/acivity/module/fvangle": {
                RoomTitleView titleView = roomTitleView;
                if (titleView != null) {
                    titleView.showGuardDialog();
                }
                StatiscProxy.setEventTrackOfFvangleModule();
                break;
            }
            // Routers not listed here are ignored.
            default:
                break;
        }

    }

}
