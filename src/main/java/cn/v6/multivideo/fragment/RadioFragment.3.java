package cn.v6.multivideo.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import cn.v6.api.weight.V6H5DialogFragmentService;
import cn.v6.multivideo.util.GiftChangeListenerImpl;
import cn.v6.multivideo.util.room.RoomRadioHelper;
import cn.v6.multivideo.util.room.RoomRadioMicUseCase;
import cn.v6.sixroom.sglistmodule.usecase.InfoUseCase;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.bean.im.RoomGameInviteContent;
import cn.v6.garnetro.dialog.baseroom.MoreShieldSettingDialog;
import cn.v6.garnetro.dialog.baseroom.RadioGiftBoxDialog;
import cn.v6.garnetro.dialog.baseroom.giftbox_v2.BaseGiftBoxDialogV2;
import cn.v6.garnetro.dialog.baseroom.giftbox_v3.BaseGiftBoxDialogV3;
import cn.v6.garnetro.dialog.baseroom.giftbox_v3.RadioGiftBoxDialogV3;
import cn.v6.garnetro.dialog.liveroom.LiveFansCardDialog;
import cn.v6.garnetro.dialogfragment.RoomGameBattleInviteDialogFragment;
import cn.v6.garnetro.dialogfragment.RoomGameInviteDialogFragment;
import cn.v6.garnetro.gift.GiftGroupView;
import cn.v6.garnetro.gift.HoldHandAnimHelp;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.login.beans.UserBindPhoneStateBean;
import cn.v6.garnetro.login.utils.RoomLoginBridging;
import cn.v6.garnetro.popupwindow.GiftBoxTipsPopUtil;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.ui.fragment.radio.RadioSeatBaseFragment;
import cn.v6.garnetro.ui.view.RadioBottomView;
import cn.v6.garnetro.ui.view.RoomTitleView;
import cn.v6.garnetro.user.bean.FansCard;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.config.V6IjkPlayerConfig;
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment;
import cn.v6.garnetro.v6library.event.AnchorEmojiRequestEvent;
import cn.v6.garnetro.v6library.event.EmojiConfigUpdateEvent;
import cn.v6.garnetro.v6library.event.EmojiUpdateEvent;
import cn.v6.garnetro.v6library.event.GiftBoxEvent;
import cn.v6.garnetro.v6library.event.IMContentReceiveEvent;
import cn.v6.garnetro.v6library.event.SwitchLoginTypeEvent;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.V6StatisticProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.GiftIconView;
import cn.v6.garnetro.viewmodel.AnchorEmojiViewModel;
import cn.v6.garnetro.viewmodel.AutoSwitchAccViewModel;
import cn.v6.garnetro.viewmodel.RadioMicViewModel;
import cn.v6.garnetro.viewmodel.RioLiveViewModel;
import cn.v6.garnetro.volcanoengine.event.RoomStatisticEvents;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.bus.V6RxBus;
import com.opensource.svgaplayer.SVGAImageView;
import com.v6.room.api.PublicChatDialogHandle;
import com.v6.room.bean.LiveStateBean;
import com.v6.room.bean.ShowEnterRoom;
import com.v6.room.bean.SpecialGiftIdBeanV2;
import com.v6.room.bean.StockGiftRemindMSGData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.List;
import java.util.concurrent.TimeUnit;
import tv.danmaku.ijk.media.example.mediaplay.V6PlayerHolder;

/**
 * Fragment for the radio room. It acts as the listener for the bottom bar, the title view, room
 * business and player holder callbacks.
 */
@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 2, subscribeType = {ActivitiesElementType.POPUP,
        ActivitiesElementType.CHARTLET})
public class RadioFragment extends MultiBaseRoomFragment<ViewDataBinding>
        implements View.OnClickListener, RadioBottomView.OnRadioBottomViewListener,
        RoomTitleView.OnClickTitleViewListener, RoomFragmentBusinessable, RadioActivityBusiness, V6PlayerHolder {

    public boolean fromSmallView;

    public FrameLayout bottomContainer;

    public RadioBottomView radioBottomView;

    public RoomRadioMicUseCase radioMicUseCase;

    public HoldHandAnimHelp holdHandAnimHelp;

    public SVGAImageView radioSvgaView;

    public GiftGroupView giftGroupView;

    public InfoUseCase infoUseCase;

    public View overlayView = null;

    // Reset at the start of every showGiftBox call.
    public boolean giftBoxPending;

    public SafeDialogFragment safeDialog;


    // Created with this fragment at construction, before any view exists.
    public ChatSocketCallBackImpl chatSocketCallBack = new RadioSocketCallback(this);


    public PublicChatDialogHandle publicChatDialogHandle;


    public RadioSeatBaseFragment seatFragment;

    /**
     * 软键盘弹出/收起时调整容器布局
     */
    public final void updateSeatLayout(boolean open, int keyHeight) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        if (open) {
            int[] location = new int[2];
            radioBottomView.getLocationInWindow(location);
            int y = radioBottomView.getHeight();
            radioBottomView.setVisibility(View.INVISIBLE);

            params.bottomMargin = keyHeight + DensityUtil.dip2px(5);
            // A subject of 0 drops the BELOW anchor used in the closed layout, so that only the
            // top alignment applies.
            params.addRule(RelativeLayout.BELOW, 0);
            // -1 is RelativeLayout.TRUE, which turns ALIGN_PARENT_TOP on.
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            // While the keyboard is open, the container is pinned from the top so that it ends
            // just above the keyboard. For example, with a 2000px screen, an 800px keyboard and
            // 140dp equal to 420px, the top margin is 2000 - 800 - 420 = 780px and the bottom
            // margin is 800px plus 5dp.
            params.topMargin = DensityUtil.getScreenHeight() - keyHeight - DensityUtil.dip2px(140);
            params.leftMargin = DensityUtil.dip2px(5);
            bottomContainer.setLayoutParams(params);
        } else {
            radioBottomView.setVisibility(View.VISIBLE);
            params.topMargin = DensityUtil.getResourcesDimension(R.dimen.room_chat_default_top_margin);
            params.bottomMargin = 0;
            params.leftMargin = DensityUtil.dip2px(5);
            // Restores the default layout between the seat container and the bottom bar. The fresh
            // params carry no ALIGN_PARENT_TOP from the open state.
            params.addRule(RelativeLayout.BELOW, R.id.radio_seat_container);
            params.addRule(RelativeLayout.ABOVE, R.id.radio_bottom_view);
            bottomContainer.setLayoutParams(params);
        }
        // Runs after the container layout is set, in both the open and the closed case.
        setInputVisibility(open, keyHeight);
    }

    /**
     * 关闭直播确认
     */
    public final void showEndLiveConfirm() {
        mRoomDialogUtils.createConfirmDialog(0, "是否关闭直播", new DialogUtils.DialogListener() {
            @Override
            public void positive(int id) {
                V6StatisticProxy.Companion.sendV6StatisticsEvent(RoomStatisticEvents.Companion.endLiveEvent("0"));
                RadioFragment.getVideoConvertRadioViewModel(RadioFragment.this).stopRadioLive();
            }

            @Override
            public void negative(int id) {
            }
        }).show();
    }

    /**
     * 刷新切换账号列表
     */
    public final void refreshSwitchAccount() {
        // Nothing is refreshed while the current user is in the list.
        if (isOwnExistsForList()) {
            return;
        }
        if (null != autoSwitchAccViewModel) {
            autoSwitchAccViewModel.getUids();
            autoSwitchAccViewModel.getSwitchAccStateList();
        }
    }

    // May be null. refreshSwitchAccount checks it before use.
    public AutoSwitchAccViewModel autoSwitchAccViewModel;

    public final boolean isPkMode() {
        // getValue may be null, so it is checked before the Boolean is unboxed.
        return null != radioMicViewModel && null != radioMicViewModel.getPkModeStatus().getValue()
                && radioMicViewModel.getPkModeStatus().getValue();
    }

    public RadioMicViewModel radioMicViewModel;

    // Starts as an empty string, not null.
    public String gameId = "";

    public MoreShieldSettingDialog moreShieldSettingDialog;

    public RoomLoginBridging roomLoginBridging;


    /**
     * shellNum 变化回调
     */
    public final void onShellNumChanged(Integer shellNum) {
        updatePrivateMsgUnread();
    }

    /**
     * 特殊礼物ID更新
     */
    public final void onSpecialGift(SpecialGiftIdBeanV2 specialGiftIdBean) {

        updateSpecialGiftIds2();
    }

    /**
     * 进入粉丝房间监听
     */
    public final void enterFansRoom(FansCard fansCard) {
        // Only a live fans card ("1") enters that room, without a confirm step. Any other state
        // opens the user info dialog.
        if ("1".equals(fansCard.getIsLive())) {
            StatiscProxy.claerInRoomEventDate();
            ShowEnterRoom showEnterRoom = new ShowEnterRoom(fansCard.getRid(), fansCard.getUid());
            showEnterRoom.setConfirm(false);
            mRoomBusinessViewModel.getShowEnterRoom().postValue(showEnterRoom);
        } else {
            getUserInfoDialog().show(fansCard.getUid());
        }
    }

    // Read only when a new gift box dialog instance is created.
    public boolean canSendRoomNameGift = false;


    /**
     * 显示礼物盒
     */
    public final Fragment showGiftBox(UserInfoBean catUserInfoBean, String eventPosition,
                                      boolean showGiftBoxTab, final List selectUserBeans,
                                      GiftBoxEvent giftBoxEvent) {
        // The pending flag is cleared even when the call stops at the login check.
        giftBoxPending = false;
        if (!UserInfoUtils.isLogin()) {
            showRoomLoginDialog();
            return null;
        }
        if (giftBoxABTestViewModel.isBTest()) {
            FragmentManager fragmentManager = getChildFragmentManager();
            //从cat弹出为true
            Fragment tmpReferFragment = fragmentManager.findFragmentByTag(BaseGiftBoxDialogV3.FRAGMENT_TAG);
            RadioGiftBoxDialogV3 giftBoxDialog = null;
            // A new V3 dialog is created when none is attached or the shell number has changed.
            // Otherwise the attached one is reused.
            if (tmpReferFragment == null || mRoomBusinessViewModel.isChangeShellNum()) {
                // canSendRoomNameGift only reaches newly created dialogs. A reused dialog keeps
                // the value it was created with.
                giftBoxDialog = RadioGiftBoxDialogV3.getInstance(canSendRoomNameGift);
                giftBoxDialog.show(fragmentManager, BaseGiftBoxDialogV3.FRAGMENT_TAG);
            } else {
                giftBoxDialog = (RadioGiftBoxDialogV3) tmpReferFragment;
                // An explicit tab request or shouldReOpenGiftDialog forces a new instance instead
                // of reshowing the old one.
                if (showGiftBoxTab || shouldReOpenGiftDialog()) {
                    //关闭礼物盒子
                    giftBoxDialog.dismiss();
                    giftBoxDialog = RadioGiftBoxDialogV3.getInstance(canSendRoomNameGift);
                    giftBoxDialog.show(fragmentManager, BaseGiftBoxDialogV3.FRAGMENT_TAG);
                } else {
                    giftBoxDialog.show();
                }
            }
            final RadioGiftBoxDialogV3 finalDialog = giftBoxDialog;
            // DialogFragment.show only commits a transaction, so the dialog is filled on a later
            // UI pass, after its views exist.
            radioBottomView.post(() -> fillGiftBoxDataV3(finalDialog, catUserInfoBean, selectUserBeans, eventPosition, giftBoxEvent));
            if (giftGroupView != null) {
                giftGroupView.setOnGiftChangeListener(new GiftChangeListenerImpl(finalDialog, mRoomBusinessViewModel));
            }
            // Clears the shell change flag, so the next call reuses this dialog unless the shell
            // number changes again.
            mRoomBusinessViewModel.reSetShellChange();
            return giftBoxDialog;
        } else {
            FragmentManager fragmentManager = getChildFragmentManager();
            //从cat弹出为true
            Fragment tmpReferFragment = fragmentManager.findFragmentByTag(BaseGiftBoxDialogV2.FRAGMENT_TAG);
            RadioGiftBoxDialog giftBoxDialog = null;
            // Same create, reuse or recreate rules as the V3 branch, using the V2 dialog and tag.
            if (tmpReferFragment == null || mRoomBusinessViewModel.isChangeShellNum()) {
                giftBoxDialog = RadioGiftBoxDialog.getInstance(canSendRoomNameGift);
                giftBoxDialog.show(fragmentManager, BaseGiftBoxDialogV2.FRAGMENT_TAG);
            } else {
                giftBoxDialog = (RadioGiftBoxDialog) tmpReferFragment;
                if (showGiftBoxTab || shouldReOpenGiftDialog()) {
                    //关闭礼物盒子
                    giftBoxDialog.dismiss();
                    giftBoxDialog = RadioGiftBoxDialog.getInstance(canSendRoomNameGift);
                    giftBoxDialog.show(fragmentManager, BaseGiftBoxDialogV2.FRAGMENT_TAG);
                } else {
                    giftBoxDialog.show();
                }
            }
            final RadioGiftBoxDialog finalDialog = giftBoxDialog;
            radioBottomView.post(() -> fillGiftBoxData(finalDialog, catUserInfoBean, selectUserBeans, eventPosition, giftBoxEvent));
            if (giftGroupView != null) {
                giftGroupView.setOnGiftChangeListener(new GiftChangeListenerImpl(finalDialog, mRoomBusinessViewModel));
            }
            mRoomBusinessViewModel.reSetShellChange();
            return giftBoxDialog;
        }
    }

    /**
     * 绑定手机状态处理
     */
    public final void dealBindPhoneStatus(final UserBindPhoneStateBean userBindPhoneStateBean) {
        if (getActivity() != null && isAdded() && userBindPhoneStateBean != null) {
            LogUtils.dToFile("BindPhoneProcess", "----dealBindPhoneStatus------" + userBindPhoneStateBean.toString());
            // Any is_remind other than "0", including null, counts as a reminder, but only when an
            // H5 URL is present.
            if (!TextUtils.equals(userBindPhoneStateBean.getIs_remind(), "0")
                    && !TextUtils.isEmpty(userBindPhoneStateBean.getH5_url())) {
                Object h5Service = ARouter.getInstance().build("/garnetro/v6_h5_common_dialog_fragment_service").navigation();
                // The instanceof check also covers navigation returning null.
                if (h5Service instanceof V6H5DialogFragmentService) {
                    String bindPhoneH5Url = userBindPhoneStateBean.getH5_url() + "?params=" + H5UrlUtil.getBindPhoneUrlParams();
                    LogUtils.dToFile("BindPhoneProcess", "----showH5DialogFragment------" + bindPhoneH5Url);
                    ((V6H5DialogFragmentService) h5Service).showH5DialogFragment(getChildFragmentManager(), H5UrlUtil.generateH5URL(bindPhoneH5Url));
                }
            }
        }
    }

    public final boolean isTplTypeFour() {
        if (mWrapRoomInfo == null) {
            return false;
        }
        // A missing room info counts as not type 4.
        return TextUtils.equals(mWrapRoomInfo.getTplType(), "4");
    }

    /**
     * 填充礼物盒数据
     */
    public final void fillGiftBoxData(RadioGiftBoxDialog giftBoxDialog, UserInfoBean catUserInfoBean, final List selectUserBeans,
                                      String eventPosition, GiftBoxEvent giftBoxEvent) {
        // The dialog may be reused, so the previous receiver and selection are cleared before the
        // new ones are applied.
        giftBoxDialog.setGiftReceiver(null);
        giftBoxDialog.clearReceiverGiftViewSelectUserBean();
        giftBoxDialog.updateOnlineAnchor(getMicList());
        if (catUserInfoBean != null) {
            giftBoxDialog.setGiftReceiver(catUserInfoBean);
        }
        if (selectUserBeans != null) {
            giftBoxDialog.setSelectUserBeans(selectUserBeans);
        }
        // 指定礼物位置
        if (!TextUtils.isEmpty(eventPosition)) {
            giftBoxDialog.setGiftBoxEvent(giftBoxEvent);
            giftBoxDialog.setGiftPosition(eventPosition);
        } else {
            // 礼物盒子引导
            if (GiftIconView.isShowGiftBoxGuide()) {
                giftBoxDialog.toGiftGuide();
            }
        }
    }

    public final void fillGiftBoxDataV3(RadioGiftBoxDialogV3 giftBoxDialog, UserInfoBean catUserInfoBean, final List selectUserBeans,
                                        String eventPosition, GiftBoxEvent giftBoxEvent) {
        // Same fill order as fillGiftBoxData, for the V3 dialog.
        giftBoxDialog.setGiftReceiver(null);
        giftBoxDialog.clearReceiverGiftViewSelectUserBean();
        giftBoxDialog.updateOnlineAnchor(getMicList());
        if (catUserInfoBean != null) {
            giftBoxDialog.setGiftReceiver(catUserInfoBean);
        }
        if (selectUserBeans != null) {
            giftBoxDialog.setSelectUserBeans(selectUserBeans);
        }
        // 指定礼物位置
        if (!TextUtils.isEmpty(eventPosition)) {
            giftBoxDialog.setGiftBoxEvent(giftBoxEvent);
            giftBoxDialog.setGiftPosition(eventPosition);
        } else {
            // 礼物盒子引导
            if (GiftIconView.isShowGiftBoxGuide()) {
                giftBoxDialog.toGiftGuide();
            }
        }
    }


    /**
     * 显示举手动画
     */
    public final void showHoldHandAnim(List mList) {
        // Created on first use and reused for later animations on the same SVGA view.
        if (holdHandAnimHelp == null) {
            holdHandAnimHelp = new HoldHandAnimHelp(radioSvgaView);
        }
        holdHandAnimHelp.showHoldHandAnim(mList);
    }


    /**
     * 初始化麦位
     */
    public final void initSeatFragment(boolean isInit) {
        refreshSeatFragment();

        // initData needs both the seat fragment and room info. setVoiceBackground runs either way.
        if (seatFragment != null && mWrapRoomInfo != null) {
            seatFragment.initData(getActivity(), this, this, this, this,
                    fromSmallView, mWrapRoomInfo.getVoiceRtcType());
        }

        setVoiceBackground();
    }

    public final boolean isOwnExistsForList() {
        return radioMicUseCase.isOwnExitsForList();
    }


    public final void onAnchorEmojiRequest(AnchorEmojiRequestEvent event) {
        LogUtils.dToFile("emojiUpdate", "---anchorEmojiUpdate--" + event.getRoomUid() + "----" + event.getRoomInit());
        // Only acts on requests for the current room that are not part of room init.
        if (!event.getRoomInit() && TextUtils.equals(event.getRoomUid(), ruid)) {
            V6RxBus.INSTANCE.postEvent(new EmojiUpdateEvent());
        }
    }

    /**
     * 表情配置更新
     */
    public final void onEmojiConfigUpdate(EmojiConfigUpdateEvent event) {
        // The view model is initialised before the update type is checked. Types other than
        // "anchor" and "default" are ignored.
        initAnchorEmojiViewModel();
        if (event != null && event.getSocket165Bean() != null
                && !TextUtils.isEmpty(event.getSocket165Bean().getUpdateType())) {
            LogUtils.dToFile("emojiUpdate", "----emojiConfigUpdate " + event);
            String updateType = event.getSocket165Bean().getUpdateType();
            if ("anchor".equals(updateType)) {
                anchorEmojiViewModel.getAnchorEmojiConfig(false, ruid);
            } else if ("default".equals(updateType)) {
                anchorEmojiViewModel.getEmojiConfig(false, ruid);
            }
        }
    }

    // Player address built from currentPlayUrl and the latest flv value when a live state message
    // arrives.
    public String pendingTag;

    public RioLiveViewModel rioLiveViewModel;

    public String currentPlayUrl;

    /**
     * 直播状态变化
     */
    public final void onLiveStateChanged(LiveStateBean liveStateBean) {
        // Content "0" only stops audio. Any other value restarts playback: stop first, then start.
        if (!"0".equals(liveStateBean.getContent())) {
            // "10" also refreshes the flv value and requests the upload IP address for this room.
            if ("10".equals(liveStateBean.getContent())) {
                if (null != rioLiveViewModel) {
                    rioLiveViewModel.setFlv(liveStateBean.getFlvtitle());
                    rioLiveViewModel.getUploadIpAddress(ruid, false);
                }
            }

            // An empty flvtitle leaves pendingTag and the stored flv value unchanged.
            if (null != rioLiveViewModel && !TextUtils.isEmpty(liveStateBean.getFlvtitle())) {
                rioLiveViewModel.setFlv(liveStateBean.getFlvtitle());
                pendingTag = V6IjkPlayerConfig.getPlayerAddress(currentPlayUrl, rioLiveViewModel.getFlv());
                LogUtils.d("mytest2", "---105消息下发后，获取的播放地址为：" + pendingTag);
            }

            stopAudioPlayback();
            startAudioPlayback();
        } else {
            stopAudioPlayback();
        }
    }

    /**
     * 关闭麦位弹窗
     */
    public final void dismissPopup(PopupWindow pw, Long aLong) {
        // The timer callback can arrive after the activity has gone or the popup was closed, so
        // both are checked before dismiss.
        if (checkActivityEnable() && pw != null) {
            if (pw.isShowing()) {
                pw.dismiss();
            }
        }
    }

    /**
     * 显示麦位弹窗
     */
    public final void showMicPopup() {
        Activity activity = getActivity();
        // The popup is shown only while the activity is alive and the fragment is attached.
        boolean hasValidActivity = !(activity == null || activity.isFinishing() || activity.isDestroyed() ||
                !isAdded());
        if (hasValidActivity) {
            if (radioBottomView.voiceConnectShow()) {
                if (radioBottomView.getMicView().getVisibility() == View.VISIBLE) {
                    PopupWindow pw = RoomRadioHelper.buildPopupWindow(activity);
                    pw.showAsDropDown(radioBottomView.getMicView(), -DensityUtil.dip2px(50), 0);
                    // The hint pops down from the mic view and closes itself after 3 seconds. The
                    // subscription is bound to ON_DESTROY, so the timer does not run past the
                    // fragment's destruction.
                    Observable.timer(3, TimeUnit.SECONDS).
                            observeOn(AndroidSchedulers.mainThread()).
                            as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                            .subscribe(aLong -> dismissPopup(pw, aLong));
                }
            }
        }

    }


    /**
     * 登录类型切换事件
     */
    public final void onSwitchLoginType(SwitchLoginTypeEvent switchLoginTypeEvent) {
        if (roomLoginBridging != null) {
            roomLoginBridging.dealShowHide(switchLoginTypeEvent);
        }
    }

    /**
     * 开放发言
     */
    public final void enableSpeak(Long aLong) {
        if (publicChatDialogHandle != null) {
            publicChatDialogHandle.setCanSpeak(true);
        }
    }

    public AnchorEmojiViewModel anchorEmojiViewModel;

    /**
     * 显示粉丝卡入口
     */
    public final void showFansCard(boolean isVisitor) {
        // "0" means not a signed anchor, so only a toast is shown.
        if ("0".equals(mWrapRoomInfo.getIsAnchor())) {
            ToastUtils.showToast("您还不是签约主播");
        } else {
            String url = (String) LocalKVDataStore.get("key_fans_brand_url", "");
            // Visitors, or a missing stored fans brand URL, get the local fans card dialog.
            // Otherwise the apply page is opened with that URL.
            if (TextUtils.isEmpty(url) || isVisitor) {
                new LiveFansCardDialog(mBaseActivity, this, this).show(isVisitor);
            } else {
                showFansCardApply(isVisitor, url);
            }
        }
    }


    /**
     * 关闭弹窗
     */
    public final void dismissFansDialog(Long aLong) {
        if (null != safeDialog) {
            safeDialog.dismissAllowingStateLoss();
            getChildFragmentManager().beginTransaction().remove(safeDialog);
            // Nulled so that later calls do nothing until a new dialog is stored.
            safeDialog = null;
        }
    }

    public final void showStockGiftTips(StockGiftRemindMSGData msgData, Long aLong) {
        // May run after a delay, so it returns if the fragment has lost its context or the bottom
        // view is gone.
        if (getContext() == null || radioBottomView == null) {
            return;
        }
        GiftBoxTipsPopUtil.showTips(getContext(), msgData.getMsg(), radioBottomView.getIvGift());
        String notifyType = msgData.getNotifyType();
        // An empty notify type is stored as "0".
        LocalKVDataStore.put("gift_box_stock_red_point", TextUtils.isEmpty(notifyType) ? "0" : notifyType);
        mRoomBusinessViewModel.getGiftBoxStockRedPointLiveData().setValue(true);
        mRoomBusinessViewModel.stockGiftPropNotify();
    }

    public final void showOnActivity() {
        if (isActivityFinish()) {
            return;
        }
        showRecommendDialog(requireActivity());
    }

    public final void onGameInviteReceived(IMContentReceiveEvent event) {
        if (event == null) {
            return;
        }
        // 121: 游戏邀请消息
        if (event.getTypeId() != 121) {
            return;
        }
        // Null or non-JSON content is dropped before parsing. A parse result of null is dropped as
        // well.
        if (event.getContent() == null || !JsonParseUtils.isJson(event.getContent())) {
            return;
        }

        RoomGameInviteContent content = JsonParseUtils.json2Obj(event.getContent(), RoomGameInviteContent.class);
        if (content == null) {
            return;
        }

        // Content with a battle section opens the battle invite dialog. All other content opens
        // the plain invite dialog.
        if (content.getBattle() != null) {
            RoomGameBattleInviteDialogFragment.Companion.getInstance(content).showSafe(getChildFragmentManager(), "RoomGameBattleInviteDialogFragment");
        } else {
            RoomGameInviteDialogFragment.Companion.getInstance(content).showSafe(getChildFragmentManager(), "RoomGameInviteDialogFragment");
        }
    }


    public final void onCharmRankUpdated(List dynamicHeadList) {
        infoUseCase.setCharmRank(getCurrentCharmRankList());
        radioMicViewModel.setDynamicHeadUrlList(dynamicHeadList);
        // The mic charm list is updated from the head list only while the radio room is not
        // playing. The dynamic head URLs are set in every case.
        if (!mRoomBusinessViewModel.isRadioRoomPlaying()) {
            radioMicViewModel.onGetMicCharmList(dynamicHeadList);
        }

    }

}
