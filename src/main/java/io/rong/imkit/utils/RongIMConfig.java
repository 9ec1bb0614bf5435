/*
 * Holds one process-wide flag, true by default, read and written through static accessors.
 */
package io.rong.imkit.utils;

public class RongIMConfig {
    private static boolean receivedMessage = true;

    public static boolean isReceivedMessage() {
        return receivedMessage;
    }

    public static void setReceivedMessage(boolean isReceivedMessage) {
        receivedMessage = isReceivedMessage;
    }
}
