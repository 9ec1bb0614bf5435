package cn.v6.multivideo.fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import cn.v6.giftanim.utils.MultiGiftWhiteListManager;
import cn.v6.multivideo.event.RoomExitEvent;
import cn.v6.multivideo.iprovider.RadioMaiHandle;
import cn.v6.multivideo.iprovider.RadioMaiHandleProvider;
import cn.v6.multivideo.util.room.RoomRadioHelper;
import cn.v6.multivideo.view.TouchRelativeLayout;
import cn.v6.room.layer.effects.EffectsCommunicationViewModel;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.dialog.FansCardSettingDialog;
import cn.v6.garnetro.dialog.FansCardUserDialog;
import cn.v6.garnetro.dialog.baseroom.giftbox_v2.BaseGiftBoxDialogV2;
import cn.v6.garnetro.dialog.baseroom.giftbox_v2.GiftReadViewModel;
import cn.v6.garnetro.dialog.baseroom.giftbox_v3.BaseGiftBoxDialogV3;
import cn.v6.garnetro.follow.FollowViewModelV2;
import cn.v6.garnetro.gift.GiftGroupView;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.login.utils.RoomLoginBridging;
import cn.v6.garnetro.pk.impl.RadioPkHandle;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.chat.RadioMsgSocket;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatBaseFragment;
import cn.v6.garnetro.ui.view.RadioBottomView;
import cn.v6.garnetro.ui.view.RoomTitleView;
import cn.v6.garnetro.usecase.RadioMsgUseCase;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.MiniGameBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.statistic.V6StatisticProxy;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.PipModeSwitch;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.viewmodel.AnchorEmojiViewModel;
import cn.v6.garnetro.viewmodel.RadioMicViewModel;
import cn.v6.garnetro.viewmodel.RePlayViewModel;
import cn.v6.garnetro.viewmodel.RioLiveViewModel;
import cn.v6.garnetro.viewmodel.RoomWatchTimeViewModel;
import cn.v6.garnetro.volcanoengine.event.RoomStatisticEvents;
import cn.v6.garnetro.widgets.radioroom.RadioRoomTitleView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.image.hf.HFImageView;
import com.v6.room.api.GiftLayerHandle;
import com.v6.room.api.PublicChatDialogHandle;
import com.v6.room.bean.RoominfoBean;
import com.v6.room.bean.ShowEnterRoom;
import com.v6.room.bean.SpecialGiftTipBean;
import com.v6.room.bean.StockGiftRemindMSGData;
import com.v6.room.bean.VoiceBackgroundBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.util.RoomTypeHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import tv.danmaku.ijk.media.example.mediaplay.V6PlayerHolder;

@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 2, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class RadioFragment extends MultiBaseRoomFragment<ViewDataBinding> implements
        View.OnClickListener, RadioBottomView.OnRadioBottomViewListener, RoomTitleView.OnClickTitleViewListener, RoomFragmentBusinessable, RadioActivityBusiness, V6PlayerHolder {
    public RadioMicViewModel radioMicViewModel;
    public RadioRoomTitleView roomTitleView;
    public HFImageView backgroundImageView;
    public RadioBottomView radioBottomView;
    public RadioSeatBaseFragment seatFragment;
    public RoomLoginBridging roomLoginBridging;
    public RadioPkHandle radioPkHandle;
    public FollowViewModelV2 followViewModel;
    /**
     * 麦上功能句柄
     */
    public RadioMaiHandle maiHandle;
    public RadioMaiHandleProvider maiHandleProvider;
    public FansCardUserDialog fansCardUserDialog;
    public boolean canSendRoomNameGift = false;
    public TouchRelativeLayout touchLayout;
    public RoomWatchTimeViewModel roomWatchTimeViewModel;
    public GiftLayerHandle giftLayerHandle;
    public View contentView;
    public FansCardSettingDialog fansCardSettingDialog;
    public GiftGroupView giftGroupView;
    public String gameId = "";
    public MiniGameBean miniGameBean = null;
    public PublicChatDialogHandle publicChatDialogHandle;
    public FrameLayout bottomContainer;
    public AnchorEmojiViewModel anchorEmojiViewModel;
    public RioLiveViewModel rioLiveViewModel;
    public EffectsCommunicationViewModel effectsViewModel;
    public boolean fromSmallView;
    public Disposable disposable;
    public RadioMsgUseCase radioMsgUseCase;
    public RePlayViewModel rePlayViewModel;
    // Created with the fragment and handed to every RadioMsgSocket built in startCreateSocket.
    public ChatSocketCallBackImpl chatSocketCallBack = new RadioSocketCallback(this);

    public final void postRefresh(final boolean isOpen, final int position) {
        // Runs on the touch layout's queue; skipped when touchLayout is not yet set.
        if (touchLayout != null) {
            touchLayout.post(() -> updateSeatLayout(isOpen, position));
        }
    }

    public void setChatClickable(UserInfoBean userInfo) {
        // A naming user opens the card of the nick-type uid, not the sender's uid. Naming takes
        // precedence over the supreme-mystery check.
        if (userInfo.getIsNaming()) {
            getUserInfoDialog().show(userInfo.getNickType().getUid(), false, "roomPubChat");
        } else if ("1".equals(userInfo.getSupremeMystery())) {
            getUserInfoDialog().show(userInfo.getUid(), false, "supMystery");
        } else {
            getUserInfoDialog().show(userInfo.getUid(), false, "roomPubChat");
        }
    }

    public void setTouchViewListener() {
        // touchLayout must already be set here. A left slide refreshes the gift state and a right
        // slide does nothing.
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
        // In PK mode the content view stays visible and the voice background, image and dynamic
        // layer, is not touched at all.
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
                    // The view's tag holds the last loaded URL, so a repeated room-info refresh
                    // with the same image does not reload it.
                    if (TextUtils.isEmpty(tag) || !tag.equals(appimg)) {
                        // 首次设置或背景图变化时才更新
                        backgroundImageView.setImageURI(appimg);
                        backgroundImageView.setTag(appimg);
                    }
                }
            }

            // Runs whenever a background bean exists, even when its app image is empty.
            setDynamicBackground(voiceBackgroundBean);
        }
    }

    @Override
    public void setWrapRoomInfoData() {
        if (mWrapRoomInfo == null) {
            return;
        }
        // Ids must be set first; the PK handle, mic view model and emoji config below all read
        // ruid and rid.
        setIds();

        radioPkHandle.setUid(ruid).setRid(rid);

        radioMicViewModel.setMRuid(ruid);
        radioMicViewModel.setMRid(rid);

        initAnchorEmojiViewModel();
        anchorEmojiViewModel.getEmojiConfig(true, ruid);
        String voiceTemplate = mWrapRoomInfo.getRoomParamInfoBean().getVoiceTemplate();
        radioMicViewModel.setVoiceRoomWatchMode(mWrapRoomInfo.getVoiceRoomWatchMode());

        updatePkModeStatus();

        canSendRoomNameGift = RoomTypeHelper.isNewTemplate(voiceTemplate);

        GiftReadViewModel giftReadViewModel = new ViewModelProvider(requireActivity()).get(GiftReadViewModel.class);
        if (mWrapRoomInfo.getRoominfoBean() != null) {
            giftReadViewModel.preLoadGiftData(mWrapRoomInfo.getTplType(), mWrapRoomInfo.getRoominfoBean().getId(), mWrapRoomInfo.getRoominfoBean().getRtype());
        }
        // New-template rooms load the room-name gift white list; every other room loads the
        // per-anchor black list.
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
        // refreshSeatFragment may leave seatFragment null, so initialisation is skipped in that
        // case.
        if (seatFragment != null) {
            seatFragment.initData(getActivity(), this, this, this, this, fromSmallView, mWrapRoomInfo.getVoiceRtcType());
        }

        // Scoped to the activity, so other fragments of the same activity share this instance;
        // created once and kept.
        if (rioLiveViewModel == null) {
            rioLiveViewModel = new ViewModelProvider(requireActivity()).get(RioLiveViewModel.class);
        }
        LogUtils.d("mytest2", "setWrapRoomInfoData===");
        rioLiveViewModel.setFlv(mWrapRoomInfo.getLiveinfoBean().getFlvtitle());

        rioLiveViewModel.getWatchIpAddress(ruid, false);
        //标题
        roomTitleView.setViewModelStoreOwner(this);
        roomTitleView.setLifeCycleOwner(this);
        roomTitleView.init(this, this);
        roomTitleView.getFollowStatus();
        updateRadioTitle();

        //底部布局
        radioBottomView.setRadioActivityBusiness(this, canSendRoomNameGift);
        if (!TextUtils.isEmpty(mWrapRoomInfo.getLiveinfoBean().getVoiceGameMode())) {
            radioBottomView.updateRadioGameUI(RoomRadioHelper.gameType(mWrapRoomInfo.getLiveinfoBean().getVoiceGameMode()));
        }
        //礼物动画
        if (giftLayerHandle != null) {
            // Clears gift animations left over for this anchor before the new room's animations
            // start.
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
        // startCreateSocket reuses an existing mChatMsgSocket, so the old socket is stopped before
        // a socket for the new room info is requested.
        stopChatSocket();
        startCreateSocket(mWrapRoomInfo);

        playGiftAnimation();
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
        // Replay gift messages are fetched only for replays whose repeat source is "2".
        if (mWrapRoomInfo.isReplay() && "2".equals(mWrapRoomInfo.getRepeatFrom())) {
            // 如果是回放，则拉取回放礼物消息
            rePlayViewModel.getEventRePlayData(ruid);
        }

        // 麦序
        observeCallRoom();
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
        // Checks run in priority order: invalid room, user in own room, user on the mic list,
        // confirmation wanted, then direct entry.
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
        if (!UserInfoUtils.isLogin()) {
            showRoomLoginDialog();
            return;
        }
        // An empty fb value means the anchor has no fans group, so neither dialog nor page is
        // shown.
        if (TextUtils.isEmpty(mWrapRoomInfo.getRoomParamInfoBean().getFb())) {
            ToastUtils.showToast("主播暂未开通粉丝团");
            return;
        }
        String fansCardUrl = (String) LocalKVDataStore.get("key_fans_brand_url", "");
        // Without a stored fans-brand URL the native dialog is used; with one, the H5 page is
        // opened with the room id appended as the ruid parameter.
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
        // Created on first use and reused for later calls.
        if (fansCardSettingDialog == null) {
            fansCardSettingDialog = new FansCardSettingDialog(mBaseActivity, card -> enterFansRoom(card));
        }
        fansCardSettingDialog.show();
    }

    @Override
    public void showGiftBoxById(String id) {
        // Only V2 and V3 gift boxes accept a preset gift position; any other result ignores the
        // id.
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
        // The delay must be numeric and the message non-empty; otherwise no tip is scheduled and
        // any pending one is left running.
        if (CharacterUtils.isNumeric(data.getDelay()) && !TextUtils.isEmpty(data.getMsg())) {
            if (disposable != null) {
                disposable.dispose();
            }
            long time = Long.parseLong(data.getDelay());
            // Emits exactly one value (0) after `time` seconds, then completes. With delay "5" the
            // tip shows once, 5 s later. Disposing the previous subscription first means only the
            // latest reminder fires, and the ON_DESTROY binding drops a pending tip when the
            // fragment goes away.
            disposable = Observable.intervalRange(0, 1, time, time, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(aLong -> RadioFragment.this.showStockGiftTips(data, aLong));

        }
    }

    public void showPrivateChatLayout(UserInfoBean userBean) {
        if (!UserInfoUtils.isLogin()) {
            StatiscProxy.setEventTrackOfRegisterCurrentModule("pchat");
            showRoomLoginDialog();
            return;
        }
        // A null user opens the private chat list instead of a single conversation.
        if (null != userBean) {
            buildPrivateLayout(userBean);
        } else {
            showPrivateChatList(userBean);
        }
    }

    @Override
    public void showPrivateChatView(UserInfoBean userBean) {
        showPrivateChatLayout(userBean);
    }

    @Override
    public void showPublicChatView(UserInfoBean userBean) {
        if (bottomContainer != null) {
            // Opens the input dialog 200 ms later on the container's queue; nothing happens when
            // bottomContainer is null.
            bottomContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPublicInputDialog(userBean);
                }
            }, 200);
        }
    }

    public void showPublicInputDialog(UserInfoBean userBean) {
        // Not logged in: the login dialog is shown and the dialog is never built.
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
            // Posting null asks the effects layer to remove its current effects while the input
            // dialog is open.
            effectsViewModel.getRemoveEffects().setValue(null);
        }
    }

    public void showRoomLoginDialog() {
        if (roomLoginBridging != null) {
            roomLoginBridging.showLoginDialog();
        }
    }

    @Override
    public void startCreateSocket(WrapRoomInfo mWrapRoomInfo) {
        // Nothing is created when the activity is not usable or room info is missing. The socket
        // is built only once, for the room type and ruid current at that time.
        if (!checkActivityEnable() || mWrapRoomInfo == null) {
            return;
        }
        if (mChatMsgSocket == null) {
            mChatMsgSocket = new RadioMsgSocket(chatSocketCallBack, mWrapRoomInfo.getRoominfoBean().getRtype(), ruid);
        }

        roomTitleView.setSocketListener(null);
    }

    public final void initRadioMaiHandle() {
        // If either the provider or the handle is missing, both are rebuilt through the
        // "/radio/mai" route.
        if (maiHandleProvider == null || maiHandle == null) {
            maiHandleProvider = (RadioMaiHandleProvider) ARouter.getInstance().build("/radio/mai").navigation();
            maiHandle = maiHandleProvider.createRadioMaiHandle(this, this, getActivity());
        }
    }

    public final void onRoomExitEvent(RoomExitEvent roomExitEvent) {
        checkRoomExit();
    }

    public final void updateSpecialGiftIds() {
        if (giftGroupView != null) {
            List<String> specialIds = new ArrayList<>();
            SpecialGiftTipBean specialGiftTip = mRoomBusinessViewModel.getSpecialGiftTipLiveData().getValue();
            // Collects the config's keys, skipping empty ones. With no config an empty list is
            // still set, which clears ids set earlier.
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
        // Returns without adding anything when radio room info is missing or the play intro is
        // empty.
        if (roomInfo.getRoomParamInfoBean() == null ||
                roomInfo.getRoomParamInfoBean().getRadioRoomInfoBean() == null) {
            return;
        }
        String playIntro = roomInfo.getRoomParamInfoBean().getRadioRoomInfoBean().getPlayIntro();
        if (TextUtils.isEmpty(playIntro)) {
            return;
        }
        ArrayList<RoommsgBean> list = roomInfo.getPublicRoommsgBeans();
        RoommsgBean bean = new RoommsgBean();
        // The message text is formatted from the room's rid and the play intro.
        bean.setContent(getResources().getString(cn.v6.garnetro.R.string.public_chat_play_intro_msg, roomInfo.getRoominfoBean().getRid(), playIntro));
        bean.setItemViewType(0);
        bean.setTypeID("102");
        bean.setColor("#FF8A3B");
        // Appended to the room info's public message list, so the intro is shown with the room's
        // other public messages.
        list.add(bean);
    }

}
