package cn.v6.im6moudle.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.v6.im6moudle.bean.UserBean;
import cn.v6.im6moudle.bean.UserTokenBean;
import cn.v6.im6moudle.cmdmessage.CmdMessageProcess;
import cn.v6.im6moudle.event.UpdateUserTitleInfo;
import cn.v6.im6moudle.listener.CustomConnectionStatusListener;
import cn.v6.im6moudle.listener.CustomConversationClickListener;
import cn.v6.im6moudle.listener.CustomConversationListBehaviorListener;
import cn.v6.im6moudle.extensionMoudle.IM6ExtensionPluginModules;
import cn.v6.im6moudle.message.CenterShareMessage;
import cn.v6.im6moudle.message.FriendApplyMsg;
import cn.v6.im6moudle.message.IMCPDivorceCertificateMessage;
import cn.v6.im6moudle.message.IMCPMarriageCertificateMessage;
import cn.v6.im6moudle.message.LocalDayTaskMessage;
import cn.v6.im6moudle.message.LongZhuMessage;
import cn.v6.im6moudle.message.LoveYouGiftMessage;
import cn.v6.im6moudle.message.MultiReceiveAddFriendMsg;
import cn.v6.im6moudle.message.OpenLiveMessage;
import cn.v6.im6moudle.message.OpenRadioMessage;
import cn.v6.im6moudle.message.RedbagMessage;
import cn.v6.im6moudle.message.RadioCpApplyMsg;
import cn.v6.im6moudle.message.RadioCpTipsMsg;
import cn.v6.im6moudle.message.ShareDynamicMessage;
import cn.v6.im6moudle.message.ShareHomePageMessage;
import cn.v6.im6moudle.message.ShareLiveRoomMessage;
import cn.v6.im6moudle.message.ShareMiniVideoMessage;
import cn.v6.im6moudle.message.SystemCmdMsg;
import cn.v6.im6moudle.message.SystemPrivateMsg;
import cn.v6.im6moudle.message.SystemPrivateMsgNoSaved;
import cn.v6.im6moudle.message.VideoLoveRedAwardMsg;
import cn.v6.im6moudle.message.VideoLoveSysMsg;
import cn.v6.im6moudle.message.VoiceEndMsg;
import cn.v6.im6moudle.message.provider.CenterShareMessageProvider;
import cn.v6.im6moudle.message.provider.DivorceCertificateMessageProvider;
import cn.v6.im6moudle.message.provider.MarriageCertificateMessageProvider;
import cn.v6.im6moudle.message.provider.FriendApplyMessageProvider;
import cn.v6.im6moudle.message.provider.LocalDayTaskMessageProvider;
import cn.v6.im6moudle.message.provider.ShareDynamicMessageProvider;
import cn.v6.im6moudle.message.provider.ShareMiniVideoMessageProvider;
import cn.v6.im6moudle.message.provider.LongZhuMessageProvider;
import cn.v6.im6moudle.message.provider.OpenLiveMessageProvider;
import cn.v6.im6moudle.message.provider.OpenRadioMessageProvider;
import cn.v6.im6moudle.message.provider.ShareLiveRoomMessageProvider;
import cn.v6.im6moudle.message.provider.LoveYouGiftMessageProvider;
import cn.v6.im6moudle.message.provider.MultiReceiveAddFriendMsgProvider;
import cn.v6.im6moudle.message.provider.RadioCpApplyMessageProvider;
import cn.v6.im6moudle.message.provider.RadioCpTipsMessageProvider;
import cn.v6.im6moudle.message.provider.RedbagMessageProvider;
import cn.v6.im6moudle.message.provider.ShareHomePageMessageProvider;
import cn.v6.im6moudle.message.provider.SystemPrivateMessageNoSaveProvider;
import cn.v6.im6moudle.message.provider.SystemPrivateMessageProvider;
import cn.v6.im6moudle.message.provider.VideoLoveRedAwardMsgProvider;
import cn.v6.im6moudle.message.provider.VideoLoveSysMsgProvider;
import cn.v6.im6moudle.message.provider.VoiceEndMsgProvider;
import cn.v6.im6moudle.request.GetRongYunUserTokenRequest;
import cn.v6.im6moudle.request.GetUserInfoForImRequest;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.bus.V6RxBus;

import io.rong.callkit.CallEndMessageDurationProvider;
import io.rong.callkit.message.IMCallEndMessage;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.message.OrientationPartyMessage;
import io.rong.imkit.widget.message.VideoLoveAccostMsg;
import io.rong.imkit.widget.provider.OrientationPartyMessageItemProvider;
import io.rong.imkit.widget.provider.VideoLoveAccostMsgProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * 六间房私信(融云 IM): 初始化 IM 组件(消息类型、消息显示、输入栏插件、各监听), 用服务器发的 token 登录,
 * 断线重连, 退出, 以及会话页要的用户资料与未读清除.
 */
public class RongYunManager {

    public static final String TAG = "RongYunManager";

    private static volatile RongYunManager instance;

    private boolean initialized;
    private boolean connecting;
    private int loginGeneration;

    public static RongYunManager getInstance() {
        if (instance == null) {
            synchronized (RongYunManager.class) {
                if (instance == null) {
                    instance = new RongYunManager();
                }
            }
        }
        return instance;
    }

    /**
     * 只做一次: 注册私信的消息类型与其显示, 输入栏插件, 连接、点击、接收的监听
     */
    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        RongIM.init(context);
        RongIM.registerMessageType(SystemCmdMsg.class);
        RongIM.registerMessageType(IMCallEndMessage.class);
        RongIM.registerMessageType(OrientationPartyMessage.class);
        RongIM.registerMessageType(VideoLoveAccostMsg.class);
        RongIM.registerMessageType(FriendApplyMsg.class);
        RongIM.registerMessageType(IMCPDivorceCertificateMessage.class);
        RongIM.registerMessageType(IMCPMarriageCertificateMessage.class);
        RongIM.registerMessageType(LocalDayTaskMessage.class);
        RongIM.registerMessageType(LongZhuMessage.class);
        RongIM.registerMessageType(LoveYouGiftMessage.class);
        RongIM.registerMessageType(MultiReceiveAddFriendMsg.class);
        RongIM.registerMessageType(OpenLiveMessage.class);
        RongIM.registerMessageType(OpenRadioMessage.class);
        RongIM.registerMessageType(RadioCpApplyMsg.class);
        RongIM.registerMessageType(RedbagMessage.class);
        RongIM.registerMessageType(RadioCpTipsMsg.class);
        RongIM.registerMessageType(ShareDynamicMessage.class);
        RongIM.registerMessageType(ShareHomePageMessage.class);
        RongIM.registerMessageType(ShareLiveRoomMessage.class);
        RongIM.registerMessageType(ShareMiniVideoMessage.class);
        RongIM.registerMessageType(SystemPrivateMsg.class);
        RongIM.registerMessageType(SystemPrivateMsgNoSaved.class);
        RongIM.registerMessageType(VideoLoveRedAwardMsg.class);
        RongIM.registerMessageType(VideoLoveSysMsg.class);
        RongIM.registerMessageType(VoiceEndMsg.class);
        RongIM.registerMessageType(CenterShareMessage.class);

        RongExtensionManager.getInstance().registerExtensionModule(new IM6ExtensionPluginModules());
        RongIM.registerMessageTemplate(new CallEndMessageDurationProvider());
        RongIM.registerMessageTemplate(new OrientationPartyMessageItemProvider());
        RongIM.registerMessageTemplate(new VideoLoveAccostMsgProvider());
        RongIM.registerMessageTemplate(new LocalDayTaskMessageProvider());
        RongIM.registerMessageTemplate(new LoveYouGiftMessageProvider());
        RongIM.registerMessageTemplate(new MultiReceiveAddFriendMsgProvider());
        RongIM.registerMessageTemplate(new RadioCpApplyMessageProvider());
        RongIM.registerMessageTemplate(new RadioCpTipsMessageProvider());
        RongIM.registerMessageTemplate(new ShareHomePageMessageProvider());
        RongIM.registerMessageTemplate(new SystemPrivateMessageProvider());
        RongIM.registerMessageTemplate(new SystemPrivateMessageNoSaveProvider());
        RongIM.registerMessageTemplate(new VideoLoveRedAwardMsgProvider());
        RongIM.registerMessageTemplate(new VideoLoveSysMsgProvider());
        RongIM.registerMessageTemplate(new VoiceEndMsgProvider());
        RongIM.registerMessageTemplate(new LongZhuMessageProvider());
        RongIM.registerMessageTemplate(new RedbagMessageProvider());
        RongIM.registerMessageTemplate(new OpenLiveMessageProvider());
        RongIM.registerMessageTemplate(new OpenRadioMessageProvider());
        RongIM.registerMessageTemplate(new ShareLiveRoomMessageProvider());
        RongIM.registerMessageTemplate(new FriendApplyMessageProvider());
        RongIM.registerMessageTemplate(new ShareDynamicMessageProvider());
        RongIM.registerMessageTemplate(new ShareMiniVideoMessageProvider());
        RongIM.registerMessageTemplate(new CenterShareMessageProvider());
        RongIM.registerMessageTemplate(new MarriageCertificateMessageProvider());
        RongIM.registerMessageTemplate(new DivorceCertificateMessageProvider());

        RongIM.setConnectionStatusListener(new CustomConnectionStatusListener());
        RongIM.setConversationListBehaviorListener(new CustomConversationListBehaviorListener());
        RongIM.setConversationBehaviorListener(new CustomConversationClickListener());
        RongIM.getInstance().setOnReceiveMessageListener(this::onReceived);
    }

    private boolean onReceived(io.rong.imlib.model.Message message, int left) {
        if (message.getContent() instanceof SystemCmdMsg) {
            CmdMessageProcess.getInstance().processCmd(message);
        }
        if (left == 0) {
            UnreadCountManager.getInstance().refreshUnReadCount();
        }
        return false;
    }

    /**
     * 登录后连接: 向服务器取 token(im-rc-getToken.php), 用它连接 IM; 连上后取联系人关系并刷新未读数
     */
    public void loginRongYun() {
        if (!UserInfoUtils.isLogin() || connecting) {
            return;
        }
        init(ContextHolder.getContext());
        if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                && UserInfoUtils.getLoginUID().equals(RongIMClient.getInstance().getCurrentUserId())) {
            return;
        }
        connecting = true;
        final int generation = ++loginGeneration;
        new GetRongYunUserTokenRequest(new ObserverCancelableImpl<>(new RetrofitCallBack<UserTokenBean>() {
            @Override
            public void onSucceed(UserTokenBean bean) {
                if (generation != loginGeneration) {
                    return;
                }
                connect(bean == null ? null : bean.getToken());
            }

            @Override
            public void error(Throwable throwable) {
                connecting = false;
                LogUtils.e(TAG, "getToken error: " + throwable);
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                connecting = false;
                LogUtils.e(TAG, "getToken refused: " + flag + " " + content);
            }
        })).getUserToken();
    }

    private void connect(String token) {
        if (TextUtils.isEmpty(token)) {
            connecting = false;
            return;
        }
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                connecting = false;
                LogUtils.e(TAG, "connect: token refused");
            }

            @Override
            public void onSuccess(String userId) {
                connecting = false;
                LogUtils.d(TAG, "connected as " + userId);
                UserRelationshipManager.getInstance().initContactList();
                UnreadCountManager.getInstance().refreshUnReadCount();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                connecting = false;
                LogUtils.e(TAG, "connect error: " + errorCode);
            }
        });
    }

    /**
     * 退出登录或换账号时断开
     */
    public void logOutRongyun() {
        connecting = false;
        loginGeneration++;
        RongIMClient.getInstance().logout();
        UnreadCountManager.getInstance().getCollectionStrangerMap().clear();
    }

    /**
     * 断线后: 仍登录着且没连着时重新取 token 连接
     */
    public void reconnetRongyun() {
        if (RongIM.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            loginRongYun();
        }
    }

    public void clearPrivateMessagesUnReadStatus(String targetId) {
        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId,
                new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean cleared) {
                        UnreadCountManager.getInstance().refreshUnReadCount();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        LogUtils.e(TAG, "clear unread of " + targetId + ": " + errorCode);
                    }
                });
    }

    /**
     * 取对方资料: 放进 IM 的用户资料(会话列表、消息头像与昵称), 并通知会话页更新标题
     */
    public void setUserBeanByUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        new GetUserInfoForImRequest().getUserInfoByUid(uid, new ObserverCancelableImpl<>(new RetrofitCallBack<List<UserBean>>() {
            @Override
            public void onSucceed(List<UserBean> users) {
                if (users == null || users.isEmpty()) {
                    return;
                }
                UserBean user = users.get(0);
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(uid, user.getAlias(),
                        TextUtils.isEmpty(user.getPicuser()) ? null : Uri.parse(user.getPicuser())));
                V6RxBus.INSTANCE.postEvent(new UpdateUserTitleInfo(uid, user));
            }

            @Override
            public void error(Throwable throwable) {
                LogUtils.e(TAG, "user info of " + uid + ": " + throwable);
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                LogUtils.e(TAG, "user info of " + uid + ": " + flag + " " + content);
            }
        }));
    }
}
