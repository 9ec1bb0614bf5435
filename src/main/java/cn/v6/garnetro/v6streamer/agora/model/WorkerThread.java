/*
 * Plain stand-in for the Agora RTC engine's worker thread: the engine (RtcEngine.create and its native
 * libraries, the channel service) cannot be had here, so no RtcEngine is made and getRtcEngine() has
 * none. It keeps the engine config (channel, key, role, video profile, mute) and reports through the
 * event handlers what the engine would: a join with a channel succeeds (onJoinChannelSuccess), a
 * join without one is refused (onError 1001). Nothing is sent, played or drawn.
 */
package cn.v6.garnetro.v6streamer.agora.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.utils.LogUtils;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * Agora 引擎的工作线程
 */
public class WorkerThread extends Thread {
    private static final String TAG = "WorkerThread";
    /** 加入频道被拒绝 (引擎的错误码) */
    private static final int ERR_JOIN_CHANNEL_REJECTED = 1001;

    private final Context mContext;
    private final EngineConfig mEngineConfig = new EngineConfig();
    private final AgoraEngineEventHandler mEngineEventHandler = new AgoraEngineEventHandler();
    private RtcEngine mRtcEngine;
    private Handler mWorkerHandler;
    /**
     * run sets this under the monitor once the Handler exists; waitForReady polls it and exit
     * clears it.
     */
    private boolean mReady;
    private VideoCanvas mRemoteCanvas;

    public WorkerThread(Context context) {
        mContext = context;
    }

    @Override
    public void run() {
        // The Looper must be prepared before a Handler can be built on it. loop() blocks until
        // exit quits the looper, so run returns only then.
        Looper.prepare();
        // The Handler and the flag are published under the monitor, and notifyAll wakes
        // waitForReady, so post never sees the flag set without the Handler.
        synchronized (this) {
            mWorkerHandler = new Handler(Looper.myLooper());
            mReady = true;
            notifyAll();
        }
        Looper.loop();
    }

    /**
     * Call this after start(); it blocks until run has made the Handler and re-checks every 20 ms
     * as well as on notify. If the thread is interrupted, it restores the interrupt flag and may
     * return before the worker is ready. In that case later posts are dropped.
     */
    public synchronized void waitForReady() {
        while (!mReady) {
            try {
                wait(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public RtcEngine getRtcEngine() {
        return mRtcEngine;
    }

    public AgoraEngineEventHandler eventHandler() {
        return mEngineEventHandler;
    }

    public void setClientRole(int clientRole, String permissionKey) {
        mEngineConfig.mClientRole = clientRole;
        mEngineConfig.mPermissionKey = permissionKey;
    }

    public void setVideoProfile(int videoProfile, boolean swapWidthAndHeight) {
        mEngineConfig.mVideoProfile = videoProfile;
    }

    public void setVideoProfileEx(int width, int height, int framerate, int bitrate) {
        mEngineConfig.mExWidth = width;
        mEngineConfig.mExHeight = height;
        mEngineConfig.mExFramerate = framerate;
        mEngineConfig.mExBitrate = bitrate;
    }

    /**
     * Runs on the worker thread. A null or empty channel reports onError(1001) and leaves the
     * config untouched. Otherwise the config is overwritten and the handler gets
     * onRejoinChannelSuccess or onJoinChannelSuccess, each with elapsed 0.
     */
    public void joinChannel(final String channelKey, final String channel, final String optionalInfo, final int uid) {
        post(() -> {
            if (TextUtils.isEmpty(channel)) {
                mEngineEventHandler.mRtcEventHandler.onError(ERR_JOIN_CHANNEL_REJECTED);
                return;
            }
            // This is checked before the config is overwritten. For example, joining "c" as uid 7
            // twice gives a join and then a rejoin, while uid 8 the second time gives a fresh
            // join. After a matching leave, mChannel is null, so the next join is never a rejoin.
            boolean rejoin = channel.equals(mEngineConfig.mChannel) && uid == mEngineConfig.mUid;
            mEngineConfig.mChannelKey = channelKey;
            mEngineConfig.mChannel = channel;
            mEngineConfig.mOptionalInfo = optionalInfo;
            mEngineConfig.mUid = uid;
            LogUtils.d(TAG, "joinChannel " + channel + " " + uid);
            if (rejoin) {
                mEngineEventHandler.mRtcEventHandler.onRejoinChannelSuccess(channel, uid, 0);
            } else {
                mEngineEventHandler.mRtcEventHandler.onJoinChannelSuccess(channel, uid, 0);
            }
        });
    }

    public void leaveChannel(final String channel) {
        post(() -> {
            LogUtils.d(TAG, "leaveChannel " + channel);
            // Leaving a channel other than the current one does nothing. A match clears the
            // channel, key and remote canvas but keeps the uid.
            if (TextUtils.equals(channel, mEngineConfig.mChannel)) {
                mEngineConfig.mChannel = null;
                mEngineConfig.mChannelKey = null;
                mRemoteCanvas = null;
            }
        });
    }

    /**
     * Unlike join and leave, this and the setters below write on the caller's thread, not through
     * post.
     */
    public void renewChannelKey(String channelKey) {
        mEngineConfig.mChannelKey = channelKey;
    }

    public void muteLocalAudioStream(boolean muted) {
        mEngineConfig.mEnableLocalAudio = !muted;
    }

    public void setupRemoteVideo(VideoCanvas videoCanvas) {
        mRemoteCanvas = videoCanvas;
    }

    /**
     * 结束线程
     */
    public synchronized void exit() {
        if (mWorkerHandler != null) {
            // quitSafely lets joins and leaves already queued run before the looper stops. Posts
            // made after this are dropped because mWorkerHandler is null.
            mWorkerHandler.getLooper().quitSafely();
            mWorkerHandler = null;
        }
        mReady = false;
        mEngineConfig.reset();
    }

    /**
     * Drops r when the thread has not started, is not ready yet or has exited; the monitor pairs
     * this with run and exit.
     */
    private synchronized void post(Runnable r) {
        if (mWorkerHandler != null) {
            mWorkerHandler.post(r);
        }
    }
}
