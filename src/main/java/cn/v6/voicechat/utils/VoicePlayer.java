/*
 * Plays voice clips through one shared instance. playVoice posts a PlayRequest for a cached local
 * file to a main-looper Handler, or loads the url on one background thread. playNative opens the
 * address directly in a PlayerManager. Both entry points record the latest voice id and listener,
 * so a new request replaces the listener of the one before. VoicePlayHandler, VoiceLoadTask,
 * ListenerNotifyRunnable and the player callbacks each receive this instance and work on its
 * package-visible fields.
 */
package cn.v6.voicechat.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;

import cn.v6.garnetro.avsolution.common.AVSolution;
import cn.v6.garnetro.avsolution.player.PlayerManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoicePlayer {

    public interface VoicePlayerListener {
        void onStart(String voiceId);

        void onComplete(String voiceId);

        void onFail(String voiceId);
    }

    /**
     * The listener and currentVoiceId belong to the latest request only, and every play call
     * overwrites them.
     */
    VoicePlayerListener listener;
    String currentVoiceId;

    /**
     * Bound to the main looper, so its messages and posted runnables run on the UI thread whatever
     * thread sends them.
     */
    Handler handler = new VoicePlayHandler(this, Looper.getMainLooper());

    static final class PlayRequest {
        String filePath;
        Context context;
    }

    /**
     * A single worker thread, so loads run one at a time in the order they were submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();


    private static final class InstanceHolder {
        /**
         * Holder idiom: the instance is created the first time getInstance touches InstanceHolder,
         * and class initialisation ensures that happens once.
         */
        static VoicePlayer instance = new VoicePlayer();
    }

    public static VoicePlayer getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 有监听时，在主线程上回调监听
     */
    void postListenerCallback() {
        if (listener != null) {
            handler.post(new ListenerNotifyRunnable(this));
        }
    }

    /**
     * 缓存音频文件路径
     */
    Map<String, String> cachedFilePaths = new HashMap<>();

    public void playVoice(Context context, String url, VoicePlayerListener listener) {
        currentVoiceId = url;
        this.listener = listener;
        String path = cachedFilePaths.get(url);
        // A cached path is used only if the file still exists on disk; otherwise the url is loaded
        // again on the executor, as on a cache miss.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            Message message = Message.obtain();
            PlayRequest request = new PlayRequest();
            request.filePath = path;
            request.context = context;
            message.obj = request;
            // The request travels as message.obj with no what code and is handled on the main
            // thread.
            handler.sendMessage(message);
        } else {
            executor.execute(new VoiceLoadTask(this, url, context));
        }
    }


    private AVSolution avSolution;

    public void playNative(Context context, String address, VoicePlayerListener listener) {
        currentVoiceId = address;
        this.listener = listener;
        playWithNativePlayer(context, address);
    }

    private PlayerManager playerManager;

    /**
     * 使用原生player播放
     */
    final void playWithNativePlayer(Context context, String url) {
        // avSolution is rebuilt whenever no player is open, including after every stopPlay,
        // because the check is on playerManager.
        if (playerManager == null) {
            avSolution = new AVSolution(new AVSolutionCallback(this));
        }
        // Any open player is closed before a new one is created, so this instance holds at most
        // one open player.
        stopPlay();
        try {
            playerManager = new PlayerManager(new PlayerCallback(this));
            // Each call makes a new SurfaceView on the given context and passes it to openPlayer
            // together with the url.
            SurfaceView surfaceView = new SurfaceView(context);
            playerManager.openPlayer(surfaceView, url);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures while creating or opening the player reach the listener directly on the
            // calling thread, unlike the callbacks posted through the handler.
            if (listener != null) {
                listener.onFail(currentVoiceId);
            }
        }
    }

    public void stopPlay() {
        if (playerManager != null) {
            playerManager.closePlayer();
            playerManager = null;
        }
    }

    public void onStop() {
        // Drops pending play requests and listener callbacks from the main-thread queue; it does
        // not close an open player, which is stopPlay's job.
        handler.removeCallbacksAndMessages(null);
    }
}
