package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Flutter's Dart executor, written for this program. No Dart program runs in this
 * build: the executor keeps the entrypoint it was asked to run and the host's channel handlers,
 * hands calls that arrive from the Dart side ({@link #handleCallFromDart}) to those handlers, and
 * answers the host's own calls to Dart with notImplemented, as Flutter does for a channel that has
 * no Dart handler. The calls the host made are kept in order.
 */
public class DartExecutor implements BinaryMessenger {

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("flutter_assets", "main");
        }
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final List<MethodCall> callsToDart = new ArrayList<>();
    private DartEntrypoint entrypoint;

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        entrypoint = dartEntrypoint;
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result callback) {
        callsToDart.add(call);
        if (callback != null) {
            callback.notImplemented();
        }
    }

    public List<MethodCall> getCallsToDart() {
        return new ArrayList<>(callsToDart);
    }

    /**
     * A call made by the Dart side on a channel: the host's handler answers it through result;
     * without a handler the result hears notImplemented. Returns whether a handler took it.
     */
    public boolean handleCallFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return false;
        }
        handler.onMethodCall(call, result);
        return true;
    }
}
