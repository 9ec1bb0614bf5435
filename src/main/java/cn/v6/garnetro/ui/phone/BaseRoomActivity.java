/*
 * Base room activity that holds the room ids, the room info, the chat socket and the chat state,
 * which room subclasses build on. createChatMsgSocket builds the socket, notifies listeners
 * registered through addChatMsgSocketListener, and then calls processSocketListenerSet. Socket
 * callbacks arrive in RoomSocketCallBack and are posted to the main-thread handler, which feeds
 * them to the process methods that patch mWrapRoomInfo. Room commands go out through send, and any
 * answer whose flag is not "001" goes to handleErrorResult. onDestroy clears pending posts, the
 * gift voice queue, the black screen timer and the socket.
 */
package cn.v6.garnetro.ui.phone;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.ChatMicBean;
import com.v6.room.bean.LiveStateBean;
import com.v6.room.bean.ShowEnterRoom;

import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.converter.SendGiftConverter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import cn.v6.garnetro.bean.BlackScreenBean;
import cn.v6.garnetro.bean.CallStateBean;
import cn.v6.garnetro.bean.SendShareConvertBean;
import cn.v6.garnetro.bean.SuperFireworksBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.listener.OnChatMsgSocketCallBack;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.converter.SendShareConverter;
import cn.v6.garnetro.v6library.bean.CallUserListBean;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.view.interfaces.OnRoomTypeChangeListener;
import cn.v6.garnetro.widgets.phone.GiftWebview;
import cn.v6.sixroom.lotterygame.event.LotterGameEvent;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequest;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 房间页的基类: 房间号、主播、房间信息和聊天 socket, 以及房间里的弹窗经 socket 发出的命令
 * (送礼、抽奖、点歌). 服务端的回答出错时按错误码提示.
 */
public class BaseRoomActivity extends BaseFragmentActivity implements RoomActivityBusinessable {

    static final String TAG = "BaseRoomActivity";

    /**
     * 房间号和主播 uid
     */
    public String rid;
    public String ruid;

    public WrapRoomInfo mWrapRoomInfo;

    public ChatMsgSocket mChatMsgSocket;

    /**
     * 客户端的房间布局类型和服务端给出的房间类型
     */
    public int mClientRoomType = -1;
    public int mServiceRoomType = -1;

    /**
     * 直播状态: 见 RoomActivity.LIVE_*
     */
    public String mLiveType;

    /**
     * 当前显示心情(人气榜)弹窗的主播, 没有时为空串
     */
    public String mMoodUid = "";

    /**
     * 房间在后台时暂停动画和弹窗
     */
    public boolean mPauseAnimation;

    /**
     * 当前用户在房间里被禁言
     */
    public boolean isBannedSpeak;

    /**
     * 进房后过一会(六币多的用户早些)才能发言
     */
    public boolean isCanSpeak;

    public DialogUtils mDialogUtils;

    /**
     * 黑屏(主播暂停画面)时的提示
     */
    public TextView mBlackScreenTv;

    /**
     * Every socket callback posts to this main-thread handler. onDestroy empties it, so queued
     * callbacks never reach a destroyed activity.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 房间窗口的底色
     */
    public enum WindowColor {
        WHITE, TRANSPARENT
    }

    /**
     * 房间信息带来的公聊和私聊记录
     */
    public List<RoommsgBean> mBasePublicChatItem = new ArrayList<>();
    public List<RoommsgBean> mBasePrivateChatItem = new ArrayList<>();

    /**
     * 房间展示类型变化要通知的控件
     */
    public final List<OnRoomTypeChangeListener> mTypeChangeListeners = new CopyOnWriteArrayList<>();

    /**
     * socket 建立后要通知的页面
     */
    private final List<OnChatMsgSocketCallBack> mOnChatMsgSocketCallBacks = new CopyOnWriteArrayList<>();

    /**
     * H5 礼物动画
     */
    public GiftWebview mGiftWebview;

    /**
     * socket 下发的粉丝时长, 房间页建好后交给它
     */
    public String mFanstime;

    /**
     * 黑屏的提示和剩余秒数
     */
    public String mBlaceScreenMsg;
    public long mBlaceScreenRemainTm;
    private Disposable blackScreenTimer;

    /**
     * 花海等级, 空串为没有花海
     */
    public String flowerLevel = "";

    /**
     * 输入框是否打开, 是否在悄悄话(私聊)里, 正在对话的用户和上一个对话的用户
     */
    public boolean isInputShow;
    public boolean isChatQuietly;
    public UserInfoBean currentUserInfoBean;
    public UserInfoBean tempUserInfoBean;

    /**
     * 语音礼物的声音, 一个接一个放
     */
    public final cn.v6.garnetro.v6library.utils.GiftVoiceManager giftVoiceManager = new cn.v6.garnetro.v6library.utils.GiftVoiceManager();

    /**
     * 发言时可以选的对象(房间里的用户, 公聊时以"所有人"开头)
     */
    public List<UserInfoBean> allChatList;

    /**
     * 离开房间时交给打开它的页面: 要去的页(PageIndex), 对方的 uid 和名字
     */
    private String otherUid;
    private String userName;

    /**
     * 房间第一粉丝的 uid
     */
    public String mFistFansUid = "";

    /**
     * 进房认证下发的当前用户权限
     */
    public AuthKeyBean mAuthKeyBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids come from the launching intent. Without an intent they stay null until resetData
        // sets them.
        if (getIntent() != null) {
            rid = getIntent().getStringExtra("rid");
            ruid = getIntent().getStringExtra("ruid");
        }
        // 抽奖列表里点了参与
        toObservable(LotterGameEvent.class, event -> sendJoinLotteryGame(event.getGid()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Together with onPause, this keeps mPauseAnimation true from onPause until the next
        // onResume.
        mPauseAnimation = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPauseAnimation = true;
    }

    @Override
    protected void onDestroy() {
        // Pending posts are removed first, so socket callbacks still in the queue cannot run after
        // the socket and the timer below are torn down.
        handler.removeCallbacksAndMessages(null);
        giftVoiceManager.destory();
        if (blackScreenTimer != null) {
            blackScreenTimer.dispose();
        }
        if (mChatMsgSocket != null) {
            mChatMsgSocket.stopChatService();
            // Nulling the field makes getChatSocket return null and makes
            // processChatSocketReconnect skip reconnecting.
            mChatMsgSocket = null;
        }
        super.onDestroy();
    }

    @Override
    public WrapRoomInfo getWrapRoomInfo() {
        return mWrapRoomInfo;
    }

    @Override
    public ChatMsgSocket getChatSocket() {
        return mChatMsgSocket;
    }

    @Override
    public String getUid() {
        return ruid;
    }

    @Override
    public boolean isLoginUserInOwnRoom() {
        // False when ruid is null or empty; otherwise true only if ruid equals the login uid.
        return !TextUtils.isEmpty(ruid) && ruid.equals(UserInfoUtils.getLoginUID());
    }

    @Override
    public List<CallUserListBean> getCallUserListForAll() {
        // Never returns null: a missing room info, video list or user list gives a new empty list.
        List<CallUserListBean> list = mWrapRoomInfo == null || mWrapRoomInfo.getVideoList() == null
                ? null : mWrapRoomInfo.getVideoList().getUserlist();
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * 进入另一个房间, 要确认的先确认
     */
    @Override
    public void showEnterRoomDialog(ShowEnterRoom showEnterRoom) {
        // A request that needs no confirmation switches rooms at once. Otherwise the dialog
        // switches only on positive, and negative just logs. mDialogUtils must be set before a
        // confirming request arrives.
        if (!showEnterRoom.isConfirm()) {
            resetData(showEnterRoom.getRid(), showEnterRoom.getUid(), null);
            return;
        }
        mDialogUtils.createConfirmDialog(9288, "要进入该房间吗?", new DialogUtils.DialogListener() {
            @Override
            public void positive(int id) {
                resetData(showEnterRoom.getRid(), showEnterRoom.getUid(), null);
            }

            @Override
            public void negative(int id) {
                LogUtils.d(TAG, "stay in room " + rid);
            }
        }).show();
    }

    /**
     * 在同一个页面里换到另一个房间
     */
    public void resetData(String rid, String ruid, SimpleRoomBean simpleRoom) {
        // The base version only swaps the ids. simpleRoom is ignored here, and showEnterRoomDialog
        // passes null for it.
        this.rid = rid;
        this.ruid = ruid;
    }

    /**
     * 房间的窗口: 白底时状态栏也是白的, 透明时内容铺到状态栏下
     */
    public void setWindow(WindowColor color) {
        // Any value other than WHITE, null included, takes the full-screen path.
        if (color == WindowColor.WHITE) {
            setWhiteStatusBar();
        } else {
            setLightFullScreen();
        }
    }

    /**
     * 建立房间的聊天 socket; 房间里各页面注册的回调随后挂上
     *
     * @param anchorUid 主播 uid, 只用于日志: 房间按房间号连接
     */
    public void createChatMsgSocket(String uid, String encpass, String anchorUid) {
        // encpass is only checked for emptiness in this log; the socket itself is built from uid
        // and rid.
        LogUtils.d(TAG, "createChatMsgSocket rid=" + rid + " ruid=" + anchorUid + " logged in: " + !TextUtils.isEmpty(encpass));
        // This assigns a new socket without stopping an existing one, so a reconnect has to stop
        // the old one first, as processChatSocketReconnect does.
        mChatMsgSocket = new ChatMsgSocket(new RoomSocketCallBack(), uid, rid);
        // The field is set before this loop, so a listener added during a callback is notified by
        // addChatMsgSocketListener. The copy-on-write snapshot keeps the loop from notifying it a
        // second time.
        for (OnChatMsgSocketCallBack callBack : mOnChatMsgSocketCallBacks) {
            callBack.onCreateSocket();
        }
        processSocketListenerSet();
    }

    public void stopChatMsgSocket() {
        if (mChatMsgSocket != null) {
            mChatMsgSocket.stopChatService();
            mChatMsgSocket = null;
        }
    }

    /**
     * 登录用户变了, 用新的身份重新连接
     */
    public void processChatSocketReconnect() {
        // Reconnects only when a socket already exists; with none, nothing is created here.
        if (mChatMsgSocket != null) {
            stopChatMsgSocket();
            // Reconnects with the visitor-aware uid and the stored encpass; ruid only feeds the
            // log.
            createChatMsgSocket(UserInfoUtils.getUidWithVisitorId(), cn.v6.garnetro.v6library.provider.Provider.readEncpass(), ruid);
        }
    }

    /**
     * 注册 socket 建立的通知; socket 已经建好时立即通知
     */
    public void addChatMsgSocketListener(OnChatMsgSocketCallBack listener) {
        // Null listeners and listeners already registered (compared by equals) are ignored, so
        // each listener appears at most once.
        if (listener == null || mOnChatMsgSocketCallBacks.contains(listener)) {
            return;
        }
        mOnChatMsgSocketCallBacks.add(listener);
        // A listener that registers late still gets one onCreateSocket for the socket that already
        // exists.
        if (mChatMsgSocket != null) {
            listener.onCreateSocket();
        }
    }

    public void removeChatMsgSocketListener(OnChatMsgSocketCallBack listener) {
        mOnChatMsgSocketCallBacks.remove(listener);
    }

    /**
     * socket 建好, 子类挂上自己的消息监听
     */
    public void processSocketListenerSet() {
        LogUtils.d(TAG, "chat socket of room " + rid + " set");
    }

    /**
     * 进房认证完成
     *
     * @param subIsCommonAdmin 当前用户是否是房间的普通管理员
     */
    public void processSpeakStateChange(AuthKeyBean bean, boolean subIsCommonAdmin) {
        // Only stores the bean. An override must keep this assignment (call super) for
        // mAuthKeyBean to stay current.
        mAuthKeyBean = bean;
    }

    /**
     * 开播/下播: 开播时把新的拉流地址记到房间信息里
     */
    public void processliveState(LiveStateBean liveStateBean) {
        // "0".equals(null) is false, so a null content also copies the titles. Only content "0"
        // leaves them alone, and missing room info or live info skips the update.
        if (liveStateBean != null && mWrapRoomInfo != null && mWrapRoomInfo.getLiveinfoBean() != null
                && !"0".equals(liveStateBean.getContent())) {
            mWrapRoomInfo.getLiveinfoBean().setFlvtitle(liveStateBean.getFlvtitle());
            mWrapRoomInfo.getLiveinfoBean().setSecflvtitle(liveStateBean.getSecflvtitle());
        }
    }

    /**
     * 开始/结束连麦: 连麦的用户记到房间信息里
     */
    public void processLiveTypeChange(CallStateBean callStateBean) {
        if (callStateBean != null && mWrapRoomInfo != null && mWrapRoomInfo.getVideoList() != null) {
            // The user list is replaced as a whole. If it is replaced with null,
            // getCallUserListForAll returns an empty list.
            mWrapRoomInfo.getVideoList().setUserlist(callStateBean.getUserlist());
        }
    }

    /**
     * 超级烟花: 全站的提示
     */
    public void processSuperFireworks(SuperFireworksBean superFireworksBean) {
        showToast(superFireworksBean.getUname() + " 给 " + superFireworksBean.getLocalname() + " 放了超级烟花");
    }

    /**
     * 主麦换人: 房间信息的拉流地址换成主麦的
     */
    public void processMainMic(ChatMicBean chatMicBean) {
        if (mWrapRoomInfo != null && mWrapRoomInfo.getLiveinfoBean() != null) {
            // Only the main flv title changes; the secondary title keeps its value.
            mWrapRoomInfo.getLiveinfoBean().setFlvtitle(chatMicBean.getFlvtitle());
        }
    }

    /**
     * 黑屏: 整个房间的(不带 uid)记到房间信息里, 之后建的房间页按它显示
     */
    public void processBlackScreen(BlackScreenBean blackScreenBean) {
        // Only room-wide notices, those with no uid, are stored; a per-user notice is ignored
        // here. The socket bean is copied field by field into the room-info bean type.
        if (mWrapRoomInfo != null && blackScreenBean != null && TextUtils.isEmpty(blackScreenBean.getUid())) {
            com.v6.room.bean.BlackScreenBean info = new com.v6.room.bean.BlackScreenBean();
            info.setMsg(blackScreenBean.getMsg());
            info.setEndtm(blackScreenBean.getEndtm());
            mWrapRoomInfo.setBlackScreenInfo(info);
        }
    }

    /**
     * 黑屏倒计时: 每秒减一, 到 0 时收起提示
     */
    public void startBlackScreenTimer(long seconds) {
        // Disposing the old subscription first keeps a single countdown running, so a new notice
        // restarts it instead of ticking twice per second.
        if (blackScreenTimer != null) {
            blackScreenTimer.dispose();
        }
        mBlaceScreenRemainTm = seconds;
        // interval emits on its own scheduler, and take(seconds) stops after that many ticks.
        // observeOn moves each tick to the main thread before the view is touched.
        blackScreenTimer = Observable.interval(1, TimeUnit.SECONDS)
                .take(seconds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // With seconds = 3, the ticks at 1, 2 and 3 s leave 2, 1 and 0, and the third
                    // tick hides the hint. With 0, take emits nothing, so nothing here hides it.
                    mBlaceScreenRemainTm--;
                    if (mBlaceScreenRemainTm <= 0 && mBlackScreenTv != null) {
                        mBlackScreenTv.setVisibility(android.view.View.GONE);
                    }
                }, throwable -> LogUtils.e(TAG, "blackScreen: " + throwable));
    }

    /**
     * 花海: 有等级("0" 为没有)时显示
     */
    public boolean isShowFlowers(String level) {
        // null, "" and "0" give false; "3" gives true.
        return !TextUtils.isEmpty(level) && !"0".equals(level);
    }

    /**
     * 花海的动画要 Android 5.0 以上
     */
    public boolean checkApiVersions() {
        // LOLLIPOP is API 21.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 换房间时停掉 H5 礼物动画的声音
     */
    public void cleanGiftVoice() {
        if (mGiftWebview != null) {
            mGiftWebview.cleanLoadGiftAnimation();
        }
    }

    /**
     * 把分享报给房间
     */
    public void sendShareRequest(String stype) {
        SendShareConverter converter = new SendShareConverter();
        converter.setContent(new SendShareConvertBean(stype));
        send(converter);
    }

    /**
     * 软键盘打开或收起
     */
    public void OnKeyBoardChange(boolean isKeyboardShow, int keyboardHeight) {
        isInputShow = isKeyboardShow;
    }

    /**
     * 对某个用户悄悄话(私聊)
     */
    public void showPrivateChatView(UserInfoBean privateBean) {
        // The previous chat target moves to tempUserInfoBean, which keeps one step of history;
        // showPublicChatView does the same.
        tempUserInfoBean = currentUserInfoBean;
        currentUserInfoBean = privateBean;
        isChatQuietly = true;
    }

    /**
     * 对某个用户公聊
     */
    public void showPublicChatView(UserInfoBean publicBean) {
        tempUserInfoBean = currentUserInfoBean;
        currentUserInfoBean = publicBean;
        isChatQuietly = false;
    }

    /**
     * 房间聊天 socket 的消息, 在主线程交给房间
     */
    private class RoomSocketCallBack extends ChatSocketCallBackImpl {

        @Override
        public void onSocketInit(AuthKeyBean bean) {
            // The second argument is true only for a non-null bean whose utype is 7.
            handler.post(() -> processSpeakStateChange(bean, bean != null && bean.getUtype() == 7));
        }

        @Override
        public void receiveError(ErrorBean error) {
            super.receiveError(error);
            // Posted so that handleErrorResult, and any dialog it shows, runs on the main thread.
            handler.post(() -> handleErrorResult(error.getFlag(), error.getContent(), BaseRoomActivity.this));
        }

        @Override
        public void onLiveStateReceive(LiveStateBean liveStateBean) {
            handler.post(() -> processliveState(liveStateBean));
        }

        @Override
        public void onLiveTypeChangeReceive(CallStateBean callStateBean) {
            handler.post(() -> processLiveTypeChange(callStateBean));
        }

        @Override
        public void onRececiveSuperFireworks(SuperFireworksBean superFireworksBean) {
            handler.post(() -> processSuperFireworks(superFireworksBean));
        }

        @Override
        public void onReceiveFansTm(String from) {
            // Stored directly on the callback's thread, without going through the handler.
            mFanstime = from;
        }
    }

    public void setOtherUid(String otherUid) {
        this.otherUid = otherUid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 关闭房间时的结果: 打开房间的页面按 index(PageIndex)去下一页
     */
    public void setActivityResult(int index) {
        // The extras are index plus the uid and name from setOtherUid and setUserName; those two
        // are null if never set.
        android.content.Intent data = new android.content.Intent();
        data.putExtra("index", index);
        data.putExtra("uid", otherUid);
        data.putExtra("userName", userName);
        setResult(RESULT_OK, data);
    }

    /**
     * 去六币充值页
     */
    public void toRechargeActivity() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSixCoin", true);
        UserBean user = UserInfoUtils.getUserBean();
        // With no logged-in user the coin count sent is "0".
        bundle.putString("coinNum", user == null ? "0" : user.getCoin6());
        Routers.routeActivity(this, Routers.Action.ACTION_RECHARGE_ACTIVITY, bundle);
    }

    /**
     * 聊天里点了一条消息: 对它的发送者打开用户菜单
     */
    public void processRoomMsgClick(RoommsgBean bean) {
        // Messages without a sender id are ignored. The menu's user is built only from the
        // message's fid and from fields.
        if (bean == null || TextUtils.isEmpty(bean.getFid())) {
            return;
        }
        UserInfoBean user = new UserInfoBean();
        user.setUid(bean.getFid());
        user.setUname(bean.getFrom());
        showUserMenu(user);
    }

    /**
     * 对一个用户的菜单; 这里只把他设为发言对象, 有菜单的房间页覆盖它
     */
    void showUserMenu(UserInfoBean userInfoBean) {
        // The base behaviour just makes this user the public chat target.
        showPublicChatView(userInfoBean);
    }

    /**
     * 长按一条消息: 确认后复制它的内容
     */
    public void longClickItemDialog(RoommsgBean bean) {
        mDialogUtils.createConfirmDialog(0, "复制这条消息?", new DialogUtils.DialogListener() {
            @Override
            public void positive(int id) {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the message content as plain text under the label "chat"; a negative
                // answer copies nothing.
                clipboard.setPrimaryClip(android.content.ClipData.newPlainText("chat", bean.getContent()));
            }

            @Override
            public void negative(int id) {
                LogUtils.d(TAG, "copy cancelled");
            }
        }).show();
    }

    /**
     * 房间里的管理: 禁言、解除禁言、踢出房间(两小时)
     */
    public void sendStopMessage(String uid, String rid) {
        // These three call the socket directly, so they need a live socket: after
        // createChatMsgSocket and before stopChatMsgSocket.
        mChatMsgSocket.stopMessage(uid, rid);
    }

    public void sendRecoverMessage(String uid, String rid) {
        mChatMsgSocket.recoverMessage(uid, rid);
    }

    public void sendKickRoom(String uid, String rid) {
        // 2 * 60 * 60 is 7200, the two hours counted in seconds.
        mChatMsgSocket.kickRoom(uid, rid, 2 * 60 * 60L);
    }

    /**
     * 在房间里发 num 个红包(命令名第一份提交里没有, 这个是选定的)
     */
    public void sendRedMessage(String rid, int num) {
        // num is sent as a string, like every value that content builds: 5 becomes "5".
        send(new RoomCommandConverter("send_red", content("rid", rid, "num", String.valueOf(num))));
    }

    public void showLoginDialog() {
        HandleErrorUtils.showLoginDialog(this);
    }

    /**
     * 经聊天 socket 送礼
     *
     * @param tid      接收者 uid
     * @param rid      房间(主播 uid)
     * @param gid      礼物 id
     * @param stockTag 1 为送背包(库存)里的礼物
     */
    public void sendGift(String tid, String rid, String gid, int num, int stockTag, String text) {
        SendGiftBean bean = new SendGiftBean();
        bean.setTid(tid);
        bean.setRid(rid);
        bean.setGiftId(gid);
        bean.setNum(num);
        bean.setStockTag(stockTag);
        bean.setText(text);
        // Goes through send like the other commands, so an answer with a failing flag reaches
        // handleErrorResult.
        send(new SendGiftConverter(false, bean));
    }

    /**
     * 取房间当前的抽奖游戏
     */
    public void sendGetLotteryGame() {
        // The content starts empty; convert adds only the auth key to it.
        send(new RoomCommandConverter("lottery_getGame", new JSONObject()));
    }

    /**
     * 主播开始抽奖: 奖品、人数和参与条件
     */
    public void sendBeginLotteryGame(String prizeId, String num, String requireId) {
        // All three values are sent as strings, and a null value drops its key from the content.
        send(new RoomCommandConverter("lottery_begin", content("prize", prizeId, "num", num, "require", requireId)));
    }

    /**
     * 参与房间里的一个抽奖
     */
    public void sendJoinLotteryGame(String gid) {
        // Also reached from LotterGameEvent, which onCreate subscribes to.
        send(new RoomCommandConverter("lottery_join", content("gid", gid)));
    }

    /**
     * 主播的点歌单: 加一首歌
     */
    public void sendAddLiveSong(String title, String singer) {
        send(new RoomCommandConverter("song_add", content("title", title, "singer", singer)));
    }

    public void sendUpdateLiveSong(String songId, String title, String singer) {
        send(new RoomCommandConverter("song_update", content("id", songId, "title", title, "singer", singer)));
    }

    /**
     * 点歌队列里的歌: 按状态置顶或删除
     */
    public void sendTopOrDeleteSong(String songId, String status) {
        send(new RoomCommandConverter("song_topOrDelete", content("id", songId, "status", status)));
    }

    private static JSONObject content(String... pairs) {
        JSONObject content = new JSONObject();
        try {
            // Reads the arguments as alternating keys and values, and a trailing key without a
            // value is dropped. For example, content("gid", "12") gives {"gid":"12"} and
            // content("a") gives {}. org.json's put removes the key when the value is null.
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                content.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, "content: " + e.getMessage());
        }
        return content;
    }

    private void send(TcpRequestConverter<TcpResponse> converter) {
        // The answer is observed on the main thread and bound to the activity's lifecycle through
        // bindLifecycleSelf; transport errors are only logged.
        TcpPipeBus.getInstance().sendTcpCmd(converter)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<TcpResponse>bindLifecycleSelf())
                .subscribe(response -> {
                    JSONObject answer = new JSONObject(response.getContent());
                    String flag = answer.optString("flag");
                    // Any flag other than "001", a missing flag included, passes the answer's
                    // content to handleErrorResult. Answers with "001" are not acted on.
                    if (!"001".equals(flag)) {
                        handleErrorResult(flag, answer.optString("content"), this);
                    }
                }, throwable -> LogUtils.e(TAG, "send: " + throwable));
    }

    /**
     * 房间里的 socket 命令: {"t", "ic", "content": {..., "ak"}}
     */
    static class RoomCommandConverter extends TcpRequestConverter<TcpResponse> {

        private final String type;
        private final JSONObject content;

        RoomCommandConverter(String type, JSONObject content) {
            this.type = type;
            this.content = content;
        }

        @Override
        public TcpRequest convert(Bundle data) {
            try {
                // The auth key is read from the pipe's bundle when the command is converted, not
                // when it is built, and it is placed inside content.
                content.put("ak", data.getString("auth_key"));
                JSONObject json = new JSONObject();
                // For example, sendJoinLotteryGame("12") becomes {"t":"lottery_join","ic":app
                // info,"content":{"gid":"12","ak":key}} before generateCommand wraps it.
                json.put("t", type);
                json.put("ic", AppInfoUtils.getAppInfo());
                json.put("content", content);
                return new TcpRequest(generateCommand(json));
            } catch (JSONException e) {
                LogUtils.e(TAG, "convert: " + e.getMessage());
                return new TcpRequest("");
            }
        }
    }
}
