package io.flutter.plugin.common;

import java.util.Map;

/**
 * Stand-in for Flutter's method call, written for this program: a method name and its arguments
 * crossing a MethodChannel.
 */
public final class MethodCall {

    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * The named entry of map arguments, or null.
     */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        return null;
    }
}
