package com.common.sonic.x5;

import android.annotation.SuppressLint;
import android.content.Context;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 预加载 H5 用的 X5 WebView: 页面 (含跳转) 在自身中加载, 资源进入 WebView 缓存
 */
public class SonicX5WebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public SonicX5WebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
