/*
 * Implements every IRongCallListener callback as an empty method. A caller can subclass it and
 * override only the events it needs. Any callback left alone is ignored.
 */
package io.rong.callkit;

import android.view.SurfaceView;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

import java.util.HashMap;

/**
 * None of the methods keeps any state or calls anything, so the class can be instantiated directly
 * as a listener that ignores every event.
 */
public class IRongCallListenerAdpter implements IRongCallListener{
    @Override
    public void onCallOutgoing(RongCallSession callSession, SurfaceView localView) {

    }

    @Override
    public void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType mediaType) {

    }

    @Override
    public void onRemoteUserRinging(String userId) {

    }

    @Override
    public void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType, int userType, SurfaceView remoteVideoView) {

    }

    @Override
    public void onRemoteCameraDisabled(String userId, boolean muted) {

    }

    @Override
    public void onRemoteMicrophoneDisabled(String userId, boolean muted) {

    }

    @Override
    public void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason reason) {

    }

    @Override
    public void onMediaTypeChanged(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView video) {

    }

    /**
     * An overriding subclass would put its end-of-call handling here, since this default does
     * nothing.
     */
    @Override
    public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {

    }

    @Override
    public void onCallConnected(RongCallSession callSession, SurfaceView remoteVideoView) {

    }

    @Override
    public void onFirstRemoteVideoFrame(String userId, int width, int height) {

    }

    @Override
    public void onNetworkReceiveLost(String userId, int lossRate) {

    }

    @Override
    public void onNetworkSendLost(int lossRate, int delay) {

    }

    @Override
    public void onRemoteUserPublishVideoStream(String userId, String tinyStreams, String streamId, SurfaceView remoteVideoView) {

    }

    @Override
    public void onRemoteUserUnpublishVideoStream(String userId, String tinyStreams, String streamId) {

    }

    /**
     * Errors reported through this default are dropped silently, so a subclass that must see
     * failures has to override this method.
     */
    @Override
    public void onError(RongCallCommon.CallErrorCode errorCode) {

    }

    @Override
    public void onAudioLevelReceive(HashMap<String, String> stringStringHashMap) {

    }

    @Override
    public void onAudioLevelSend(String audioLevel) {

    }
}
