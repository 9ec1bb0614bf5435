package cn.v6.garnetro.ui.fragment;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Trace;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import cn.v6.chat.viewmodel.RoomFollowGuideViewModel;
import cn.v6.multivideo.view.TouchRelativeLayout;
import cn.v6.player.viewmodel.RoomPlayerViewModel;
import cn.v6.room.layer.effects.EffectsCommunicationViewModel;
import cn.v6.room.layer.flyscreen.viewmode.FlyCommunicationViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.ads.manager.AdSystem;
import cn.v6.garnetro.bean.RoomBubbleBean;
import cn.v6.garnetro.dialog.baseroom.MoreShieldSettingDialog;
import cn.v6.garnetro.event.ClickMoreDialogDanceEvent;
import cn.v6.garnetro.event.ClickMoreDialogFansEvent;
import cn.v6.garnetro.event.ClickMoreDialogFollowEvent;
import cn.v6.garnetro.event.MoreClickEvent;
import cn.v6.garnetro.fragment.HFCommonWebViewFragment;
import cn.v6.garnetro.gift.GiftGroupView;
import cn.v6.garnetro.listener.HFWebViewFragmentCallbackImpl;
import cn.v6.garnetro.manager.IndicateManager;
import cn.v6.garnetro.manager.RoomBubbleManager;
import cn.v6.garnetro.presenter.ServerGuidePresenter;
import cn.v6.garnetro.ui.phone.SvipActivity;
import cn.v6.garnetro.ui.view.rain.RainViewGroup;
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment;
import cn.v6.garnetro.v6library.event.InfoCardPrivateChatEvent;
import cn.v6.garnetro.v6library.event.OpenMoreDialogEvent;
import cn.v6.garnetro.v6library.event.ReportConsumingDenyEvent;
import cn.v6.garnetro.v6library.event.ShowLoginDialogEvent;
import cn.v6.garnetro.v6library.event.SwitchLoginTypeEvent;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.RoomTypeUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.RoomPrivateMsgIconView;
import cn.v6.garnetro.view.interfaces.RedViewable;
import cn.v6.garnetro.widgets.phone.RecommendAnchorView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;
import com.v6.room.api.ProgramHandle;
import com.v6.room.bean.InitGrabGiftEvent;
import com.v6.room.bean.WrapRoomInfo;
import io.reactivex.functions.Consumer;
import java.util.List;

@ActivitiesShowPage(page = ActivitiesPageType.ROOM, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET}, userType = 1)
public class FullScreenRoomFragment extends BaseRoomBusinessFragment implements View.OnClickListener, RedViewable,
        ServerGuidePresenter.ServerGuideCallback {

    public static final String TAG = FullScreenRoomFragment.class.getSimpleName();

    public RelativeLayout bottomRelativeLayout = null;
    public ProgramHandle programHandle;
    public boolean isGuideShowing = false;
    public View bottomPlaceholderView;
    public TextView anchorRidTv;
    public View voiceConnectLl;

    public RecommendAnchorView recommendAnchorView;

    public FrameLayout flyLayout;
    public FrameLayout effectsLayout;

    public RoomFollowGuideViewModel followGuideViewModel;

    public FragmentActivity activity;

    public MoreShieldSettingDialog moreShieldSettingDialog;

    public V6ImageView chatAnimIcon;
    public RoomPrivateMsgIconView privateMsgIconView;

    public RoomBubbleManager bubbleManager;
    public FlyCommunicationViewModel flyCommunicationViewModel;
    public EffectsCommunicationViewModel effectsCommunicationViewModel;

    public RoomPlayerViewModel playerViewModel;
    public GiftGroupView giftGroupView;

    @SuppressLint("SetTextI18n")
    public Runnable setBusinessRunnable;

    public final void initBubbleManager() {
        // Built only once; later calls keep the first listener.
        if (bubbleManager == null) {
            bubbleManager = new RoomBubbleManager(new RoomBubbleManager.OnBubbleShowListener() {
                @Override
                public void onBubbleDismiss() {
                    getTipTextView(FullScreenRoomFragment.this).setVisibility(View.GONE);
                }

                @Override
                public void onBubbleShow(RoomBubbleBean roomBubbleBean) {
                    getTipTextView(FullScreenRoomFragment.this).setVisibility(View.VISIBLE);

                    getTipTextView(FullScreenRoomFragment.this).setText(roomBubbleBean.getMsg());
                    // The bean is stored on the view so it can be read back from the tip view
                    // later.
                    getTipTextView(FullScreenRoomFragment.this).setTag(roomBubbleBean);

                    Drawable drawable = getResources().getDrawable(R.drawable.multi_icon_arrow);
                    getTipTextView(FullScreenRoomFragment.this).setCompoundDrawablePadding(DensityUtil.dip2px(6));
                    // 设置背景
                    getTipTextView(FullScreenRoomFragment.this).setBackgroundResource(R.drawable.multi_bg_room_bubble);
                    getTipTextView(FullScreenRoomFragment.this).setTextColor(Color.parseColor("#222222"));
                    getTipTextView(FullScreenRoomFragment.this).setPadding(DensityUtil.dip2px(12), 0, DensityUtil.dip2px(12), 0);
                    // setCompoundDrawables draws a drawable only with bounds set, so the minimum
                    // size is applied first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    getTipTextView(FullScreenRoomFragment.this).setCompoundDrawables(null, null, drawable, null);
                }
            });
        }
    }

    public final void subscribeOpenMoreDialog() {
        toObservable(OpenMoreDialogEvent.class, event -> onOpenMoreDialog(event));
    }

    public final void subscribeMoreClick() {
        toObservable(MoreClickEvent.class, event -> {
            onMoreClick(event);
        });
    }

    @Override
    public void clickAttentionDialog() {
        super.clickAttentionDialog();
        // The event is posted after the base handling in super has run.
        V6RxBus.INSTANCE.postEvent(new ClickMoreDialogFollowEvent());

    }

    @Override
    public void clickFansBrandDialog() {
        super.clickFansBrandDialog();
        V6RxBus.INSTANCE.postEvent(new ClickMoreDialogFansEvent());

    }

    @Override
    public void clickShieldSetting() {
        super.clickShieldSetting();

        // Created lazily and then reused for every later click.
        if (moreShieldSettingDialog == null) {
            moreShieldSettingDialog = new MoreShieldSettingDialog(this);
        }
        moreShieldSettingDialog.show();
    }

    @Override
    public void clickVip() {
        super.clickVip();
        // When there is no room info, null is passed instead of a room bean.
        SvipActivity.goToSvipActivity(activity, (mWrapRoomInfo == null)? null:mWrapRoomInfo.getRoominfoBean());
    }

    @Override
    public void clickLinkMic() {
        super.clickLinkMic();
        // A logged-out user is sent to the login dialog and no call is started.
        if(!UserInfoUtils.isLogin()){
            V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
            return;
        }
        // Only a stored "1" chooses true; a missing key defaults to "" and gives false.
        moreItemClickListener.onCallClick("1".equals(LocalKVDataStore.get("key_room_call_v2",""))?true:false);
    }

    @Override
    public void clickSwitchAccount() {
        super.clickSwitchAccount();
        Object fragment = ARouter.getInstance()
                .build("/login/switch_account_fragment")
                .navigation();
        // Navigation may return null or another type, and instanceof rejects both.
        if (fragment instanceof SafeDialogFragment) {
            ((SafeDialogFragment) fragment).showSafe(activity.getSupportFragmentManager(),"SwitchAccountDialogFragment");
        }
    }

    @Override
    public void clickHotDance() {
        super.clickHotDance();
        V6RxBus.INSTANCE.postEvent(new ClickMoreDialogDanceEvent());
    }


    public final void subscribeLoginEvents() {
        toObservable(ShowLoginDialogEvent.class, event -> onShowLoginDialog(event));
        toObservable(SwitchLoginTypeEvent.class, event -> onSwitchLoginType(event));
    }

    public final void initFollowGuideViewModel() {
        // Scoped to this fragment, so the provider returns the same instance for this owner.
        followGuideViewModel = new ViewModelProvider(this).get(RoomFollowGuideViewModel.class);
    }


    @Override
    public void updateSpecialGiftIds(List<String> specialGiftIds) {
        // Ids that arrive before giftGroupView is set are dropped, not held.
        if (giftGroupView != null) {
            giftGroupView.setSpecialGiftIds(specialGiftIds);
        }
    }

    @Override
    public void updateSpecialGiftIdsV2(List<String> specialGiftIds) {
        // Same rule as above: ids are dropped while giftGroupView is null.
        if (giftGroupView != null) {
            giftGroupView.setSpecialGiftIdsV2(specialGiftIds);
        }
    }

    public final void initClearViews() {
        clearScreenLayout.setOnSlideListener(state -> {
            initClearScreenView2(state);
        });
        if (clearScreenLayout != null) {
            clearScreenLayout.setDisableSlide(false);
        }

        TouchRelativeLayout touchRelativeLayout = (TouchRelativeLayout) rootView.findViewById(R.id.touch_layout);
        if (touchRelativeLayout != null) {
            clearScreenLayout.addClearViews(touchRelativeLayout);
        }
        // A ViewStub leaves the hierarchy once inflated, so a second lookup returns null; the null
        // checks cover repeat calls and layouts without the stub.
        if (flyLayout == null) {
            ViewStub flyLayoutStub = rootView.findViewById(R.id.fragment_fly);
            if (flyLayoutStub != null) {
                flyLayout = (FrameLayout) flyLayoutStub.inflate();
            }
        }
        if (flyLayout != null) {
            clearScreenLayout.addClearViews(flyLayout);
        }
        if (effectsLayout == null) {
            ViewStub effectsLayoutStub = rootView.findViewById(R.id.fragment_effects);
            if (effectsLayoutStub != null) {
                effectsLayout = (FrameLayout) effectsLayoutStub.inflate();
            }
        }
        if (effectsLayout != null) {
            clearScreenLayout.addClearViews(effectsLayout);
        }
        FrameLayout flGiftLayerBox = rootView.findViewById(R.id.fl_gift_layer);
        // Registered views are the ones the clear-screen slide hides together.
        clearScreenLayout.addClearViews(flGiftLayerBox,
                        mRoomTitleView,
                        bottomRelativeLayout,
                        bottomPlaceholderView,
                        anchorRidTv);
        RainViewGroup rainViewGroup = (RainViewGroup) rootView.findViewById(R.id.rain_View);
        // Assigned even when null, so the field follows the current layout.
        this.rainViewGroup = rainViewGroup;
        if(rainViewGroup != null){
            clearScreenLayout.addClearViews(rainViewGroup);
        }
    }


    public final void initCommunicationViewModels() {
        // Both view models are scoped to this fragment, not to the activity.
        flyCommunicationViewModel = new ViewModelProvider(this).get(FlyCommunicationViewModel.class);
        effectsCommunicationViewModel = new ViewModelProvider(this).get(EffectsCommunicationViewModel.class);
    }

    public final void bindCloseButton() {
        ivCloseRoom = (ImageView) rootView.findViewById(R.id.iv_close_room);
        // A method reference routes the close click to onLeaveClick, not to this class's onClick.
        ivCloseRoom.setOnClickListener(this::onLeaveClick);
    }


    public final void subscribeInfoCardPrivateChat() {
        toObservable(InfoCardPrivateChatEvent.class, new Consumer<InfoCardPrivateChatEvent>() {
            @Override
            public void accept(InfoCardPrivateChatEvent event) throws Exception {
                // Events without a user bean are ignored.
                if (event == null || event.getUserInfoBean() == null) {
                    return;
                }
                // Chat type 0 opens private chat, and every other value opens public chat.
                if (event.getChatType() == 0) {
                    showPrivateChatView(event.getUserInfoBean());
                } else {
                    showPublicChatView(event.getUserInfoBean());
                }
            }
        });
    }


    public final void subscribeReportConsumingDeny() {
        toObservable(ReportConsumingDenyEvent.class, event -> onConsumingDeny(event));
    }

    public final void subscribeInitGrabGift() {
        toObservable(InitGrabGiftEvent.class, event -> onInitGrabGift(event));
    }

    public final void postTitleRunnable() {
        // Posting runs the runnable on the title view's message queue; without a title view it is
        // not run.
        if (titleTextView == null) {
            return;
        }
        titleTextView.post(setBusinessRunnable);
    }


    public final void fillData(final WrapRoomInfo wrapRoomInfo, int roomType) {
        Trace.beginSection("FullScreenRoomFragment_fillData");
        try {
            // Nothing is filled while the fragment is inactive or a guide is showing; the finally
            // block still closes the trace section on these returns.
            if (!isFragmentActive(activity) || isGuideShowing) {
                return;
            }
            if (wrapRoomInfo == null) {
                return;
            }
            this.mRoomType = roomType;
            LogUtils.e(TAG, "filldata--->roomtype====" + mRoomType);
            this.mWrapRoomInfo = wrapRoomInfo;
            prepareFillData();
            initRoom();
            setShowRoomBusiness();
            if (null != lotteryHandle){
                // Each level of the live-info chain can be null, and the lottery target is left
                // unchanged if any level is missing.
                if (null != mWrapRoomInfo.getLiveinfoBean() && null != mWrapRoomInfo.getLiveinfoBean().getLiveinfoContentBean() && null != mWrapRoomInfo.getLiveinfoBean().getLiveinfoContentBean().getMic1()){
                    lotteryHandle.setTargetUid(mWrapRoomInfo.getLiveinfoBean().getLiveinfoContentBean().getMic1().getUid());
                }
            }

            // Deferred setup goes through runnableDelayedTaskProcessor with the second argument as
            // the delay; gift group init (200) is queued ahead of showGift (225), and the room
            // guide (400) comes last.
            runnableDelayedTaskProcessor.addTask(new Runnable() {
                @Override
                public void run() {
                    initRoomTitleMarkView(FullScreenRoomFragment.this);
                    subscribeActivityRain(FullScreenRoomFragment.this, wrapRoomInfo);

                }
            }, 175);

            clearGiftDialogSet();

            showRiskWarnDialog();
            runnableDelayedTaskProcessor.addTask(new Runnable() {
                @Override
                public void run() {
                    initGiftGroupView(FullScreenRoomFragment.this);
                }
            }, 200);


            runnableDelayedTaskProcessor.addTask(new Runnable() {
                @Override
                public void run() {
                    showGift(FullScreenRoomFragment.this);
                }
            }, 225);

            initRankGameView();
            runnableDelayedTaskProcessor.addTask(new Runnable() {
                @Override
                public void run() {
                    initRoomGuide(FullScreenRoomFragment.this);
                }
            }, 400);
            showHiAnimation();
            boolean isPlaying = false;
            // A null player state counts as not playing; only the value 1 sets isPlaying.
            if (playerViewModel != null) {
                if (playerViewModel.getCurPlayerState().getValue() != null) {
                    if (playerViewModel.getCurPlayerState().getValue() == 1) {
                        isPlaying = true;
                    }
                }
            }
            // The recommend-anchor view is only ever made visible here, and only when it has no
            // anchor info yet and playback is running.
            if (recommendAnchorView == null || recommendAnchorView.getRecommendAnchorUserInfo() == null) {
                if (isPlaying) {
                    setRecommendAnchorVisible(isPlaying);
                }
            }

            // 展示引导业务
            mGuidePresenter.startGuideQueue(activity, this);
            runnableDelayedTaskProcessor.addTask(new Runnable() {
                @Override
                public void run() {
                    if (middleEventFloatManager != null) {
                        middleEventFloatManager.setMiddleEventFloatData(mWrapRoomInfo.getMiddleEventFloatBean());
                    }
                }
            }, 100);
            initBubbleManager();
            startTiming();
            if (wrapRoomInfo.getRoomParamInfoBean() != null) {
                IndicateManager.refreshSource("room_more_fansTeam", wrapRoomInfo.getRoomParamInfoBean().getFbcf());
            }

            // Match room is tested first, so a room that is both a match template and a family
            // room subscribes as 7; 1 is used when no room type matches.
            AdSystem.subscribe(this,
                    RoomTypeUtil.isMatchRoom(wrapRoomInfo.getTplType()) ? 7
                            : RoomTypeUtil.isFamilyRoom() ? 5
                            : RoomTypeUtil.isShowRoom() ? 4
                            : RoomTypeUtil.isEventRoom() ? 6
                            : 1);
            runnableDelayedTaskProcessor.addTask(new Runnable() {
                @Override
                public void run() {
                    initUserInfoCard(FullScreenRoomFragment.this);
                }
            }, 100);
            LogUtils.d( "replayGift", "FullScreenRoomFragment--isReply==>"+wrapRoomInfo.isReplay());
            if (null != programHandle){
                programHandle.setRoomStreamStatus(true);
            }
        } finally {
            Trace.endSection();
        }
        // These two calls sit after the try/finally, so they run outside the trace section, and
        // any early return above skips them as well.
        updateGiftBoxIcon(wrapRoomInfo);
        loadHfWebViewFragment();
    }

    public final void loadHfWebViewFragment() {
        // A fragment that already has a parent fragment is attached, so it is not loaded a second
        // time; an unattached or missing one is fetched again.
        if (hfWebViewFragment != null && hfWebViewFragment.getParentFragment() != null) {
            return;
        }
        FrameLayout container = rootView.findViewById(R.id.fullWebViewContainer);
        clearScreenLayout.addClearViews(container);

        Fragment fragment = (Fragment) ARouter.getInstance()
                .build("/garnetro/hf_common_webview_fragmet")
                .navigation();
        // The routed result is stored even when it is not an HFCommonWebViewFragment; such a
        // result never gets a parent, so the guard above lets the next call retry.
        hfWebViewFragment = fragment;
        if (fragment instanceof HFCommonWebViewFragment) {
            HFCommonWebViewFragment hfCommonWebViewFragment= (HFCommonWebViewFragment) fragment;
            hfCommonWebViewFragment.setHFCommonWebViewCallBack(new HFWebViewFragmentCallbackImpl() {
                @Nullable
                @Override
                public Integer getRoomHeaderHeight() {
                    View titleView = rootView.findViewById(R.id.layout_title);
                    if(titleView == null) {
                        return null;
                    }
                    return titleView.getHeight();
                }

                @Nullable
                @Override
                public Integer getRoomMoreLiveButtonBottomHeight() {
                    View titleView = rootView.findViewById(R.id.layout_title);
                    View recommendationView = rootView.findViewById(R.id.fl_container_more_recommendations);
                    if(titleView == null || recommendationView == null) {
                        return null;
                    }
                    // Null if either view is missing; before layout, getHeight returns 0 for both.
                    return titleView.getHeight() + recommendationView.getHeight();
                }

                @Nullable
                @Override
                public Integer getRoomMoreLiveButtonTopHeight() {
                    View titleView = rootView.findViewById(R.id.layout_title);
                    if(titleView == null) {
                        return null;
                    }
                    return titleView.getHeight();
                }

                @Override
                public Integer getRoomChatAreaTop() {
                    // If the chat frame or title view is missing, both arrays stay zero and the
                    // result is 0. Chat y 900 with title y 100 gives 800.
                    int[] chatLocation = new int[2];
                    int[] roomTitleLocation = new int[2];
                    if(getChatFrame(FullScreenRoomFragment.this) != null && mRoomTitleView != null) {
                        getChatFrame(FullScreenRoomFragment.this).getLocationOnScreen(chatLocation);
                        mRoomTitleView.getLocationOnScreen(roomTitleLocation);
                    }

                    LogUtils.wToFile(getLogTag(), "chatView y = " + chatLocation[1] + "; roomTitleView y = " + roomTitleLocation[1]);
                    return chatLocation[1] - roomTitleLocation[1];
                }

                @Override
                public int[] getRoomPlayerTopAndBottom() {
                    // The offsets are measured from the room title on screen and taken from the
                    // first child of video_layout; {0, 0} is returned when there is no player
                    // child. Video y 300, title y 100 and height 600 give {200, 800}.
                    Activity mActivity = getActivity();
                    int mVideoLayoutTop = 0;
                    int mVideoLayoutHeight = 0;
                    int[] roomTitleLocation = new int[2];

                    if(mActivity != null) {
                        ViewGroup playerContainer = mActivity.findViewById(R.id.video_layout);
                        if(playerContainer != null && playerContainer.getChildCount() > 0 && mRoomTitleView != null) {
                            View playerSurfaceView = playerContainer.getChildAt(0);
                            int[] videoLayoutLocation = new int[2];
                            playerSurfaceView.getLocationOnScreen(videoLayoutLocation);
                            mRoomTitleView.getLocationOnScreen(roomTitleLocation);

                            mVideoLayoutTop = videoLayoutLocation[1] - roomTitleLocation[1];
                            mVideoLayoutHeight = playerSurfaceView.getHeight();
                        }
                    }
                    return new int[]{mVideoLayoutTop, mVideoLayoutTop + mVideoLayoutHeight};
                }

                @Nullable
                @Override
                public Integer getRoomChartletOneBottom() {
                    // The result is null when the voice view is hidden or has no margin params.
                    // Height 120 with 8 top and 8 bottom margin gives 136 plus 10dp in pixels.
                    if (voiceConnectLl != null && voiceConnectLl.getVisibility() == View.VISIBLE) {
                        int height = voiceConnectLl.getHeight();
                        ViewGroup.LayoutParams layoutParams = voiceConnectLl.getLayoutParams();
                        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                            return height + marginLayoutParams.bottomMargin + marginLayoutParams.topMargin + DensityUtil.dip2px( 10);
                        }
                    }
                    return null;
                }

                @Override
                public Integer getRoomChatAreaRight() {
                    // Returns the screen x of the chat root's right edge, or null when either view
                    // is absent.
                    if (getChatFrame(FullScreenRoomFragment.this) != null) {
                        View rootContainer = getChatFrame(FullScreenRoomFragment.this).findViewById(R.id.ll_root_layout);
                        if (rootContainer != null) {
                            int[] location = new int[2];
                            rootContainer.getLocationOnScreen(location);
                            return location[0] + rootContainer.getWidth();
                        }
                    }
                    return null;
                }
            });

            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            // replace keeps a single fragment in the container, and commitAllowingStateLoss does
            // not throw after state is saved, though the commit may then be lost.
            fragmentTransaction.replace(R.id.fullWebViewContainer, hfCommonWebViewFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void doClickVoiceCall() {
        // Base handling comes first, and only then is the voice call connected.
        super.doClickVoiceCall();
        connectVoiceCall();
    }

    @Override
    public void showPrivateChatShake() {
        // The shake runs only while the stored flag is unset, and a missing key counts as false.
        if (chatAnimIcon != null &&
                !(Boolean) LocalKVDataStore.get("key_room_private_chat_shake", Boolean.FALSE)) {
            privateMsgIconView.startShake(chatAnimIcon, this);
        }
    }

    @Override
    public void finishRoom() {
        // The leave report and back-by-room flag are set before finishing, and a finishing
        // activity is not finished twice.
        reportLeaveRoomInfo();
        StatisticValue.getInstance().setIsClickBackByRoom(true);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }

    }

}
