package cn.v6.multivideo.fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import cn.v6.giftanim.bean.GiftInfo;
import cn.v6.infocard.util.UserInfoDialogBridging;
import cn.v6.multivideo.adapter.MarqueeAdapter;
import cn.v6.multivideo.bean.MarqueeListBean;
import cn.v6.multivideo.bean.RadioLoveProgressBean;
import cn.v6.multivideo.bean.RadioProgrssContent;
import cn.v6.multivideo.converter.RadioGameConverter;
import cn.v6.multivideo.event.OpenGiftBoxEvent;
import cn.v6.multivideo.event.RadioGameAnimEvent;
import cn.v6.multivideo.util.room.RoomRadioMicUseCase;
import cn.v6.multivideo.viewmodel.RadioSmallViewModel;
import cn.v6.multivideo.viewmodel.RoomRadioFunctionViewModel;
import cn.v6.sixroom.lotterygame.event.LotterRealSendGiftEvent;
import cn.v6.sixroom.sglistmodule.event.RadioRankChangedEvent;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.bean.radio.PaiPaiRoundEndSocketInfo;
import cn.v6.garnetro.bean.radio.RadioPaiMaiGameStartBean;
import cn.v6.garnetro.event.RadioIntroChangedEvent;
import cn.v6.garnetro.event.RadioLoveProgressEvent;
import cn.v6.garnetro.gift.HoldHandAnimHelp;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.router.RouterDispatcher;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatBaseFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatDynamicFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatLove2Fragment;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatLoveFragment;
import cn.v6.garnetro.ui.phone.call.RadioCallSequence;
import cn.v6.garnetro.ui.view.RadioBottomView;
import cn.v6.garnetro.ui.view.RoomTitleView;
import cn.v6.garnetro.ui.view.VerticalMarqueeView;
import cn.v6.garnetro.usecase.RadioMsgUseCase;
import cn.v6.garnetro.v6library.bean.MiniGameBean;
import cn.v6.garnetro.v6library.bean.RadioMICListBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.GiftBoxEvent;
import cn.v6.garnetro.v6library.event.IndicateEvent;
import cn.v6.garnetro.v6library.event.JavascriptEvent;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent;
import cn.v6.garnetro.v6library.event.UnReadCountEvent;
import cn.v6.garnetro.v6library.utils.IdPropertyUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.PipModeCache;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.VideoWallConfigKV;
import cn.v6.garnetro.viewmodel.GRPublishVideoViewModel;
import cn.v6.garnetro.viewmodel.MoreViewModel;
import cn.v6.garnetro.viewmodel.RadioDataViewModel;
import cn.v6.garnetro.viewmodel.RadioMicViewModel;
import cn.v6.garnetro.viewmodel.RadioPaiMaiGameViewModel;
import cn.v6.garnetro.viewmodel.RoomGameViewModel;
import cn.v6.garnetro.widgets.radioroom.RadioRoomTitleView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.hf.imhfmodule.manager.HFIMUnreadCountViewModel;
import com.v6.core.sdk.V6ManyAudioManager;
import com.v6.room.api.PublicChatDialogHandle;
import com.v6.room.api.PublicChatHandle;
import com.v6.room.bean.RadioRoomInfoBean;
import com.v6.room.bean.ShowEnterRoom;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.event.RoomRouterEvent;
import com.v6.room.util.RoomTypeHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;
import tv.danmaku.ijk.media.example.mediaplay.V6PlayerHolder;

@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 2,
        subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class RadioFragment extends MultiBaseRoomFragment<ViewDataBinding> implements View.OnClickListener, RadioBottomView.OnRadioBottomViewListener,
        RoomTitleView.OnClickTitleViewListener, RoomFragmentBusinessable, RadioActivityBusiness, V6PlayerHolder {

    public static final String TAG = RadioFragment.class.getSimpleName();

    // 消息历史及输入
    public PublicChatHandle publicChatHandle;
    public PublicChatDialogHandle publicChatDialogHandle;


    /**
     * 初始化标识
     */
    public boolean isInitialized = false;

    public EventObserver eventObserver;

    // 顶部标题
    public RadioRoomTitleView roomTitleView;

    // 麦上用户ViewModel
    public RadioMicViewModel radioMicViewModel;

    // 帽子管理的ViewModel
    public RoomRadioFunctionViewModel radioFunctionViewModel;

    public RadioBottomView radioBottomView;

    public RadioSeatBaseFragment seatFragment;

    public RadioCallSequence callSequence;

    public HoldHandAnimHelp holdHandAnimHelp;

    public boolean canSendRoomNameGift = false;

    public View contentView;

    public HFIMUnreadCountViewModel unreadCountViewModel;

    public MoreViewModel moreViewModel;
    public RadioDataViewModel radioDataViewModel;
    public GRPublishVideoViewModel grPublishVideoViewModel;
    public RoomGameViewModel roomGameViewModel;
    public VerticalMarqueeView marqueeView;

    public String gameUrl = "";   // 游戏地址
    public String gameId = "";    // 游戏id
    public MiniGameBean miniGameBean = null;

    /**
     * 从小窗口进入
     */
    public boolean fromSmallView;

    public EventObserver appStateObserver;

    public RadioPaiMaiGameViewModel paiMaiGameViewModel;

    public RoomRadioMicUseCase radioMicUseCase;

    // This is created with the fragment itself at construction time.
    public ChatSocketCallBackImpl chatSocketCallBack = new RadioSocketCallback(this);

    public RadioMsgUseCase radioMsgUseCase;

    public final void leaveRoom() {
        // When the room may jump to the video wall, the audience state is refreshed instead and
        // the room is not finished.
        if (VideoWallConfigKV.Companion.isRoomCanJump()) {
            refreshAudienceState("video_wall_auto_old");
            return;
        }
        // The small view is closed only for a logged-in user.
        if (UserInfoUtils.isLogin()) {
            RadioSmallViewModel radioSmallViewModel = new ViewModelProvider(this)
                    .get(RadioSmallViewModel.class);
            radioSmallViewModel.closeView(ruid, RoomTypeHelper.isVideoConvertRadioRoom(mWrapRoomInfo));
        }
        if (paiMaiGameViewModel != null) {
            paiMaiGameViewModel.closeRoom();
        }
        // The voice request is closed before publishing stops and the room finishes.
        sendVoiceCloseOrRefuse();
        V6ManyAudioManager.stopPublish(false);
        finishRoom();
    }

    public final String buildRuidParam(String anchorUid) {
        // For example, "123" becomes "&a-ruid=123".
        return "&a-ruid=" + anchorUid;
    }

    public final void onActivityClick(View view) {
        Tracker.onClick(view);
        showOnActivity();
    }

    public final void handleGiftLink(GiftInfo giftInfo) {
        // Link type "1" opens a room for the linked uid, and "2" opens the link URL. Other types
        // do nothing.
        if ("1".equals(giftInfo.getLinktype())) {
            //房间链接
            showEnterRoomDialog(new ShowEnterRoom("", giftInfo.getLinktuid()));
        } else if ("2".equals(giftInfo.getLinktype())) {
            //URL链接
            IntentUtils.gotoEvent(requireActivity(), giftInfo.getLink());
        }
    }

    public final void handleLoveProgress(RadioLoveProgressBean radioLoveProgressBean) {
        if (radioLoveProgressBean == null || radioLoveProgressBean.getContent() == null) {
            return;
        }
        RadioProgrssContent content = radioLoveProgressBean.getContent();
        //Progress为空或为0时游戏结束，重置游戏状态
        if (TextUtils.isEmpty(content.getProgress()) || "0".equals(content.getProgress())) {
            resetGameState();
            if (holdHandAnimHelp != null) {
                holdHandAnimHelp.onPause();
            }
            if (content.getBackgroundUrl() != null) {
                setVoiceBackgroundImage(content.getBackgroundUrl());
            }
        } else {
            // This is true only when there is no seat fragment yet. It decides below whether the
            // start animation runs.
            boolean isFirstCreate = true;
            String currentGameId = null;
            if (seatFragment == null) {
                isFirstCreate = true;
            } else {
                isFirstCreate = false;
                currentGameId = seatFragment.getGameId();
            }
            //如果游戏信息改变，重新创建游戏界面
            if (!(seatFragment instanceof RadioSeatLoveFragment || seatFragment instanceof RadioSeatLove2Fragment)
                    || TextUtils.isEmpty(content.getRoundId()) || !(content.getRoundId().equals(currentGameId))) {
                // Progress "5" opens the love seats with the server-supplied duration. Any other
                // non-zero progress value is passed through as the stage.
                if ("5".equals(content.getProgress())) {
                    showLoveSeatFragmentWithDuration(content.getDuration());
                } else {
                    showLoveSeatFragment(content.getProgress());
                }
                reloadAfterRtcChange(true);
                radioMicViewModel.setLoveGameUserList(radioLoveProgressBean.getContent().getUserList());
                // The round id is stored on the new fragment so the next progress message with the
                // same round takes the update-only branch.
                seatFragment.setGameId(content.getRoundId());
                // The intro animation is posted only when no seat fragment existed before this
                // call. Rebuilding an existing one for a new round skips it.
                if (isFirstCreate) {
                    V6RxBus.INSTANCE.postEvent(new RadioGameAnimEvent(content.getAnimateUrl()));
                }
            } else {
                //如果游戏信息没有变，更新游戏界面
                V6RxBus.INSTANCE.postEvent(new RadioLoveProgressEvent(content));
            }
        }
    }

    public final void updatePrivateMsgUnread() {
        // A LiveData value that has not yet been set counts as zero unread messages.
        int unreadCount = unreadCountViewModel.getUnreadCountLiveData().getValue() == null ?
                0 : unreadCountViewModel.getUnreadCountLiveData().getValue();
        radioBottomView.updatePrivateMsgUnreadCount(unreadCount);
    }

    /**
     * 请求当前语音游戏的进度
     */
    public final void requestRadioGameProgress() {
        WrapRoomInfo mWrapRoomInfo = this.mWrapRoomInfo;
        // Progress is requested only when the room has a non-empty voice game mode, which is sent
        // with the "progress" command.
        if (mWrapRoomInfo != null && mWrapRoomInfo.getLiveinfoBean() != null
                && !TextUtils.isEmpty(this.mWrapRoomInfo.getLiveinfoBean().getVoiceGameMode())) {
            sendTcpCmd(new RadioGameConverter(this.mWrapRoomInfo.getLiveinfoBean().getVoiceGameMode(), "progress", rid));
        }
    }

    public final void updateMarquee(final MarqueeAdapter pagerAdapter, MarqueeListBean marqueeListBean) {
        // A null or empty list hides the marquee.
        if (marqueeListBean == null || marqueeListBean.getList() == null || marqueeListBean.getList().size() <= 0) {
            marqueeView.setVisibility(View.GONE);
            marqueeView.stopFlipping();
        } else {
            // Flipping is stopped before the adapter data changes and restarted only for more than
            // one item. A single item stays static.
            marqueeView.stopFlipping();
            // The rotation is given in seconds and the flip interval in milliseconds, for example
            // 3 → 3000 ms.
            marqueeView.setFlipInterval(marqueeListBean.getRotationSecond() * 1000);
            pagerAdapter.setData(marqueeListBean.getList());
            pagerAdapter.notifyDataSetChanged();
            marqueeView.setVisibility(View.VISIBLE);
            if (marqueeListBean.getList().size() > 1) {
                marqueeView.startFlipping();
            }
        }

    }

    /**
     * WebView事件通知
     */
    public final void handleJavascriptEvent(JavascriptEvent event) {
        LogUtils.dToFile(TAG, "registerRxEvent--javascriptEvent==" + event);
        if (TextUtils.equals(event.getMethod(),
                "method_open_profile_card")) {
            try {
                JSONObject jsonObject = new JSONObject(event.getParameters());
                //开始解析
                String uid = JsonParseUtils.getString(new JSONObject(event.getParameters()), "uid");
                String type = null;
                // type is read only when present. A null type or "room" opens the room card, and
                // any other type opens the IM-group card.
                if (jsonObject.has("type")) {
                    type = JsonParseUtils.getString(new JSONObject(event.getParameters()), "type");
                }
                // Users with a special identity cannot be inspected. A toast is shown instead of
                // the card.
                if (IdPropertyUtil.isNotClickableWithShowWealth(uid)) {
                    // 特殊身份不可查看个人详情
                    ToastUtils.showToast(this.getString(cn.v6.garnetro.R.string.special_identify_cannot_check_info));
                } else {
                    String sourceId = jsonObject.optString("sourceId", "");
                    if (!TextUtils.isEmpty(type) && !TextUtils.equals(type, "room")) {
                        ((UserInfoDialogBridging) getUserInfoDialog()).showInImGroup(uid, "", true, "3");
                    } else {
                        getUserInfoDialog().show(uid, sourceId);
                    }
                }
            } catch (JSONException e) {
                // Malformed parameters are logged and the event is ignored.
                e.printStackTrace();
            }
        } else if (TextUtils.equals(event.getMethod(), "appEnterRoom_gotoRoomForInsideRoom")) {
            SimpleRoomBean simpleRoomBean = JsonParseUtils.json2Obj(event.getParameters(), SimpleRoomBean.class);
            // Parameters that do not parse to a room are dropped silently.
            if (simpleRoomBean == null) {
                return;
            }
            String rid = simpleRoomBean.getRid();
            String uid = simpleRoomBean.getUid();
            boolean isConfirm = simpleRoomBean.isConfirm();
            if (mRoomBusinessViewModel != null) {
                ShowEnterRoom showEnterRoom = new ShowEnterRoom(rid, uid);
                showEnterRoom.setConfirm(isConfirm);
                // postValue is used, so the enter-room request is delivered on the main thread.
                mRoomBusinessViewModel.getShowEnterRoom().postValue(showEnterRoom);
            }
        }
    }

    public final void updateMicList(RadioMICListBean radioMICListBean) {
        boolean isAudioMode = isRtmpAudioMode();
        radioMicViewModel.parseMIClist(radioMICListBean, isAudioMode);

        // Without a seat view, only the mic list is parsed. Seat rebuilds, playback, call sequence
        // and chat filtering all wait until it exists.
        if (seatFragment == null) {
            return;
        }

        //麦位数量变化时重新布局
        int currentMicSize = RoomTypeHelper.getSiteNumber(getWrapRoomInfo());
        int newMicSize = SafeNumberSwitchUtils.switchIntValue(radioMICListBean.getWheatNum());
        if (currentMicSize != newMicSize) {
            // When the seat count changes, the new count is written to the room info before the
            // seat view is rebuilt. The following mic lists are then compared against it.
            mWrapRoomInfo.getVoiceInfo().setWheatNum(newMicSize);

            refreshSeatFragment();
            if (seatFragment != null) {
                seatFragment.initData(getActivity(), this, this, this, this, fromSmallView, getWrapRoomInfo().getVoiceRtcType());
            }

            // The mic list is parsed a second time after the seat view has been rebuilt and
            // re-initialised.
            radioMicViewModel.parseMIClist(radioMICListBean, isAudioMode);

        }

        // Playback is stopped while the user is on a mic. Otherwise it is started only in RTMP
        // audio mode.
        if (radioMicUseCase.isMyselfOnMic()) {
            stopAudioPlayback();
        } else {
            if (isAudioMode) {
                startAudioPlayback();
            }
        }

        if (callSequence != null) {
            callSequence.updateCallStatus(radioMicUseCase.getAllMIClist());
            callSequence.updateLoginUserOnline(radioMicUseCase.getMyselfMICBean());
            callSequence.updateRadioCallSequence(radioMicUseCase.getApplyingMIClist());
            callSequence.updateRadioOnLineMicList(radioMicUseCase.getRealOnLineList());
        }

        if (RoomTypeHelper.isVideoConvertRadioRoom(mWrapRoomInfo)) {
            //更新电话排麦按钮的数字角标
            radioBottomView.updateCallCount(radioMicUseCase.getApplyingMIClist().size());
        }
        //获取游戏帽子
        radioFunctionViewModel.getHatList(this, mWrapRoomInfo.getRoominfoBean().getId(),
                canSendRoomNameGift);
        //更新麦上用户列表
        if (roomTitleView != null) {
            roomTitleView.setOnlineMIClist(getMicList());
        }
        //房间消息过滤麦上用户
        if (publicChatHandle != null) {
            // In a video-converted room with zero seats, an empty set is subscribed, so no uids
            // are filtered from room messages.
            if (RoomTypeHelper.isVideoConvertRadioRoom(mWrapRoomInfo)
                    && RoomTypeHelper.getSiteNumber(mWrapRoomInfo) == 0) {
                publicChatHandle.subscribeRoomMsg(new HashSet<>());
            } else {
                Set<String> micUidSet = radioMicUseCase.getMicUidList();
                //过滤的人群加一个房间名人员
                if (!TextUtils.isEmpty(radioMicViewModel.getRoomNameUid())) {
                    // The room-name holder is added to the same set returned by the use case, then
                    // the set is subscribed.
                    micUidSet.add(radioMicViewModel.getRoomNameUid());
                }
                publicChatHandle.subscribeRoomMsg(micUidSet);
            }
        }

        if (publicChatDialogHandle != null) {
            publicChatDialogHandle.canVoiceToText(canUseVoiceToText());
        }
        boolean isOnMic = isOwnExistsForList();
        mActivityViewModel.isGetMic.setValue(isOnMic);

        if (radioBottomView != null) {
            radioBottomView.onMicChange(isOnMic);
            //排麦发生变化更新按钮状态
            radioBottomView.updateCallIcon(radioMicUseCase.mySelfIsApplying());

        }

        //仅在首次满足条件时执行一次
        if (!isInitialized) {
            RadioMICListBean.RadioMICContentBean radioMICContentBean = radioMicUseCase.getMyselfMICBean();
            if (radioMICContentBean != null && "2".equals(radioMICContentBean.getFlag())) {
                isInitialized = true;
                showMicPopup();
                grPublishVideoViewModel.grIsPlayVideo();
            }
        }

        // The regimental warfare check runs only for the dynamic seat layout.
        if (seatFragment != null && seatFragment instanceof RadioSeatDynamicFragment) {
            checkRegimentalWarfare();
        }
        // The on-line mic list is pushed to the business view model on every update, even when no
        // seat view exists.
        mRoomBusinessViewModel.setCurRadioMicList(radioMicUseCase.getRealOnLineList());
    }


    public final void showRegimentalWarfareTip(boolean isReserveVolume) {
        // This is a one-shot flag. It is cleared and marked as shown on first use, and the
        // indicate event is posted only when isReserveVolume is true.
        Boolean isRegimentalWarfare = (Boolean) LocalKVDataStore.get("key_is_regimental_warfare", false);
        //显示过一次这个小条即可
        if (isRegimentalWarfare) {
            LocalKVDataStore.put("key_is_regimental_warfare", false);
            LocalKVDataStore.put("key_is_regimental_warfare_is_show", true);
            if (isReserveVolume) {
                V6RxBus.INSTANCE.postEvent(new IndicateEvent());
            }
        }
    }


    // This clears the PiP cache, opens the video wall, sets the room-can-jump flag checked by
    // leaveRoom, then closes the voice session and finishes the room.
    public final void openVideoWall(String module) {
        Bundle bundle = new Bundle();
        bundle.putString("module", module);
        PipModeCache.INSTANCE.clean();
        ARouter.getInstance().build("/garnetro/video_wall_activity").with(bundle).navigation();
        VideoWallConfigKV.Companion.updateRoomCanJump();
        sendVoiceCloseOrRefuse();
        V6ManyAudioManager.stopPublish(false);
        finishRoom();
    }

    public final void postRouterGiftEvent(RoomRouterEvent event) {
        V6RxBus.INSTANCE.postEvent(new LotterRealSendGiftEvent(event.getRouter(),
                event.getParamId(),
                event.getNum(),
                event.getGid(),
                event.getAttach(),
                event.getTuid(),
                event.getFrom()));
    }

    public final void onGiftBoxEvent(GiftBoxEvent event) {
        // A non-empty user list takes precedence over the single user in the event.
        if (event.getUserInfoBeans() != null && event.getUserInfoBeans().size() > 0) {
            showGiftBox(null, event.getGiftId(), false, event.getUserInfoBeans(),event);
        } else {
            showGiftBox(event.getUserInfoBean(), event.getGiftId(), false,null, event);
        }
    }

    // The observers are detached for each event type, and the registrations must match these
    // types.
    public final void unregisterEvents() {
        EventManager.getDefault().detach(eventObserver, LoginEvent.class);
        EventManager.getDefault().detach(eventObserver, RadioRankChangedEvent.class);
        EventManager.getDefault().detach(eventObserver, UnReadCountEvent.class);
        EventManager.getDefault().detach(appStateObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().detach(appStateObserver, ToAppBackgroundEvent.class);
    }



    public final void onMarqueeItemClick(int position, View view) {
        MarqueeListBean marqueeListBean = radioDataViewModel.getMarqueeListDates().getValue();
        // Positions beyond the current list are ignored, since the list may have changed since the
        // click.
        if (marqueeListBean == null || marqueeListBean.getList() == null || position >= marqueeListBean.getList().size()) {
            return;
        }

        MarqueeListBean.ItemBean itemBean = marqueeListBean.getList().get(position);

        // This requires the clicked view to belong to a FragmentActivity.
        FragmentActivity context = (FragmentActivity) view.getContext();

        // Type "1" opens an event page, "2" an H5 dialog, and "3" an app route. Other types are
        // ignored.
        if (TextUtils.equals(itemBean.getType(), "1")) {
            IntentUtils.startEventActivity(itemBean.getUrl());
        } else if (TextUtils.equals(itemBean.getType(), "2")) {
            IntentUtils.showH5DialogFragment(context, itemBean.getUrl());
        } else if (TextUtils.equals(itemBean.getType(), "3")) {
            RouterDispatcher.getInstance().executeRouter(context, itemBean.getAndroidRoute());
        }
    }

    public final void scheduleGameEnter() {
        // A saved mini game is restored first. Without one, an empty gameUrl hides the
        // back-to-game views.
        if (miniGameBean != null) {
            roomGameViewModel.restoreGame(ruid);
        } else {
            if (TextUtils.isEmpty(gameUrl)) {
                updateBackGameViews(false, null);
            } else {
                // interval(600 ms) with take(1) gives a single tick, value 0, after 600 ms. It is
                // delivered on the main thread and disposed at the view's ON_DESTROY.
                Observable.interval(600, TimeUnit.MILLISECONDS)
                        .take(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(RxLifecycleUtilsKt.bindLifecycle(getViewLifecycleOwner(), Lifecycle.Event.ON_DESTROY))
                        .subscribe(aLong -> showHalfGameDialog(aLong),
                                Throwable::printStackTrace);
            }
        }
    }

    public final void scheduleGameEnterCallback() {
        if (miniGameBean != null) {
            roomGameViewModel.restoreGame(ruid);
        } else {
            if (TextUtils.isEmpty(gameUrl)) {
                updateBackGameViews(false, null);
            } else {
                // This is the same delayed single tick as scheduleGameEnter, but it opens the
                // full-size game dialog.
                Observable.interval(600, TimeUnit.MILLISECONDS)
                        .take(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(RxLifecycleUtilsKt.bindLifecycle(getViewLifecycleOwner(), Lifecycle.Event.ON_DESTROY))
                        .subscribe(aLong -> showFullGameDialog(aLong));
            }
        }
    }

    public final Unit onPaiMaiGameStart(RadioPaiMaiGameStartBean radioPaiMaiGameStartBean) {
        // The pai-pai game mode is applied before the null check. The background changes only when
        // a non-empty URL is present. Unit is returned for Kotlin callers.
        this.applyRadioGameMode(radioPaiMaiGameStartBean, RoomTypeHelper.INSTANCE.getGameModePaiPai());
        if (radioPaiMaiGameStartBean != null
                && radioPaiMaiGameStartBean.getContent().getContent() != null
                && !radioPaiMaiGameStartBean.getContent().getContent().getBackgroundUrl().isEmpty()) {
            this.setVoiceBackgroundImage(radioPaiMaiGameStartBean.getContent().getContent().getBackgroundUrl());
        }
        return Unit.INSTANCE;
    }

    public final Unit onPaiPaiRoundEnd(PaiPaiRoundEndSocketInfo paiPaiRoundEndSocketInfo) {
        // The game state is always reset at round end, and the background is replaced only when
        // one is supplied.
        this.resetGameState();
        if (paiPaiRoundEndSocketInfo != null
                && paiPaiRoundEndSocketInfo.getContent().getContent() != null
                && paiPaiRoundEndSocketInfo.getContent().getContent().getBackground() != null) {
            this.setVoiceBackgroundImage(paiPaiRoundEndSocketInfo.getContent().getContent().getBackground());
        }
        return Unit.INSTANCE;
    }

    public final void onOpenGiftBox(OpenGiftBoxEvent openGiftBoxEvent) {
        UserInfoBean userInfoBean = null;
        // A target user is built only when both uid and alias are non-empty. Otherwise the gift
        // box opens with no preselected user.
        if (!TextUtils.isEmpty(openGiftBoxEvent.getUid()) && !TextUtils.isEmpty(openGiftBoxEvent.getAlias())) {
            userInfoBean = new UserInfoBean();
            userInfoBean.setUid(openGiftBoxEvent.getUid());
            userInfoBean.setUname(openGiftBoxEvent.getAlias());
            userInfoBean.setUserpic(openGiftBoxEvent.getUserPic());
        }
        showGiftBox(userInfoBean, openGiftBoxEvent.getGiftId(), false, null, null);
    }

    /**
     * 房间的标题/简介修改了
     *
     * @param rchangeBean
     */
    public final void onRadioRoomInfoChanged(RadioRoomInfoBean rchangeBean) {
        //更新标题
        if (mWrapRoomInfo.getRoomParamInfoBean() != null) {
            mWrapRoomInfo.getRoomParamInfoBean().setRadioRoomInfoBean(rchangeBean);
            updateRadioTitle();
        }
        V6RxBus.INSTANCE.postEvent(new RadioIntroChangedEvent(1));
    }

    public final void sendRefuseVoiceCommand() {
        // The refuse command is sent only when the logged-in user is in the apply list.
        if (radioMicUseCase.isOwnExitsForApplyList()) {
            radioMsgUseCase.sendVoiceRefuseCommand(UserInfoUtils.getLoginUID());

        }
    }

}
