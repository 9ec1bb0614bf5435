/*
 * Publishes a still bitmap as the local video of an Agora RTC call and passes engine events on to
 * a callback supplied in a ConfigMessage. A constructor installs an off-screen renderer on the
 * GLSurfaceView and hands it the worker thread's RTC engine and the bitmap. startCallPublish then
 * stores the config, registers this object for engine events, sets the role and video profile and
 * joins the channel. While isFacePicture is true it also starts a timer that requests a redraw
 * every 200 ms. Engine events are forwarded only while the stored config has a callback, and two
 * error codes cause a delayed stop-and-restart instead. stopCallPublish undoes the registration
 * and leaves the channel, and destory releases the worker thread, the timers, the renderer and the
 * bitmap.
 */
package cn.v6.garnetro.v6streamer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.agora.manager.AgoraManager;
import cn.v6.garnetro.v6streamer.agora.manager.ConfigMessage;
import cn.v6.garnetro.v6streamer.agora.manager.IMessageManager;
import cn.v6.garnetro.v6streamer.agora.model.AGEventHandler;
import cn.v6.garnetro.v6streamer.agora.model.WorkerThread;
import cn.v6.garnetro.v6streamer.agora.radio.SecretFBORender;

import com.taldevo.display.CameraCallDisplay;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class HideVideoStreamAgoraHandler implements AGEventHandler ,IMessageManager {

    private final String TAG = "SecretAgoraHandler";
    /**
     * Config of the current call, set by startCallPublish and cleared only by destory; isCallback
     * reads it before every forwarded event, and both restart paths reuse it.
     */
    private ConfigMessage mConfigConfig;
    /**
     * Initialised when the object is created, before either constructor body runs, so
     * initFboPicture can already fetch the RTC engine from it.
     */
    private WorkerThread mWorkerThread = AgoraManager.getInstance().getWorkerThread();
    private static final int AGORA_RESET_COUNT_MAX = 3;
    /**
     * Counts consecutive retries for the two retried error codes and is reset only by a successful
     * join; with a maximum of 3, the fourth such error in a row goes to sendError.
     */
    private int reCount = 0;
    /**
     * Nothing in this class assigns it, so it stays null unless it is set from outside; every
     * camera method checks it for null first.
     */
    public CameraCallDisplay mCameraAgoraDisplay = null;
    /**
     * Holds both the redraw interval and the retry timers; clear() cancels them all but keeps the
     * composite usable, while destory also nulls it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private GLSurfaceView glSurfaceView;
    private SecretFBORender fboRender;
    /**
     * True by default; it gates the redraw timer in start and stop and turns onResume and onPause
     * into no-ops.
     */
    public boolean isFacePicture = true;
    /**
     * Set only by the Bitmap constructor, so destory recycles a caller-supplied bitmap but not one
     * decoded from a resource.
     */
    private Bitmap mRenderBitmap;

    /**
     * Decodes the drawable resource into the bitmap that the renderer draws.
     */
    public HideVideoStreamAgoraHandler(BaseFragmentActivity context, GLSurfaceView mSurfaceView, @DrawableRes int bitmapId) {
        initFboPicture(context, mSurfaceView,bitmapId);

    }
    public HideVideoStreamAgoraHandler(GLSurfaceView mSurfaceView, Bitmap mBitmap) {
        initFboPicture(mSurfaceView,mBitmap);
    }


    /**
     * GLSurfaceView requires setEGLContextClientVersion before setRenderer and setRenderMode after
     * it, so these calls must stay in this order. In when-dirty mode, frames are drawn only on
     * requestRender, and the EGL context is kept across pause.
     */
    private void initFboPicture(BaseFragmentActivity context, GLSurfaceView mSurfaceView, @DrawableRes int bitmapId) {

        LogUtils.d(TAG, "startAgoraPublish");
        this.glSurfaceView = mSurfaceView;
        if(fboRender == null){
            fboRender = new SecretFBORender();

            fboRender.setRtcEngine(mWorkerThread.getRtcEngine());

            mSurfaceView.setEGLContextClientVersion(2);
            mSurfaceView.setRenderer(fboRender);
            mSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            mSurfaceView.setPreserveEGLContextOnPause(true);

            // The decoded bitmap is not stored in mRenderBitmap, so destory never recycles it.
            Bitmap bitmap= BitmapFactory.decodeResource(context.getResources(), bitmapId);

            fboRender.setBitmap(bitmap);
        }
    }

    /**
     * When the bitmap is null this returns before glSurfaceView is set, so startCallPicturePublish
     * returns without starting a timer and destory skips the renderer teardown.
     */
    private void initFboPicture(GLSurfaceView mSurfaceView, Bitmap mBitmap) {

        LogUtils.d(TAG, "startAgoraPublish");
        if(mBitmap == null){
            return;
        }
        this.mRenderBitmap = mBitmap;
        this.glSurfaceView = mSurfaceView;
        if(fboRender == null){
            fboRender = new SecretFBORender();

            fboRender.setRtcEngine(mWorkerThread.getRtcEngine());

            mSurfaceView.setEGLContextClientVersion(2);
            mSurfaceView.setRenderer(fboRender);
            mSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
            mSurfaceView.setPreserveEGLContextOnPause(true);

            fboRender.setBitmap(mBitmap);
        }
    }

    /**
     * Stores the key in the config so that a later restart joins with it, then passes it to the
     * engine; a null or empty key is logged and ignored. This expects startCallPublish to have set
     * the config first.
     */
    public void renewChannelKey(String channelKey) {
        if (TextUtils.isEmpty(channelKey)) {
            LogUtils.e(TAG, "renewChannelKey : channelKey is NULL");
            return;
        }
        mConfigConfig.mChannelKey = channelKey;
        mWorkerThread.renewChannelKey(channelKey);
    }

    /**
     * Applies the encode size and restarts the camera; it does nothing when there is no camera
     * display.
     */
    public void setLocalVideo(int codeW, int codeH) {
        if (mCameraAgoraDisplay == null) {
            LogUtils.d(TAG, "setLocalVideo : repeat setting surfaceView");
            return;
        }
        mCameraAgoraDisplay.setCodePixel(codeW, codeH);
        mCameraAgoraDisplay.resetCamera();
    }



    /**
     * Requests one frame at once, then one every 200 ms on the main thread. The subscription is
     * added to the composite in onSubscribe, so stopPublisPicture and destory can cancel it.
     */
    public void startCallPicturePublish(){
        LogUtils.d(TAG, "startTimer");
        if (glSurfaceView == null) {
            return;
        }
        glSurfaceView.requestRender();
        Observable.interval(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        LogUtils.d(TAG, "glview ----");
                        glSurfaceView.requestRender();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns 0 on success, -1 for a null config and -2 for an empty channel; on failure nothing
     * is registered or joined.
     */
    public int startCallPublish(ConfigMessage evenConfig) {
        LogUtils.d(TAG, "startCallPublish : ");
        if (evenConfig == null) {
            LogUtils.d(TAG, "startCallPublish : evenConfig is null");
            return -1;
        }
        if (TextUtils.isEmpty(evenConfig.mChannel)) {
            LogUtils.e(TAG, "startCallPublish : [" + evenConfig + "] [" + evenConfig.mChannel + "]");
            return -2;
        }

        mConfigConfig = evenConfig;
        LogUtils.d(TAG, "startCallPublish : [" + evenConfig.mCallback + "]");
        // The handler is registered before joining so that the join callbacks reach this object.
        mWorkerThread.eventHandler().addEventHandler(this);


        LogUtils.d(TAG, "startCallPublish : uid " + evenConfig.mUid);
        mWorkerThread.setClientRole(evenConfig.mClientRole,"");
        // isEx selects explicit width, height, frame rate and bitrate; otherwise a preset profile
        // is used.
        if (evenConfig.isEx) {
            mWorkerThread.setVideoProfileEx(evenConfig.mExWidth, evenConfig.mExHeight, evenConfig.mExFramerate, evenConfig.mExBitrate);
        } else {
            mWorkerThread.setVideoProfile(evenConfig.mVideoProfile, true);
        }

        LogUtils.d(TAG, "startCallPublish : [" + evenConfig.mChannelKey + "]");
        mWorkerThread.joinChannel(evenConfig.mChannelKey, evenConfig.mChannel, evenConfig.mOptionalInfo, evenConfig.mUid);

        if(isFacePicture){
            startCallPicturePublish();
        }

        return 0;
    }

    /**
     * true mutes the local audio stream, false unmutes it.
     */
    public void setLocalMute(boolean status) {
        mWorkerThread.muteLocalAudioStream(status);
    }

    public void setMirror(boolean mirror, boolean mirrorOpsite) {
        if(mCameraAgoraDisplay != null){
            mCameraAgoraDisplay.setMirror(mirror,mirrorOpsite);
        }
    }

    public int setupRemoteVideo(VideoCanvas videoCanvas) {
        LogUtils.d(TAG, "setupRemoteVideo : ");
        if (videoCanvas == null) {
            LogUtils.e(TAG, "setupRemoteVideo videoCanvas is NULL");
            return -1;
        }
        mWorkerThread.setupRemoteVideo(videoCanvas);
        return 0;
    }

    public void changeCamera() {
        if (mCameraAgoraDisplay == null) {
            LogUtils.e(TAG, "changeCamera : mCameraAgoraDisplay is NULL");
            return;
        }
        LogUtils.d(TAG, "changeCamera : change");
        mCameraAgoraDisplay.onChangeCamera();
    }

    /**
     * Leaves the stored channel, or an empty channel name if no call was ever started. Clearing
     * the composite here also cancels any pending retry timer, and after the handler is removed,
     * engine events are no longer forwarded.
     */
    public void stopCallPublish() {
        LogUtils.d(TAG, "stopCallPublish : ");
        String channel = "";
        if (mConfigConfig != null) {
            LogUtils.d(TAG,"stopCallPublish : " + mConfigConfig.mChannel);
            channel = mConfigConfig.mChannel;
        }
        if(isFacePicture){
            stopPublisPicture();
        }
        mWorkerThread.eventHandler().removeEventHandler(this);
        mWorkerThread.leaveChannel(channel);

    }

    public void stopPublisPicture() {
        if(mCompositeDisposable != null){
            mCompositeDisposable.clear();
        }
    }

    /**
     * The config is cleared first, so isCallback drops any late engine events. Renderer teardown
     * is queued onto the GL thread, which owns the EGL context, and the bitmap is recycled only
     * after that event is queued.
     */
    public void destory() {
        if (mConfigConfig != null) {
            mConfigConfig.reset();
            mConfigConfig = null;
        }
        AgoraManager.getInstance().deInitWorkerThread();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();//解除定时任务切回主线程的Disposable
            mCompositeDisposable = null;
        }
        if(fboRender != null && glSurfaceView != null){
            glSurfaceView.queueEvent(() -> fboRender.onDestory());
        }

        if(mRenderBitmap != null && !mRenderBitmap.isRecycled()){
            mRenderBitmap.recycle();
            mRenderBitmap = null;
        }

        if (mCameraAgoraDisplay != null) {
            mCameraAgoraDisplay.destroy();
        }
    }

    /**
     * Returns false when there is no camera display or it has no camera proxy.
     */
    public boolean isFrontCamera() {
        return (mCameraAgoraDisplay != null
                && mCameraAgoraDisplay.mCameraProxy != null) ? mCameraAgoraDisplay.mCameraProxy.isFrontCamera() : false;
    }

    /**
     * In picture mode there is no camera to resume, so this returns at once.
     */
    public void onResume() {
        if(isFacePicture){
            return;
        }
        if (mCameraAgoraDisplay == null) {
            LogUtils.d(TAG, "onResume : mCameraAgoraDisplay is NULL");
            return;
        }
        mCameraAgoraDisplay.onResume();
    }

    public void onPause() {
        if(isFacePicture){
            return;
        }
        if (mCameraAgoraDisplay == null) {
            LogUtils.d(TAG, "onResume : mCameraAgoraDisplay is NULL");
            return;
        }
        mCameraAgoraDisplay.onPause();
    }

    /**
     * Does the same camera step as destory but leaves the field set.
     */
    public void releaseCamera() {
        if (mCameraAgoraDisplay != null) {
            mCameraAgoraDisplay.destroy();
        }
    }
    /**
     * Returns false before any call has started, after destory, or when the config carries no
     * callback.
     */
    private boolean isCallback() {
        if (mConfigConfig == null || mConfigConfig.mCallback == null) {
            LogUtils.d(TAG, "isCallback [" + mConfigConfig + "]");
            return false;
        }
        return true;
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.d(TAG, "onJoinChannelSuccess : " + channel + " : " + uid);
        if (!isCallback()) {
            return;
        }
        // A successful join restores the full retry budget.
        reCount = 0;
        mConfigConfig.mCallback.onJoinChannelSuccess(channel, uid, elapsed);
    }

    @Override
    public void onCameraSizeChange() {
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onCameraSizeChange();
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtils.d(TAG, "onRejoinChannelSuccess : ");
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onRejoinChannelSuccess(channel, uid, elapsed);
    }

    @Override
    public void onCameraError() {
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onCameraError();
    }

    @Override
    public void onInitBeautyError(int error) {
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onInitBeautyError(error);
    }

    /**
     * Used for errors that are not retried and for retried codes once the budget is spent.
     */
    private void sendError(int errorCode) {
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onError(errorCode);
    }

    /**
     * Example: the first such error waits 3 s, the second 6 s and the third 9 s before a restart,
     * and the fourth is reported.
     */
    @Override
    public void onError(final int errorCode) {
        LogUtils.d(TAG, "onError : " + errorCode);
        // Join/leave rejections are retried with a growing delay, up to AGORA_RESET_COUNT_MAX times
        if (errorCode == 1001 || errorCode == 1002) {
            reCount++;
            if (reCount > AGORA_RESET_COUNT_MAX) {
                sendError(errorCode);
            } else {
                int i = reCount;
                // This is a one-shot timer. Clearing the composite cancels it before it fires,
                // which stopCallPublish does when isFacePicture is true.
                mCompositeDisposable.add(Observable.timer(i * 3, TimeUnit.SECONDS)
                        .observeOn(Schedulers.io())
                        .subscribeWith(new DisposableObserver<Long>() {

                            // Runs on the io scheduler, so the stop, the 20 ms pause and the
                            // rejoin with the same config all happen off the main thread.
                            @Override
                            public void onNext(Long aLong) {
                                LogUtils.d("SecretAgoraHandler", "onNext----" + System.currentTimeMillis() + "====" + Thread.currentThread().getName());
                                stopCallPublish();
                                SystemClock.sleep(20);
                                startCallPublish(mConfigConfig);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        }));
            }
        } else {
            sendError(errorCode);
        }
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
    public void onStreamPublished(String url, int error) {
        LogUtils.d(TAG, "onStreamPublished");
    }

    /**
     * Statistics, volume reports and bans are received but not forwarded.
     */
    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {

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
    public void onConnectionLost() {
        LogUtils.d(TAG, "onConnectionLost");
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onConnectionLost();
    }

    @Override
    public void onConnectionBanned() {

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
    public void onUserJoined(int uid, int elapsed) {
        LogUtils.d(TAG, "onUserJoined : " + uid);
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onUserJoined(uid, elapsed);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        LogUtils.d(TAG, "onUserOffline : " + uid);
        if (!isCallback()) {
            return;
        }
        mConfigConfig.mCallback.onUserOffline(uid, reason);
    }

    /**
     * what == 0 performs the same stop, pause and rejoin as a retry, but immediately and on the
     * caller's thread; any other value is only logged.
     */
    @Override
    public void handleMessage(Message message) {
        LogUtils.d(TAG, "handleMessage : " + message.what);
        if (message.what == 0) {
            stopCallPublish();
            SystemClock.sleep(20);
            startCallPublish(mConfigConfig);
        }
    }
}
