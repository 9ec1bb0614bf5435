/*
 * Runs the video matchmaking room page: when room info arrives it sets ids, shares the info and
 * the owner flag through MultiRoomDataViewModel, creates the MultiVideoSocket, bottom bar and
 * public chat once, and places the template page for the current play. Socket callbacks are moved
 * through handler; after auth the page asks for seat state, the queue and team PK progress. Seat
 * users are stored in callUsers, laid out by RoomMultiUseCase for the template page's seat count
 * and posted as the call bean list, and laid out again whenever the template page changes or the
 * login user's queue status moves. Team PK messages set isPking and swap between normal and PK
 * templates.
 */
package cn.v6.multivideo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.v6.room.api.GiftLayerHandleProvider;
import com.v6.room.api.HotTaskFinishProvider;
import com.v6.room.api.PublicChatDialogHandle;
import com.v6.room.api.PublicChatHandle;
import com.v6.room.api.RoomChatHandleProvider;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.SweepUserScoreBean;
import com.v6.room.bean.MultiCallBean;
import com.v6.room.bean.MultiCallConfigBean;
import com.v6.room.bean.ResetData;
import com.v6.room.bean.ShowEnterRoom;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.usecase.RoomMultiUseCase;
import com.v6.room.util.MultiRoomType;
import com.v6.room.util.MultiTypeFunction;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.AnchorPrompt;
import cn.v6.garnetro.login.utils.RoomLoginBridging;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.event.RoomChatEvent;
import cn.v6.garnetro.v6library.event.ShowLoginDialogEvent;
import cn.v6.garnetro.v6library.event.ShowUserDialogEvent;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.RemoteMsgReceiver;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequest;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.widgets.MultiShareDialog;
import cn.v6.infocard.util.UserInfoDialog;
import cn.v6.infocard.util.UserInfoDialogBridging;
import cn.v6.multivideo.converter.MultiInviteAgreePkConverter;
import cn.v6.multivideo.converter.MultiInviteApplyPkConverter;
import cn.v6.sixroom.sglistmodule.event.AgreeMultiTeamPkEvent;
import cn.v6.sixroom.sglistmodule.event.ApplyMultiTeamPkEvent;
import cn.v6.sixroom.sglistmodule.event.CloseMultiTeamPkEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.multivideo.bean.MultVideoGameCountDownBean;
import cn.v6.multivideo.bean.MultiMatchUserBean;
import cn.v6.multivideo.consumeanim.MultiConsumeAnimHandleProvider;
import cn.v6.multivideo.converter.RadioGameControlConverter;
import cn.v6.multivideo.dialog.MultiRoomBottomMoreDialog;
import cn.v6.multivideo.event.ClickApplyMicEvent;
import cn.v6.multivideo.iprovider.MultiSweepHandle;
import cn.v6.multivideo.iprovider.MultiSweepHandleProvider;
import cn.v6.multivideo.util.MultiTemplateFactory;
import cn.v6.multivideo.util.room.RoomRadioHelper;
import cn.v6.multivideo.manager.MultiBottomManager;
import cn.v6.multivideo.manager.MultiWatcherDialogManger;
import cn.v6.multivideo.request.MultiCommonRequest;
import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.multivideo.socket.MultiVideoSocketUtil;
import cn.v6.multivideo.view.MultiVideoBottomView;

import com.common.bus.V6RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONException;
import org.json.JSONObject;
import cn.v6.multivideo.socket.listener.MultiCallMsgListenerImpl;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;

/**
 * 相亲视频房的房间页: 按房间信息的模板(video_template)放上模板页(mCurVideoFragment), 建立房间的
 * MultiVideoSocket, 认证后查询连麦状态和团战 PK; 收到的麦上用户排进麦位(RoomMultiUseCase), 经
 * MultiRoomDataViewModel 交给模板页. 团战 PK 进行中时放模板的 PK 页, 结束后换回.
 */
public class MultiVideoFragment extends MultiBaseRoomFragment<ViewDataBinding> {

    /**
     * Tag the template page is placed under in fl_video_container.
     */
    private static final String TAG_VIDEO = "multi_video_template";
    /**
     * 团战 PK 的开始、进度 (进房时询问) 和结束, content.progress "1" 为 PK 进行中
     */
    private static final List<Integer> TYPEID_TEAM_PK = Arrays.asList(3391, 3392, 3393);

    public BaseVideoLoveFragment mCurVideoFragment;
    /**
     * Template type shown now; null until the first changeVideoContainer, and while it is null
     * onTeamPk does not switch pages.
     */
    private MultiRoomType curRoomType;
    /**
     * Last PK progress seen; passed to getRealTemplate so a later room info update keeps the PK
     * page while a PK runs.
     */
    private boolean isPking;
    private MultiRoomDataViewModel roomDataViewModel;
    private RoomMultiUseCase roomUseCase;
    /**
     * 最近一次收到的麦上用户, 换模板时按新模板的麦位重排
     */
    private List<MultiUserBean> callUsers;
    /**
     * 扫雷玩法的消息 (开始、进度、结束) 由它处理; sweepScores 为玩家的积分
     */
    private MultiSweepHandle sweepHandle;
    /**
     * Final, so the list handed to the sweep handle at init stays the one this page holds.
     */
    private final List<SweepUserScoreBean> sweepScores = new ArrayList<>();
    /**
     * 主播的上麦邀请框 (一次一个)
     */
    private MultiWatcherDialogManger inviteDialogManger;
    @Autowired
    public GiftLayerHandleProvider giftLayerHandleProvider;
    @Autowired
    public RoomChatHandleProvider mRoomChatHandleProvider;
    @Autowired
    public HotTaskFinishProvider finishHotTaskProvider;
    @Autowired
    public MultiConsumeAnimHandleProvider consumeAnimHandleProvider;
    @Autowired
    public MultiSweepHandleProvider sweepHandleProvider;
    public MultiVideoBottomView bottomView;
    public MultiBottomManager bottomManager;
    /**
     * 公聊列表 (fl_chat 里) 和公聊输入框
     */
    private PublicChatHandle publicChatHandle;
    private PublicChatDialogHandle publicChatDialogHandle;
    /**
     * 资料卡 (点了麦位上或麦序里的别人)
     */
    private UserInfoDialog userInfoDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills the Autowired providers before any of them is used here or in
        // setWrapRoomInfoData.
        ARouter.getInstance().inject(this);
        // Activity scope: template pages such as BaseRoomPkFragment get this same view model
        // instance.
        roomDataViewModel = new ViewModelProvider(requireActivity()).get(MultiRoomDataViewModel.class);
        roomUseCase = obtainUseCase(RoomMultiUseCase.class);
        toObservable(RoomChatEvent.class, event -> showPublicInputDialog());
        // 未登录时 (聊天、上麦相亲、点空麦位) 弹房间里的登录框
        RoomLoginBridging roomLoginBridging = new RoomLoginBridging(new WeakReference<>(requireActivity()), 1);
        toObservable(ShowLoginDialogEvent.class, event -> roomLoginBridging.showLoginDialog());
        // PK 页上对方的人、麦序里的人: 打开他的资料卡
        toObservable(ShowUserDialogEvent.class, event -> {
            if (userInfoDialog == null) {
                // Built on the first request and reused for later ones.
                userInfoDialog = new UserInfoDialogBridging(getChildFragmentManager(), this, mWrapRoomInfo);
            }
            userInfoDialog.show(event.getUid());
        });
        // 观众点空麦位 (模板页查过登录和权限) 与底部栏的上麦相亲发同一个申请
        toObservable(ClickApplyMicEvent.class, event -> bottomManager.bottomClickListener.onClickRequestCall());
        // 团战 PK 的邀请、接受与终止 (PK 列表、麦序里的 PK 页) 经房间的 socket 发出
        toObservable(ApplyMultiTeamPkEvent.class, event -> TcpPipeBus.getInstance()
                .sendTcpCmd(new MultiInviteApplyPkConverter(event.getType(), event.getToUid(), event.getIsRandom()))
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY)).subscribe(MultiVideoFragment::showRefusal));
        // Same path as the invite: the reply goes to showRefusal and the subscription ends at
        // ON_DESTROY.
        toObservable(AgreeMultiTeamPkEvent.class, event -> TcpPipeBus.getInstance()
                .sendTcpCmd(new MultiInviteAgreePkConverter(event.getInviteUid()))
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY)).subscribe(MultiVideoFragment::showRefusal));
        // Ending a PK goes out as a raw TcpRequest on the bus; no reply is handled here.
        toObservable(CloseMultiTeamPkEvent.class, event -> V6RxBus.INSTANCE.postEvent(
                new TcpRequest(MultiVideoSocketUtil.closeMultiTeamPk(event.getPkid()))));
        // onTeamPk replaces fragments and sets views, so it runs on the main thread, until
        // ON_DESTROY.
        TcpPipeBus.getInstance().filterObservable(TYPEID_TEAM_PK).observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY)).subscribe(this::onTeamPk);
    }

    /**
     * 团战 PK 开始时换成模板的 PK 页, 结束时换回 (别的玩法的页不动); PK 页显示双方
     */
    private void onTeamPk(RemoteMsgReceiver msg) throws JSONException {
        // Requires a content object; without one getJSONObject throws.
        JSONObject pk = new JSONObject(msg.getMsg()).getJSONObject("content");
        isPking = "1".equals(pk.optString("progress"));
        // Equality binds looser than instanceof, so this compares isPking with whether the current
        // play is TypePk; pages switch only when they disagree, for example progress "1" while a
        // normal page shows.
        if (curRoomType != null && isPking != curRoomType.getF() instanceof MultiTypeFunction.TypePk) {
            // mWrapRoomInfo is already set here, since curRoomType is only assigned after room
            // info has arrived.
            changeVideoContainer(MultiTemplateFactory.getRealTemplate(mWrapRoomInfo.getVideo_template(), isPking, false));
        }
        // Runs after any switch, so a newly created PK page gets both sides at once; other pages
        // ignore the message.
        if (mCurVideoFragment instanceof BaseRoomPkFragment) {
            ((BaseRoomPkFragment) mCurVideoFragment).updatePk(pk);
        }
    }

    /**
     * 命令的应答 {"flag","content"}: flag 不是 "001" 时提示 content
     */
    private static void showRefusal(TcpResponse response) throws JSONException {
        // Same refusal check as the base class, kept static so the method references in onCreate
        // need no instance.
        JSONObject answer = new JSONObject(response.getContent());
        if (!"001".equals(answer.optString("flag")) && !TextUtils.isEmpty(answer.optString("content"))) {
            ToastUtils.showToast(answer.optString("content"));
        }
    }

    /**
     * 公聊输入框 (底部栏的聊天按钮); 未登录时请用户登录
     */
    private void showPublicInputDialog() {
        // The posted event reaches the handler registered in onCreate, which opens the room login
        // dialog.
        if (!UserInfoUtils.isLogin()) {
            V6RxBus.INSTANCE.postEvent(new ShowLoginDialogEvent());
            return;
        }
        if (publicChatDialogHandle == null) {
            // Built once on first use; later taps only show it again.
            publicChatDialogHandle = mRoomChatHandleProvider.createPublicChatDialogHandle()
                    .setLifeCycleOwner(this).setViewModelStoreOwner(this).create(requireActivity());
        }
        publicChatDialogHandle.show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in mRootView because later setup finds the bottom bar and chat container in it.
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_multi_video, container, false);
        return mRootView;
    }

    @Override
    public void setWrapRoomInfoData() {
        setIds();
        roomDataViewModel.getWrapRoomInfo().setValue(mWrapRoomInfo);
        // True only when the logged-in uid equals this room's anchor uid.
        roomDataViewModel.getIsRoomMangerOrOwner().setValue(UserInfoUtils.getLoginUID().equals(ruid));
        // Room info can arrive more than once; the socket, bottom bar, public chat and sweep
        // handle are each created only on the first pass.
        if (mChatMsgSocket == null) {
            createChatMsgSocket(ruid);
        }
        if (bottomManager == null) {
            // Must come before the template block below, which calls bottomManager.
            initBottomBar();
        }
        if (publicChatHandle == null) {
            publicChatHandle = mRoomChatHandleProvider.createPublicChatHandle();
            // The chat list starts with the public messages carried in the room info.
            publicChatHandle.setLifeCycleOwner(this).setViewModelStoreOwner(this).setActivity(requireActivity())
                    .setUid(ruid).setRid(rid).setRoomMsgBeanList(mWrapRoomInfo.getPublicRoommsgBeans())
                    .create(mRootView.findViewById(R.id.fl_chat));
        }
        String template = mWrapRoomInfo.getVideo_template();
        if (!TextUtils.isEmpty(template)) {
            // Passing isPking keeps the PK page when room info is refreshed during a PK.
            changeVideoContainer(MultiTemplateFactory.getRealTemplate(template, isPking, false));
            // 麦序里的 PK 页: 模板有 PK 玩法 (盲约、四人交友) 的房间才有
            bottomManager.setIsNeedShowPK(MultiTemplateFactory.getRealTemplate(template, true, false).getF() instanceof MultiTypeFunction.TypePk);
        }
        // Needs the use case's call beans and the shared score list; skipped when the provider was
        // not injected.
        if (sweepHandle == null && sweepHandleProvider != null) {
            sweepHandle = sweepHandleProvider.getHandleImpl().init(this, roomUseCase.getCallBeans(), sweepScores);
        }
    }

    /**
     * 换成 roomType 的模板页; 同一种模板和玩法不换. 旧模板页先停掉它的视频
     */
    public void changeVideoContainer(MultiRoomType roomType) {
        // Same class and same play object means the same page; roomType must not be null here.
        if (curRoomType != null && curRoomType.getClass() == roomType.getClass() && curRoomType.getF() == roomType.getF()) {
            return;
        }
        BaseVideoLoveFragment fragment = createVideoFragment(roomType);
        if (mCurVideoFragment != null) {
            // Records the outgoing page's template value in the shared view model before it is
            // replaced.
            roomDataViewModel.getLastRoomType().setValue(mCurVideoFragment.getTemplateValue());
        }
        curRoomType = roomType;
        mCurVideoFragment = fragment;
        // commitNow attaches the page synchronously, so its seat count is valid for the relayout
        // below.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_video_container, fragment, TAG_VIDEO).commitNow();
        // Lays the last seat users out again for the new page, for example when moving from a
        // six-seat to an eight-seat layout.
        if (callUsers != null) {
            updateCallUsers(callUsers);
        }
    }

    /**
     * 模板页: 按模板和玩法 (普通、PK、扫雷) 由 MultiTemplateFactory 给出
     */
    private BaseVideoLoveFragment createVideoFragment(MultiRoomType roomType) {
        return MultiTemplateFactory.getFragmentForTemplate(roomType, ruid);
    }

    /**
     * 底部栏: 麦序/预约、申请上麦、礼物、更多; 点击由 MultiBottomManager 处理, 它再把房间里的动作交回这里
     */
    private void initBottomBar() {
        // Needs mRootView and rid, which is why it runs from setWrapRoomInfoData and not from
        // onCreate.
        bottomView = mRootView.findViewById(R.id.multi_bottom_view);
        bottomView.init(requireContext(), rid, getViewLifecycleOwner());
        bottomView.inflateUI(false);
        bottomManager = new MultiBottomManager(requireActivity(), getChildFragmentManager());
        bottomView.setOnMultiBottomViewListener(bottomManager);
        // bottomManager serves as the view listener and, at the end of this method, as a lifecycle
        // observer too.
        bottomManager.setSocketContext(this, bottomView, mRoomDialogUtils);
        bottomManager.setOnBottomClickListener(new MultiBottomManager.OnBottomClickListener() {
            @Override
            public void onClickRequestCall() {
                // Only a MultiVideoSocket can send the request, so a tap before the socket exists
                // does nothing; secret mode sends "1", otherwise "0".
                if (mChatMsgSocket instanceof MultiVideoSocket) {
                    ((MultiVideoSocket) mChatMsgSocket).requestMultiVideoLove(bottomView.isSecret ? "1" : "0");
                }
            }

            @Override
            public void onCallQueenDialogDismiss() {
                bottomView.checkPkTipStatus();
            }

            @Override
            public void onClickAgreeAppointment(String uid) {
                // Every outcome shows a toast: the server content on success, the throwable
                // message on error, or the server message on an error code.
                new MultiCommonRequest().onClickAgreeAppointment(uid, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
                    @Override
                    public void onSucceed(String content) {
                        ToastUtils.showToast(content);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        ToastUtils.showToast(throwable.getMessage());
                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {
                        ToastUtils.showToast(msg);
                    }
                }));
            }

            @Override
            public void onClickMore() {
                MultiRoomBottomMoreDialog moreDialog = new MultiRoomBottomMoreDialog(requireActivity(), rid);
                // 面板把房间正在进行的玩法标为开启中, 点它结束
                moreDialog.updateVideoGameUI(RoomRadioHelper.gameType(runningGame()));
                // Only the make friend page is given the panel reference.
                if (mCurVideoFragment instanceof MultiMakeFriendFragment) {
                    ((MultiMakeFriendFragment) mCurVideoFragment).setMoreDialog(moreDialog);
                }
                moreDialog.show();
            }

            @Override
            public void onClickSecret(boolean visibility) {
                // The bottom view receives the inverse of the flag it reported.
                bottomView.onChangeSecret(!visibility);
            }

            @Override
            public void onClickPublicChat() {
                // Goes through the bus to the RoomChatEvent handler from onCreate, so the login
                // check applies to this path too.
                V6RxBus.INSTANCE.postEvent(new RoomChatEvent());
            }

            @Override
            public void onClickPrivateChat() {
                IntentUtils.goToIMPrivateConversation(requireActivity(), ruid);
            }

            @Override
            public void onClickShare() {
                new MultiShareDialog(MultiVideoFragment.this, mWrapRoomInfo, false, "room").show();
            }
        });
        getLifecycle().addObserver(bottomManager);
    }

    public MultiRoomType getCurRoomType() {
        return curRoomType;
    }

    public List<MultiCallBean> getResetCallBean() {
        return roomUseCase.getResetCallBean();
    }

    private void updateCallUsers(List<MultiUserBean> users) {
        // Stored even without a template page, so changeVideoContainer can lay them out later.
        callUsers = users;
        if (mCurVideoFragment == null) {
            return;
        }
        // Lays users out for this page's seat count, then posts the result to the template page
        // observers, BaseRoomPkFragment among them.
        roomUseCase.setCallUsers(users, mCurVideoFragment.getSeatCount());
        roomDataViewModel.getCallBeanList().setValue(roomUseCase.getResetCallBean());
    }

    @Override
    public void startCreateSocket(WrapRoomInfo wrapRoomInfo) {
        MultiVideoSocket socket = new MultiVideoSocket(new ChatSocketCallBackImpl() {
            @Override
            public void onSocketInit(AuthKeyBean bean) {
                // Auth work is posted through handler before it touches view models and the
                // socket.
                handler.post(() -> onSocketAuth(bean));
            }

            @Override
            public void receiveError(ErrorBean error) {
                // The base callback handles the error first, then the message is shown through
                // handler.
                super.receiveError(error);
                handler.post(() -> showSocketMsg(error));
            }
        }, UserInfoUtils.getLoginUID(), rid);
        socket.setMultiCallMsgListener(new MultiCallMsgListenerImpl() {
            @Override
            public void onReceiveStartCall(@NonNull MultiCallConfigBean configBean) {
                // The start call config's user list replaces the current seat users.
                handler.post(() -> updateCallUsers(configBean.getUserlist()));
            }

            @Override
            public void onReceiveMultiUsers(List<MultiUserBean> userBeans) {
                // 麦序里登录用户的 flag ("1" 排麦中, "2" 在麦上; 不在麦序里 "0") 是底部栏的连麦状态
                String status = "0";
                // The loop keeps the last match, so if the login uid appeared twice the later flag
                // wins; no match leaves "0".
                for (MultiUserBean user : userBeans) {
                    if (UserInfoUtils.getLoginUID().equals(user.getUid())) {
                        status = user.getFlag();
                    }
                }
                // Copied into an effectively final local so the lambda can capture it.
                String callStatus = status;
                handler.post(() -> {
                    bottomView.setCallStatus(callStatus);
                    // 空麦位带着登录用户自己的连麦状态 (RoomMultiUseCase.setCallUsers)
                    roomUseCase.setSequenceFlag(callStatus);
                    // Lays the seats out again so empty seats pick up the new status.
                    if (callUsers != null) {
                        updateCallUsers(callUsers);
                    }
                });
            }

            @Override
            public void onReciveInviteMsg(MultiMatchUserBean bean) {
                // 主播邀请上麦: 上麦邀请框, 点上麦后请求上麦
                handler.post(() -> {
                    // Skipped once the page is detached from its activity.
                    if (getActivity() == null) {
                        return;
                    }
                    if (inviteDialogManger == null) {
                        // Created once; the owner flag is read at that moment, and the manager
                        // then follows this page's lifecycle.
                        inviteDialogManger = new MultiWatcherDialogManger(MultiVideoFragment.this, getActivity(), isLoginUserInOwnRoom());
                        getLifecycle().addObserver(inviteDialogManger);
                    }
                    inviteDialogManger.onReceiveInviteMsg(bean, getActivity());
                });
            }

            @Override
            public void onReciveMultVideoGameCountDownMsg(MultVideoGameCountDownBean bean) {
                // 扫雷的一小局开始计时
                handler.post(() -> {
                    // Only the sweep page shows the countdown; a message with null content is
                    // dropped.
                    if (mCurVideoFragment instanceof MultiSweepFragment && bean.getContent() != null) {
                        ((MultiSweepFragment) mCurVideoFragment).updateTime(bean.getContent());
                    }
                });
            }
        });
        // Stored for createChatMsgSocket's callbacks and the bottom bar, and shared with template
        // pages through the view model.
        mChatMsgSocket = socket;
        roomDataViewModel.getChatSocket().setValue(socket);
    }

    /**
     * 进房认证后: 记下权限, 查询麦位、麦序 (底部栏的连麦状态) 和团战 PK
     */
    private void onSocketAuth(AuthKeyBean bean) {
        // bean may be null; the view model then holds null and the owner flag becomes false.
        mRoomBusinessViewModel.getAuthKeyBean().setValue(bean);
        processSpeakStateChange(bean, bean != null && bean.getUtype() == 7);
        if (mChatMsgSocket instanceof MultiVideoSocket) {
            ((MultiVideoSocket) mChatMsgSocket).getMultiVideoLoveState();
            ((MultiVideoSocket) mChatMsgSocket).getMultiVideoLoveList();
        }
        // Asked on every auth, so a PK already running switches the template through onTeamPk.
        V6RxBus.INSTANCE.postEvent(new TcpRequest(MultiVideoSocketUtil.getMultiTeamPkProgress()));
        // 玩法进行中进房: 问它的进度, 模板页按它显示
        if (!TextUtils.isEmpty(runningGame())) {
            // Sends "progress" for the running mode; a refusal reply is shown as a toast by
            // sendTcpCmd.
            sendTcpCmd(new RadioGameControlConverter(runningGame(), "progress", rid));
        }
    }

    /**
     * 房间正在进行的玩法 (房间信息的 voiceGameMode, 玩法开始、结束时模板页改它); 没有时为 ""
     */
    private String runningGame() {
        // Null room info or live info gives "", which callers test with TextUtils.isEmpty.
        return mWrapRoomInfo == null || mWrapRoomInfo.getLiveinfoBean() == null ? "" : mWrapRoomInfo.getLiveinfoBean().getVoiceGameMode();
    }

    /**
     * 主播本人在自己的房间里(进房认证时定下)
     */
    @Override
    public boolean isLoginUserInOwnRoom() {
        return mRoomBusinessViewModel.isLoginUserInOwnRoom();
    }

    /**
     * 去另一个房间: 宿主按新房间重新布置
     */
    @Override
    public void showEnterRoomDialog(ShowEnterRoom showEnterRoom) {
        SimpleRoomBean simpleRoomBean = new SimpleRoomBean();
        // Replay source and replay flag are copied into the bean handed over with the reset.
        simpleRoomBean.setRepeatFrom(showEnterRoom.getReplayFrom());
        simpleRoomBean.setRepeatEffects(showEnterRoom.isReplay());
        // No dialog is shown here: the target rid and uid go straight into ResetData in the
        // business view model.
        mRoomBusinessViewModel.getResetData().setValue(new ResetData(showEnterRoom.getRid(), showEnterRoom.getUid(), simpleRoomBean));
    }

    @Override
    public void processAnchorPrompt(AnchorPrompt anchorPrompt) {
        // 相亲视频房不显示主播提示
    }

    @Override
    public void onDestroy() {
        // The chat handles, template page and sweep handle are released before super.onDestroy
        // runs.
        if (publicChatHandle != null) {
            publicChatHandle.onDestroy();
        }
        if (publicChatDialogHandle != null) {
            publicChatDialogHandle.onDestroy();
        }
        if (mCurVideoFragment != null) {
            BaseVideoLoveFragment.releaseFragment(mCurVideoFragment);
        }
        if (sweepHandle != null) {
            sweepHandle.destory();
        }
        super.onDestroy();
    }
}
