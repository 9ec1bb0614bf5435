/*
 * Gives JavaScript running in a WebView a set of calls into the hosting activity. Pages can open
 * the login dialog, route to a room or a user profile through intent actions, read the logged-in
 * user id and the stored encrypted login string, and close the activity. Before routing, the room
 * and profile calls report a page view to the statistics proxy. That report uses a URL-encoded
 * name: the URL from the listener or, when there is no listener, the activity's class name.
 */
package cn.v6.garnetro.v6library.base;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.net.URLEncoder;

public class DefaultWebviewJavascript {
    protected Activity mActivity;
    private final static String logTag = DefaultWebviewJavascript.class.getSimpleName();

    /**
     * May be null, in which case getEncodedWebviewUrl falls back to the activity's simple class
     * name.
     */
    private final OnWebviewUrlListener webviewUrlListener;

    public interface OnWebviewUrlListener {

        String getWebviewUrl();
    }

    public DefaultWebviewJavascript(Activity activity, OnWebviewUrlListener webviewUrlListener) {
        this.mActivity = activity;
        this.webviewUrlListener = webviewUrlListener;
    }

    /**
     * 普通登陆框
     */
    @JavascriptInterface
    public void appLogin() {
        HandleErrorUtils.showLoginDialog(mActivity);
    }

    @JavascriptInterface
    public void appEnterRoom(final String roomUid, final String roomId) {
        // The same encoded value is passed as both arguments. getEncodedWebviewUrl runs twice, so
        // the listener is queried twice and the value is logged twice.
        StatiscProxy.webViewActivePage(getEncodedWebviewUrl(), getEncodedWebviewUrl());
        Intent intent = new Intent();
        intent.setAction(Routers.Action.ACTION_ROOM_ACTIVITY);
        // The page's roomId goes out as "rid" and roomUid as "ruid", in the opposite order to the
        // parameters.
        intent.putExtra("rid", roomId);
        intent.putExtra("ruid", roomUid);
        Routers.routeActivity(mActivity, intent);
    }

    /**
     * 用户资料卡片
     */
    @JavascriptInterface
    public void appEnterUserInfo(final String uid) {
        StatiscProxy.webViewActivePage(getEncodedWebviewUrl(), getEncodedWebviewUrl());
        Intent intent = new Intent();
        intent.setAction(Routers.Action.ACTION_PERSONAL_ACTIVITY);
        intent.putExtra("tag", -1);
        intent.putExtra("uid", uid);
        Routers.routeActivity(mActivity, intent);
    }

    /**
     * 获取登录用户ID
     *
     * @return
     */
    @JavascriptInterface
    public String getLoginUid() {
        return UserInfoUtils.getLoginUID();
    }

    /**
     * 获取用户登录加密串
     *
     * @return
     */
    @JavascriptInterface
    public String getEncpass() {
        return Provider.readEncpass(ContextHolder.getContext());
    }

    /**
     * Only finishes the host activity, exactly like finish(), and starts no other screen.
     */
    @JavascriptInterface
    public void gotoHall() {
        mActivity.finish();
    }

    @JavascriptInterface
    public void finish() {
        mActivity.finish();
    }

    private String getEncodedWebviewUrl() {
        String webviewUrl;
        if (webviewUrlListener != null) {
            webviewUrl = webviewUrlListener.getWebviewUrl();
        }else {
            webviewUrl = mActivity.getClass().getSimpleName();
        }

        LogUtils.e(logTag, "webviewUrl : " + webviewUrl);
        // The single-argument URLEncoder.encode uses the platform default charset.
        return URLEncoder.encode(webviewUrl);
    }
}
