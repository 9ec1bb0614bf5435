package io.rong.callkit;

/**
 * Stand-in for RongCloud CallKit's call actions, written for this program: the "callAction" extra
 * of the call screen's intent.
 */
public enum RongCallAction {
    ACTION_OUTGOING_CALL
}
