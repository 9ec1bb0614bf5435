/*
 * A system WebView set up the same way in every constructor: transparent background, JavaScript
 * and DOM storage on, and a client that keeps http and https navigation inside the view while
 * sending other schemes to the host activity as ACTION_VIEW intents. The bridge object is attached
 * under JS_INTERFACE_NAME and replaces any earlier one.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.DefaultWebviewJavascript;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 房间里的旧式 H5 页面(活动条、小游戏): 系统 WebView, 透明底, 打开 JS; 页面在本页里跳转,
 * 其他协议的链接交给所在的房间打开; 它的桥(DefaultWebviewJavascript 及子类)以 "appAndroid" 挂到页面上.
 */
public class SixRoomWebView extends WebView {

	public static final String JS_INTERFACE_NAME = "appAndroid";

	private Activity activity;

	public SixRoomWebView(Context context) {
		super(context);
		init();
	}

	public SixRoomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SixRoomWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setBackgroundColor(Color.TRANSPARENT);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				// 网页地址在本页里打开, 其他协议(应用的链接)交给房间去打开
				Uri uri = request.getUrl();
				// Before setActivity, every link loads in the view whatever its scheme; returning
				// false lets the WebView load it itself.
				if (activity == null || "http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
					return false;
				}
				// A scheme that no installed app handles is only logged, and returning true still
				// keeps the view from loading it.
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} catch (ActivityNotFoundException e) {
					LogUtils.e("SixRoomWebView", "no app for " + uri);
				}
				return true;
			}
		});
	}

	/**
	 * 页面所在的房间, 页面里应用的链接从它打开
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setJavascriptInterface(DefaultWebviewJavascript javascript) {
		// Removing first makes a second call swap the bridge rather than keep the old one under
		// the same name; pages see the new object after their next load.
		removeJavascriptInterface(JS_INTERFACE_NAME);
		addJavascriptInterface(javascript, JS_INTERFACE_NAME);
	}

	public void setUrl(String url) {
		loadUrl(url);
	}

	/**
	 * 清掉 WebView 的缓存(各页共用一份)
	 */
	public static void clearWebViewCache() {
		// A throwaway WebView is enough because clearCache(true) clears the cache that all
		// WebViews in the app share, disk files included; it is destroyed right after.
		WebView webView = new WebView(ContextHolder.getContext());
		webView.clearCache(true);
		webView.destroy();
	}
}
