/*
 * Runs one side of a two-party video call through V6CallHandler, using the io.agora RTC SDK,
 * inside a fragment. A CallConnnectBean and a top padding travel in the fragment arguments.
 * onActivityCreated then runs a fixed chain: initView builds the views, initData creates and
 * configures the handler, adjustPlayerLayout sizes the surfaces, startPublish starts the stream,
 * and finally the PublishCallBack hears onCallSuccess. SDK events such as joins, leaves and errors
 * come back through the AGEventHandler methods, which either bind the remote view or forward error
 * codes to the same callback. Lifecycle methods pass resume, pause and destroy on to the handler,
 * which is set to null once destroyed.
 */
package cn.v6.garnetro.ui.fragment.room;

import android.annotation.SuppressLint;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.IPublish;
import cn.v6.garnetro.v6streamer.live.PublishCallBack;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.CallConnnectBean;
import cn.v6.garnetro.v6library.bean.LayoutBean;
import cn.v6.garnetro.v6library.bean.V6LayoutUserListBean;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6streamer.V6CallHandler;
import cn.v6.garnetro.v6streamer.agora.model.AGEventHandler;
import cn.v6.garnetro.v6streamer.bean.V6CallConfigBean;
import cn.v6.garnetro.v6streamer.bean.V6LayoutBean;
import cn.v6.garnetro.v6streamer.live.V6CallStreamCallback;
import cn.v6.garnetro.view.interfaces.OnRoomTypeChangeListener;
import cn.v6.garnetro.viewmodel.RoomLiveControlViewModel;

import com.taldevo.listener.OnCameraListener;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.video.VideoCanvas;

import java.util.List;

/**
 * 此类中是推流的代码  目前使用的是声网服务
 */
public class CallPublishFragment extends BaseFragment implements AGEventHandler, IPublish, OnRoomTypeChangeListener {

    public static final String logTag = CallPublishFragment.class.getSimpleName();
    /**
     * Passed to startPublish from onActivityCreated; nothing in this class assigns it, and
     * startPublish does not read its argument.
     */
    public String extraInfo = "";
    /**
     * renderRemoteUi ignores events for this uid; this class never assigns it, so it stays 0.
     */
    public int uid = 0;
    public PublishCallBack callBack;
    /**
     * Set by pasuePublish and cleared by resumePublish, so a resume only restarts a stream that
     * was actually paused.
     */
    public boolean publishPaused = false;
    public GLSurfaceView localSurfaceView;
    public BaseFragmentActivity activity;
    public LinearLayout playerContainer;
    public SurfaceView publishSurface;
    public View rootView;
    public OnCameraListener cameraListener;
    /**
     * initData reads this from the arguments, then adjustPlayerLayout adds the status bar padding,
     * so initData must run first.
     */
    public int playerTopPadding;
    public RoomLiveControlViewModel liveControlViewModel;
    /**
     * Records which V6CallHandler constructor initData used; only the constructor without the
     * image receives this fragment as its event handler.
     */
    public boolean hasLianmengImg;
    public V6CallHandler callHandler;
    public V6CallConfigBean callConfig;

    public static CallPublishFragment newInstance(CallConnnectBean callBean) {
        // A padding of 0 means adjustPlayerLayout adds no status bar offset.
        return newInstance(callBean, 0);
    }

    public static CallPublishFragment newInstance(CallConnnectBean callBean, int playerTopPadding) {
        CallPublishFragment fragment = new CallPublishFragment();
        Bundle bundle = new Bundle();
        // The keys "content" and "topPadding" must match the ones initData reads back.
        bundle.putSerializable("content", callBean);
        bundle.putInt("topPadding", playerTopPadding);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.publish_fragment_agora, null);
        return rootView;
    }

    @Override
    public void addPublishCallBack(PublishCallBack callBack) {
        LogUtils.d(logTag, "addPublishCallBack : ");
        this.callBack = callBack;
    }

    @Override
    public boolean isFrontCamera() {
        // Reports false while no handler exists, for example when initData returned early or after
        // onDestroy.
        return callHandler != null && callHandler.isFrontCamera();
    }

    @Override
    public boolean isPublish() {
        return true;
    }

    @Override
    public void changeCamera() {
        LogUtils.d(logTag, "changeCamera : ");
        // Not null-guarded, so callers must wait until initData has created callHandler.
        callHandler.changeCamera();
    }

    /**
     * 渲染远端用户 这里必须是同时只有一个用户 如果有两个用户 该处会显示错乱
     *
     * @param uid     用户id
     * @param offline 用户是否离线
     */
    public final void renderRemoteUi(final int uid, final boolean offline) {
        // Hops to the UI thread because the work changes view visibility and binds a SurfaceView.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(logTag, "mUid " + CallPublishFragment.this.uid + " : doRenderRemoteUi " + uid);
                if (CallPublishFragment.this.uid == uid) {
                    return;
                }
                int result;
                if (callHandler == null) {
                    LogUtils.d(logTag, "doRenderRemoteUi : mAgoraHandler is NULL");
                    return;
                }
                // Only one publishSurface exists. An offline user is detached by binding a null
                // view for its uid, and an online user takes over the shared surface, so two
                // remote users at once would fight over it.
                if (offline) {
                    publishSurface.setVisibility(View.INVISIBLE);
                    result = callHandler.setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                } else {
                    publishSurface.setVisibility(View.VISIBLE);
                    result = callHandler.setupRemoteVideo(new VideoCanvas(publishSurface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                }
                LogUtils.d(logTag, "doRenderRemoteUi : " + result);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must be a BaseFragmentActivity, or this cast throws.
        activity = (BaseFragmentActivity) getActivity();
        LogUtils.d(logTag, "onActivityCreated : ");
        // Order matters: initData needs the views from initView, and adjustPlayerLayout and
        // startPublish need the padding and handler that initData sets.
        initView();
        initData();
        adjustPlayerLayout();

        startPublish(extraInfo);
        initViewModel();
        // Fires even when initData returned early and startPublish did nothing.
        if (callBack != null) {
            callBack.onCallSuccess();
        }
    }

    public final void initViewModel() {
        liveControlViewModel = new ViewModelProvider(requireActivity()).get(RoomLiveControlViewModel.class);
    }

    /**
     * 调整推流 头像 和 渲染区域的 高度
     */
    public final void adjustPlayerLayout() {
        // A zero padding stays zero; a nonzero one gains the status bar height, so 100 with a
        // status bar padding of 60 becomes 160.
        if (playerTopPadding != 0) {
            playerTopPadding += StatusUtils.getPaddingTop();
        }
        playerContainer.setPadding(0, playerTopPadding, 0, 0);
        int screenWidth = DisPlayUtil.getWidth();
        // Each surface is half the screen wide and 1.5 times that tall. A 1080 px screen gives 540
        // × 810; multiplying before dividing keeps the integer result exact.
        int width = screenWidth / 2;
        int height = width * 3 / 2;
        LogUtils.d(logTag, "height " + height + " : width " + width);
        LogUtils.d(logTag, "mPlayerTopPadding ===" + playerTopPadding);
        // Changes the existing params object of the local view in place; publishSurface instead
        // gets a fresh LinearLayout.LayoutParams below.
        ViewGroup.LayoutParams params = localSurfaceView.getLayoutParams();
        params.width = width;
        params.height = height;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = width;
        layoutParams.height = height;
        publishSurface.setLayoutParams(layoutParams);
    }

    /**
     * 初始化安管的推流参数  和V6CallHandler通用的参数
     */
    public final void initData() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            LogUtils.e(logTag, "initData : arguments is NULL");
            return;
        }

        CallConnnectBean callBean = (CallConnnectBean) arguments.getSerializable("content");

        if (callBean == null) {
            LogUtils.e(logTag, "initData : mCallBean is NULL");
            return;
        }

        // A non-empty image string picks the constructor that takes it; otherwise this fragment is
        // passed in to receive SDK events.
        if (!TextUtils.isEmpty(callBean.getLianmengimg())) {
            callHandler = new V6CallHandler(activity, localSurfaceView, callBean.getLianmengimg());
            hasLianmengImg = true;
        } else {
            hasLianmengImg = false;
            callHandler = new V6CallHandler(activity, localSurfaceView, this);
        }
        playerContainer.removeView(publishSurface);

        // Read only after both null checks pass, so missing arguments or a missing bean leave
        // playerTopPadding at 0.
        playerTopPadding = arguments.getInt("topPadding", 0);
        LayoutBean layout = callBean.getLayout();
        V6LayoutBean.V6PlBean publish = new V6LayoutBean.V6PlBean();
        V6LayoutBean.V6PlBean live = new V6LayoutBean.V6PlBean();
        // A missing layout, live section or publish section leaves that V6PlBean with its default
        // field values.
        if (layout != null) {
            LayoutBean.LiveBean liveBean = layout.getLive();
            if (liveBean != null) {
                live.width = Integer.valueOf(liveBean.getWidth());
                live.height = Integer.valueOf(liveBean.getHeight());
                live.bitrate = Integer.valueOf(liveBean.getBitrate());
                live.framerate = Integer.valueOf(liveBean.getFramerate());
            }
            LayoutBean.PublishBean publishBean = layout.getPublish();
            if (publishBean != null) {
                publish.width = Integer.valueOf(publishBean.getWidth());
                publish.height = Integer.valueOf(publishBean.getHeight());
                publish.bitrate = Integer.valueOf(publishBean.getBitrate());
                publish.framerate = Integer.valueOf(publishBean.getFramerate());
            }
        }
        callConfig = new V6CallConfigBean();
        V6LayoutBean layoutBean = new V6LayoutBean();
        callConfig.layout = layoutBean;
        layoutBean.live = live;
        layoutBean.publish = publish;
        List<V6LayoutUserListBean> userlist = null;
        if (callBean.getLayout() != null) {
            userlist = callBean.getLayout().getUserlist();
        }

        layoutBean.userlist = userlist;

        String loginUid = UserInfoUtils.getLoginUID();
        callConfig.uid = loginUid;
        callConfig.uploadip = callBean.getUploadip();
        callConfig.encpass = Provider.readEncpass();
        callConfig.streamname = callBean.getFlvtitle();
        int index = -1;
        String anchorUid = null;
        // index becomes the login user's position, and anchorUid becomes the uid of the last entry
        // that is not the login user; for [A, me] that gives index 1 and anchorUid A. loginUid
        // must be non-null here.
        if (userlist != null && userlist.size() > 0) {

            for (int i = 0; i < userlist.size(); i++) {
                if (loginUid.equals(userlist.get(i).getUid())) {
                    index = i;
                } else {
                    anchorUid = userlist.get(i).getUid();
                }
            }
        }

        // With no other participant, the method stops before the surface is attached, the channel
        // is set or any callback is registered, leaving the handler created but not configured.
        if (TextUtils.isEmpty(anchorUid)) {
            return;
        }
        playerContainer.removeView(publishSurface);
        LogUtils.d(logTag, "initData : curr position " + index);
        // 发送方
        if (index == 0) {
            LogUtils.e(logTag, "发起方");
            playerContainer.addView(publishSurface);
        } else {
            LogUtils.e(logTag, "接收方");
            playerContainer.addView(publishSurface, 0);
        }

        String channel = callBean.getChannel();
        callConfig.channel = channel;
        // callConfig must be complete, channel included, before being handed to the handler
        // together with the now-attached surface.
        callHandler.setCallPublish(callConfig, publishSurface);
        //设置连麦回调
        callHandler.setV6CallStreamCallback(new V6CallStreamCallback() {
            @Override
            public void onCallChangeIp(String oldIp, String newIp) {
                final String oldIpTemp = oldIp;
                final String newIpTemp = newIp;
                // IP changes are delivered to callBack on the UI thread, while onCallError below
                // is forwarded on whichever thread the handler calls from.
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
                    notifyCallChangeIp(oldIpTemp, newIpTemp);
                });
            }

            @Override
            public void onCallError(int code) {
                if (callBack != null) {
                    callBack.onCallError(code);
                }
            }
        });

    }

    private void notifyCallChangeIp(String oldIp, String newIp) {
        if (callBack != null) {
            callBack.onCallChangeIp(oldIp, newIp);
        }
    }

    /**
     * 初始化推流用的surface
     */
    public final void initView() {
        playerContainer = (LinearLayout) rootView.findViewById(R.id.ll_agora);
        localSurfaceView = (GLSurfaceView) rootView.findViewById(R.id.gsv_agora_local);
        // Created but not attached; initData decides whether and where it joins playerContainer.
        publishSurface = new SurfaceView(getActivity());
    }

    @Override
    public void onCameraError() {
        LogUtils.d(logTag, "onCameraError :");
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {

    }

    @Override
    public void onStreamPublished(String url, int error) {

    }

    @Override
    public void onCameraSizeChange() {
        LogUtils.d(logTag, "onCameraSizeChange : ");
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.d(logTag, "onJoinChannelSuccess : " + channel + " : " + uid);
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.d(logTag, "onRejoinChannelSuccess : " + channel);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        LogUtils.d(logTag, "onUserOffline : " + uid);
        // A departed user's remote view is detached.
        renderRemoteUi(uid, true);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        LogUtils.d(logTag, "onUserJoined : " + uid);
        // A joining user is bound to publishSurface.
        renderRemoteUi(uid, false);
    }

    @Override
    public void onRequestChannelKey() {
        LogUtils.d(logTag, "onRequestChannelKey");
        if (callBack == null) {
            LogUtils.d(logTag, "onRequestChannelKey : ");
            return;
        }
        // A channel key request is reported as code 109. onError filters out 109, so this method
        // and onRequestToken are the only paths by which 109 reaches callBack.
        callBack.onCallError(109);
    }

    @Override
    public void onConnectionLost() {
        LogUtils.d(logTag, "onConnectionLost : ");
    }

    @Override
    public void onConnectionInterrupted() {
        LogUtils.d(logTag, "onConnectionInterrupted : ");
    }

    @Override
    public void onConnectionBanned() {

    }

    @Override
    public void onRequestToken() {
        LogUtils.d(logTag, "onRequestChannelKey");
        if (callBack == null) {
            LogUtils.d(logTag, "onRequestChannelKey : ");
            return;
        }
        // Same handling as onRequestChannelKey.
        callBack.onCallError(109);
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        LogUtils.d(logTag, "onFirstRemoteVideoDecoded : " + uid);
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {

    }

    @Override
    public void onError(int err) {
        LogUtils.d(logTag, "onError : " + err);
        if (callBack == null) {
            LogUtils.d(logTag, "onError : mCallBackPublish is NULL");
            return;
        }
        // Codes 109 and 110 are dropped; every other code goes to callBack.
        if (err != 110 && err != 109) {
            callBack.onCallError(err);
        } else {
            LogUtils.d(logTag, "onError : old errorCode : return");
        }
    }

    @Override
    public void stopPublishByServer() {
        LogUtils.d(logTag, "stopPublishByServer : ");
    }

    @Override
    public void stopPublish() {
        LogUtils.d(logTag, "stopPublish : ");
        // Besides stopping the stream, tells the shared view model that the login user went off
        // live; the view model is null before onActivityCreated finishes.
        if (callHandler != null) {
            callHandler.stopCallPublish();
        }
        if (liveControlViewModel != null) {
            liveControlViewModel.offLive(UserInfoUtils.getLoginUID(), false);
        }
    }

    @Override
    public void onInitBeautyError(int error) {
        LogUtils.d(logTag, "onInitBeautyError : ");
        // A beauty plugin failure shows a toast and closes the host activity.
        ToastUtils.showToast(getString(R.string.failed_to_load_effect_plugin));
        if (activity != null) {
            activity.finish();
        }
    }

    public void setLocalMute(boolean isMute) {
        LogUtils.d(logTag, "setLocalMute : " + isMute);
        // Not null-guarded; valid only between initData creating callHandler and onDestroy
        // clearing it.
        callHandler.setLocalMute(isMute);
    }

    @Override
    public void setMute(boolean isMute) {

    }

    @Override
    public void startPublish(String extraInfo) {
        LogUtils.d(logTag, "startPublish : ");
        if (callHandler == null) {
            LogUtils.d(logTag, "startPublish : mAgoraHandler is NULL");
            return;
        }
        // Also used by resumePublish to restart after pasuePublish.
        callHandler.startCallPublish();
    }

    @Override
    public void pasuePublish() {
        LogUtils.d(logTag, "pasuePublish : ");
        if (callHandler == null) {
            LogUtils.d(logTag, "startPublish : mAgoraHandler is NULL");
            return;
        }
        // The flag is set only once the handler has actually stopped, so resumePublish never
        // restarts a stream that was never stopped.
        callHandler.stopCallPublish();
        publishPaused = true;
    }

    @Override
    public void resumePublish() {
        LogUtils.d(logTag, "resumePublish : ");
        // Restarts only after a pause; calling it otherwise does nothing.
        if (publishPaused) {
            startPublish("");
            publishPaused = false;
        }
    }


    @Override
    public void onRestartPreview() {
        if (cameraListener != null) {
            cameraListener.onRestartPreview();
        }
    }

    @Override
    public void setOnOnCameraCallBack(OnCameraListener listener) {
        this.cameraListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(logTag, "onResume");
        // Forwarded so the handler can follow the fragment's resume; the guard covers both the
        // time before initData and the time after onDestroy.
        if (callHandler != null) {
            callHandler.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(logTag, "onPause : ");
        if (callHandler != null) {
            callHandler.onPause();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d(logTag, "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(logTag, "destroy");
        if (callHandler != null) {
            // The stream is stopped before the handler is destroyed. Setting the field to null
            // then makes the guarded methods, such as setMirror and isFrontCamera, do nothing
            // afterwards.
            callHandler.stopCallPublish();
            callHandler.destory();
            callHandler = null;
        }
    }

    /**
     * 设置是否使用镜像
     *
     * @param local  本地镜像
     * @param remote 远端镜像
     */
    @Override
    public void setMirror(boolean local, boolean remote) {
        // Does nothing until the handler exists.
        if (callHandler != null) {
            callHandler.setMirror(local, remote);
        }
    }

    @Override
    public void onRoomTypeChange(int type) {
        // Room type changes are only logged.
        LogUtils.d(logTag, "onRoomTypeChange");
    }
}
