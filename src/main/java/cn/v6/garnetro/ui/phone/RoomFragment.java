/*
 * Runs the live room screen. It loads room info through view models, works out an integer room
 * type from the call state, video type, template type and quality type, and shows either a
 * youth-mode child fragment or a full-screen child fragment to draw the room. Room info from
 * RoomInfoViewModel reaches onRoomInfoChanged, which publishes it to the business view model. That
 * view model's observer, onWrapRoomInfoForEmoji, then runs setRoomData, opens the chat socket and
 * loads gift and emoji data. checkRoomType caches the last video type, template type and client
 * room type, so repeated data does not re-run layout changes. The EventManager observers and the
 * network receiver are attached in onViewCreated and detached in onDestroyView, where
 * resetRoomState also restores the cached sentinels.
 */
package cn.v6.garnetro.ui.phone;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Trace;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.giftanim.event.Recommendations;
import cn.v6.im6moudle.bean.GroupCallIMBean;
import cn.v6.im6moudle.event.GroupCallEvent;
import cn.v6.im6moudle.utils.ShowNewMessageUtils;
import cn.v6.multivideo.dialog.VerificationPasswordDialog;
import cn.v6.player.viewmodel.RoomLayerInteractViewModel;
import cn.v6.player.viewmodel.RoomPlayerViewModel;
import cn.v6.roomslide.viewmodel.SlideViewModel;
import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.AnchorPrompt;
import cn.v6.garnetro.bean.CallStateBean;
import cn.v6.garnetro.bean.CheckRoomType;
import cn.v6.garnetro.bean.OperatorFlowBean;
import cn.v6.garnetro.bean.SendShareConvertBean;
import cn.v6.garnetro.engine.OperatorFlowEngine;
import cn.v6.garnetro.event.ChangeConnectRoomBgEvent;
import cn.v6.garnetro.event.ChangeScreenIconEvent;
import cn.v6.garnetro.event.RefreshRoomInfoEvent;
import cn.v6.garnetro.listener.OnChatMsgSocketCallBack;
import cn.v6.garnetro.manager.IM.IMMessageLastManager;
import cn.v6.garnetro.presenter.LaunchNotificationPresenter;
import cn.v6.garnetro.share.event.QQSharedEvent;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.socket.converter.SendShareConverter;
import cn.v6.garnetro.ui.fragment.BaseRoomBusinessFragment;
import cn.v6.garnetro.ui.fragment.FullScreenRoomFragment;
import cn.v6.garnetro.ui.fragment.YoungRoomFragment;
import cn.v6.garnetro.user.bean.HttpErrorBean;
import cn.v6.garnetro.utils.ShowSpecialNoticeMessage;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.CallUserListBean;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.LastRoomAnchorInfoBean;
import cn.v6.garnetro.v6library.bean.RoomTypeBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.event.RoomLayoutChangedEvent;
import cn.v6.garnetro.v6library.event.ShareSuccessEvent;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent;
import cn.v6.garnetro.v6library.presenter.PropListPresenter;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.ActivityManagerUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.GlobleValue;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.NetWorkUtil;
import cn.v6.garnetro.v6library.utils.PipModeCache;
import cn.v6.garnetro.v6library.utils.PipModeSwitch;
import cn.v6.garnetro.v6library.utils.RoomPlayerUtils;
import cn.v6.garnetro.v6library.utils.RoomTypeConstants;
import cn.v6.garnetro.v6library.utils.RoomTypeUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;
import cn.v6.garnetro.view.interfaces.OnRoomTypeChangeListener;
import cn.v6.garnetro.view.interfaces.RoomTypeable;
import cn.v6.garnetro.viewmodel.AnchorEmojiViewModel;
import cn.v6.garnetro.viewmodel.RoomInfoViewModel;
import cn.v6.garnetro.viewmodel.RoomTemplateViewModel;
import cn.v6.garnetro.viewmodel.RoomTypeViewModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.autodispose.CommonObserver;
import com.common.base.image.hf.HFImageView;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.selnoro.PhoneEmotionParser;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.LiveStateBean;
import com.v6.room.bean.LiveinfoBean;
import com.v6.room.bean.ResetData;
import com.v6.room.bean.RoominfoBean;
import com.v6.room.bean.ShowEnterRoom;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.event.ResetRoomInfoDataEvent;
import com.v6.room.util.RoomTypeHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * Registers this fragment under the route path so ARouter can build it. onCreate calls ARouter
 * inject on the instance.
 */
@Route(path = "/garnetro/room_fragment")
public class RoomFragment extends BaseRoomFragment<ViewDataBinding> implements RoomTypeable {
    /**
     * Used as the log tag by every LogUtils call here, including the static share callbacks and
     * the observers.
     */
    public static final String TAG = RoomFragment.class.getSimpleName();
    /**
     * Compared with mLiveType in isLotteryRoom. The result is passed to
     * RoomTypeConstants.generateRoomType as one of the inputs to the room type.
     */
    public static final String SERVER_LOTTERY_ROOM = "52";

    /**
     * 直播类型，直播:1 ，私密:11
     */
    public static final String PUBLISH_LIVE = "1";
    public static final String LIVE_PRIVATE = "11";
    /**
     * 连麦：2
     */
    public static final String PUBLISH_CALL = "2";
    /**
     * 下播
     */
    public static final String PUBLISH_OVER = "0";
    /**
     * 下播
     */
    public static final String LIVE_OVER = "0";
    /**
     * 开播
     */
    public static final String LIVE_START = "10";

    public static final String LIVE_PUBLISH_CHANGE = "2";

    public static final String TPLTYPE_EVENT = "6";
    /**
     * These "-1" sentinels match no real type, so the first checkRoomType call always applies a
     * type.
     */
    private String lastVideoType = "-1";
    /**
     * onCheckRoomType and onMultiCallChanged reuse this value, and lastVideoType, whenever the
     * incoming value is empty or missing.
     */
    private String lastTplType = "-1";
    /**
     * The inflated fragment_room layout. findRoomViews looks up the mask inside it, and the
     * background from the root of the whole view hierarchy it is attached to.
     */
    private View rootView;

    /**
     * Gates NetworkReceiver. It is set true in initData, onResume and resetRoomState, and set
     * false in onPause and at the end of onDestroyView.
     */
    private boolean isPageActive = false;
    /**
     * Shown only while the client room type is 4 and hidden for every other type (see
     * updateRoomType). It stays null when the layout lacks fl_custom_mask.
     */
    @Nullable
    private View customMaskView;

    /**
     * A non-null tag on this view marks that showDefaultBackground has already set an image, so
     * later default-background calls are skipped.
     */
    private HFImageView roomBackgroundView;
    /**
     * Shows incoming group-call notices, with a foreground variant and a background variant.
     */
    private ShowSpecialNoticeMessage specialNoticeMessage;
    private RoomTemplateViewModel roomTemplateViewModel;
    private RoomPlayerViewModel roomPlayerViewModel;
    private RoomInfoViewModel roomInfoViewModel;
    private SlideViewModel slideViewModel;
    private RoomTypeViewModel roomTypeViewModel;

    /**
     * Filled only while empty (see setRoomData), so the first room data with a picture fixes it
     * for the life of this fragment instance.
     */
    private String posterPic;
    /**
     * Null whenever no receiver is registered. unregisterNetworkReceiver uses this to avoid
     * unregistering twice.
     */
    private NetworkReceiver networkReceiver;
    /**
     * Built lazily by initRoomFragment. Which child receives data and type changes is decided
     * again on each call by YoungerModeHelp isOpen.
     */
    private FullScreenRoomFragment fullScreenFragment;
    private YoungRoomFragment youngRoomFragment;

    /**
     * True when onCreate received a saved bundle. onStart then re-applies the restored room type
     * to the window and the listeners.
     */
    private boolean restoredFromState = false;
    /**
     * Kept as fields so unregisterEventReceiver can detach the same instances that
     * registerEventReceiver attached.
     */
    private EventObserver logoutObserver;
    private EventObserver loginObserver;

    /**
     * Created once and reused. showVerificationPasswordDialog updates its uid before each show.
     */
    private VerificationPasswordDialog verificationDialog;

    /**
     * Created on the first fetchOperatorFlow call and reused for later requests.
     */
    private OperatorFlowEngine operatorFlowEngine;


    /**
     * The younger-mode chat socket forwards live-type changes here. This override takes no action
     * on them.
     */
    @Override
    public void processLiveTypeChange(CallStateBean callBean) {

    }

    @Override
    public void processAnchorPrompt(AnchorPrompt anchorPrompt) {

    }

    /**
     * loginObserver calls this after each login event.
     */
    @Override
    public void processChatSocketReconnect() {
        super.processChatSocketReconnect();
    }

    @Override
    public void processSocketListenerSet() {

    }

    /**
     * Sends a share request that shareSuccessObserver held back. A non-"wb" share sets
     * pendingShare, and the request goes out on the next speak-state change, after which the flag
     * is cleared.
     */
    @Override
    public void processSpeakStateChange(AuthKeyBean authKeyBean, boolean subIsCommonAdmin) {
        if (pendingShare) {
            sendShareRequest(shareType);
            pendingShare = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG, "life---onCreate()--this: " + this);
        ARouter.getInstance().inject(this);
        // Registered before the view exists. onRefreshRoomInfo therefore checks that the view
        // models, which are created in onViewCreated, are not null.
        observeRefreshRoomInfo();
        if (null != savedInstanceState) {
            // Falls back to -1 when the key is missing. -1 matches no case in updateWindowFlags,
            // so the window flags stay as they are.
            mClientRoomType = savedInstanceState.getInt("Room_Type", -1);
            restoredFromState = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.e(TAG, "life---onCreateView()--this: " + this);
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.fragment_room, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.e(TAG, "life---onViewCreated()--this: " + this);
        // Must run first, because the background and mask views are used by the observers that the
        // later steps register.
        findRoomViews();
        initData();
        registerNetworkReceiver();
        registerEventReceiver();
        // Creates mDialogUtils before any dialog can be needed. The operator-flow callback
        // re-creates it if it is missing.
        createDialogUtils();
        // Chooses and shows the youth or full-screen child before the room-data observers can
        // forward data to it.
        initRoomFragment();
        specialNoticeMessage = new ShowSpecialNoticeMessage();
        initViewModels();
        observeRoomInfo();
        // Depends on roomPlayerViewModel, which initViewModels assigns, so it must come after that
        // call.
        observePlayerState();
        registerResetRoomInfoData();
        observeConnectRoomBg();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.e(TAG, "life---onActivityCreated()--this: " + this);
    }

    @Override
    public void onActivityFinish() {
        super.onActivityFinish();
        if (mRoomLayerInteractViewModel != null) {
            // Tells the activity-scoped layer view model that the activity is finishing, then
            // closes the chat socket.
            mRoomLayerInteractViewModel.getActivityFinish().setValue(true);
        }
        stopChatMsgSocket();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ 分享结果回调
        if (requestCode == 10103) {
            // Forwards the request code, the result code and the data intent to EventManager
            // observers before the base class handles the result.
            QQSharedEvent qqSharedEvent = new QQSharedEvent();
            qqSharedEvent.setRequestCode(requestCode);
            qqSharedEvent.setResultCode(resultCode);
            qqSharedEvent.setData(data);
            EventManager.getDefault().nodifyObservers(qqSharedEvent, "QQShared");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        LogUtils.e(TAG, "life---onAttach()--this: " + this);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.e(TAG, "life---onStart()--this: " + this);
        // After recreation no fresh room info has re-run checkRoomType yet. The saved type is
        // therefore re-applied to the window flags, the listeners and the mask here.
        if (restoredFromState) {
            onRoomTypeResolved(mClientRoomType);
        }
        // The subscription is disposed at ON_STOP of the view lifecycle, so each onStart
        // subscribes again and group-call events are handled only between start and stop.
        observeGroupCallEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG, "life---onResume()--this: " + this);
        isPageActive = true;
        // Marks the live room as the current statistics page on each resume. onDestroyView
        // switches it back with resumeCurrentPage("room").
        StatisticValue.getInstance().setCurrentPageOfLiveRoom();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(TAG, "life---onPause()--this: " + this);
        isPageActive = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "Room_Type" key that onCreate reads back.
        outState.putInt("Room_Type", mClientRoomType);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e(TAG, "life---onStop()--this: " + this);
    }

    @Override
    public void onDestroyView() {
        // Clears the cached types and the activity-scoped template view model's quality and
        // multi-call flags, so a later room view starts with no type applied.
        resetRoomState();
        super.onDestroyView();
        LogUtils.e(TAG, "life---onDestroyView()--this: " + this);
        isPageActive = false;
        unregisterNetworkReceiver();
        unregisterEventReceiver();
        // Drops every pending post on the handler, including the processliveState runnables queued
        // by the younger-mode socket callback.
        handler.removeCallbacksAndMessages(null);
        destroyLaunchNotification();
        // Clears the global room id and the error-handling RUID that setRoomData wrote for this
        // room.
        Provider.writeRoomId("");
        HandleErrorUtils.RUID = "";
        StatisticValue.getInstance().resumeCurrentPage("room");
        PhoneEmotionParser.getInstance().resumeData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "life---onDestroy()--this: " + this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.e(TAG, "life---onDetach()--this: " + this);
    }


    private boolean isLotteryRoom() {
        // mLiveType comes from the room's uoption livetype in setRoomData and is reset to "" by
        // resetRoomState, so this stays false until room data arrives.
        return SERVER_LOTTERY_ROOM.equals(mLiveType);
    }

    @Override
    public List<CallUserListBean> getCallUserListForAll() {
        return mRoomBusinessViewModel.getCallUserListForAll();
    }

    @Override
    public int getRoomType() {
        return mClientRoomType;
    }

    @Override
    public boolean isLoginUserInOwnRoom() {
        // True only when the auth key's utype equals 9.
        return 9 == getAuthKeyBean().getUtype();
    }

    @Override
    public String getUid() {
        return ruid;
    }


    /**
     * 初始化数据
     */
    private void initData() {
        isPageActive = true;
        // Fetches only while the application flag is set and mobile data is connected. The result,
        // error and handleErrorInfo callbacks clear the flag, with result doing so only while the
        // fragment is still added, so later rooms skip the request.
        if (PhoneApplication.isGetOperatorFlow && NetWorkUtil.isMobileDataConnected()) {
            fetchOperatorFlow();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Forwards the back press to each child that exists and always returns true, whatever the
        // children do with it.
        if (fullScreenFragment != null) {
            fullScreenFragment.onBackPressed();
        }
        if (youngRoomFragment != null) {
            youngRoomFragment.onBackPressed();
        }
        return true;
    }

    @Override
    public void closeDrawerLayout() {
        super.closeDrawerLayout();
        // After the base drawer close, only the full-screen child reports the leave-room info. The
        // youth child is not told.
        if (fullScreenFragment != null) {
            fullScreenFragment.reportLeaveRoomInfo();
        }
    }

    /**
     * Each child is created and registered as a chat socket listener only once, and it is shown on
     * every call. The full-screen path also clears the child's gift list and pushes the current
     * unread IM count into it.
     */
    private void initRoomFragment() {
        if (YoungerModeHelp.getInstance().isOpen()) {
            if (null == youngRoomFragment) {
                youngRoomFragment = new YoungRoomFragment();
                youngRoomFragment.setRoomBusiness(this);
                addChatMsgSocketListener(youngRoomFragment);
            }
            showRoomFragment(youngRoomFragment);
        } else {
            if (null == fullScreenFragment) {
                fullScreenFragment = FullScreenRoomFragment.newInstance();
                fullScreenFragment.setRoomBusiness(this);
                addChatMsgSocketListener(fullScreenFragment);
            }
            showRoomFragment(fullScreenFragment);
            fullScreenFragment.clearGiftList();
            fullScreenFragment.onIMMsgNumChange(IMMessageLastManager.getInstance().getNewMsgCount());
        }
    }

    public void createSocket(WrapRoomInfo wrapRoomInfo) {
        // Builds a socket only when none exists. ruid is set by setIds in setRoomData, and the
        // youth variant also needs mWrapRoomInfo for the room's rtype.
        if (mChatMsgSocket == null) {
            if (!YoungerModeHelp.getInstance().isOpen()) {
                createChatMsgSocket(ruid);
            } else {
                createYoungerChatSocket(ruid);
            }
        }
    }

    private void createYoungerChatSocket(String ruid) {
        String info = "tcpFactory--createChatMsgSocketForYoungerMode";
        LogUtils.d(TAG, info + "---mChatMsgSocket" + mChatMsgSocket);
        // The socket is built with the room's rtype, so no socket can be made until room data has
        // been stored.
        if (mWrapRoomInfo == null) {
            return;
        }
        if (mChatMsgSocket == null) {
            mChatMsgSocket = new ChatMsgSocket(new ChatSocketCallBackImpl() {
                @Override
                public void receiveError(ErrorBean error) {
                    super.receiveError(error);
                    // Socket callbacks are not assumed to run on the main thread, so errors are
                    // shown through runOnUiThread.
                    requireActivity().runOnUiThread(() -> showErrorOnUi(error));
                }

                private void showErrorOnUi(ErrorBean error) {
                    showSocketMsg(error);
                }

                @Override
                public void onLiveStateReceive(LiveStateBean liveStateBean) {
                    // Posted to the fragment's handler. onDestroyView removes any post still
                    // pending.
                    handler.post(() -> processliveState(liveStateBean));
                }

                @Override
                public void onLiveTypeChangeReceive(CallStateBean callStateBean) {
                    processLiveTypeChange(callStateBean);
                }
            }, mWrapRoomInfo.getRoominfoBean().getRtype(), ruid);
            // Every registered socket listener, such as the child fragment added in
            // initRoomFragment, is told that the socket now exists.
            for (OnChatMsgSocketCallBack onChatMsgSocketCallBack : mOnChatMsgSocketCallBacks) {
                onChatMsgSocketCallBack.onCreateSocket();
            }
        }
    }

    private void destroyLaunchNotification() {
        LaunchNotificationPresenter.getInstance().onDestroy();
    }

    private void fetchOperatorFlow() {
        if (operatorFlowEngine == null) {
            operatorFlowEngine = new OperatorFlowEngine(new OperatorFlowEngine.CallBack() {
                @Override
                public void result(OperatorFlowBean operatorFlowBean) {
                    // The response can arrive after the fragment has left. In that case it is
                    // dropped, and the application flag stays set.
                    if (getContext() == null || !isAdded()) {
                        return;
                    }
                    PhoneApplication.isGetOperatorFlow = false;
                    if (mDialogUtils == null) {
                        createDialogUtils();
                    }
                    // The confirm dialog shows the server message. Confirming opens the activity
                    // URL from the response, and cancelling does nothing.
                    Dialog operatorFlowDialog = mDialogUtils.createConfirmDialog(0, "提示"
                            , operatorFlowBean.getMsg()
                            , getResources().getString(R.string.cancel)
                            , getResources().getString(R.string.confirm)
                            , new DialogUtils.DialogListener() {
                                @Override
                                public void positive(int id) {
                                    IntentUtils.gotoEvent(requireActivity(), operatorFlowBean.getActivityUrl(), "");
                                }

                                @Override
                                public void negative(int id) {

                                }
                            });
                    // Shows the dialog only when it is not already visible, so repeated results do
                    // not show it twice.
                    if (!operatorFlowDialog.isShowing()) {
                        operatorFlowDialog.show();
                    }
                }

                @Override
                public void error(int result) {
                    PhoneApplication.isGetOperatorFlow = false;
                }

                @Override
                public void handleErrorInfo(String flag, String result) {
                    PhoneApplication.isGetOperatorFlow = false;
                }
            });
        }
        // Requests with the logged-in uid and the stored encpass. The answer comes back through
        // the callback above.
        operatorFlowEngine.getOperatorFlow(UserInfoUtils.getLoginUID(), Provider.readEncpass());
    }

    private void showGroupCallNotice(GroupCallIMBean bean) {
        // A notice needs a target room. When the user chooses it, the business view model receives
        // a ResetData with the call's target rid and uid and no SimpleRoomBean.
        if (!TextUtils.isEmpty(bean.getToRID())) {
            specialNoticeMessage.showSpecialNoticeOfImForGround(requireActivity(), ShowNewMessageUtils.getNewMessageDisplayBean(bean), new IntentUtils.OpenRoomCallBack() {
                @Override
                public void resetRoomData() {
                    mRoomBusinessViewModel.getResetData().postValue(new ResetData(bean.getToRID(), bean.getToUID(), null));
                }

                @Override
                public void openNewRoom() {

                }
            });
        }
    }

    //======================================观察者======================================
    private void observeGroupCallEvents() {
        // Listens only to events posted under this room's holder id. Handling moves to the main
        // thread and stops at ON_STOP.
        V6RxBus.INSTANCE.toObservable(getHolderId(), GroupCallEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(getViewLifecycleOwner(), Lifecycle.Event.ON_STOP))
                .subscribe(new CommonObserver<GroupCallEvent>() {
                    @Override
                    public void onNext(GroupCallEvent groupCallEvent) {
                        GroupCallIMBean bean = groupCallEvent.getBean();
                        if (ActivityManagerUtils.isAppForeground()) {
                            // 收到GroupCallEvent
                            LogUtils.e(TAG, "前台收到IM--------328" + bean.toString());
                            // A foreground notice appears only when this room's rid is known and
                            // differs from the call's target. For example, rid "200" with target
                            // "200" shows nothing, while target "300" shows the notice. In the
                            // background a notice is always shown.
                            if (!TextUtils.isEmpty(rid) && !rid.equals(bean.getToRID())) {
                                LogUtils.e(TAG, "前台收到IM--------328 " + rid);
                                showGroupCallNotice(bean);
                            }
                        } else {
                            LogUtils.e(TAG, "后台收到IM--------328");
                            specialNoticeMessage.showSpecialNoticeOfImBackGround(requireActivity(), ShowNewMessageUtils.getNewMessageDisplayBean(bean));
                        }
                    }
                });
    }

    private void observeRefreshRoomInfo() {
        // toObservable feeds each RefreshRoomInfoEvent to onRefreshRoomInfo, which requests the
        // room info again.
        toObservable(RefreshRoomInfoEvent.class, this::onRefreshRoomInfo);
    }

    private void onRefreshRoomInfo(RefreshRoomInfoEvent refreshRoomInfoEvent) throws Exception {
        // Re-requests room info for the current anchor rid and uid with the stored encpass and the
        // logged-in uid. The result comes back through onRoomInfoChanged.
        if (roomInfoViewModel != null && mRoomBusinessViewModel != null) {
            roomInfoViewModel.getRoomInfo(mRoomBusinessViewModel.getAnchorRid(), Provider.readEncpass(),
                    UserInfoUtils.getLoginUID(), mRoomBusinessViewModel.getAnchorUid());
        }
    }

    private void observeConnectRoomBg() {
        toObservable(ChangeConnectRoomBgEvent.class, this::onConnectRoomBgChanged);
    }

    private void initViewModels() {
        // The emoji view model is scoped to this fragment. The template, player, layer and
        // room-type view models below use the activity scope, so other fragments in the same
        // activity share them.
        AnchorEmojiViewModel anchorEmojiViewModel = new ViewModelProvider(this).get(AnchorEmojiViewModel.class);
        anchorEmojiViewModel.getAnchorEmojiLiveData().observe(getViewLifecycleOwner(), this::updateEmojiConfig);
        // Each WrapRoomInfo published to the business view model runs onWrapRoomInfoForEmoji,
        // which is the main path from room data to the screen.
        mRoomBusinessViewModel.getWrapRoomInfo().observe(getViewLifecycleOwner(), wrapRoomInfo -> {
            onWrapRoomInfoForEmoji(anchorEmojiViewModel, wrapRoomInfo);
        });
        mRoomBusinessViewModel.registGiftReplaceSocket();
        mRoomBusinessViewModel.registCoinChange();

        roomTemplateViewModel = new ViewModelProvider(requireActivity()).get(RoomTemplateViewModel.class);
        // The template view model registers its socket messages here. Its multi-call LiveData then
        // drives onMultiCallChanged.
        roomTemplateViewModel.registerSocketMsg();
        roomTemplateViewModel.getOnChangeMultiCall().observe(getViewLifecycleOwner(), this::onMultiCallChanged);

        roomPlayerViewModel = new ViewModelProvider(requireActivity()).get(RoomPlayerViewModel.class);
        mRoomLayerInteractViewModel = new ViewModelProvider(requireActivity()).get(RoomLayerInteractViewModel.class);

        mRoomLayerInteractViewModel.getCloseWonderfulPicPoster().observe(getViewLifecycleOwner(), this::onCloseWonderfulPoster);
        // External room-type checks arrive through this LiveData and go through onCheckRoomType.
        mRoomLayerInteractViewModel.getCheckRoomType().observe(getViewLifecycleOwner(), this::onCheckRoomType);
        roomTypeViewModel = new ViewModelProvider(requireActivity()).get(RoomTypeViewModel.class);

    }

    private void observePlayerState() {
        if (mRoomBusinessViewModel == null) {
            return;
        }
        // If the current room data is a cached copy marked for refresh, the default background is
        // shown at once and the player state is never observed for this view.
        WrapRoomInfo wrapRoomInfo = mRoomBusinessViewModel.getWrapRoomInfo().getValue();
        if (wrapRoomInfo != null && wrapRoomInfo.getRefreshCache()) {
            showDefaultBackground();
        } else {
            roomPlayerViewModel.getCurPlayerState().observe(getViewLifecycleOwner(), this::onPlayerStateChanged);
        }
    }

    private void onPlayerStateChanged(Integer curState) {
        LogUtils.e(TAG, "curPlayerState : " + curState);
        // Player states 3 and 1 both fall back to the default background. Other states leave the
        // background as it is.
        if (curState == 3 || curState == 1) {
            showDefaultBackground();
        }
    }

    /**
     * shareType and pendingShare are shared between shareSuccessObserver, which sets them, and
     * processSpeakStateChange, which sends and clears a pending share.
     */
    private String shareType = "";
    private boolean pendingShare = false;
    public EventObserver shareSuccessObserver = new EventObserver() {
        @Override
        public void onEventChange(Object data, String action) {
            // The cast assumes that only ShareSuccessEvent is attached to this observer, as
            // registerEventReceiver does. A "wb" share is sent at once and does not stay pending.
            // Any other type waits for the next speak-state change.
            ShareSuccessEvent event = (ShareSuccessEvent) data;
            shareType = event.getStype();
            pendingShare = true;
            if ("wb".equals(shareType)) {
                sendShareRequest(shareType);
                pendingShare = false;
            }

        }
    };

    public EventObserver appStateObserver = new EventObserver() {
        @Override
        public void onEventChange(Object data, String action) {
            // Coming back to the foreground reloads room info. Going to the background closes the
            // chat socket and, in youth mode, finishes the activity.
            if (data instanceof ToAppForegroundEvent) {
                LogUtils.d(RoomFragment.TAG, "ToAppForegroundEvent");
                if (roomInfoViewModel != null && mRoomBusinessViewModel != null) {
                    roomInfoViewModel.getRoomInfo(mRoomBusinessViewModel.getAnchorRid(), Provider.readEncpass(),
                            UserInfoUtils.getLoginUID(), mRoomBusinessViewModel.getAnchorUid());
                }
            } else if (data instanceof ToAppBackgroundEvent) {// 切换到后台
                LogUtils.e(RoomFragment.TAG, "切换到后台");
                stopChatMsgSocket();
                if (YoungerModeHelp.getInstance().isOpen()) {
                    requireActivity().finish();
                }
            }
        }
    };

    private void sendShareRequest(String type) {
        // Wraps the share type in a SendShareConvertBean for the TCP converter. The response is
        // only logged, and the call is disposed at ON_DESTROY of the view lifecycle.
        TcpRequestConverter<TcpResponse> converter = new SendShareConverter();
        converter.setContent(new SendShareConvertBean(type));
        TcpPipeBus.getInstance().sendTcpCmd(converter)
                .doOnDispose(RoomFragment::logShareDispose)
                .as(RxLifecycleUtilsKt.bindLifecycle(getViewLifecycleOwner(), Lifecycle.Event.ON_DESTROY))
                .subscribe(RoomFragment::logShareResponse);
    }

    /**
     * Static so the subscription holds no reference to the fragment. It only logs the TCP
     * response.
     */
    private static void logShareResponse(TcpResponse response) throws Exception {
        LogUtils.d(TAG, "response" + response);
    }

    private static void logShareDispose() throws Exception {
        LogUtils.d(TAG, "doOnDispose ---sendShareRequest");
    }

    @Override
    public void showEnterRoomDialog(final ShowEnterRoom showEnterRoom) {
        LogUtils.dToFile(TAG, "showEnterRoomDialog---->Rid==" + showEnterRoom.getRid());
        LogUtils.dToFile(TAG, "showEnterRoomDialog---->Uid==" + showEnterRoom.getUid());
        LogUtils.dToFile(TAG, "showEnterRoomDialog---->repeatFrom==" + showEnterRoom.getReplayFrom());
        LogUtils.dToFile(TAG, "showEnterRoomDialog---->isReplay==" + showEnterRoom.isReplay());
        LogUtils.dToFile(TAG, "showEnterRoomDialog---->isShowLastRoomAnchorView==" + showEnterRoom.isShowLastRoomAnchorView());
        // Stops when the base class judges the target rid and uid invalid, before any dialog or
        // reset takes place.
        if (isEnterRoomInvalid(showEnterRoom.getRid(), showEnterRoom.getUid())) {
            return;
        }
        LogUtils.d("replayGift", "RoomFragment===showEnterRoomDialog==");
        // Without the confirm flag the room switches at once. With it, dialog 9288 asks first, and
        // its wording depends on isShowLastRoomAnchorView. Cancelling clears the in-room event
        // date, and confirming applies the switch.
        if (!showEnterRoom.isConfirm()) {
            applyEnterRoom(showEnterRoom);
        } else {
            Dialog dialog = mDialogUtils.createConfirmDialog(9288, showEnterRoom.isShowLastRoomAnchorView() ? "要进入该房间吗?" : "要返回该房间吗?", new DialogUtils.DialogListener() {
                @Override
                public void negative(int id) {
                    StatiscProxy.claerInRoomEventDate();
                }

                @Override
                public void positive(int id) {
                    applyEnterRoom(showEnterRoom);
                }
            });
            dialog.show();
        }
    }

    private void applyEnterRoom(ShowEnterRoom showEnterRoom) {
        LogUtils.d("replayGift", "RoomFragment-showEnterRoomDialog=positive-");
        SimpleRoomBean simpleRoomBean = new SimpleRoomBean();
        simpleRoomBean.setRepeatFrom(showEnterRoom.getReplayFrom());
        simpleRoomBean.setRouter(showEnterRoom.getRouter());
        simpleRoomBean.setRepeatEffects(showEnterRoom.isReplay());
        // When the last-room anchor view is requested, the current rid, ruid and anchor picture
        // are recorded. The picture stays "" if the room info, the roominfo bean or the uoption is
        // missing.
        if (showEnterRoom.isShowLastRoomAnchorView()) {
            String anchorPic = "";
            if (mWrapRoomInfo != null && mWrapRoomInfo.getRoominfoBean() != null && mWrapRoomInfo.getRoominfoBean().getUoption() != null) {
                anchorPic = mWrapRoomInfo.getRoominfoBean().getUoption().getPicuser();
            }
            LastRoomAnchorInfoBean lastRoomInfoBean = new LastRoomAnchorInfoBean(rid, ruid, anchorPic);
            simpleRoomBean.setLastRoomInfoBean(lastRoomInfoBean);
        }
        simpleRoomBean.setShowLastRoomAnchorView(showEnterRoom.isShowLastRoomAnchorView());
        LogUtils.d("replayGift", "repeatFrom=>" + showEnterRoom.getReplayFrom() + " ,isReplay" + showEnterRoom.isReplay());
        // setValue publishes synchronously, so this must run on the main thread, which the dialog
        // and bus callbacks that call it already do.
        mRoomBusinessViewModel.getResetData().setValue(new ResetData(showEnterRoom.getRid(), showEnterRoom.getUid(), simpleRoomBean));
    }

    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            // The receiver was registered on the activity, so it is unregistered there as well.
            requireActivity().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    private void unregisterEventReceiver() {
        // Mirrors registerEventReceiver. appStateObserver must be detached from both the
        // foreground and the background event class.
        EventManager.getDefault().detach(logoutObserver, LogoutEvent.class);
        EventManager.getDefault().detach(loginObserver, LoginEvent.class);
        EventManager.getDefault().detach(appStateObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().detach(appStateObserver, ToAppBackgroundEvent.class);
        EventManager.getDefault().detach(shareSuccessObserver, ShareSuccessEvent.class);
    }

    private void updateRoomType(int type) {
        // Stores the type, then notifies every room-type listener in list order. Finally it shows
        // the mask for type 4 and hides it for any other type, such as 2 or -1.
        mClientRoomType = type;
        LogUtils.eToFile(TAG, "updateRoomType()---mClientRoomType : " + mClientRoomType);
        for (OnRoomTypeChangeListener roomTypeChangeListener : mTypeChangeListeners) {
            roomTypeChangeListener.onRoomTypeChange(type);
        }
        if (customMaskView != null) {
            if (mClientRoomType == 4) {
                customMaskView.setVisibility(View.VISIBLE);
            } else {
                customMaskView.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("WrongConstant")
    private void registerNetworkReceiver() {
        networkReceiver = new NetworkReceiver();
        // Listens for the connectivity-change broadcast. Passing CommonStrs.SIXRROOMS_PERMISSION
        // means only senders holding that permission can reach the receiver.
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        requireActivity().registerReceiver(networkReceiver, intentFilter, CommonStrs.SIXRROOMS_PERMISSION, null);
    }

    private void registerEventReceiver() {
        logoutObserver = new EventObserver() {
            @Override
            public void onEventChange(Object data, String action) {
                // A logout clears the locally stored prop list.
                if (data instanceof LogoutEvent) {
                    PropListPresenter.getInstance().clearLocalData();
                }
            }
        };
        loginObserver = new EventObserver() {
            @Override
            public void onEventChange(Object data, String action) {
                if (data instanceof LoginEvent) {
                    // After a login, room info is requested with the new user id, or "" when no
                    // user bean exists. Recommendations are refreshed and the chat socket is
                    // reconnected.
                    String id = "";
                    if (UserInfoUtils.getUserBean() != null) {
                        id = UserInfoUtils.getUserBean().getId();
                    }
                    if (roomInfoViewModel != null && mRoomBusinessViewModel != null) {
                        roomInfoViewModel.getRoomInfo(mRoomBusinessViewModel.getAnchorRid(), Provider.readEncpass(),
                                id, mRoomBusinessViewModel.getAnchorUid());
                    }
                    V6RxBus.INSTANCE.postEvent(new Recommendations(false, true));
                    processChatSocketReconnect();
                }
            }
        };
        EventManager.getDefault().attach(logoutObserver, LogoutEvent.class);
        EventManager.getDefault().attach(loginObserver, LoginEvent.class);
        EventManager.getDefault().attach(shareSuccessObserver, ShareSuccessEvent.class);
        EventManager.getDefault().attach(appStateObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().attach(appStateObserver, ToAppBackgroundEvent.class);

    }

    public void registerResetRoomInfoData() {
        // Bound to the view lifecycle without an explicit end event. Each reset event switches
        // rooms straight through applyEnterRoom, with no confirm dialog and no validity check.
        V6RxBus.INSTANCE.toObservable(getHolderId(), ResetRoomInfoDataEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).as(RxLifecycleUtilsKt.bindLifecycle(getViewLifecycleOwner()))
                .subscribe(new CommonObserver<ResetRoomInfoDataEvent>() {

                    @Override
                    public void onNext(ResetRoomInfoDataEvent resetRoomInfoDataEvent) {
                        // Events that arrive while the activity is gone or finishing, or that are
                        // null, are dropped.
                        if (getActivity() == null || getActivity().isFinishing() || resetRoomInfoDataEvent == null) {
                            return;
                        }
                        ShowEnterRoom showEnterRoom = resetRoomInfoDataEvent.getShowEnterRoom();
                        LogUtils.dToFile(TAG, "showEnterRoomDialog---->Rid==" + showEnterRoom.getRid());
                        LogUtils.dToFile(TAG, "showEnterRoomDialog---->Uid==" + showEnterRoom.getUid());
                        LogUtils.dToFile(TAG, "showEnterRoomDialog---->repeatFrom==" + showEnterRoom.getReplayFrom());
                        LogUtils.dToFile(TAG, "showEnterRoomDialog---->isReplay==" + showEnterRoom.isReplay());
                        applyEnterRoom(showEnterRoom);
                    }
                });
    }

    private void onCheckRoomType(CheckRoomType checkRoomType) {
        String videoType = checkRoomType.getVideoType();
        // Empty incoming values keep the previous ones. For example, a videoType of "" with
        // lastVideoType "1" is checked as "1", so partial updates do not wipe the cached type.
        String newVideoType = TextUtils.isEmpty(videoType) ? lastVideoType : videoType;

        String tpltype = checkRoomType.getTplType();
        String newTpltype = TextUtils.isEmpty(tpltype) ? lastTplType : tpltype;

        applyRoomTypeChange(checkRoomType.isCall(), newVideoType, newTpltype);
    }

    private void findRoomViews() {
        // The background is searched from the root of the whole view hierarchy, while the mask is
        // looked up only inside this fragment's layout.
        roomBackgroundView = rootView.getRootView().findViewById(R.id.iv_room_background);
        customMaskView = rootView.findViewById(R.id.fl_custom_mask);
    }

    private void resetRoomSession() {
        // Closes the chat socket before asking for the room password. The password dialog's
        // success path then reloads the room info.
        stopChatMsgSocket();
        showVerificationPasswordDialog();
    }

    private boolean checkRoomType(boolean isCall, String videoType, String tplType, @Nullable String qualityType) {
        LogUtils.eToFile(TAG, "checkRoomType()--start--isCall : " + isCall + " videoType : " + videoType + "  " +
                "tpltype : " + tplType + " qualityType : " + qualityType + "  isMultiCall : " +
                roomTemplateViewModel.isMultiCall());
        // The type depends on the template view model's multi-call flag, the call state, the
        // video, template and quality types, the lottery check and ruid. setRoomData sets the
        // multi-call flag before calling here.
        int roomType = RoomTypeConstants.generateRoomType(roomTemplateViewModel.isMultiCall(), isCall, videoType, tplType, qualityType, isLotteryRoom(), ruid);
        LogUtils.eToFile(TAG, "checkRoomType()--end--roomType : " + roomType + "   mClientRoomType : " + mClientRoomType);
        // Returns true when nothing changed. All three values must match, so a new template type
        // that maps to the same room type still re-applies everything. For example, type 2 with
        // video "1" and template "0" seen twice returns true the second time.
        if (mClientRoomType == roomType && lastVideoType.equals(videoType) && lastTplType.equals(tplType)) {
            return true;
        }
        mClientRoomType = roomType;
        roomTemplateViewModel.setQualityType(qualityType);
        LogUtils.e(TAG, "ViewModel-test-getRoomType().setValue---mClientRoomType " + mClientRoomType);
        // Publishes the new type to the business view model's LiveData, and RoomTypeUtil is
        // re-initialised so its queries below answer for this type.
        mRoomBusinessViewModel.getRoomType().setValue(mClientRoomType);
        RoomTypeUtil.init(mClientRoomType);
        if (RoomTypeUtil.isShowRoom() || RoomTypeUtil.isFamilyRoom()) {
            // Show and family rooms turn picture-in-picture support off. Nothing here turns it
            // back on for other types.
            PipModeSwitch.Companion.setSupportPipMode(false);
        }
        // Applies the window flags, then notifies the listeners and updates the mask for the new
        // type.
        onRoomTypeResolved(roomType);

        LogUtils.e("SlideManager", "checkRoomType------pospic : " + posterPic);
        WrapRoomInfo wrapRoomInfo = mRoomBusinessViewModel.getWrapRoomInfo().getValue();
        String pospic;
        // The wonderful video is used only when the data has a wonderful URL, the room is a common
        // room, no PiP player holder is cached and the mobile-or-lottery-land PC mode is off.
        // Otherwise the anchor poster is shown.
        if (wrapRoomInfo != null && !TextUtils.isEmpty(wrapRoomInfo.getWonderfulUrl())
                && RoomTypeUtil.isCommonRoom(mClientRoomType)
                && TextUtils.isEmpty(PipModeCache.INSTANCE.getPlayerHolderId())
                && !RoomPlayerUtils.getMobileOrLotteryLandOnPCMode()) {
            mRoomLayerInteractViewModel.getShowWonderfulVideo().setValue(posterPic);
        } else {
            if (slideViewModel == null) {
                slideViewModel = new ViewModelProvider(requireActivity()).get(SlideViewModel.class);
            }
            // The poster starts as posterPic and is replaced by the slide info's pospic when that
            // is non-empty.
            pospic = posterPic;
            if (slideViewModel.getRoomSlideInfo() != null) {
                String roomSlideInfoPospic = slideViewModel.getRoomSlideInfo().getPospic();
                if (!TextUtils.isEmpty(roomSlideInfoPospic)) {
                    pospic = roomSlideInfoPospic;
                }
            }
            mRoomLayerInteractViewModel.getShowAnchorPicPoster().setValue(pospic);
        }
        if (wrapRoomInfo != null) {
            LogUtils.e(TAG, "精彩视频收到播放地址" + wrapRoomInfo.getWonderfulUrl());
        }
        LogUtils.e(TAG, "精彩视频房间模板" + mClientRoomType + "RoomPlayerUtils.getMobileOrLotteryLandOnPCMode()" + RoomPlayerUtils.getMobileOrLotteryLandOnPCMode());
        // Cached only after a change has been applied, so the early return above leaves the
        // previous values in place.
        lastVideoType = videoType;
        lastTplType = tplType;
        return false;
    }

    /**
     * 升级房间类型
     */
    private void applyRoomTypeChange(boolean isCall, String videoType, String tpltype) {
        // Reuses the quality type stored in the template view model. Only on a real change (a
        // false result) is the active child told the new type and RoomLayoutChangedEvent posted.
        boolean isInstanc = checkRoomType(isCall, videoType, tpltype, roomTemplateViewModel.getQualityType());
        if (!isInstanc) {
            if (YoungerModeHelp.getInstance().isOpen()) {
                youngRoomFragment.onRoomTypeChange(mClientRoomType);
            } else {
                fullScreenFragment.onRoomTypeChange(mClientRoomType);
            }
            V6RxBus.INSTANCE.postEvent(new RoomLayoutChangedEvent());
        }
    }

    private void createDialogUtils() {
        mDialogUtils = new DialogUtils(requireActivity(), this);
    }

    private void setRoomData(WrapRoomInfo wrapRoomInfo) {

        try {
            // The trace section is closed in the finally block, so the early return below still
            // ends it.
            Trace.beginSection("RoomFragment_setData");
            // Null data and a detached fragment are ignored. In both cases the previous
            // mWrapRoomInfo and ids stay in place.
            if (wrapRoomInfo == null || isDetached()) {
                return;
            }
            LogUtils.e(TAG, "life--setData()---");
            mWrapRoomInfo = wrapRoomInfo;
            // setIds derives rid and ruid from the new data. Everything below that uses rid or
            // ruid depends on this call.
            setIds();//设置ID
            HandleErrorUtils.RUID = ruid;
            LiveinfoBean liveinfoBean = wrapRoomInfo.getLiveinfoBean();
            if (liveinfoBean != null) {
                StatisticValue.getInstance().setLiveId(liveinfoBean.getId());
            }
            boolean isCall = false;
            if (wrapRoomInfo.getVideoList() != null) {
                // The video list state equal to PUBLISH_LIVE counts as a call.
                isCall = PUBLISH_LIVE.equals(wrapRoomInfo.getVideoList().getState());
            }
            List<CallUserListBean> callListBeans = mWrapRoomInfo.getOvideoListBean().getUserlist();
            // Any user in the ovideo user list also makes it a call. For example, state "0" with
            // two users still gives isCall true.
            isCall = isCall || callListBeans.size() > 0;

            Provider.writeRoomId(rid);
            getUserPermission();

            RoominfoBean roominfoBean = wrapRoomInfo.getRoominfoBean();
            mLiveType = wrapRoomInfo.getRoominfoBean().getUoption().getLivetype();
            String videoType = liveinfoBean != null ? liveinfoBean.getVideotype() : "";
            String pospic = liveinfoBean != null ? liveinfoBean.getPospic() : null;
            String spredPic = liveinfoBean != null ? liveinfoBean.getSpredPic() : null;
            if (roominfoBean != null) {
                // Whenever the room info bean exists, the user picture from its uoption replaces
                // the pospic from the live info.
                pospic = roominfoBean.getUoption().getPicuser();
            }
            if (TextUtils.isEmpty(posterPic)) {
                // A spread picture takes precedence. For example, spredPic "" and pospic "a.jpg"
                // set posterPic to "a.jpg", and only while posterPic is still empty.
                posterPic = TextUtils.isEmpty(spredPic) ? pospic : spredPic;
            }
            String tpltype = wrapRoomInfo.getTplType();

            String qualityType = liveinfoBean != null ? liveinfoBean.getQualityType() : null;

            LogUtils.eToFile(TAG, "setWrapRoomInfo()---isCall : " + isCall + "  videoType : " + videoType + "  tpltype : " + tpltype + " qualityType : " + qualityType + "  isMutilCall : " + isMultiCallVideo());
            boolean isMultiCallVideo = isMultiCallVideo();
            // Must be set before checkRoomType, because generateRoomType reads the multi-call flag
            // from this view model.
            roomTemplateViewModel.setMultiCall(isMultiCallVideo);
            RoomTypeBean roomTypeBean = roomTypeViewModel.getRoomType().getValue();
            // When the room type has a mobile FLV title and IsLianMai is not "1", a per-uid flag
            // stored under uid + "_changeScreenType" (default false) forces videoType to "1". A
            // ChangeScreenIconEvent is posted either way.
            if (roomTypeBean != null && !TextUtils.isEmpty(roomTypeBean.getFlvTitleForMobile()) && !"1".equals(roomTypeBean.getIsLianMai())) {
                boolean isClose = (Boolean) LocalKVDataStore.get(roomTypeBean.getUid() + "_changeScreenType", Boolean.FALSE);
                videoType = isClose ? "1" : videoType;
                LogUtils.dToFile(TAG, "ChangeScreenIconEvent RoomFragment");
                V6RxBus.INSTANCE.postEvent(new ChangeScreenIconEvent(true));
            }

            // Called directly rather than through applyRoomTypeChange, so the child receives the
            // type through fillData or updateData below instead of onRoomTypeChange.
            checkRoomType(isCall, videoType, tpltype, qualityType);
            if (YoungerModeHelp.getInstance().isOpen()) {
                if (null != youngRoomFragment) {
                    youngRoomFragment.fillData(mWrapRoomInfo, mClientRoomType);
                }
            } else {
                if (null != fullScreenFragment) {
                    fullScreenFragment.updateData(mWrapRoomInfo, mClientRoomType);
                }
            }
        } finally {
            Trace.endSection();
        }
    }

    private boolean isPrivateRoom(WrapRoomInfo wrapRoomInfo) {
        // Only the exact value "1" marks a private room. An empty or null value, or any other
        // value, does not.
        return !TextUtils.isEmpty(wrapRoomInfo.getIsPriveRoom()) && wrapRoomInfo.getIsPriveRoom().equals("1");
    }

    /**
     * 观察房间数据
     */
    private void observeRoomInfo() {
        // Scoped to this fragment. Room data is observed with the view lifecycle, while the
        // privacy info and HTTP errors use the fragment's own lifecycle and so outlive a destroyed
        // view.
        roomInfoViewModel = new ViewModelProvider(this).get(RoomInfoViewModel.class);
        roomInfoViewModel.getWrapRoomInfo().observe(getViewLifecycleOwner(), this::onRoomInfoChanged);
        roomInfoViewModel.getPrivInfo().observe(this, this::setUserSafeInfo);
        roomInfoViewModel.getHttpErrorBean().observe(this, this::onHttpError);
    }

    private void setUserSafeInfo(String uSafe) {
        // The privacy value is dropped if no room data has been stored yet.
        if (this.mWrapRoomInfo != null) {
            this.mWrapRoomInfo.setIsUserSafe(uSafe);
        }
    }

    private void onHttpError(HttpErrorBean httpErrorBean) {
        if (httpErrorBean instanceof HttpErrorBean.ErrorHttpResult) {
            HttpErrorBean.ErrorHttpResult errorHttpResult = (HttpErrorBean.ErrorHttpResult) httpErrorBean;
            // Flag "104" is passed on to the activity-scoped RoomInfoViewModel for other
            // observers, and other flags show the message as a toast. Whatever the error type, the
            // activity is finished at the end.
            if (errorHttpResult.getFlag().equals("104") && (getActivity() != null)) {
                RoomInfoViewModel roomInfoViewModel = new ViewModelProvider(getActivity()).get(RoomInfoViewModel.class);
                roomInfoViewModel.getHttpErrorBean().setValue(errorHttpResult);
            } else {
                ToastUtils.showToast(((HttpErrorBean.ErrorHttpResult) httpErrorBean).getMessage());
            }
        }
        if (httpErrorBean instanceof HttpErrorBean.ThrowableHttpResult) {
            ToastUtils.showToast(((HttpErrorBean.ThrowableHttpResult) httpErrorBean).getThrowable().getMessage());
        }
        if (httpErrorBean instanceof HttpErrorBean.ErrorCodeResult) {
            HandleErrorUtils.showErrorToast(((HttpErrorBean.ErrorCodeResult) httpErrorBean).getErrCode());
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void onRoomInfoChanged(WrapRoomInfo wrapRoomInfo) {
        // A private room disables PiP, stops the chat socket and asks for the password. Its data
        // is published to mRoomBusinessViewModel so the password dialog uses this room's uid.
        if (wrapRoomInfo != null && !isDetached()) {
            if (isPrivateRoom(wrapRoomInfo)) {
                PipModeSwitch.Companion.setSupportPipMode(false);
                mRoomBusinessViewModel.getWrapRoomInfo().setValue(wrapRoomInfo);
                resetRoomSession();
                return;
            }
            // The conversion check is taken before the data is published. The data is published
            // and stored either way, and a converted room then requests a reset to the same rid
            // and id carrying its template type.
            boolean isConvert = RoomTypeHelper.isVideoConvertRadioRoom(wrapRoomInfo);
            mRoomBusinessViewModel.getWrapRoomInfo().setValue(wrapRoomInfo);
            roomInfoViewModel.setWrapRoomInfoRoom(wrapRoomInfo);
            if (isConvert) {
                if (mRoomBusinessViewModel != null && wrapRoomInfo.getRoominfoBean() != null) {
                    SimpleRoomBean simpleRoomBean = new SimpleRoomBean();
                    simpleRoomBean.setTplType(wrapRoomInfo.getTplType());
                    mRoomBusinessViewModel.getResetData().setValue(new ResetData(wrapRoomInfo.getRoominfoBean().getRid(), wrapRoomInfo.getRoominfoBean().getId(), simpleRoomBean));
                }
                return;
            }
        }
    }

    private void showRoomFragment(BaseRoomBusinessFragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The child is added to content_layout only once and then only shown.
        // commitAllowingStateLoss lets this commit run even after the state has been saved, in
        // which case the change may be lost on restore.
        if (!fragment.isAdded()) {
            transaction.add(R.id.content_layout, fragment);
        }
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
        // Outside youth mode the shown fragment is stored as the full-screen child.
        if (!YoungerModeHelp.getInstance().isOpen()) {
            this.fullScreenFragment = (FullScreenRoomFragment) fragment;
        }
    }

    private boolean isMultiCallVideo() {
        if (mWrapRoomInfo == null) {
            return false;
        }
        // Only "1" means multi-call video. With no room data stored the answer is false.
        return "1".equals(mWrapRoomInfo.getManyVideoState());
    }

    private void showDefaultBackground() {
        // The tag makes this run at most once per view. Youth mode uses a plain colour, and
        // otherwise the connect background is chosen only when the video-control visibility
        // LiveData holds true.
        if (roomBackgroundView.getTag() != null) {
            return;
        }
        if (YoungerModeHelp.getInstance().isOpen()) {
            roomBackgroundView.setImageResource(R.color.color_7fc8a7);
        } else {
            if (mRoomConnectSeatViewModel == null || mRoomConnectSeatViewModel.getVideoControlViewVisibleStatus().getValue() == null ||
                    !mRoomConnectSeatViewModel.getVideoControlViewVisibleStatus().getValue()) {
                roomBackgroundView.setImageResource(R.drawable.room_bg_shape);
            } else {
                roomBackgroundView.setImageResource(R.drawable.bg_room_connect_shape);
            }
        }
        roomBackgroundView.setTag(true);
    }


    private void updateEmojiConfig(List emojiBeans) {
        // Null or empty lists are ignored, so the parser keeps its earlier emoji config.
        if (emojiBeans != null && !emojiBeans.isEmpty()) {
            PhoneEmotionParser.getInstance().updateConfig(emojiBeans);
        }
    }

    private void onWrapRoomInfoForEmoji(AnchorEmojiViewModel anchorEmojiViewModel, WrapRoomInfo wrapRoomInfo) {
        if (wrapRoomInfo != null && !isDetached()) {
            // A cached copy marked for refresh triggers a new room-info request and nothing more.
            // The fresh data returns through onRoomInfoChanged and passes through here again.
            if (wrapRoomInfo.getRefreshCache()) {
                roomInfoViewModel.getRoomInfo(mRoomBusinessViewModel.getAnchorRid(), Provider.readEncpass(),
                        UserInfoUtils.getLoginUID(), mRoomBusinessViewModel.getAnchorUid());
                return;
            }
            if (isPrivateRoom(wrapRoomInfo)) {
                PipModeSwitch.Companion.setSupportPipMode(false);
                resetRoomSession();
                return;
            }
            LogUtils.e(TAG, "ViewModel-test-wrapRoomInfo ---");
            // Room data is not applied while a connect seat is connecting, but the socket, gift
            // and emoji requests below still run.
            if (mRoomConnectSeatViewModel == null || !mRoomConnectSeatViewModel.isConnecting()) {
                setRoomData(wrapRoomInfo);
            }
            createSocket(wrapRoomInfo);
            // The gift rewrite list and AI gift list are requested for the room's id, and the
            // emoji config for the anchor uid.
            mRoomBusinessViewModel.getGiftRewriteList(wrapRoomInfo.getRoominfoBean().getId(),
                    wrapRoomInfo.getTplType());
            mRoomBusinessViewModel.getAiGiftList(wrapRoomInfo.getRoominfoBean().getId());
            anchorEmojiViewModel.getAnchorEmojiConfig(mRoomBusinessViewModel.getAnchorUid());
        }
    }

    private void onMultiCallChanged(Boolean isMultiCall) {
        LogUtils.e(TAG, "mRoomDataViewModel.isMultiCall() mIsMultiCall: " + isMultiCall);
        // A multi-call change re-checks the type with isCall false and the cached video and
        // template types. This is skipped while a connect seat is connecting.
        if (mRoomConnectSeatViewModel == null || !mRoomConnectSeatViewModel.isConnecting()) {
            applyRoomTypeChange(false, lastVideoType, lastTplType);
        }
    }

    private void onCloseWonderfulPoster(Boolean isActive) {
        // Closing the wonderful-video poster falls back to the default background, which does
        // nothing once the tag is set.
        showDefaultBackground();
    }

    private void onConnectRoomBgChanged(ChangeConnectRoomBgEvent connectRoomBgEvent) throws Exception {

        // A change request draws the connect background directly, ignoring the tag. Otherwise
        // showDefaultBackground runs, which does nothing if a default background was already set.
        if (connectRoomBgEvent.getChange()) {
            if (roomBackgroundView != null) {
                roomBackgroundView.setImageResource(R.drawable.bg_room_connect_shape);
                return;
            }
        }
        showDefaultBackground();
    }

    private void onRoomTypeResolved(int roomType) {
        // The window flags are set before the listeners hear of the type, so the listeners see the
        // final fullscreen state.
        updateWindowFlags(roomType);
        updateRoomType(roomType);
    }

    private void updateWindowFlags(int type) {
        // Types 2, 3 and 6 add FLAG_FULLSCREEN, and the listed types clear it. Any other value,
        // such as -1 or 8, leaves the window flags unchanged.
        switch (type) {
            case 2:
            case 3:
            case 6:
                //全屏
                requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case 0:
            case 1:
            case 4:
            case 5:
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored while the page is inactive, that is after onPause and before
            // the next onResume.
            if (!isPageActive) {
                return;
            }
            boolean wifi = false;
            boolean mobileNet = false;
            // The system service is taken from the application context.
            ConnectivityManager cm = (ConnectivityManager) requireActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeInfo = cm.getActiveNetworkInfo();
            if (activeInfo != null && activeInfo.isConnected()) {
                if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    wifi = true;
                }
                if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    mobileNet = true;
                }
            } else {
                // With no active connected network a warning toast is shown, and the case is then
                // treated like Wi-Fi below.
                ToastUtils.showToast(getString(R.string.app_room_net_warn));
            }
            // Wi-Fi or no mobile network re-arms networkRoomChange. On mobile data the first
            // switch shows the toast and clears it. For example, Wi-Fi then mobile shows one
            // toast, and one more appears only if networkRoomHint is still false.
            if (wifi || !mobileNet) {
                GlobleValue.networkRoomChange = true;
            } else {
                // 网络波动的情况下,Toast提示只提示第一次的一次,之后不在提醒了
                if (GlobleValue.networkRoomChange) {
                    ToastUtils.showToast(getString(R.string.app_room_net_toast_warn));
                    GlobleValue.networkRoomChange = false;
                } else if (!GlobleValue.networkRoomHint) {
                    ToastUtils.showToast(getString(R.string.app_room_net_toast_warn));
                    GlobleValue.networkRoomHint = true;
                }
            }
        }
    }

    /**
     * This puts the state back to the "-1" sentinels, so the next checkRoomType call sees any
     * room type as a change. It sets isPageActive to true, which is why onDestroyView clears it
     * again afterwards.
     */
    private synchronized void resetRoomState() {
        // The template view model is activity-scoped, so its quality and multi-call flags must be
        // cleared here or the next room view would inherit them.
        roomTemplateViewModel.setQualityType(null);
        roomTemplateViewModel.setMultiCall(false);
        lastVideoType = "-1";
        lastTplType = "-1";
        isPageActive = true;
        mClientRoomType = -1;
        mLiveType = "";
        // Clears the player utility's static state, so the mobile-or-lottery-land check in
        // checkRoomType starts fresh.
        RoomPlayerUtils.clear();
    }

    private void showVerificationPasswordDialog() {
        // Returns without a dialog when the activity is gone or the current room data has no room
        // info bean.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        WrapRoomInfo wrapRoomInfo = mRoomBusinessViewModel.getWrapRoomInfo().getValue();
        if (wrapRoomInfo == null || wrapRoomInfo.getRoominfoBean() == null) {
            return;
        }
        if (verificationDialog == null) {
            verificationDialog = new VerificationPasswordDialog((BaseFragmentActivity) getActivity(), this, this);
            // Success reloads the room info, unless the fragment has been detached. Cancel
            // finishes the activity.
            verificationDialog.setDialogListener(new VerificationPasswordDialog.OnDialogListener() {
                @Override
                public void onSuccess() {
                    if (isDetached()) {
                        return;
                    }
                    if (roomInfoViewModel != null && mRoomBusinessViewModel != null) {
                        roomInfoViewModel.getRoomInfo(mRoomBusinessViewModel.getAnchorRid(), Provider.readEncpass(),
                                UserInfoUtils.getLoginUID(), mRoomBusinessViewModel.getAnchorUid());
                    }
                }

                @Override
                public void cancel() {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
        // The uid is refreshed on every call, so the reused dialog always checks the password for
        // the room now published.
        verificationDialog.setUid(wrapRoomInfo.getRoominfoBean().getId());
        if (!verificationDialog.isShowing()) {
            verificationDialog.show();
        }
    }


}
