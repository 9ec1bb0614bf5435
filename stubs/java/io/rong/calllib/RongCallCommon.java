package io.rong.calllib;

/**
 * Stand-in for RongCloud CallLib's call constants, written for this program.
 */
public class RongCallCommon {

    public enum CallMediaType {
        AUDIO, VIDEO
    }

    public enum CallDisconnectedReason {
        /** this side hung up */
        HANGUP,
        /** the other side did not answer */
        NO_RESPONSE,
        /** the other side hung up */
        REMOTE_HANGUP
    }

    public enum CallErrorCode {
        /** the call engine could not run */
        ENGINE_NOT_FOUND
    }

    public enum CallVideoProfile {
        VIDEO_PROFILE_240P, VIDEO_PROFILE_360P, VIDEO_PROFILE_480P, VIDEO_PROFILE_720P
    }
}
