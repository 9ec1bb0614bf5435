/*
 * Plain stand-in for the multi-person video (RTC) engine's work thread of the video-date rooms: the
 * engine (its login to a channel, encoders, decoders and mixing) cannot be had. It keeps what is
 * published and played and reports the engine's results on the main thread: a publish with its
 * channel and uid succeeds, a play on a view gives the first picture of the target uid; no audio or
 * video is sent, fetched or drawn, so no sound levels are reported.
 */
package cn.v6.multivideo.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.v6.core.sdk.listener.V6ManyVideoCallback;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * 多人视频连麦的工作线程: 推流、拉流、混流和麦克风
 */
public class MultiWorkThread {

    /**
     * 音量回调: 流(用户) id 和音量
     */
    public interface SoundLevelListener {
        void onSoundLevel(String streamId, float level);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private V6ManyVideoCallback callback;
    private SoundLevelListener soundLevelListener;
    private boolean micEnabled = true;
    private String channel;
    private String publishUid;
    private final Set<String> playing = new HashSet<>();

    public void setManyVideoCallback(V6ManyVideoCallback callback) {
        this.callback = callback;
    }

    public void setSoundLevelMonitor(boolean enable, SoundLevelListener listener) {
        soundLevelListener = enable ? listener : null;
    }

    public void enableMic(boolean enable) {
        micEnabled = enable;
    }

    /**
     * 检查引擎当前登录的频道
     */
    public void checkChannel() {
        log("checkChannel: " + channel);
    }

    /**
     * @param params {"channel","uid","encpass","bitrate"}
     */
    public void startPublish(String params) {
        int result = -1;
        try {
            JSONObject json = new JSONObject(params);
            String newChannel = json.optString("channel");
            String uid = json.optString("uid");
            if (!TextUtils.isEmpty(newChannel) && !TextUtils.isEmpty(uid)) {
                channel = newChannel;
                publishUid = uid;
                result = 0;
            }
        } catch (Exception e) {
            log("startPublish: " + e);
        }
        final int event = result;
        post(() -> callback.onStreamPublished(event));
    }

    public void stopPublish() {
        publishUid = null;
    }

    /**
     * @param params {"channel","uid","targetuid"}
     */
    public void startPlay(String params, SurfaceView renderView) {
        String target = null;
        try {
            target = new JSONObject(params).optString("targetuid");
        } catch (Exception e) {
            log("startPlay: " + e);
        }
        final String targetUid = target;
        if (TextUtils.isEmpty(targetUid)) {
            return;
        }
        playing.add(targetUid);
        final boolean onView = renderView != null;
        post(() -> {
            if (!playing.contains(targetUid)) {
                return;
            }
            callback.onStreamPlayed(targetUid, onView ? 0 : -1);
            if (onView) {
                callback.onRecvFirstVideo(targetUid);
            }
        });
    }

    public void stopPlay(String targetUid) {
        playing.remove(targetUid);
    }

    public void stopMixStream() {
        log("stopMixStream: " + channel);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        playing.clear();
        publishUid = null;
        channel = null;
        callback = null;
        soundLevelListener = null;
    }

    private void log(String msg) {
        if (callback != null) {
            callback.onDisplayLog("MultiWorkThread", msg);
        }
    }

    private void post(Runnable runnable) {
        handler.post(() -> {
            if (callback != null) {
                runnable.run();
            }
        });
    }
}
