/*
 * Fronts the video engine with a process-wide singleton whose constructor starts a HandlerThread.
 * Starting and stopping a talk and toggling sound levels are posted to that thread, while the
 * other calls go straight to V6VideoEngine on the caller's thread. The static isTalking flag is
 * set before the start task runs and rejects a second start. pushExternalVideoFrame also measures
 * the incoming frame rate and reports low rates through the registered callback.
 */
package com.garnetro.v6live.v6;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceView;

import com.garnetro.v6live.callback.V6MVideoSoundLevelCallback;
import com.garnetro.v6live.manager.V6ManyVideoManager;
import com.garnetro.v6live.manager.VideoFrame;
import com.garnetro.v6live.verify.PackageVerifier;

public class V6VideoManager {
    public static final String TAG = "V6VideoManager";

    public static final V6VideoManager INSTANCE = new V6VideoManager();

    public static boolean isTalking = false;

    public final Handler handler;

    public V6VideoCallback callback;

    /**
     * Frames counted since lastCheckTime; both are static and are reset together when a window
     * closes.
     */
    public static long frameCount;

    public static long lastCheckTime;
    public static final int CHECK_INTERVAL_SECONDS = 3;

    public static final int MAX_FPS = 15;

    public V6VideoManager() {
        HandlerThread thread = new HandlerThread("videoManagerHandler");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * 不依赖初始化接口即可获取SDK版本信息
     */
    public static String getSDKVersion() {
        return V6ManyVideoManager.getBuildVersion();
    }

    /**
     * 初始化
     * @param application   Application
     * @param callback      回调
     */
    public static void initSDK(Application application, V6VideoCallback callback) {
        if (!PackageVerifier.verify(application.getPackageName())) {
            // A package that fails verification ends the process with status 1001.
            System.exit(1001);
        }

        // Also read by startVideoTalk and pushExternalVideoFrame to report errors; unInitSDK sets
        // it back to null.
        INSTANCE.callback = callback;
        V6VideoEngine.initSDK(application, callback);
    }

    public static void unInitSDK() {
        INSTANCE.callback = null;
        V6VideoEngine.unInitSDK();;
    }

    /**
     * 是否已连接
     */
    public static boolean isConnected() {
        return V6VideoEngine.isConnected();
    }

    public static boolean resetTalkState(boolean isTalking) {
        V6VideoManager.isTalking = false;
        return false;
    }



    public static void startVideoTalk(String streamId, SurfaceView audioView) {
        // A start while a talk is flagged reports code 3003 to the callback and posts nothing.
        if (isTalking) {
            if (INSTANCE.callback != null) {
                INSTANCE.callback.onConnectCallback(3003);
            }
            return;
        }

        isTalking = true;
        // 切换到视频线程中执行
        INSTANCE.handler.post(new StartTalkTask(streamId, audioView));
    }

    public static void stopVideoTalk() {
        // 切换到视频线程中执行
        INSTANCE.handler.post(new StopTalkTask());
    }

    public static void enableMic(boolean isEnable) {
        V6VideoEngine.enableMic(isEnable);
    }

    public static void setEncodeType(String videoCodec) {
        V6VideoEngine.setEncodeType(videoCodec);
    }

    public static void pushExternalVideoFrame(VideoFrame videoFrame) {
        frameCount++;
        // The first frame opens the window; times are truncated to whole seconds, so a window
        // lasts at least three and runs longer when frames stop arriving.
        if (lastCheckTime == 0) {
            lastCheckTime = System.currentTimeMillis() / 1000;
        }

        long nowTime = System.currentTimeMillis() / 1000;

        if (nowTime - lastCheckTime >= CHECK_INTERVAL_SECONDS) {
            lastCheckTime = nowTime;
            // Example: 18 frames when the window closes gives 18 / 3 = 6 reported through integer
            // division; 22 or more frames report nothing.
            if (frameCount < 22) {
                if (INSTANCE.callback != null) {
                    INSTANCE.callback.onVideoCaptureFpsErrorCallback((int) (frameCount / CHECK_INTERVAL_SECONDS));
                }
            }
            frameCount = 0;
        }

        // Forwarded whatever the rate check found.
        V6VideoEngine.pushExternalVideoFrame(videoFrame);
    }

    public static void setSoundLevelEnable(boolean enable, V6MVideoSoundLevelCallback callback) {
        INSTANCE.handler.post(new SoundLevelTask(enable, callback));
    }
}
