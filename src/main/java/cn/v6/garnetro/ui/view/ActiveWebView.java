/*
 * A banner web view that loads from the cache before the network and pushes socket messages into
 * the loaded page. It does this by calling the page's socketMessageFromApp function with the
 * message escaped into a single-quoted JavaScript string literal.
 */
package cn.v6.garnetro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import cn.v6.garnetro.widgets.phone.SixRoomWebView;

public class ActiveWebView extends SixRoomWebView {

	public static final String BANNER_WEBVIEW_STATUS = "banner_webview_status";
	
	public ActiveWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //ActiveWebView cache = cache else network
	}

	public ActiveWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //ActiveWebView cache = cache else network
	}

	public ActiveWebView(Context context) {
		super(context);
		getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //ActiveWebView cache = cache else network

	}

	public void sendSocketMessage(String message) {
		// String.valueOf turns a null message into the text "null", so escapeJsString never
		// receives null.
		String url = "javascript:socketMessageFromApp('" + escapeJsString(String.valueOf(message)) + "')";
		loadUrl(url);
	}

	private static String escapeJsString(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; j++) {
					sb.append('0');
				}
				sb.append(hex);
			}
		}
		return sb.toString();
	}
}
