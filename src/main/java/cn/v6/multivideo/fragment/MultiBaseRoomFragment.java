package cn.v6.multivideo.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.WrapRoomInfo;

import java.util.List;

import cn.v6.garnetro.bean.CallStateBean;
import cn.v6.garnetro.listener.OnChatMsgSocketCallBack;
import cn.v6.garnetro.ui.phone.BaseRoomFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.CallUserListBean;
import cn.v6.garnetro.v6library.utils.DialogUtils;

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

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // 多人房间的宿主都是 BaseFragmentActivity: 房间级的 use case 从它取
        mBaseActivity = (BaseFragmentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDialogUtils = new DialogUtils(requireActivity());
        mRoomDialogUtils = new DialogUtils(requireActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModelObserve();
    }

    /**
     * 订阅房间的业务数据; 子类先调 super 再加自己的. 房间信息在页面 onStart 之后才送达,
     * 那时 onViewCreated 里的初始化已经完成
     */
    public void initViewModelObserve() {
        mRoomBusinessViewModel.getWrapRoomInfo().observe(getViewLifecycleOwner(), wrapRoomInfo -> {
            if (wrapRoomInfo == null) {
                return;
            }
            mWrapRoomInfo = wrapRoomInfo;
            setWrapRoomInfoData();
        });
    }

    /**
     * 房间信息(mWrapRoomInfo)到了或换了, 用它布置页面
     */
    public abstract void setWrapRoomInfoData();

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
        if (mChatMsgSocket != null) {
            processSocketListenerSet();
        }
    }

    /**
     * socket 建好: 通知注册了的页面
     */
    @Override
    public void processSocketListenerSet() {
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
            mRoomBusinessViewModel.setMCallUserList(callBean.getUserlist());
        }
    }

    /**
     * 进房认证后: 主播本人(utype 9)在自己的房间里
     */
    @Override
    public void processSpeakStateChange(AuthKeyBean authKeyBean, boolean subIsCommonAdmin) {
        mRoomBusinessViewModel.setLoginUserInOwnRoom(authKeyBean != null && authKeyBean.getUtype() == 9);
    }

    @Override
    public List<CallUserListBean> getCallUserListForAll() {
        return mRoomBusinessViewModel.getCallUserListForAll();
    }

    /**
     * 宿主还在: 已经挂上, 没有关闭也没有销毁
     */
    public boolean checkActivityEnable() {
        Activity activity = getActivity();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public boolean isActivityFinish() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    /**
     * 到给定的生命周期事件时取消订阅
     */
    public <R> AutoDisposeConverter<R> bindLifecycle(Lifecycle.Event untilEvent) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, untilEvent));
    }
}
