package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's messenger between the host and the Dart side, written for this program:
 * it keeps each channel's host handler and carries calls both ways.
 */
public interface BinaryMessenger {

    /** Makes the handler answer the Dart side's calls on this channel (null removes it). */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A call from the host to the Dart side; the callback, when given, hears its answer. */
    void send(String channel, MethodCall call, MethodChannel.Result callback);
}
