/*
 * Runs a call's video publishing session on the shared Agora worker thread: it joins a channel
 * using the settings in a ConfigMessage and passes engine events on to the callback stored in that
 * message. In camera mode a CameraCallDisplay draws the camera on the given GLSurfaceView. In
 * picture mode SecretFBORender draws a still bitmap, and the surface is redrawn every 100 ms while
 * publishing. startCallPublish stores the config and registers this object for engine events,
 * stopCallPublish unregisters it and leaves the channel, and errors 1001/1002 run stop then start
 * again after a growing delay.
 */
package cn.v6.garnetro.v6streamer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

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
import com.taldevo.camera.CameraProxy;
import com.taldevo.display.BaseCameraDisplay;
import com.taldevo.display.CameraCallDisplay;
import com.taldevo.listener.OnCameraListener;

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

public class AgoraHandler implements AGEventHandler, IMessageManager {

    private final String TAG = "********"
            + AgoraHandler.class.getSimpleName();
    /**
     * Taken from the AgoraManager singleton; every engine operation here goes through it, and
     * destory tears it down through the same manager.
     */
    private WorkerThread mWorkerThread;
    /**
     * Set only by startCallPublish after its checks pass, then reused by each restart; each event
     * forward checks it through isCallback, and destory resets and clears it.
     */
    private ConfigMessage mConfigConfig;
    /**
     * Highest number of back-to-back 1001/1002 errors that get an automatic restart before the
     * error is passed to the callback.
     */
    private static final int AGORA_RESET_COUNT_MAX = 3;
    /**
     * Counts 1001/1002 errors since the last join success; onJoinChannelSuccess sets it back to 0
     * only when a callback is present.
     */
    private int reCount = 0;
    private CompositeDisposable mCompositeDisposable;//控制rxjava订阅
    private boolean isSurfaceDestroy = false;
    /**
     * 显示本地图像
     */
    private GLSurfaceView glSurfaceView;
    /**
     * True only when built with the picture constructor; it switches start, stop, pause and resume
     * to picture-mode behaviour.
     */
    public boolean isFacePicture;

    /**
     * Stays null in picture mode or when the camera constructors get a null surface, so each
     * camera method checks it first.
     */
    public CameraCallDisplay mCameraAgoraDisplay = null;


    /**
     * Created once by initFboPicture and destroyed on the GL thread in destory.
     */
    private SecretFBORender fboRender;
    /**
     * Handle for the picture load so destory can cancel a request that is still running.
     */
    private Disposable mImageDisposable;

    /**
     * Camera mode with a listener for camera events.
     */
    public AgoraHandler(Activity context,
                        GLSurfaceView glSurfaceView,
                        OnCameraListener cameraListener) {
        mWorkerThread = AgoraManager.getInstance().getWorkerThread();
        mCompositeDisposable = new CompositeDisposable();
        initSurfaceView(context, glSurfaceView, cameraListener);
    }

    /**
     * Camera mode without a camera listener.
     */
    public AgoraHandler(Activity context,
                        GLSurfaceView glSurfaceView) {
        mWorkerThread = AgoraManager.getInstance().getWorkerThread();
        mCompositeDisposable = new CompositeDisposable();
        initSurfaceView(context, glSurfaceView, null);
    }

    /**
     * Picture mode; isFacePicture is set here, so no CameraCallDisplay is ever made for this
     * instance.
     */
    public AgoraHandler(BaseFragmentActivity activity, final GLSurfaceView glSurfaceView, String picturePath) {
        mWorkerThread = AgoraManager.getInstance().getWorkerThread();
        mCompositeDisposable = new CompositeDisposable();
        isFacePicture = true;

        initFboPicture(activity, glSurfaceView, picturePath);
    }


    /**
     * Sets up the surface only once, guarded by the fboRender null check, as a GLES 2 surface
     * drawn by SecretFBORender. The picture loads asynchronously: on success a downscaled
     * ARGB_8888 bitmap from the local path goes to the renderer, and on any error the bundled
     * default drawable is used instead.
     */
    private void initFboPicture(final BaseFragmentActivity activity, final GLSurfaceView glSurfaceView, String picturePath) {
        LogUtils.d(TAG, "startAgoraPublish");
        this.glSurfaceView = glSurfaceView;
        if (fboRender == null) {
            fboRender = new SecretFBORender();
            fboRender.setRtcEngine(mWorkerThread.getRtcEngine());
            glSurfaceView.setEGLContextClientVersion(2);
            glSurfaceView.setRenderer(fboRender);
            // With RENDERMODE_WHEN_DIRTY, a frame is drawn only when requestRender is called,
            // which is why startCallPicturePublish drives redraws with a timer.
            glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            //暂停时保留EGL上下文
            glSurfaceView.setPreserveEGLContextOnPause(true);
            mImageDisposable = V6ImageLoader.getInstance().requestImageLocalPath(Uri.parse(picturePath), activity.getHolderId()).subscribeWith(new DisposableObserver<V6ImageInfo>() {
                @Override
                public void onNext(V6ImageInfo imageInfo) {
                    //下载成功
                    Bitmap bitmap = BitmapUtils.getSmallBitmapFromLocalPath(imageInfo.getPath(), Bitmap.Config.ARGB_8888);
                    fboRender.setBitmap(bitmap);
                }

                @Override
                public void onError(Throwable e) {
                    //下载失败使用默认图片
                    Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.call_veil_preview_b);
                    fboRender.setBitmap(bitmap);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * 设置视频窗口
     *
     * @param glSurfaceView
     * @param cameraListener
     */
    private void initSurfaceView(Activity activity,
                                 GLSurfaceView glSurfaceView,
                                 OnCameraListener cameraListener) {
        // A null surface leaves mCameraAgoraDisplay null, so the camera methods below only log or
        // return defaults.
        if (glSurfaceView == null) {
            LogUtils.e(TAG, "initSurfaceView : glSurfaceView is NULL");
            return;
        }
        mCameraAgoraDisplay = new CameraCallDisplay(activity, glSurfaceView, cameraListener);
    }

    /**
     * Guard used before every forward to the callback: it returns false and logs when publishing
     * has not started or the config has no callback, so events that arrive early or late are
     * dropped.
     */
    private boolean isCallback() {
        if (mConfigConfig == null || mConfigConfig.mCallback == null) {
            LogUtils.d(TAG, "isCallback [" + mConfigConfig + "]");
            return false;
        }
        return true;
    }

    /**
     * Passes an engine error code to the callback unchanged, or drops it when there is no
     * callback.
     */
    private void sendError(int error) {
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onError(error);
    }

    @Override
    public void onRestartPreview() {
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onRestartPreview();
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {

    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {

    }

    @Override
    public void onStreamPublished(String url, int error) {
        LogUtils.d(TAG, "onStreamPublished");
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.d(TAG, "onJoinChannelSuccess : " + channel + " : " + uid);
        if (!isCallback()) {
            return;
        }
        // The retry counter is reset only after the early return, so a join success with no
        // callback leaves earlier failures counted.
        reCount = 0;
        mConfigConfig.mCallback.onJoinChannelSuccess(channel, uid, elapsed);
    }

    /**
     * Errors 1001 and 1002 schedule a restart, and every other code goes straight to the callback.
     * Example: the first 1001 makes reCount 1 and restarts after 3 s, the second after 6 s, the
     * third after 9 s; the fourth makes reCount 4, which is above 3, so it is reported. Later ones
     * are also reported until a join success resets the count.
     */
    @Override
    public void onError(int error) {
        LogUtils.d(TAG, "onError : " + error);
        switch (error) {
            case 1001:
            case 1002:
                if (++reCount > AGORA_RESET_COUNT_MAX) {
                    sendError(error);
                } else {
                    // 延迟 reCount * 3 秒后重新发布一次
                    mCompositeDisposable.add(Observable.timer(reCount * 3, TimeUnit.SECONDS)
                            .observeOn(Schedulers.io())
                            .subscribeWith(new DisposableObserver<Long>() {
                                @Override
                                public void onNext(@io.reactivex.annotations.NonNull Long aLong) {
                                    LogUtils.d(TAG, "onNext----" + System.currentTimeMillis() + "====" + Thread.currentThread().getName());
                                    // Restart reuses the saved config, so if destory has cleared
                                    // it in the meantime, startCallPublish returns -1 and nothing
                                    // is rejoined.
                                    stopCallPublish();
                                    SystemClock.sleep(20);
                                    startCallPublish(mConfigConfig);
                                }

                                @Override
                                public void onError(@io.reactivex.annotations.NonNull Throwable throwable) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            }));
                }
                break;
            default:
                sendError(error);
                break;
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsedTime) {
        LogUtils.d(TAG, "onUserJoined : " + uid);
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onUserJoined(uid, elapsedTime);
    }

    @Override
    public void onConnectionLost() {
        LogUtils.d(TAG, "onConnectionLost");
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onConnectionLost();
    }

    @Override
    public void onConnectionInterrupted() {
        LogUtils.d(TAG, "onConnectionInterrupted : ");
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onConnectionInterrupted();
    }

    @Override
    public void onConnectionBanned() {

    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.d(TAG, "onRejoinChannelSuccess : ");
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onRejoinChannelSuccess(channel, uid, elapsed);
    }

    /**
     * Token requests and channel-key requests both reach the callback as onRequestChannelKey.
     */
    @Override
    public void onRequestToken() {
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onRequestChannelKey();
    }

    @Override
    public void onRequestChannelKey() {
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onRequestChannelKey();
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        LogUtils.d(TAG, "onFirstRemoteVideoDecoded : " + uid);
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        LogUtils.d(TAG, "onUserOffline : " + uid);
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onUserOffline(uid, reason);
    }

    @Override
    public void onCameraError() {
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onCameraError();
    }

    @Override
    public void onCameraSizeChange() {
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onCameraSizeChange();
    }

    @Override
    public void onInitBeautyError(int error) {
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onInitBeautyError(error);
    }

    /**
     * 更新频道密钥
     *
     * @param channelKey
     */
    public void renewChannelKey(String channelKey) {
        // Empty or null keys are ignored. The key is also written into the config so later
        // restarts join with it, which means startCallPublish must have set mConfigConfig before
        // this is called.
        if (TextUtils.isEmpty(channelKey)) {
            LogUtils.e(TAG, "renewChannelKey : channelKey is NULL");
            return;
        }
        mConfigConfig.mChannelKey = channelKey;
        mWorkerThread.renewChannelKey(channelKey);
    }

    /**
     * 本地音频静音
     *
     * @param localMute
     */
    public void setLocalMute(boolean localMute) {
        // Mutes or unmutes only the local audio stream sent to the channel.
        mWorkerThread.muteLocalAudioStream(localMute);
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtils.d(TAG, "handleMessage : " + msg.what);
        switch (msg.what) {
            // Message code 0 runs the same stop, 20 ms pause and start with the saved config as
            // the error retry; other codes are logged and ignored.
            case 0:
                stopCallPublish();
                SystemClock.sleep(20);
                startCallPublish(mConfigConfig);
                break;
            default:
                break;

        }

    }

    /**
     * Returns -1 for a null canvas and 0 once the canvas has been handed to the worker thread.
     */
    public int setupRemoteVideo(VideoCanvas videoCanvas) {
        LogUtils.d(TAG, "setupRemoteVideo : ");
        if (videoCanvas == null) {
            LogUtils.e(TAG, "setupRemoteVideo videoCanvas is NULL");
            return -1;
        }
        mWorkerThread.setupRemoteVideo(videoCanvas);
        return 0;
    }


    /**
     * Draws one frame right away, then one every 100 ms on the main thread. The subscription joins
     * mCompositeDisposable so stopPublisPicture and destory cancel it; each call starts another
     * interval of its own.
     */
    public void startCallPicturePublish() {
        LogUtils.d(TAG, "startTimer");
        glSurfaceView.requestRender();

        Observable.interval(100, TimeUnit.MILLISECONDS)   //每100ms刷新一次
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        LogUtils.d(TAG, "glview ----");
                        glSurfaceView.requestRender();
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * 开始发布视频流
     *
     * @param configMessage
     * @return
     */
    public int startCallPublish(ConfigMessage configMessage) {
        LogUtils.d(TAG, "startCallPublish : ");
        if (configMessage == null) {
            LogUtils.d(TAG, "startCallPublish : evenConfig is null");
            return -1;
        }

        if (TextUtils.isEmpty(configMessage.mChannel)) {
            LogUtils.e(TAG, "startCallPublish : [" + configMessage + "] [" + configMessage.mChannel + "]");
            return -2;
        }

        mConfigConfig = configMessage;

        LogUtils.d(TAG, "startCallPublish : [" + mConfigConfig.mCallback + "]");

        mWorkerThread.eventHandler().addEventHandler(this);
        LogUtils.d(TAG, "startCallPublish : uid " + mConfigConfig.mUid);

        mWorkerThread.setClientRole(mConfigConfig.mClientRole, "");
        // isEx selects the custom width, height, frame rate and bitrate; otherwise the preset
        // profile number is used.
        if (mConfigConfig.isEx) {
            //传入自定义的分辨率
            mWorkerThread.setVideoProfileEx(mConfigConfig.mExWidth, mConfigConfig.mExHeight, mConfigConfig.mExFramerate,
                    mConfigConfig.mExBitrate);
        } else {
            //使用预设的分辨率
            mWorkerThread.setVideoProfile(mConfigConfig.mVideoProfile, true);
        }
        LogUtils.d(TAG, "startCallPublish : [" + mConfigConfig.mChannelKey + "]");
        //加入频道
        mWorkerThread.joinChannel(mConfigConfig.mChannelKey, mConfigConfig.mChannel,
                mConfigConfig.mOptionalInfo, mConfigConfig.mUid);


        // Picture mode starts redrawing only after the join request, and stopCallPublish cancels
        // it again.
        if (isFacePicture) {
            startCallPicturePublish();
        }
        return 0;
    }

    /**
     * 停止发布视频流
     */
    public void stopCallPublish() {
        LogUtils.d(TAG, "stopCallPublish : ");
        String channelId = "";
        if (mConfigConfig != null) {
            LogUtils.d(TAG, "stopCallPublish : " + mConfigConfig.mChannel);
            channelId = mConfigConfig.mChannel;
        }
        if (isFacePicture) {
            stopPublisPicture();
        }

        mWorkerThread.eventHandler().removeEventHandler(this);
        mWorkerThread.leaveChannel(channelId);


    }

    /**
     * 停止发布静态视频流
     */
    public void stopPublisPicture() {
        // clear() cancels the redraw interval and any pending retry timer but, unlike dispose(),
        // leaves the container usable for the next start.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }


    /**
     * 前后台切换时调用
     */
    public void onPause() {
        // Picture mode has no camera display to pause, so it returns early.
        if (isFacePicture) {
            return;
        }
        if (mCameraAgoraDisplay == null) {
            LogUtils.d(TAG, "onResume : mCameraAgoraDisplay is NULL");
            return;
        }
        mCameraAgoraDisplay.onPause();
    }

    /**
     * 从后台回到前台时调用
     */
    public void onResume() {
        // Picture mode has no camera display to resume.
        if (isFacePicture) {
            return;
        }
        if (mCameraAgoraDisplay == null) {
            LogUtils.d(TAG, "onResume : mCameraAgoraDisplay is NULL");
            return;
        }
        mCameraAgoraDisplay.onResume();
    }

    /**
     * 释放资源
     */
    public void destory() {
        // The saved config is reset and dropped first, so a retry timer that still fires cannot
        // restart with it. The worker thread is then shut down through AgoraManager, and pending
        // timers and the picture load are cancelled.
        if (mConfigConfig != null) {
            mConfigConfig.reset();
            mConfigConfig = null;
        }

        AgoraManager.getInstance().deInitWorkerThread();

        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }

        if (mImageDisposable != null) {
            mImageDisposable.dispose();
            mImageDisposable = null;
        }

        if (fboRender != null && glSurfaceView != null) {
            // queueEvent runs the renderer's cleanup on the GL thread, where its GL resources
            // live.
            glSurfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    fboRender.onDestory();
                }
            });
        }

        if (mCameraAgoraDisplay != null) {
            mCameraAgoraDisplay.destroy();
        }
    }

    /**
     * 前后摄像头切换
     */
    public void changeCamera() {
        if (mCameraAgoraDisplay == null) {
            LogUtils.e(TAG, "changeCamera : mCameraAgoraDisplay is NULL");
            return;
        }
        LogUtils.d(TAG, "changeCamera : change");
        mCameraAgoraDisplay.onChangeCamera();
    }

    /**
     * 是否前置摄像头
     *
     * @return
     */
    public boolean isFrontCamera() {
        // Returns false when there is no camera display, or when the display has no camera proxy
        // yet.
        BaseCameraDisplay baseCameraDisplay = mCameraAgoraDisplay;
        CameraProxy cameraProxy = null;
        if (baseCameraDisplay != null) {
            cameraProxy = baseCameraDisplay.mCameraProxy;
            if (cameraProxy != null) {
                return cameraProxy.isFrontCamera();
            }
        }
        return false;
    }

    /**
     * 主动释放摄像头
     */
    public void releaseCamera() {
        // Destroys the camera display but keeps the reference, so later calls still reach that
        // destroyed display.
        if (mCameraAgoraDisplay != null) {
            mCameraAgoraDisplay.destroy();
        }
    }

    /**
     * 镜像
     *
     * @param local
     * @param mirror
     */
    public void setMirror(boolean local, boolean mirror) {
        // Passes both mirror flags to the camera display; it does nothing when there is no
        // display.
        if (mCameraAgoraDisplay != null) {
            mCameraAgoraDisplay.setMirror(local, mirror);
        }
    }

    /**
     * 设置本地视频的编码像素并重置摄像头
     */
    public void setLocalVideo(int width, int height) {
        // Stores the new encode size, then resets the camera so the size is used; without a
        // display it only logs.
        if (mCameraAgoraDisplay == null) {
            LogUtils.d(TAG, "setLocalVideo : repeat setting surfaceView");
            return;
        }
        mCameraAgoraDisplay.setCodePixel(width, height);
        mCameraAgoraDisplay.resetCamera();
    }
}
