package cn.v6.garnetro.ui.fragment;
import android.app.Dialog;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.api.room.RoomGestureDetectorService;
import cn.v6.api.room.RoomPlayAttentionLottieSerivce;
import cn.v6.player.viewmodel.RoomPlayerViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.bean.im.ImGuideBean;
import cn.v6.garnetro.dialog.ShopRiskWarnProxy;
import cn.v6.garnetro.dialog.baseroom.MoreShieldSettingDialog;
import cn.v6.garnetro.dialog.baseroom.giftbox_v2.BaseGiftBoxDialogV2;
import cn.v6.garnetro.dialogfragment.LiveInfoDebugDialogFragment;
import cn.v6.garnetro.gift.GiftGroupView;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.login.utils.RoomLoginBridging;
import cn.v6.garnetro.manager.FansCardGuideManager;
import cn.v6.garnetro.manager.RoomBubbleManager;
import cn.v6.garnetro.pk.event.PkEvent;
import cn.v6.garnetro.presenter.ServerGuidePresenter;
import cn.v6.garnetro.share.ShareDialogHandle;
import cn.v6.garnetro.ui.view.FateTextPop;
import cn.v6.garnetro.ui.view.SayHiPop;
import cn.v6.garnetro.ui.view.SayHiTextPop;
import cn.v6.garnetro.ui.view.ShowRoomAnchorView;
import cn.v6.garnetro.utils.RoomVisibilityUtil;
import cn.v6.garnetro.v6library.base.WeakHandler;
import cn.v6.garnetro.v6library.bean.FateRoomBean;
import cn.v6.garnetro.v6library.bean.ShortCutSendGiftTip;
import cn.v6.garnetro.v6library.config.V6IjkPlayerConfig;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.GiftBoxEvent;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.RoomChatEvent;
import cn.v6.garnetro.v6library.event.UpdateTargetUidEvent;
import cn.v6.garnetro.v6library.statistic.RoomFromModule;
import cn.v6.garnetro.v6library.statistic.RxDurationStatistic;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.RoomTypeUtil;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.RoomPrivateMsgIconView;
import cn.v6.garnetro.view.interfaces.RedViewable;
import cn.v6.garnetro.viewmodel.AutoSwitchAccViewModel;
import cn.v6.garnetro.viewmodel.InRoomTimeViewModel;
import cn.v6.garnetro.viewmodel.LeaveRoomViewModel;
import cn.v6.garnetro.viewmodel.QuickSendGiftViewModel;
import cn.v6.garnetro.widgets.IMTabGuidePop;
import cn.v6.garnetro.widgets.QuickGiftGroupView;
import cn.v6.garnetro.widgets.phone.RankGameView;
import cn.v6.garnetro.widgets.phone.RecommendAnchorView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;
import com.common.widget.ClearScreenLayout;
import com.v6.room.api.PkHandle;
import com.v6.room.bean.ChatMicBean;
import com.v6.room.bean.SofaBean;
import com.v6.room.callback.OnKeyBoardLister;
import com.v6.room.manager.GiftBoxLottiePlayManager;
import com.v6.room.viewmodel.RoomInviteViewModel;

@ActivitiesShowPage(page = ActivitiesPageType.ROOM, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET}, userType = 1)
public class FullScreenRoomFragment extends BaseRoomBusinessFragment implements View.OnClickListener, RedViewable, ServerGuidePresenter.ServerGuideCallback {
    public InRoomTimeViewModel inRoomTimeViewModel;
    public RoomPlayerViewModel playerViewModel;
    public View bottomPlaceholderView;
    public GiftGroupView giftGroupView;
    public FragmentActivity activity;
    public V6ImageView chatAnimIcon;
    public OnKeyBoardLister onKeyBoardListener;
    public EventObserver eventObserverOne;
    public EventObserver eventObserverTwo;
    public ShareDialogHandle shareDialogHandle;
    public EventObserver chatEventObserver;
    public PkHandle pkHandle;
    public RankGameView rankGameView;
    public ShowRoomAnchorView showRoomAnchorView;
    public RecommendAnchorView recommendAnchorView;
    public String pendingGiftUid;
    public ShopRiskWarnProxy shopRiskWarnProxy;
    public RoomBubbleManager bubbleManager;
    public RxDurationStatistic durationStatistic;
    public GiftBoxLottiePlayManager giftBoxLottiePlayManager;
    public RoomActivityBusinessable roomActivityBusiness;
    public RoomPrivateMsgIconView privateMsgIconView;
    public AutoSwitchAccViewModel autoSwitchAccViewModel;
    public Dialog dialog;
    public RoomInviteViewModel roomInviteViewModel;
    public RoomLoginBridging roomLoginBridging;      //登录工具类
    @Autowired
    public RoomPlayAttentionLottieSerivce mPlayAttentionLottieSerivce;
    public QuickSendGiftViewModel mQuickSendGiftViewModel;
    public RoomGestureDetectorService mRoomGestureDetectorService;
    public FansCardGuideManager fansCardGuideManager;
    public MoreShieldSettingDialog moreShieldSettingDialog;
    public View bottomView;
    public QuickGiftGroupView quickGiftView;
    public View fateRewardView;
    // Pending messages on this handler are dropped in release().
    public FragmentHandler fragmentHandler = new FragmentHandler(this);
    public boolean isReleased = false;

    // Static handler with a weak reference, so queued messages do not keep a destroyed fragment
    // alive; every message is routed to dispatchHandlerMessage.
    public static class FragmentHandler extends WeakHandler<FullScreenRoomFragment> {

        public FragmentHandler(FullScreenRoomFragment ref) {
            super(ref);
        }

        @Override
        public void onHandleMessage(FullScreenRoomFragment ref, Message msg) {
            FullScreenRoomFragment.dispatchHandlerMessage(ref, msg);
        }
    }

    public final void observeQuickSendGift() {
        // Activity-scoped ViewModel, so the tip is shared with other fragments of the same
        // activity, while the observer follows this fragment's lifecycle.
        mQuickSendGiftViewModel = new ViewModelProvider(requireActivity()).get(QuickSendGiftViewModel.class);
        mQuickSendGiftViewModel.getMShortCutSendGiftTip().observe(this, new Observer<ShortCutSendGiftTip>() {
            @Override
            public void onChanged(final ShortCutSendGiftTip shortCutSendGiftTip) {
                FullScreenRoomFragment.onShortCutSendGiftTip(FullScreenRoomFragment.this, shortCutSendGiftTip);
                // quickGiftView may not exist yet; the static tip handler above still runs in that
                // case.
                if (quickGiftView != null) {
                    quickGiftView.upDateQuickSendGiftTip(shortCutSendGiftTip);
                }
            }
        });
        mQuickSendGiftViewModel.registerQuickSendGiftMsg();
    }

    public final void resetBottomWrapper() {
        // Nothing to size until the bottom wrapper exists. Once it does, bottomPlaceholderView is
        // assumed to exist too.
        if (ll_bottom_wrapper == null) {
            return;
        }

        // The wrapper is pinned to the parent bottom at full width, with its height equal to the
        // public chat height.
        int height = getPublicChatHeight();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ll_bottom_wrapper.setLayoutParams(params);
        ll_bottom_wrapper.setVisibility(View.VISIBLE);
        bottomPlaceholderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void receiveImGuide(ImGuideBean imGuideBean) {
        // Guides are queued only once the guide presenter exists; earlier ones are dropped.
        if (mGuidePresenter != null)
            mGuidePresenter.checkServerGuideQueue(imGuideBean);
    }

    // SofaView 榜单更新
    public void receiveSofaUpdated(SofaBean info) {
        // Sofa data goes to the presenter and the view model independently; either may be absent.
        if (sofaPresenter != null)
            sofaPresenter.updateSofa(info);
        if (sofaViewModel != null) {
            sofaViewModel.updateSofa(info);
        }
    }

    public final void registerEventReceiver() {
        // Each observer is created and attached only when its field is null, so calling
        // registerEventReceiver again never attaches a duplicate.
        if (eventObserverOne == null) {
            eventObserverOne = new EventObserver() {
                @Override
                public void onEventChange(Object obj, String type) {
                    if (obj instanceof GiftBoxEvent) {
                        GiftBoxEvent event = (GiftBoxEvent) obj;
                        // Only type "0" opens the gift box. A positive send count opens it with
                        // the event attached; zero or less opens it with just the user and gift
                        // id.
                        if ("0".equals(type)) {
                            if (event.getSendNum() > 0) {
                                FullScreenRoomFragment.openGiftBoxWithEvent(FullScreenRoomFragment.this, event.getUserInfoBean(),
                                        event.getGiftId(), event, false);
                            } else {
                                FullScreenRoomFragment.openGiftBox(FullScreenRoomFragment.this, event.getUserInfoBean(),
                                        event.getGiftId(), false);
                            }
                        }
                    }
                }
            };
            EventManager.getDefault().attach(eventObserverOne, GiftBoxEvent.class);
        }
        if (eventObserverTwo == null) {
            eventObserverTwo = new EventObserver() {
                @Override
                public void onEventChange(Object obj, String type) {
                    if (obj instanceof LoginEvent) {
                        if (FullScreenRoomFragment.getRoomLoginBridging(FullScreenRoomFragment.this) != null) {
                            FullScreenRoomFragment.getRoomLoginBridging(FullScreenRoomFragment.this).closeLoginDialog();
                        }
                        FullScreenRoomFragment.refreshLoginState(FullScreenRoomFragment.this);
                        if (FullScreenRoomFragment.getRankGameView(FullScreenRoomFragment.this) != null) {
                            FullScreenRoomFragment.getRankGameView(FullScreenRoomFragment.this).reLoadUrl();
                        }
                        if (UserInfoUtils.getUserBean() != null && mWrapRoomInfo != null) {
                            mRoomTitleView.getFollowStatus();
                            FullScreenRoomFragment.getShowRoomAnchorView(FullScreenRoomFragment.this).getAnchorFollowStatus();
                            if (UserInfoUtils.getUserBean().getCoin6all() != null) {
                                // coin6all must be a decimal integer string or parseLong throws. A
                                // balance of 10 or more fires message 6 after 1500 ms; anything
                                // lower, such as 9, waits 6000 ms. When coin6all is null, nothing
                                // is scheduled.
                                if (Long.parseLong(UserInfoUtils.getUserBean().getCoin6all()) >= 10L) {
                                    FullScreenRoomFragment.getFragmentHandler(FullScreenRoomFragment.this)
                                            .sendEmptyMessageDelayed(6, 1500L);
                                } else {
                                    FullScreenRoomFragment.getFragmentHandler(FullScreenRoomFragment.this)
                                            .sendEmptyMessageDelayed(6, 6000L);
                                }
                            }
                        }
                        if (FullScreenRoomFragment.getPublicChatHandle(FullScreenRoomFragment.this) != null) {
                            FullScreenRoomFragment.getPublicChatHandle(FullScreenRoomFragment.this).setFastSpeakView();
                        }
                        FullScreenRoomFragment.refreshLoginViews(FullScreenRoomFragment.this);
                        V6RxBus.INSTANCE.postEvent(new PkEvent("connect"));
                        if (FullScreenRoomFragment.getMoreDialog(FullScreenRoomFragment.this) != null
                                && FullScreenRoomFragment.getMoreDialog(FullScreenRoomFragment.this).isShowing()) {
                            FullScreenRoomFragment.getMoreDialog(FullScreenRoomFragment.this).updateDate();
                        }
                        if (roomRemindViewModel != null) {
                            roomRemindViewModel.getRoomUserRemind(ruid);
                        }
                        updateAliasLogistic();
                        // Reset comes before the fetch so the special gift tip is rebuilt for the
                        // newly logged-in user rather than merged with the old state.
                        mRoomBusinessViewModel.resetSpecialGiftTipData();
                        mRoomBusinessViewModel.getSpecialGiftTipData();
                    }
                }
            };
            EventManager.getDefault().attach(eventObserverTwo, LoginEvent.class);
        }
        if (chatEventObserver == null) {
            chatEventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object obj, String type) {
                    if (obj instanceof RoomChatEvent) {
                        // Quick-speak events refresh only the quick-speak bubble; any other chat
                        // event refreshes chat state. Both reset the special gift tip.
                        if (((RoomChatEvent) obj).isQuickSpeak()) {
                            FullScreenRoomFragment.getBubbleManager(FullScreenRoomFragment.this).refreshQuickSpeckState();
                        } else {
                            FullScreenRoomFragment.getBubbleManager(FullScreenRoomFragment.this).refreshChatState();
                        }
                        mRoomBusinessViewModel.resetSpecialGiftTipData();
                    }
                }
            };
            EventManager.getDefault().attach(chatEventObserver, RoomChatEvent.class);
        }
    }

    public final void release() {
        // release() runs at most once. The flag is set before any teardown, so a nested or
        // repeated call returns at once instead of destroying views twice.
        if (isReleased) {
            return;
        }
        isReleased = true;
        if (roomLoginBridging != null) {
            roomLoginBridging = null;
        }
        if (mRoomTitleView != null) {
            mRoomTitleView.onDestroyView();
        }
        if (quickGiftView != null) {
            quickGiftView.release();
        }
        if (inRoomTimeViewModel != null) {
            inRoomTimeViewModel.stopTimer();
        }
        if (showRoomAnchorView != null) {
            showRoomAnchorView.onDestroyView();
        }
        releaseSubViews();
        if (shareDialogHandle != null) {
            shareDialogHandle.destroy();
        }
        if (shopRiskWarnProxy != null) {
            shopRiskWarnProxy.onDestroyView();
        }
        if (mPublicChatDialogHandle != null) {
            // The keyboard layout listener is removed before dismissing so it cannot fire against
            // a released fragment.
            mPublicChatDialogHandle.removeOnGlobalLayoutListener(onKeyBoardListener);
            mPublicChatDialogHandle.dismiss();
        }
        if (pkHandle != null) {
            LogUtils.d("PkHandleImpl", "FullScreen--pkHandle.onDestroy()");
            pkHandle.onDestroy();
            // Nulling these after destroy matters because callers guard with null checks; the
            // login observer, for one, reloads rankGameView only when it is non-null.
            pkHandle = null;
        }
        if (rankGameView != null) {
            rankGameView.onDestroy();
            rankGameView = null;
        }
        if (recommendAnchorView != null) {
            recommendAnchorView.onDestroy();
        }
        if (bubbleManager != null) {
            bubbleManager.release();
        }
        if (mRoomGestureDetectorService != null) {
            mRoomGestureDetectorService.onDestroy();
            mRoomGestureDetectorService = null;
        }
        // Event observers are detached before the handler queue is cleared, because the login
        // observer posts delayed message 6 to fragmentHandler; in the other order a late login
        // event could queue a message after the clear.
        unregisterEventReceiver();
        fragmentHandler.removeCallbacksAndMessages(null);
        releaseRoomResources();
        activity = null;
        if (mPlayAttentionLottieSerivce != null) {
            mPlayAttentionLottieSerivce.onDestroy();
        }
        if (giftBoxLottiePlayManager != null) {
            giftBoxLottiePlayManager.onDestroy();
        }
        RoomFromModule.getInstance().cleanRoomFromModuleInfo();
        if (fansCardGuideManager != null) {
            fansCardGuideManager = null;
        }
        if (ivSofaCrownPic != null) {
            ivSofaCrownPic.clear();
        }
        if (chatAnimIcon != null) {
            privateMsgIconView.clearAnim(chatAnimIcon);
        }
        if (giftGroupView != null) {
            giftGroupView.release();
        }
        IMTabGuidePop.Companion.releaseInRoom();
        SayHiPop.Companion.releasePop();
        SayHiTextPop.Companion.releasePop();
        if (roomInviteViewModel != null) {
            roomInviteViewModel.stopCounter();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        FateTextPop.Companion.releasePop();
    }

    public void reportLeaveRoomInfo() {
        // Without a duration statistic there is no watch time to report, so the call is skipped.
        if (durationStatistic != null) {
            new ViewModelProvider(this).get(LeaveRoomViewModel.class).getInfo(this, ruid, durationStatistic.getLookTime());
        }
    }

    /**
     * 初始化推荐老铁
     */
    public final void initRecommendAnchor() {
        // A ViewStub inflates only once and leaves the hierarchy afterward, so this method must
        // run once per root view; a second call finds no stub.
        ViewStub stub = rootView.findViewById(R.id.recommend_anchor_view);
        recommendAnchorView = (RecommendAnchorView) stub.inflate();
        ClearScreenLayout layout = clearScreenLayout;
        if (layout != null) {
            // Added to the clear-screen layout so the recommend view hides together with other
            // overlays when the screen is cleared.
            layout.addClearViews(recommendAnchorView);
        }
        recommendAnchorView.setOnItemClickListener((liveBean) -> onLiveRecommendClick(liveBean));
    }

    public final void refreshBottomShadow() {
        if (bottomPlaceholderView != null) {
            // 游戏、普通模式、全屏(包括审核)，刷新容器防遮罩效果显示
            if (RoomTypeUtil.isFullScreen() || RoomTypeUtil.isCommon34Room()) {
                bottomPlaceholderView.setBackgroundResource(R.drawable.room_bottom_shadow);
            } else {
                bottomPlaceholderView.setBackgroundResource(R.color.transparent_background);
            }
        }
        // Lottery entry and timer are hidden in family rooms and shown in all others.
        RoomVisibilityUtil.setLocalVisibility(iv_lottery, RoomTypeUtil.isFamilyRoom() ? View.GONE : View.VISIBLE);
        RoomVisibilityUtil.setLocalVisibility(tv_lottery_time, RoomTypeUtil.isFamilyRoom() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setImChatIcon(String url) {
        try {
            // An empty or null url falls back to the default private-message icon.
            if (TextUtils.isEmpty(url)) {
                chatAnimIcon.setImageResource(R.drawable.icon_room_bottom_private_msg);
            } else {
                chatAnimIcon.setImageURI(url);
                // requireActivity() throws when the fragment is not attached, so the guide pop is
                // shown only while added. Any exception here is printed and swallowed.
                if (isAdded()) {
                    IMTabGuidePop.Companion.showInRoomImGuidPop(requireActivity(), chatAnimIcon, "\u65b0\u6d88\u606f");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPkLayoutForMode() {
        // Modes 1 and 2 get the PK layout; every other value, including 0, falls back to the
        // default layout.
        if (mPkGameMode == 1 || mPkGameMode == 2) {
            showPkLayout(mPkGameMode);
        } else {
            showDefaultLayout();
        }
    }

    @Override
    public void setRoomBusiness(RoomActivityBusinessable roomBusiness) {
        // A reference is kept here before the base class stores its own.
        roomActivityBusiness = roomBusiness;
        super.setRoomBusiness(roomBusiness);
    }

    @Override
    public void showDebugLiveInfoDialog() {
        // Debug address is built from the current RTMP address value and the current FLV.
        String address = V6IjkPlayerConfig.getPlayerAddress(playerViewModel.getRtmpAddress().getValue(),
                playerViewModel.getCurrentFlv());

        LiveInfoDebugDialogFragment.Companion.newInstance(address)
                .showSafe(getChildFragmentManager(), "LiveInfoDebugDialogFragment");
    }

    public void showInviteView() {
        // Needs both an attached fragment and an inflated bottomView. fateRewardView and
        // roomInviteViewModel are expected to be set whenever bottomView is.
        if(bottomView!=null &&isAdded()){
            FateRoomBean fateRewardConfig = roomInviteViewModel.getShowViewFate();
            if (fateRewardConfig != null){
                // Shown at most once per day for each login uid. When checkIsSameDay reports the
                // per-user key as today, neither the tip nor the click listener is set.
                boolean showToday = TimeUtils.checkIsSameDay("room_fate_show" + UserInfoUtils.getLoginUID());
                if (!showToday) {
                    // The tip appears 1000 ms later, after the bottom bar has been laid out.
                    bottomView.postDelayed(() -> showFateTip(fateRewardConfig), 1000);
                    fateRewardView.setOnClickListener(view -> onFateAwardClick(view));
                }
            }
        }
    }

    public void showMainMic(ChatMicBean mic) {
        mChatMicBean = mic;
        // Only show rooms broadcast the target uid. A null mic sends an empty uid to both the
        // event bus and the lottery.
        if (RoomTypeUtil.isShowRoom()) {
            V6RxBus.INSTANCE.postEvent(new UpdateTargetUidEvent(mChatMicBean == null ? "" : mChatMicBean.getUid()));
            if (lotteryHandle != null) {
                lotteryHandle.setTargetUid(mChatMicBean != null ? mChatMicBean.getUid() : "");
            }
        }

        //若onLine主持变更，通知礼物箱界面变更
        if (mic != null) {
            // Remembers the online host's uid for the gift box; null when no one is on mic.
            pendingGiftUid = mChatMicBean.getUid();
        } else {
            pendingGiftUid = null;
        }

        // The gift box never receives null: with no mic, an empty ChatMicBean is passed so it
        // clears the online anchor.
        BaseGiftBoxDialogV2 giftBox = getGiftBox();
        if (giftBox != null) {
            if (mic != null) {
                giftBox.updateOnlineAnchor(mic);
            } else {
                giftBox.updateOnlineAnchor(new ChatMicBean());
            }
        }
    }
}
