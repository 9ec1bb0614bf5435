/*
 * Singleton bridge between the app-facing API and the native streaming library. Init registers the
 * app callback and a connectivity receiver. startVideo checks the parameters, builds the push
 * address and marks the session working. startConnect then checks the network, starts the hardware
 * encoder and starts native publishing, and posts any failure to a worker-thread handler. Native
 * code reports back through the static on* methods, which read mInstance and drop connect and
 * error reports once working is cleared. encoderLock is shared by encoder creation, release and
 * pushVideoFrame, and Init must run before startVideo because startVideo uses streamCallback and
 * context.
 */
package com.garnetro.v6live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.MediaCodec;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.garnetro.v6live.V6ConnectState.ConnectState;
import com.garnetro.v6live.http.HttpClient;
import com.garnetro.v6live.http.HttpReporter;
import com.garnetro.v6live.http.config.RequestConfig;
import com.garnetro.v6live.http.model.HttpRequest;
import com.garnetro.v6live.http.model.Response;
import com.garnetro.v6live.param.V6AutoBitrateInfo;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class NativeManager {

    /**
     * Published by double-checked locking in getInstance; volatile so a thread that sees it
     * non-null also sees the constructed worker thread and handler. The static native callbacks
     * read it directly, so getInstance must have run first.
     */
    public static volatile NativeManager mInstance;
    /**
     * Goes to INIT in Init and CONNECTING in startConnect, then CONNECTED on the native connect
     * callback, then DISCONNECTING and DISCONNECTED while stopping. startVideo refuses to start
     * while it is CONNECTING or CONNECTED, and pushVideoFrame accepts frames only while it is
     * CONNECTED.
     */
    public ConnectState connectState = ConnectState.CONNECT_STATE_DEFAULT;
    public Context context;
    public VideoEncoder videoEncoder;
    /**
     * Guards videoEncoder across creation in startVideoCodecs, release in stopVideoCodecs and
     * encodeFrame in pushVideoFrame, so a frame is never encoded while the codec is being
     * released.
     */
    public final Object encoderLock = new Object();

    public AudioRecordDataCallback audioCallback;

    public V6StreamCallback streamCallback = null;
    //连接参数
    public V6StreamConnectParam connectParam = new V6StreamConnectParam();
    // Push address built by the last startVideo, so it is not extended a second time
    private String composedRtmpAddr;
    // 连接成功回调是否需要抛出
    public boolean connectCallbackPending = true;
    /**
     * startVideo sets it before connecting and stopVideo clears it first. While it is false,
     * startRecordAudio refuses with -101 and native connect and error callbacks are dropped. It is
     * atomic because the native callback threads read it.
     */
    public final AtomicBoolean working = new AtomicBoolean(false);
    /**
     * Created lazily by setAutoBitrate; while it is null or disabled, onUploadBytes leaves the
     * bitrate alone.
     */
    public V6AutoBitrateInfo autoBitrateInfo;

    public static String TAG = "NativeManager";
    public String encoderType = V6Constant.ENCODER_TYPE_H264;
    static {
        // Every native method here needs the library loaded, so it loads once when the class
        // initializes, before any instance exists.
        System.loadLibrary("v6live");
    }

    // events
    public final BroadcastReceiver connectivityReceiver =
            new ConnectivityReceiver(this);
    /** Worker thread for posted tasks. */
    public final HandlerThread workerThread;
    /**
     * Failure, error and stop tasks posted here run one at a time on workerThread, in posting
     * order, off the thread that reported them.
     */
    public final Handler handler;

    public NativeManager() {
        workerThread = new HandlerThread(TAG);
        workerThread.start();
        handler = new EventHandler(this, workerThread.getLooper());
    }

    private native void initVideoNative();

    private native int startRecordAudioNative(int samplerate);

    private native void stopRecordAudioNative();

    final native void noticeNetworkStateChange();


    private native boolean startPublishNative(V6StreamConnectParam params);

    private native void stopVideoNative();

    public native int getAudioTimestamp();

    public native void pushAudioPcmData(byte[] pcmBuf, int size);

    public native void pushEncodedVideoData(byte[] nalu, int length, boolean isKeyFrame, int pts);

    public native boolean onRecordAudioFrame(
            int sampleRate, int channels, int bitsPerSample, byte[] data, int frameSize);

    public native void setMute(int type);

    public native boolean startExternalAudioCapture();

    public native boolean stopExternalAudioCapture();

    public native void setNativeEncoderType(int encoderType);

    /**
     * The unlocked check keeps the usual path lock-free; the second check under the class lock
     * makes sure two racing first callers create only one instance.
     */
    public static NativeManager getInstance() {
        if (mInstance == null) {
            synchronized (NativeManager.class) {
                if (mInstance == null) {
                    mInstance = new NativeManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Runs a GET with a 60000 ms timeout and returns the Response to the caller. An IOException is
     * not rethrown: the caller gets a made-up response with code 90005 and body "faild", so
     * callers must check responseCode.
     */
    public static Response doHttpRequest(String url) {
        HttpRequest request = new HttpRequest();
        request.url = url;
        request.method = "GET";
        RequestConfig config = new RequestConfig();
        config.addHeader("Content-Type", "text/xml; charset=UTF-8");
        config.addHeader("Accept", "application/json");
        config.addHeader("Content-Type", "application/x-www-form-urlencoded");
        config.setTimeout(60000);
        try {
            Response response = HttpClient.execute(request, config);
            V6Logger.e(TAG, String.format(Locale.US, "url:%s, responseCode:%d, responseData:%s", url,
                    Integer.valueOf(response.responseCode), response.data));
            return response;
        } catch (IOException e) {
            e.printStackTrace();
            Response response = new Response();
            response.responseCode = 90005;
            response.data = "faild";
            return response;
        }
    }

    /**
     * If the package-name check fails, the process exits with status 1001. initVideoNative runs
     * before the callback check, so a null callback returns -1 after native init but without
     * registering the receiver or leaving DEFAULT state.
     */
    public int Init(Context context, V6StreamCallback callback) {
        // 检查包名
        if(!PackageNameChecker.CheckPackageName(context.getPackageName())){
            System.exit(1001);
        }

        this.context = context;
        // 初始化native侧代码
        initVideoNative();
        // 设置回调
        if (callback == null) {
            return -1;
        }
        setMute(0);

        this.streamCallback = callback;
        SdkInitializer.init(this.context);
        // 注册连接状态回调
        IntentFilter filter = new IntentFilter();
        // This action delivers connectivity changes to connectivityReceiver until
        // unregisterReceiver removes it.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.context.registerReceiver(this.connectivityReceiver, filter);

        this.connectState = ConnectState.CONNECT_STATE_INIT;
        return 0;
    }

    /**
     * working is cleared before the session stops, so native connect and error callbacks that
     * arrive during or after teardown are ignored.
     */
    public final int stopVideo() {
        setWorking(false);
        return stopVideoSession();
    }

    /**
     * The encoder is released before native stop, under encoderLock, and DISCONNECTING is set
     * first, so pushVideoFrame starts rejecting frames before teardown begins.
     */
    private void stopVideoInternal() {
        this.connectState = ConnectState.CONNECT_STATE_DISCONNECTING;
        V6Logger.e(TAG, "on stop");
        stopVideoCodecs();
        V6Logger.e(TAG, "on stop internal");
        stopVideoNative();
        this.connectState = ConnectState.CONNECT_STATE_DISCONNECTED;
        V6Logger.e(TAG, "on stop internal 2");
    }

    /**
     * Returns -101 when no session is working, -102 for a rate of zero or less, and -103 for a
     * null callback; otherwise it keeps the callback for onRecordAudioData and returns the native
     * result. Example: startRecordAudio(0, cb) during a session returns -102.
     */
    public final int startRecordAudio(int samplerate, AudioRecordDataCallback callback) {
        if (!working.get()) {
            return -101;
        }
        if (samplerate <= 0) {
            return -102;
        }
        if (callback == null) {
            return -103;
        }
        this.audioCallback = callback;
        return startRecordAudioNative(samplerate);
    }

    private void dispatchAudioData(
            int samplerate, int channels, int sampleFormat, byte[] data, int size) {
        if (this.audioCallback != null) {
            audioCallback.onRecordAudioData(samplerate, channels, sampleFormat, data, size);
        }
    }

    public final void stopRecordAudio() {
        stopRecordAudioNative();
    }

    private void setWorking(boolean working) {
        this.working.set(working);
    }

    private void setConnectParam(V6StreamConnectParam param) {
        this.connectParam = param;
        if (!TextUtils.isEmpty(this.connectParam.rtmpAddr)) {
            if (!this.connectParam.rtmpAddr.endsWith("/")) {
                this.connectParam.rtmpAddr += "/";
            }
            this.connectParam.rtmpAddr += this.connectParam.streamName;
        }
        mLastFpsTimeSec = 0;
    }

    /**
     * Runs the parameter check before the state check, and the start event is reported in between,
     * so a start that is rejected for its state is still reported.
     */
    public final int startVideo(V6StreamConnectParam param) {
        // 检查参数
        if (param.uid <= 0 || param.encpass.length() == 0) {
            streamCallback.onConnectCallback(V6ErrorCode.V6ERROR_PARAM_ERROR);
            return -1;
        }
        V6Logger.e(TAG, "startVideo input param:" + param.toString());
        HttpReporter.getInstance().setStreamInfo(String.valueOf(param.uid), param.videoWidth, param.videoHeight, param.videoBitrate);
        HttpReporter.getInstance().reportEvent(3003, param.streamName, "{}");

        // 检查状态
        if (this.connectState == ConnectState.CONNECT_STATE_CONNECTED
                || this.connectState == ConnectState.CONNECT_STATE_CONNECTING) {
            V6Logger.e(TAG, "connect state err: + " + connectState);
            streamCallback.onConnectCallback(V6ErrorCode.V6ERROR_NATIVE_ERROR_STATE);
            // A second start while connecting or connected reports V6ERROR_NATIVE_ERROR_STATE but
            // returns 0, so callers must watch the callback rather than the return value.
            return 0;
        }

        // 开始连接推流地址
        this.connectCallbackPending = true;
        V6Logger.e(TAG, "Connect to server, uid=" + param.uid);
        this.connectParam = param;
        if (!TextUtils.isEmpty(this.connectParam.rtmpAddr)
                && !this.connectParam.rtmpAddr.equals(composedRtmpAddr)) {
            if (!this.connectParam.rtmpAddr.endsWith("/")) {
                this.connectParam.rtmpAddr += "/";
            }
            this.connectParam.rtmpAddr += this.connectParam.streamName;
            composedRtmpAddr = this.connectParam.rtmpAddr;
        }
        // A zero value makes the next pushed frame open a fresh frame-rate window.
        mLastFpsTimeSec = 0;
        // 开始连接
        setWorking(true);
        // Encoder start and native publish run synchronously on the caller's thread; only failure
        // notices are posted to the handler.
        startConnect();
        return 0;
    }

    /**
     * Returns VIDEO_OK, or -4 when the encoder reports not ready, -2 on CodecException, or -3 on
     * any other exception. The HEVC-to-AVC fallback is requested only when encoderType is exactly
     * "hevc" and the param asks for it. An encoder that is not ready stays in videoEncoder until
     * stopVideoCodecs releases it.
     */
    private int startVideoCodecs(V6StreamConnectParam param) {
        int result = V6ErrorCode.VIDEO_OK;
        synchronized (encoderLock) {
            try {
                boolean autoToAVC = false;
                if (encoderType.equals(V6Constant.ENCODER_TYPE_HEVC) && param.isAutoToAVC) {
                    autoToAVC = true;
                }
                V6Logger.e(TAG, "isAutoToAVC:" + autoToAVC);
                videoEncoder = new HardwareVideoEncoder(new VideoEncodeParam(
                        param.videoWidth, param.videoHeight,
                        param.videoFps, param.videoBitrate, encoderType, autoToAVC));
                V6Logger.e(TAG, "encoder isReady:" + videoEncoder.isReady());
                if (videoEncoder.isReady()) {
                    videoEncoder.start();// 开始编码
                } else {
                    result = -4;
                    V6Logger.e(TAG, "start codec faild");
                }
            } catch (MediaCodec.CodecException e) {
                result = -2;
                V6Logger.e(TAG, "media codec start failed + " + e);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    e.getDiagnosticInfo();
                    e.getErrorCode();
                    e.isRecoverable();
                } else {
                    e.getDiagnosticInfo();
                    e.isRecoverable();
                }
                e.isTransient();
            } catch (Exception e) {
                V6Logger.e(TAG, "media codec exception: " + e.getMessage());
                result = -3;
            } finally {
                V6Logger.e(TAG, "startVideoCodecs notify all");
                // Runs on every outcome, waking any thread waiting on encoderLock.
                encoderLock.notifyAll();
            }
        }
        return result;
    }

    /**
     * A repeat call finds videoEncoder null and does nothing.
     */
    final void stopVideoCodecs() {
        synchronized (encoderLock) { // 在释放编码器的时候,在encoderLock锁
            if (videoEncoder != null) {
                videoEncoder.release();//stop and release codec
                videoEncoder = null;
            }
        }
        V6Logger.e(TAG, "stopVideoCodecs");
    }

    private boolean startVideoPublish(V6StreamConnectParam param) {
        // 通过推流地址,推流串,启动上行
        V6Logger.e(TAG, "startVideoPublish:" + param.toString());
        // 启动publish
        return startPublishNative(param);
    }

    /**
     * Start, in whole seconds, of the current frame-rate window; 0 means no window is open yet.
     * Both counters are static, so they are shared by every instance.
     */
    public static long mLastFpsTimeSec = 0;
    public static long mVideoFrameInputCount = 0;
    public static final int VIDEO_FPS = 15;
    public static final int VIDEO_FRAME_INPUT_CHECK_INTERVAL = 3; // 检查时间窗口（秒）

    /**
     * Returns false only when not connected. A null frame or missing encoder returns true without
     * encoding; otherwise it returns encodeFrame's result. Frames are counted before the null
     * check.
     */
    public final boolean pushVideoFrame(V6VideoFrame v6VideoFrame) {
        boolean result = true;
        if (connectState != ConnectState.CONNECT_STATE_CONNECTED) {
            V6Logger.e(TAG, "pushExternalVideoFrame connectState:" + connectState);
            return false;
        }
        mVideoFrameInputCount++;
        if (mLastFpsTimeSec == 0) {
            mLastFpsTimeSec = System.currentTimeMillis() / 1000;
        }
        long now_time_sec = System.currentTimeMillis() / 1000;
        long duration = now_time_sec-mLastFpsTimeSec;
        // The frame that closes a window is counted in that window. Example: 21 frames within 3 s
        // is below 22, so the callback gets 21/3 = 7. If there is one frame at second 100 and the
        // next at 105, the duration is 5 and the count is 2, so the callback gets 2/3 = 0 in
        // integer division.
        if (duration >= VIDEO_FRAME_INPUT_CHECK_INTERVAL) {
            mLastFpsTimeSec = now_time_sec;
            if (mVideoFrameInputCount < 22) {
                if (streamCallback != null) {
                    streamCallback.onVideoCaptureFpsErrorCallback((int)(mVideoFrameInputCount/VIDEO_FRAME_INPUT_CHECK_INTERVAL));
                }
            }
            mVideoFrameInputCount = 0;
        }

        synchronized (encoderLock) {
            if (videoEncoder == null || v6VideoFrame == null) {
                V6Logger.e(TAG,"mVideoEncode or frame is null");
                return result;
            }
            result = videoEncoder.encodeFrame(v6VideoFrame);
        }

        return result;
    }

    public Context getApplication() {
        return context;
    }

    /**
     * With no active or connecting network it posts ConnectFailTask and leaves connectState
     * unchanged. If the encoder fails it posts V6ERROR_INITIALIZE_FAILED and returns with the
     * state still CONNECTING. A publish failure posts PublishFailTask. On success the state stays
     * CONNECTING until the native connect callback sets CONNECTED.
     */
    final void startConnect() {
        boolean connectedOrConnecting;
        ConnectivityManager conMgr =
                (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo info = conMgr.getActiveNetworkInfo();
        connectedOrConnecting = info != null && info.isConnectedOrConnecting();
        if (!connectedOrConnecting) {
            handler.post(new ConnectFailTask(this, false));
            return;
        }

        this.connectState = ConnectState.CONNECT_STATE_CONNECTING;

        // 启动小直播编码器
        int ret = startVideoCodecs(this.connectParam);
        if (ret != V6ErrorCode.VIDEO_OK) {
            V6Logger.e(TAG, "start video codecs failed, ret=" + ret);
            try {
                V6Logger.e(TAG, "codec faild init,callback V6ERROR_INITIALIZE_FAILED");
                postErrorCallback(V6ErrorCode.V6ERROR_INITIALIZE_FAILED);
            } catch (Exception e){}
            return;
        }

        // 启动publish
        boolean result = startVideoPublish(this.connectParam);
        if (!result) {
            handler.post(new PublishFailTask(this));
        }
    }

    public final void postErrorCallback(int error) {
        handler.post(new ErrorPostTask(this, error));
    }

    // 自动码率
    public final void setAutoBitrate(boolean enable, int min, int max) {
        if (autoBitrateInfo == null) {
            autoBitrateInfo = new V6AutoBitrateInfo();
        }
        autoBitrateInfo.enable = enable;
        autoBitrateInfo.min = min;
        autoBitrateInfo.max = max;
    }

    /**
     * Callbacks invoked from native code.
     */
    public static void onStopVideoFromNative(int reason) {
        V6Logger.e(TAG, "onStopVideoFromNative code：" + reason);
        mInstance.handler.post(new StopStreamingTask(reason));
    }
    public static void onStopVideoFromJava(int reason) {
        V6Logger.e(TAG, "onStopVideoFromJava");
        mInstance.handler.post(new JavaStopStreamingTask(reason));
    }

    public static void onDisplayLog(String log) {
        if (mInstance != null && mInstance.streamCallback != null) {
            mInstance.streamCallback.log(log);
        }
    }

    /**
     * Every call while working sets CONNECTED, but only the first one after each startVideo
     * reaches the app, because only startVideo resets connectCallbackPending. The app callback
     * runs on the native caller's thread.
     */
    public static void onConnectCallback(int connect_code) {
        NativeManager manager = NativeManager.getInstance();
        boolean isWorking = NativeManager.mInstance.working.get();
        V6Logger.e(TAG, "onConnectCallback in java: " + connect_code + ",isWork:" + isWorking);
        if(isWorking){
            manager.connectState = ConnectState.CONNECT_STATE_CONNECTED;
            if (manager.streamCallback != null && manager.connectCallbackPending) {
                manager.connectCallbackPending = false;
                manager.streamCallback.onConnectCallback(connect_code);
            }
        }else {
            V6Logger.e(TAG,"recv connect callback when stopped");
        }
    }

    public static void onDisconnectCallback(int code) {
        if (mInstance != null && mInstance.streamCallback != null) {
            V6Logger.e(TAG, "onDisconnectCallback");
            mInstance.streamCallback.onDisconnectCallback(code);
        }
    }

    public static void onRecordAudioData(
            int samplerate, int channels, int sampleFormat, byte[] data, int size) {
        AudioRecordDataCallback callback = getInstance().audioCallback;
        if (callback != null) {
            callback.onRecordAudioData(samplerate, channels, sampleFormat, data, size);
        }
    }

    /**
     * Native upload statistics go into the encoder's adjustBitrate, bounded by min and max. The
     * app hears of the change only when the returned value is positive.
     */
    public static void onUploadBytes(long bytes, long inDuration, long outDuration) {
        if (mInstance != null && mInstance.videoEncoder != null) {
            V6AutoBitrateInfo info = mInstance.autoBitrateInfo;
            if (info != null && info.enable) {
                long bitrate = mInstance.videoEncoder.adjustBitrate(bytes, inDuration, outDuration, info.min, info.max);
                if (mInstance.streamCallback != null && bitrate > 0) {
                    mInstance.streamCallback.onChangeBitrate(bitrate);
                }

            }
        }
    }

    /**
     * The codec type defaults to "h264" when no encoder exists; otherwise it is the type the
     * encoder reports.
     */
    public static void onStreamPublishedCallback(String onSameCallback) {
        if (NativeManager.getInstance().streamCallback != null) {
            String codecType = V6Constant.ENCODER_TYPE_H264;
            if (NativeManager.getInstance().videoEncoder != null) {//先判断videoEncoder类型是否为空，后获取编码类型
                codecType = NativeManager.getInstance().videoEncoder.getEncoderType();
            }
            NativeManager.getInstance().streamCallback.onStreamPublishedCallback(
                    onSameCallback, codecType);
        }
    }

    /**
     * Releases only the encoder; native publishing is not stopped here. The state still passes
     * through DISCONNECTING to DISCONNECTED.
     */
    public final void releaseVideoCodecs() {
        V6Logger.e(TAG, "stopInternalVideo");
        HttpReporter.getInstance().reportEvent(3004,
                connectParam.streamName, "{}");
        if (connectParam == null) {
            return;
        }
        connectState = ConnectState.CONNECT_STATE_DISCONNECTING;
        V6Logger.e(TAG, "on nativeStopVideo");
        stopVideoCodecs();
        connectState = ConnectState.CONNECT_STATE_DISCONNECTED;
    }

    final native void stopVideoNativeWithCode(int code);

    /**
     * Does not clear working; stopVideo does that before calling this.
     */
    public final int stopVideoSession() {
        V6Logger.e(TAG, "stopVideo");
        HttpReporter.getInstance().reportEvent(3004,
                this.connectParam.streamName, "{}");
        if (connectParam == null) {
            return -1;
        }

        // 停止小直播
        stopVideoInternal();

        return 0;
    }

    public final ConnectState getConnectState() {
        return connectState;
    }

    /**
     * While working, native errors reach ErrorCallbackTask on the worker thread; after stopVideo
     * has cleared working they are logged and dropped.
     */
    public static void onErrorCallback(int errorCode) {
        if (NativeManager.getInstance().working.get()) {
            NativeManager.getInstance().handler.post(
                    new ErrorCallbackTask(errorCode, NativeManager.getInstance()));
        } else {
            V6Logger.e(TAG, "onErrorCallback recv connect callback when stopped");
        }
    }

    // 当前编码帧 切为avc
    public final void notifyChangeToAVC() {
        if (streamCallback != null) {
            streamCallback.onChangeToAVC();
        }
    }

    public final boolean isConnected() {
        return this.connectState == ConnectState.CONNECT_STATE_CONNECTED;
    }

    /**
     * Skipped before Init, when context is null. Exceptions are swallowed, so a second call, which
     * Android rejects for a receiver that is not registered, is harmless.
     */
    public final void unregisterReceiver() {
        if (context != null) {
            try {
                context.unregisterReceiver(connectivityReceiver);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Sizes of zero or less never reach native code.
     */
    public void onCaptureMicData(byte[] data, int size) {
        if (size > 0) {
            pushAudioPcmData(data, size);
        }
    }

    /**
     * Read only by startVideoCodecs, so it applies from the next startVideo, not to a running
     * encoder.
     */
    public void setEncodeType(String encodeType) {
        this.encoderType = encodeType;
        V6Logger.e(TAG, "user set encoder type:" + this.encoderType);
    }
}
