package cn.v6.garnetro.widgets.phone;

import android.app.Activity;

import cn.v6.garnetro.v6library.base.DefaultWebviewJavascript;

/**
 * 房间里旧式 H5 页面(小游戏)挂在 "appAndroid" 上的桥的基类: 登录、进房间、资料卡、登录用户和它的加密串,
 * 页面地址由所在的 WebView 给出
 */
public class PayWebviewJavascript extends DefaultWebviewJavascript {

    public PayWebviewJavascript(Activity activity, OnWebviewUrlListener webviewUrlListener) {
        super(activity, webviewUrlListener);
    }
}
