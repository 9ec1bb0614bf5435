package cn.v6.multivideo.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import cn.v6.chat.event.OpenRoomGameEvent;
import cn.v6.multivideo.bean.RadioGrabHatFinishBean;
import cn.v6.multivideo.bean.RadioGrabHatFinishPunishBean;
import cn.v6.multivideo.bean.RadioGrabHatGameProgressBean;
import cn.v6.multivideo.bean.RadioGrabHatProgressPunishBean;
import cn.v6.multivideo.bean.RadioLoveHandSuccessBean;
import cn.v6.multivideo.bean.RadioLoveProgressBean;
import cn.v6.multivideo.bean.RaidoGrabHatGameStartBean;
import cn.v6.multivideo.dialog.RadioGrabHatFinishDialog;
import cn.v6.multivideo.event.RadioGameAnimEvent;
import cn.v6.multivideo.util.RadioSeatFactory;
import cn.v6.multivideo.util.room.RoomRadioHelper;
import cn.v6.multivideo.util.room.RoomRadioMicUseCase;
import cn.v6.multivideo.viewmodel.RaidoGrabHatGameViewModel;
import cn.v6.multivideo.viewmodel.RoomRadioFunctionViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.bean.FansCardApplyBean;
import cn.v6.garnetro.bean.RadioGiftListBean;
import cn.v6.garnetro.bean.RadioHeartbeatBean;
import cn.v6.garnetro.bean.RadioPlayIntroBean;
import cn.v6.garnetro.bean.RadioTemplateBean;
import cn.v6.garnetro.bean.RoomMoreGameBean;
import cn.v6.garnetro.dialog.liveroom.LiveFansCardDialog;
import cn.v6.garnetro.event.CancelAnimEvent;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.ui.fragment.radio.PersonalConvertRadioFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioConnectPKFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioNineSeatFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioPersonalFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatBaseFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatBlindDataFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatDynamicFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatGrabHatFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatLoveFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatOpationFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatPaiPaiFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioTeamFightFragment;
import cn.v6.garnetro.ui.view.RadioBottomView;
import cn.v6.garnetro.ui.view.RoomTitleView;
import cn.v6.garnetro.utils.RoomGameBeanFormat;
import cn.v6.garnetro.utils.phone.GameClickListenerUtil;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.RadioMICListBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment;
import cn.v6.garnetro.v6library.event.RoomChatEvent;
import cn.v6.garnetro.v6library.event.ShowLoginDialogEvent;
import cn.v6.garnetro.v6library.event.SwitchLoginTypeEvent;
import cn.v6.garnetro.v6library.socketcore.common.RemoteMsgReceiver;
import cn.v6.garnetro.v6library.statistic.RxDurationStatistic;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.viewmodel.BindPhoneViewModel;
import cn.v6.garnetro.viewmodel.FansCardApplyViewModel;
import cn.v6.garnetro.viewmodel.RadioMicViewModel;
import com.bytedance.applog.tracker.Tracker;
import com.common.bus.BaseMsg;
import com.common.bus.V6RxBus;
import com.google.gson.reflect.TypeToken;
import com.v6.room.api.GiftLayerHandle;
import com.v6.room.bean.ResetData;
import com.v6.room.bean.RoomNameInfoBean;
import com.v6.room.bean.ShowEnterRoom;
import com.v6.room.event.RoomRouterEvent;
import com.v6.room.event.VideoWallEvent;
import com.v6.room.util.RoomTypeHelper;
import java.util.List;
import tv.danmaku.ijk.media.example.mediaplay.V6PlayerHolder;

/**
 * Radio room screen: picks and swaps the seat fragment for the room's current game mode, and
 * reacts to grab-hat, love-hand, gift and socket events. The annotation registers it for popup and
 * chartlet activity elements on room pages of room type 2.
 */
@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 2, subscribeType = {
        ActivitiesElementType.POPUP,ActivitiesElementType.CHARTLET})
public class RadioFragment extends MultiBaseRoomFragment<ViewDataBinding>
        implements View.OnClickListener, RadioBottomView.OnRadioBottomViewListener,
        RoomTitleView.OnClickTitleViewListener, RoomFragmentBusinessable,
        RadioActivityBusiness, V6PlayerHolder {
    public RadioMicViewModel radioMicViewModel;
    public RoomRadioMicUseCase radioMicUseCase;

    public FrameLayout bottomContainer;
    public RadioBottomView radioBottomView;
    public RadioSeatFactory seatFactory;
    public RadioSeatBaseFragment seatFragment;
    public SafeDialogFragment safeDialog;
    public RoomRadioFunctionViewModel radioFunctionViewModel;
    public RaidoGrabHatGameViewModel grabHatGameViewModel;
    public BindPhoneViewModel bindPhoneViewModel;
    public FansCardApplyViewModel fansCardApplyViewModel;
    public RxDurationStatistic durationStatistic;

    public boolean floatShowing = false;

    public GiftLayerHandle giftLayerHandle;

    public boolean canSendRoomNameGift = false;

    public boolean isAnimPlayed = false;
    public View overlayView = null;
    // Created with the fragment, so the socket callback holds a reference to this instance for the
    // fragment's whole lifetime.
    public ChatSocketCallBackImpl chatSocketCallBack = new RadioSocketCallback(this);


    // Each guard drops the request and only logs it. This covers an empty param id, an empty or
    // exactly "0" count, an empty gid, or a param id that matches no gift.
    public final void sendGiftFromRouter(final RoomRouterEvent event) {
        if (TextUtils.isEmpty(event.getParamId())) {
            LogUtils.dToFile("BaseRoomFragment", "toRealSendGift--->" + event.getParamId());
            return;
        }
        if (TextUtils.isEmpty(event.getNum()) || "0".equals(event.getNum())) {
            LogUtils.dToFile("BaseRoomFragment", "toRealSendGift--->" + event.getNum());
            return;
        }
        if (TextUtils.isEmpty(event.getGid())) {
            LogUtils.dToFile("BaseRoomFragment", "toRealSendGift--->" + event.getGid());
            return;
        }
        Gift giftBeanById = GiftJsonParser.getInstance().getGiftBeanById(event.getParamId());
        if (giftBeanById == null) {
            return;
        }
        String title = giftBeanById.getTitle();
        final int danjia = SafeNumberSwitchUtils.switchIntValue(giftBeanById.getPrice());
        final int num = SafeNumberSwitchUtils.switchIntValue(event.getNum());
        // Large sends need a confirm dialog first. For example, a price of 100 with a count of 6
        // gives 600, which asks the user; a price of 100 with a count of 5 gives 500, which sends
        // at once. The confirmed path goes through dispatchRoomRouter, and the direct path goes
        // through postRouterGiftEvent.
        if (danjia * num > 500) {
            new DialogUtils(getActivity(),this).createConfirmDialog(0, "提示",
                    String.format("确认要送出%s吗？", title), "取消", "确认",
                    new DialogUtils.DialogListener() {
                        @Override
                        public void positive(int type) {
                            dispatchRoomRouter(RadioFragment.this, event);
                        }

                        @Override
                        public void negative(int type) {
                        }
                    }).show();
        } else {
            postRouterGiftEvent(event);
        }
    }

    public final void handleShowLoginDialog(ShowLoginDialogEvent showLoginDialogEvent) {
        showRoomLoginDialog();
    }

    public final void openRoomGame(OpenRoomGameEvent openRoomGameEvent) {
        // Game launching needs a live activity, so the event is ignored while it is finishing or
        // absent.
        if (mBaseActivity != null && !mBaseActivity.isFinishing()) {
            RoomMoreGameBean roomGameBean = RoomGameBeanFormat.formatRoomGamBean(openRoomGameEvent.getGameBean(),
                    getBottomHeight());
            GameClickListenerUtil.clickGameItem(mBaseActivity, roomGameBean);
        }
    }

    public final void handleShowEnterRoom(ShowEnterRoom showEnterRoom) {
        if (mRoomBusinessViewModel == null) {
            return;
        }
        LogUtils.d("replayGift", "RadioFragment-showEnterRoomDialog-positive-");
        SimpleRoomBean simpleRoomBean = new SimpleRoomBean();
        simpleRoomBean.setRepeatFrom(showEnterRoom.getReplayFrom());
        simpleRoomBean.setRepeatEffects(showEnterRoom.isReplay());
        LogUtils.d("replayGift", "repeatFrom=>" + showEnterRoom.getReplayFrom() + " ,isReplay" +
                showEnterRoom.isReplay());
        // The replay source and replay flag travel with the target rid and uid inside ResetData,
        // so observers of getResetData receive all of them in one update.
        mRoomBusinessViewModel.getResetData().setValue(new ResetData(showEnterRoom.getRid(),
                showEnterRoom.getUid(), simpleRoomBean));
    }

    public final void handleVideoWallEvent(VideoWallEvent videoWallEvent) {
        refreshAudienceState(videoWallEvent.getModule());
    }


    public final void stopDurationTimer2() {
        if (durationStatistic != null) {
            durationStatistic.stopTimer();
        }
    }

    public final void handleSwitchLoginType(final SwitchLoginTypeEvent event) {
        onSwitchLoginType(event);
    }

    public final void initBindPhoneViewModel() {
        // Scoped to this fragment, so the instance is discarded along with it.
        bindPhoneViewModel = new ViewModelProvider(this).get(BindPhoneViewModel.class);
    }

    public final int getChatBarHeight(){
        // Before the container exists, the fixed public-chat height is used. A container that has
        // not been laid out yet measures 0, so only the bottom bar height is counted.
        if(bottomContainer == null){
            return DensityUtil.getResourcesDimension(R.dimen.radio_public_chat_height);
        }
            return bottomContainer.getMeasuredHeight() + DensityUtil.getResourcesDimension(R.dimen.room_bottom_bar_height);
    }

    public final void handleGrabHatStart(RaidoGrabHatGameStartBean raidoGrabHatGameStartBean){
        if (raidoGrabHatGameStartBean != null && raidoGrabHatGameStartBean.getContent() != null){
            // The game mode is applied even when the inner content is missing. Only the animation
            // and the background depend on it.
            applyRadioGameMode(raidoGrabHatGameStartBean,RoomTypeHelper.INSTANCE.getGameModeHat());
            if (raidoGrabHatGameStartBean.getContent().getContent() != null) {
                // checkPlayed is true here, so the start animation plays even if another game
                // animation already ran.
                playGameAnim(raidoGrabHatGameStartBean.getContent().getContent().getAnimateUrl(),true);
            }
            if (raidoGrabHatGameStartBean.getContent().getContent() != null && !TextUtils.isEmpty(raidoGrabHatGameStartBean.getContent().getContent().getBackgroundUrl())){
                setVoiceBackgroundImage(raidoGrabHatGameStartBean.getContent().getContent().getBackgroundUrl());
            }
        }
    }

    public final void handleGrabHatProgress(BaseMsg baseMsg){
        if (baseMsg != null) {
            if (baseMsg instanceof RadioGrabHatGameProgressBean) {
                RadioGrabHatGameProgressBean bean = (RadioGrabHatGameProgressBean) baseMsg;
                if (bean.getContent() != null && bean.getContent().getContent() != null) {
                    String duration = bean.getContent().getContent().getDuration();
                    // A progress message with an empty or "0" duration returns before the mode is
                    // applied. Punish messages, and any other BaseMsg, always reach
                    // applyRadioGameMode.
                    if (TextUtils.isEmpty(duration) || "0".equals(duration)) {
                        return;
                    }
                    updateStatusText(bean.getContent().getContent().getAnimateUrl());
                }
            } else if (baseMsg instanceof RadioGrabHatProgressPunishBean) {
                RadioGrabHatProgressPunishBean bean = (RadioGrabHatProgressPunishBean) baseMsg;
                if (bean.getContent() != null && bean.getContent().getContent() != null) {
                    updateStatusText(bean.getContent().getContent().getAnimateUrl());
                }
            }
            applyRadioGameMode(baseMsg, RoomTypeHelper.INSTANCE.getGameModeHat());
        }
    }

    public final void handleGrabHatFinish(RadioGrabHatFinishBean grabHatFinishBean){
        if (grabHatFinishBean != null && grabHatFinishBean.getContent() != null){
            // Running animations are cancelled and the game LiveData is cleared before
            // resetGameState rebuilds the seats, so stale game state is not redrawn on the new
            // seat fragment.
            V6RxBus.INSTANCE.postEvent(new CancelAnimEvent());
            grabHatGameViewModel.clearAllLiveData();
            resetGameState();
            RadioGrabHatFinishBean.ContentBean.InnerContentBean innerContentBean = grabHatFinishBean.getContent().getContent();
            if (innerContentBean != null){
                if (!TextUtils.isEmpty(innerContentBean.getBackground())){
                    setVoiceBackgroundImage(innerContentBean.getBackground());
                }

                if (!TextUtils.isEmpty(innerContentBean.getTips())){
                    ToastUtils.showToast(innerContentBean.getTips());
                }
            }
        }
    }

    // seatFragment must already exist when a punish result arrives. The dialog is kept in
    // safeDialog.
    public final void showGrabHatFinishDialog(RadioGrabHatFinishPunishBean radioGrabHatFinishPunishBean){
        if (radioGrabHatFinishPunishBean != null && radioGrabHatFinishPunishBean.getContent() != null && radioGrabHatFinishPunishBean.getContent().getContent() != null){
            safeDialog = new RadioGrabHatFinishDialog(radioGrabHatFinishPunishBean);
            safeDialog.show(getChildFragmentManager(),"RadioGrabHatFinishDialog");
            scheduleDelayedUpdate();
            seatFragment.setGameStartBean(radioGrabHatFinishPunishBean);
        }
    }

    public final void handleLoveHandSuccess(RadioLoveHandSuccessBean radioLoveHandSuccessBean){
        // Only groups of exactly two users play the hold-hands animation. Groups of any other size
        // are skipped.
        List<List<RadioHeartbeatBean>> beans = RoomRadioHelper.convertToHandAnimBean(rid,
                radioLoveHandSuccessBean.getContent().getHandList());
        if (beans != null && beans.size() > 0){
            for (List<RadioHeartbeatBean> bean : beans) {
                if (bean != null && bean.size() == 2){
                    showHoldHandAnim(bean);
                }
            }
        }
        // Content is dereferenced without a null check, so a message without content throws here.
        updateLoveTotal(radioLoveHandSuccessBean.getContent().getTotal());
        reloadAfterRtcChange(true);
        radioMicViewModel.setLoveGameUserList(radioLoveHandSuccessBean.getContent().getUserList());
        seatFragment.setGameId(radioLoveHandSuccessBean.getContent().getRoundId());
    }

    public final void showLoveSeatFragment(String curStep){
        if (seatFragment != null){
            // The old seat fragment is destroyed before being replaced, so two seat fragments are
            // never live at once.
            seatFragment.destory();
        }
        seatFragment = seatFactory.createProduct(RadioSeatLoveFragment.class);
        ((RadioSeatLoveFragment) seatFragment).setCurStep(curStep);
        replaceFragment(R.id.radio_seat_container, seatFragment);
        if (giftLayerHandle != null){
            // Gift layer positions are tied to the seat fragment that was just created, together
            // with the bottom box location.
            giftLayerHandle.setRadioData(seatFragment,radioBottomView.getBoxLocation());
        }
    }

    // Passing false plays only the first animation until isAnimPlayed is cleared elsewhere;
    // passing true always plays. The flag is set even when the url is empty and nothing is posted.
    public final void playGameAnim(String url, boolean checkPlayed) {
        if (!isAnimPlayed || checkPlayed) {
            isAnimPlayed = true;
            if (!TextUtils.isEmpty(url)) {
                V6RxBus.INSTANCE.postEvent(new RadioGameAnimEvent(url));
            }

        }
    }

    /**
     * 重置游戏状态
     */
    public final void resetGameState() {
        radioBottomView.updateRadioGameUI(RoomRadioHelper.gameType(""));
        // The voice game mode is cleared before refreshSeatFragment runs, so the refresh chooses
        // the plain seat layout instead of the finished game's layout.
        mWrapRoomInfo.getLiveinfoBean().setVoiceGameMode("");
        refreshSeatFragment();
        radioMicUseCase.clearGameStatus();
        reloadAfterRtcChange(false);
        radioFunctionViewModel.resetHatFlag();
        // The hat list is reloaded after the flag reset, so it reflects the room after the game.
        radioFunctionViewModel.getHatList(this, mWrapRoomInfo.getRoominfoBean().getId(), canSendRoomNameGift);
    }

    public final void refreshSeatFragment() {

        // PK mode takes priority over every game mode and room type. A fresh
        // RadioConnectPKFragment is created even when one is already shown.
        if (isPkMode()) {
            if (seatFragment == null || seatFragment instanceof RadioConnectPKFragment) {
            } else {
                seatFragment.destory();
            }
            seatFragment = seatFactory.createProduct(RadioConnectPKFragment.class);

        } else {
            radioBottomView.hideConnectLayout(false);
            if (RoomTypeHelper.isGameRoom(mWrapRoomInfo)) {
                String voiceGameMode = mWrapRoomInfo.getLiveinfoBean().getVoiceGameMode();
                // Love mode returns before the replace at the end, which leaves its seat fragment
                // to showLoveSeatFragment.
                if (RoomTypeHelper.INSTANCE.getGameModeLove().equals(voiceGameMode)) {
                    return;
                } else if (RoomTypeHelper.INSTANCE.getGameModePk().equals(voiceGameMode)) {
                    if (!(seatFragment instanceof RadioTeamFightFragment)) {
                        if (seatFragment != null) {
                            seatFragment.destory();
                        }
                        seatFragment = seatFactory.createProduct(RadioTeamFightFragment.class);
                    }
                } else if (RoomTypeHelper.INSTANCE.getGameModeHat().equals(voiceGameMode)) {
                    if (!(seatFragment instanceof RadioSeatGrabHatFragment)) {
                        if (seatFragment != null) {
                            seatFragment.destory();
                        }
                        seatFragment = seatFactory.createProduct(RadioSeatGrabHatFragment.class);
                    }
                } else if (RoomTypeHelper.INSTANCE.getGameModeLove().equals(voiceGameMode)) {
                    if (!(seatFragment instanceof RadioSeatLoveFragment)) {
                        if (seatFragment != null) {
                            seatFragment.destory();
                        }
                        seatFragment = seatFactory.createProduct(RadioSeatLoveFragment.class);
                    }
                } else if (RoomTypeHelper.INSTANCE.getGameConnectPK().equals(voiceGameMode)) {
                    if (!(seatFragment instanceof RadioConnectPKFragment)) {
                        if (seatFragment != null) {
                            seatFragment.destory();
                        }
                        seatFragment = seatFactory.createProduct(RadioConnectPKFragment.class);
                    }
                } else if (RoomTypeHelper.INSTANCE.getGameModePaiPai().equals(voiceGameMode)) {
                    if (!(seatFragment instanceof RadioSeatPaiPaiFragment)) {
                        if (seatFragment != null) {
                            seatFragment.destory();
                        }
                        seatFragment = seatFactory.createProduct(RadioSeatPaiPaiFragment.class);
                    }
                    // Paipai mode hides the connect layout, which every other non-PK path shows.
                    radioBottomView.hideConnectLayout(true);
                } else {
                    int siteNumber = RoomTypeHelper.getSiteNumber(getWrapRoomInfo());
                    // A site number of 8 maps to RadioNineSeatFragment. Any other value is passed
                    // to RadioSeatOpationFragment.
                    if (siteNumber == 8) {
                        seatFragment = seatFactory.createProduct(RadioNineSeatFragment.class);
                    } else {
                        seatFragment = seatFactory.createProduct(RadioSeatOpationFragment.class, siteNumber);
                    }
                }
            } else {
                if (seatFragment != null) {
                    seatFragment.destory();
                }
                if (RoomTypeHelper.isDynamicDateType(getWrapRoomInfo())) {
                    // destory does not clear the field, so this still sees the previous fragment.
                    // The web view restart is posted only when switching into the dynamic layout
                    // from a different one, not on the first creation.
                    if(seatFragment != null && !(seatFragment instanceof RadioSeatDynamicFragment)){
                        radioBottomView.postDelayed(()->{
                            postRestartWebViewEvent();
                        },100);

                    }
                    seatFragment = seatFactory.createProduct(RadioSeatDynamicFragment.class);
                }else if (RoomTypeHelper.isBlindDateType(getWrapRoomInfo())) {
                    seatFragment = seatFactory.createProduct(RadioSeatBlindDataFragment.class);
                } else if (isPersonConvertRadio()) {
                    seatFragment = seatFactory.createProduct(PersonalConvertRadioFragment.class);
                } else if (isTplTypeFour()){
                    seatFragment = seatFactory.createProduct(RadioPersonalFragment.class);
                } else {
                    int siteNumber = RoomTypeHelper.getSiteNumber(getWrapRoomInfo());
                    if (siteNumber == 8) {
                        seatFragment = seatFactory.createProduct(RadioNineSeatFragment.class);
                    } else {
                        seatFragment = seatFactory.createProduct(RadioSeatOpationFragment.class, siteNumber);
                    }
                }
            }
        }
        // If the factory returned null, the container keeps whatever it held before.
        if (seatFragment == null) {
            return;
        }
        replaceFragment(R.id.radio_seat_container, seatFragment);
        // Gift layer data is refreshed 300 ms later, which gives the replaced fragment time to
        // attach and lay out.
        radioBottomView.postDelayed(() -> updateGiftLayerRadioData(),300);
    }


    public final void showFansCardApply(boolean isLiveShow, final String newUrl) {
        if (fansCardApplyViewModel == null) {
            // Scoped to the activity, so the view model outlives repeated calls from this
            // fragment.
            fansCardApplyViewModel = new ViewModelProvider(requireActivity()).get(FansCardApplyViewModel.class);
        }
        // Old observers are removed first, so repeated calls do not stack observers that each open
        // a dialog.
        fansCardApplyViewModel.getFansCardApplyBean().removeObservers(this);
        fansCardApplyViewModel.getFansCardApplyBean().observe(this, new Observer<FansCardApplyBean>(){
            @Override
            public void onChanged(FansCardApplyBean fansCardApplyBean) {
                // A non-empty cur opens the H5 page with the login uid appended to newUrl.
                // Otherwise the native fans card dialog is shown.
                if (!TextUtils.isEmpty(fansCardApplyBean.getCur())) {
                    String url = newUrl + formatText(RadioFragment.this, UserInfoUtils.getLoginUID());
                    IntentUtils.showH5DialogFragment(mBaseActivity, url);
                } else {
                    new LiveFansCardDialog(mBaseActivity, RadioFragment.this,RadioFragment.this).show(true);
                }
            }
        });
        fansCardApplyViewModel.getFansCardApplyStatus();
    }

    /**
     * Dispatches radio socket messages by their type id.
     */
    public final void handleSocketResponse(RemoteMsgReceiver receiver) {
        // Messages without a type id are ignored.
        if (receiver == null || receiver.getTypeId() == 0) {
            return;
        }
        int typeId = receiver.getTypeId();
        LogUtils.e("processSocketResponse", typeId + " ---- " + receiver.getMsg());
        switch (typeId) {
            case 905:
                // While the dynamic seat layout is shown, 905 mic-list updates are not applied.
                if (!(seatFragment instanceof RadioSeatDynamicFragment)) {
                    updateMicList(receiver.getRemoteMsgValue(RadioMICListBean.class));
                }
                break;
            case 907:
                updateRoomInfo(receiver.getRemoteMsgValue(RadioPlayIntroBean.class).getContent());
                break;
            case 908:
            // 908 and 4908 carry the same gift-list payload.
            case 4908:
                updateGiftList(receiver.getRemoteMsgValue(RadioGiftListBean.class).getContent());
                break;
            case 910: {
                RadioTemplateBean templateBean = receiver.getRemoteContentValue(RadioTemplateBean.class);
                // The type id is copied onto the bean because updateTemplate receives only the
                // bean.
                templateBean.setTypeId(typeId);
                updateTemplate(templateBean);
                break;
            }
            case 1845: {
                RoomNameInfoBean roomNameInfoBean = receiver.getRemoteContentValue(RoomNameInfoBean.class);
                roomNameInfoBean.setTypeId(typeId);
                updateRoomNameInfo(roomNameInfoBean,
                        (List) receiver.getRemoteMsgList(new TypeToken<List<RoomNameInfoBean>>() {}.getType()));
                break;
            }
            case 3372:
                updateLoveProgress(receiver.getRemoteContentValue(RadioLoveProgressBean.class));
                break;
            default:
                break;
        }
    }

    public final boolean isVoiceToTextAvailable() {
        // Voice-to-text is available only when the base condition holds, the user is not on mic,
        // and the room flag equals "1".
        if (checkVoiceToTextCondition() && !radioMicViewModel.isSelfOnMic()) {
            if (mWrapRoomInfo != null && TextUtils.equals(mWrapRoomInfo.getIsCanUseVoiceToText(), "1")) {
                return true;
            }
        }
        return false;
    }

    public final void handleTrackedClick(View view) {
        Tracker.onClick(view);
        onTrackedClick();
    }
    
    public final void handleRoomChatEvent(RoomChatEvent roomChatEvent) {
        onRoomChatEvent(roomChatEvent);
    }
}
