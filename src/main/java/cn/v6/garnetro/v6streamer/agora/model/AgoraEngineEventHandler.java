/*
 * Keeps a set of AGEventHandler listeners and an IRtcEngineEventHandler that forwards most engine
 * callbacks to each of them in turn. Some callbacks are handled locally instead: warnings, channel
 * leave, first local frame, remote video mute and last-mile quality do nothing, while local video
 * stats and stream unpublish only log. Iteration uses the map's weakly consistent key view, so a
 * listener that registers or unregisters during dispatch causes no
 * ConcurrentModificationException.
 */
package cn.v6.garnetro.v6streamer.agora.model;

import cn.v6.garnetro.v6library.utils.LogUtils;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.ConcurrentHashMap;

public class AgoraEngineEventHandler {
    /**
     * Used as a concurrent set. Only the keys matter, the value is always 0, and registering the
     * same handler twice still keeps one entry.
     */
    private final ConcurrentHashMap<AGEventHandler, Integer> mEventHandlerList = new ConcurrentHashMap<>();

    /**
     * ConcurrentHashMap rejects null keys, so passing null throws NullPointerException.
     */
    public void addEventHandler(AGEventHandler handler) {
        this.mEventHandlerList.put(handler, 0);
    }

    /**
     * Removing a handler that is not registered has no effect apart from the size log.
     */
    public void removeEventHandler(AGEventHandler handler) {
        this.mEventHandlerList.remove(handler);
        LogUtils.e("RadioAgora", mEventHandlerList.size() + "-------");
    }

    /**
     * Each override either forwards to every registered listener, logs, or does nothing. Listeners
     * are called on whatever thread delivers the callback.
     */
    public final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onWarning(int warn) {
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onError(err);
            }

        }

        @Override
        public void onRequestToken() {
            super.onRequestToken();
            LogUtils.d("RadioAgora", "onRequestToken" + "--");
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onRequestToken();
            }
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onRtcStats(stats);
            }
        }


        // No @Override is declared here, so the compiler does not check that this matches a
        // superclass method.
        public void onRequestChannelKey() {
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onRequestChannelKey();
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onRejoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {

        }

        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            // Guards against a null stats object before reading its bitrate and frame rate.
            if (stats != null) {
                LogUtils.d("RadioAgora", stats.sentBitrate + "--" + stats.sentFrameRate);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {

        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            // A null speakers array is never forwarded, so listeners always receive a non-null
            // array.
            if (speakers == null)
                return;
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onAudioVolumeIndication(speakers, totalVolume);
            }
        }

        @Override
        public void onConnectionBanned() {
            super.onConnectionBanned();
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onConnectionBanned();
            }
        }

        @Override
        public void onConnectionLost() {
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onConnectionLost();
            }
        }

        @Override
        public void onLastmileQuality(int quality) {
        }

        @Override
        public void onConnectionInterrupted() {
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onConnectionInterrupted();
            }
        }

        @Override
        public void onStreamUnpublished(String url) {
            super.onStreamUnpublished(url);
            LogUtils.d("RadioAgora", "onStreamUnpublished--" + url);
        }

        // The base implementation runs first, then each listener gets the URL and error code
        // unchanged.
        @Override
        public void onStreamPublished(String url, int error) {
            super.onStreamPublished(url, error);
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onStreamPublished(url, error);
            }
        }


    };


}
