package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Stand-in for the Flutter tool's generated plugin registrant, written for this program. It
 * registers the app's Flutter plugins with an engine; this build has no Flutter plugins, so there
 * is none to register.
 */
public final class GeneratedPluginRegistrant {

    public static void registerWith(FlutterEngine flutterEngine) {
        Log.i("GeneratedPluginRegistrant", "no Flutter plugins to register with " + flutterEngine);
    }
}
