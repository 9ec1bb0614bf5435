/*
 * Shared base for the multi-person room pages: it keeps the host activity, adds the fly-screen and
 * effects layers into their containers, feeds the bottom bar height to the effects offset and
 * subscribes to room business data. When room info arrives it is stored in mWrapRoomInfo and
 * handed to setWrapRoomInfoData; the subclass builds its socket in startCreateSocket, and
 * createChatMsgSocket then notifies the registered callbacks. It also plays the dynamic background
 * video, sends socket commands with a toast on refusal, and offers helpers for activity state and
 * auto-disposed subscriptions.
 */
package cn.v6.multivideo.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.VoiceBackgroundBean;
import com.v6.room.bean.WrapRoomInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CallStateBean;
import cn.v6.garnetro.listener.OnChatMsgSocketCallBack;
import cn.v6.garnetro.ui.phone.BaseRoomFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.CallUserListBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.V6ExoVideoView;
import cn.v6.room.layer.effects.EffectsCommunicationViewModel;

/**
 * 多人房间(相亲视频房、语音房)页面的基类: 宿主 Activity 和根布局, 房间里的确认弹窗;
 * 宿主把房间信息放进 RoomBusinessViewModel 后交给子类 (setWrapRoomInfoData),
 * 聊天 socket 由子类按房间类型建立 (startCreateSocket).
 */
public abstract class MultiBaseRoomFragment<T extends ViewDataBinding> extends BaseRoomFragment<T> {

    protected BaseFragmentActivity mBaseActivity;
    protected ViewGroup mRootView;
    /**
     * 房间里的确认弹窗(关播、进其他房间、下麦跳转)
     */
    protected DialogUtils mRoomDialogUtils;
    /**
     * 动态背景的视频和它的作者、时长, 子类在自己的布局里找到它们
     */
    protected V6ExoVideoView v6ExoVideoView;
    protected TextView tvDynamicAlias;
    protected TextView tvDynamicTime;
    /**
     * 正在放的动态背景
     */
    private String dynamicBackgroundUrl;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // 多人房间的宿主都是 BaseFragmentActivity: 房间级的 use case 从它取
        mBaseActivity = (BaseFragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both dialog helpers need the activity, so they are built here, after onAttach has run.
        mDialogUtils = new DialogUtils(requireActivity());
        mRoomDialogUtils = new DialogUtils(requireActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Layers are added through the child fragment manager, so they are tied to this page
        // rather than to the activity.
        addRoomLayer(view, R.id.fl_fly_layer, "/flyscreen/multi");
        addRoomLayer(view, R.id.fl_effects_layer, "/effects/multi");
        View bottomBar = view.findViewById(R.id.multi_bottom_view);
        if (bottomBar != null) {
            // 进场特效离底部的距离: 放在底部栏之上
            EffectsCommunicationViewModel effectsViewModel = new ViewModelProvider(this).get(EffectsCommunicationViewModel.class);
            // Every relayout pushes the bar's current height, bottom minus top, as the offset; a
            // bar laid out from 1800 to 1920 gives 120.
            bottomBar.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                    effectsViewModel.getSetOffset().setValue(bottom - top));
        }
        // Observers use getViewLifecycleOwner, so they are registered here, after the view exists,
        // and not in onCreate.
        initViewModelObserve();
    }

    /**
     * 房间的飞屏层、特效层 (path): 放进布局里它的容器 (有这个容器的房间页). 层从这个页面取它们的通信 ViewModel
     */
    private void addRoomLayer(View view, int containerId, String path) {
        // Pages whose layout lacks the container get no layer; commitAllowingStateLoss lets the
        // add go through even after state has been saved.
        if (view.findViewById(containerId) != null) {
            getChildFragmentManager().beginTransaction()
                    .add(containerId, (Fragment) ARouter.getInstance().build(path).navigation()).commitAllowingStateLoss();
        }
    }

    /**
     * 订阅房间的业务数据; 子类先调 super 再加自己的. 房间信息在页面 onStart 之后才送达,
     * 那时 onViewCreated 里的初始化已经完成
     */
    public void initViewModelObserve() {
        mRoomBusinessViewModel.getWrapRoomInfo().observe(getViewLifecycleOwner(), wrapRoomInfo -> {
            // Null values are ignored, so a cleared value does not wipe the room info already
            // stored.
            if (wrapRoomInfo == null) {
                return;
            }
            mWrapRoomInfo = wrapRoomInfo;
            setWrapRoomInfoData();
        });
        // 房间里的入口(飞屏...)要去另一个房间: 交给页面换过去 (showEnterRoomDialog)
        mRoomBusinessViewModel.getShowEnterRoom().observe(getViewLifecycleOwner(), showEnterRoom -> {
            if (showEnterRoom != null) {
                // The value is cleared before acting so the request is handled once and is not
                // delivered again when the observer reattaches.
                mRoomBusinessViewModel.getShowEnterRoom().setValue(null);
                showEnterRoomDialog(showEnterRoom);
            }
        });
    }

    /**
     * 房间信息(mWrapRoomInfo)到了或换了, 用它布置页面
     */
    public abstract void setWrapRoomInfoData();

    /**
     * 按房间信息里的背景(getVoiceBackground)布置页面的背景; 这里是动态背景, 子类加上自己的背景图
     */
    public void setVoiceBackground() {
        // With no room info this passes null, which hides the video and both labels.
        setDynamicBackground(mWrapRoomInfo == null ? null : mWrapRoomInfo.getVoiceBackground());
    }

    /**
     * 背景有视频时循环播放它(同一个视频不重新开始), 显示它的作者和时长; 没有视频时收起这些
     */
    protected void setDynamicBackground(VoiceBackgroundBean bean) {
        String url = bean == null ? null : bean.getMp4url();
        boolean hasVideo = !TextUtils.isEmpty(url);
        if (v6ExoVideoView != null) {
            v6ExoVideoView.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
            // No url: the video view is hidden and its player torn down.
            if (!hasVideo) {
                v6ExoVideoView.destory();
            } else if (!url.equals(dynamicBackgroundUrl)) {
                v6ExoVideoView.setUrl(url, null);
            }
        }
        // Remembered only while a video plays, so the same url coming back after a stop calls
        // setUrl again.
        dynamicBackgroundUrl = hasVideo ? url : null;
        showDynamicText(tvDynamicAlias, hasVideo ? bean.getAlias() : null);
        // A time of "0" counts as none, so bean time "0" hides the time label while "15" shows it.
        showDynamicText(tvDynamicTime, hasVideo && !"0".equals(bean.getTime()) ? bean.getTime() : null);
    }

    private static void showDynamicText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
            // Null or empty text hides the label; any other text shows it.
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 按房间信息建立这个房间类型的聊天 socket (存到 mChatMsgSocket)
     */
    public abstract void startCreateSocket(WrapRoomInfo wrapRoomInfo);

    /**
     * 登录用户变了重连时也走子类的 socket
     */
    @Override
    protected void createChatMsgSocket(String anchorUid) {
        startCreateSocket(mWrapRoomInfo);
        // Callbacks fire only if the subclass actually stored a socket in startCreateSocket.
        if (mChatMsgSocket != null) {
            processSocketListenerSet();
        }
    }

    /**
     * socket 建好: 通知注册了的页面
     */
    @Override
    public void processSocketListenerSet() {
        // Each registered callback hears onCreateSocket, in list order.
        for (OnChatMsgSocketCallBack callBack : mOnChatMsgSocketCallBacks) {
            callBack.onCreateSocket();
        }
    }

    /**
     * 连麦用户变了, 记到房间的业务数据里
     */
    @Override
    public void processLiveTypeChange(CallStateBean callBean) {
        if (callBean != null) {
            // Only the call state's user list is kept; a null bean changes nothing.
            mRoomBusinessViewModel.setMCallUserList(callBean.getUserlist());
        }
    }

    /**
     * 进房认证后: 主播本人(utype 9)在自己的房间里
     */
    @Override
    public void processSpeakStateChange(AuthKeyBean authKeyBean, boolean subIsCommonAdmin) {
        // A null bean or any utype other than 9 stores false.
        mRoomBusinessViewModel.setLoginUserInOwnRoom(authKeyBean != null && authKeyBean.getUtype() == 9);
    }

    @Override
    public List<CallUserListBean> getCallUserListForAll() {
        return mRoomBusinessViewModel.getCallUserListForAll();
    }

    /**
     * 发一条聊天 socket 命令; 服务端拒绝时(flag 不是 "001")提示它的原因
     */
    public void sendTcpCmd(TcpRequestConverter<?> converter) {
        // Results come back on the main thread for the toast, the subscription is dropped at
        // ON_DESTROY, and errors are only logged.
        TcpPipeBus.getInstance().sendTcpCmd(converter)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(this::showRefusal, throwable -> LogUtils.e("MultiBaseRoomFragment", "sendTcpCmd: " + throwable));
    }

    private void showRefusal(TcpResponse response) throws JSONException {
        // A reply that is not JSON throws here; RxJava routes that to the error consumer, which
        // logs it.
        JSONObject answer = new JSONObject(response.getContent());
        // For example {"flag":"002","content":"full"} shows "full"; flag "001" or an empty content
        // shows nothing.
        if (!"001".equals(answer.optString("flag")) && !TextUtils.isEmpty(answer.optString("content"))) {
            ToastUtils.showToast(answer.optString("content"));
        }
    }

    /**
     * 宿主还在: 已经挂上, 没有关闭也没有销毁
     */
    public boolean checkActivityEnable() {
        Activity activity = getActivity();
        // Unlike isActivityFinish, this also rejects a destroyed activity.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public boolean isActivityFinish() {
        Activity activity = getActivity();
        // A detached page counts as finished; only isFinishing is checked here, not isDestroyed.
        return activity == null || activity.isFinishing();
    }

    /**
     * 到给定的生命周期事件时取消订阅
     */
    public <R> AutoDisposeConverter<R> bindLifecycle(Lifecycle.Event untilEvent) {
        // The scope is this fragment's lifecycle and ends at untilEvent, for example ON_DESTROY as
        // sendTcpCmd uses it.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, untilEvent));
    }
}
