package cn.v6.multivideo.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import cn.v6.multivideo.converter.MultiSendGiftConverter;
import cn.v6.multivideo.event.ClickGoRoomEvent;
import cn.v6.multivideo.event.ClickLoverEvent;
import cn.v6.multivideo.event.ClickPrivateChatEvent;
import cn.v6.multivideo.event.ClickPublickChatEvent;
import cn.v6.multivideo.event.OpenGiftBoxFromBottomViewEvent;
import cn.v6.multivideo.util.room.RoomRadioHelper;
import cn.v6.multivideo.util.room.RoomRadioMicUseCase;
import cn.v6.multivideo.view.TouchRelativeLayout;
import cn.v6.multivideo.viewmodel.RadioCallRoomViewModel;
import cn.v6.room.layer.effects.EffectsCommunicationViewModel;
import cn.v6.room.layer.flyscreen.viewmode.FlyCommunicationViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.bean.RadioLiveStateBean;
import cn.v6.garnetro.bean.RadioTemplateBean;
import cn.v6.garnetro.bean.RoomBubbleBean;
import cn.v6.garnetro.dialog.baseroom.MoreShieldSettingDialog;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.manager.GrabGiftManager;
import cn.v6.garnetro.manager.RoomBubbleManager;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.surfaceanim.view.AnimSurfaceViewTouch;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatBaseFragment;
import cn.v6.garnetro.ui.view.RadioBottomView;
import cn.v6.garnetro.ui.view.RoomTitleView;
import cn.v6.garnetro.usecase.V6PlayerCacheUseCase;
import cn.v6.garnetro.v6library.bean.MiniGameBean;
import cn.v6.garnetro.v6library.bean.RadioMICListBean;
import cn.v6.garnetro.v6library.bean.RoomGameConfig;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.config.V6IjkPlayerConfig;
import cn.v6.garnetro.v6library.event.ShowUserDialogEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.PipModeCache;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.viewmodel.AnchorEmojiViewModel;
import cn.v6.garnetro.viewmodel.AutoSwitchAccViewModel;
import cn.v6.garnetro.viewmodel.GRPublishVideoViewModel;
import cn.v6.garnetro.viewmodel.MoreViewModel;
import cn.v6.garnetro.viewmodel.RadioMicViewModel;
import cn.v6.garnetro.viewmodel.RadioPaiMaiGameViewModel;
import cn.v6.garnetro.viewmodel.RioLiveViewModel;
import cn.v6.garnetro.widgets.GRPublishSmallVideoView;
import cn.v6.garnetro.widgets.radioroom.RadioRoomTitleView;
import cn.v6.garnetro.widgets.radioroom.RankingRoseView;
import com.common.base.image.hf.HFImageView;
import com.common.base.util.ViewClickKt;
import com.v6.room.api.PublicChatHandle;
import com.v6.room.bean.InitGrabGiftEvent;
import com.v6.room.bean.MicRoomNameBean;
import com.v6.room.bean.ResetData;
import com.v6.room.bean.RoomNameInfoBean;
import com.v6.room.bean.ShowEnterRoom;
import com.v6.room.bean.WrapRoomInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import kotlin.Unit;

import tv.danmaku.ijk.media.example.mediaplay.IV6Player;
import tv.danmaku.ijk.media.example.mediaplay.V6PlayerFlyweightFactory;
import tv.danmaku.ijk.media.example.mediaplay.V6PlayerHolder;
import tv.danmaku.ijk.media.example.widget.media.IjKPlayerStatusListener;
import tv.danmaku.ijk.media.player.IMediaPlayer;

@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 2, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class RadioFragment extends MultiBaseRoomFragment<ViewDataBinding> implements View.OnClickListener, RadioBottomView.OnRadioBottomViewListener, RoomTitleView.OnClickTitleViewListener, RoomFragmentBusinessable, RadioActivityBusiness, V6PlayerHolder {
    public AnchorEmojiViewModel anchorEmojiViewModel;
    public RoomBubbleManager bubbleManager;
    public RadioCallRoomViewModel callRoomViewModel;
    public String currentPlayUrl;
    public FlyCommunicationViewModel flyCommunicationViewModel;
    public GrabGiftManager grabGiftManager;
    public View halfBackGameView = null;
    public GRPublishVideoViewModel grPublishVideoViewModel;
    public AnimSurfaceViewTouch animSurfaceView;
    public String pendingTag;
    public RadioMicViewModel radioMicViewModel;
    public RadioPaiMaiGameViewModel paiMaiGameViewModel;
    public AutoSwitchAccViewModel autoSwitchAccViewModel;
    public RankingRoseView rankingRoseView;
    public RadioRoomTitleView roomTitleView;
    public RadioSeatBaseFragment seatFragment;
    public TouchRelativeLayout touchLayout;
    public IV6Player player;
    public MoreViewModel moreViewModel;
    public RioLiveViewModel rioLiveViewModel;
    public RoomRadioMicUseCase radioMicUseCase;
    public EffectsCommunicationViewModel effectsViewModel;
    public MiniGameBean miniGameBean = null;
    public MoreShieldSettingDialog moreShieldSettingDialog;
    public boolean canSendRoomNameGift = false;
    public boolean fromSmallView;
    public View overlayView = null;
    public PublicChatHandle publicChatHandle;
    public ChatSocketCallBackImpl chatSocketCallBack = new RadioChatSocketCallBack(this);
    // Captured once when the fragment is constructed. initAudiencePlayer uses it to decide whether
    // to reuse an existing player.
    public String audioPlayerHolderId = PipModeCache.INSTANCE.getAudioPlayerHolderId();

    public final void onOpenGiftBoxEvent(OpenGiftBoxFromBottomViewEvent event) {
        UserInfoBean bean = new UserInfoBean();
        // The gift box opens with seat 1 of the auction game preselected when that seat is filled.
        // Otherwise it gets an empty UserInfoBean, and the "" and false arguments are passed as
        // they stand.
        RadioPaiMaiGameViewModel paiMaiGameViewModel = this.paiMaiGameViewModel;
        if (paiMaiGameViewModel != null) {
            RadioMICListBean.RadioMICContentBean seat1Bean = paiMaiGameViewModel.getSeat1Bean();
            if (seat1Bean != null) {
                bean.setUid(seat1Bean.getUid());
                bean.setUname(seat1Bean.getAlias());
                bean.setUserpic(seat1Bean.getPicuser());
            }
        }
        showGiftBox(bean, "", false, null, null);
    }

    public final void postMicListOnUiThread(final List<RadioMICListBean.RadioMICContentBean> adapterData) {
        // Whatever thread this is called from, onCharmRankUpdated runs on the UI thread.
        RxSchedulersUtil.doOnUiThreadBySubscriber(() -> RadioFragment.this.onCharmRankUpdated(adapterData));
    }

    public final void refreshAudienceState(String ruid) {
        // A user whose own entry is already in the list gets a confirmation dialog. Otherwise the
        // video wall opens directly for ruid.
        if (isOwnExistsForList()) {
            showVideoWallConfirmDialog();
        } else {
            openVideoWall(ruid);
        }
    }

    public final void updateRoomControls(boolean isLandScape, int currentOrientation) {
        postRefresh(isLandScape, currentOrientation);
        this.flyCommunicationViewModel.getMKeyboardBounceState().setValue(!isLandScape);
        // 8 (GONE) hides the effects entrance in landscape and 0 (VISIBLE) shows it in portrait.
        // The keyboard-bounce flag above follows the same orientation rule, on only in portrait.
        this.effectsViewModel.getEntranceVisible().setValue(isLandScape ? 8 : 0);
    }

    public final void showUserInfoDialog(ShowUserDialogEvent event) {
        if (!TextUtils.isEmpty(event.getUid())) {
            getUserInfoDialog().show(event.getUid());
        }
    }

    public final void applyVoiceTemplate(RadioTemplateBean templateBean) {
        // A null template returns before anything is changed. Otherwise the voice template is
        // stored on the room params first, and then the seat fragment is rebuilt and
        // re-initialised with the current RTC type.
        if (templateBean == null) {
            return;
        }
        WrapRoomInfo wrapRoomInfo = this.mWrapRoomInfo;
        if (wrapRoomInfo != null && wrapRoomInfo.getRoomParamInfoBean() != null) {
            this.mWrapRoomInfo.getRoomParamInfoBean().setVoiceTemplate(templateBean.getTemplate());
        }
        refreshSeatFragment();
        this.seatFragment.initData(getActivity(), this, this, this, this, this.fromSmallView, getWrapRoomInfo().getVoiceRtcType());
    }

    @Override
    public void addNoInterceptView() {
        // The title view is registered with the touch layout as a no-intercept view.
        this.touchLayout.addNoInterceptView(this.roomTitleView);
    }

    public void addRankingRunway(int level, String url, int remainTime, String giftRuleNums) {
        if (this.rankingRoseView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Each runway item is placed 10dp above the chat bar's height. Nothing is added without
        // the view or with an empty url.
        this.rankingRoseView.addItem(level, url, remainTime, giftRuleNums, getChatBarHeight() + DensityUtil.dip2px(10.0f));
    }

    public final void initAnchorEmojiViewModel() {
        if (this.anchorEmojiViewModel == null) {
            this.anchorEmojiViewModel = new ViewModelProvider(this).get(AnchorEmojiViewModel.class);
        }
    }

    public final void requestApplyVoiceNum(Boolean aBoolean) {
        this.callRoomViewModel.getApplyVoiceNumInfo(getUid());
    }

    public final void sendLoverGift(ClickLoverEvent event) {
        // Without a chat socket or an event the gift is not sent at all.
        if (getChatSocket() == null || event == null) {
            return;
        }
        MultiSendGiftConverter converter = new MultiSendGiftConverter("", false, RoomRadioHelper.buildSendGiftBean(event, this.ruid), this.canSendRoomNameGift);
        sendTcpCmd(converter);
    }

    public final void updateRoomNameInfo(RoomNameInfoBean roomNameInfoBean, List<MicRoomNameBean> seatInfoBeanList) {
        this.radioMicViewModel.setRoomNameInfoBean(roomNameInfoBean);
        this.radioMicViewModel.setRoomNameSeatInfoBeanList(seatInfoBeanList);
        this.mRoomBusinessViewModel.setRoomNameInfoBean(this.radioMicViewModel.getRoomNameBean().getValue());
        this.radioMicViewModel.getRoomList().setValue(1);
        if (this.publicChatHandle != null) {
            // The subscription set gathers mic uids, the room-name uid and every non-empty seat
            // uid. Being a Set, a uid that appears in more than one source is subscribed once.
            // Empty uids are never added from the room-name or seat sources.
            Set<String> uidList = this.radioMicUseCase.getMicUidList();
            if (!TextUtils.isEmpty(this.radioMicViewModel.getRoomNameUid())) {
                uidList.add(this.radioMicViewModel.getRoomNameUid());
            }
            if (this.radioMicUseCase.getRoomNameSeatInfoBeanList() != null && this.radioMicUseCase.getRoomNameSeatInfoBeanList().size() > 0) {
                ArrayList<MicRoomNameBean> seatInfoBeanList2 = this.radioMicUseCase.getRoomNameSeatInfoBeanList();
                for (int i = 0; i < seatInfoBeanList2.size(); i++) {
                    if (!TextUtils.isEmpty(seatInfoBeanList2.get(i).getUid())) {
                        uidList.add(seatInfoBeanList2.get(i).getUid());
                    }
                }
            }
            this.publicChatHandle.subscribeRoomMsg(uidList);
        }
    }

    public final void initAnimSurfaceView() {
        AnimSurfaceViewTouch animSurfaceViewTouch = (AnimSurfaceViewTouch) this.mRootView.findViewById(R.id.has_touch_surface);
        this.animSurfaceView = animSurfaceViewTouch;
        animSurfaceViewTouch.setOnAnimCallback(new AnimSurfaceViewTouch.AnimCallback() {
            @Override
            public void goWeb(String url, String typeFrom) {
                LogUtils.e("devlog", "url= " + url + " rtype= " + typeFrom);
                // Only "u8" and "u9" sources navigate; every other typeFrom is just logged. An
                // empty url is ignored.
                if ("u8".equals(typeFrom) || "u9".equals(typeFrom)) {
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    IntentUtils.gotoEvent(RadioFragment.this.getActivity(), url, "eventUrlFrom");
                }
            }

            @Override
            public void goRoom(String rid, String ruid, String typeFrom) {
                LogUtils.e("devlog", "rid= " + rid + " uid= " + ruid + " rtype= " + typeFrom);
                // Same source rule as goWeb: only "u8" and "u9" open the enter-room dialog.
                if ("u8".equals(typeFrom) || "u9".equals(typeFrom)) {
                    // already in the target room
                    if (RadioFragment.this.mWrapRoomInfo == null || !RadioFragment.this.ruid.equals(ruid)) {
                        RadioFragment.this.showEnterRoomDialog(new ShowEnterRoom(rid, ruid));
                    }
                }
            }
        });
    }

    public final void updatePlayerAddress(RadioLiveStateBean radioLiveStateBean) {
        this.currentPlayUrl = radioLiveStateBean.getWatchIp();
        // currentPlayUrl is always replaced. pendingTag only changes when an flv stream name is
        // known, and otherwise keeps its previous value.
        if (!TextUtils.isEmpty(this.rioLiveViewModel.getFlv())) {
            this.pendingTag = V6IjkPlayerConfig.getPlayerAddress(this.currentPlayUrl, this.rioLiveViewModel.getFlv());
            LogUtils.d("mytest2", "---获取的播放地址为：" + this.pendingTag);
        }
    }

    public final void onPrivateChatClick(ClickPrivateChatEvent event) {
        if (event != null) {
            showPrivateChatLayout(event.getBean());
        }
    }

    public final void reloadAfterRtcChange(boolean isCallChange) {
        this.seatFragment.initData(getActivity(), this, this, this, this, this.fromSmallView, getWrapRoomInfo().getVoiceRtcType());
        // The charm list is cleared before the fresh mic list is pushed, so values from before the
        // RTC change don't carry over.
        this.radioMicViewModel.clearCharmList();
        this.radioMicViewModel.getMicList().setValue(getMicList());
    }

    public void clickShieldSetting() {
        // The dialog is created on first use and reused for every later click.
        if (this.moreShieldSettingDialog == null) {
            this.moreShieldSettingDialog = new MoreShieldSettingDialog(this);
        }
        this.moreShieldSettingDialog.show();
        StatiscProxy.setEventTrackOfRoomModule("rmore_setting_sheild");
    }

    public final void initAudiencePlayer() {
        // Idempotent: a second call keeps the existing player and listener instead of creating
        // another.
        if (this.player != null) {
            return;
        }
        LogUtils.d("FloatSmallWindowView", "initAudiencePlayer " + PipModeCache.INSTANCE.getAudioPlayerHolderId() + "    " + this.audioPlayerHolderId);
        // a new holder id means a fresh player has to be created
        boolean shouldCreate = true;
        // An empty id means no player carried over in PipModeCache, so a new UUID is minted and
        // the factory is asked to create a new player. A non-empty id reuses the player already
        // held under that id.
        if (TextUtils.isEmpty(this.audioPlayerHolderId)) {
            this.audioPlayerHolderId = UUID.randomUUID().toString();
        } else {
            shouldCreate = false;
        }
        this.player = V6PlayerFlyweightFactory.INSTANCE.createV6Player(this.audioPlayerHolderId, this, true, shouldCreate);
        this.player.addIjKPlayerStatusListener(new IjKPlayerStatusListener() {
            @Override
            public void onPlaying() {
                LogUtils.d("mytest2", "onPlaying");
            }

            @Override
            public void onRecError(int type) {
                LogUtils.d("mytest2", "onRecError" + type);
            }

            @Override
            public void onPlayComplete() {
                LogUtils.d("mytest2", "onPlayComplete");
            }

            @Override
            public void onVideoSizeChange(int width, int height) {
                LogUtils.d("mytest2", "onVideoSizeChange");
            }

            @Override
            public void onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                LogUtils.d("mytest2", "onError");
            }
        });
        obtainUseCase(V6PlayerCacheUseCase.class).setIv6player(this.player);
        // Runs only after this fragment's player is created and handed to the cache use case.
        // Every other player in the factory is then released, leaving just this holder's.
        V6PlayerFlyweightFactory.INSTANCE.cleanV6PlayerExceptOneself(getV6PlayerHolderId());
    }

    public final void finishActivity(String msg) {
        Activity activity = this.mBaseActivity;
        // finish() is skipped when the activity is missing or already finishing.
        if (activity != null && !activity.isFinishing()) {
            this.mBaseActivity.finish();
        }
    }

    public final void onPublicChatClick(ClickPublickChatEvent event) {
        if (event != null) {
            showPublicInputDialog(event.getBean());
        }
    }

    public final void checkMiniGameEntry() {
        // The game-config dialog opens only for a logged-in user who is listed among the mini-game
        // players, and only when the game has a non-empty title. Posting to fl_chat queues it
        // behind that view's pending work on the UI thread.
        if (this.miniGameBean != null && this.miniGameBean.getPlayers() != null && !this.miniGameBean.getPlayers().isEmpty() && this.miniGameBean.getGame_config() != null && !TextUtils.isEmpty(this.miniGameBean.getGame_config().getTitle()) && UserInfoUtils.isLogin() && this.miniGameBean.getPlayers().contains(UserInfoUtils.getLoginUID())) {
            this.mRootView.findViewById(R.id.fl_chat).post(new Runnable() {
                @Override
                public final void run() {
                    RadioFragment.this.showGameConfigDialog();
                }
            });
        }
    }

    public final void initAutoSwitchAccViewModel() {
        AutoSwitchAccViewModel autoSwitchAccViewModel = new ViewModelProvider(this).get(AutoSwitchAccViewModel.class);
        this.autoSwitchAccViewModel = autoSwitchAccViewModel;
        // The observer is tied to this fragment's lifecycle, so results stop arriving once it is
        // destroyed.
        autoSwitchAccViewModel.getAutoSwitchUserLiveData().observe(this, bean -> RadioFragment.this.onAutoSwitchAccResult(bean));
    }

    public final void showSmallVideo(String liveId) {
        GRPublishSmallVideoView publishSmallVideoView = (GRPublishSmallVideoView) this.mRootView.findViewById(R.id.gr_small_video);
        if (publishSmallVideoView == null) {
            return;
        }
        // If the publish view model reports its view as already added, only the aspect ratio is
        // reset and liveId is not used.
        if (!this.grPublishVideoViewModel.isGrAdd()) {
            publishSmallVideoView.showSmallVideoView(liveId);
        } else {
            publishSmallVideoView.resetAspectRatio();
        }
    }

    public final void onGoRoomClick(ClickGoRoomEvent event) {
        // Clicking the anchor of the current room does nothing. While the user is on mic the
        // switch is refused with a toast, and nothing is posted.
        if (this.ruid.equals(event.uid)) {
            return;
        }
        if (isOwnExistsForList()) {
            ToastUtils.showToast("您在麦上不可跳转房间~");
            return;
        }
        if (this.mRoomBusinessViewModel != null) {
            // The room change is requested by posting the target rid and uid as ResetData. Without
            // the business view model the click is dropped.
            this.mRoomBusinessViewModel.getResetData().setValue(new ResetData(event.rid, event.uid, null));
        }
    }

    public final void updateBackGameViews(boolean backGame, RoomGameConfig config) {
        // A non-"half" target uses the full overlay from stub_back_game. A "half" target uses the
        // smaller view inside fl_chat further down. Each stub is inflated at most once, because
        // the view field stays set afterwards. Any inflate failure is swallowed, which leaves the
        // field null so the block below is skipped.
        if (this.overlayView == null && backGame && !TextUtils.equals("half", config != null ? config.getTarget() : null)) {
            try {
                ViewStub stubBackGame = (ViewStub) this.mRootView.findViewById(R.id.stub_back_game);
                this.overlayView = stubBackGame.inflate();
                ViewClickKt.singleClick(this.overlayView, unit -> {
                    RadioFragment.this.handleUnitEvent(unit);
                    return Unit.INSTANCE;
                });
            } catch (Exception e) {
            }
        }
        View view = this.overlayView;
        if (view != null) {
            if (config != null && config.getTitle() != null) {
                // Worked example: for "返回AB", replace("", "\n") puts a newline before every
                // character and after the last, giving "\n返\n回\nA\nB\n". trim() then strips the
                // two outer newlines.
                String backText = "返回" + config.getTitle();
                // one character per line
                ((TextView) this.overlayView.findViewById(R.id.tv_show_player)).setText(backText.replace("", "\n").trim());
            }
            // Visibility values 0 and 8 are View.VISIBLE and View.GONE. The view is only touched
            // when its state actually has to change. With backGame true and a "half" target this
            // branch leaves the overlay as it is.
            if (backGame && this.overlayView.getVisibility() != 0 && !TextUtils.equals("half", config != null ? config.getTarget() : null)) {
                this.overlayView.setVisibility(0);
            } else if (!backGame && this.overlayView.getVisibility() == 0) {
                this.overlayView.setVisibility(8);
            }
        }
        // Looked up under fl_chat rather than the root. The null check covers a stub that is
        // absent from that layout.
        if (this.halfBackGameView == null && backGame && TextUtils.equals("half", config != null ? config.getTarget() : null)) {
            try {
                ViewStub stubHalfGame = (ViewStub) this.mRootView.findViewById(R.id.fl_chat).findViewById(R.id.stub_back_half_game);
                if (stubHalfGame != null) {
                    this.halfBackGameView = stubHalfGame.inflate();
                    ViewClickKt.singleClick(this.halfBackGameView, unit -> {
                        RadioFragment.this.handleUnitEventRefresh(unit);
                        return Unit.INSTANCE;
                    });
                }
            } catch (Exception e2) {
            }
        }
        View view2 = this.halfBackGameView;
        if (view2 != null) {
            if (config != null) {
                TextView tvName = (TextView) view2.findViewById(R.id.tv_game_name);
                HFImageView ivIcon = (HFImageView) this.halfBackGameView.findViewById(R.id.iv_game_icon);
                HFImageView tvBg = (HFImageView) this.halfBackGameView.findViewById(R.id.tv_bg);
                if (tvName != null) {
                    String str = config.getTitle() != null ? config.getTitle() : "";
                    tvName.setText(str + "对战中");
                    try {
                        // Color.parseColor throws IllegalArgumentException on an unrecognised
                        // string, so a malformed server colour falls back to white. A missing
                        // colour is also treated as white.
                        tvName.setTextColor(Color.parseColor(config.getColor() != null ? config.getColor() : "#ffffff"));
                    } catch (Exception e3) {
                        tvName.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
                if (ivIcon != null) {
                    // Null image fields become an empty string before they reach HFImageView.
                    ivIcon.setImageURI(config.getIcon() != null ? config.getIcon() : "");
                }
                if (tvBg != null) {
                    tvBg.setImageURI(config.getBgimg() != null ? config.getBgimg() : "");
                }
            }
            // Same rule as the full overlay: shown only for a "half" target while backGame is
            // true, hidden once backGame turns false.
            if (backGame && this.halfBackGameView.getVisibility() != 0 && TextUtils.equals("half", config != null ? config.getTarget() : null)) {
                this.halfBackGameView.setVisibility(0);
            } else if (!backGame && this.halfBackGameView.getVisibility() == 0) {
                this.halfBackGameView.setVisibility(8);
            }
        }
    }

    public final void initRoomBubbleManager() {
        // Only one bubble manager is ever created per fragment.
        if (this.bubbleManager != null) {
            return;
        }
        this.bubbleManager = new RoomBubbleManager(new RoomBubbleManager.OnBubbleShowListener() {
            @Override
            public void onBubbleShow(RoomBubbleBean roomBubbleBean) {
                // The bubble bean is kept as the title text view's tag while the bubble is shown.
                // Dismissing only hides the view and leaves the text and tag in place.
                RadioFragment.getTitleTextView(RadioFragment.this).setVisibility(0);
                RadioFragment.getTitleTextView(RadioFragment.this).setText(roomBubbleBean.getMsg());
                RadioFragment.getTitleTextView(RadioFragment.this).setTag(roomBubbleBean);
            }

            @Override
            public void onBubbleDismiss() {
                RadioFragment.getTitleTextView(RadioFragment.this).setVisibility(8);
            }
        });
    }

    public final void openH5Dialog(String url) {
        IntentUtils.showH5DialogFragment(requireActivity(), url);
    }

    public final void onInitGrabGift(InitGrabGiftEvent event) {
        // The running grab-gift event is only fetched when the event reports one.
        if (event.getHasRunningEvent()) {
            this.grabGiftManager.getRunningEvent();
        }
    }
}
