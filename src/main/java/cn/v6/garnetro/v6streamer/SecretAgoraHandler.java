/*
 * Relays a video call engine's events to an app callback while publishing a still privacy picture
 * instead of the camera. Either constructor sets up a GLSurfaceView with an offscreen renderer fed
 * one bitmap, taken from a drawable or from a local image path. startCallPublish stores the
 * ConfigMessage, registers this object for engine events, sets role and video profile, joins the
 * channel and starts a 200 ms redraw timer; stopCallPublish stops the timer and leaves. Relay
 * methods forward only when both config and callback exist. Errors 1001 and 1002 trigger delayed
 * rejoins, up to three in a row.
 */
package cn.v6.garnetro.v6streamer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.agora.manager.AgoraManager;
import cn.v6.garnetro.v6streamer.agora.manager.ConfigMessage;
import cn.v6.garnetro.v6streamer.agora.manager.IMessageManager;
import cn.v6.garnetro.v6streamer.agora.model.AGEventHandler;
import cn.v6.garnetro.v6streamer.agora.model.WorkerThread;
import cn.v6.garnetro.v6streamer.agora.radio.SecretFBORender;

import com.common.base.image.V6ImageInfo;
import com.common.base.image.V6ImageLoader;
import com.taldevo.display.CameraCallDisplay;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SecretAgoraHandler implements AGEventHandler, IMessageManager {
    private final String TAG = "SecretAgoraHandler";
    /**
     * Upper bound on automatic rejoin attempts for the retried error codes; the fourth consecutive
     * one is passed to the callback instead.
     */
    private static final int AGORA_RESET_COUNT_MAX = 3;	//断开重连次数
    /**
     * Taken from the AgoraManager singleton when the object is built; every channel, role,
     * profile, key and mute call goes through it.
     */
    private WorkerThread mWorkerThread = AgoraManager.getInstance().getWorkerThread();
    /**
     * Counts retried errors since the last successful join; onError increments it and scales the
     * retry delay by it, and onJoinChannelSuccess resets it to zero.
     */
    private int reCount = 0;    //当前链接次数
    /**
     * Both constructors set this true; while true, publishing also drives the picture renderer and
     * onPause/onResume leave the camera alone.
     */
    public boolean isFacePicture;
    /**
     * Last config accepted by startCallPublish; the restart paths in handleMessage and onError
     * reuse it, and destory resets and drops it.
     */
    private ConfigMessage mConfigConfig;    //设置信息
    public CameraCallDisplay mCameraAgoraDisplay = null;//相机
    /**
     * Holds both the picture redraw timer and any pending retry timers, so clearing it stops all
     * of them at once.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private SecretFBORender fboRender;//图片render
    private GLSurfaceView glSurfaceView;//隐私
    private Disposable mImageDisposable;

    /**
     * Uses a drawable resource as the privacy picture.
     */
    public SecretAgoraHandler(BaseFragmentActivity activity, GLSurfaceView glSurfaceView, @DrawableRes int resId) {
        this.isFacePicture = true;
        initFboPicture(activity, glSurfaceView, resId);
    }

    /**
     * 初始化fbo
     * @param glSurfaceView
     * @param resId
     */
    private void initFboPicture(BaseFragmentActivity activity, GLSurfaceView glSurfaceView,@DrawableRes int resId){
        LogUtils.d(TAG, "startAgoraPublish");
        this.glSurfaceView = glSurfaceView;
        // Only the first call configures the view; GLSurfaceView accepts setRenderer only once per
        // instance.
        if (null == fboRender) {
            fboRender = new SecretFBORender();
            // The renderer is handed the worker thread's engine before the view is given the
            // renderer.
            fboRender.setRtcEngine(mWorkerThread.getRtcEngine());

            //告诉GLSurfaceView，我们需要使用OpendGLES 2.0版本，这个必须放在setRender()方法前面执行
            glSurfaceView.setEGLContextClientVersion(2);
            //设置渲染器（重要步骤）,里面实现了OpenGLES的三个回调方法
            glSurfaceView.setRenderer(fboRender);
            // In this mode the view draws only when requestRender is called, which is why
            // startCallPicturePublish keeps requesting frames.
            glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

            // Asks the view to keep its EGL context across pause, so the renderer's GL state can
            // survive the activity pausing.
            glSurfaceView.setPreserveEGLContextOnPause(true);

            // Decoded synchronously on the calling thread, before any call is published.
            Bitmap bm = BitmapFactory.decodeResource(activity.getResources(), resId);
            fboRender.setBitmap(bm);
        }
    }

    /**
     * 是否有回调
     *
     * @return
     */
    private boolean isCallback() {
        // Guard shared by every relay method: false when no config has been stored yet or it
        // carries no callback, so events before startCallPublish or after destory are only logged.
        if (null == mConfigConfig || null == mConfigConfig.mCallback) {
            LogUtils.d(TAG, "isCallback [" + mConfigConfig + "]");
            return false;
        }
        return true;
    }

    /**
     * 通知错误信息
     *
     * @param code
     */
    private void sendError(int code) {
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onError(code);
    }

    /**
     * 切换摄像头
     */
    public void changeCamera() {
        if (null == mCameraAgoraDisplay) {
            LogUtils.e(TAG, "changeCamera : mCameraAgoraDisplay is NULL");
            return;
        }
        LogUtils.d(TAG, "changeCamera : change");
        mCameraAgoraDisplay.onChangeCamera();
    }

    /**
     * 资源销毁
     */
    public void destory() {
        // The config is reset and dropped first, so events arriving during teardown fail
        // isCallback and are not relayed.
        if (null != mConfigConfig) {
            mConfigConfig.reset();
            mConfigConfig = null;
        }

        AgoraManager.getInstance().deInitWorkerThread();
        if (null != mCompositeDisposable) {
            // Clearing disposes the picture timer and any pending retry timer; the field is then
            // nulled.
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
        if (null != mImageDisposable) {
            mImageDisposable.dispose();
            mImageDisposable = null;
        }
        // The renderer's teardown is queued onto the GL thread, since GL objects must be released
        // on the thread that owns the context.
        if (null != fboRender && null != glSurfaceView) {
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    fboRender.onDestory();
                }
            });
        }
        if (null != mCameraAgoraDisplay) {
            mCameraAgoraDisplay.destroy();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtils.d(TAG, "handleMessage : " + msg.what);
        // A message with what 0 restarts the call: leave, wait 20 ms, then join again with the
        // stored config.
        if (msg.what == 0) {
            stopCallPublish();
            SystemClock.sleep(20);
            startCallPublish(mConfigConfig);
        }
    }

    /**
     * 是否前置摄像头
     *
     * @return
     */
    public boolean isFrontCamera() {
        // False whenever the display or its camera proxy is absent.
        return mCameraAgoraDisplay != null && mCameraAgoraDisplay.mCameraProxy != null
                && mCameraAgoraDisplay.mCameraProxy.isFrontCamera();
    }

    /**
     * 摄像头错误（本地媒体端错误）
     */
    @Override
    public void onCameraError() {
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onCameraError();
    }

    /**
     * 录制视频尺寸改变
     */
    @Override
    public void onCameraSizeChange() {
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onCameraSizeChange();
    }

    /**
     * AGORA链接中断
     */
    @Override
    public void onConnectionInterrupted() {
        LogUtils.d(TAG, "onConnectionInterrupted : ");
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onConnectionInterrupted();
    }

    /**
     * 链接丢失
     */
    @Override
    public void onConnectionLost() {
        LogUtils.d(TAG, "onConnectionLost");
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onConnectionLost();
    }

    /**
     * 错误信息
     *
     * @param err
     */
    @Override
    public void onError(int err) {
        LogUtils.d(TAG, "onError : " + err);
        // Only these two codes are retried; every other code goes straight to the callback through
        // sendError.
        if (err == 1001 || err == 1002) {
            // Pre-increment: errors one to three schedule a retry, the fourth goes to sendError,
            // and no further retry is scheduled until a successful join resets the count.
            if (++reCount > AGORA_RESET_COUNT_MAX) {
                sendError(err);
                return;
            }
            // A one-shot timer, so each error causes one restart.
            mCompositeDisposable.add(Observable
                    .timer(reCount*3, TimeUnit.SECONDS)
                    .observeOn(Schedulers.io())
                    .subscribeWith(new DisposableObserver<Long>() {
                        // Fires on an io thread after reCount*3 seconds, so the first, second and
                        // third retries wait 3, 6 and 9 seconds before leaving and rejoining with
                        // the stored config.
                        @Override
                        public void onNext(@NonNull Long aLong) {
                            LogUtils.d(TAG, "onNext----" + System.currentTimeMillis() + "====" + Thread.currentThread().getName());
                            stopCallPublish();
                            SystemClock.sleep(20);
                            startCallPublish(mConfigConfig);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    })
            );
        } else {
            sendError(err);
        }
    }

    /**
     * 第一帧获取成功
     *
     * @param uid
     * @param width
     * @param height
     * @param elapsed
     */
    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        LogUtils.d(TAG, "onFirstRemoteVideoDecoded : " + uid);
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
    }

    /**
     * 美颜错误信息
     *
     * @param resultCode
     */
    @Override
    public void onInitBeautyError(int resultCode) {
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onInitBeautyError(resultCode);
    }

    /**
     * 加入链接成功
     *
     * @param channel
     * @param uid
     * @param elapsed
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.d(TAG, "onJoinChannelSuccess : " + channel + " : " + uid);
        if (!isCallback()) {
            return;
        }
        // Resetting here gives later failures the full three retries again.
        reCount = 0;
        mConfigConfig.mCallback.onJoinChannelSuccess(channel, uid, elapsed);
    }

    /**
     * 停止摄像头
     */
    public void onPause() {
        // In picture mode the camera is not paused, matching onResume.
        if (isFacePicture) {
            return;
        }
        if (null == mCameraAgoraDisplay) {
            LogUtils.d(TAG, "onResume : mCameraAgoraDisplay is NULL");
            return;
        }
        mCameraAgoraDisplay.onPause();
    }

    /**
     * 重新加入频道
     *
     * @param channel
     * @param uid
     * @param elapsed
     */
    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.d(TAG, "onRejoinChannelSuccess : ");
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onRejoinChannelSuccess(channel, uid, elapsed);
    }

    /**
     * 请求 Channel key
     */
    @Override
    public void onRequestChannelKey() {
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onRequestChannelKey();
    }

    /**
     * 刷新token信息
     */
    @Override
    public void onRequestToken() {
        if (!isCallback()) {
            return;
        }
        // A token refresh is forwarded through the same onRequestChannelKey callback as a
        // channel-key request.
        mConfigConfig.mCallback.onRequestChannelKey();
    }

    /**
     * 重启预览
     */
    @Override
    public void onRestartPreview() {
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onRestartPreview();
    }

    /**
     * 继续摄像头
     */
    public void onResume() {
        if (isFacePicture) {
            return;
        }
        if (null == mCameraAgoraDisplay) {
            LogUtils.d(TAG, "onResume : mCameraAgoraDisplay is NULL");
            return;
        }
        mCameraAgoraDisplay.onResume();
    }

    /**
     * 推流回调
     *
     * @param url
     * @param error
     */
    @Override
    public void onStreamPublished(String url, int error) {
        LogUtils.d(TAG, "onStreamPublished");
        //do nothing wait for override
    }

    /**
     * 有人加入
     *
     * @param uid
     * @param elapsed
     */
    @Override
    public void onUserJoined(int uid, int elapsed) {
        LogUtils.d(TAG, "onUserJoined : " + uid);
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onUserJoined(uid, elapsed);
    }

    /**
     * 链接中断
     *
     * @param uid
     * @param reason
     */
    @Override
    public void onUserOffline(int uid, int reason) {
        LogUtils.d(TAG, "onUserOffline : " + uid);
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onUserOffline(uid, reason);
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {

    }

    @Override
    public void onConnectionBanned() {

    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {

    }

    /**
     * 释放摄像头
     */
    public void releaseCamera() {
        if (null != mCameraAgoraDisplay) {
            mCameraAgoraDisplay.destroy();
        }
    }

    /**
     * 重新设置密钥
     *
     * @param channelKey
     */
    public void renewChannelKey(String channelKey) {
        // Null or empty keys are rejected; otherwise the key is stored in the config, so a later
        // restart joins with it, and then sent to the engine.
        if (TextUtils.isEmpty(channelKey)) {
            LogUtils.e(TAG, "renewChannelKey : channelKey is NULL");
            return;
        }
        mConfigConfig.mChannelKey = channelKey;
        mWorkerThread.renewChannelKey(channelKey);
    }

    /**
     * 设置静音
     *
     * @param isMute
     */
    public void setLocalMute(boolean isMute) {
        mWorkerThread.muteLocalAudioStream(isMute);
    }

    /**
     * 设置分辨率
     *
     * @param width
     * @param height
     */
    public void setLocalVideo(int width, int height) {
        if (null == mCameraAgoraDisplay) {
            LogUtils.d(TAG, "setLocalVideo : repeat setting surfaceView");
            return;
        }
        // The new encoding size is set first and then the camera is reset.
        mCameraAgoraDisplay.setCodePixel(width, height);
        mCameraAgoraDisplay.resetCamera();
    }

    /**
     * 设置镜像
     *
     * @param isHoriMirror
     * @param isVecMirror
     */
    public void setMirror(boolean isHoriMirror, boolean isVecMirror) {
        if (null != mCameraAgoraDisplay) {
            mCameraAgoraDisplay.setMirror(isHoriMirror, isVecMirror);
        }
    }

    /**
     * 设置远程视频
     *
     * @param videoCanvas
     * @return
     */
    public int setupRemoteVideo(VideoCanvas videoCanvas) {
        LogUtils.d(TAG, "setupRemoteVideo : ");
        if (null == videoCanvas) {
            LogUtils.e(TAG, "setupRemoteVideo videoCanvas is NULL");
            // Returns -1 only for a null canvas and 0 otherwise; the worker thread's own result is
            // not reported.
            return -1;
        }
        mWorkerThread.setupRemoteVideo(videoCanvas);
        return 0;
    }

    /**
     * 开启推图片保护隐私图片
     */
    public void startCallPicturePublish() {
        LogUtils.d(TAG, "startTimer");
        // Draws one frame at once, since the interval's first tick comes only after 200 ms.
        glSurfaceView.requestRender();
        // Because the view renders only when dirty, this asks for a frame every 200 ms, five per
        // second; the subscription joins mCompositeDisposable in onSubscribe, so stopPublisPicture
        // and destory end it.
        Observable.interval(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Long value) {
                        LogUtils.d(TAG, "glview ----");
                        glSurfaceView.requestRender();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 初始化链接
     *
     * @param evenConfig
     * @return
     */
    public int startCallPublish(ConfigMessage evenConfig) {
        // Returns -1 for a null config, -2 for an empty channel name, and 0 once the join is
        // requested; the engine's own result is not checked.
        LogUtils.d(TAG, "startCallPublish : ");
        if (null == evenConfig) {
            LogUtils.d(TAG, "startCallPublish : evenConfig is null");
            return -1;
        }
        if (TextUtils.isEmpty(evenConfig.mChannel)) {
            LogUtils.e(TAG, "startCallPublish : [" + evenConfig + "] [" + evenConfig.mChannel + "]");
            return -2;
        }
        // Stored before joining, so callbacks during the join pass isCallback and the retry paths
        // reuse this config.
        mConfigConfig = evenConfig;

        // Registration on the next line happens before the join, so join events reach this object.
        LogUtils.d(TAG, "startCallPublish : [" + evenConfig.mCallback + "]");

        //链接agora服务
        mWorkerThread.eventHandler().addEventHandler(this);

        LogUtils.d(TAG, "startCallPublish : uid " + evenConfig.mUid);
        // Role and profile are set before joinChannel; with isEx the explicit width, height, frame
        // rate and bitrate are used instead of the preset profile.
        mWorkerThread.setClientRole(evenConfig.mClientRole, "");

        if (evenConfig.isEx) {
            mWorkerThread.setVideoProfileEx(evenConfig.mExWidth, evenConfig.mExHeight, evenConfig.
                    mExFramerate, evenConfig.mExBitrate);
        } else {
            //设置分辨率
            mWorkerThread.setVideoProfile(evenConfig.mVideoProfile, true);
        }

        //加入频道
        LogUtils.d(TAG, "startCallPublish : [" + evenConfig.mChannelKey + "]");
        mWorkerThread.joinChannel(evenConfig.mChannelKey, evenConfig.mChannel, evenConfig.mOptionalInfo, evenConfig.mUid);

        //判断是否开启图片保护
        if (isFacePicture) {
            // Starts the redraw timer that keeps the privacy picture flowing while in the channel.
            startCallPicturePublish();
        }
        return 0;
    }

    /**
     * 注销链接
     */
    public void stopCallPublish() {
        LogUtils.d(TAG, "stopCallPublish : ");
        // An empty channel name is passed to leaveChannel when no config was ever stored.
        String channel = "";
        if (null != mConfigConfig) {
            LogUtils.d(TAG, "stopCallPublish : " + mConfigConfig.mChannel);
            channel = mConfigConfig.mChannel;
        }
        if (isFacePicture) {
            stopPublisPicture();
        }
        // Unregisters before leaving; handleMessage and the retry timer register again through
        // startCallPublish.
        mWorkerThread.eventHandler().removeEventHandler(this);
        mWorkerThread.leaveChannel(channel);
    }

    /**
     * 停止保护隐私
     */
    public void stopPublisPicture() {
        if (null != mCompositeDisposable) {
            // Clearing disposes every subscription in the composite, including pending retry
            // timers from onError, and the composite stays usable afterwards.
            mCompositeDisposable.clear();
        }
    }

    /**
     * Uses an image at a local path or URI as the privacy picture, loaded asynchronously.
     */
    public SecretAgoraHandler(BaseFragmentActivity activity, GLSurfaceView glSurfaceView, String picturePath) {

        this.isFacePicture = true;
        initFboPicture(activity, glSurfaceView, picturePath);
    }

    /**
     * Same view setup as the resource variant; only the bitmap source differs.
     */
    private void initFboPicture(BaseFragmentActivity activity, GLSurfaceView glSurfaceView, String picturePath) {
        LogUtils.d(TAG, "startAgoraPublish");
        this.glSurfaceView = glSurfaceView;
        if (null == fboRender) {
            fboRender = new SecretFBORender();
            fboRender.setRtcEngine(mWorkerThread.getRtcEngine());

            //告诉GLSurfaceView，我们需要使用OpendGLES 2.0版本，这个必须放在setRender()方法前面执行
            glSurfaceView.setEGLContextClientVersion(2);
            //设置渲染器（重要步骤）,里面实现了OpenGLES的三个回调方法
            glSurfaceView.setRenderer(fboRender);
            glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

            glSurfaceView.setPreserveEGLContextOnPause(true);

            //保护隐私图像

            mImageDisposable = V6ImageLoader.getInstance().requestImageLocalPath(
                    Uri.parse(picturePath),
                    activity.getHolderId())
                    .subscribeWith(new DisposableObserver<V6ImageInfo>() {
                        @Override
                        public void onNext(V6ImageInfo v6ImageInfo) {
                            // Decodes the resolved local file through BitmapUtils with ARGB_8888
                            // and hands it to the renderer; the subscription is kept in
                            // mImageDisposable so destory can cancel the load.
                            Bitmap bm = BitmapUtils.getSmallBitmapFromLocalPath(v6ImageInfo.getPath(), Bitmap.Config.ARGB_8888);
                            fboRender.setBitmap(bm);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On a load failure a bundled drawable is used, so the renderer still
                            // receives a picture.
                            Bitmap bm = BitmapFactory.decodeResource(activity.getResources(), R.drawable.call_veil_preview_b);
                            fboRender.setBitmap(bm);
                        }
                    });
        }
    }

}
