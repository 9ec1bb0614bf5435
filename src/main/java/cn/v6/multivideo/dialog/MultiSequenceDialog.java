/*
 * Shows a bottom sheet with three tabs over one RecyclerView: the mic application queue, the
 * room's online users and, when enabled, a PK list. Socket callbacks registered in initListener
 * fill applyUsers and callUsers on the UI thread; room users come from a chat-list engine and the
 * PK list from an HTTP request. sequenceType picks the tab, and each switch runs updateTabState
 * and then refreshList, which swaps in the matching adapter and toggles the empty view. Row
 * actions dismiss the dialog, then send a socket command, a TCP command or a bus event. The host
 * context is cast to Activity, FragmentActivity, ViewModelStoreOwner and LifecycleOwner, so it
 * must be all of these.
 */
package cn.v6.multivideo.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.R;
import cn.v6.chat.converter.SendMultiInviteToMicConverter;
import cn.v6.im6moudle.dialog.GroupAskDialog;
import cn.v6.im6moudle.dialog.GroupNoticeTipsDialog;
import cn.v6.multivideo.adapter.delegate.MultiSequenceDelegate;
import cn.v6.multivideo.bean.MultiPkBean;
import cn.v6.multivideo.bean.MultiPkGameInfo;
import cn.v6.multivideo.bean.MultiPkItemType;
import cn.v6.multivideo.bean.MultiPkListInfo;
import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.multivideo.delegate.MultiAllUserDelegate;
import cn.v6.multivideo.delegate.MultiLovePkDelegate;
import cn.v6.multivideo.delegate.MultiLovePkItemTitleDelegate;
import cn.v6.multivideo.request.MultiPkGameRequest;
import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.multivideo.socket.listener.MultiCallMsgListenerImpl;
import cn.v6.multivideo.viewmodel.MultiInviteUserEnterRoomViewModel;
import cn.v6.sixroom.sglistmodule.event.AgreeMultiTeamPkEvent;
import cn.v6.sixroom.sglistmodule.event.ApplyMultiTeamPkEvent;
import cn.v6.sixroom.sglistmodule.event.CloseMultiTeamPkEvent;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.event.ShowUserDialogEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IdPropertyUtil;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.bytedance.applog.tracker.Tracker;
import com.common.bus.V6RxBus;
import com.recyclerview.MultiItemTypeAdapter;
import com.v6.room.bean.MultiCallConfigBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.bean.WrapUserInfo;
import com.v6.room.engine.RefreshChatListEngine;
import com.v6.room.util.MultiRoomType;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 麦序弹层
 */
public class MultiSequenceDialog extends AutoDismissDialog implements View.OnClickListener {
    /**
     * Tab ids for sequenceType; show(int) accepts these, and any value of 0 or less keeps the tab
     * already selected.
     */
    public static final int TYPE_APPLY_ADAPTER = 1;
    public static final int TYPE_ALL_USER_ADAPTER = 2;
    public static final int TYPE_PK = 3;

    private final String TAG = "MultiSequenceDialog";
    private Context hostContext;
    /**
     * Selected tab; starts on the apply queue and decides which list refreshList shows and which
     * async results trigger a redraw.
     */
    private int sequenceType = TYPE_APPLY_ADAPTER;
    private MultiItemTypeAdapter<MultiUserBean> applyAdapter;
    private MultiItemTypeAdapter<UserInfoBean> allUserAdapter;
    private MultiItemTypeAdapter<MultiPkListInfo> pkAdapter;

    private Disposable disposable;
    private RecyclerView sequenceRecyclerView;
    private TextView emptyView;

    /**
     * Each list is owned here and handed to its adapter in initAdapters; updates clear and refill
     * them in place so the adapters keep the same references.
     */
    private List<MultiUserBean> applyUsers = new ArrayList<>();
    /**
     * No adapter shows callUsers; it only feeds updateOnlineUsers, which copies each mic user's
     * flag onto the matching room user.
     */
    private List<MultiUserBean> callUsers = new ArrayList<>();//上麦用户
    private List<MultiPkListInfo> pkItems = new ArrayList<>();
    private List<UserInfoBean> roomUsers = new ArrayList<>();//房间用户
    private TextView callApplyListText;
    private TextView micManagerText;
    private TextView pkManagerText;
    private LinearLayout callApplyListLayout;
    private LinearLayout micManagerLayout;
    private RelativeLayout pkManagerLayout;
    private ConstraintLayout searchContainer;
    private TextView callApplyListLine, micManagerLine, pkManagerLine;
    private TextView pkRedDot;
    /**
     * Off by default; while false the PK tab stays hidden and no PK list is requested. Set through
     * isNeedShowPK, before or after onCreate.
     */
    private boolean needShowPk = false;

    private MultiRoomType roomType;
    private RoomActivityBusinessable roomBusiness;
    private RefreshChatListEngine chatListEngine;
    private MultiInviteUserEnterRoomViewModel inviteViewModel;

    public MultiSequenceDialog(@NonNull Context context, RoomActivityBusinessable businessable) {
        super(context, R.style.multi_Theme_Dialog_NoFrame);
        this.roomBusiness = businessable;
        this.hostContext = context;
    }

    /**
     * Called from onCreate; the null check keeps the observers from being added twice. The
     * ViewModel and both observers are tied to the host activity's lifecycle rather than the
     * dialog's, so they outlive a dismiss.
     */
    public final void initViewModel() {
        if (inviteViewModel == null) {
            inviteViewModel = new ViewModelProvider((ViewModelStoreOwner) hostContext).get(MultiInviteUserEnterRoomViewModel.class);
            inviteViewModel.getErrorResult().observe(((LifecycleOwner) hostContext), this::showErrorResult);
            inviteViewModel.getThrowableResult().observe(((LifecycleOwner) hostContext), MultiSequenceDialog::handleThrowable);

        }
    }

    private void showErrorResult(WrapErrorBean wrapErrorBean) {
        if (wrapErrorBean != null) {
            //show errorMessage
            HandleErrorUtils.handleErrorResult(wrapErrorBean.getFlag(), wrapErrorBean.getMsg(), (Activity) hostContext);
        }
    }

    private static void handleThrowable(Throwable throwable) {
        if (throwable != null) {
            HandleErrorUtils.getSystemErrorMsgByRetrofit(throwable, "MultiSequenceDialog");
        }
    }

    /**
     * Disposes the stored subscription if one was set and drops the room reference; after this
     * getVideoSocket returns null and show(int) returns right after super.show().
     */
    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        if (roomBusiness != null) {
            roomBusiness = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before adapters and listeners use them, and
        // initViewModel must run before requestInviteStatus reads inviteViewModel.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_dialog_sequence);
        setDialogLayout();
        bindViews();
        initAdapters();
        initListener();
        initViewModel();
        requestInviteStatus();
    }

    private void initAdapters() {
        emptyView.setText("暂无内容");
        // Apply rows call agreeLoveUser, which closes the dialog and accepts the user through the
        // room's video socket.
        applyAdapter = new MultiItemTypeAdapter<>(hostContext, applyUsers);
        MultiSequenceDelegate delegate = new MultiSequenceDelegate(this::agreeLoveUser);
        applyAdapter.addItemViewDelegate(delegate);

        allUserAdapter = new MultiItemTypeAdapter<>(hostContext, roomUsers);
        // The header is added once here, so the all-users list always has a title row, even though
        // refreshList checks only roomUsers for emptiness.
        View view = View.inflate(hostContext, R.layout.multi_item_pk_list_title, null);
        ((TextView) view.findViewById(R.id.item_pk_list_title)).setText("房间内用户");
        allUserAdapter.addHeaderView(view);
        MultiAllUserDelegate allUserDelegate = new MultiAllUserDelegate(hostContext, new MultiAllUserDelegate.OnClickButtonListener() {
            @Override
            public void onClickButtonListener(UserInfoBean roomUser) {
                // Both handlers dismiss first, so the dialog is gone before the invite is sent or
                // the user card event is posted.
                dismiss();
                // 发起上麦邀请
                sendMultiInvite(roomUser.getUid(), "1");
            }

            @Override
            public void onClickItem(UserInfoBean roomUser) {
                dismiss();
                V6RxBus.INSTANCE.postEvent(new ShowUserDialogEvent(false, roomUser.getUid()));
            }
        });
        allUserAdapter.addItemViewDelegate(allUserDelegate);

        pkAdapter = new MultiItemTypeAdapter<>(hostContext, pkItems);
        // These two title views live in the dialog layout itself, not inside a PK row.
        findViewById(R.id.tv_pk_title_desc).setOnClickListener(v -> onPkDescClick(v));
        findViewById(R.id.layout_pk_title_left).setOnClickListener(v -> onPkListClick(v));
        // updatePkList mixes title items and entry items in pkItems, so the adapter gets one
        // delegate for titles and one for battle and waiting rows.
        pkAdapter.addItemViewDelegate(new MultiLovePkItemTitleDelegate());
        pkAdapter.addItemViewDelegate(new MultiLovePkDelegate(new MultiLovePkDelegate.OnClickButtonListener() {
            @Override
            public void applyTeamPk(String toUid) {
                V6RxBus.INSTANCE.postEvent(new ApplyMultiTeamPkEvent("1", toUid, "0"));
            }

            @Override
            public void agreeTeamPk(String inviteUid) {
                V6RxBus.INSTANCE.postEvent(new AgreeMultiTeamPkEvent(inviteUid));
            }

            @Override
            public void closeTeamPk(String pkid, String pkUserName) {
                // Ending a match needs confirmation; the close event is posted only from the
                // confirm button of this dialog.
                new GroupAskDialog(hostContext, pkUserName + "\n是否终止比赛", "确定", v -> {
                    Tracker.onClick(v);
                    V6RxBus.INSTANCE.postEvent(new CloseMultiTeamPkEvent(pkid));
                }).show();
            }
        }));

        // Starts on the apply queue; refreshList later sets the adapter again for whichever tab is
        // active.
        sequenceRecyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
        sequenceRecyclerView.setAdapter(applyAdapter);
    }

    /**
     * The dialog closes even when the socket is unavailable, in which case nothing is sent.
     */
    private void agreeLoveUser(MultiUserBean multiUserBean) {
        dismiss();
        if (getVideoSocket() != null) {
            getVideoSocket().agreeMultiVideoLoveUser(multiUserBean.getUid());
        }
    }

    private void bindViews() {
        sequenceRecyclerView = findViewById(R.id.multi_sequence_recycle);
        emptyView = findViewById(R.id.multi_empty);
        callApplyListLayout = findViewById(cn.v6.garnetro.R.id.ll_call_apply_list);
        micManagerLayout = findViewById(cn.v6.garnetro.R.id.ll_mic_manager);
        pkManagerLayout = findViewById(cn.v6.garnetro.R.id.ll_pk_manager);
        callApplyListText = findViewById(cn.v6.garnetro.R.id.tv_call_apply_list);
        micManagerText = findViewById(cn.v6.garnetro.R.id.tv_mic_manager);
        callApplyListLine = findViewById(cn.v6.garnetro.R.id.iv_call_apply_list_line);
        micManagerLine = findViewById(cn.v6.garnetro.R.id.iv_mic_manager_line);
        pkManagerText = findViewById(cn.v6.garnetro.R.id.tv_pk_manager);
        pkManagerLine = findViewById(cn.v6.garnetro.R.id.iv_pk_manager_line);
        pkRedDot = findViewById(cn.v6.garnetro.R.id.tv_pk_manager_red_ponit);
        searchContainer = findViewById(R.id.search_container);

        // Covers isNeedShowPK(true) being called before onCreate, when pkManagerLayout was still
        // null and its visibility change was skipped.
        if (needShowPk) {
            pkManagerLayout.setVisibility(View.VISIBLE);
        }
    }

    private void requestInviteStatus() {
        inviteViewModel.getInviteStatus();
    }

    /**
     * Null once onDestroy has cleared roomBusiness; the chat socket is cast to MultiVideoSocket,
     * so this dialog expects a multi-video room.
     */
    private MultiVideoSocket getVideoSocket() {
        if (roomBusiness != null) {
            return (MultiVideoSocket) roomBusiness.getChatSocket();
        }
        return null;
    }

    /**
     * Needs the views from bindViews, so it may run only after onCreate. Each call installs a new
     * listener object on the socket, and each callback moves its work to the UI thread before
     * touching the lists or views.
     */
    public final void initListener() {
        callApplyListLayout.setOnClickListener(this);
        micManagerLayout.setOnClickListener(this);
        pkManagerLayout.setOnClickListener(this);
        if (getVideoSocket() != null) {
            getVideoSocket().setMultiCallMsgListener(new MultiCallMsgListenerImpl() {
                @Override
                public void onReceiveMultiUsers(List<MultiUserBean> multiUserBeans) {
                    super.onReceiveMultiUsers(multiUserBeans);
                    RxSchedulersUtil.doOnUiThreadBySubscriber(() -> updateCallUsers(multiUserBeans));
                }

                @Override
                public void onReceiveOfflineMultiUsers(List<MultiUserBean> multiUserBeans) {
                    // Unlike the other two overrides, this one does not call the super method
                    // first.
                    RxSchedulersUtil.doOnUiThreadBySubscriber(() -> updateApplyUsers(multiUserBeans));
                }

                @Override
                public void onReceiveStartCall(@NonNull MultiCallConfigBean multiCallConfigBean) {
                    super.onReceiveStartCall(multiCallConfigBean);
                    //刷新房间内在线用户
                    RxSchedulersUtil.doOnUiThreadBySubscriber(() -> updateCallConfig(multiCallConfigBean));
                }

                private void updateApplyUsers(List<MultiUserBean> multiUserBeans) {
                    // A null or empty list clears the queue; refreshList shows the list or the
                    // empty view for it.
                    if (multiUserBeans != null && !multiUserBeans.isEmpty()) {
                        applyUsers.clear();
                        applyUsers.addAll(multiUserBeans);
                        applyAdapter.notifyDataSetChanged();
                    } else {
                        applyUsers.clear();
                        applyAdapter.notifyDataSetChanged();
                    }
                    refreshList();
                }

                // A null list is ignored, while an empty one clears callUsers and resets every
                // room user's mic flag to 0.
                private void updateCallUsers(List<MultiUserBean> multiUserBeans) {
                    if (multiUserBeans != null) {
                        callUsers.clear();
                        callUsers.addAll(multiUserBeans);
                        //在线用户
                        updateOnlineUsers(multiUserBeans);
                        //刷新列表
                        refreshList();
                    }
                }

                // A null user list keeps the previous callUsers, but the list and the online flags
                // are still redrawn.
                private void updateCallConfig(MultiCallConfigBean bean) {
                    if (bean.getUserlist() != null) {
                        callUsers.clear();
                        callUsers.addAll(bean.getUserlist());
                    }
                    refreshList();
                    //在线用户
                    updateOnlineUsers(callUsers);
                }
            });
        }
    }

    /**
     * Runs only when the logged-in user is in their own room; otherwise roomUsers keeps what it
     * held. The engine is built on first use and reused, and each request passes the current time
     * in milliseconds as its second argument.
     */
    private void loadRoomUsers() {
        if (roomBusiness.isLoginUserInOwnRoom()) {
            if (chatListEngine == null) {
                chatListEngine = new RefreshChatListEngine(new RefreshChatListEngine.CallBack() {
                    @Override
                    public void resultInfo(WrapUserInfo wrapUserInfo) {
                        if (wrapUserInfo != null) {
                            filterRoomUsers(wrapUserInfo.getAllList());
                            //房间内在线用户
                            updateOnlineUsers(callUsers);
                            // Flags are updated on every result, but the list is redrawn only if
                            // the all-users tab is showing.
                            if (sequenceType == TYPE_ALL_USER_ADAPTER) {
                                refreshList();
                            }
                        }
                    }

                    @Override
                    public void error(int type) {

                    }
                });
            }
            chatListEngine.getRoomList(roomBusiness.getUid(), String.valueOf(System.currentTimeMillis()));
        }
    }


    /**
     * 获取pk列表信息
     */
    private void loadPkGameList() {
        // Without room info nothing is requested and the red dot is not updated either.
        if (roomBusiness.getWrapRoomInfo() == null) {
            return;
        }
        updatePkInviteRedDot();
        WrapRoomInfo wrapRoomInfo = roomBusiness.getWrapRoomInfo();
        MultiPkGameRequest request = new MultiPkGameRequest();
        request.requestPkGameList(wrapRoomInfo.getRoominfoBean().getRid(), wrapRoomInfo.getRoominfoBean().getId(),
                "list", new ObserverCancelableImpl<>(new RetrofitCallBack<MultiPkGameInfo>() {
                    @Override
                    public void onSucceed(MultiPkGameInfo multiPkGameInfo) {
                        // Only successes change the list; both failure callbacks leave pkItems as
                        // they were.
                        updatePkList(multiPkGameInfo);
                    }

                    @Override
                    public void error(Throwable e) {
                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {
                    }
                }));
    }

    /**
     * 更新pk推荐列表
     */
    private void updatePkList(MultiPkGameInfo info) {
        // Cleared before the null check, so a null result empties the list; the adapter is told
        // only when the PK tab is active.
        pkItems.clear();
        if (info == null) {
            return;
        }

        // Rows go battle title carrying the match count, battles, waiting title, then
        // recommendations; with 2 battles and 3 recommendations that is 1+2+1+3 = 7 items. An
        // empty section adds no title.
        if (info.getPkList() != null && info.getPkList().size() > 0) {
            //正在pk的
            pkItems.add(new MultiPkListInfo(MultiPkItemType.ITEM_BATTLE_TITLE, new MultiPkBean(info.getPkNum())));
            for (MultiPkBean item : info.getPkList()) {
                pkItems.add(new MultiPkListInfo(MultiPkItemType.ITEM_BATTLE, item));
            }
        }
        if (info.getRecommendList() != null && info.getRecommendList().size() > 0) {
            //等待的
            pkItems.add(new MultiPkListInfo(MultiPkItemType.ITEM_WAIT_TITLE, new MultiPkBean()));
            for (MultiPkBean item : info.getRecommendList()) {
                pkItems.add(new MultiPkListInfo(MultiPkItemType.ITEM_WAIT, item));
            }
        }
        if (sequenceType == TYPE_PK) {
            pkAdapter.notifyDataSetChanged();
            refreshList();
        }
    }

    //刷新房间内用户，过滤掉游客及身份为6、8的用户
    private void filterRoomUsers(List<UserInfoBean> allList) {
        // Built in a side list so roomUsers changes only when allList is not null; a null list
        // keeps the previous users.
        List<UserInfoBean> list = new ArrayList<>();
        if (allList != null) {
            for (UserInfoBean user : allList) {
                if (!IdPropertyUtil.isVisitor(user.getUid())
                        && 6 != user.getUserIdentity() && 8 != user.getUserIdentity()) {
                    list.add(user);
                }
            }
            roomUsers.clear();
            roomUsers.addAll(list);
        }
    }

    /**
     * 更新房间内用户的上麦状态
     */
    private void updateOnlineUsers(List<MultiUserBean> callUserList) {
        // Each room user is reset to flag 0, then takes the flag of any mic user with the same
        // uid. With room users A and B and one mic user B flagged 1, A ends at 0, B at 1, and the
        // tab reads 在线用户(2).
        for (UserInfoBean roomUser : roomUsers) {
            roomUser.setMicFlag("0");
            for (MultiUserBean micUser : callUserList) {
                if (micUser.getUid().equals(roomUser.getUid())) {
                    roomUser.setMicFlag(micUser.getFlag());
                }
            }
        }
        allUserAdapter.notifyDataSetChanged();
        //更新房间内在线用户标题和数量
        if (micManagerText != null) {
            micManagerText.setText(String.format("在线用户(%s)", roomUsers.size()));
        }
    }

    /**
     * 向后台发送上麦邀请
     *
     * @param uid 用户id
     */
    private void sendMultiInvite(String uid, String micType) {
        // The command's subscription goes through bindLifecycle; responses reach
        // handleInviteResponse and errors handleThrowable.
        TcpPipeBus.getInstance()
                .sendTcpCmd(new SendMultiInviteToMicConverter(uid, micType))
                .doOnDispose(this::logDispose)
                .as(bindLifecycle())
                .subscribe(MultiSequenceDialog::handleInviteResponse, MultiSequenceDialog::handleThrowable);
    }

    private void logDispose() throws Exception {
        LogUtils.d(TAG, "doOnDispose");
    }

    private static void handleInviteResponse(TcpResponse tcpResponse) throws Exception {
        // The content must be a JSON object, or the constructor throws.
        JSONObject jsonObject = new JSONObject(tcpResponse.getContent());
        // Only a flag equal to the string 001 shows the toast; any other flag, or none, stays
        // silent.
        if (jsonObject.has("flag") && "001".equals(jsonObject.get("flag"))) {
            ToastUtils.showToast("上麦邀请发送成功");
        }
    }

    /**
     * 更新列表
     */
    private void refreshList() {
        // Every call sets a fresh layout manager and reattaches the tab's adapter, then shows the
        // list or the empty view depending on whether that tab's backing list has items.
        if (sequenceType == TYPE_APPLY_ADAPTER) {
            sequenceRecyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
            sequenceRecyclerView.setAdapter(applyAdapter);
            if (applyUsers != null && applyUsers.size() > 0) {
                emptyView.setVisibility(View.GONE);
                sequenceRecyclerView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                sequenceRecyclerView.setVisibility(View.GONE);
            }

        } else if (sequenceType == TYPE_ALL_USER_ADAPTER) {
            sequenceRecyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
            sequenceRecyclerView.setAdapter(allUserAdapter);
            if (roomUsers != null && roomUsers.size() > 0) {
                emptyView.setVisibility(View.GONE);
                sequenceRecyclerView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                sequenceRecyclerView.setVisibility(View.GONE);
            }

        } else if (sequenceType == TYPE_PK) {
            sequenceRecyclerView.setLayoutManager(new LinearLayoutManager(hostContext));
            sequenceRecyclerView.setAdapter(pkAdapter);
            if (pkItems != null && pkItems.size() > 0) {
                emptyView.setVisibility(View.GONE);
                sequenceRecyclerView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                sequenceRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Anchors the window to the bottom at full screen width and a fixed 290dp height, with the
     * rounded-top background; does nothing if the dialog has no window.
     */
    public final void setDialogLayout() {
        Window dialogWindow = getWindow();
        if (dialogWindow == null)
            return;
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = DensityUtil.getScreenWidth();
        layoutParams.height = DensityUtil.dip2px(290);
        dialogWindow.setBackgroundDrawableResource(R.drawable.multi_round_corner_top10);
        dialogWindow.setAttributes(layoutParams);
    }

    public void show(int type) {
        // On the first call this creates the dialog, so onCreate has bound the views before the
        // tab and list are updated below.
        super.show();

        if (roomBusiness == null) {
            return;
        }
        // A type of 0 or less reopens on the tab used last time.
        if (type > 0) {
            sequenceType = type;
        }
        updateTabState();
        refreshList();

        // Room users are reloaded on every show, whatever the tab; the PK list only when PK is
        // enabled.
        loadRoomUsers();
        if (needShowPk) {
            loadPkGameList();
        }
        // This runs after loadPkGameList, which may have shown the red dot from the stored
        // flag, so opening on the PK tab always ends with it hidden.
        if (sequenceType == TYPE_PK) {
            clearPkInviteFlag();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Must run after onCreate, since initListener uses the bound tab layouts; it re-registers the
     * socket listener and then asks the socket for the apply queue.
     */
    public void initData() {
        initListener();
        if (getVideoSocket() != null) {
            // 获取申请上麦的申请队列
            getVideoSocket().getMultiVideoLoveList();
        }
    }

    //是否开启PK功能
    public void isNeedShowPK(boolean needShow) {
        // Repeated calls with the same value do nothing.
        if (needShowPk == needShow) {
            return;
        }
        this.needShowPk = needShow;
        if (needShow) {
            if (pkManagerLayout != null) {
                pkManagerLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (pkManagerLayout != null) {
                pkManagerLayout.setVisibility(View.GONE);
            }
            // Turning PK off while on the PK tab only moves sequenceType back to the apply queue;
            // tabs and list are redrawn on the next show or tab click.
            if (sequenceType == TYPE_PK) {
                sequenceType = TYPE_APPLY_ADAPTER;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Clicking the tab that is already selected does nothing, so no reload happens.
        if (v == callApplyListLayout) {
            if (sequenceType != TYPE_APPLY_ADAPTER) {
                sequenceType = TYPE_APPLY_ADAPTER;
                updateTabState();
                refreshList();
            }
        } else if (v == micManagerLayout) {
            if (sequenceType != TYPE_ALL_USER_ADAPTER) {
                sequenceType = TYPE_ALL_USER_ADAPTER;
                loadRoomUsers();
                updateTabState();
                refreshList();
            }
        } else if (v == pkManagerLayout) {
            if (sequenceType != TYPE_PK) {
                sequenceType = TYPE_PK;
                // Cleared before loadPkGameList, so the stored flag it reads is false and the red
                // dot stays hidden.
                clearPkInviteFlag();
                loadPkGameList();
                updateTabState();
                refreshList();
            }
        }
    }

    public void updateVideoTemplate(MultiRoomType roomType) {
        this.roomType = roomType;
    }

    /**
     * Reloads the PK list and the red dot from storage; rows are redrawn only if the PK tab is
     * active.
     */
    public void refreshPkList() {
        loadPkGameList();
    }

    //更新pk小红点
    private void updatePkInviteRedDot() {
        // Reads a locally stored flag, false when absent; clearPkInviteFlag is the only place in
        // this class that writes it.
        Boolean hasPkInvite = (Boolean) LocalKVDataStore.get("multi_pk_game_invite", false);
        pkRedDot.setVisibility(hasPkInvite ? View.VISIBLE : View.GONE);
    }

    //清除pk小红点
    private void clearPkInviteFlag(){
        LocalKVDataStore.put("multi_pk_game_invite", false);
        pkRedDot.setVisibility(View.GONE);
    }

    //pk说明
    private void onPkDescClick(View v) {
        Tracker.onClick(v);
        new GroupNoticeTipsDialog(hostContext, "功能说明", hostContext.getResources().getString(cn.v6.garnetro.R.string.multi_pk_game_desc)).show(200);
    }

    //跳转pk列表
    private void onPkListClick(View v) {
        Tracker.onClick(v);
        // Only the room owner can open the PK list; for anyone else the click does nothing.
        if (roomBusiness.isLoginUserInOwnRoom()) {
            if (roomBusiness.getWrapRoomInfo() == null) {
                return;
            }
            WrapRoomInfo wrapRoomInfo = roomBusiness.getWrapRoomInfo();
            new MultiPkListDialogFragment(wrapRoomInfo.getRoominfoBean().getId(), roomBusiness).show(((FragmentActivity) hostContext).getSupportFragmentManager(), "multipkdialog");
        }
    }

    //更新列表类型后的tab样式更新
    private void updateTabState() {
        // Each branch marks one tab: its underline visible, the others INVISIBLE so the row keeps
        // its spacing, and its text bold and darker. The search bar shows only on the PK tab.
        if (sequenceType == TYPE_APPLY_ADAPTER) {
            callApplyListLine.setVisibility(View.VISIBLE);
            micManagerLine.setVisibility(View.INVISIBLE);
            pkManagerLine.setVisibility(View.INVISIBLE);
            searchContainer.setVisibility(View.GONE);
            setTabTextStyle(callApplyListText, true);
            setTabTextStyle(micManagerText, false);
            setTabTextStyle(pkManagerText, false);
        } else if (sequenceType == TYPE_ALL_USER_ADAPTER) {
            callApplyListLine.setVisibility(View.INVISIBLE);
            micManagerLine.setVisibility(View.VISIBLE);
            pkManagerLine.setVisibility(View.INVISIBLE);
            searchContainer.setVisibility(View.GONE);
            setTabTextStyle(callApplyListText, false);
            setTabTextStyle(micManagerText, true);
            setTabTextStyle(pkManagerText, false);
        } else if (sequenceType == TYPE_PK) {
            callApplyListLine.setVisibility(View.INVISIBLE);
            micManagerLine.setVisibility(View.INVISIBLE);
            pkManagerLine.setVisibility(View.VISIBLE);
            searchContainer.setVisibility(View.VISIBLE);
            setTabTextStyle(callApplyListText, false);
            setTabTextStyle(micManagerText, false);
            setTabTextStyle(pkManagerText, true);
        }
    }

    //tab文本的样式更新
    private void setTabTextStyle(TextView tv, boolean isSelected) {
        // Selected tabs get the darker color and bold; unselected ones the lighter color and
        // normal weight.
        tv.setTextColor(isSelected ? hostContext.getResources().getColor(cn.v6.garnetro.R.color.multi_c222222) : hostContext.getResources().getColor(cn.v6.garnetro.R.color.multi_666666));
        tv.setTypeface(Typeface.defaultFromStyle(isSelected ? Typeface.BOLD : Typeface.NORMAL));
    }
}
