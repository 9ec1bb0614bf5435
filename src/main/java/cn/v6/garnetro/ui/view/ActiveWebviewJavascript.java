/*
 * A JavaScript bridge through which a banner page reports its size, expanded state and requests to
 * the app. Height and expanded state are saved in shared preferences under a key prefix joined
 * with an event id, and the other calls are forwarded to the BannerJsCallBack when one was given.
 * setEid and setPosition should be called before the page reports its size, because both the
 * height key and the position passed to changeHeight come from those fields.
 */
package cn.v6.garnetro.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.v6.garnetro.v6library.base.DefaultWebviewJavascript;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;

public class ActiveWebviewJavascript extends DefaultWebviewJavascript {
	public static final String KEY_H5_HEIGHT = "H5_Height_";
	public static final String KEY_H5_STATUS = "H5_Status_";

	public static final int MIN_HEIGHT = 64;
	public static final int MAX_HEIGHT = 180;

	private String eid;
	private int position;
	private BannerJsCallBack bannerCallBack;

	public ActiveWebviewJavascript(Activity activity,
								   OnWebviewUrlListener onWebUrlistener, BannerJsCallBack bannerCallBack) {
		super(activity, onWebUrlistener);
		this.bannerCallBack = bannerCallBack;
	}

	/**
	 * WebView runs JavascriptInterface methods on its own background thread, not the UI thread, so
	 * the callbacks below are reached on that thread.
	 */
	@JavascriptInterface
	public void appSetWebViewDimension(int width, int height) {
		// Width is ignored. If setEid was never called, the concatenation produces the key
		// "H5_Height_null".
		SharedPreferencesUtils.put(KEY_H5_HEIGHT + eid, height);

		if (bannerCallBack != null) {
			bannerCallBack.changeHeight(position, height);
		}
	}

	@JavascriptInterface
	public void appOpenEventOverlay(String para) {
		if (bannerCallBack != null) {
			bannerCallBack.appOpenEventOverlay(para);
		}
	}

	@JavascriptInterface
	public void appOpenURL(String url) {
		if (bannerCallBack != null) {
			bannerCallBack.appOpenUrl(url);
		}
	}

	@JavascriptInterface
	public void appIfWindowIsExtended(String eid, final boolean isExpended) {
		// This uses the eid passed in by the page rather than the field, and skips saving when
		// that eid is null or empty.
		if (!TextUtils.isEmpty(eid)) {
			SharedPreferencesUtils.put(KEY_H5_STATUS + eid, isExpended);
		}
	}

	@JavascriptInterface
	public void appRegisterSocketMessage(String msg) {
		if (bannerCallBack != null) {
			bannerCallBack.appRegisterSocketMessage(msg);
		}
	}

	@JavascriptInterface
	public void appOpenChest(String json) {
		if (bannerCallBack != null) {
			bannerCallBack.appOpenChest(json);
		}
	}

	/**
	 * 设置当前页面的下标
	 * 
	 * @param position
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}
}
