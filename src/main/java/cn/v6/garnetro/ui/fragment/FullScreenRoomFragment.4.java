package cn.v6.garnetro.ui.fragment;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import cn.v6.api.hall.HotTaskHandlerProvider;
import cn.v6.api.weight.V6CommonH5DialogService;
import cn.v6.api.weight.V6H5DialogFragmentService;
import cn.v6.callv2.bean.V6ConnectVoiceInfo;
import cn.v6.callv2.dialog.CancelVoiceCallSequenceDialog;
import cn.v6.callv2.dialog.ConnectingVoiceCallSequenceDialog;
import cn.v6.callv2.dialog.VoiceCallSequenceDialog;
import cn.v6.multivideo.util.GiftChangeListenerImpl;
import cn.v6.player.viewmodel.RoomPlayerViewModel;
import cn.v6.room.layer.effects.EffectsCommunicationViewModel;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.dialog.baseroom.MoreShieldSettingDialog;
import cn.v6.garnetro.dialog.baseroom.RoomGiftBoxDialog;
import cn.v6.garnetro.dialog.baseroom.giftbox_v2.BaseGiftBoxDialogV2;
import cn.v6.garnetro.gift.GiftGroupView;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.login.beans.UserBindPhoneStateBean;
import cn.v6.garnetro.login.manager.OnLoginSuccessHandle;
import cn.v6.garnetro.login.utils.RoomLoginBridging;
import cn.v6.garnetro.presenter.ServerGuidePresenter;
import cn.v6.garnetro.ui.view.ShowRoomAnchorView;
import cn.v6.garnetro.utils.RoomVisibilityUtil;
import cn.v6.garnetro.v6library.base.WeakHandler;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.GiftBoxEvent;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.SwitchLoginTypeEvent;
import cn.v6.garnetro.v6library.presenter.SettingManager;
import cn.v6.garnetro.v6library.request.usecase.UploadTraceUseCase;
import cn.v6.garnetro.v6library.statistic.RxDurationStatistic;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.RoomPlayerUtils;
import cn.v6.garnetro.v6library.utils.RoomTypeUtil;
import cn.v6.garnetro.v6library.utils.SendBroadcastUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.VideoWallConfigKV;
import cn.v6.garnetro.v6library.widget.GiftIconView;
import cn.v6.garnetro.v6streamer.V6StreamSoResourceUtils;
import cn.v6.garnetro.view.interfaces.RedViewable;
import cn.v6.garnetro.viewmodel.AutoSwitchAccViewModel;
import cn.v6.garnetro.viewmodel.BindPhoneViewModel;
import cn.v6.garnetro.viewmodel.RoomWatchTimeViewModel;
import cn.v6.garnetro.widgets.phone.RecommendAnchorView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.v6.room.bean.InviteBean;
import com.v6.room.bean.RoominfoBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.viewmodel.RoomInviteViewModel;

import java.lang.ref.WeakReference;

@ActivitiesShowPage(page = ActivitiesPageType.ROOM, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET}, userType = 1)
public class FullScreenRoomFragment extends BaseRoomBusinessFragment implements View.OnClickListener, RedViewable, ServerGuidePresenter.ServerGuideCallback {

    public static final String TAG = FullScreenRoomFragment.class.getSimpleName();
    public LifecycleOwner lifecycleOwner;
    public RoomPlayerViewModel playerViewModel;
    public View bottomPlaceholderView;
    public GiftIconView giftIconView;
    public GiftGroupView giftGroupView;
    public FragmentActivity activity;
    public View bottomShadow;
    public ShowRoomAnchorView showRoomAnchorView;
    public RecommendAnchorView recommendAnchorView;
    public RxDurationStatistic durationStatistic;
    public RoomActivityBusinessable roomActivityBusiness;
    public DialogUtils dialogUtils;
    public EffectsCommunicationViewModel effectsCommunicationViewModel;
    public AutoSwitchAccViewModel autoSwitchAccViewModel;
    public RoomWatchTimeViewModel watchTimeViewModel;
    public BindPhoneViewModel bindPhoneViewModel;
    public RoomInviteViewModel roomInviteViewModel;
    public int contentHeight;
    public RoomLoginBridging roomLoginBridging;
    public int maxCount;
    public MoreShieldSettingDialog moreShieldSettingDialog;
    public View bottomView;
    public RelativeLayout bottomRelativeLayout = null;
    /**
     * 可额外增加的底部高度，底边距高度
     */
    public int bottomExtraHeight = 0;

    // Every message is forwarded to the static handleFragmentMessage together with the fragment.
    public static class FragmentHandler extends WeakHandler<FullScreenRoomFragment> {

        public FragmentHandler(FullScreenRoomFragment fullScreenRoomFragment) {
            super(fullScreenRoomFragment);
        }

        @Override
        public void onHandleMessage(FullScreenRoomFragment fullScreenRoomFragment, Message msg) {
            FullScreenRoomFragment.handleFragmentMessage(fullScreenRoomFragment, msg);
        }
    }

    public final void loadAutoSwitchAccountData() {
        // Account switching data is not loaded while a seat connection is in progress.
        if (isSeatConnecting()) {
            return;
        }
        if (autoSwitchAccViewModel != null) {
            autoSwitchAccViewModel.getUids();
            autoSwitchAccViewModel.getSwitchAccStateList();
        }
    }

    // The PK layout is set for the mode before its visibility changes. The chat offset is
    // recomputed afterwards so it sees the new visibility.
    public final void setPkLayoutServerVisibility(int visible) {
        if (ll_bottom_wrapper == null) {
            return;
        }
        setPkLayoutForMode();
        RoomVisibilityUtil.setServerVisibility(pkLayout, visible);
        updateChatOffset();
    }

    // Each call registers another observer on the live data, so a bean reaches every registered
    // observer.
    public final void observeBindPhoneState() {
        if (bindPhoneViewModel == null) {
            initBindPhoneViewModel();
        }
        bindPhoneViewModel.isShowPopBindPhoneLiveData().observe(lifecycleOwner, bean -> onShowPopBindPhone(bean));
    }

    /**
     * 根据输入状态调整底部布局的边距和高度
     */
    public final void refreshBottomLayout(boolean isInput, int height) {
        // These are fresh params, so leaving input mode resets the bottom margin to 0.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        if (isInput) {
            // Example: a height of 800, a placeholder of 120 and 60dp of 180 px at density 3 give
            // a margin of 860 px.
            params.bottomMargin = height - bottomPlaceholderView.getHeight() + DensityUtil.dip2px(60.0F);
        }
        bottomRelativeLayout.setLayoutParams(params);
        ViewGroup.LayoutParams wrapperParams = ll_bottom_wrapper.getLayoutParams();
        ViewGroup.LayoutParams shadowParams = bottomShadow.getLayoutParams();
        if (isInput) {
            wrapperParams.height = DensityUtil.dip2px(150.0F);
            shadowParams.height = DensityUtil.dip2px(54.0F);
        } else {
            wrapperParams.height = getPublicChatHeight();
            // The extra bottom height is added to the shadow only outside input mode.
            shadowParams.height = DensityUtil.dip2px(54.0F) + bottomExtraHeight;
        }
    }

    @Override
    public void setPlayerMute(String type) {
        if (playerViewModel == null) {
            return;
        }
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Only "0" unmutes, and any other non-empty value mutes. A null or empty type leaves the
        // player unchanged.
        if ("0".equals(type)) {
            playerViewModel.getPlayerMute().setValue(false);
        } else {
            playerViewModel.getPlayerMute().setValue(true);
        }
    }

    public final void dealBindPhoneStatus(UserBindPhoneStateBean bean) {
        // Acts only while attached to an activity and added, and only for a non-null bean.
        if (getActivity() != null && isAdded() && bean != null) {
            LogUtils.dToFile("BindPhoneProcess", "----dealBindPhoneStatus------" + bean.toString());
            // The reminder shows unless is_remind is "0", and only with a non-empty H5 url.
            if (!TextUtils.equals(bean.getIs_remind(), "0") && !TextUtils.isEmpty(bean.getH5_url())) {
                Object service = ARouter.getInstance().build("/garnetro/v6_h5_common_dialog_fragment_service").navigation();
                if (service instanceof V6H5DialogFragmentService) {
                    // Parameters are joined with "?", so the configured url is expected to have no
                    // query string.
                    String url = bean.getH5_url() + "?params=" + H5UrlUtil.getBindPhoneUrlParams();
                    LogUtils.dToFile("BindPhoneProcess", "----showH5DialogFragment------" + url);
                    ((V6H5DialogFragmentService) service)
                            .showH5DialogFragment(getChildFragmentManager(), H5UrlUtil.generateH5URL(url));
                }
            }
        }
    }

    public final void setRecommendAnchorVisible(boolean isRoom) {
        if (recommendAnchorView == null) {
            initRecommendAnchor();
        }
        // In a room this never shows the view directly. It only requests the recommended live
        // stream after the broadcast stops.
        if (!isRoom) {
            recommendAnchorView.setVisibility(View.GONE);
        } else {
            // Applies to portrait personal rooms, either event rooms or outside mobile or
            // lottery-land-on-PC mode.
            if ((RoomTypeUtil.isEventRoom() || !RoomPlayerUtils.getMobileOrLotteryLandOnPCMode()) && RoomTypeUtil.isPortraitAndPerson()) {
                if (mWrapRoomInfo == null) {
                    return;
                }
                String roomId = mWrapRoomInfo.getRoominfoBean().getId();
                if (mRoomBusinessViewModel != null) {
                    mRoomBusinessViewModel.getRecLiveAfterStop(roomId);
                }
            }
        }
    }

    public final void onSwitchLoginType2(SwitchLoginTypeEvent isShow) {
        if (roomLoginBridging != null) {
            roomLoginBridging.dealShowHide(isShow);
        }
    }

    public final void refreshLayoutState() {
        setProgramGuideLayout();
        refreshLayoutParams();
        setPkLayoutForMode();
        if (roomMiddleEventFloatManager != null) {
            roomMiddleEventFloatManager.setMiddleH5LayoutParams();
        }
    }

    @Override
    public void showConfirmDialog(String msg) {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(getActivity(), this);
        }
        // Flag 10000 identifies this dialog. Only confirm triggers the attention check.
        dialogUtils.createConfirmDialog(10000, "提示", msg, "取消",
                "确定", new DialogUtils.DialogListener() {

                    @Override
                    public void positive(int flag) {
                        if (mRoomTitleView != null) {
                            //有时 mRoomTitleView为空
                            mRoomTitleView.checkAttention();
                        }
                    }

                    @Override
                    public void negative(int flag) {
                    }
                }).show();
    }

    public final void releaseDurationStatistic() {
        if (durationStatistic != null) {
            durationStatistic.destrotyTimer();
            // Nulling the field after destroying the timer makes a second call a no-op.
            durationStatistic = null;
        }
    }

    public final void refreshRoomUi() {
        refreshMiddleEventFloat();
        refreshBottomShadow();
    }

    /**
     * 显示守护引导框
     */
    @Override
    public void showGuardTip() {
        if (mRoomTitleView != null) {
            mRoomTitleView.showGuardDialog();
        }
        //守护统计 打开守护Tips的时候
        StatiscProxy.setEventTrackOfFvangleModule();
    }

    public final void handleChatMessage(Message msg) {
        // What 6 re-enables speaking in the public chat dialog.
        if (msg.what == 6) {
            if (mPublicChatDialogHandle != null) {
                mPublicChatDialogHandle.setCanSpeak(true);
            }
        }
    }

    public final void setShowRoomAnchorBusiness() {
        if (RoomTypeUtil.isShowRoom()) {
            // Match rooms skip the anchor view business. In other show rooms showRoomAnchorView
            // must already exist.
            if (mWrapRoomInfo != null && !RoomTypeUtil.isMatchRoom(mWrapRoomInfo.getTplType())) {
                showRoomAnchorView.setFragmentBusiness(this, mWrapRoomInfo);
            }
        }
    }

    @Override
    public void onLotteryClick() {
        if (moreItemClickListener != null) {
            moreItemClickListener.onClickLottery();
        }
    }

    // Checks run in order: login, then the stream library. Loading the library returns without a
    // dialog, so the user must tap again.
    public final void showVoiceCallSequenceDialog() {
        if (!UserInfoUtils.isLogin()) {
            showRoomLoginDialog();
            return;
        }
        if (!V6StreamSoResourceUtils.isCanLoadV6StreamSoResource()) {
            V6StreamSoResourceUtils.loadV6StreamSoResource();
            return;
        }
        WrapRoomInfo wrapRoomInfo = mRoomBusinessViewModel.getWrapRoomInfo().getValue();
        if (wrapRoomInfo != null) {
            RoominfoBean roominfoBean = wrapRoomInfo.getRoominfoBean();
            if (roominfoBean != null) {
                V6ConnectVoiceInfo selfConnectInfo = mVoiceConnectViewModel.getSelfConnectInfo(roominfoBean.getId());
                if (selfConnectInfo != null) {
                    // Flag "0" gives the cancel dialog and "1" the connecting dialog. Any other
                    // flag, or no own entry, gives the request dialog.
                    if (TextUtils.equals("0", selfConnectInfo.getFlag())) {
                        new CancelVoiceCallSequenceDialog(activity).showCallSequenceDialog();
                        return;
                    }
                    if (TextUtils.equals("1", selfConnectInfo.getFlag())) {
                        new ConnectingVoiceCallSequenceDialog(activity, null).showCallSequenceDialog();
                        return;
                    }
                }
                // Nothing is shown when the room info or its bean is null.
                new VoiceCallSequenceDialog(activity).showCallSequenceDialog();
            }
        }
    }

    public final void refreshMiddleEventFloat() {
        refreshRoomViews();
        checkCallUserState();
        if (roomMiddleEventFloatManager != null) {
            // Visible only outside family rooms, and there only in non-show rooms or match rooms.
            roomMiddleEventFloatManager.setMiddleEventFloatVisibility(!RoomTypeUtil.isFamilyRoom()
                    && (!RoomTypeUtil.isShowRoom() || RoomTypeUtil.isMatchRoom()) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onShowAttention() {
        showShareDialog();
    }

    /**
     * 退出直播间前，根据观看时长和邀请配置决定弹出哪个挽留弹窗
     */
    public final void handleExitRoom() {
        // The jump is posted to rootView so it runs after the current call returns, and no
        // retention dialog is considered.
        if (VideoWallConfigKV.Companion.isRoomCanJump()) {
            rootView.post(() -> openVideoWallAuto());
            return;
        }
        long duration = watchTimeViewModel.getDuration();
        LogUtils.i(TAG, "观看时长：" + duration);
        boolean showH5ExitDialog = roomInviteViewModel.isShowH5ExitDialog();
        // Each "shown today" key includes the login uid, so each account gets at most one invite
        // and one follow dialog per day.
        boolean inviteShownToday = TimeUtils.checkIsSameDay("room_fate_dialog_show1" + UserInfoUtils.getLoginUID());
        boolean favShownToday = TimeUtils.checkIsSameDay("room_fate_dialog_show2" + UserInfoUtils.getLoginUID());
        boolean showInviteDialog = false;
        boolean showFavDialog = false;
        InviteBean inviteBean;
        if (roomInviteViewModel != null && (inviteBean = roomInviteViewModel.getRoomInviteInfoBean()) != null) {
            // Duration is compared directly with the *_seconds fields, so they share one unit. For
            // example, with watch1_seconds 90, status 0 and duration 40, the invite dialog is a
            // candidate.
            showInviteDialog = inviteBean.getWatch1_status() == 0 && duration < inviteBean.getWatch1_seconds();
            // A follow_seconds of 0 turns the follow dialog off. The threshold is strict, and the
            // room must not be followed yet ("0").
            showFavDialog = duration > inviteBean.getFollow_seconds() && inviteBean.getFollow_seconds() != 0
                    && mWrapRoomInfo != null && "0".equals(mWrapRoomInfo.getIsFav());
            // With an invite bean, the H5 dialog also needs more than 90 of watch time or a watch1
            // status of at least 1. Without one, the view model's flag alone decides.
            showH5ExitDialog = (duration > 90L || inviteBean.getWatch1_status() >= 1)
                    && roomInviteViewModel.isShowH5ExitDialog();
        }
        String roomId = null;
        String picUser = null;
        // Any null in this chain leaves both values null instead of aborting the exit.
        try {
            picUser = mWrapRoomInfo.getRoominfoBean().getUoption().getPicuser();
            roomId = mWrapRoomInfo.getRoominfoBean().getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (showH5ExitDialog) {
            V6CommonH5DialogService service = ARouter.getInstance().navigation(V6CommonH5DialogService.class);
            if (service != null) {
                service.showDialog(activity, UrlStrs.EXIT_ROOM_DIALOG + "?a-ruid=" + ruid);
                // The exit dialog is counted only when the service resolved and the dialog was
                // requested.
                roomInviteViewModel.reportExitDialogCount();
            }
        } else if (showInviteDialog && UserInfoUtils.isLogin() && !inviteShownToday) {
            // The mark is written before the dialog shows, so dismissing it still counts as
            // today's showing. Only the negative button leaves the room.
            TimeUtils.setDataMark("room_fate_dialog_show1" + UserInfoUtils.getLoginUID());
            new DialogUtils(requireActivity()).createInvite90sDialog(1122, new DialogUtils.DialogListener() {
                @Override
                public void negative(int flag) {
                    FullScreenRoomFragment.leaveRoom(FullScreenRoomFragment.this);
                }

                @Override
                public void positive(int flag) {
                }
            }).show();
        } else if (showFavDialog && UserInfoUtils.isLogin() && !favShownToday) {
            TimeUtils.setDataMark("room_fate_dialog_show2" + UserInfoUtils.getLoginUID());
            final String followRoomId = roomId;
            new DialogUtils(requireActivity()).createInviteFavDialog(1123, picUser, new DialogUtils.DialogListener() {
                private void exitAfterFollow() {
                    FullScreenRoomFragment.leaveRoom(FullScreenRoomFragment.this);
                }

                @Override
                public void negative(int flag) {
                    FullScreenRoomFragment.leaveRoom(FullScreenRoomFragment.this);
                }

                @Override
                public void positive(int flag) {
                    // With no room id, confirming neither follows nor leaves.
                    if (!TextUtils.isEmpty(followRoomId)) {
                        FullScreenRoomFragment.getFollowViewModel(FullScreenRoomFragment.this).addExitFollow(followRoomId);
                        // The 2000 ms delay lets the follow request start before the room closes.
                        FullScreenRoomFragment.getRootLayout(FullScreenRoomFragment.this).postDelayed(() -> exitAfterFollow(), 2000L);
                    }
                }
            }).show();
        } else {
            doExitRoom();
        }
    }

    public final void updateInputState() {
        // INVISIBLE keeps the placeholder's space while the input is shown. The PK layout is
        // readjusted in both states.
        if (isInputShow) {
            bottomPlaceholderView.setVisibility(View.INVISIBLE);
            effectsCommunicationViewModel.getEntranceVisible().setValue(View.GONE);
        } else {
            bottomPlaceholderView.setVisibility(View.VISIBLE);
            effectsCommunicationViewModel.getEntranceVisible().setValue(View.VISIBLE);
        }
        adjustPkLayout(pkLayout);
    }

    @Override
    public void onSofaOpen(String ver) {
        // An empty version opens sofa 0. Otherwise the string goes through CharacterUtils.
        if (!TextUtils.isEmpty(ver)) {
            int convertToIntAll = CharacterUtils.convertToIntAll(ver);
            openSofa(convertToIntAll);
        } else {
            openSofa(0);
        }
    }

    public final int getContentOffsetHeight() {
        int offsetHeight;
        // Example: content 1000, chat 400 and game offset 100 give 700 with PK shown and 600
        // without.
        if (isPkLayoutShow()) {
            offsetHeight = contentHeight - (getPublicChatHeight() - gameOffsetY);
        } else {
            offsetHeight = contentHeight - getPublicChatHeight();
        }
        return offsetHeight;
    }

    public final void showRoomDialog(String source) {
        showGiftBoxDialog(null, source, false);
    }

    /**
     * 初始化 bindPhoneViewModel
     */
    public final void initBindPhoneViewModel() {
        // The view model is scoped to this fragment.
        bindPhoneViewModel = new ViewModelProvider(this).get(BindPhoneViewModel.class);
    }

    public final void handleLoginSuccess() {
        SendBroadcastUtils.sendUserInfoBroadcast(requireContext());
        LocalKVDataStore.remove("garnetro_data", "app_event_pop");
        EventManager.getDefault().nodifyObservers(new LoginEvent(), "login");
        OnLoginSuccessHandle.Companion.getInstance().executeAllTask();
        obtainUseCase(UploadTraceUseCase.class).upTraceData();
        SettingManager.getInstance().initData();
        ARouter.getInstance().navigation(HotTaskHandlerProvider.class).refreshHotTaskState(requireActivity(), null);
    }

    // Returns null when room business is not ready, the user is not logged in, or the activity is
    // finishing or detached.
    public final RoomGiftBoxDialog openGiftBoxDialog(UserInfoBean userInfoBean, String source, GiftBoxEvent event, boolean isReOpenGiftDialog) {
        if (roomActivityBusiness == null) {
            ToastUtils.showToast("请稍候再打开礼物宝箱...");
            return null;
        }
        if (!UserInfoUtils.isLogin()) {
            showRoomLoginDialog();
            return null;
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        Fragment findFragmentByTag = childFragmentManager.findFragmentByTag(BaseGiftBoxDialogV2.FRAGMENT_TAG);
        if (!requireActivity().isFinishing() && isAdded()) {
            // The existing tagged dialog is reused only while the shell count is unchanged.
            // Otherwise a fresh instance is shown under the same tag.
            if (findFragmentByTag != null && !mRoomBusinessViewModel.isChangeShellNum()) {
                RoomGiftBoxDialog existingDialog = (RoomGiftBoxDialog) findFragmentByTag;
                existingDialog.isNeedGuide = GiftIconView.isShowGiftBoxGuide();
                // A reopen request replaces the dialog. The new instance skips the guide flag set
                // on the old one.
                if (isReOpenGiftDialog || shouldReOpenGiftDialog()) {
                    existingDialog.dismiss();
                    RoomGiftBoxDialog newDialog = RoomGiftBoxDialog.getInstance();
                    findFragmentByTag = newDialog;
                    newDialog.show(childFragmentManager, BaseGiftBoxDialogV2.FRAGMENT_TAG);
                } else {
                    existingDialog.show();
                }
            } else {
                RoomGiftBoxDialog newDialog = RoomGiftBoxDialog.getInstance();
                findFragmentByTag = newDialog;
                newDialog.isNeedGuide = GiftIconView.isShowGiftBoxGuide();
                newDialog.show(childFragmentManager, BaseGiftBoxDialogV2.FRAGMENT_TAG);
            }
            final RoomGiftBoxDialog dialog = (RoomGiftBoxDialog) findFragmentByTag;
            // Setup is posted so it runs after show() has queued the fragment transaction. The
            // owner and gift listener are attached at once.
            giftIconView.post(() -> setupGiftBoxDialog(dialog, userInfoBean, source, event));
            dialog.setOwnerFragment(new WeakReference<>(this));
            if (null != giftGroupView) {
                giftGroupView.setOnGiftChangeListener(new GiftChangeListenerImpl(dialog, mRoomBusinessViewModel));
            }
            // Clearing the shell change flag lets the next open reuse this dialog.
            mRoomBusinessViewModel.reSetShellChange();
            return dialog;
        }
        return null;
    }
}
