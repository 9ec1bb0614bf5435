package com.tencent.sonic.sdk;

import android.content.Context;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Sonic's runtime, written for this program: what the program supplies to the
 * engine (its context, logging, cookies, network state, which URLs Sonic takes, threads).
 */
public abstract class SonicRuntime {

    private final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void showToast(CharSequence text, int duration);

    public abstract void log(String tag, int level, String message);

    public abstract String getCurrentUserAccount();

    public abstract String getUserAgent();

    public abstract String getCookie(String url);

    public abstract boolean setCookie(String url, List<String> cookies);

    public abstract boolean isNetworkValid();

    public abstract boolean isSonicUrl(String url);

    public abstract Object createWebResourceResponse(String mimeType, String encoding, InputStream data,
                                                     Map<String, String> headers);

    public abstract void postTaskToThread(Runnable task, long delayMillis);

    public abstract void notifyError(SonicSessionClient client, String url, int errorCode);
}
