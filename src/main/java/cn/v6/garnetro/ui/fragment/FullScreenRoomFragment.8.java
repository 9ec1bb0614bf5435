package cn.v6.garnetro.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import cn.v6.chat.event.OpenSofaDialogEvent;
import cn.v6.sixroom.guard.utils.DownloadVideoManager;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.bean.CallUserInfoExtendBean;
import cn.v6.garnetro.bean.CrowdFundingNumBean;
import cn.v6.garnetro.bean.GiftListBean;
import cn.v6.garnetro.bean.GrabGiftEventBean;
import cn.v6.garnetro.bean.RoomBubbleBean;
import cn.v6.garnetro.bean.SmallVideoInRoomBean;
import cn.v6.garnetro.bean.SpecialThanksBean;
import cn.v6.garnetro.bean.SwitchVideoBean;
import cn.v6.garnetro.bean.UpdateCoinWealthBean;
import cn.v6.garnetro.bean.WealthRankChangedBean;
import cn.v6.garnetro.dialog.baseroom.giftbox_v2.BaseGiftBoxDialogV2;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.manager.IndicateManager;
import cn.v6.garnetro.manager.RoomBubbleManager;
import cn.v6.garnetro.msgpop.MsgTipsPopCenter;
import cn.v6.garnetro.pk.viewmodel.PkViewModel;
import cn.v6.garnetro.presenter.ServerGuidePresenter;
import cn.v6.garnetro.router.RouterDispatcher;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.ui.view.SectorProgressView;
import cn.v6.garnetro.utils.ChatIconAnimUtils;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.RoomInfo;
import cn.v6.garnetro.v6library.bean.SwitchAccAutoSwitchStatusInfo;
import cn.v6.garnetro.v6library.bean.SwitchUserDataInfo;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.request.RemoteCommanderRequest;
import cn.v6.garnetro.v6library.statistic.RoomFromModule;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.statistic.V6StatisticProxy;
import cn.v6.garnetro.v6library.utils.CollectionUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.RoomPrivateMsgIconView;
import cn.v6.garnetro.view.interfaces.RedViewable;
import cn.v6.garnetro.volcanoengine.event.RoomStatisticEvents;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.bus.V6RxBus;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.LiveStateBean;
import com.v6.room.bean.LuckyBoxTypeBean;
import com.v6.room.bean.ResetData;
import com.v6.room.bean.SofaBean;
import com.v6.room.bean.UpdateGiftNumBean;
import java.util.List;

/**
 * Full-screen room fragment. It handles the bottom-bar clicks, registers the chat-socket callbacks
 * for the room, and routes socket events to the UI thread before touching views or room state.
 */
@ActivitiesShowPage(page = ActivitiesPageType.ROOM, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET}, userType = 1)
public class FullScreenRoomFragment extends BaseRoomBusinessFragment implements
        View.OnClickListener, RedViewable, ServerGuidePresenter.ServerGuideCallback {

    public static final String TAG = FullScreenRoomFragment.class.getSimpleName();

    public ImageView imageView;
    public TextView roomBubbleTv;
    public FragmentActivity activity;
    public RoomBubbleManager bubbleManager;
    public RoomActivityBusinessable roomActivityBusiness;
    public RoomPrivateMsgIconView privateMsgIconView;
    public SectorProgressView pbSector;
    public RelativeLayout rlChatIcon;

    public final void requestCuteFansBrand() {
        RemoteCommanderRequest cuteFansBrandRequest = new RemoteCommanderRequest();
        ObserverCancelableImpl callBack = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {

            @Override
            public void onSucceed(String s) {

            }

            @Override
            public Activity getShowActivity() {
                return getFragmentActivity(FullScreenRoomFragment.this);
            }

            @Override
            public void error(Throwable e1) {
            }

            @Override
            public void handleErrorInfo(String code, String errorMsg) {

            }


        });
        // Registering the callback lets it be cancelled together with the fragment's other pending
        // requests. Success and errors are both ignored.
        cancelableCallbacks.addCallback(callBack);
        // Sends the "cuteFansBrand" command for the current rid/ruid with the "videoRoom" source.
        cuteFansBrandRequest.sendRemoteCommander("cuteFansBrand", rid, ruid, "videoRoom", callBack);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The field is assigned before the super call, so it is already set when
        // super.onActivityCreated and the init steps after it run.
        activity = getActivity();
        super.onActivityCreated(savedInstanceState);
        initAfterActivityCreated();
        registerTestEvent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        handleExitRoom();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_msg) {
            if (mWrapRoomInfo == null) {
                return;
            }
            MsgTipsPopCenter.functionClickEvent("2");
            showPublicInputDialog(null);
            StatiscProxy.setEventTrackOfChatModule();
            V6StatisticProxy.Companion.sendV6StatisticsEvent(RoomStatisticEvents.Companion.roomChatClick(ruid));
        } else if (id == R.id.iv_sofa_crown_head) {
            // The sofa dialog is opened through the bus and needs no room info, unlike the chat,
            // gift and private-message branches.
            V6RxBus.INSTANCE.postEvent(new OpenSofaDialogEvent(0));
            MsgTipsPopCenter.functionClickEvent("5");
        } else if (id == R.id.iv_private_msg) {
            if (mWrapRoomInfo == null) {
                return;
            }
            showPrivateChatView(null);
            StatiscProxy.setEventTrackOfPchatModule();
            V6StatisticProxy.Companion.sendV6StatisticsEvent(RoomStatisticEvents.Companion.roomPrivateChatClick(ruid));
        } else if (id == R.id.iv_gift) {
            // The double-click guard returns before the statistics below, so rapid repeat taps are
            // neither counted nor reported.
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            // Without room info no dialog opens, but the click is still reported below.
            if (mWrapRoomInfo != null) {
                PkViewModel viewModel = new ViewModelProvider(this).get(PkViewModel.class);
                // The check order gives the multi/team PK result priority over the gift-PK change.
                // Only when neither matches does the plain gift box open.
                if (checkIs1570TaoPking(viewModel.getMultiOrTeamPkToGiftBoxResult().getValue())) {
                    showRoomDialog(viewModel.getMultiOrTeamPkToGiftBoxResult().getValue().getGemstoneConfig().getPropid());
                } else if (checkIs1527TaoPking(viewModel.getGiftPkChange().getValue())) {
                    showRoomDialog(viewModel.getGiftPkChange().getValue().getGemstoneConfig().getPropid());
                } else {
                    showGiftBoxDialogForUser(null);
                }
            }
            MsgTipsPopCenter.functionClickEvent("3");
            V6StatisticProxy.Companion.sendV6StatisticsEvent(RoomStatisticEvents.Companion.roomGiftClick(ruid));
            StatiscProxy.setEventTrackOfFgiftModule();
        } else if (id == R.id.iv_more) {
            showMoreDialog();
        } else if (id == R.id.tv_room_bubble) {
            // The bubble bean travels in the view's tag, so a bubble with no tag is ignored.
            RoomBubbleBean roomBubbleBean = (RoomBubbleBean) roomBubbleTv.getTag();
            if (bubbleManager == null || roomBubbleBean == null) {
                return;
            }
            if ("charge_follow_pop".equals(roomBubbleBean.getStatisicName())) {
                requestCuteFansBrand();
            } else if ("charge_chat_pop".equals(roomBubbleBean.getStatisicName())) {
                if (mWrapRoomInfo == null) {
                    return;
                }
                showPrivateChatView(null);
            }
            bubbleManager.stopCountDown();
        } else if (id == R.id.voice_connect_ll) {
            connectVoiceCall();
        } else if (id == R.id.rl_chat_icon) {
            // Taps are ignored while the sector progress or the scale animation is still running.
            if (pbSector.isStart() || ChatIconAnimUtils.Companion.isStart()) {
                return;
            }
            ChatIconAnimUtils.Companion.playScale(rlChatIcon, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The sector progress starts only after the scale animation ends, and clearing
                    // the start flag then allows the next tap. The say-hi request below is sent
                    // immediately and does not wait for the animation.
                    pbSector.startProgress(1000, null);
                    ChatIconAnimUtils.Companion.setStart(false);
                }
            });
            mSayHiViewModel.getSayHiInfo(ruid, true);
            StatiscProxy.setEventTrackofSayHiOnclick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG, "life---onCreate()--this: " + this);
        ARouter.getInstance().inject(this);
        StatiscProxy.setEventTrackOfRoomInEvent();
        DownloadVideoManager.INSTANCE.loadVapResources();
        // Consume the one-shot enter-room source. If it is null or empty, fall back to the room
        // module, then reset it to "" so a later room entry does not reuse a stale source.
        String statusSource = StatisticValue.getInstance().getEnterRoomSource();
        if (!TextUtils.isEmpty(statusSource)) {
            RoomFromModule.getInstance().setFromModule(statusSource);
        } else {
            RoomFromModule.getInstance().setFromModule(StatisticValue.getInstance().getRoomModule());
        }
        StatisticValue.getInstance().setEnterRoomSource("");
        privateMsgIconView = new RoomPrivateMsgIconView();
    }

    @Override
    public void onCreateSocket() {

        // The flag is raised before the socket null check, so it stays true even when no socket is
        // present. onSocketInit clears it after the first auth key is applied.
        isCreaetSocket = true;
        LogUtils.d(TAG, "=========onCreateSocket============");
        if (roomActivityBusiness.getChatSocket() == null) {
            return;
        }
        // The callback is added before connectChatSocket() at the end, so it is already registered
        // when the connection's first messages arrive.
        roomActivityBusiness.getChatSocket().addChatMsgSocketCallBack(new ChatSocketCallBackImpl() {
            @Override
            public void onSofaUpdated(SofaBean sofaBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<SofaBean>() {
                    @Override
                    public void doOnUIThread() {
                        receiveSofaUpdated(sofaBean);
                    }
                });
            }

            @Override
            public void initGiftList(GiftListBean giftListBean) {
                onGiftListInit(giftListBean);
            }

            @Override
            public void onLiveStateReceive(LiveStateBean liveStateBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> handleLiveState(liveStateBean));
            }

            private void handleLiveState(LiveStateBean liveStateBean) {
                LogUtils.e("lqsir", "fullscreen -> 105 -> onLiveStateReceive");

                // Content "0" hides the web container and clears sofa data in both the presenter
                // and the view model. Any other value stops the special-thanks view instead.
                if ("0".equals(liveStateBean.getContent())) {
                    View fullWebViewContainer = rootView.findViewById(R.id.fullWebViewContainer);
                    // The visibility is compared first, so an unchanged state does not trigger
                    // setVisibility again.
                    if (fullWebViewContainer != null && fullWebViewContainer.getVisibility() != View.INVISIBLE) {
                        fullWebViewContainer.setVisibility(View.INVISIBLE);
                    }
                    if (sofaPresenter != null) {
                        sofaPresenter.clearSofaData();
                    }

                    if (sofaViewModel != null) {
                        sofaViewModel.clearSofaData();
                    }
                } else {
                    mSpecialThanksView.stop();
                }

                // "10" is checked on its own and is not an else branch, so it also passes through
                // the non-"0" branch above and stops special thanks before the sofa list is
                // refreshed.
                if ("10".equals(liveStateBean.getContent())) {
                    if (sofaViewModel != null) {
                        sofaViewModel.refreshSofaList(ruid);
                    }
                    View fullWebViewContainer = rootView.findViewById(R.id.fullWebViewContainer);
                    if (fullWebViewContainer != null && fullWebViewContainer.getVisibility() != View.VISIBLE) {
                        fullWebViewContainer.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onGrabGiftStart(GrabGiftEventBean grabGiftEventBean) {
                mGrabGiftManager.showGrabGiftDialog(grabGiftEventBean);
            }

            @Override
            public void onGrabGiftEnd(GrabGiftEventBean grabGiftEventBean) {
                mGrabGiftManager.showResult(grabGiftEventBean);
            }

            @Override
            public void updateCallSequence(List<CallUserInfoExtendBean> listCallName) {
            }


            @Override
            public void onReceiveSmallVideoList(SmallVideoInRoomBean chatMsgBean) {
            }

            @Override
            public void receiveError(ErrorBean error) {
                super.receiveError(error);
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> handleError(error));
            }

            private void handleError(ErrorBean error) {
                // Only flag "5000" is handled here; other error flags are ignored.
                if (TextUtils.equals("5000", error.getFlag())) {
                    if (isMaiXuEnabled(FullScreenRoomFragment.this)) {
                        HandleErrorUtils.showAnchorConsumeLimitPrompt(error.getContent(), getActivity());
                    } else {
                        SwitchUserDataInfo userDataInfo = SwitchUserDataInfo.INSTANCE;
                        // The null check guards the size call. More than one entry means at least
                        // one extra account exists, so switching is possible. With a single
                        // account, the user only gets the dialog.
                        if (!CollectionUtils.isEmpty(userDataInfo.getUserList()) && userDataInfo.getUserList().size() > 1) {  //如果有小号，切自动切号还是提示用户切号
                            // Auto-switch happens only if it is enabled for the currently
                            // logged-in uid. Otherwise the user is asked to switch.
                            if (SwitchAccAutoSwitchStatusInfo.INSTANCE.getSwitchUserAutoInfo(UserInfoUtils.getLoginUID())) {
                                autoSwitchAccount(FullScreenRoomFragment.this);
                            } else {
                                HandleErrorUtils.showConsumeLimitSwitchAccDialog(error.getContent(), getActivity(), getActivity(), true);
                            }
                        } else {  //如果只有主号直接提示用户
                            HandleErrorUtils.showConsumeLimitSwitchAccDialog(error.getContent(), getActivity(), getActivity(), true);
                        }
                    }
                }
            }

            @Override
            public void onUpdateCoinWealth(UpdateCoinWealthBean cwb) {

                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<LiveStateBean>() {
                    @Override
                    public void doOnUIThread() {
                        // The coin balance is reloaded only while a gift box exists; otherwise the
                        // update is dropped.
                        BaseGiftBoxDialogV2 giftBox = getGiftBox();
                        if (giftBox != null) {
                            giftBox.loadCoin();
                        }
                    }
                });
            }

            @Override
            public void onUpdateGiftNum(UpdateGiftNumBean updateGiftNumBean) {
                LogUtils.iToFile("BaseGiftBoxDialog", "onUpdateGiftNum" + updateGiftNumBean);
                updateGiftNum(updateGiftNumBean);
            }

            @Override
            public void onReceiveFansCrowdFounding(CrowdFundingNumBean fansCrowdFundingNum) {

                // The null checks run on the socket thread and the write happens on the UI thread.
                // The same number goes to the room params and to the "room_more_fansTeam"
                // indicator.
                if (fansCrowdFundingNum != null) {
                    if (mWrapRoomInfo != null && mWrapRoomInfo.getRoomParamInfoBean() != null) {
                        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<LiveStateBean>() {
                            @Override
                            public void doOnUIThread() {
                                mWrapRoomInfo.getRoomParamInfoBean().setFbcf(fansCrowdFundingNum.getNum());
                                IndicateManager.refreshSource("room_more_fansTeam", fansCrowdFundingNum.getNum());
                            }
                        });
                    }
                }
            }

            @Override
            public void onReceiveFansTm(String from) {
                receiveFansTm(from);
            }

            @Override
            public void onSocketInit(AuthKeyBean bean) {
                // The auth key is set only on the first init after onCreateSocket. The call
                // sequence, utype and seat/PK info below are refreshed on every init.
                if (isCreaetSocket) {
                    LogUtils.d(getLogTag(), "=====onSocketInit===");
                    setAuthKey(FullScreenRoomFragment.this, bean);
                    isCreaetSocket = false;

                }
                FullScreenRoomFragment.this.getCallSequence();
                if (mWrapRoomInfo != null) {
                    mWrapRoomInfo.setUtype(bean.getUtype());
                }

                if (connectSeatViewModel != null) {
                    //获取麦位信息
                    connectSeatViewModel.connectCurrentInfo();
                    //获取Pk 信息
                    connectSeatViewModel.connectCurrentPkInfo();
                }

            }

            @Override
            public void onWealthRankChanged(WealthRankChangedBean wealthRankChangedBean) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        if (wealthRankChangedBean == null) {
                            return;
                        }
                        if (mWrapRoomInfo == null || mWrapRoomInfo.getRoominfoBean() == null) {
                            return;
                        }
                        // Apply the rank only when the changed uid matches the room info's own id.
                        // A match also refreshes an open private-chat dialog.
                        if (!mWrapRoomInfo.getRoominfoBean().getId().equals(wealthRankChangedBean.getUid())) { //财富等级有变化的id 是否为个人信息的id
                            return;
                        }
                        mWrapRoomInfo.getRoominfoBean().setWealthrank(wealthRankChangedBean.getWealthrank());

                        if (mPrivateChatDialogHandle != null) {
                            mPrivateChatDialogHandle.notifyDataSetChanged(null);
                        }
                    }
                });

            }

            @Override
            public void onTransferRoom(RoomInfo info) {
                // Unlike the other handlers, this uses doOnUiThread and registers the result with
                // addSubscribe, so the pending task is tracked by the fragment's subscriptions.
                addSubscribe(RxSchedulersUtil.doOnUiThread(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        if (getFragmentActivity(FullScreenRoomFragment.this) == null) {
                            return;
                        }
                        if (!isFragmentActiveOf(FullScreenRoomFragment.this)) {
                            return;
                        }

                        // A reset is posted only when both rid and uid are non-empty. For example,
                        // a rid of "" leaves the current room unchanged.
                        if (mRoomBusinessViewModel != null && !TextUtils.isEmpty(info.getRid()) && !TextUtils.isEmpty(info.getUid())) {
                            mRoomBusinessViewModel.getResetData().setValue(new ResetData(info.getRid(), info.getUid(), null));
                        }
                    }
                }));

            }

            @Override
            public void onReceiveLuckyBoxType(LuckyBoxTypeBean luckyBoxType) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        UserInfoUtils.isLogin();
                    }
                });
            }

            @Override
            public void onReceiveRouterMsg(String routerPath) {
                // This runs on the calling thread without a UI hop. requireContext() throws
                // IllegalStateException if the fragment is no longer attached.
                RouterDispatcher.getInstance().executeRouter(requireContext(), routerPath);
            }

            @Override
            public void onReceiveSwitchVideoType(SwitchVideoBean switchVideoBean) {
                super.onReceiveSwitchVideoType(switchVideoBean);
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                    @Override
                    public void doOnUIThread() {
                        if (getRxDurationStatistic(FullScreenRoomFragment.this) == null) {
                            return;
                        }
                        // isvideo "0" maps to look type "1"; every other value, including null,
                        // maps to "2".
                        String videoType = "0".equals(switchVideoBean.getIsvideo()) ? "1" : "2";
                        getRxDurationStatistic(FullScreenRoomFragment.this).updateLookType(videoType);
                    }
                });
            }

            @Override
            public void receiveSpecialThanks(final List<SpecialThanksBean> specialThanksList) {
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<List<SpecialThanksBean>>() {
                    @Override
                    public void doOnUIThread() {
                        mSpecialThanksView.start(specialThanksList, false, null);
                    }
                });
            }
        });
        connectChatSocket();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.e(TAG, "life---onCreateView()--this: " + this);
        // The view is inflated with attachToRoot false because the fragment framework attaches the
        // returned view itself.
        rootView = inflater.inflate(R.layout.phone_fragment_full_screen_room, container, false);
        bindCloseButton();
        observeFateData();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Room resources are released before super.onDestroy().
        release();
        LogUtils.d("PkHandleImpl", "FullScreen--onDestroy()--release()");
        super.onDestroy();
        LogUtils.e(TAG, "life---onDestroy()--this: " + this);
    }

}
