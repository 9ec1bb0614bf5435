/*
 * Base fragment for a live room page. It keeps the room ids, takes shared room state from
 * activity-scoped view models, and owns the room's chat socket. createChatMsgSocket builds at most
 * one socket, and its callbacks are posted to the main-thread handler. There the auth key goes
 * into RoomBusinessViewModel before the abstract processSpeakStateChange runs, errors become
 * toasts, and live state patches mWrapRoomInfo. Pages register through addChatMsgSocketListener to
 * hear when the socket is created. onDestroy stops the socket and clears both listener lists.
 */
package cn.v6.garnetro.ui.phone;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.common.base.ui.BaseBindingFragment;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.LiveStateBean;
import com.v6.room.bean.LiveinfoBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.v6.callv2.viewmodel.RoomConnectSeatViewModel;
import cn.v6.garnetro.bean.AnchorPrompt;
import cn.v6.garnetro.bean.CallStateBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.listener.OnChatMsgSocketCallBack;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.OnRoomTypeChangeListener;
import cn.v6.player.viewmodel.RoomLayerInteractViewModel;

/**
 * 一个直播间的页面基类: 持有房间号和主播、房间的业务数据, 建立和关闭房间的聊天 socket, 并把 socket 建好
 * 的消息通知给房间里注册的页面. 宿主 Activity 在返回键、关闭时回调 onBackPressed / onActivityFinish.
 */
public abstract class BaseRoomFragment<T extends ViewDataBinding> extends BaseBindingFragment<T> implements RoomActivityBusinessable {

    private static final String TAG = "BaseRoomFragment";

    /**
     * 房间号
     */
    protected String rid;
    /**
     * 主播 uid
     */
    protected String ruid;
    protected WrapRoomInfo mWrapRoomInfo;
    /**
     * 房间里各页面共享的业务数据, 按 Activity 取
     */
    protected RoomBusinessViewModel mRoomBusinessViewModel;
    protected RoomConnectSeatViewModel mRoomConnectSeatViewModel;
    protected RoomLayerInteractViewModel mRoomLayerInteractViewModel;
    protected ChatMsgSocket mChatMsgSocket;
    /**
     * socket 建立后要通知的页面
     */
    protected final List<OnChatMsgSocketCallBack> mOnChatMsgSocketCallBacks = new CopyOnWriteArrayList<>();
    /**
     * 房间展示类型变化要通知的页面
     */
    protected final List<OnRoomTypeChangeListener> mTypeChangeListeners = new CopyOnWriteArrayList<>();
    /**
     * 房间的展示类型, 还没有确定时为 -1
     */
    protected int mClientRoomType = -1;
    /**
     * 主播的直播类型, 如 "52" 为彩票房
     */
    protected String mLiveType = "";
    protected DialogUtils mDialogUtils;
    protected final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are scoped to the activity, so all room fragments in the same activity
        // share one instance of each.
        mRoomBusinessViewModel = new ViewModelProvider(requireActivity()).get(RoomBusinessViewModel.class);
        mRoomConnectSeatViewModel = new ViewModelProvider(requireActivity()).get(RoomConnectSeatViewModel.class);
        // Until room info arrives the ids are the ones the room was opened with.
        rid = mRoomBusinessViewModel.getAnchorRid();
        ruid = mRoomBusinessViewModel.getAnchorUid();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set only once the view exists, so it is still null in onCreate.
        mRoomLayerInteractViewModel = new ViewModelProvider(requireActivity()).get(RoomLayerInteractViewModel.class);
    }

    @Override
    public void onDestroy() {
        // The socket is stopped before the listeners are dropped. Pending handler posts are
        // cleared only by onActivityFinish.
        stopChatMsgSocket();
        mOnChatMsgSocketCallBacks.clear();
        mTypeChangeListeners.clear();
        super.onDestroy();
    }

    /**
     * 房间号和主播 uid 取当前房间信息里的
     */
    protected void setIds() {
        // Without room info the ids keep the values from onCreate or from the last call.
        if (mWrapRoomInfo != null && mWrapRoomInfo.getRoominfoBean() != null) {
            rid = mWrapRoomInfo.getRoominfoBean().getRid();
            ruid = mWrapRoomInfo.getRoominfoBean().getId();
        }
    }

    /**
     * 当前用户在这个房间里的权限随进房认证下发; socket 已经建立时重新认证一次
     */
    protected void getUserPermission() {
        if (mChatMsgSocket != null) {
            // The new key arrives through onSocketInit and onSocketAuthKey; with no socket nothing
            // is requested.
            mChatMsgSocket.getAuthKey();
        }
    }

    /**
     * 要进的房间无效: 没有房间号和主播, 或者就是当前房间
     */
    protected boolean isEnterRoomInvalid(String enterRid, String enterUid) {
        // Example with rid "100" and ruid "200": ("100", "") and ("", "200") are invalid, both
        // empty is invalid, and ("300", "400") is valid. A uid match alone is enough even when the
        // rids differ.
        if (TextUtils.isEmpty(enterRid) && TextUtils.isEmpty(enterUid)) {
            return true;
        }
        return (!TextUtils.isEmpty(enterRid) && enterRid.equals(rid))
                || (!TextUtils.isEmpty(enterUid) && enterUid.equals(ruid));
    }

    /**
     * 进房认证时下发的权限, 还没有认证时为空的权限
     */
    public AuthKeyBean getAuthKeyBean() {
        // Never null: a missing view model or an unset value gives a fresh empty bean, which is
        // not stored.
        AuthKeyBean authKeyBean = mRoomBusinessViewModel == null ? null : mRoomBusinessViewModel.getAuthKeyBean().getValue();
        return authKeyBean == null ? new AuthKeyBean() : authKeyBean;
    }

    /**
     * 注册 socket 建立的通知; socket 已经建好时立即通知
     */
    public void addChatMsgSocketListener(OnChatMsgSocketCallBack listener) {
        if (listener == null || mOnChatMsgSocketCallBacks.contains(listener)) {
            return;
        }
        mOnChatMsgSocketCallBacks.add(listener);
        if (mChatMsgSocket != null) {
            listener.onCreateSocket();
        }
    }

    /**
     * 建立房间的聊天 socket, 已经建立时不再建立
     */
    protected void createChatMsgSocket(String anchorUid) {
        // At most one socket: a second call does nothing until stopChatMsgSocket clears the field.
        if (mChatMsgSocket != null) {
            return;
        }
        // The socket connects with the login uid and rid; anchorUid only feeds this log.
        LogUtils.d(TAG, "createChatMsgSocket rid=" + rid + " ruid=" + anchorUid);
        mChatMsgSocket = new ChatMsgSocket(new ChatSocketCallBackImpl() {
            @Override
            public void onSocketInit(AuthKeyBean bean) {
                // Posting moves the callback to the main thread, where onSocketAuthKey can call
                // LiveData.setValue, which must run on the main thread.
                handler.post(() -> onSocketAuthKey(bean));
            }

            @Override
            public void receiveError(ErrorBean error) {
                super.receiveError(error);
                handler.post(() -> showSocketMsg(error));
            }

            @Override
            public void onLiveStateReceive(LiveStateBean liveStateBean) {
                handler.post(() -> processliveState(liveStateBean));
            }

            @Override
            public void onLiveTypeChangeReceive(CallStateBean callStateBean) {
                handler.post(() -> processLiveTypeChange(callStateBean));
            }
        }, UserInfoUtils.getLoginUID(), rid);
        // The field is already set here, so a listener that registers during this loop is notified
        // once, by addChatMsgSocketListener.
        for (OnChatMsgSocketCallBack callBack : mOnChatMsgSocketCallBacks) {
            callBack.onCreateSocket();
        }
        processSocketListenerSet();
    }

    private void onSocketAuthKey(AuthKeyBean bean) {
        mRoomBusinessViewModel.getAuthKeyBean().setValue(bean);
        // The key reaches the shared view model before the subclass sees it, so getAuthKeyBean
        // already returns it inside processSpeakStateChange. The flag is true only for a non-null
        // bean with utype 7.
        processSpeakStateChange(bean, bean != null && bean.getUtype() == 7);
    }

    public void stopChatMsgSocket() {
        if (mChatMsgSocket != null) {
            mChatMsgSocket.stopChatService();
            mChatMsgSocket = null;
        }
    }

    /**
     * socket 返回的错误提示给用户
     */
    protected void showSocketMsg(ErrorBean error) {
        // An error without content shows nothing.
        if (error != null && !TextUtils.isEmpty(error.getContent())) {
            ToastUtils.showToast(error.getContent());
        }
    }

    /**
     * 开播/下播: 开播时把新的拉流地址记到房间信息里
     */
    protected void processliveState(LiveStateBean liveStateBean) {
        if (liveStateBean == null || mWrapRoomInfo == null || mWrapRoomInfo.getLiveinfoBean() == null) {
            return;
        }
        // Only content "0" leaves the live info alone. Any other value, null included, copies both
        // titles and the video type.
        if (!"0".equals(liveStateBean.getContent())) {
            LiveinfoBean liveinfoBean = mWrapRoomInfo.getLiveinfoBean();
            liveinfoBean.setFlvtitle(liveStateBean.getFlvtitle());
            liveinfoBean.setSecflvtitle(liveStateBean.getSecflvtitle());
            liveinfoBean.setVideotype(liveStateBean.getVideotype());
        }
    }

    /**
     * 登录用户变了, 用新的身份重新连接聊天 socket
     */
    public void processChatSocketReconnect() {
        // Always builds a fresh socket, even when none existed, and reads the login uid again for
        // it.
        stopChatMsgSocket();
        createChatMsgSocket(ruid);
    }

    /**
     * 开始/结束连麦
     */
    public abstract void processLiveTypeChange(CallStateBean callBean);

    public abstract void processAnchorPrompt(AnchorPrompt anchorPrompt);

    /**
     * socket 建好, 各页面已经注册了自己的消息回调
     */
    public abstract void processSocketListenerSet();

    /**
     * 进房认证完成, 带当前用户的发言权限
     *
     * @param subIsCommonAdmin 当前用户是否是房间的普通管理员
     */
    public abstract void processSpeakStateChange(AuthKeyBean authKeyBean, boolean subIsCommonAdmin);

    /**
     * 宿主 Activity 关闭前调用
     */
    public void onActivityFinish() {
        // Drops every pending post, so socket callbacks still in the queue do not run once the
        // host finishes.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 宿主收起房间、用户要离开这个房间时调用; 子类在这里上报离开房间
     */
    public void closeDrawerLayout() {
        LogUtils.d(TAG, "closeDrawerLayout rid: " + rid);
    }

    /**
     * 宿主 Activity 的返回键, 返回 true 表示房间已经处理
     */
    public boolean onBackPressed() {
        // The default false leaves the back press to the host.
        return false;
    }

    @Override
    public ChatMsgSocket getChatSocket() {
        return mChatMsgSocket;
    }

    @Override
    public WrapRoomInfo getWrapRoomInfo() {
        return mWrapRoomInfo;
    }

    @Override
    public String getUid() {
        return ruid;
    }
}
