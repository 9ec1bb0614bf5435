package io.rong.calllib;

import android.view.SurfaceView;

import java.util.HashMap;

/**
 * Stand-in for RongCloud CallLib's call listener, written for this program: the events of a
 * running call.
 */
public interface IRongCallListener {

    void onCallOutgoing(RongCallSession callSession, SurfaceView localView);

    void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType mediaType);

    void onRemoteUserRinging(String userId);

    void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType, int userType, SurfaceView remoteVideoView);

    void onRemoteCameraDisabled(String userId, boolean muted);

    void onRemoteMicrophoneDisabled(String userId, boolean muted);

    void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason reason);

    void onMediaTypeChanged(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView video);

    void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason);

    void onCallConnected(RongCallSession callSession, SurfaceView remoteVideoView);

    void onFirstRemoteVideoFrame(String userId, int width, int height);

    void onNetworkReceiveLost(String userId, int lossRate);

    void onNetworkSendLost(int lossRate, int delay);

    void onRemoteUserPublishVideoStream(String userId, String tinyStreams, String streamId, SurfaceView remoteVideoView);

    void onRemoteUserUnpublishVideoStream(String userId, String tinyStreams, String streamId);

    void onError(RongCallCommon.CallErrorCode errorCode);

    void onAudioLevelReceive(HashMap<String, String> audioLevels);

    void onAudioLevelSend(String audioLevel);
}
