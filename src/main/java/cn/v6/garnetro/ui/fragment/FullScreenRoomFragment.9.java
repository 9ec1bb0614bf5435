package cn.v6.garnetro.ui.fragment;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Trace;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.player.viewmodel.RoomPlayerViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.bean.GuideBean;
import cn.v6.garnetro.dialog.baseroom.giftbox_v2.BaseGiftBoxDialogV2;
import cn.v6.garnetro.follow.FollowViewModelV2;
import cn.v6.garnetro.manager.RoomFateManager;
import cn.v6.garnetro.presenter.ServerGuidePresenter;
import cn.v6.garnetro.talent.fragment.TalentSquareFragment;
import cn.v6.garnetro.ui.view.ShowRoomAnchorView;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.RoomTypeEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.statistic.RxDurationStatistic;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.V6StatisticProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.RoomPlayerUtils;
import cn.v6.garnetro.v6library.utils.RoomTypeUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.RedViewable;
import cn.v6.garnetro.viewmodel.InRoomTimeViewModel;
import cn.v6.garnetro.viewmodel.RoomWatchTimeViewModel;
import cn.v6.garnetro.volcanoengine.event.RoomStatisticEvents;
import cn.v6.garnetro.widgets.TaskGuideView;
import cn.v6.garnetro.widgets.phone.RedPackNumDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.common.base.ui.BaseBindingActivity;
import com.common.base.util.ViewClickKt;
import com.common.widget.SlideClearScreenState;
import com.v6.room.api.PaiMaiHandle;
import com.v6.room.api.PkHandle;
import com.v6.room.api.PkHandleProvider;
import com.v6.room.api.ProgramHandle;
import com.v6.room.api.ProgramHandleProvider;
import com.v6.room.api.PublicChatHandle;
import com.v6.room.callback.KeyboardState;
import com.v6.room.callback.OnKeyBoardLister;
import com.v6.room.callback.PkListener;
import com.v6.room.callback.RoomInputDialogListener;
import com.v6.room.callback.RoomInputListener;

@ActivitiesShowPage(page = ActivitiesPageType.ROOM, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET}, userType = 1)
public class FullScreenRoomFragment extends BaseRoomBusinessFragment implements View.OnClickListener, RedViewable, ServerGuidePresenter.ServerGuideCallback {
    public static final String TAG = FullScreenRoomFragment.class.getSimpleName();
    public ImageView changeScreenIcon;

    public LifecycleOwner lifecycleOwner;
    public InRoomTimeViewModel inRoomTimeViewModel;
    // 播放器viewmodel
    public RoomPlayerViewModel playerViewModel;
    public View bottomPlaceholderView;
    public FragmentActivity activity;
    public OnKeyBoardLister keyBoardListener;
    public FrameLayout chatContainer;
    public View bottomBar;
    public PkHandle pkHandle;
    public ShowRoomAnchorView showRoomAnchorView;
    // True between onResume and onPause.
    public boolean isFragmentActive;
    // 统计观看时间工具
    public RxDurationStatistic durationStatistic;
    public RedPackNumDialog redPackNumDialog;
    public FollowViewModelV2 followViewModel;

    public PublicChatHandle publicChatHandle;
    public RoomWatchTimeViewModel watchTimeViewModel;
    // 室内直播室指南 + 户外直播排麦
    public ProgramHandle programHandle;
    public PaiMaiHandle paiMaiHandle;
    public View bottomView;
    @Autowired
    public PkHandleProvider pkHandleProvider;
    @Autowired
    public ProgramHandleProvider programHandleProvider;

    public FrameLayout flyLayout;
    @SuppressLint("SetTextI18n")
    public Runnable runnable;

    @Override
    public void onDestroyView() {
        // Sends the watch-time event before release() tears down the handles. An empty ruid is
        // reported as "0", and nothing is sent without live info.
        if (watchTimeViewModel != null && mWrapRoomInfo != null && mWrapRoomInfo.getLiveinfoBean() != null) {
            watchTimeViewModel.sendEvent(TextUtils.isEmpty(ruid) ? "0" : ruid, mWrapRoomInfo.getLiveinfoBean().getId());
        }
        // Returns the top activity's slide-clear state to RESTORED so a cleared screen does not
        // outlive this view.
        BaseBindingActivity.Companion.getTopActivityProxy().setMSlideClearScreenState(SlideClearScreenState.RESTORED);
        release();
        LogUtils.d("PkHandleImpl", "FullScreen--onDestroyView()--release()");
        super.onDestroyView();
        LogUtils.e(TAG, "life---onDestroyView()--this: " + this);
        // Under 90 the room is added to the RoomFateManager viewed list, otherwise that list is
        // cleared. This runs after super.onDestroyView(), so it does not depend on the view still
        // existing.
        if (watchTimeViewModel.getDuration() < 90){
            RoomFateManager.getInstance().addViewRoom(ruid);
        } else {
            RoomFateManager.getInstance().clearViewRoom();
        }
    }

    @Override
    public void onIMMsgNumChange(int sum) {
        updateMsgRedDot();
        if (mPrivateChatDialogHandle != null) {
            // Passing null asks the private chat dialog to refresh its existing data.
            mPrivateChatDialogHandle.notifyDataSetChanged(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(TAG, "life---onPause()--this: " + this);
        if (redPackNumDialog != null && redPackNumDialog.isShowing()) {
            redPackNumDialog.dismiss();
        }
        // isFragmentActive is true only between onResume and onPause. Timing stops and starts on
        // the same pair of callbacks.
        isFragmentActive = false;
        stopTiming();
    }

    public void onPlayerviewFinished() {
        LogUtils.e(TAG, "Player--->onPlayerviewFinished");
        if(durationStatistic != null){
            // Look type "0" is recorded once the player view has finished.
            durationStatistic.updateLookType("0");
        }
    }

    public void onPlayerviewLoading() {
        LogUtils.e(TAG, "Player--->onPlayerviewLoading");
        setRecommendAnchorVisible(false);
    }

    public void onPlayerviewPlaying() {
        LogUtils.e(TAG, "Player--->onPlayerviewPlaying");
        setRecommendAnchorVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG, "life---onResume()--this: " + this);
        isFragmentActive = true;
        startTiming();
    }

    public void onRoomTypeChange(int roomtype) {
        // The new type is stored first so refreshRoomTypeView and setShowRoomBusiness read it.
        // Open chat and gift dialogs are closed because they were built for the old type.
        this.mRoomType = roomtype;
        LogUtils.e(TAG, "onRoomTypeChange--->roomtype====" + roomtype);
        refreshRoomTypeView();
        setShowRoomBusiness();
        dismissPrivateChatDialog();
        clearGiftDialogSet();
        dismissPublicChatDialog();
        EventManager.getDefault().nodifyObservers(new RoomTypeEvent(), "");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the same uid and live id that onDestroyView sends, with the same "0" fallback for
        // an empty ruid, so both paths report one room identity.
        if (watchTimeViewModel != null && mWrapRoomInfo != null && mWrapRoomInfo.getLiveinfoBean() != null) {
            watchTimeViewModel.saveEventParams(TextUtils.isEmpty(ruid) ? "0" : ruid, mWrapRoomInfo.getLiveinfoBean().getId());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSayHiSendSuccess() {
        if (publicChatHandle != null) {
            publicChatHandle.setSelection();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.e(TAG, "life---onStart()--this: " + this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e(TAG, "life---onStop()--this: " + this);
        if(pkHandle!=null){
            pkHandle.stopPkAnim();
        }
        clearGiftDialogSet();
        // onPause has already dismissed a showing dialog, so here only the reference is dropped.
        if(redPackNumDialog!=null){
            redPackNumDialog =null;
        }
    }

    @Override
    public void onUpdateGuide(GuideBean guideBean) {
        // Switches to the UI thread before touching the guide queue, whatever thread the callback
        // arrives on.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<GuideBean>() {
            @Override
            public void doOnUIThread() {
                if (mGuidePresenter != null) {
                    mGuidePresenter.enterGuideQueue(guideBean);
                }
            }
        });

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.e(TAG, "life---onViewCreated()--this: " + this);
        // Must run before any observe() below, because they all bind to lifecycleOwner.
        initLifecycleOwner();

        clearScreenLayout = rootView.findViewById(R.id.root_view);
        clearScreenLayout.setLayoutClickListener(clearLayoutListener);

        bottomPlaceholderView = rootView.findViewById(R.id.rl_menu_down);
        // INVISIBLE, not GONE, so the bottom placeholder and wrapper keep their layout space while
        // hidden.
        bottomPlaceholderView.setVisibility(View.INVISIBLE);
        ll_bottom_wrapper = rootView.findViewById(R.id.ll_bottom_wrapper);
        ll_bottom_wrapper.setVisibility(View.INVISIBLE);
        chatContainer = rootView.findViewById(R.id.fl_chat);
        bottomBar = rootView.findViewById(R.id.bottom_menu_placeholder_view);

        initLiveRecommendViewModel();

        showRoomAnchorView = view.findViewById(R.id.show_room_anchor_view);
        showRoomAnchorView.setFragment(this);

        if (mRoomBusinessViewModel != null) {
            mRoomBusinessViewModel.getRoomType().observe(lifecycleOwner, this::onRoomTypeChanged);
        }

        observeBindPhoneStatus();
        observeQuickSendGift();

        watchTimeViewModel = new ViewModelProvider(this).get(RoomWatchTimeViewModel.class);
        watchTimeViewModel.getOnSofaPopEvent()
                .observe(lifecycleOwner, this::showSofaPrompt);

        inRoomTimeViewModel = new ViewModelProvider(this).get(InRoomTimeViewModel.class);
        inRoomTimeViewModel.startTimer();
        inRoomTimeViewModel.getOneMinuteTimeLiveData().observe(lifecycleOwner, this::onOneMinuteTimeout);

        // Scoped to the activity, not this fragment, so the player state is shared with other
        // fragments of the same activity. The two view models above are scoped to this fragment.
        playerViewModel = new ViewModelProvider(requireActivity()).get(RoomPlayerViewModel.class);
        playerViewModel.getCurPlayerState().observe(lifecycleOwner, this::onPlayerStateChanged);

        subscribeEvents();
        if (mRoomSocketViewModel != null) {
            mRoomSocketViewModel.getChatMicLiveData().observe(lifecycleOwner, this::onChatMicChanged);
        }
        programGuideLayout = view.findViewById(R.id.layout_program_guide);
        FrameLayout programPaiMaiContainer = view.findViewById(R.id.outdoor_programme_pai_mai_container);
        // outdoor programme pai mai container v2
        FrameLayout programPaiMaiContainerV2 = view.findViewById(R.id.outdoor_pai_mai_container_v2);
        RelativeLayout outdoorRL = view.findViewById(R.id.preview_outdoor_layout);
        LogUtils.dToFile(TAG, "onViewCreated---->programHandleProvider==" + programHandleProvider);
        // pkHandleProvider and programHandleProvider are injected and may be null. When this
        // provider is null, programHandle and paiMaiHandle stay null.
        if (programHandleProvider != null) {
            programHandle = programHandleProvider.createProgramHandle();
            programHandle.register(this, programGuideLayout, false, programPaiMaiContainer);
            paiMaiHandle = programHandleProvider.createPaiMaiHandle();
            paiMaiHandle.register(this, programPaiMaiContainerV2);
        }
        initFollowViewModel();

        connectSeatViewModel.getVideoControlViewVisibleStatus().observe(lifecycleOwner, this::onVideoControlVisibilityChanged);
        connectSeatViewModel.getConnectUserIsNullOrEmpty().observe(lifecycleOwner, this::onInputShowStateChanged);
        connectSeatViewModel.getStopPkGame().observe(lifecycleOwner, this::onConnectPkStateChanged);

        subscribeOutdoorPreviewEvent();
        initRoomChat();
        if (mVoiceConnectViewModel != null) {
            mVoiceConnectViewModel.getConnect865Data().observe(lifecycleOwner, this::onConnectSeatChanged);
        }

        changeScreenIcon=view.findViewById(R.id.iv_change_screen_type);
        ViewClickKt.singleClick(changeScreenIcon,(unit -> postChangeScreenEvent(unit)));
        initChangeScreenTypeEvent();
        initChatHeights();
        initAutoSwitchAcc();
        observeSayHi();
        startRecommendationTimer();
        if (mRoomBusinessViewModel != null) {
            mRoomBusinessViewModel.getRecommendAnchorLiveData().observe(this, this::onRecommendAnchorInfo);
        }
    }

    @Override
    public void openGiftBox(String index) {
        BaseGiftBoxDialogV2 giftBoxDialog = showGiftBoxDialog(null, null, false);
        if (giftBoxDialog != null) {
            giftBoxDialog.setGiftPosition(index);
        }
    }

    public void openSofa(int status) {
        // Statistics are sent before the login check, so clicks by logged-out users are counted
        // too.
        StatiscProxy.setEventTrackOfSofaModule();
        V6StatisticProxy.Companion.sendV6StatisticsEvent(RoomStatisticEvents.Companion.roomSofaClick(ruid));
        // 点击沙发统计
        if (!UserInfoUtils.isLogin()) {
            showRoomLoginDialog();
            return;
        }
        if (sofaPresenter != null) {
            sofaPresenter.showDialog(status);
        }
    }

    @Override
    public void openTalent() {
        showTalentDialog(false);
    }

    @Override
    public void openTalentSquare() {
        //房间号
        String roomId="";
        // Falls back to an empty room id when room info is not loaded.
        if(mWrapRoomInfo!=null&&mWrapRoomInfo.getRoominfoBean()!=null){
            roomId=mWrapRoomInfo.getRoominfoBean().getId();
        }
        TalentSquareFragment.Companion.newInstance(false,roomId).showSafe(getChildFragmentManager(),"TalentSquareFragment");
    }

    @Override
    public void openTaskGuide(String desc) {
        Activity activity = getActivity();
        // No overlay is added once the activity is gone or finishing, or before rootView exists.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if(rootView==null){
            return;
        }
        TaskGuideView taskGuideView = new TaskGuideView(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        taskGuideView.setLayoutParams(layoutParams);
        ((ViewGroup) rootView).addView(taskGuideView);
        // "0" highlights the follow lottie and "1" highlights the chat icon. Any other value shows
        // the overlay with nothing highlighted.
        switch (desc) {
            case "0":
                LottieAnimationView bubbleIcon = mRoomTitleView.getFollowGuideLottieView();
                if (bubbleIcon != null) {
                    taskGuideView.setRoundView(bubbleIcon);
                }
                break;
            case "1":
                View chatIcon = rootView.findViewById(R.id.iv_msg_container);
                if (chatIcon != null) {
                    taskGuideView.setChatRoundView(chatIcon);
                }
                break;
            default:
                break;
        }
        // The overlay covers the whole root view and removes itself after 5000 ms.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
               ViewGroup  vg = (ViewGroup) rootView;
               vg.removeView(taskGuideView);
            }
        }, 5000L);
    }

    @Override
    public int getPublicChatHeight() {
        int playerHeight = RoomPlayerUtils.getPlayerHeight(mRoomType);
        int playerMarginTop = RoomPlayerUtils.getPlayerMarginTop(mRoomType);
        switch (mRoomType) {

            case 0:
            case 5:
            case 12:
            case 13:
                // Chat fills the space below the player. For example, rootHeight 2000, player 600
                // and margin 100 give 1300.
                return rootHeight - playerHeight - playerMarginTop;
            case 1:
                //家族游戏高度 + 视频高度 + 顶部margin
                int familyGameHeight = DensityUtil.getResourcesDimension(R.dimen.family_ranked_game_height);
                // Same as the full-space case, minus the family game strip. For example, 2000 -
                // 600 - 100 - 240 = 1060.
                return rootHeight - playerHeight - playerMarginTop - familyGameHeight;
            case 2:
            case 3:
            case 6:
                return DensityUtil.getResourcesDimension(R.dimen.room_public_chat_height_lan);
            case 4:
            case 9:
            case 10:
                // Chat takes 40% of the longer screen side, whatever the orientation. For example,
                // a 1080x1920 screen gives 1920 * 0.4 = 768.
                return (int) (Math.max(DensityUtil.getScreenHeight(), DensityUtil.getScreenWidth()) * 0.4);
            case 7:
            case 11:
                return rootHeight - playerHeight - playerMarginTop;
            default:
                return DensityUtil.getResourcesDimension(R.dimen.room_public_chat_height_por);

        }
    }

    public final void initPkView() {
        try {
            // endSection sits in finally, so the trace section is closed even if creating the PK
            // handle throws. The handle is created only once per fragment.
            Trace.beginSection("FullScreenRoom_initPkView");
            if (pkHandle == null) {
                pkHandle = pkHandleProvider.createPkHandle();
                pkHandle.setLifeCycleOwner(this)
                        .setViewModelStoreOwner(this)
                        .setActivity(activity)
                        .setUid(ruid)
                        .setRid(rid)
                        .setFragment(this)
                        .setPkListener(new PkListener() {
                            @Override
                            public void setPkVisibility(int pkGameVisibility, int pkGameMode) {
                                // The mode is stored before the visibility update, so code
                                // reacting to the visibility sees the current mode.
                                mPkGameMode = pkGameMode;
                                FullScreenRoomFragment.setPkViewVisibility(FullScreenRoomFragment.this, pkGameVisibility);
                            }

                            @Override
                            public void showGiftBox(UserInfoBean userInfoBean) {
                                FullScreenRoomFragment.showGiftBoxFromPk(FullScreenRoomFragment.this, userInfoBean);
                            }

                            @Override
                            public void showUserInfo(String s) {
                                getUserInfoDialog().show(s);
                            }


                        })
                        .setMultiStub(rootView.findViewById(R.id.multi_indicate_stub))
                        .setLottieGameViewStub(rootView.findViewById(R.id.lottile_pk_anim_layout))
                        .setSvgaView(rootView.findViewById(R.id.svga_pk_anim_layout))
                        .create(pkLayout, false);
            }
        } finally {
            Trace.endSection();
        }
    }

    public final void updateAnchorFollowView() {
        LogUtils.dToFile(TAG, "setAnchorFollowView--->RoomTypeUtil.isShowRoom()==" + RoomTypeUtil.isShowRoom());
        // Hidden outside show rooms, when room info is missing, and in match rooms. Otherwise it
        // is shown, unless the player state is 1.
        if (!RoomTypeUtil.isShowRoom() || mWrapRoomInfo == null || RoomTypeUtil.isMatchRoom(mWrapRoomInfo.getTplType())) {
            showRoomAnchorView.setVisibility(View.GONE);
        } else {
            showRoomAnchorView.setVisibility(View.VISIBLE);
            if (playerViewModel != null) {
                Integer playerState = playerViewModel.getCurPlayerState().getValue();
                LogUtils.dToFile(TAG, "setAnchorFollowView--->playerState==" + playerState);
                LogUtils.dToFile(TAG, "setAnchorFollowView--->playerState==" + playerState);
                if (null !=playerState && 1 == playerState) {
                    showRoomAnchorView.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void initPublicChatDialog() {
        // The dialog handle is built once and reused for the life of the fragment.
        if (mPublicChatDialogHandle == null) {
            mPublicChatDialogHandle = mRoomChatHandleProvider.createPublicChatDialogHandle();
            mPublicChatDialogHandle.setLifeCycleOwner(this)
                    .setViewModelStoreOwner(this)
                    .setRoomInputDialogListener(new RoomInputDialogListener() {
                        @Override
                        public boolean isMultiVideo() {
                            return false;
                        }

                        @Override
                        public void refreshChat() {
                            if (getPublicChatHandle(FullScreenRoomFragment.this) != null) {
                                getPublicChatHandle(FullScreenRoomFragment.this).setSelection();
                            }
                        }
                    })
                    .setInputListener(new RoomInputListener() {
                        @Override
                        public void show() {
                            if (getPublicChatHandle(FullScreenRoomFragment.this) != null) {
                                getPublicChatHandle(FullScreenRoomFragment.this).setSelection();
                            }
                            dismissPrivateChatDialog();
                        }

                        @Override
                        public void changeState(KeyboardState keyboardState) {
                        }

                        @Override
                        public void dismiss() {
                            if (getPublicChatHandle(FullScreenRoomFragment.this) != null) {
                                getPublicChatHandle(FullScreenRoomFragment.this).setSelection();
                            }
                        }
                    })
                    .create(activity);
        }
        // The keyboard listener is created once, and the same instance is passed on every call.
        if (keyBoardListener == null) {
            keyBoardListener = (isShow, keyBoardMaxHeight) -> onInputShowChanged(isShow, keyBoardMaxHeight);
        }
        mPublicChatDialogHandle.addOnGlobalLayoutListener(keyBoardListener);
    }

    public final void refreshRoomViews() {
        resetBottomWrapper();
        refreshChatLayout();
        updateChatOffset();
    }
}
