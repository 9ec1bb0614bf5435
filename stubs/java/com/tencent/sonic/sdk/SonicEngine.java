package com.tencent.sonic.sdk;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Sonic's engine, written for this program. Sonic's page cache is not rebuilt: a
 * session for a URL that the runtime accepts passes the page through to its WebView with nothing
 * cached. Pre-created sessions are kept until a session for their URL is asked for.
 */
public class SonicEngine {

    private static SonicEngine instance;

    private final SonicRuntime runtime;
    private final SonicConfig config;
    private final Map<String, SonicSession> preloaded = new HashMap<>();

    private SonicEngine(SonicRuntime runtime, SonicConfig config) {
        this.runtime = runtime;
        this.config = config;
    }

    public static synchronized boolean isGetInstanceAllowed() {
        return instance != null;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) {
            instance = new SonicEngine(runtime, config);
        }
        return instance;
    }

    public static synchronized SonicEngine getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SonicEngine::createInstance() needs to be called before SonicEngine::getInstance()!");
        }
        return instance;
    }

    public synchronized boolean preCreateSession(String url, SonicSessionConfig sessionConfig) {
        if (preloaded.containsKey(url) || !runtime.isSonicUrl(url)) {
            return false;
        }
        preloaded.put(url, new SonicSession(url, sessionConfig));
        return true;
    }

    public synchronized SonicSession createSession(String url, SonicSessionConfig sessionConfig) {
        if (!runtime.isSonicUrl(url)) {
            runtime.log("SonicEngine", Log.INFO, "createSession: not a sonic url " + url);
            return null;
        }
        SonicSession session = preloaded.remove(url);
        return session != null ? session : new SonicSession(url, sessionConfig);
    }
}
