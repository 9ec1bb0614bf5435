package cn.v6.multivideo.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import cn.v6.infocard.util.UserInfoDialog;
import cn.v6.infocard.util.UserInfoDialogBridging;
import cn.v6.multivideo.dialog.RadioTeamFightMvpDialog;
import cn.v6.multivideo.event.RadioGameIntroEvent;
import cn.v6.multivideo.event.RadioTeamFightMvpEvent;
import cn.v6.multivideo.util.room.RoomRadioMicUseCase;
import cn.v6.multivideo.view.NamingTitleView;
import cn.v6.multivideo.viewmodel.RaidoGrabHatGameViewModel;
import cn.v6.multivideo.viewmodel.RoomRadioFunctionViewModel;
import cn.v6.sixroom.sglistmodule.bean.CharmRankBean;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.avsolution.common.PlayStateListener;
import cn.v6.garnetro.dialog.baseroom.MoreShieldSettingDialog;
import cn.v6.garnetro.dialog.baseroom.giftbox_v3.BaseGiftBoxDialogV3;
import cn.v6.garnetro.dialog.baseroom.giftbox_v3.RadioGiftBoxDialogV3;
import cn.v6.garnetro.dialog.room.WelcomeSetUpDialog;
import cn.v6.garnetro.event.ClickRoomNameEvent;
import cn.v6.garnetro.event.OpenRoomGameActivityEvent;
import cn.v6.garnetro.follow.FollowResultEvent;
import cn.v6.garnetro.follow.FollowViewModelV2;
import cn.v6.garnetro.fragment.HFCommonWebViewFragment;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.listener.HFWebViewFragmentCallbackImpl;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.ui.fragment.RoomGameDialogFullFragment;
import cn.v6.garnetro.ui.fragment.RoomGameDialogHalfFragment;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatDynamicFragment;
import cn.v6.garnetro.ui.view.RadioBottomView;
import cn.v6.garnetro.ui.view.RoomTitleView;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.MiniGameBean;
import cn.v6.garnetro.v6library.bean.RadioUser;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment;
import cn.v6.garnetro.v6library.event.InfoCardPrivateChatEvent;
import cn.v6.garnetro.v6library.event.ReportConsumingDenyEvent;
import cn.v6.garnetro.v6library.event.RoomMoreEvent;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.viewmodel.AnchorEmojiViewModel;
import cn.v6.garnetro.viewmodel.AttentionStatusVM;
import cn.v6.garnetro.viewmodel.BindPhoneViewModel;
import cn.v6.garnetro.viewmodel.H5BridgeViewModel;
import cn.v6.garnetro.viewmodel.InRoomTimeViewModel;
import cn.v6.garnetro.viewmodel.MoreViewModel;
import cn.v6.garnetro.viewmodel.RadioLoveViewModel;
import cn.v6.garnetro.viewmodel.RadioMicViewModel;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.bus.V6RxBus;
import com.hf.imhfmodule.manager.HFIMUnreadCountViewModel;
import com.v6.room.api.PublicChatDialogHandle;
import com.v6.room.bean.MicRoomNameBean;
import com.v6.room.util.RoomTypeHelper;
import io.reactivex.functions.Consumer;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import tv.danmaku.ijk.media.example.mediaplay.V6PlayerHolder;

/**
 * <p>Title: RadioFragment</p>
 * <p>Description: 电台</p>
 */
@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 2, subscribeType = {
        ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET
})
public class RadioFragment extends MultiBaseRoomFragment<ViewDataBinding> implements View.OnClickListener, RadioBottomView.OnRadioBottomViewListener, RoomTitleView.OnClickTitleViewListener, RoomFragmentBusinessable, RadioActivityBusiness, V6PlayerHolder {

    public static final String TAG;
    public RadioBottomView radioBottomView;
    public UserInfoDialog userInfoDialog;
    public MoreShieldSettingDialog moreShieldSettingDialog;
    public FrameLayout bottomContainer;
    public boolean canSendRoomNameGift = false;
    public RadioMicViewModel radioMicViewModel;
    public SafeDialogFragment safeDialog;
    public NamingTitleView namingTitleView; //房间名头部
    public AnchorEmojiViewModel anchorEmojiViewModel;//主播表情
    public H5BridgeViewModel h5BridgeViewModel;
    public RoomRadioMicUseCase radioMicUseCase;
    public PlayStateListener.PlayState playState;
    public RoomRadioFunctionViewModel radioFunctionViewModel;
    public MoreViewModel moreViewModel;
    public FollowViewModelV2 followViewModel;
    public PublicChatDialogHandle publicChatDialogHandle;

    public Fragment childFragment;

    public String gameUrl = "";
    public String gameId = "";
    public MiniGameBean miniGameBean = null;
    public RoomGameDialogFullFragment fullGameDialog = null;
    public View overlayView = null;
    public RoomGameDialogHalfFragment halfGameDialog = null;

    public InRoomTimeViewModel inRoomTimeViewModel;
    public BindPhoneViewModel bindPhoneViewModel;
    public HFIMUnreadCountViewModel unreadCountViewModel;

    public RaidoGrabHatGameViewModel grabHatGameViewModel;
    // Created at field initialisation with this fragment, so it exists before any lifecycle
    // callback runs.
    public ChatSocketCallBackImpl chatSocketCallBack = new RadioSocketCallback(this);

    public final void openHfCommonWebView() {
        // A fragment that is already attached as a child is kept, so repeated calls do not stack
        // web views. A fragment that was created but never attached is replaced by a new one.
        if (childFragment != null && childFragment.getParentFragment() != null) {
            return;
        }
        childFragment = (Fragment) ARouter.getInstance().build("/garnetro/hf_common_webview_fragmet").navigation();
        // The callback is set and the fragment is attached only when the routed object is an
        // HFCommonWebViewFragment. Otherwise childFragment still holds that object, but nothing is
        // shown.
        if (childFragment instanceof HFCommonWebViewFragment) {
            HFCommonWebViewFragment hfCommonWebViewFragment = (HFCommonWebViewFragment) childFragment;
            hfCommonWebViewFragment.setHFCommonWebViewCallBack(new HFWebViewFragmentCallbackImpl() {

                @Override
                public String getPage() {
                    // The page key depends on whether this is a personal radio room.
                    return isPersonRadio() ? "room_voice_personal" : "room_voice";
                }

                @Override
                public Integer getRoomChatAreaRight() {
                    if (getBottomContainer(RadioFragment.this) != null) {
                        View decorView = getBottomContainer(RadioFragment.this).findViewById(R.id.ll_root_layout);
                        if (decorView != null) {
                            int[] location = new int[2];
                            decorView.getLocationOnScreen(location);
                            // This is the right edge of ll_root_layout in screen x. For example, x
                            // 0 and width 720 give 720. It returns null when the container or that
                            // view is absent.
                            return location[0] + decorView.getWidth();
                        }
                    }
                    return null;
                }

                @Override
                public Integer getRoomChatAreaTop() {
                    int[] chatArea = new int[2];
                    int[] titleArea = new int[2];
                    if (getBottomContainer(RadioFragment.this) != null && getRoomTitleView(RadioFragment.this) != null) {
                        getBottomContainer(RadioFragment.this).getLocationOnScreen(chatArea);
                        getRoomTitleView(RadioFragment.this).getLocationOnScreen(titleArea);
                    }
                    LogUtils.wToFile(RadioFragment.getLogTag(), "chatView y = " + chatArea[1] + "; roomTitleView y = " + titleArea[1]);
                    // Both positions are screen coordinates, so the result is the chat container's
                    // offset below the title view, not below the screen top. For example, a chat y
                    // of 1200 and a title y of 80 give 1120. If either view is missing, both
                    // arrays stay zero and the result is 0.
                    return chatArea[1] - titleArea[1];
                }

                @Override
                public Integer getRoomMoreLiveButtonTopHeight() {
                    View roomTitleView = mRootView.findViewById(R.id.room_title_view);
                    if (roomTitleView != null) {
                        // This is the title height plus the invite text's top margin. For example,
                        // 100 + 20 gives 120.
                        return roomTitleView.getHeight() +
                                ((ViewGroup.MarginLayoutParams) getInviteTextView(RadioFragment.this).getLayoutParams()).topMargin;
                    }
                    return null;
                }

                @Override
                public Integer getRoomMoreLiveButtonBottomHeight() {
                    View roomTitleView = mRootView.findViewById(R.id.room_title_view);
                    if (roomTitleView != null) {
                        // This is the title height plus the invite text's top margin plus its
                        // height. For example, 100 + 20 + 40 = 160. The invite text's layout
                        // params are cast to MarginLayoutParams.
                        return roomTitleView.getHeight() +
                                ((ViewGroup.MarginLayoutParams) getInviteTextView(RadioFragment.this).getLayoutParams()).topMargin +
                                getInviteTextView(RadioFragment.this).getHeight();
                    }
                    return null;
                }

                @Override
                public Integer getRoomHeaderHeight() {
                    View roomHeaderView = mRootView.findViewById(R.id.room_title_view);
                    if (roomHeaderView != null) {
                        return roomHeaderView.getHeight();
                    }
                    return null;
                }

                @Override
                public int[] getRoomPlayerTopAndBottom() {
                    int top = 0;
                    int height = 0;
                    Activity activity = getActivity();
                    if (activity != null) {
                        ViewGroup mSeatContainer = activity.findViewById(R.id.radio_seat_container);
                        if (mSeatContainer != null && mSeatContainer.getChildCount() > 0) {
                            View roomPlayerView = mSeatContainer.getChildAt(0);
                            int[] location1 = new int[2];
                            int[] location2 = new int[2];
                            roomPlayerView.getLocationOnScreen(location1);
                            getRoomTitleView(RadioFragment.this).getLocationOnScreen(location2);
                            top = location1[1] - location2[1];
                            height = roomPlayerView.getHeight();
                        }
                    }
                    // Top and bottom are measured from the title view's top. For example, a player
                    // at y 380 with the title at y 80 and a height of 500 gives {300, 800}. It
                    // returns {0, 0} when there is no activity, no seat container, or the
                    // container has no children.
                    int[] topAndBottom = new int[]{top, top + height};
                    return topAndBottom;
                }

                @Override
                public int getWhetherShowChartletTenAndTwelve() {
                    boolean isInPkMode = isChatOpened(RadioFragment.this);
                    LogUtils.d(RadioFragment.getLogTag(), "isInPkMode = " + isInPkMode);
                    // Returns 1 only while isChatOpened is false, and 0 otherwise.
                    return !isInPkMode ? 1 : 0;
                }

                @Override
                public JSONObject getSyncData(String protocol, JSONObject syncArgs) throws JSONException {
                    // When the seat fragment is RadioSeatDynamicFragment, the call is delegated
                    // and the protocol argument is not passed on. Any other seat fragment falls
                    // back to the default callback behaviour.
                    if (getSeatFragment(RadioFragment.this) instanceof RadioSeatDynamicFragment) {
                        return ((RadioSeatDynamicFragment) getSeatFragment(RadioFragment.this)).getSyncData(syncArgs);
                    } else {
                        return super.getSyncData(protocol, syncArgs);
                    }
                }

                @Override
                public boolean registerSyncPullInfoCallbackMethod(String version, JSONObject localSyncArgs) {
                    if (getSeatFragment(RadioFragment.this) instanceof RadioSeatDynamicFragment) {
                        return ((RadioSeatDynamicFragment) getSeatFragment(RadioFragment.this)).registerSyncPullInfoCallbackMethod(version, localSyncArgs);
                    } else {
                        return super.registerSyncPullInfoCallbackMethod(version, localSyncArgs);
                    }
                }

                @Override
                public boolean registerPLayoutOnClickCallbackMethod(String version) {
                    if (getSeatFragment(RadioFragment.this) instanceof RadioSeatDynamicFragment) {
                        return ((RadioSeatDynamicFragment) getSeatFragment(RadioFragment.this)).registerPLayoutOnClickCallbackMethod(version);
                    } else {
                        return super.registerPLayoutOnClickCallbackMethod(version);
                    }
                }

                @Override
                public JSONObject invokeProomLayoutMethods(String version, JSONObject requestArgs) throws JSONException {
                    // The version argument is dropped when delegating to RadioSeatDynamicFragment,
                    // which receives only the request arguments.
                    if (getSeatFragment(RadioFragment.this) instanceof RadioSeatDynamicFragment) {
                        return ((RadioSeatDynamicFragment) getSeatFragment(RadioFragment.this)).invokeProomLayoutMethods(requestArgs);
                    } else {
                        return super.invokeProomLayoutMethods(version, requestArgs);
                    }
                }
            });
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fullWebViewContainer, hfCommonWebViewFragment);
            // Unlike commit(), this does not throw after the host's state is saved, but the
            // replacement may then be lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 打开游戏界面事件
     */
    public final void onOpenRoomGameActivity(OpenRoomGameActivityEvent event) {
        // Without a game config the whole event is ignored, and the stored url and id keep their
        // previous values.
        if (event.getGameConfig() == null) {
            return;
        }
        gameUrl = event.getUrl();
        gameId = event.getGameConfig().getGid();
        // Entering a game happens only when the event asks to jump. A target of exactly "half"
        // takes the first path, and any other target, including null, takes the callback path.
        if (event.isJump()) {
            if (TextUtils.equals("half", event.getGameConfig().getTarget())) {
                scheduleGameEnter();
            } else {
                scheduleGameEnterCallback();
            }
        }
        if (event.isPlayer()) {
            // The cached mini game is cleared before the back-game views are rebuilt from this
            // event's config.
            miniGameBean = null;
            updateBackGameViews(true, event.getGameConfig());
        }
    }

    /**
     * 显示团战MVP弹窗
     */
    public final void showTeamFightMvpDialog(RadioTeamFightMvpEvent event) {
        // The dialog opens only when the event carries an MVP. Each dialog replaces the previous
        // safeDialog reference, and canSendRoomNameGift is read once when it is created.
        if (event.getMvp() != null) {
            LogUtils.e("lqsir", event.getMvp().toString());
            safeDialog = new RadioTeamFightMvpDialog(event.getWin(), event.getMvp(), canSendRoomNameGift);
            safeDialog.show(getChildFragmentManager(), "mvpdialog");
            scheduleDelayedUpdate();
        }
    }

    public final void subscribeReportConsumingDeny() {
        // Each call adds another bus subscription.
        toObservable(ReportConsumingDenyEvent.class, event -> onConsumingDeny(event));
    }


    @Override
    public int getBottomHeight() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomContainer.getLayoutParams();
        // This sums the container's top margin, layout height and bottom margin plus the bottom
        // view's current height. For example, 10 + 200 + 10 + 120 = 340.
        return layoutParams.topMargin + layoutParams.height + layoutParams.bottomMargin + radioBottomView.getHeight();
    }

    @NonNull
    @Override
    public List<CharmRankBean> getCurrentCharmRankList() {
        return radioMicUseCase.getCharmRankBeanList();
    }

    public RadioGiftBoxDialogV3 getGiftBox() {
        Fragment radioGiftBoxDialogV3 = getChildFragmentManager()
                .findFragmentByTag(BaseGiftBoxDialogV3.FRAGMENT_TAG);
        // Any fragment found under this tag is cast to RadioGiftBoxDialogV3. Null is returned when
        // no fragment holds the tag.
        return radioGiftBoxDialogV3 != null ? (RadioGiftBoxDialogV3) radioGiftBoxDialogV3 : null;
    }

    @Override
    public UserInfoDialog getUserInfoDialog() {
        LogUtils.d(TAG, "getUserInfo VoiceTemplate:" + mWrapRoomInfo.getRoomParamInfoBean().getVoiceTemplate());
        // The dialog is created once and reused. The online mic list is pushed on every call, but
        // only when it is non-empty, so an empty list leaves the previously set one in place.
        if (userInfoDialog == null) {
            userInfoDialog = new UserInfoDialogBridging(getChildFragmentManager(), this, getWrapRoomInfo());
        }
        List<RadioUser> micList = radioMicUseCase.getConvertOnLineList();
        if (micList.size() > 0) {
            userInfoDialog.setOnlineMIClist(micList);
        }
        return userInfoDialog;
    }

    public final void initRadioFunctionViewModel() {
        radioFunctionViewModel = new ViewModelProvider(this).get(RoomRadioFunctionViewModel.class);
        // Observed with the fragment as owner, so this lasts until the fragment is destroyed
        // rather than until its view is.
        radioFunctionViewModel.getRadioGiftListBean().observe(this, bean -> onRadioGiftList(bean));
    }

    /**
     * 游戏界面关闭后，更新返回游戏相关的View
     */
    public final void onGameStopped(Boolean b) {
        updateBackGameViews(false, null);
    }

    /**
     * 打开玩法说明的h5
     */
    public final void showGameIntro(RadioGameIntroEvent event) {
        IntentUtils.showH5DialogFragment(getActivity(), event.getUrl());
    }

    public final void observeTimeAndBindPhone() {
        // These two use the view lifecycle, so they stop when the view is destroyed and must be
        // registered after the view exists.
        inRoomTimeViewModel.getOneMinuteTimeLiveData().observe(getViewLifecycleOwner(), this::onLoginBindPhoneCheck);

        bindPhoneViewModel.isShowPopBindPhoneLiveData()
                .observe(getViewLifecycleOwner(), this::onBindPhoneState);
    }

    public final void initRadioLove() {
        RadioLoveViewModel radioLoveViewModel = new ViewModelProvider(this).get(RadioLoveViewModel.class);
        // Socket messages are registered before the start, over and hand-success observers are
        // attached.
        radioLoveViewModel.registerSocketMessage(true);
        radioLoveViewModel.getStartBean().observe(this, this::onRadioLoveStart);
        radioLoveViewModel.getOverBean().observe(this, this::onRadioLoveOver);
        radioLoveViewModel.getHandSuccessBean().observe(this, this::onLoveHandSuccess);
    }

    /**
     * 处理 全屏游戏dialog消失事件
     */
    public final void onFullGameDialogDismissed(Boolean aBoolean) {
        // Clearing the reference lets the next open create a fresh full-screen dialog.
        fullGameDialog = null;
    }

    /**
     * 处理 半屏游戏dialog消失事件
     */
    public final void onHalfGameDialogDismissed(Boolean aBoolean) {
        // Clearing the reference lets the next open create a fresh half-screen dialog.
        halfGameDialog = null;
    }

    public final void handleRoomMoreEvent(RoomMoreEvent event) {
        // Events are matched on both the source string and the tag. RadioSetting 26 and
        // RoomSetting 18 open the same welcome dialog, and unmatched pairs are ignored.
        if ("RadioBottom".equals(event.getFrom()) && 100 == event.getTag()) {
            PermissionManager.checkCameraPermission(requireActivity(), new RadioCameraPermissionCallback(this));
        } else if ("RadioSetting".equals(event.getFrom()) && event.getTag() == 26) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            WelcomeSetUpDialog.newInstance().showSafe(childFragmentManager, "WelcomeSetUpDialog");
        } else if ("RadioSetting".equals(event.getFrom()) && event.getTag() == 32) {
            showClearCharmDialog();
        } else if ("RoomSetting".equals(event.getFrom()) && event.getTag() == 18) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            WelcomeSetUpDialog.newInstance().showSafe(childFragmentManager, "WelcomeSetUpDialog");
        }
    }

    public final void subscribeInfoCardPrivateChat() {
        toObservable(InfoCardPrivateChatEvent.class, new Consumer<InfoCardPrivateChatEvent>() {
            @Override
            public void accept(InfoCardPrivateChatEvent event) {
                if (event == null) {
                    return;
                }
                if (event.getUserInfoBean() == null) {
                    return;
                }
                // Chat type 0 opens the private chat, and every other value opens the public chat.
                if (event.getChatType() == 0) {
                    showPrivateChatView(event.getUserInfoBean());
                } else {
                    showPublicChatView(event.getUserInfoBean());
                }
            }
        });
    }

    public void initRoomNameView() {
        // Runs only once. Later calls return early, so the click listener, the observer and the
        // bus subscription are not registered twice.
        if (namingTitleView != null) {
            return;
        }
        namingTitleView = mRootView.findViewById(R.id.room_name_view);
        MicRoomNameBean roomNameBean = radioMicViewModel.getRoomNameBean().getValue();
        // The current name is shown right away. The observer below redraws it on each later
        // change.
        namingTitleView.showNameViewInfo(mRoomBusinessViewModel.getWrapRoomInfo().getValue(), roomNameBean);
        namingTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads the latest name bean rather than the one captured at init, and
                // posts nothing while it is null.
                if (getRadioMicViewModel(RadioFragment.this).getRoomNameBean().getValue() != null) {
                    V6RxBus.INSTANCE.postEvent(new ClickRoomNameEvent(getRadioMicViewModel(RadioFragment.this).getRoomNameBean().getValue()));
                }
            }
        });
        radioMicViewModel.getRoomNameBean().observe(this, new Observer<MicRoomNameBean>() {
            @Override
            public void onChanged(MicRoomNameBean micRoomNameBean) {
                getNamingTitleView(RadioFragment.this).showNameViewInfo(mRoomBusinessViewModel.getWrapRoomInfo().getValue(), micRoomNameBean);
            }
        });
        toObservable(RoommsgBean.class, event -> showRoomNamePopup(event));
    }

    @Override
    public void initViewModelObserve() {
        super.initViewModelObserve();
        h5BridgeViewModel = new ViewModelProvider(this).get(H5BridgeViewModel.class);
        mRoomBusinessViewModel.getAuthKeyBean().observe(this, bean -> updateLoginUserInOwnRoom(bean));
        AttentionStatusVM model = new ViewModelProvider(this).get(AttentionStatusVM.class);
        model.getShowWechatGuideLiveData().observe(getViewLifecycleOwner(), this::showWechatGuide);
        model.registerAttentionSocketMsg();

        followViewModel = new ViewModelProvider(this).get(FollowViewModelV2.class);
        followViewModel.subscribeFollowStatus().observe(this, new Observer<FollowResultEvent>() {
            @Override
            public void onChanged(FollowResultEvent followResultEvent) {
                // The attention state refreshes only on an enabled follow, not an unfollow, and
                // only when the followed uid equals ruid.
                if (followResultEvent.isFollowResultEnable() && followResultEvent.isFollow() && TextUtils.equals(ruid, followResultEvent.getUid())) {
                    if (getBubbleManager(RadioFragment.this) != null) {
                        //关注主播立即更新关注按钮
                        getBubbleManager(RadioFragment.this).refreshAttentionState();
                    }
                }
            }
        });
        // Both observers are attached before the special gift index request below is issued.
        mRoomBusinessViewModel.getSpecialGiftTipLiveData().observe(this, bean -> onSpecialGiftTip(bean));
        mRoomBusinessViewModel.getSpecialGiftIdLiveDataV2().observe(this, bean -> onSpecialGift(bean));
        //获取特殊礼物索引
        mRoomBusinessViewModel.getSpecialGiftTipData();

        // The observers below dereference anchorEmojiViewModel, so this call has to stay ahead of
        // them.
        initAnchorEmojiViewModel();
        anchorEmojiViewModel.getAnchorEmojiLiveData().observe(getViewLifecycleOwner(), RadioFragment::updateEmojiConfig);
        anchorEmojiViewModel.getAnchorEmojiUpdateLiveData().observe(getViewLifecycleOwner(), this::onAnchorEmojiRequest);

        // The model is scoped to the holder's context rather than to this fragment, so the unread
        // count is shared beyond this fragment. That context must implement ViewModelStoreOwner,
        // or the cast throws.
        unreadCountViewModel = new ViewModelProvider((ViewModelStoreOwner) ContextHolder.getContext()).get(HFIMUnreadCountViewModel.class);
        unreadCountViewModel.getUnreadCountLiveData().observe(getViewLifecycleOwner(), this::onShellNumChanged);
    }

    public boolean isKeyboardDisallowChatPageRefresh() {
        // True only when a chat dialog handle exists and reports keyboard status 2.
        return publicChatDialogHandle != null && publicChatDialogHandle.getKeyboardStatus() == 2;
    }

    /**
     * 是否是当前房间的主播
     */
    @Override
    public boolean isLoginUserInOwnRoom() {
        // True only for utype 9.
        return 9 == getAuthKeyBean().getUtype();
    }

    /**
     * 是否是个人电台
     */
    public boolean isPersonRadio() {
        return RoomTypeHelper.isPersonRadioRoom(getWrapRoomInfo());
    }

    /**
     * 是否是个人转电台
     */
    public boolean isPersonConvertRadio() {
        return RoomTypeHelper.isPersonConvertRadioRoom(getWrapRoomInfo());
    }

    public final void initHatGame() {
        // The null check makes socket registration and the four observers happen once per
        // fragment, however often this is called.
        if (grabHatGameViewModel == null) {
            grabHatGameViewModel = new ViewModelProvider(this).get(RaidoGrabHatGameViewModel.class);
            grabHatGameViewModel.registerSocket();
            grabHatGameViewModel.getStartHatGameBean().observe(this, this::handleGrabHatStart);
            grabHatGameViewModel.getProgressHatGameLiveData().observe(this, this::handleGrabHatProgress);
            grabHatGameViewModel.getPunishHatGameBean().observe(this, this::showGrabHatFinishDialog);
            grabHatGameViewModel.getFinishHatGameLiveData().observe(this, this::handleGrabHatFinish);
        }
    }
}
