/*
 * Unlike RongCloud's session, this stub is not Parcelable, so it cannot be put in an intent.
 */
package io.rong.calllib;

/**
 * Stand-in for RongCloud CallLib's call session, written for this program: one 1:1 call.
 */
public class RongCallSession {

    private final String callId;
    private final String targetId;
    private final RongCallCommon.CallMediaType mediaType;
    private final long startTime;

    public RongCallSession(String callId, String targetId, RongCallCommon.CallMediaType mediaType, long startTime) {
        this.callId = callId;
        this.targetId = targetId;
        this.mediaType = mediaType;
        this.startTime = startTime;
    }

    public String getCallId() {
        return callId;
    }

    public String getTargetId() {
        return targetId;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    public long getStartTime() {
        return startTime;
    }
}
