/*
 * Starts, pre-creates and destroys Sonic sessions for H5 page URLs, and warms a page by loading it
 * once in an off-screen WebView. Each entry point first asks isSonicEnabled, which returns false
 * for every URL, so startSession returns null and preLoaderResource does nothing as the code
 * stands. When enabled, preLoaderResource pre-creates a session, then picks an X5 or system
 * WebView through WebViewConfig.
 */
package com.common.sonic;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.v6.garnetro.v6webview.webview.config.WebViewConfig;

import com.bytedance.applog.tracker.Tracker;
import com.common.sonic.system.SonicSystemWebView;
import com.common.sonic.x5.SonicX5WebView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

/**
 *@description: 加载H5
 */

public final class WebResourceLoader {
	public static boolean isSonicEnabled(String url) {
		return false;
	}

	/**
	 * Accepts null, so callers can pass the result of startSession unchecked.
	 */
	public static void destroySession(SonicSession sonicSession) {
		if (sonicSession == null) {
			return;
		}
		sonicSession.destroy();
	}

	/**
	 * Returns null for an empty URL, disabled Sonic, or when SonicEngine refuses getInstance;
	 * otherwise the session is bound to a new SonicSessionClientImpl that holds no WebView yet, so
	 * bindWebView must come before the session loads content, since loadDataWithBaseUrl
	 * dereferences webView unchecked.
	 */
	public static SonicSession startSession(String url) {
		boolean isSonicEnable = isSonicEnabled(url);
		Log.d("WeResourceLoader", "startSession sonic is open = " + isSonicEnable);
		if (TextUtils.isEmpty(url) || !isSonicEnable) {
			return null;
		}
		if (!SonicEngine.isGetInstanceAllowed()) {
			return null;
		}
		SonicSession sonicSession = null;
		SonicSessionClientImpl sonicSessionClient = new SonicSessionClientImpl();
		// Same config as preCreateSonicSession: local server support and session mode 0.
		SonicSessionConfig config = new SonicSessionConfig.Builder().setSupportLocalServer(true).setSessionMode(0).build();
		sonicSession = SonicEngine.getInstance().createSession(url, config);
		if (null != sonicSession) {
			sonicSession.bindClient(sonicSessionClient);
		}
		return sonicSession;
	}


	public static void preLoaderResource(String url, Context ctx, String userAgent) {
		boolean isSonicEnable = isSonicEnabled(url);
		Log.d("WeResourceLoader", "preLoaderResource sonic is open = " + isSonicEnable);
		if (isSonicEnable) {
            preCreateSonicSession(url);
                // Checked after pre-creation, so a null context still pre-creates the session and
                // only skips the warm-up load.
                if (ctx == null) return;
                if (WebViewConfig.isSupportX5WebView(ctx)) {
                    WebView webView = new SonicX5WebView(ctx.getApplicationContext());
                    WebSettings webSettings = webView.getSettings();
                    // The user agent is set only for hosts that pass isGarneTroUrl.
                    if (isGarneTroUrl(url)) {
                        webSettings.setUserAgentString(userAgent);
                    }
                    // -1 is WebSettings.LOAD_DEFAULT.
                    webSettings.setCacheMode(-1);
                    Tracker.loadUrl(webView, url);
                } else {
                    android.webkit.WebView webView = new SonicSystemWebView(ctx.getApplicationContext());
                    android.webkit.WebSettings webSettings = webView.getSettings();
                    if (isGarneTroUrl(url)) {
                        webSettings.setUserAgentString(userAgent);
                    }
                    webSettings.setCacheMode(-1);
                    Tracker.loadUrl(webView, url);
                }
		}
	}

	/**
	 * Substring match on the host: "m.6.cn" gives true, and so does any host merely containing
	 * "6.cn"; an empty URL or missing host gives false.
	 */
	public static boolean isGarneTroUrl(String url) {
		boolean isSixUrl = false;
		if (TextUtils.isEmpty(url)) return isSixUrl;

		Uri uri = Uri.parse(url);

		if (uri == null) return isSixUrl;

		if (uri.getHost() != null && !TextUtils.isEmpty(uri.getHost())) {
			if (uri.getHost().contains("6.cn")) {
				isSixUrl = true;
			}
		}

		return isSixUrl;
	}

	public static void preCreateSonicSession(String url) {
		if (TextUtils.isEmpty(url)) return;
		if (!SonicEngine.isGetInstanceAllowed()) {
			return;
		}
		SonicSessionConfig config = new SonicSessionConfig.Builder().setSupportLocalServer(true).setSessionMode(0).build();
		// Exceptions are ignored, so pre-creation is best effort.
		try {
			SonicEngine.getInstance().preCreateSession(url, config);
		} catch (Exception e) {
		}
	}
}
