package cn.v6.garnetro.v6webview.webview.config;

import android.content.Context;

import cn.v6.garnetro.v6library.webviewproxy.WebViewConfigProxy;

/**
 * The web views' settings: which engine a page runs on (the app's settings, WebViewConfigProxy)
 * and how a page that fails to load is tried again.
 */
public final class WebViewConfig {

    /**
     * Tries after the first failed load; with the intervals below they end (7 s) before the
     * default load timeout (10 s) shows the error page.
     */
    private static final int MAX_RETRY_COUNT = 3;

    private static final long FIRST_RETRY_INTERVAL = 1000L;

    private WebViewConfig() {
    }

    public static boolean isSupportX5WebView(Context context) {
        return WebViewConfigProxy.isSupportX5WebView(context);
    }

    public static int getMaxRetryCount() {
        return MAX_RETRY_COUNT;
    }

    /**
     * The wait in milliseconds before the next try, doubling with each try already made.
     */
    public static long getRetryInterval(int retryCount) {
        return FIRST_RETRY_INTERVAL << Math.max(0, retryCount);
    }
}
