package cn.v6.garnetro.ui.fragment;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import cn.v6.callv2.bean.OutdoorPreviewUserState;
import cn.v6.program.event.OutdoorPreviewWindowEvent;
import cn.v6.room.layer.flyscreen.viewmode.FlyCommunicationViewModel;
import cn.v6.sixroom.lotterygame.bean.GroupCallNPMsgBean;
import cn.v6.sixroom.lotterygame.dialog.GroupCallNoInDialog;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.bean.LiveRecommendAnchorBean;
import cn.v6.garnetro.bean.TouristIMMsgListData;
import cn.v6.garnetro.dialog.baseroom.RoomGiftBoxDialog;
import cn.v6.garnetro.event.ChangeConnectRoomBgEvent;
import cn.v6.garnetro.follow.FollowViewModelV2;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.login.utils.RoomLoginBridging;
import cn.v6.garnetro.manager.IndicateManager;
import cn.v6.garnetro.popupwindow.ChartletTipsPopup;
import cn.v6.garnetro.popupwindow.RoomMoreTipsPopUtil;
import cn.v6.garnetro.presenter.ServerGuidePresenter;
import cn.v6.garnetro.ui.view.SayHiPop;
import cn.v6.garnetro.ui.view.SayHiTextPop;
import cn.v6.garnetro.utils.ChatIconAnimUtils;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.WeakHandler;
import cn.v6.garnetro.v6library.bean.FateRoomBean;
import cn.v6.garnetro.v6library.bean.RoomTypeBean;
import cn.v6.garnetro.v6library.bean.ShortCutSendGiftTip;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.event.GiftBoxEvent;
import cn.v6.garnetro.v6library.event.RadioIMVoiceRequest;
import cn.v6.garnetro.v6library.event.RoomChatBottomEvent;
import cn.v6.garnetro.v6library.event.UpdateMoreBtnRedNumEvent;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.RoomTypeUtil;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.VideoWallConfigKV;
import cn.v6.garnetro.view.interfaces.RedViewable;
import cn.v6.garnetro.viewmodel.AutoSwitchAccViewModel;
import cn.v6.garnetro.widgets.phone.connect.RoomSeatExtraFrameLayout;
import cn.v6.garnetro.widgets.phone.connect.RoomSeatPkFrameLayout;
import cn.v6.garnetro.widgets.phone.connect.RoomSeatSelectFrameLayout;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.v6.room.api.ProgramHandle;
import com.v6.room.api.PublicChatHandle;
import com.v6.room.bean.FateRoomAwardBean;
import com.v6.room.bean.RecommendAnchorUserInfo;
import com.v6.room.bean.ResetData;
import com.v6.room.bean.SayHiBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.event.VideoWallEvent;
import com.v6.room.viewmodel.RoomInviteViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Full-screen room page. The static access* helpers forward straight to the matching instance
 * member and add no checks, so passing a null fragment throws.
 */
@ActivitiesShowPage(page = ActivitiesPageType.ROOM, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET}, userType = 1)
public class FullScreenRoomFragment extends BaseRoomBusinessFragment implements View.OnClickListener, RedViewable, ServerGuidePresenter.ServerGuideCallback {
    public static final String TAG = FullScreenRoomFragment.class.getSimpleName();
    public FragmentActivity activity;
    public View bottomBar;
    public RoomActivityBusinessable roomActivityBusiness;
    public FlyCommunicationViewModel flyCommunicationViewModel;
    public FollowViewModelV2 followViewModel;
    public PublicChatHandle publicChatHandle;
    public String durationActivitiesUrl;
    public AutoSwitchAccViewModel autoSwitchAccViewModel;
    public ProgramHandle programHandle;
    public Dialog dialog;
    public RoomInviteViewModel roomInviteViewModel;
    public RoomLoginBridging roomLoginBridging;
    public int maxCount;
    public FrameLayout chatContainer2;
    public TextView fateCountdownView;
    public View fateRewardView;
    public RelativeLayout rlChatIcon;
    public View fateProgressView;
    public List<TouristIMMsgListData> touristMsgList = new ArrayList<>();
    public int bottomExtraHeight = 0;
    @SuppressLint("SetTextI18n")
    public Runnable delayedRefreshTask;
    public ChartletTipsPopup chartletTipsPopup;

    /**
     * Forwards messages to the fragment while it is still alive.
     */
    public static class RoomHandler extends WeakHandler<FullScreenRoomFragment> {
        public RoomHandler(FullScreenRoomFragment fragment) {
            super(fragment);
        }

        @Override
        public void onHandleMessage(FullScreenRoomFragment fragment, Message message) {
            FullScreenRoomFragment.accessHandleChatMessage(fragment, message);
        }
    }

    // This does nothing until fate-room data has been viewed. The award request uses that room's
    // ruid, and the tracking event is sent only after the request is issued.
    private void onFateRewardClick(View view) {
        Tracker.onClick(view);
        FateRoomBean value = roomInviteViewModel.getViewedData().getValue();
        if (value == null) {
            return;
        }
        roomInviteViewModel.getFateRoomAward(value.getFateRoomInfo().getRuid());
        StatiscProxy.setEventTrackOfRoomModule("FateRoomTaskAward");
    }

    public static void accessRefreshRoomState(FullScreenRoomFragment fragment) {
        fragment.refreshRoomState();
    }

    private void onRefreshRoomDataRequest(String value) {
        refreshRoomData();
    }

    private void showSayHiGuidePop() {
        // Popups need a live window. When the activity is gone or finishing, requireActivity below
        // would throw, so nothing is shown.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ChatIconAnimUtils.Companion.playRotation(rlChatIcon);
            SayHiPop.Companion.showSayHiGuidPop(requireActivity(), rlChatIcon, 3000L, null);
        }
    }

    public static RoomActivityBusinessable accessRoomActivityBusiness(FullScreenRoomFragment fragment) {
        return fragment.roomActivityBusiness;
    }

    private void showGroupCallNoInDialog(ViewModelStoreOwner owner, LifecycleOwner lifecycleOwner, GroupCallNPMsgBean.GroupCallNoPermissionBean bean) {
        new GroupCallNoInDialog(getActivity(), owner, lifecycleOwner).show();
    }

    private void requestSayHiInfo() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            mSayHiViewModel.getSayHiInfo(ruid, false);
        }
    }

    public static void accessRefreshRoomViews(FullScreenRoomFragment fragment) {
        fragment.refreshRoomViews();
    }

    private void onRecommendAnchorTimer(LiveRecommendAnchorBean bean, Long tick) throws Exception {
        showRecommendAnchor(bean);
    }

    private void fillDataDelayed(WrapRoomInfo info, int roomType) {
        fillData(info, roomType);
    }

    public static void accessShowUserInfoCard(FullScreenRoomFragment fragment, UserInfoBean bean) {
        fragment.showUserInfoCard(bean);
    }

    // tm holds a delay in seconds as text. A non-numeric value schedules nothing. For example, "5"
    // shows the recommendation five seconds later. The timer is bound to this fragment's
    // lifecycle, so it cannot fire after the fragment is gone, and it emits on the main thread
    // because showing the card touches views.
    private void scheduleRecommendAnchor(LiveRecommendAnchorBean bean) {
        String tm = bean.getTm();
        if (CharacterUtils.isNumeric(tm)) {
            Observable.timer(CharacterUtils.convertToInt(tm), TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).as(RxLifecycleUtilsKt.bindLifecycle(this))
                    .subscribe(tick -> onRecommendAnchorTimer(bean, tick));
        }
    }

    public static void accessUpdateAttentionState(FullScreenRoomFragment fragment, int state) {
        fragment.updateAttentionState(state);
    }

    // This logs every event but refreshes the "more_btn" indicator only when the event carries a
    // non-empty number. An empty number leaves the badge as it was.
    public static void onUpdateMoreBtnRedNum(UpdateMoreBtnRedNumEvent event) throws Exception {
        LogUtils.d("updateMoreBtnRedNum", "\u6536\u5230\u4e8b\u4ef6\u56de\u8c03 event = " + event.toString());
        if (!TextUtils.isEmpty(event.getNum())) {
            IndicateManager.refreshSource("more_btn", event.getNum());
        }
    }

    public static ProgramHandle accessProgramHandle(FullScreenRoomFragment fragment) {
        return fragment.programHandle;
    }

    // This acts only when the margin really changes. The bar height becomes dip2px(54) plus the
    // extra height. For example, if dip2px(54) yields 162, an extra 30 px gives 192.
    private void onChatBottomMarginChanged(RoomChatBottomEvent event) throws Exception {
        if (bottomExtraHeight != event.getMarginBottom()) {
            bottomExtraHeight = event.getMarginBottom();
            updateVoiceConnectVisibility();
            if (bottomBar != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
                layoutParams.height = DensityUtil.dip2px(54.0F) + bottomExtraHeight;
            }
        }
    }

    public static String accessDurationActivitiesUrl(FullScreenRoomFragment fragment) {
        return fragment.durationActivitiesUrl;
    }

    private void onVideoWallEvent(VideoWallEvent videoWallEvent) throws Exception {
        String module = videoWallEvent.getModule();
        openVideoWall(module);
    }

    public static void accessShowUserInfoDialog(FullScreenRoomFragment fragment, UserInfoBean bean, boolean show) {
        fragment.showUserInfoDialog(bean, show);
    }

    // State "1" asks for camera and record permission before forwarding. A denial does nothing, so
    // the preview is not opened. Any other state hides the preview window.
    private void onOutdoorPreviewEvent(OutdoorPreviewWindowEvent outdoorPreviewWindowEvent) throws Exception {
        OutdoorPreviewUserState outdoorPreviewUserState = outdoorPreviewWindowEvent.getOutdoorPreviewUserState();
        if ("1".equals(outdoorPreviewUserState.getState())) {
            PermissionManager.checkCameraAndRecordPermission(requireActivity(), new PermissionManager.PermissionListener() {
                @Override
                public void onGranted() {
                    FullScreenRoomFragment.forwardOutdoorPreviewState(FullScreenRoomFragment.this, outdoorPreviewUserState);
                }

                @Override
                public void onDenied() {
                }
            });
        } else {
            hidePreviewWindow(outdoorPreviewUserState);
        }
    }

    public static void accessRefreshRoomData(FullScreenRoomFragment fragment) {
        fragment.refreshRoomData();
    }

    // The callback can arrive after detach, hence the isAdded guard. The keyboard bounce state is
    // always the inverse of the input being shown. Family rooms skip the layout adjustments.
    private void onInputShowChanged(boolean isInputShow, int keyboardHeight) {
        if (!isAdded()) {
            return;
        }
        this.isInputShow = isInputShow;
        flyCommunicationViewModel.getMKeyboardBounceState().setValue(!isInputShow);
        if (!RoomTypeUtil.isFamilyRoom()) {
            updateInputLayout();
            updateBottomLayout();
            adjustLayoutForInput(isInputShow, keyboardHeight);
        }
    }

    public static FollowViewModelV2 accessFollowViewModel(FullScreenRoomFragment fragment) {
        return fragment.followViewModel;
    }

    // The entry source is set before the reset is posted, so whatever handles the reset reads the
    // new source. The reset carries rid and uid with no room bean.
    private void onLiveRecommendClick(RecommendAnchorUserInfo.LiveBean liveBean) {
        if (liveBean == null || mRoomBusinessViewModel == null) {
            return;
        }
        StatisticValue.getInstance().setEnterRoomSource("not_live_recommended");
        StatiscProxy.setEventTrackOfRoomModule("not_live_recommended");
        ResetData resetData = new ResetData(liveBean.getRid(), liveBean.getUid(), null);
        mRoomBusinessViewModel.getResetData().setValue(resetData);
    }

    public static FrameLayout accessChatContainer2(FullScreenRoomFragment fragment) {
        return fragment.chatContainer2;
    }

    // This shows only when no fate room is currently active and the data includes room info. That
    // stops a second invitation while a countdown is still running.
    private void showFateRoomDialog(FateRoomBean fateRoom) {
        if (roomInviteViewModel.getShowViewFate() == null && fateRoom != null && fateRoom.getFateRoomInfo() != null) {
            String anchorPic = null;
            String userPic = null;
            // If the picture lookup fails, the error is only logged. The dialog still opens, with
            // null pictures.
            try {
                userPic = UserInfoUtils.getUserBean().getPicuser();
                anchorPic = fateRoom.getFateRoomInfo().getPic();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The mark key includes the login uid, so each account is recorded separately.
            TimeUtils.setDataMark("room_fate_dialog_show3" + UserInfoUtils.getLoginUID());
            (dialog = new DialogUtils(requireActivity())
                    .createInviteFuliDialog(2221, fateRoom.getTitle(), fateRoom.getMsg(), userPic, anchorPic, new DialogUtils.DialogListener() {
                @Override
                public void positive(int which) {
                    FullScreenRoomFragment fragment = FullScreenRoomFragment.this;
                    if (fragment.mRoomBusinessViewModel != null) {
                        // The room is stored as the active fate room before switching, so the
                        // check at the top of this method rejects repeat dialogs. Nothing happens
                        // when there is no business view model.
                        FullScreenRoomFragment.accessRoomInviteViewModel(fragment).setShowViewFate(fateRoom);
                        FullScreenRoomFragment.this.mRoomBusinessViewModel.getResetData()
                                .setValue(new ResetData(fateRoom.getFateRoomInfo().getRid(), fateRoom.getFateRoomInfo().getRuid(),
                                null));
                        StatiscProxy.setEventTrackOfClickEvent("FateRoomClick");
                    }
                }

                @Override
                public void negative(int which) {
                }
            })).show();
            StatiscProxy.setInRoomLoadEvent(ruid, "FateRoomShow");
        }
    }

    public static void accessRefreshMenuViews(FullScreenRoomFragment fragment) {
        fragment.refreshMenuViews();
    }

    // The room is switched only when a room bean came with the request. The bean is passed along
    // as the third reset argument.
    private void onRadioIMVoiceRequest(RadioIMVoiceRequest request) throws Exception {
        if (request.getMSimpleRoomBean() != null) {
            mRoomBusinessViewModel.getResetData()
                    .setValue(new ResetData(request.getMSimpleRoomBean().getRid(),
                    request.getMSimpleRoomBean().getUid(), request.getMSimpleRoomBean()));
        }
    }

    public static void accessUpdateRoomInfo(FullScreenRoomFragment fragment, WrapRoomInfo info) {
        fragment.updateRoomInfo(info);
    }

    // The label is refreshed on every tick. At zero the active fate room is cleared, which allows
    // a new invitation. The countdown and progress views are swapped for the reward button. Only
    // the countdown view is null-checked; the other two are used as if set together with it.
    private void updateFateCountdown(Long time) {
        if (fateCountdownView == null) {
            return;
        }
        fateCountdownView.setText("\u7f18\u5206\u798f\u5229 " + time + "s");
        if (time == 0) {
            roomInviteViewModel.setShowViewFate(null);
            fateCountdownView.setVisibility(View.GONE);
            fateRewardView.setVisibility(View.VISIBLE);
            fateProgressView.setVisibility(View.GONE);
            StatiscProxy.setEventTrackOfClickEvent("FateRoomTaskDone");
        }
    }

    public static void accessRefreshChatViews(FullScreenRoomFragment fragment) {
        fragment.refreshChatViews();
    }

    // The invite view is hidden first so it does not sit under the reward dialog. Both buttons
    // take no action of their own.
    private void showFateRewardDialog(FateRoomAwardBean bean) {
        hideInviteView();
        new DialogUtils(requireActivity())
                .createInviteLingquDialog(1231, bean.getIcon(), bean.getNum(), new DialogUtils.DialogListener() {
            @Override
            public void negative(int which) {
            }

            @Override
            public void positive(int which) {
            }
        }).show();
    }

    public static void accessRefreshBottomViews(FullScreenRoomFragment fragment) {
        fragment.refreshBottomViews();
    }

    // The context check matters because this runs from a posted runnable that can fire after
    // detach. The showing is recorded before the listener is notified.
    private void showMoreTips(View view) {
        if (getContext() != null) {
            chartletTipsPopup = RoomMoreTipsPopUtil.showTips(requireContext(), view);
            VideoWallConfigKV.Companion.updateTipsShow();
            onMoreTipsShown();
        }
    }

    public static void accessRefreshActivityViews(FullScreenRoomFragment fragment) {
        fragment.refreshActivityViews();
    }

    // Visibility 0 is View.VISIBLE. Posting defers the popup to the view's UI queue, so it anchors
    // against an attached view.
    private void onMoreTipsTimer(View view, Long tick) throws Exception {
        if (view.getVisibility() == 0 && VideoWallConfigKV.Companion.isTipsShow()) {
            view.post(() -> showMoreTips(view));
        }
    }

    public static void accessRefreshSeatViews(FullScreenRoomFragment fragment) {
        fragment.refreshSeatViews();
    }

    private void requestSayHiInfoDelayed() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            mSayHiViewModel.getSayHiInfo(ruid, false);
        }
    }

    public static void accessHandleChatMessage(FullScreenRoomFragment fragment, Message message) {
        fragment.handleChatMessage(message);
    }

    // Each greeting shown schedules the next request 1350 ms later. The chain stops once the view
    // model reports three shows or reports that the user has sent a message.
    private void showSayHiText(SayHiBean sayHiBean) {
        if (rlChatIcon != null) {
            SayHiTextPop.Companion.showSayHiTextPop(requireActivity(), sayHiBean.getMsg(), rlChatIcon, 1000L, null);
            if (mSayHiViewModel.getShowCount() < 3 && !mSayHiViewModel.isSendMsg()) {
                rlChatIcon.postDelayed(this::requestSayHiInfoDelayed, 1350L);
            }
        }
    }

    public static void accessShowShortCutSendGiftTip(FullScreenRoomFragment fragment, ShortCutSendGiftTip tip) {
        fragment.showShortCutSendGiftTip(tip);
    }

    private void onSayHiBeanReceived(SayHiBean sayHiBean) {
        onSayHiSendSuccess();
    }

    public static PublicChatHandle accessPublicChatHandle(FullScreenRoomFragment fragment) {
        return fragment.publicChatHandle;
    }

    // The seat area is half the screen width on wide screens and the full width otherwise, and its
    // height is 0.8 of the screen width. On a 1080 px wide screen that gives 1080 x 864.
    private void initVideoLayouts() {
        videoLayoutContainer = (RoomSeatExtraFrameLayout) this.rootView.findViewById(cn.v6.garnetro.R.id.fl_seat_extra_view);
        int width = AutoSizeUtils.isWideScreen() ? DensityUtil.getScreenWidth() / 2 : DensityUtil.getScreenWidth();
        int height = (int) (ContextHolder.getContext().getResources().getDisplayMetrics().widthPixels * 0.8F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        Resources resources = ContextHolder.getContext().getResources();
        int room_video_margin_top = cn.v6.garnetro.v6library.R.dimen.room_video_margin_top;
        int dimensionPixelSize = resources.getDimensionPixelSize(room_video_margin_top);
        View rootView = this.rootView;
        int layout_title = cn.v6.garnetro.R.id.layout_title;
        // The top margin is the dimension minus the title bar height. getHeight returns 0 before
        // layout, so in that case the margin is the whole dimension.
        params.topMargin = dimensionPixelSize - rootView.findViewById(layout_title).getHeight();
        // 14 is RelativeLayout.CENTER_HORIZONTAL.
        params.addRule(14);
        videoLayoutContainer.setLayoutParams(params);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) (this.mConnectSeatSelectFrameLayout = (RoomSeatSelectFrameLayout) this.rootView.findViewById(cn.v6.garnetro.R.id.connect_seat_select_bg))
                .getLayoutParams();
        layoutParams.width = AutoSizeUtils.isWideScreen() ? DensityUtil.getScreenWidth() / 2
                : DensityUtil.getScreenWidth();
        layoutParams.height = (int) (DensityUtil.getScreenWidth() * 0.8F);
        // The seat-select background is offset by the status bar padding instead of the title
        // height.
        layoutParams.topMargin = StatusUtils.getPaddingTop() + ContextHolder.getContext().getResources()
                .getDimensionPixelSize(cn.v6.garnetro.R.dimen.room_video_margin_top);
        RelativeLayout.LayoutParams pkLayoutParams = (RelativeLayout.LayoutParams) (this.extraPkFrameLayout = (RoomSeatPkFrameLayout) this.rootView.findViewById(cn.v6.garnetro.R.id.fl_seat_extra_pk_view))
                .getLayoutParams();
        // The PK layout always spans the full width, even on wide screens.
        pkLayoutParams.width = DensityUtil.getScreenWidth();
        pkLayoutParams.height = (int) (DensityUtil.getScreenWidth() * 0.8F);
        pkLayoutParams.topMargin = ContextHolder.getContext().getResources().getDimensionPixelSize(room_video_margin_top)
                - this.rootView.findViewById(layout_title).getHeight();
        // The layouts only get their data when the activity field is set; otherwise they stay
        // uninitialised.
        if (activity != null) {
            videoLayoutContainer.initData(activity, activity, getViewLifecycleOwner());
            mConnectSeatSelectFrameLayout.initData(activity, activity, getViewLifecycleOwner());
            extraPkFrameLayout.initData(activity, activity, getViewLifecycleOwner(), this);
        }
    }

    public static RoomGiftBoxDialog accessCreateGiftBoxDialogForEvent(FullScreenRoomFragment fragment, UserInfoBean bean, String selectedGiftId,
            GiftBoxEvent event, boolean showNow) {
        return fragment.createGiftBoxDialogForEvent(bean, selectedGiftId, event, showNow);
    }

    // Messages with status "0" count as unread. For example, statuses "0","1","0" show "2" and a
    // visible badge. An empty or null list leaves the badge untouched.
    private void updateUnreadMsgCount() {
        if (touristMsgList != null && !touristMsgList.isEmpty()) {
            int unreadCount = 0;
            for (int i = 0; i < touristMsgList.size(); i++) {
                if ("0".equals(touristMsgList.get(i).getStatus())) {
                    unreadCount++;
                }
            }
            unreadMsgCountView.setText("" + unreadCount);
            if (unreadCount > 0) {
                unreadMsgCountView.setVisibility(0);
            } else {
                unreadMsgCountView.setVisibility(8);
            }
        }
    }

    public static RoomGiftBoxDialog accessCreateGiftBoxDialog(FullScreenRoomFragment fragment, UserInfoBean bean, String selectedGiftId, boolean showNow) {
        return fragment.createGiftBoxDialog(bean, selectedGiftId, showNow);
    }

    // The background event is posted before the views change. Both seat layouts always share one
    // visibility: 0 is VISIBLE and 8 is GONE.
    private void onVideoControlVisibilityChanged(Boolean isVisible) {
        LogUtils.e(TAG, "videocontrolview -- isVisible -- " + isVisible);
        V6RxBus.INSTANCE.postEvent(new ChangeConnectRoomBgEvent(isVisible));
        if (videoLayoutContainer != null) {
            videoLayoutContainer.setVisibility(isVisible ? 0 : 8);
        }
        if (mConnectSeatSelectFrameLayout != null) {
            mConnectSeatSelectFrameLayout.setVisibility(!isVisible ? 8 : 0);
        }
    }

    public static RoomLoginBridging accessRoomLoginBridging(FullScreenRoomFragment fragment) {
        return fragment.roomLoginBridging;
    }

    // true always turns the icon off. false turns it on only when the room type is known;
    // otherwise the icon is left as it was.
    private void updateChangeScreenIconState(Boolean hide) {
        if (hide) {
            updateChangeScreenIcon(false);
        } else if (mRoomTypeViewModel != null) {
            RoomTypeBean value = mRoomTypeViewModel.getRoomType().getValue();
            // The icon only makes sense when the room offers a mobile stream title
            if (value != null && !TextUtils.isEmpty(value.getFlvTitleForMobile())) {
                updateChangeScreenIcon(true);
            }
        }
    }

    public static void accessRefreshTipViews(FullScreenRoomFragment fragment) {
        fragment.refreshTipViews();
    }

    // This only ever reveals the PK layout, when no game is playing and the layout is not visible.
    // It never hides it.
    private void onConnectPkGameStateChanged(Boolean isPlaying) {
        LogUtils.e(TAG, "connect pk \u6e38\u620f\u7684\u72b6\u6001 " + isPlaying);
        if (extraPkFrameLayout != null && !isPlaying && extraPkFrameLayout.getVisibility() != 0) {
            extraPkFrameLayout.setVisibility(0);
        }
    }
}
