package io.rong.calllib;

import java.util.UUID;

/**
 * Stand-in for RongCloud CallLib's call client, written for this program. There is no real-time
 * audio/video engine here: a started call rings (the listener hears onCallOutgoing) until it is
 * hung up, then the listener hears onCallDisconnected.
 */
public class RongCallClient {

    private static final RongCallClient INSTANCE = new RongCallClient();
    private RongCallSession session;
    private IRongCallListener listener;
    private RongCallCommon.CallVideoProfile videoProfile = RongCallCommon.CallVideoProfile.VIDEO_PROFILE_480P;

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    public void setVideoProfile(RongCallCommon.CallVideoProfile profile) {
        videoProfile = profile;
    }

    public RongCallCommon.CallVideoProfile getVideoProfile() {
        return videoProfile;
    }

    public void setVoIPCallListener(IRongCallListener listener) {
        this.listener = listener;
    }

    /**
     * The running call, or null.
     */
    public RongCallSession getCallSession() {
        return session;
    }

    /**
     * Calls this user; the session is the running call until it is hung up.
     */
    public RongCallSession startCall(String targetId, RongCallCommon.CallMediaType mediaType) {
        session = new RongCallSession(UUID.randomUUID().toString(), targetId, mediaType, System.currentTimeMillis());
        if (listener != null) {
            listener.onCallOutgoing(session, null);
        }
        return session;
    }

    public void hangUpCall(String callId) {
        RongCallSession ended = session;
        if (ended == null || !ended.getCallId().equals(callId)) {
            return;
        }
        session = null;
        if (listener != null) {
            listener.onCallDisconnected(ended, RongCallCommon.CallDisconnectedReason.HANGUP);
        }
    }
}
