/*
 * WebView with JavaScript and DOM storage turned on and a default WebViewClient, so links and
 * redirects load inside this view instead of going to another app.
 */
package com.common.sonic.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 预加载 H5 用的系统 WebView: 页面 (含跳转) 在自身中加载, 资源进入 WebView 缓存
 */
public class SonicSystemWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public SonicSystemWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
