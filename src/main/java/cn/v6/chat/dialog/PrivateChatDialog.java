package cn.v6.chat.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.chat.bean.PrivateChatMessageBean;
import cn.v6.chat.presenter.PrivateChatPresenter;
import cn.v6.chat.view.PrivateChatConversationView;
import cn.v6.chat.view.PrivateChatListView;
import cn.v6.chat.view.PrivateChatSettingView;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.PrivateChatSettingEvent;
import cn.v6.garnetro.v6library.event.UnReadCountEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.ImmersiveStatusBarUtils;
import cn.v6.garnetro.v6library.utils.RoomTypeUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.bus.V6RxBus;
import com.enjoy.bulletchat.R;
import com.v6.room.bean.RoominfoBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.callback.OnKeyBoardLister;
import com.v6.room.callback.PrivateChatrable;
import com.v6.room.dialog.RoomCommonStyleDialog;
import com.v6.room.viewmodel.RoomBusinessViewModel;

/**
 * Bottom sheet for private chat with three pages in one container: 1 message list, 2 settings, 3
 * conversation. currentPage records which one is attached, and back, show() and incoming messages
 * all branch on it.
 */
public class PrivateChatDialog extends RoomCommonStyleDialog {
    private PrivateChatPresenter presenter;

    private FrameLayout container;
    private ViewGroup.MarginLayoutParams containerParams;
    private PrivateChatListView listView;
    private PrivateChatSettingView settingView;
    private PrivateChatConversationView conversationView;
    private EventObserver eventObserver;

    private PrivateChatrable listener;
    /**
     * Only read when the conversation view is first built. A later show(uid) does not change an
     * existing conversation view.
     */
    private String uid;       //创建会话页时传入的uid
    private int currentPage;
    private FragmentActivity activity;

    private RoomBusinessViewModel viewModel;

    /**
     * 私信输入框
     */
    private PrivateInputDialog inputDialog;

    public PrivateChatDialog(@NonNull FragmentActivity context, String bundleInitUid) {
        super(context, R.style.private_dialog);
        ImmersiveStatusBarUtils.translucentStatusBar(getWindow(), true);
        this.activity = context;
        this.uid = bundleInitUid;
        presenter = new PrivateChatPresenter();
        initViewModel();
    }

    /**
     * 初始化viewmodel
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(activity).get(RoomBusinessViewModel.class);
    }

    /**
     * 设置监听
     *
     * @param listener 监听
     */
    public void setPrivateChatrable(PrivateChatrable listener) {
        this.listener = listener;
    }


    /**
     * 刷新页面
     *
     * @param bean recievebean
     */
    public void notifyDataSetChanged(@Nullable RoommsgBean bean) {
        if (null != bean) {
            // A message counts as read on arrival only if the user is looking at it. On page 3
            // that means the open conversation has the sender's uid. On page 1 it means the list
            // is visible in display mode 2.
            if (currentPage == 3 && conversationView != null) {
                if (conversationView.isShown() && conversationView.getUid().equals(presenter.getConversationUid(bean))) {
                    presenter.onMessageReceived(bean, true);
                } else {
                    presenter.onMessageReceived(bean, false);
                }
                // Runs for every message on page 3, not only the visible conversation, so other
                // conversations' data stays current too.
                conversationView.notifyDataForConversation(presenter.getConversationUid(bean));
            } else if (currentPage == 1) {
                if (listView != null && listView.isShown() && presenter.getDisplayMode() == 2) {
                    presenter.onMessageReceived(bean, true);
                } else {
                    presenter.onMessageReceived(bean, false);
                }
            } else {
                presenter.onMessageReceived(bean, false);
            }
            listener.onNewMsgReceived();
        }
        // The list and the unread badge refresh even when bean is null, so passing null acts as a
        // plain refresh.
        if (listView != null) {
            listView.notifyDataSetChanged();
        }
        if (conversationView != null) {
            conversationView.notifyUnreadNumAndPop();
        }
    }

    @Override
    public void onBackPressed() {
        // Settings and conversation step back to the list. Only the list page closes the dialog.
        if (currentPage == 2 || currentPage == 3) {//设置页  || 聊天窗口
            showPage(1, null);//跳转到消息列表
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_private_chat);
        container = findViewById(R.id.fl_container);
        // Kept here so applyWindowLayout can change width and bottom margin in place. It must be
        // read before the first applyWindowLayout call.
        containerParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        showPage(1, null);
        applyWindowLayout(getDialogHeight(), 0);
        registerEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterEvent();
        if (listener != null) {
            listener = null;
        }
        if (inputDialog != null) {
            if (inputDialog.isShowing()) {
                inputDialog.dismiss();
            }
            inputDialog.onDestroy();
            inputDialog = null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
    }

    /**
     * 显示一级页面
     *
     * @param pageType 页面类型
     *                 1 消息列表
     *                 2 私聊设置
     *                 3 聊天窗口
     */
    private void showPage(int pageType, Bundle data) {
        // Cleared first so exactly one page is attached. currentPage changes even if the case adds
        // nothing.
        container.removeAllViews();
        currentPage = pageType;
        switch (pageType) {
            case 1:
                if (listView == null) {
                    listView = new PrivateChatListView(activity, presenter);
                    // Listeners and room info are set only when the list view is first built.
                    // Later visits reuse the same view.
                    listView.setOnItemClickListener(new PrivateChatListView.OnItemClickListener() {
                        @Override
                        public void onItemClick(String uid) {
                            Bundle data = new Bundle();
                            UserInfoBean userInfo = new UserInfoBean();
                            userInfo.setUid(uid);
                            data.putSerializable("user_info", userInfo);
                            showPage(3, data);
                        }
                    });
                    listView.setOnSettingClickListener(new PrivateChatListView.OnSettingClickListener() {
                        @Override
                        public void onSettingClick() {
                            showPage(2, null);
                        }
                    });
                    WrapRoomInfo roomInfo = viewModel == null ? null : viewModel.getWrapRoomInfo().getValue();
                    RoominfoBean roominfoBean = roomInfo == null ? null : roomInfo.getRoominfoBean();
                    if (roominfoBean != null) {
                        listView.setRoomInfoBean(roominfoBean);
                    }
                } else {
                    // On a return visit in display mode 2, opening the list clears all unread
                    // counts.
                    if (presenter.getDisplayMode() == 2) {
                        // 调用readAllMessages清空未读数
                        presenter.readAllMessages();
                    }
                    listView.notifyDataSetChanged();
                }
                container.addView(listView);
                break;
            case 2:
                if (settingView == null) {
                    settingView = new PrivateChatSettingView(activity, presenter);
                    settingView.setOnBackClickListener(new PrivateChatSettingView.OnBackClickListener() {
                        @Override
                        public void onBackClick() {
                            showPage(1, null);
                        }
                    });
                }
                container.addView(settingView);
                break;
            case 3:
                // Without data no conversation is shown, and the container stays empty while
                // currentPage is 3.
                if (data != null) {
                    UserInfoBean userInfo = (UserInfoBean) data.getSerializable("user_info");
                    showConversation(userInfo);
                }
                break;
        }
    }

    /**
     * 设置uid并显示
     *
     * @param uid 用户id
     */
    public void show(String uid) {
        // Stored before show(), but it only reaches a conversation view built after this call.
        this.uid = uid;
        show();
    }

    /**
     * 初始化内容
     */
    public void createDefaultConversation() {
        // Does nothing until a listener is set and the room info chain is complete.
        // listener.onNewMsgReceived fires only when presenter.init reports success.
        if (listener != null) {
            if (viewModel == null || viewModel.getWrapRoomInfo().getValue() == null
                    || viewModel.getWrapRoomInfo().getValue().getRoominfoBean() == null) {
                return;
            }
            if (presenter.init(viewModel.getWrapRoomInfo().getValue())) {
                listener.onNewMsgReceived();
            }
        }
    }


    @Override
    public void show() {
        // Not logged in means the dialog stays hidden. Room info is synced before showing so the
        // presenter has it when pages render.
        if (!UserInfoUtils.isLoginWithTips(activity)) return;
        syncRoomInfo();
        super.show();
        switch (currentPage) {
            case 1:
                if (presenter.getDisplayMode() == 2 && listView != null) {
                    // 调用readAllMessages清空未读数
                    presenter.readAllMessages();
                    listView.notifyDataSetChanged();
                }
                break;
            // Settings is never restored on reopen. The dialog always comes back on the list.
            case 2:
                showPage(1, null);
                break;
            case 3:
                // Reopening on a conversation marks that user's messages read, unless the view has
                // no uid.
                if (conversationView != null) {
                    String uid = conversationView.getUid();
                    if (TextUtils.isEmpty(uid))
                        return;
                    PrivateChatMessageBean bean = presenter.getPrivateChatMessage(uid);
                    if (bean != null) {
                        bean.readAllMessages();
                    }
                }
                break;
        }
    }

    /**
     * 展示会话页和弹出会话页
     *
     * @param bean 用户信息
     */
    public void showConversationAndInputDialog(UserInfoBean bean) {
        // The login check is repeated here because show() returns silently when logged out, and
        // the page switch below would still run.
        if (!UserInfoUtils.isLoginWithTips(activity)) return;
        if (!isShowing()) show();
        Bundle data = new Bundle();
        data.putSerializable("user_info", bean);
        showPage(3, data);
        showInputDialog(false, bean);
    }

    private void showConversation(final UserInfoBean userInfo) {
        if (conversationView == null) {
            // Built once with the uid current at that moment. Later conversations reuse this
            // instance through showConversationList.
            conversationView = new PrivateChatConversationView(activity, this.uid, presenter);
            conversationView.setCallBackListener(new PrivateChatConversationView.CallBack() {
                @Override
                public void onClick(boolean isLineOut, UserInfoBean mInitRoomInfo) {
                    showInputDialog(isLineOut, mInitRoomInfo);
                }

                @Override
                public void onSendChat(UserInfoBean mInitRoomInfo) {
                    if (inputDialog == null || listener == null) {
                        return;
                    }
                    inputDialog.setCurrentUserInfoBean(mInitRoomInfo);
                    //判断是否发送语句成功 成功则清空
                    if (inputDialog.sendChat() && conversationView != null) {
                        conversationView.setEditTextContent(inputDialog.getEditContent());
                    }

                }

                @Override
                public void onClickUserInfo(String uid) {
                    if (listener != null) {//点击用户展示详细弹窗
                        listener.showUserInfoDialog(uid);
                    }
                }

                @Override
                public void onClickBack() {
                    showPage(1, null);
                }
            });
        }
        container.addView(conversationView);

        if (viewModel != null) {
            conversationView.showConversationList(userInfo, viewModel.getAnchorUid());
        }
    }

    private void showInputDialog(boolean isLineOut, UserInfoBean mInitRoomInfo) {
        // Without a listener or a target user the input dialog never opens.
        if (listener == null || mInitRoomInfo == null) {
            return;
        }
        if (inputDialog == null) {
            inputDialog = new PrivateInputDialog(activity);
        }
        inputDialog.setCurrentUserInfoBean(mInitRoomInfo);
        // The show and dismiss listeners are replaced on every call. The inline edit hides while
        // the dialog is up, and on dismiss it gets the dialog's unsent text back.
        inputDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                conversationView.setEditInVisibility(View.GONE);
            }
        });
        inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (inputDialog != null) {
                    conversationView.setEditInVisibility(View.VISIBLE);
                    conversationView.setEditTextContent(inputDialog.getEditContent());
                }
            }
        });
        inputDialog.addOnGlobalLayoutListener(keyBoardListener);
        inputDialog.setInputEditHint("说点什么吧...");
        inputDialog.show(isLineOut);
    }

    private OnKeyBoardLister keyBoardListener = new OnKeyBoardLister() {

        @Override
        public void OnKeyBoardChange(boolean isShow, int y) {
            if (conversationView != null) {
                // Posted so the conversation list refreshes after the resize has been laid out.
                conversationView.post(() -> refreshConversation());
                conversationView.onKeyBoardChange(isShow);
            }
            // With the keyboard up the dialog takes the host root view's height and lifts its
            // content by the keyboard top minus 41dp. For example, y=1200 at density 3 gives a
            // bottom margin of 1200-123=1077 px. Landscape fullscreen ignores the margin.
            int dialogHeight = isShow && null != listener ? listener.getRootViewHeight() : getDialogHeight();
            int marginTop = isShow ? y - DensityUtil.dip2px(41) : 0;
            applyWindowLayout(dialogHeight, !RoomTypeUtil.isLandScapeFullScreen() ? marginTop : 0);
        }

    };

    /**
     * 刷新聊天页面信息
     */
    private void refreshConversation() {
        conversationView.notifyDataSetChanged();
    }


    /**
     * 获取未读数
     */
    public int getAllUnreadCount() {
        // Returns 0 when there is no presenter.
        return (presenter == null) ? 0 : presenter.getAllUnreadCount();
    }

    /**
     * 屏幕方向改变
     */
    public void onScreenOrientationChanged() {
        applyWindowLayout(getDialogHeight(), 0);
    }

    /**
     * 注册万能事件
     */
    private void registerEvent() {
        // One observer instance is reused, so attach and detach always pair on the same object.
        if (eventObserver == null) {
            eventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object socketEvent, String from) {
                    if (socketEvent instanceof UnReadCountEvent) {
                        // 未读数改变
                        if ("Total".equals(from)) {
                            // Only the "Total" source updates the list badge.
                            listView.updateIMUnreadCount();
                        }
                    } else if (socketEvent instanceof PrivateChatSettingEvent) {
                        if (null != settingView) {
                            settingView.notifyPrivateSettingChanged();
                        }
                    }
                }
            };
        }
        EventManager.getDefault().attach(eventObserver, UnReadCountEvent.class);
        EventManager.getDefault().attach(eventObserver, PrivateChatSettingEvent.class);
        // The activity must be a BaseFragmentActivity; the cast fails otherwise. The subscription
        // is bound to this dialog's lifecycle, so unRegisterEvent does not touch it.
        V6RxBus.INSTANCE.toObservable(((BaseFragmentActivity) activity).getHolderId(), PrivateChatMessageBean.class)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .as(bindLifecycle())
                .subscribe(bean -> openChatFromMessage(bean));
    }

    public void unRegisterEvent() {
        if (null == eventObserver) {
            return;
        }
        EventManager.getDefault().detach(eventObserver, UnReadCountEvent.class);
        EventManager.getDefault().detach(eventObserver, PrivateChatSettingEvent.class);
    }

    /**
     * 跳转到聊天页
     *
     * @param bean PrivateChatMessageBean
     * @throws Exception
     */
    private void openChatFromMessage(PrivateChatMessageBean bean) throws Exception {
        // Marked read before the page opens, so the conversation never shows these messages as
        // unread.
        bean.readAllMessages();
        //跳转进聊天页
        String uid = bean.getUid();
        Bundle bundle = new Bundle();
        UserInfoBean userInfo = new UserInfoBean();
        userInfo.setUid(uid);
        bundle.putSerializable("user_info", userInfo);
        showPage(3, bundle);
    }

    /**
     * Always tap-outside-cancelable and never dims the room behind it. Landscape fullscreen docks
     * the dialog to the end edge at full height and ignores dialogHeight and marginTop. Otherwise
     * it is full width at the bottom with the given height.
     */
    private void applyWindowLayout(int dialogHeight, int marginTop) {
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.0f;
            if (RoomTypeUtil.isLandScapeFullScreen()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.setGravity(Gravity.END);
                params.width = getDialogWidth();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // container is null before onCreate. That happens when orientation changes before
                // the first show; then only the window is adjusted.
                if (container != null) {
                    containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    containerParams.bottomMargin = 0;
                    container.setLayoutParams(containerParams);
                }
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.setGravity(Gravity.BOTTOM);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = dialogHeight;
                if (container != null) {
                    containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    containerParams.bottomMargin = marginTop;
                    container.setLayoutParams(containerParams);
                }
            }
            window.setAttributes(params);
        }
    }

    /**
     * 同步房间信息
     */
    private void syncRoomInfo() {
        // If any level of the room info is missing, the presenter keeps whatever room it had
        // before.
        if (viewModel == null) {
            return;
        }
        WrapRoomInfo roomInfo = viewModel.getWrapRoomInfo().getValue();
        if (roomInfo == null) {
            return;
        }
        RoominfoBean roominfoBean = roomInfo.getRoominfoBean();
        if (roominfoBean == null) {
            return;
        }
        presenter.setRoomInfoBean(roominfoBean);
    }
}
