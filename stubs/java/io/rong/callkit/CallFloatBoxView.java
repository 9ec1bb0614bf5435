package io.rong.callkit;

import io.rong.calllib.RongCallClient;

/**
 * Stand-in for RongCloud CallKit's floating call box, written for this program.
 */
public class CallFloatBoxView {

    /**
     * Whether a call is running (it shows as the floating box while its screen is left).
     */
    public static boolean isShown() {
        return RongCallClient.getInstance().getCallSession() != null;
    }
}
