/*
 * Listener contract for engine events, extending the camera listener. AgoraEngineEventHandler
 * calls these methods on every registered listener, with the arguments the engine callback passed
 * in.
 */
package cn.v6.garnetro.v6streamer.agora.model;

import com.taldevo.listener.OnCameraListener;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Agora事件
 */

public interface AGEventHandler extends OnCameraListener {
    void onRequestToken();

    void onError(int errorCode);

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    void onRequestChannelKey();

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onRejoinChannelSuccess(String channel, int uid, int elapsed);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onConnectionBanned();

    void onConnectionLost();

    void onConnectionInterrupted();

    void onStreamPublished(String url, int error);
}
